/*
 * Covers the merchant and promoter login screens, both reached from GuideLoginActivity. open picks
 * the screen by user type, and id builds view ids from the matching prefix, so every test can loop
 * over both types with the same steps. tryLogin fills the form and taps the login label without
 * waiting. The tests then check the loading dialog, toasts, the usrInfo and push preferences, the
 * started intents, the image code that appears after failures, and network errors.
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import view.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Mode 0 is Context.MODE_PRIVATE; successful logins write their keys to this file.
     */
    private final SharedPreferences usrInfo = RuntimeEnvironment.getApplication().getSharedPreferences("usrInfo", 0);

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    /** From the login entry, opens the merchant login (20) or the promoter login (30). */
    private Activity open(String userType) {
        GuideLoginActivity entry = Robolectric.buildActivity(GuideLoginActivity.class).setup().get();
        // Only "20" opens the merchant login; any other value opens the promoter login.
        if (userType.equals("20")) {
            click(entry, "商户登录");
            return follow(MerchantLoginActivity.class);
        }
        click(entry, "推广员登录");
        return follow(PromoterLoginActivity.class);
    }

    private static int id(Activity login, String name) {
        // The prefix follows the activity class: a MerchantLoginActivity with "userName" gives
        // merchant_userName.
        String who = login instanceof MerchantLoginActivity ? "merchant" : "promoter";
        return login.getResources().getIdentifier(who + "_" + name, "id", login.getPackageName());
    }

    /** Types the account and password, ticks the agreement and taps 登录. */
    private void tryLogin(Activity login, String mobile, String password) {
        type(login, id(login, "userName"), mobile);
        type(login, id(login, "userPwd"), password);
        ((CheckBox) login.findViewById(id(login, "accept_cb"))).setChecked(true);
        click(login, "登录");
    }

    /** Logs in with the right password: what is kept, the push alias, the home opened. */
    private void logsIn(String userType, String mobile, String userNameKey, Class<? extends Activity> home) {
        Activity login = open(userType);
        tryLogin(login, mobile, "123456");
        // Taken right after the click, because the loading dialog is already showing before any
        // reply arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        assertEquals("加载中...", ((TextView) loading.findViewById(R.id.tips_loading_msg)).getText().toString());

        // The login activity finishing marks success, and the dialog must be closed by then.
        await(login::isFinishing);
        assertFalse(loading.isShowing());
        assertEquals("登录成功", toast());
        // The kept-name key differs per type: merchantUserName or promoterUserName.
        assertEquals(mobile, usrInfo.getString(userNameKey, ""));
        assertEquals(userType, usrInfo.getString("type", ""));
        // Only the token's length is checked, because its value comes from the backend.
        assertEquals(36, usrInfo.getString("GUIDE_TOKEN", "").length());
        // The push preferences hold the mobile as the alias and the user type as the tags.
        SharedPreferences push = login.getSharedPreferences("jpush", 0);
        assertEquals(mobile, push.getString("alias", ""));
        assertEquals(userType, push.getString("tags", ""));
        assertEquals(home.getName(), nextStarted().getComponent().getClassName());

        // Opening the same login again shows the mobile kept from the last login in the account
        // field.
        Activity again = open(userType);
        assertEquals(mobile, ((EditText) again.findViewById(id(again, "userName"))).getText().toString());
    }

    @Test
    public void merchantLogsInAndHomeOpens() {
        logsIn("20", "13800000001", "merchantUserName", MerchantMainActivity.class);
    }

    @Test
    public void promoterLogsInAndHomeOpens() {
        logsIn("30", "13800000002", "promoterUserName", PromoterMainActivity.class);
    }

    @Test
    public void withoutTheAgreementNothingIsSent() {
        // Both screens share the rule, so one loop runs the same steps for 20 and 30.
        for (String userType : new String[]{"20", "30"}) {
            Activity login = open(userType);
            type(login, id(login, "userName"), "13800000001");
            type(login, id(login, "userPwd"), "123456");
            click(login, "登录");
            assertEquals("请认真阅读并同意秀水街用户协议", toast());
            // No dialog was ever created, and neither type stores a token without the agreement.
            assertNull(ShadowDialog.getLatestDialog());
            assertFalse(login.isFinishing());
            assertEquals("", usrInfo.getString("GUIDE_TOKEN", ""));
        }
    }

    @Test
    public void fromTheThirdFailureTheImageCodeShowsAndIsSent() {
        for (String userType : new String[]{"20", "30"}) {
            String mobile = userType.equals("20") ? "13800000001" : "13800000002";
            Activity login = open(userType);
            View captchaRow = login.findViewById(id(login, "captcha_rl"));
            ImageView captchaImage = login.findViewById(id(login, "login_captchaImg"));
            // The image-code row is checked as hidden before each of the three failures, so it can
            // appear only after the third.
            for (int failure = 1; failure <= 3; failure++) {
                assertEquals(View.GONE, captchaRow.getVisibility());
                tryLogin(login, mobile, "wrong" + failure);
                // Each attempt's dialog is awaited closed, so the toast read is that attempt's
                // reply.
                Dialog loading = ShadowDialog.getLatestDialog();
                await(() -> !loading.isShowing());
                assertEquals("用户名或密码错误", toast());
            }
            // After the third failure the row shows and its image loads.
            await(() -> captchaRow.getVisibility() == View.VISIBLE && captchaImage.getDrawable() != null);
            AppHost.settle();

            // a tap on the image loads a new one
            String shown = BackendServer.lastImgCode();
            Drawable before = captchaImage.getDrawable();
            captchaImage.performClick();
            // Needs both a new drawable object and a changed code from BackendServer.
            await(() -> captchaImage.getDrawable() != before && !shown.equals(BackendServer.lastImgCode()));

            // the right password with a wrong image code no longer logs in, and the code is cleared
            type(login, id(login, "captcha"), "x");
            tryLogin(login, mobile, "123456");
            await(() -> "验证码错误".equals(toast()));
            assertFalse(login.isFinishing());
            // The image-code field is emptied after the refusal, which is why the next step types
            // the code again.
            assertEquals("", ((EditText) login.findViewById(id(login, "captcha"))).getText().toString());
            AppHost.settle();

            // with the code read off the image it does
            type(login, id(login, "captcha"), BackendServer.lastImgCode());
            // The code typed above was read after settle, so it belongs to the latest image.
            tryLogin(login, mobile, "123456");
            await(login::isFinishing);
            assertEquals(userType, usrInfo.getString("type", ""));
        }
    }

    @Test
    public void passwordEyeClearNameAgreementForgotAndBack() {
        for (String userType : new String[]{"20", "30"}) {
            Activity login = open(userType);
            EditText password = login.findViewById(id(login, "userPwd"));
            assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
            // Each tap on the eye checkbox toggles the password between hidden and shown.
            login.findViewById(id(login, "eye_cb")).performClick();
            assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
            login.findViewById(id(login, "eye_cb")).performClick();
            assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

            type(login, id(login, "userName"), "13800000001");
            login.findViewById(id(login, "delete_bt")).performClick();
            assertEquals("", ((EditText) login.findViewById(id(login, "userName"))).getText().toString());

            login.findViewById(id(login, "agree")).performClick();
            Intent agreement = nextStarted();
            // Builds the started activity from its intent to check which agreement page it loads.
            WebViewAndH5Activity page = Robolectric.buildActivity(WebViewAndH5Activity.class, agreement).setup().get();
            String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
            // The page depends on the type: agreementMerchant.html for 20 and
            // agreementPromoter.html for 30.
            assertTrue(url, url.endsWith(userType.equals("20") ? "/agreementMerchant.html" : "/agreementPromoter.html"));

            login.findViewById(id(login, "find_password_layout")).performClick();
            Intent find = nextStarted();
            assertEquals(FindActivity.class.getName(), find.getComponent().getClassName());
            // The forgot-password screen receives the user type as its type extra.
            assertEquals(userType, find.getStringExtra("type"));

            // Back on a login screen finishes it and starts the login entry.
            login.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(login.isFinishing());
            assertEquals(GuideLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void withoutTheServerTheNetworkToastShowsAndTheDialogCloses() throws Exception {
        // The first attempt runs with a network but no server, and the second runs without any
        // active network; each gives its own resource message.
        BackendServer.stop();
        try {
            Activity login = open("20");
            tryLogin(login, "13800000001", "123456");
            // Messages are read from string resources, so the test follows any change of wording.
            String outOfDate = login.getString(R.string.network_out_of_date);
            await(() -> outOfDate.equals(toast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With this set, getActiveNetworkInfo returns null.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            Activity promoter = open("30");
            tryLogin(promoter, "13800000002", "123456");
            String none = login.getString(R.string.network_null);
            await(() -> none.equals(toast()));
            // Without a network the promoter login stays open.
            assertFalse(promoter.isFinishing());
        } finally {
            // Restarted in finally, so a failed wait does not leave the server down.
            AppHost.startBackend();
        }
    }
}
