/*
 * Merchant login screen that posts the mobile number, the MD5 of the password and user type 20 to
 * a login endpoint, and adds a captcha once the server reports enough failures. The server's
 * resultCode decides what follows. "1" stores the token, username and type in the "usrInfo"
 * preferences, opens MerchantMainActivity, registers a JPush alias and tag, and finishes. "0"
 * returns a failure count in resultObj. "5" means a wrong captcha. Captcha images are downloaded
 * by getCaptchaImg on background threads and passed to the Handler as Message.obj with what 8. The
 * loginTimes count is shared by the request builder, the response callback and the handler.
 */
package com.seltanix.activity.silkstreetmember;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppManager;
import utils.MD5;
import utils.NetWorkUtils;

import view.CustomToast;
import view.LoadingDialog;

public class MerchantLoginActivity extends AppCompatActivity implements View.OnClickListener {
    // 商家登录界面
    private EditText name;
    private EditText password;
    private ImageView delete_bt;// 删除按钮
    private CheckBox eye_cb;// 显示密码
    private Button btMerchantLogin;
    private View viewMerchantLogin;
    private LinearLayout merchantAgree;
    /**
     * Editor for the "usrInfo" preferences; it is written only after a successful login.
     */
    private SharedPreferences.Editor et;
    private SharedPreferences sp;
    private CheckBox merchant_accept_cb;// 同意用户协议
    private RelativeLayout captcha_rl;// 验证码布局
    private EditText captcha;// 验证码
    private ImageView iv;// 验证码图片
    private RelativeLayout findPassWordLayout;// 找回密码
    /**
     * Holds the name as submitted, so the success callback saves it and uses it as the JPush alias
     * even if the field changes later.
     */
    private String userName;
    // 加载效果
    private LoadingDialog dialog;
    private Intent intent;
    /**
     * The values 1, 0 and 5 match the server resultCodes handled in onSuccess; the handler also
     * uses 8 for a newly downloaded captcha image.
     */
    protected static final int LOGIN_SUCCESS = 1;
    protected static final int NAMEORPWD_ERROR = 0;
    protected static final int CAPTCHA_ERROR = 5;// 验证码错误
    private HttpUtils httpUtils;
    /**
     * Handle to the login request in flight, kept so onDestroy can cancel it.
     */
    private HttpHandler<String> send;
    /**
     * Failure count taken from the server's "0" response. Above 2, meaning from the third failure
     * on, the captcha row is shown and the imgcode parameter is sent.
     */
    protected int loginTimes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            setTranslucentStatus();
        }
        setContentView(R.layout.activity_merchant_login);
        AppManager.getAppManager().addActivity(this);
        initView();
    }

    private void initView() {
        // Fills in the merchant name saved by the last successful login, or leaves it blank if
        // none is stored.
        sp = getSharedPreferences("usrInfo", MODE_PRIVATE);
        String merchantUsername = sp.getString("merchantUserName", "");
        httpUtils = new HttpUtils();
        et = sp.edit();
        viewMerchantLogin = findViewById(R.id.view_merchantlogin);
        //状态栏字体设置为深色
        ImmersionBar.with(this).statusBarView(viewMerchantLogin).statusBarDarkFont(true).init();

        merchant_accept_cb = (CheckBox) findViewById(R.id.merchant_accept_cb);// 是否勾选同意用户协议
        captcha_rl = (RelativeLayout) findViewById(R.id.merchant_captcha_rl);// 验证码布局
        iv = (ImageView) findViewById(R.id.merchant_login_captchaImg);//验证码图片
        iv.setOnClickListener(this);
        captcha = (EditText) findViewById(R.id.merchant_captcha);// 验证码输入框

        delete_bt = (ImageView) findViewById(R.id.merchant_delete_bt);
        findPassWordLayout = (RelativeLayout) findViewById(R.id.merchant_find_password_layout);// 找回密码布局
        findPassWordLayout.setOnClickListener(this);
        name = (EditText) findViewById(R.id.merchant_userName);
        name.setText(merchantUsername);

        merchantAgree = (LinearLayout) findViewById(R.id.merchant_agree);//同意用户协议和隐私条款
        merchantAgree.setOnClickListener(this);

        btMerchantLogin = (Button) findViewById(R.id.bt_merchant_login);
        btMerchantLogin.setOnClickListener(this);


        password = (EditText) findViewById(R.id.merchant_userPwd);
        eye_cb = (CheckBox) findViewById(R.id.merchant_eye_cb);
        // 加载效果
        dialog = new LoadingDialog(this, R.style.progress_dialog, "加载中...");
        dialog.setCanceledOnTouchOutside(false);

        // The password starts masked; TextClickListener switches the masking when the eye box is
        // clicked.
        password.setTransformationMethod(PasswordTransformationMethod
                .getInstance());// 隐藏密码
        eye_cb.setOnClickListener(new TextClickListener());
        delete_bt.setOnClickListener(new TextClickListener());
    }

    /**
     * Created while the activity is built, so handleMessage runs on the main thread; the
     * background captcha threads post their bitmaps here so the ImageView is only touched on that
     * thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NAMEORPWD_ERROR:// 用户名或密码错误
                    // 获取验证码
                    getCaptchaImg(msg);
                    // The captcha row stays hidden until the server count passes 2. Once shown,
                    // the view takes whatever bitmap is in msg.obj.
                    if (loginTimes > 2) {
                        captcha_rl.setVisibility(View.VISIBLE);
                        iv.setImageBitmap((Bitmap) msg.obj);
                    }
                    break;
                case LOGIN_SUCCESS:// 登录成功
                    CustomToast.show(getApplicationContext(), "登录成功");
                    break;
                case CAPTCHA_ERROR:// 验证码错误
                    CustomToast.show(getApplicationContext(), "验证码错误");
                    iv.setImageBitmap((Bitmap) msg.obj);
                    captcha.setText("");
                    break;
                // Message 8 only swaps the captcha image and changes no other state.
                case 8:// 获取验证码
                    iv.setImageBitmap((Bitmap) msg.obj);
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_merchant_login:
                merchantLogin();
                break;
            case R.id.merchant_agree:
                // 用户协议和隐私条款
                intent = new Intent(getApplicationContext(), WebViewAndH5Activity.class);
                intent.putExtra("URL", "http://www.mall-portal.example/ctower-web/view/login/agreementMerchant.html");
                startActivity(intent);
                break;
            case R.id.merchant_find_password_layout:
                intent = new Intent(getApplicationContext(), FindActivity.class);
                intent.putExtra("type", "20");
                startActivity(intent);
                break;
            case R.id.merchant_login_captchaImg:
                // The captcha download blocks, so it runs on a new thread and the result is posted
                // back to the handler as message 8.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Message msg = handler.obtainMessage();
                        msg.what = 8;
                        getCaptchaImg(msg);
                        handler.sendMessage(msg);

                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * 商家用户登陆
     */
    public void merchantLogin() {
        // No request is made until the agreement box is ticked.
        if (!merchant_accept_cb.isChecked()) {
            CustomToast.show(getApplicationContext(), "请认真阅读并同意秀水街用户协议");
        } else {
            userName = name.getText().toString();
            String userPwd = password.getText().toString();
            String mCaptcha = captcha.getText().toString();
            System.out.println("mCaptcha==" + mCaptcha);
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile", userName);
            // The password is sent as an MD5 hash. A usertype of 20 marks a merchant, matching the
            // 20/10 merchant/guide split saved below.
            params.addBodyParameter("password", MD5.getMd5(userPwd));
            params.addBodyParameter("usertype", String.valueOf(20));
            // The captcha is sent only once the count is above 2; text typed earlier is left out
            // of the request.
            if (loginTimes > 2) {
                params.addBodyParameter("imgcode", mCaptcha);
            }

            send = httpUtils.send(
                    HttpRequest.HttpMethod.POST,
                    "http://www.mall-portal.example/ctower-mobile-app/center/app/login/Login.do",
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Skips showing the dialog if the activity is already closing.
                            if (!isFinishing()) {
                                dialog.show();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String content) {
                            // The toast tells a missing connection apart from other failures; the
                            // dialog is closed in both cases.
                            if (!NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                                CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_null));
                            } else {
                                CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_out_of_date));
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        /**
                         * 获得服务器返回的信息 通过handler更新UI
                         */
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Missing or malformed keys throw JSONException, which only prints a
                            // stack trace. No message reaches the handler, but the dialog is still
                            // dismissed below the try block.
                            String jsonCode = responseInfo.result;
                            try {
                                JSONObject jsonObject = new JSONObject(jsonCode);
                                String resultCode = jsonObject.getString("resultCode");// 结果码
                                System.out.println("resultCode++" + resultCode);
                                String resultMsg = jsonObject.getString("resultMsg");// 解释
                                Message msg = handler.obtainMessage();
                                // On "1", resultObj holds the server-side user token, saved as
                                // GUIDE_TOKEN.
                                if (resultCode.equals("1")) {// 表示验证通过
                                    msg.what = LOGIN_SUCCESS;
                                    String token = jsonObject.getString("resultObj");// 表示存储在服务端的用户令牌
                                    et.putString("merchantUserName", userName);
                                    et.putString("GUIDE_TOKEN", token);
                                    et.putString("type", "20");//表示是导购还是商户登录，20:商户，10：导购
                                    // commit writes synchronously, so the saved token and type are
                                    // stored before MerchantMainActivity starts.
                                    et.commit();
                                    intent = new Intent(getApplicationContext(), MerchantMainActivity.class);
                                    startActivity(intent);
                                    //jpush注册别名
                                    Set<String> tagSet = new LinkedHashSet<String>();
                                    //推送标签，用于区分是导购还是商户
                                    tagSet.add("20");
                                    JPushInterface.setAliasAndTags(getApplicationContext(),
                                            userName, tagSet, mTagsCallback);
                                    // Finishing removes the login screen from the back stack
                                    // behind the main screen.
                                    finish();
                                } else if (resultCode.equals("0")) {
                                    msg.what = NAMEORPWD_ERROR;
                                    CustomToast.show(getApplicationContext(), resultMsg);
                                    // Here resultObj is the failure count, not a token. For
                                    // example, a count of 3 starts a captcha download and makes
                                    // later logins send imgcode.
                                    loginTimes = jsonObject.getInt("resultObj");
                                    if (loginTimes > 2) {
                                        new Thread(new Runnable() {

                                            @Override
                                            public void run() {
                                                Message msg = handler
                                                        .obtainMessage();
                                                msg.what = 8;
                                                getCaptchaImg(msg);
                                                handler.sendMessage(msg);

                                            }
                                        }).start();
                                    }
                                } else if (resultCode.equals("5")) {// 验证码错误，换一张验证码
                                    msg.what = CAPTCHA_ERROR;
                                    new Thread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Message msg = handler.obtainMessage();
                                            msg.what = 8;
                                            getCaptchaImg(msg);
                                            handler.sendMessage(msg);

                                        }
                                    }).start();
                                }
                                // Posts the status message built above; the captcha images arrive
                                // separately as message 8.
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Runs whether or not parsing succeeded, so the dialog is always
                            // closed after a response.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    // 获取验证码图片
    public void getCaptchaImg(Message msg) {
        InputStream is;
        DefaultHttpClient client = new DefaultHttpClient();// 开启网络操作
        HttpPost post = new HttpPost("http://www.mall-portal.example/ctower-mobile-app/ImgCodeServlet");

        HttpResponse response;
        try {
            response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {// 返回200状态码才是成功
                is = response.getEntity().getContent();// 获取数据
                Bitmap bm = BitmapFactory.decodeStream(is);// 转换为bitmap
                msg.obj = bm;
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.getConnectionManager().shutdown();
    }

    /*
        * 跳转到登录页面
        */
    public void clickButton(View view) {
        finish();
        intent = new Intent(getApplicationContext(), GuideLoginActivity.class);
        startActivity(intent);
    }

    /**
     * 透明状态栏
     */
    private void setTranslucentStatus() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes this screen and opens GuideLoginActivity, and the key event is still passed
        // on to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                intent = new Intent(getApplicationContext(), GuideLoginActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        // Cancelling the pending request keeps its callbacks from acting on a destroyed activity.
        if (send != null) {
            send.cancel();
            send = null;
        }
    }

    /**
     * Handles the clear-name button and the show-password box, told apart by view id.
     */
    class TextClickListener implements View.OnClickListener {

        /*
         * 对点击事件进行监听
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.merchant_delete_bt:
                    name.setText("");
                    break;
                case R.id.merchant_eye_cb:
                    if (eye_cb.isChecked()) {
                        password
                                .setTransformationMethod(HideReturnsTransformationMethod
                                        .getInstance());// 传输的是显示密码方法
                        // Moves the cursor to the end of the text after the masking changes, so
                        // typing continues where it left off.
                        password.setSelection(password.getText().length());
                    } else {
                        password
                                .setTransformationMethod(PasswordTransformationMethod
                                        .getInstance());// 隐藏密码
                        password.setSelection(password.getText().length());
                    }
                    break;
            }
        }

    }
    //注册jpush别名和标签的回调函数
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    System.out.println("logs==" + logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    System.out.println("logs==" + logs);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    System.out.println("logs==" + logs);
            }
        }
    };
}
