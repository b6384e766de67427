/*
 * Registers a user as a guide. A captcha image is downloaded on a worker thread and handed to the
 * main thread through a Handler. An SMS or voice code can then be requested, and the phone, code
 * and MD5 of the password are posted to a register endpoint. All requests share one HttpUtils and
 * one LoadingDialog, and their handles are kept so onDestroy can cancel them. EventBus is
 * registered in onCreateView and unregistered in onDestroy: an incoming TimeEvent reveals the
 * voice-code link, and a successful registration stores credentials in the "usrInfo" preferences,
 * opens GuideMineActivity, posts a FirstEvent and leaves the screen.
 */
package fragment;

import Bean.FirstEvent;
import Bean.TimeEvent;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltanix.activity.silkstreetmember.GuideMineActivity;
import com.seltanix.activity.silkstreetmember.R;
import com.seltanix.activity.silkstreetmember.WebViewAndH5Activity;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MD5;
import utils.MyCountTimer;
import utils.NetWorkUtils;

import view.CustomToast;
import view.LoadingDialog;

/**
 * @Description 导购注册
 * 
 */
public class GuideRegisterFragment extends Fragment implements View.OnClickListener {

	private Button guideRegister; // 注册
	private EditText userphone; // 用户名
	private EditText phonecaptcha; // 手机验证码
	private EditText userpwd; // 密码
	private CheckBox accept_cb; // 同意协议
	private LoadingDialog dialog; // 请求网络框
	private HttpUtils httpUtils;
	/**
	 * Handles of the SMS-code, register and voice-code requests; onDestroy cancels whichever of
	 * these three is non-null.
	 */
	private HttpHandler<String> send;
	private HttpHandler<String> send2;
	/**
	 * Editor over the "usrInfo" preferences; it is written only after a successful registration.
	 */
	private SharedPreferences.Editor et;
	private SharedPreferences sp;
	private LinearLayout registerAgree;
	private ImageView delete_bt;
	private CheckBox eye_cb;
	private Intent intent;
	private Button mButtonCode;
	private MyCountTimer timeCount;
	private EditText mEditTextAuthCode;// 验证码编辑
	private ImageView ivFindCapture; //图形验证码

