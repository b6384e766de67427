/*
 * Promoter home screen, laid out like the merchant one but parsed differently. The answer is read
 * with org.json. Only when resultCode is "1" is the dataList array re-serialized and turned into
 * PromoterZhangDan objects with Gson through a TypeToken. Those rows are appended to the list the
 * adapter holds and the view is refreshed; any other code toasts resultMsg. Network failures toast
 * either the no-network text or the generic failure text, and onDestroy cancels the pending
 * request.
 */
package com.seltanix.activity.silkstreetmember;

import Bean.PromoterZhangDan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.PromoterZhangDanAdapter;
import utils.AppManager;
import utils.NetWorkUtils;
import view.CustomToast;

/**
 * 推广员主页：账单列表
 */
public class PromoterMainActivity extends AppCompatActivity {

    /**
     * The adapter reads this same list, so appending and then notifying is how rows appear.
     */
    private List<PromoterZhangDan> list = new ArrayList<PromoterZhangDan>();
    private PromoterZhangDanAdapter adapter;
    private HttpHandler<String> send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promoter_main);
        AppManager.getAppManager().addActivity(this);
        adapter = new PromoterZhangDanAdapter(list, this, BaseApplication.getInstance().bitmapGlobalConfig());
        ((ListView) findViewById(R.id.promoter_home_list)).setAdapter(adapter);
        getZhangDan();
    }

    /**
     * 获取账单列表
     */
    private void getZhangDan() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", getSharedPreferences("usrInfo", MODE_PRIVATE).getString("GUIDE_TOKEN", ""));
        send = new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "http://www.mall.example/ctower-mobile-app/center/app/promoter/ZhangDanList.do",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // getString throws JSONException if resultCode is missing, which lands
                            // in the catch below and shows nothing.
                            if (jsonObject.getString("resultCode").equals("1")) {
                                // The anonymous TypeToken subclass keeps the List element type, so
                                // Gson builds PromoterZhangDan objects rather than generic maps.
                                List<PromoterZhangDan> dataList = new Gson().fromJson(jsonObject.getJSONArray("dataList").toString(),
                                        new TypeToken<List<PromoterZhangDan>>() {
                                        }.getType());
                                list.addAll(dataList);
                                adapter.notifyDataSetChanged();
                            } else {
                                CustomToast.show(getApplicationContext(), jsonObject.getString("resultMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // No connected active network gives the network_null text; any other
                        // failure gives network_out_of_date.
                        if (!NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                            CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_null));
                        } else {
                            CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_out_of_date));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        if (send != null) {
            send.cancel();
            send = null;
        }
    }
}
