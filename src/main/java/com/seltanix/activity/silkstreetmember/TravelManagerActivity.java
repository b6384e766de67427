/*
 * Travel record manager: a RecyclerView whose SwipeMenuAdapter reports swipe-menu actions back to
 * this activity. Every server call goes through post, which sends the stored token, plus an id
 * when given, to the guide base address joined with an action name. An answer with a dataList
 * replaces the adapter's rows. A successful answer without one, as from delete or submit, triggers
 * a fresh TravelList request, so the list reloads after each change. Photo management and detail
 * viewing only start other screens.
 */
package com.seltanix.activity.silkstreetmember;

import Bean.LookXingChengDanDataList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.SwipeMenuAdapter;
import utils.AppManager;
import utils.NetWorkUtils;
import view.CustomToast;

/**
 * 旅行记录管理：列表、删除、提交、照片管理、查看
 */
public class TravelManagerActivity extends AppCompatActivity implements SwipeMenuAdapter.onSwipeListener {

    /**
     * Base address; each action name, such as "TravelList.do", is appended to it.
     */
    private static final String GUIDE_URL = "http://www.mall-app.example/ctower-mobile-app/center/app/guide/";
    private SwipeMenuAdapter adapter;
    /**
     * One HttpUtils instance is reused for the list, delete and submit requests.
     */
    private HttpUtils httpUtils = new HttpUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_manager);
        AppManager.getAppManager().addActivity(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.travel_manager_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SwipeMenuAdapter(this, BaseApplication.getInstance().bitmapGlobalConfig());
        // Registers this activity for the adapter's delete, submit, photo and click callbacks.
        adapter.setOnDelListener(this);
        recyclerView.setAdapter(adapter);
        getTravelList();
    }

    /**
     * 获取旅行记录列表
     */
    private void getTravelList() {
        post("TravelList.do", null);
    }

    /**
     * 请求旅行记录接口：列表接口返回后显示列表，删除、提交接口成功后重新获取列表
     */
    private void post(String action, Integer id) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", getSharedPreferences("usrInfo", MODE_PRIVATE).getString("GUIDE_TOKEN", ""));
        // The list request passes null and so sends only the token; delete and submit pass the
        // record id.
        if (id != null) {
            params.addBodyParameter("id", String.valueOf(id));
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, GUIDE_URL + action, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Any code other than "1" shows the server's message and stops, so no reload
                    // follows a rejected delete or submit.
                    if (!jsonObject.getString("resultCode").equals("1")) {
                        CustomToast.show(getApplicationContext(), jsonObject.getString("resultMsg"));
                    } else if (jsonObject.has("dataList")) {
                        List<LookXingChengDanDataList> dataList = new Gson().fromJson(jsonObject.getJSONArray("dataList").toString(),
                                new TypeToken<List<LookXingChengDanDataList>>() {
                                }.getType());
                        // Clear and then addAll replaces the rows in place, since the adapter
                        // keeps this list by reference.
                        adapter.getDataList().clear();
                        adapter.getDataList().addAll(dataList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A success without dataList, as after a delete or submit, requests the
                        // list again so the screen shows the change.
                        getTravelList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (!NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                    CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_null));
                } else {
                    CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_out_of_date));
                }
            }
        });
    }

    @Override
    public void onDel(int pos) {
        post("TravelDelete.do", pos);
    }

    @Override
    public void onTiJiao(int pos) {
        post("TravelSubmit.do", pos);
    }

    @Override
    public void onZhaoPianManager(int pos) {
        Intent intent = new Intent(getApplicationContext(), ZhaoPianManagerActivity.class);
        // The value is passed as the string extra "TravelId", which ZhaoPianManagerActivity reads
        // and shows.
        intent.putExtra("TravelId", String.valueOf(pos));
        startActivity(intent);
    }

    @Override
    public void onDianJi(int pos, int status) {
        Intent intent = new Intent(getApplicationContext(), WebViewAndH5Activity.class);
        // The detail page address carries id and status as query parameters; for example, 7 and 2
        // give "?id=7&status=2". WebViewAndH5Activity loads it from the "URL" extra.
        intent.putExtra("URL", "http://www.mall-app.example/ctower-web/view/guide/travel/travelDetail.html?id=" + pos + "&status=" + status);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