	/**
	 * Most recent decoded captcha bitmap, assigned on the worker thread in getCaptchaImg.
	 */
	private Bitmap bm;
	private ImageView iv;
	private Dialog lDialog;
	private TextView tvYuYinMa;
	private HttpHandler<String> send4;
	/**
	 * Last value delivered by a TimeEvent, kept as a Boolean object and unboxed when tested.
	 */
	private Boolean timeBoolean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the returned view is attached by the framework.
		View view = inflater.inflate(R.layout.fragment_guide_register,
				container, false);
		initView(view);
		// Subscribing here lets timeCountBoolean receive TimeEvents until onDestroy unregisters.
		EventBus.getDefault().register(this);
		return view;
	}

	private void initView(View view) {
		ViewUtils.inject(getActivity());
		httpUtils = new HttpUtils();
		sp = getActivity().getSharedPreferences("usrInfo", Context.MODE_PRIVATE);
		sp.getString("userName", "");
		et = sp.edit();
		
		delete_bt = (ImageView) view.findViewById(R.id.guide_registerdelete);
		delete_bt.setOnClickListener(this);

		mEditTextAuthCode = (EditText)view.findViewById(R.id.et_find_code);
		// ivFindCapture must be bound before the thread below starts, because the Handler writes
		// the downloaded bitmap into it.
		ivFindCapture = (ImageView) view.findViewById(R.id.find_password_captcha_img);//图形验证码
		tvYuYinMa = (TextView) view.findViewById(R.id.tv_yuyinma);
		
		ivFindCapture.setOnClickListener(this);
		tvYuYinMa.setOnClickListener(this);
		
		// The captcha download is a blocking HTTP call, so it runs off the main thread; what=2
		// tags this first load, which the handler treats the same as a refresh.
		new Thread(new Runnable() {
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				getCaptchaImg(msg);
				handler.sendMessage(msg);
			}
		}).start();
		
		guideRegister = (Button) view.findViewById(R.id.bt_guide_register);
		registerAgree = (LinearLayout) view.findViewById(R.id.register_agree);
		mButtonCode = (Button) view.findViewById(R.id.register_captcha_btn);
		accept_cb = (CheckBox) view.findViewById(R.id.accept_cb);
		eye_cb = (CheckBox) view.findViewById(R.id.guide_register_eye_cb);
		// The timer changes mButtonCode during the waiting period; getCaptcha and getYuYinMa start
		// it.
		timeCount = new MyCountTimer(mButtonCode, 0xfff30008, 0xff969696);//显示验证码等待时间

		guideRegister.setOnClickListener(this);
		registerAgree.setOnClickListener(this);
		mButtonCode.setOnClickListener(this);
		eye_cb.setOnClickListener(new TextClickListener());
		userphone = (EditText) view.findViewById(R.id.userPhone);
		phonecaptcha = (EditText) view.findViewById(R.id.user_captcha);
		userpwd = (EditText) view.findViewById(R.id.userPwd);
		// This single dialog is shown and dismissed by all three request callbacks.
		dialog = new LoadingDialog(getActivity(), R.style.progress_dialog, "加载中...");
		dialog.setCanceledOnTouchOutside(false);
		// The delete button is visible only while the phone field holds at least one character.
		userphone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 一旦有输入，就显示删除
				if (s.length() > 0)
					delete_bt.setVisibility(View.VISIBLE);
				else
					delete_bt.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 发送短信验证码
	 */
	public void getmCaptcha(){
		// Length must be exactly 11 characters; digits are not checked, so a 10-character entry
		// shows the prompt and sends nothing.
		if (userphone.getText().toString().length() == 11) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", userphone.getText().toString());
			params.addBodyParameter("applytype", "10");
			// The image code is sent exactly as typed.
			params.addBodyParameter("imgcode", mEditTextAuthCode.getText().toString());
			send = httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://www.mall-app.example/ctower-mobile-app/center/app/smstemplate/SendMessageByMobile.do", params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
							// getActivity() returns null once the fragment is detached, so the
							// dialog is shown only while an unfinished activity exists.
							if (null != getActivity()
									&& !getActivity().isFinishing()) {
								dialog.show();
							}
						}

						@Override
						public void onFailure(HttpException error, String message) {
							// The toast tells apart "no connectivity" from every other failure,
							// such as a timeout or server error.
							if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
								CustomToast.show(getActivity(), getResources()
										.getString(R.string.network_null));
							}else {
								CustomToast.show(getActivity(), getResources()
										.getString(R.string.network_out_of_date));
							}
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String jsonCode = responseInfo.result;
							try {
								JSONObject jsonObject = new JSONObject(jsonCode);
								String resultCode = jsonObject
										.getString("resultCode");
								String resultMsg = jsonObject
										.getString("resultMsg");
								// "1" means sent and "0" means rejected with the server's message;
								// any other code shows nothing, though the dialog is still
								// dismissed below.
								if (resultCode.equals("1")) {
									CustomToast.show(getActivity(), "验证码发送成功");
								} else if (resultCode.equals("0")) {
									CustomToast.show(getActivity(), resultMsg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});
		} else {
			CustomToast.show(getActivity(), "请输入11位手机号码");
		}
	}
	
	/**
	 * 校验输入后获取短信验证码
	 */
	public void getCaptcha() {
		// Checks run in order, so with a short phone number only the phone prompt appears even
		// when the image code is also empty.
		if (userphone.getText().toString().length() < 11) {
			CustomToast.show(getActivity(), "请输入11位手机号码");
		}else if (TextUtils.isEmpty(mEditTextAuthCode.getText())){
			CustomToast.show(getActivity(), "请输入图形验证码");
		} else {
			// The countdown starts before the request goes out and runs whatever the server
			// answers.
			timeCount.start();
			getmCaptcha();
		}
	}

	public void guideRegister() {
		// Requests are sent only when the phone is 11 characters, the password is 6 to 16
		// characters and the SMS code is 6 characters; the agreement box is checked after that.
		if (userphone.getText().toString().length() == 11
				&& userpwd.getText().toString().length() >= 6
				&& userpwd.getText().toString().length() <= 16
				&& phonecaptcha.getText().toString().length() == 6) {
			if (!accept_cb.isChecked()) {
				CustomToast.show(getActivity(), "请同意星河用户注册协议");
			} else {
				RequestParams params2 = new RequestParams();
				params2.addBodyParameter("mobile", userphone.getText()
						.toString());
				params2.addBodyParameter("msgcode", phonecaptcha.getText()
						.toString());
				// The request body carries the hash produced by utils.MD5, not the typed password.
				params2.addBodyParameter("password", MD5.getMd5(userpwd
						.getText().toString()));
				send2 = httpUtils.send(HttpRequest.HttpMethod.POST,
						"http://www.mall-app.example/ctower-mobile-app/center/app/guide/Register.do", params2,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
								super.onStart();
								if (null != getActivity() && !getActivity().isFinishing()) {
									dialog.show();	
								}
							}

							@Override
							public void onFailure(HttpException error,
									String arg1) {
								if (!NetWorkUtils
										.isNetworkAvailable(getActivity())) {
									CustomToast.show(
											getActivity(),
											getResources().getString(
													R.string.network_null));
								}else {
									CustomToast.show(getActivity(), getResources()
											.getString(R.string.network_out_of_date));
								}
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
							}
							
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								String jsonCode = responseInfo.result;
								System.out.println("register==" + jsonCode);
								try {
									JSONObject jsonObject = new JSONObject(
											jsonCode);
									String resultCode = jsonObject
											.getString("resultCode");
									String resultMsg = jsonObject
											.getString("resultMsg");
									if (resultCode.equals("1")) {
										CustomToast.show(getActivity(), "注册成功");
										// On success resultObj holds the token saved as
										// GUIDE_TOKEN.
										String token = jsonObject
												.getString("resultObj");
										et.putString("userName", userphone
												.getText().toString());
										et.putString("status", "10");
										et.putString("GUIDE_TOKEN", token);
										et.putString("type", "10");
										// commit writes synchronously, so these values are
										// persisted before the next activity is launched.
										et.commit();

										Intent intent = new Intent(
												getActivity(),
												GuideMineActivity.class);
										// The success page receives the registered mobile number
										// as a query parameter.
										intent.putExtra("URL", "http://www.mall-app.example/ctower-web/view/login/registerSuccess.html?mobile=" + userphone.getText().toString());
										startActivity(intent);
										// Other EventBus subscribers are told about the
										// registration, and then onBackPressed removes this
										// screen.
										EventBus.getDefault().post(new FirstEvent("yesResgister"));
										getActivity().onBackPressed();
									} else if (resultCode.equals("0")) {
										CustomToast.show(getActivity(), resultMsg);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						});
			}
		} else if (userphone.getText().toString().length() < 11) {
			CustomToast.show(getActivity(), "请输入11位手机号码");
		} else if (phonecaptcha.getText().toString().length() < 6) {
			CustomToast.show(getActivity(), "请输入6位手机验证码");
		} else if (userpwd.getText().toString().length() < 6) {
			CustomToast.show(getActivity(), "请输入6-16位登录密码");
		}
	}

	/**
	 * Switches the password field between plain and masked text to follow the eye checkbox.
	 */
	class TextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.guide_register_eye_cb:
				if (eye_cb.isChecked()) {
					userpwd.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					// Changing the transformation method resets the cursor, so it is placed back
					// after the last character.
					userpwd.setSelection(userpwd.getText().length());
				} else {
					userpwd.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					userpwd.setSelection(userpwd.getText().length());
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		// One listener serves every clickable view, and the view id chooses the action.
		switch (arg0.getId()) {
		case R.id.bt_guide_register:
			guideRegister();
			break;
		case R.id.guide_registerdelete:// 用户名清除输入
			userphone.setText("");
			break;
		case R.id.register_agree:// 用户注册协议
			agreement();
			break;
		case R.id.register_captcha_btn:
			getCaptcha();
			break;
		case R.id.tv_yuyinma:
			getYuYinMa();
			break;
		case R.id.find_password_captcha_img://图形验证码
			// Tapping the image fetches a new captcha on a worker thread, tagged what=1.
			new Thread(new Runnable() {
				public void run() {
					Message msg = handler.obtainMessage();
					msg.what = 1;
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
	 * 用户注册协议
	 */
	public void agreement() {
		intent = new Intent(getActivity(), WebViewAndH5Activity.class);
		intent.putExtra("URL", "http://www.mall-app.example/ctower-web/view/login/agreementGuide.html");
		startActivity(intent);
	}

	// 获取验证码图片
	public void getCaptchaImg(Message msg) {
		// Runs on a worker thread; on a non-200 status or an exception msg.obj stays null, and the
		// handler then sets a null bitmap, which clears the image.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost post = new HttpPost("http://www.mall-app.example/ctower-mobile-app/ImgCodeServlet");
		try {
			HttpResponse r = httpClient.execute(post);
			if (r.getStatusLine().getStatusCode() == 200) {
				InputStream is = r.getEntity().getContent();
				bm = BitmapFactory.decodeStream(is);
				msg.obj = bm;
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The connection manager is shut down on both the success and the exception path, because
		// this line sits outside the try block.
		httpClient.getConnectionManager().shutdown();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this fragment; bitmaps
	 * reach ivFindCapture here rather than from the worker thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ivFindCapture.setImageBitmap((Bitmap) msg.obj);
				break;
			case 2:
				ivFindCapture.setImageBitmap((Bitmap) msg.obj);
			break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops TimeEvents from arriving after the fragment is destroyed.
		EventBus.getDefault().unregister(this);
		timeCount.cancel();
		// The dialog is dismissed and cleared only if it is showing at this point.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		// Cancelling pending requests keeps their callbacks from running after destruction.
		if (send != null) {
			send.cancel();
			send = null;
		}
		if (send2 != null) {
			send2.cancel();
			send2 = null;
		}
		if (send4 != null) {
			send4.cancel();
			send4 = null;
		}
	}
	
	/**
	 * 倒计时结束后显示语音验证码入口
	 */
	@Subscribe
	public void timeCountBoolean(TimeEvent time) {
		// Unboxing requires the event to carry a non-null value; the link turns visible only for
		// true, and nothing in this class hides it again.
		timeBoolean = time.getTimeYes();
		if (timeBoolean) {
			Toast.makeText(getActivity(), "倒计时已经走完", Toast.LENGTH_LONG).show();
			tvYuYinMa.setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * 获取语音验证码
	 */
	private void getYuYinMa() {
		System.out.println("进入语音验证码==进入方法");
		// Unlike the SMS path, only the phone length is checked here; an empty image code is still
		// sent.
		if (userphone.getText().toString().length() == 11) {
			// The same countdown as the SMS button starts before the voice request is sent.
			timeCount.start();//显示验证码等待时间
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", userphone.getText().toString());
			params.addBodyParameter("applytype", "10");
			params.addBodyParameter("imgcode", mEditTextAuthCode.getText().toString());
			send4 = httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.mall-app.example/ctower-mobile-app/center/app/smstemplate/SendVoiceByMobile.do", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					if (null != getActivity() && !getActivity().isFinishing()) {
						dialog.show();
					}
				}

				@Override
				public void onFailure(HttpException error, String message) {
					if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
						CustomToast.show(getActivity(), getResources().getString(R.string.network_null));
					} else {
						CustomToast.show(getActivity(), getResources().getString(R.string.network_out_of_date));
					}
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}

				public void onSuccess(ResponseInfo<String> responseInfo) {
					String jsonCode = responseInfo.result;
					try {
						JSONObject jsonObject = new JSONObject(jsonCode);
						System.out.println("jsonObjectMessage==" + jsonObject);
						String resultCode = jsonObject.getString("resultCode");
						String resultMsg = jsonObject.getString("resultMsg");
						// Result codes follow the SMS request: "1" confirms, "0" shows the server
						// message, and any other code shows nothing.
						if (resultCode.equals("1")) {
							CustomToast.show(getActivity(), "语音验证码发送成功");
						} else if (resultCode.equals("0")) {
							CustomToast.show(getActivity(), resultMsg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		} else {
			CustomToast.show(getActivity(), "请输入11位手机号码");
		}
	}
}
