/*
 * Runs the second step of password recovery: it shows the phone number from the first step,
 * requests an SMS code for it and checks the code the user types with the server. The extras
 * userPhone, findPhoneType and imgcode come from FindActivity. sendPhoneCaptcha reuses the captcha
 * text as imgcode when asking for the SMS, and getCheckPhoneMessage sends the typed code together
 * with a user type derived from findPhoneType. A correct code moves on to ResetActivity with the
 * number, the SMS code and the type. onDestroy cancels both requests and the countdown timer.
 */
package com.seltanix.activity.silkstreetmember;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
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
import utils.MyCountTimer;
import utils.NetWorkUtils;

import view.CustomToast;
import view.LoadingDialog;

/**  
 * 功能描述：  找回密码第二个界面
 */
public class FindPhoneActivity  extends AppCompatActivity implements View.OnClickListener{


	/**
	 * 手机验证码输入框,发送验证码按钮
	 */
	private EditText mEditTextAuthCode;
	private Button mButtonAuthCode;

	/**
	 * 下一步
	 */
	private Button mButtonNext;
	
	/**
	 * Handle of the SMS send request, cancelled in onDestroy.
	 */
	private HttpHandler<String> send;
	
	/**
	 * Handle of the SMS-code check request, cancelled in onDestroy.
	 */
	private HttpHandler<String> send3;
	
	/** 手机号 */
	private TextView tvPhoneNum;
	
	/** 网络请求 */
	private HttpUtils httpUtils;
	
	/** 意图 */
	private Intent intent;
	/** 手机号码的字符串 */
	private String mPhoneNumber;
	private EditText mEditTextPhoneNumber;
	
	private ImageView ivFindCapture;

	private MyCountTimer timeCount;//计时器
	
	// 找回类型
	private String findPhoneType;
	
