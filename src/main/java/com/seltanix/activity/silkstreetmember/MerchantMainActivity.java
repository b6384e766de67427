/*
 * Merchant home screen. On create it binds a ListView adapter to a local list and posts the stored
 * guide token to the merchant bill list endpoint. The answer is parsed with Gson into
 * MerchantHomeZhangDanRoot. With resultCode "1" and a non-null data list, its rows are appended to
 * the shared list and the adapter is refreshed; otherwise the server's message is toasted. The
 * request handle is kept so onDestroy can cancel a request still running.
 */
package com.seltanix.activity.silkstreetmember;

import Bean.MerchantHomeZhangDanRoot;
import Bean.MerchantZhangDan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import adapter.MerchantZhangDanAdapter;
import utils.AppManager;
import utils.NetWorkUtils;
import view.CustomToast;

/**
 * 商户主页：账单列表
 */
public class MerchantMainActivity extends AppCompatActivity {

    /**
     * The adapter is given this same list, so the callback changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<MerchantZhangDan> list = new ArrayList<MerchantZhangDan>();
    private MerchantZhangDanAdapter adapter;
    private HttpHandler<String> send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_main);
        AppManager.getAppManager().addActivity(this);
        adapter = new MerchantZhangDanAdapter(list, this, BaseApplication.getInstance().bitmapGlobalConfig());
        ((ListView) findViewById(R.id.merchant_home_list)).setAdapter(adapter);
        getZhangDan();
    }

    /**
     * 获取账单列表
     */
    private void getZhangDan() {
        RequestParams params = new RequestParams();
        // The token comes from the "usrInfo" preferences; if none is saved, an empty string is
        // sent.
        params.addBodyParameter("token", getSharedPreferences("usrInfo", MODE_PRIVATE).getString("GUIDE_TOKEN", ""));
        send = new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "http://www.mall-portal.example/ctower-mobile-app/center/app/merchant/ZhangDanList.do",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        MerchantHomeZhangDanRoot root = new Gson().fromJson(responseInfo.result, MerchantHomeZhangDanRoot.class);
                        // "1".equals tolerates a missing resultCode. An empty data list under code
                        // "1" adds nothing and shows no toast.
                        if ("1".equals(root.getResultCode()) && root.getDataList() != null) {
                            // Rows are appended, not replaced; getZhangDan runs only from
                            // onCreate, so the list is filled once per screen.
                            list.addAll(root.getDataList());
                            adapter.notifyDataSetChanged();
                        } else {
                            CustomToast.show(getApplicationContext(), root.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The toast tells no connection apart from any other failure, such as a
                        // timeout or server error.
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
        // Cancels a request still running when the screen is destroyed; clearing the field drops
        // the handle.
        if (send != null) {
            send.cancel();
            send = null;
        }
    }
}
