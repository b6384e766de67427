/*
 * Runs the first step of password recovery: the user enters an 11-digit phone number and the text
 * of a captcha image, and the server checks the pair before the flow moves on. getCaptchaImg
 * fetches each captcha on a short-lived background thread and fills a Message, which the
 * main-thread handler turns into the ImageView's bitmap. A captcha is fetched once in initView,
 * again when the image is tapped, and again after a rejected code. getmCaptcha posts the number,
 * the code and a user type taken from the launching intent's type extra, and on success hands all
 * three to FindPhoneActivity. onDestroy cancels the pending check request.
 */
package com.seltanix.activity.silkstreetmember;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppManager;
import utils.MyCountTimer;
import utils.NetWorkUtils;

import view.CustomToast;
import view.LoadingDialog;

public class FindActivity extends AppCompatActivity implements View.OnClickListener{

	private EditText mEditTextPhoneNumber;
	private EditText mEditTextAuthCode;
	/** 下一步按钮 */
	private Button mButtonNext;
	
	/** 手机号码的字符串 */
	private String mPhoneNumber;
	/** 验证码图片 */
	private ImageView ivFindCapture;
	private MyCountTimer timeCount;//计时器
	/** 网络请求 */
	private HttpUtils httpUtils;
	/**
	 * Handle of the check request started by getmCaptcha, kept so onDestroy can cancel it and no
	 * callback runs after the screen is gone.
	 */
	private HttpHandler<String> send2;
	/**
	 * Last captcha bitmap decoded by getCaptchaImg; it is written from a background thread.
	 */
	private Bitmap bm;
	private Button mButtonAuthCode;
	/** 找回类型 */
	private String findType;
	/** 意图 */
	private Intent intent;
	private LoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		AppManager.getAppManager().addActivity(this);
		initView();

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next_find:
			// Only an exactly 11-character number with a non-empty code is submitted; anything
			// else just shows the toast.
			if (mEditTextPhoneNumber.length() == 11 && mEditTextAuthCode.length()>0) {
				getmCaptcha();
			}else {
				Toast.makeText(getApplicationContext(), "手机号或验证码不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.find_password_captcha_img://验证码图片
			// The download uses a blocking HTTP client, so it runs off the main thread and the
			// handler hands the result back.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					msg.what = 1;
					getCaptchaImg(msg);
					handler.sendMessage(msg);

				}
			}).start();
			break;
		}
	}
	private void initView() {

		//设置当前状态字体颜色。
		ImmersionBar.with(this).statusBarDarkFont(true).init();
		httpUtils = new HttpUtils();
		dialog = new LoadingDialog(this, R.style.progress_dialog, "加载中...");
		dialog.setCanceledOnTouchOutside(false);
		findType = getIntent().getStringExtra("type");//找回类型
		mEditTextPhoneNumber = (EditText)findViewById(R.id.et_phone_number);
		mEditTextAuthCode = (EditText)findViewById(R.id.et_find_code);
		ivFindCapture = (ImageView) findViewById(R.id.find_password_captcha_img);
		ivFindCapture.setOnClickListener(this);
		// Loads the first captcha as soon as the views are bound; what=2 marks this initial load.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				getCaptchaImg(msg);
				handler.sendMessage(msg);

			}
		}).start();

		mButtonNext = (Button)findViewById(R.id.bt_next_find);

		mButtonNext.setOnClickListener(this);
		mEditTextAuthCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Only the next button's look follows the code field; it is never disabled, so the
				// length checks in onClick still decide whether a request is sent.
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

	// 自定义的handler
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both message kinds show msg.obj; if the download failed, obj is still null and the
			// image is cleared.
			switch (msg.what) {
				case 1://更新验证码
					ivFindCapture.setImageBitmap((Bitmap) msg.obj);
					break;
				case 2://初始化验证码
					ivFindCapture.setImageBitmap((Bitmap) msg.obj);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	/** 提交校验图片 */
	public void getmCaptcha() {
		RequestParams params = new RequestParams();
		// Only the values 10, 20 and 30 add a usertype field; any other type sends the request
		// without one.
		if (findType.equals("10")) {
			params.addBodyParameter("usertype", "10");
		}else if (findType.equals("20")){
			params.addBodyParameter("usertype", "20");
		}else if (findType.equals("30")){
			params.addBodyParameter("usertype", "30");
		}
		params.addBodyParameter("mobile", mEditTextPhoneNumber.getText().toString());
		params.addBodyParameter("imgcode", mEditTextAuthCode.getText().toString());
		send2 = httpUtils.send(
				HttpRequest.HttpMethod.POST,
				"http://www.mall.example/ctower-mobile-app/center/app/login/PwdCheckImgCode.do",	params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Failures are split by connectivity: no network shows one message, and
						// any other HTTP failure shows another.
						if (!NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
							CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_null));
						} else {
							CustomToast.show(getApplicationContext(), getResources().getString(R.string.network_out_of_date));
						}
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The reply must be JSON with both resultCode and resultMsg; a missing key
						// throws JSONException, which is only logged, so the user sees nothing.
						String jsonCode = arg0.result;
						try {
							JSONObject jsonObject = new JSONObject(jsonCode);
							String resultCode = jsonObject.getString("resultCode");
							String resultMsg = jsonObject.getString("resultMsg");
							// Code 1 means the captcha matched, and the phone number, find type
							// and captcha text go to FindPhoneActivity, which sends the captcha
							// again when it requests the SMS.
							if (resultCode.equals("1")) {

								Intent intent = new Intent();
								intent.setClass(getApplicationContext(), FindPhoneActivity.class);
								intent.putExtra("userPhone", mEditTextPhoneNumber.getText().toString());
								intent.putExtra("findPhoneType", findType);
								intent.putExtra("imgcode", mEditTextAuthCode.getText().toString());
								startActivity(intent);
								finish();
							}else if (resultCode.equals("0")) {
								CustomToast.show(getApplicationContext(), resultMsg);
								new Thread(new Runnable() {
									@Override
									public void run() {
										Message msg = handler.obtainMessage();
										msg.what = 1;
										getCaptchaImg(msg);
										handler.sendMessage(msg);

									}
								}).start();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 下载验证码图片 */
	public void getCaptchaImg(Message msg) {
		// Each call uses a new client and shuts it down at the end, whether or not the request
		// succeeded, because the catch swallows every exception.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(
				"http://www.mall.example/ctower-mobile-app/ImgCodeServlet"); // 这是获取验证码的连接
		try {
			HttpResponse response = client.execute(post); // 使用DefaultHttpClient的execute()执行Post请求，该方法返回一个HttpResponse对象
			// Only a 200 response is decoded; otherwise msg.obj stays null.
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				bm = BitmapFactory.decodeStream(is);
				msg.obj = bm;
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.getConnectionManager().shutdown();
	}



	public void clickButton(View view) {
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		if (send2!=null){
			send2.cancel();
			send2=null;
		}
	}

}
