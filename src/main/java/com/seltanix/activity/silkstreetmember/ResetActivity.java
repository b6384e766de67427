/*
 * Runs the last step of a password reset. It takes the phone number, SMS code and user type from
 * the Intent, checks that the two typed passwords match and are 6 to 16 characters long, and posts
 * MD5 hashes of both with the code to the reset endpoint. A resultCode of "1" shows a toast and
 * finishes, "0" shows a failure toast, and network errors show either a no-network or a generic
 * message. The pending request is cancelled in onDestroy.
 */
package com.seltanix.activity.silkstreetmember;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AppManager;
import utils.MD5;
import utils.NetWorkUtils;

import view.CustomToast;

public class ResetActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText mEditTextPassWord;//新密码
    private EditText mEditTextPositive;//确认密码
    private String mPassWordNumber;//新密码
    private String mPassWordPositive;//确认密码
    private Button mButtonComplete;//完成
    private Intent intent;
    private HttpUtils httpUtils;
    private HttpHandler<String> send;
    private String phone;//手机号
    private String phoneCaptcha; //验证码
    private String resetType;//身份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        AppManager.getAppManager().addActivity(this);
        httpUtils = new HttpUtils();
        initView();
    }

    private void initView() {
        // The caller must pass resetType: ResetPassWord calls equals on it, so a missing extra
        // throws a NullPointerException when Complete is pressed.
        resetType = getIntent().getStringExtra("resetType");
        mEditTextPassWord = (EditText) findViewById(R.id.reset_et_phone_number);
        mEditTextPositive = (EditText) findViewById(R.id.reset_et_auth_code);
        mButtonComplete = (Button) findViewById(R.id.bt_complete);
        mButtonComplete.setOnClickListener(this);
        phone = getIntent().getStringExtra("userPhone");
        // The SMS code checked on an earlier screen, sent here unchanged as msgcode.
        phoneCaptcha = getIntent().getStringExtra("phoneCaptcha");
    }



    /**
     * Click监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_complete:
                ResetPassWord();
                break;
        }
    }

    private void ResetPassWord() {
        mPassWordNumber = mEditTextPassWord.getText().toString().trim();
        mPassWordPositive = mEditTextPositive.getText().toString().trim();
        // Both values are trimmed before they are compared, so "abc123 " and "abc123" count as
        // equal.
        if (mPassWordNumber.equals(mPassWordPositive)) {
            // The length is counted after trimming: "12345" (5 characters) is rejected, "123456"
            // is accepted, and so is anything up to 16 characters.
            if (mPassWordNumber.length() >= 6 && mPassWordNumber.length() <= 16) {//检查密码长度
                RequestParams params = new RequestParams();//请求参数
                // Only 10, 20 and 30 add usertype; any other value sends the request without it.
                if (resetType.equals("10")) {
                    params.addBodyParameter("usertype", "10");
                } else if (resetType.equals("20")) {
                    params.addBodyParameter("usertype", "20");
                } else if (resetType.equals("30")) {
                    params.addBodyParameter("usertype", "30");
                }
                params.addBodyParameter("mobile", getIntent().getStringExtra("userPhone"));
                params.addBodyParameter("password", MD5.getMd5(mPassWordNumber));
                // Both hashes come from equal strings at this point, so password and repassword
                // always match.
                params.addBodyParameter("repassword", MD5.getMd5(mPassWordPositive));
                params.addBodyParameter("msgcode", phoneCaptcha);//短信验证码
                send = httpUtils.send(HttpRequest.HttpMethod.POST,
                        "http://www.mall.example/ctower-mobile-app/center/app/login/PwdReset.do",
                        params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // This screen has no loading dialog, so a failure only shows one
                                // of two toasts.
                                if (!NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                                    CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_null));
                                } else {
                                    CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_out_of_date));
                                }
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                String jsonCode = arg0.result;
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonCode);
                                    String resultCode = jsonObject.getString("resultCode");
                                    if (resultCode.equals("1")) {//密码重置成功
                                        CustomToast.show(getApplicationContext(), "密码重置成功");
                                        // Finishing goes back to the previous screen in the stack.
                                        finish();
                                    } else if (resultCode.equals("0")) {//失败
                                        CustomToast.show(getApplicationContext(), "密码重置成功错误");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                );
            } else {
                CustomToast.show(getApplicationContext(), "密码的长度为6-16位");
            }
        } else {
            CustomToast.show(getApplicationContext(), "密码不一致");
        }
    }

    //关闭当前页面
    public void clickButton(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the screen from AppManager, matching the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
        if (send != null) {
            // Cancels a reset request still in flight, so its callback does not run after the
            // screen is gone.
            send.cancel();
            send = null;
        }
    }
}
