/*
 * Walks merchant password recovery through its three screens, FindActivity, FindPhoneActivity and
 * ResetActivity, each opened with type "20". openFind waits for the captcha image so
 * BackendServer.lastImgCode() matches it. openFindPhone starts the second screen directly from
 * intent extras, and logsIn checks a password on the merchant login. One test runs the whole flow
 * and shows the old password stops working; the others check the send-code countdown and each
 * screen's refusals.
 */
package com.seltanix.activity.silkstreetmember;

import static com.seltanix.activity.silkstreetmember.AppHost.await;
import static com.seltanix.activity.silkstreetmember.AppHost.follow;
import static com.seltanix.activity.silkstreetmember.AppHost.toast;
import static com.seltanix.activity.silkstreetmember.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    /**
     * The merchant account whose password is 123456 until the flow resets it.
     */
    private static final String MOBILE = "13800000001";

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    private FindActivity openFind() {
        FindActivity find = Robolectric.buildActivity(FindActivity.class,
                new Intent().putExtra("type", "20")).setup().get();
        ImageView image = find.findViewById(R.id.find_password_captcha_img);
        // The image code is typed only once the image is drawn.
        await(() -> image.getDrawable() != null);
        return find;
    }

    private FindPhoneActivity openFindPhone() {
        // Skips the first step by passing userPhone, findPhoneType and the current image code as
        // extras.
        return Robolectric.buildActivity(FindPhoneActivity.class, new Intent()
                .putExtra("userPhone", MOBILE).putExtra("findPhoneType", "20")
                .putExtra("imgcode", BackendServer.lastImgCode())).setup().get();
    }

    /** Logs in on the merchant login; true when the home opened. */
    private boolean logsIn(String password) {
        MerchantLoginActivity login = Robolectric.buildActivity(MerchantLoginActivity.class).setup().get();
        type(login, R.id.merchant_userName, MOBILE);
        type(login, R.id.merchant_userPwd, password);
        ((CheckBox) login.findViewById(R.id.merchant_accept_cb)).setChecked(true);
        login.findViewById(R.id.bt_merchant_login).performClick();
        // The loading dialog is taken right after the click and awaited closed; a finishing login
        // then means the home was opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        return login.isFinishing();
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() {
        FindActivity find = openFind();
        type(find, R.id.et_phone_number, MOBILE);
        type(find, R.id.et_find_code, BackendServer.lastImgCode());
        find.findViewById(R.id.bt_next_find).performClick();
        // Each screen finishing marks that the server accepted its step, and the next screen is
        // then followed.
        await(find::isFinishing);

        FindPhoneActivity findPhone = follow(FindPhoneActivity.class);
        assertEquals(MOBILE, ((TextView) findPhone.findViewById(R.id.tv_phone_number)).getText().toString());
        findPhone.findViewById(R.id.bt_find_phone_code).performClick();
        await(() -> "验证码发送成功".equals(toast()));
        type(findPhone, R.id.et_auth_code, BackendServer.msgCode(MOBILE));
        findPhone.findViewById(R.id.bt_next).performClick();
        await(findPhone::isFinishing);

        ResetActivity reset = follow(ResetActivity.class);
        // Both fields get the same value; the reset test shows they must match and be 6 to 16
        // characters long.
        type(reset, R.id.reset_et_phone_number, "654321");
        type(reset, R.id.reset_et_auth_code, "654321");
        reset.findViewById(R.id.bt_complete).performClick();
        await(reset::isFinishing);
        assertEquals("密码重置成功", toast());

        // The old password is tried first and refused, then the new one logs in.
        assertFalse(logsIn("123456"));
        assertTrue(logsIn("654321"));
    }

    @Test
    public void sendCodeButtonCountsDownThenComesBack() {
        FindPhoneActivity findPhone = openFindPhone();
        Button send = findPhone.findViewById(R.id.bt_find_phone_code);
        assertEquals("发送验证码", send.getText().toString());
        send.performClick();
        // Idles once so the first tick shows the disabled button at 60 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(send.isEnabled());
        assertEquals("60秒后重新获取", send.getText().toString());
        assertEquals(0xFF969696, send.getCurrentTextColor());
        // After thirty seconds the text shows 30; after sixty the button is enabled again with its
        // other colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒后重新获取", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(send.isEnabled());
        assertEquals("重新获取验证码", send.getText().toString());
        assertEquals(0xFFF30008, send.getCurrentTextColor());
    }

    @Test
    public void resetChecksBothPasswordsBeforeSending() {
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class, new Intent()
                .putExtra("userPhone", MOBILE).putExtra("phoneCaptcha", "000000").putExtra("resetType", "20")).setup().get();
        // Each case is {password, repeat, expected toast}: a mismatch, 5 characters and 17
        // characters, all refused before any request is sent.
        String[][] cases = {{"654321", "654322", "密码不一致"}, {"12345", "12345", "密码的长度为6-16位"},
                {"12345678901234567", "12345678901234567", "密码的长度为6-16位"}};
        for (String[] c : cases) {
            type(reset, R.id.reset_et_phone_number, c[0]);
            type(reset, R.id.reset_et_auth_code, c[1]);
            reset.findViewById(R.id.bt_complete).performClick();
            assertEquals(c[2], toast());
        }
        // a right pair with a code the server never sent is refused by the server
        type(reset, R.id.reset_et_phone_number, "1234567890123456");
        // Sixteen characters, the top of the range, pass the local checks.
        type(reset, R.id.reset_et_auth_code, "1234567890123456");
        reset.findViewById(R.id.bt_complete).performClick();
        await(() -> "密码重置成功错误".equals(toast()));
        // A refused reset keeps the screen open.
        assertFalse(reset.isFinishing());
    }

    @Test
    public void wrongOrMissingCodesAreRefused() {
        FindActivity find = openFind();
        type(find, R.id.et_phone_number, "1380000000");
        type(find, R.id.et_find_code, BackendServer.lastImgCode());
        find.findViewById(R.id.bt_next_find).performClick();
        // Refused at once, so the latest toast is read without waiting.
        assertEquals("手机号或验证码不能为空", ShadowToast.getTextOfLatestToast());

        // a wrong image code: the server's message, and a new image
        AppHost.settle();
        ImageView image = find.findViewById(R.id.find_password_captcha_img);
        // Taken after settle, so the awaited change is the one the refusal brings.
        Drawable before = image.getDrawable();
        type(find, R.id.et_phone_number, MOBILE);
        type(find, R.id.et_find_code, "x");
        find.findViewById(R.id.bt_next_find).performClick();
        await(() -> "图形验证码错误".equals(toast()) && image.getDrawable() != before);
        assertFalse(find.isFinishing());

        FindPhoneActivity findPhone = openFindPhone();
        // Cleared so the empty-code refusal is the only toast.
        ShadowToast.reset();
        findPhone.findViewById(R.id.bt_next).performClick();
        assertEquals("验证码不能为空", toast());
        type(findPhone, R.id.et_auth_code, "000000");
        findPhone.findViewById(R.id.bt_next).performClick();
        // 000000 is sent to the server, which refuses it.
        await(() -> "短信验证码错误".equals(toast()));
        assertFalse(findPhone.isFinishing());
        // Neither refusal started a screen.
        assertNull(AppHost.nextStarted());
    }
}
