/*
 * Drives guide registration inside GuideLoginActivity under Robolectric, against the test backend.
 * Setup builds the entry screen, taps the guide-register label and waits for the captcha image, so
 * BackendServer.lastImgCode() matches what askCode types later. askCode and fillAndRegister fill
 * the form and tap its buttons. The tests then check toasts, the usrInfo preferences, the next
 * started intent and the FirstEvent posted on the default EventBus. Local input refusals are
 * asserted right after the click, while server answers are awaited.
 */
package com.seltanix.activity.silkstreetmember;

import static com.seltanix.activity.silkstreetmember.AppHost.await;
import static com.seltanix.activity.silkstreetmember.AppHost.click;
import static com.seltanix.activity.silkstreetmember.AppHost.follow;
import static com.seltanix.activity.silkstreetmember.AppHost.nextStarted;
import static com.seltanix.activity.silkstreetmember.AppHost.toast;
import static com.seltanix.activity.silkstreetmember.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Bean.FirstEvent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GuideRegisterTest {

    private static final String MOBILE = "13900000001";
    /**
     * Mode 0 is Context.MODE_PRIVATE, and the asserts read the same usrInfo file that registration
     * and the splash routing work with.
     */
    private final SharedPreferences usrInfo = RuntimeEnvironment.getApplication().getSharedPreferences("usrInfo", 0);
    private ActivityController<GuideLoginActivity> entryController;
    private GuideLoginActivity entry;

    /** Keeps the FirstEvent that registration posts. */
    public static class FirstEventSeen {
        FirstEvent event;

        /**
         * With no thread mode given, EventBus delivers on the posting thread, so the field is
         * already set when the post returns.
         */
        @Subscribe
        public void onEvent(FirstEvent event) {
            this.event = event;
        }
    }

    @Before
    public void openRegistration() throws Exception {
        AppHost.startBackend();
        entryController = Robolectric.buildActivity(GuideLoginActivity.class).setup();
        entry = entryController.get();
        click(entry, "导游注册");
        // Runs the work queued by the click so the registration views are attached before they are
        // looked up on the entry activity.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = entry.findViewById(R.id.find_password_captcha_img);
        await(() -> image.getDrawable() != null);
        AppHost.settle();
    }

    @After
    public void closeEntry() {
        entryController.destroy();
    }

    /** Types the mobile and the image code, taps "get code" and waits for the answer. */
    private void askCode(String mobile) {
        type(entry, R.id.userPhone, mobile);
        type(entry, R.id.et_find_code, BackendServer.lastImgCode());
        // Toasts are reset before the click, so a non-null toast() afterwards is the answer to
        // this request and not an older message.
        ShadowToast.reset();
        entry.findViewById(R.id.register_captcha_btn).performClick();
        await(() -> toast() != null);
    }

    /**
     * Does not wait: callers assert local refusals at once and await server replies themselves.
     */
    private void fillAndRegister(String code, String password, boolean agree) {
        type(entry, R.id.user_captcha, code);
        type(entry, R.id.userPwd, password);
        ((CheckBox) entry.findViewById(R.id.accept_cb)).setChecked(agree);
        ShadowToast.reset();
        entry.findViewById(R.id.bt_guide_register).performClick();
    }

    @Test
    public void guideRegistersAndTheSuccessPageOpens() {
        FirstEventSeen seen = new FirstEventSeen();
        EventBus.getDefault().register(seen);
        // The subscriber is unregistered in finally, so a failed step does not leave it on the
        // process-wide default bus.
        try {
            askCode(MOBILE);
            assertEquals("验证码发送成功", toast());
            fillAndRegister(BackendServer.msgCode(MOBILE), "abc123", true);
            // A type of 10 in usrInfo marks that the registration reply was stored.
            await(() -> "10".equals(usrInfo.getString("type", "")));
        } finally {
            EventBus.getDefault().unregister(seen);
        }
        assertEquals(MOBILE, usrInfo.getString("userName", ""));
        assertEquals("10", usrInfo.getString("status", ""));
        // Only the token's length is checked, because its value comes from the backend.
        assertEquals(36, usrInfo.getString("GUIDE_TOKEN", "").length());
        Intent page = nextStarted();
        assertEquals(GuideMineActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").endsWith("/registerSuccess.html?mobile=" + MOBILE));
        assertEquals("yesResgister", seen.event.getMsg());
        // back to the login entry
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, entry.getFragmentManager().getBackStackEntryCount());
        assertNull(entry.findViewById(R.id.userPhone));
        assertFalse(entry.isFinishing());
    }

    @Test
    public void nextStartShowsTheApprovalScreen() {
        // commit writes synchronously, so the splash screen reads a just-registered guide with
        // type 10 and status 10.
        usrInfo.edit().putString("userName", MOBILE).putString("status", "10")
                .putString("GUIDE_TOKEN", "token").putString("type", "10").commit();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GuideRegisterApproveActivity approve = follow(GuideRegisterApproveActivity.class);
        assertEquals(MOBILE, ((TextView) approve.findViewById(R.id.tv_approve_phone)).getText().toString());

        approve.findViewById(R.id.guide_bt_approve).performClick();
        Intent page = nextStarted();
        assertEquals(GuideMineActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").endsWith("/authentication.html"));

        approve.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(approve.isFinishing());
    }

    @Test
    public void countdownEndShowsTheVoiceCodeLink() {
        TextView voice = entry.findViewById(R.id.tv_yuyinma);
        Button getCode = entry.findViewById(R.id.register_captcha_btn);
        askCode(MOBILE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(getCode.isEnabled());
        assertEquals(View.GONE, voice.getVisibility());

        // Sixty seconds of looper time end the countdown: the voice link shows, the finished toast
        // appears and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, voice.getVisibility());
        assertEquals("倒计时已经走完", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());

        ShadowToast.reset();
        voice.performClick();
        await(() -> "语音验证码发送成功".equals(toast()));
        assertFalse(getCode.isEnabled());
        // the code read out by the voice call registers
        fillAndRegister(BackendServer.msgCode(MOBILE), "abc123", true);
        await(() -> "10".equals(usrInfo.getString("type", "")));
    }

    @Test
    public void inputsAreCheckedAndTheServerRefusesTakenOrWrong() {
        type(entry, R.id.userPhone, "1390000000");
        entry.findViewById(R.id.register_captcha_btn).performClick();
        assertEquals("请输入11位手机号码", toast());
        type(entry, R.id.userPhone, MOBILE);
        // An empty image code is refused and the button stays enabled, which shows no countdown
        // started.
        type(entry, R.id.et_find_code, "");
        entry.findViewById(R.id.register_captcha_btn).performClick();
        assertEquals("请输入图形验证码", toast());
        assertTrue(entry.findViewById(R.id.register_captcha_btn).isEnabled());

        fillAndRegister("123456", "abc123", false);
        assertEquals("请同意星河用户注册协议", toast());
        // Five digits fail the 6-digit code rule, and a five-character password fails the 6 to 16
        // range.
        fillAndRegister("12345", "abc123", true);
        assertEquals("请输入6位手机验证码", toast());
        fillAndRegister("123456", "abc12", true);
        assertEquals("请输入6-16位登录密码", toast());

        // The server refuses this number as already registered.
        askCode("13800000001");
        assertEquals("该手机号已注册", toast());
        askCode(MOBILE);
        // Uses 000000 unless that was the code sent, and 111111 otherwise, so the code is surely
        // wrong.
        String wrong = BackendServer.msgCode(MOBILE).equals("000000") ? "111111" : "000000";
        fillAndRegister(wrong, "abc123", true);
        await(() -> "短信验证码错误".equals(toast()));
        assertEquals("", usrInfo.getString("type", ""));
    }
}