	private LoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_phone);
		AppManager.getAppManager().addActivity(this);
		initView();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_find_phone_code:
			// The number is set only from the intent, so this check tests the value carried over
			// from FindActivity; the timer starts before the request is sent.
			if (tvPhoneNum.getText().toString().length()<11) {
            CustomToast.show(getApplicationContext(), "请输入11位手机号");
			}else {
				timeCount.start();
				sendPhoneCaptcha();
			}
			break;
		case R.id.bt_next:
			// An empty code is rejected on the device without any request.
			if (mEditTextAuthCode.length()>0) {
				getCheckPhoneMessage();
			}else{
				CustomToast.show(getApplicationContext(), "验证码不能为空");
			}
			break;
		default:
			break;
		}
	}
	private void initView() {
		//设置当前状态字体颜色。
		ImmersionBar.with(this).statusBarDarkFont(true).init();
		httpUtils = new HttpUtils();
		dialog = new LoadingDialog(this, R.style.progress_dialog, "加载中...");
		dialog.setCanceledOnTouchOutside(false);

		tvPhoneNum = (TextView)findViewById(R.id.tv_phone_number);
		findPhoneType = getIntent().getStringExtra("findPhoneType");
		// This is the only place the class sets the displayed number, and every later request
		// reads it back from this view.
		tvPhoneNum.setText(getIntent().getStringExtra("userPhone"));
		mEditTextAuthCode = (EditText)findViewById(R.id.et_auth_code);
		
		mButtonAuthCode = (Button)findViewById(R.id.bt_find_phone_code);
		mButtonNext = (Button)findViewById(R.id.bt_next);
		//初始化计时器
		timeCount = new MyCountTimer(mButtonAuthCode,0xFFF30008, 0xFF969696);

		mButtonNext.setOnClickListener(this);
		mButtonAuthCode.setText("发送验证码");
		mButtonAuthCode.setOnClickListener(this);
		mEditTextAuthCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Only the next button's look follows the code field; the empty-code check in
				// onClick still decides whether a request is sent.
				if (charSequence.length()>0){
					mButtonNext.setBackgroundResource(R.drawable.rect_cart_pay);
					mButtonNext.setTextColor(Color.parseColor("#FFFFFF"));
				}else {
					mButtonNext.setBackgroundResource(R.drawable.unrect_phone_code);
					mButtonNext.setTextColor(Color.parseColor("#b2b2b2"));
				}
			}
			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}
	/**发送手机验证码*/
	private void sendPhoneCaptcha() {

		// mPhoneNumber and trim hold the same trimmed text, and the request is only built when it
		// is exactly 11 characters long.
		mPhoneNumber = tvPhoneNum.getText().toString().trim();
	//去左右空格
	String trim = tvPhoneNum.getText().toString().trim();
	//输入的字符的数量
	int length = trim.length();
		
	if (length == 11) {
	RequestParams params = new RequestParams();
	params.addBodyParameter("mobile", mPhoneNumber);
	// applytype is always 20 here, whatever findPhoneType is; the user type only enters the later
	// check request.
	params.addBodyParameter("applytype", "20");
	// The captcha text the previous screen accepted is sent again with the SMS request.
	params.addBodyParameter("imgcode", getIntent().getStringExtra("imgcode"));
	send = httpUtils.send(
	HttpRequest.HttpMethod.POST,
	"http://www.mall.example/ctower-mobile-app/center/app/smstemplate/SendMessageByMobile.do",params, new RequestCallBack<String>() {

	@Override
	public void onFailure(HttpException arg0, String arg1) {

	if (!NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
	CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_null));
	} else {
    CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_out_of_date));
	}
				}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							String resultCode = jsonObject.getString("resultCode");
							String resultMsg = jsonObject.getString("resultMsg");
							// Code 1 confirms the SMS was sent and code 0 shows the server's
							// reason; other codes and malformed JSON show nothing.
							if (resultCode.equals("1")) {
								CustomToast.show(getApplicationContext(), "验证码发送成功");
							}else if (resultCode.equals("0")) {
                                CustomToast.show(getApplicationContext(), resultMsg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        }
                    });
		}else if (length<11){
            CustomToast.show(getApplicationContext(), "请输入11位手机号码");
		}
	}
	/** 手机验证码校验接口 */
	public void getCheckPhoneMessage() {
	RequestParams params = new RequestParams();
	// As on the first screen, only 10, 20 and 30 add usertype; other values send the request
	// without it.
	if (findPhoneType.equals("10")) {
	params.addBodyParameter("usertype", "10");
	}else if (findPhoneType.equals("20")){
	params.addBodyParameter("usertype", "20");
	}else if (findPhoneType.equals("30")){
	params.addBodyParameter("usertype", "30");
	}
	params.addBodyParameter("mobile", tvPhoneNum.getText().toString());
	params.addBodyParameter("msgcode", mEditTextAuthCode.getText().toString());
	send3 = httpUtils.send(
	HttpRequest.HttpMethod.POST,
	"http://www.mall.example/ctower-mobile-app/center/app/login/PwdCheckMsgCode.do",
	params,
	new RequestCallBack<String>() {
	@Override
	public void onFailure(HttpException arg0, String arg1) {
	if (!NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
    CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_null));
	}else {
    CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_out_of_date));
	}
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
	String jsonCode = arg0.result;//返回的结果
	try {
	JSONObject jsonObject = new JSONObject(jsonCode);
	String resultCode = jsonObject.getString("resultCode");
	// Code 1 passes the number, SMS code and find type to ResetActivity under new keys and closes
	// this screen; code 0 shows a fixed wrong-code message.
	if (resultCode.equals("1")) {
	intent = new Intent(getApplicationContext(), ResetActivity.class);
	intent.putExtra("userPhone", tvPhoneNum.getText().toString());
	intent.putExtra("phoneCaptcha", mEditTextAuthCode.getText().toString());
	intent.putExtra("resetType", findPhoneType);
	startActivity(intent);
	finish();
	}else if (resultCode.equals("0")) {
	CustomToast.show(getApplicationContext(), "短信验证码错误");
	}
	} catch (JSONException e) {
	e.printStackTrace();
	}
	// This runs after both result codes and after a parse error, so every onSuccess path closes an
	// open loading dialog.
	if (dialog!=null&&dialog.isShowing()){
	dialog.dismiss();
	}
	}
	});
	}
	
	public void clickButton(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		// The countdown and both requests are stopped here; send and send3 stay null until their
		// requests start, hence the null checks.
		timeCount.cancel();
		if (send!=null){
			send.cancel();
			send=null;
		}
		if (send3!=null){
			send3.cancel();
			send3=null;
		}
	}
}
