/*
 * Signs a promoter in. The form posts the mobile number, an MD5 hash of the password and user type
 * 30 to a login endpoint through xUtils, and the callback branches on the JSON resultCode. On
 * success it saves the name and the returned token in the "usrInfo" preferences, opens
 * PromoterMainActivity, registers a push alias and tag, and finishes. On failure the server's
 * failure count goes into loginTimes, and once that count is above 2 the captcha row appears and
 * later requests carry imgcode. Captcha images are fetched by getCaptchaImg and reach the Handler
 * as a Bitmap in Message.obj, sorted by msg.what; the close button and the back key both go to
 * GuideLoginActivity.
 */
package com.seltanix.activity.silkstreetmember;

import android.content.Context;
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

/**
 * 推广员登录页
 */
public class PromoterLoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These are the msg.what codes that handler switches on; the literal 8, used by the captcha
     * worker threads, only swaps the captcha image.
     */
    protected static final int LOGIN_SUCCESS = 0x01;//登录成功
    protected static final int NAMEORPWD_ERROR = 0X00;//密码错误
    protected static final int CAPTCHA_ERROR = 0X05;//验证吗错误
    /**
     * Not counted locally: onSuccess overwrites it with the server's resultObj after each failed
     * login, and any value above 2 shows the captcha row and adds the imgcode parameter.
     */
    protected int loginTimes = 0;//输入密码的错误次数
    private ImageView delete_bt;//清空账号EditTxt
    private CheckBox eye_cb; //显示密码的小眼睛
    private CheckBox promoter_accept_cb;
    private HttpUtils httpUtils;
    /**
     * Handle of the pending login request, kept so onDestroy can cancel it.
     */
    private HttpHandler<String> send;
    private EditText name;
    private EditText password;
    private EditText captcha;
    /**
     * One field shared by every navigation in this screen; each branch builds a new Intent before
     * starting it.
     */
    private Intent intent;
    private SharedPreferences sp;
    /**
     * Editor made once in initView and reused by onSuccess, which writes the name, token and type
     * and then commits.
     */
    private SharedPreferences.Editor et;
    /**
     * Set when the login is submitted, so the async callback stores and aliases the same name that
     * was sent.
     */
    private String userName;
    private LoadingDialog dialog;//提示用户正在登陆
    private ImageView iv;//验证码图片
    private RelativeLayout captcha_rl;//验证码
    private LinearLayout promoterAgree;//协议
    private RelativeLayout findPassWordLayout;//忘记密码

    /**
     * Created during field initialisation on the main thread, so it handles messages there,
     * including those posted from the captcha worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NAMEORPWD_ERROR://登陆失败 更新验证码
                    // Runs the captcha POST synchronously on this thread and stores the decoded
                    // bitmap in msg.obj, which the lines below display.
                    getCaptchaImg(msg);//验证码请求网络 网络的数据
                    // Same threshold as promoterLogin: a server count of 3 shows the captcha row,
                    // while a count of 2 leaves it hidden.
                    if (loginTimes > 2) {//错误次数大于2时显示验证码
                        captcha_rl.setVisibility(View.VISIBLE);
                        iv.setImageBitmap((Bitmap) msg.obj);
                    }
                    break;
                case LOGIN_SUCCESS://登录成功
                    CustomToast.show(getApplicationContext(), "登录成功");
                    break;
                case 8:
                    // msg.obj is the Bitmap from getCaptchaImg, or null when the image request did
                    // not return 200.
                    iv.setImageBitmap((Bitmap) msg.obj);
                    break;
                case CAPTCHA_ERROR:// 验证码错误
                    CustomToast.show(getApplicationContext(), "验证码错误");
                    // onSuccess sets no obj on the code-5 message, so this line sets a null
                    // bitmap; the new picture comes in the separate message 8 from the worker
                    // thread started there.
                    iv.setImageBitmap((Bitmap) msg.obj);//更新验证码图片
                    captcha.setText("");//清空用户输入
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status and navigation flags are only applied from KitKat (API 19) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus();
        }
        setContentView(R.layout.activity_promoter_login);
        // Registers with AppManager; onDestroy removes it again through finishActivity.
        AppManager.getAppManager().addActivity(this);

        initView();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        sp = getSharedPreferences("usrInfo", Context.MODE_PRIVATE);
        // Prefills the account with the last name that logged in successfully, or an empty field
        // if there is none.
        String promoterUsername = sp.getString("promoterUserName", "");
        httpUtils = new HttpUtils();
        et = sp.edit();
        promoter_accept_cb = (CheckBox) findViewById(R.id.promoter_accept_cb);
        captcha_rl = (RelativeLayout) findViewById(R.id.promoter_captcha_rl);
        iv = (ImageView) findViewById(R.id.promoter_login_captchaImg);
        iv.setOnClickListener(this);
        promoterAgree = (LinearLayout) findViewById(R.id.promoter_agree);
        promoterAgree.setOnClickListener(this);
        captcha = (EditText) findViewById(R.id.promoter_captcha);

        findPassWordLayout = (RelativeLayout) findViewById(R.id.promoter_find_password_layout);
        findPassWordLayout.setOnClickListener(this);

        name = (EditText) findViewById(R.id.promoter_userName);
        name.setText(promoterUsername);

        password = (EditText) findViewById(R.id.promoter_userPwd);

        eye_cb = (CheckBox) findViewById(R.id.promoter_eye_cb);
        delete_bt = (ImageView) findViewById(R.id.promoter_delete_bt);

        // The password starts masked; TextClickListener switches it when the eye checkbox is
        // tapped.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Shown in the request's onStart and dismissed at the end of both onFailure and onSuccess;
        // an outside tap does not close it, so the user waits for the response.
        dialog = new LoadingDialog(this, R.style.progress_dialog,
                "加载中...");
        dialog.setCanceledOnTouchOutside(false);

        //给小眼睛 和 清除账号的按钮设置监听
        eye_cb.setOnClickListener(new TextClickListener());
        delete_bt.setOnClickListener(new TextClickListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.promoter_agree://用户协议
                intent = new Intent(getApplicationContext(), WebViewAndH5Activity.class);
                intent.putExtra("URL", "http://www.mall.example/ctower-web/view/login/agreementPromoter.html");
                startActivity(intent);
                break;
            case R.id.promoter_find_password_layout://找回密码
                intent = new Intent(getApplicationContext(), FindActivity.class);
                // Passes the same user type 30 that the login request sends as usertype.
                intent.putExtra("type", "30");
                startActivity(intent);
                break;
            case R.id.promoter_login_captchaImg://更换验证码
                // The fetch runs on a new thread, and the bitmap is posted back as message 8 for
                // the handler to display.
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
        }
    }

    public void promoterLogin(View v) {
        // Until the agreement checkbox is ticked, the button only shows a toast and sends nothing.
        if (!promoter_accept_cb.isChecked()) {
            CustomToast.show(getApplicationContext(), "请认真阅读并同意秀水街用户协议");
        } else {
            userName = name.getText().toString();
            final String userPwd = password.getText().toString();
            String mCaptcha = captcha.getText().toString();
            System.out.println("mCaptcha==" + mCaptcha);
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile", userName);
            // Only the MD5 digest of the password is sent, never the typed text.
            params.addBodyParameter("password", MD5.getMd5(userPwd));
            params.addBodyParameter("usertype", String.valueOf(30));
            // imgcode is added under the same loginTimes > 2 rule that makes the captcha row
            // visible.
            if (loginTimes > 2) {
                params.addBodyParameter("imgcode", mCaptcha);
            }

            send = httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://www.mall.example/ctower-mobile-app/center/app/login/Login.do",
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Skips the dialog when the activity is already finishing.
                            if (isFinishing()) {
                                return;
                            }
                            dialog.show();
                        }

                        @Override
                        public void onFailure(HttpException exception, String erroInfo) {
                            // Tells a missing connection apart from other request failures, so the
                            // user sees different messages.
                            if (!NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                                CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_null));
                            } else {
                                CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_out_of_date));
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String jsonCode = responseInfo.result;
                            try {
                                // resultCode and resultMsg must be present; if either is missing,
                                // JSONException jumps to the catch, no message is sent, and the
                                // dialog is still dismissed below.
                                JSONObject jsonObject = new JSONObject(jsonCode);
                                System.out.println("jsonObject++" + jsonObject);
                                String resultCode = jsonObject.getString("resultCode");
                                System.out.println("resultCode++" + resultCode);
                                String resultMsg = jsonObject.getString("resultMsg");

                                Message msg = handler.obtainMessage();
                                if (resultCode.equals("1")) {//登陆成功
                                    msg.what = LOGIN_SUCCESS;
                                    // On success resultObj is the token string; on code "0" the
                                    // same key holds an integer failure count.
                                    String token = jsonObject.getString("resultObj");

                                    et.putString("promoterUserName", userName);
                                    et.putString("GUIDE_TOKEN", token);//用户身份标识
                                    et.putString("type", "30");//用户的身份
                                    // commit writes synchronously, so the name, token and type are
                                    // stored before the next screen starts.
                                    et.commit();

                                    //界面跳转到推广员主页
                                    intent = new Intent(getApplicationContext(), PromoterMainActivity.class);
                                    startActivity(intent);
                                    Set<String> tagSet = new LinkedHashSet<>();
                                    tagSet.add("30");
                                    // The push alias is the mobile number and the tag is "30"; the
                                    // outcome is only reported to mTagsCallback.
                                    JPushInterface.setAliasAndTags(getApplicationContext(), userName, tagSet, mTagsCallback);
                                    // Finishing takes the login screen out of the back stack after
                                    // the main screen opens.
                                    finish();
                                } else if (resultCode.equals("0")) {//登陆失败
                                    msg.what = NAMEORPWD_ERROR;
                                    CustomToast.show(getApplicationContext(), resultMsg);
                                    // Example: resultObj 3 sets loginTimes to 3, which starts a
                                    // captcha fetch here and shows the row in the handler; a
                                    // non-numeric value throws into the catch.
                                    loginTimes = jsonObject.getInt("resultObj");
                                    if (loginTimes > 2) {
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
                                } else if (resultCode.equals("5")) {//验证码错误 换一张验证码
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
                                // Any resultCode other than 1, 0 or 5 leaves msg.what at its
                                // default 0, which the handler treats as NAMEORPWD_ERROR.
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached after both a parsed response and a JSONException, so the
                            // dialog never stays open after a reply.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                    }
            );
        }
    }

    /**
     * 获取验证码 子线程请求网络
     */
    public void getCaptchaImg(Message msg) {
        // A new client is made for each call, and its connection manager is shut down at the end.
        DefaultHttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost("http://www.mall.example/ctower-mobile-app/ImgCodeServlet");
        try {
            HttpResponse response = client.execute(post);
            // On any status other than 200, msg.obj is left untouched, so a freshly obtained
            // message carries null to the handler.
            if (response.getStatusLine().getStatusCode() == 200) {
                //1,获取服务器返回的的数据
                InputStream is = response.getEntity().getContent();
                Bitmap bm = BitmapFactory.decodeStream(is);
                msg.obj = bm;
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also runs after an exception, since the catch only prints the stack trace.
        client.getConnectionManager().shutdown();
    }

    private void setTranslucentStatus() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    // 关闭页面
    public void clickButton(View view) {
        // Leaves this screen for GuideLoginActivity instead of just returning to the previous one;
        // the back key does the same in onKeyUp.
        finish();
        intent = new Intent(getApplicationContext(), GuideLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is handled on key release: it finishes and opens GuideLoginActivity, and
                // then the default handling also runs through super.
                finish();
                intent = new Intent(getApplicationContext(), GuideLoginActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 给CheckBox 设置点击事件
     */
    class TextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.promoter_eye_cb://显示隐藏密码
                    if (eye_cb.isChecked()) {
                        // HideReturnsTransformationMethod shows the text in plain form;
                        // setSelection puts the cursor back at the end after each switch.
                        password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        password.setSelection(password.getText().length());
                    } else {
                        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        password.setSelection(password.getText().length());
                    }
                    break;
                case R.id.promoter_delete_bt://清空手机号码
                    // Clears only the account field and leaves the password as typed.
                    name.setText("");

                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        // 取消网络请求
        if (send != null) {
            // Cancels a login still in flight, so its callback does not act on the destroyed
            // screen.
            send.cancel();
            send = null;
        }
    }

    /**
     * Only logs the push registration result: 0 is success, 6002 is a timeout, and any other code
     * is logged with its number; nothing is retried.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    String logs = "Set tag and alias success";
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
