/*
 * Sixty-second countdown in one-second steps for a verification-code button. Each tick disables
 * the button and shows the seconds left in the timing color. On finish the button is enabled again
 * in the normal color, and a TimeEvent(true) is posted on the default EventBus.
 */
package utils;

import Bean.TimeEvent;

import android.os.CountDownTimer;
import android.widget.Button;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码按钮60秒倒计时，倒计时结束后发送TimeEvent
 */
public class MyCountTimer extends CountDownTimer {

    private final Button button;
    private final int normalColor;//可点击时的文字颜色
    private final int timingColor;//倒计时中的文字颜色

    public MyCountTimer(Button button, int normalColor, int timingColor) {
        super(60000, 1000);
        this.button = button;
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setTextColor(timingColor);
        // Rounds up to whole seconds: (59400 + 999) / 1000 = 60 and (58999 + 999) / 1000 = 59.
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setTextColor(normalColor);
        button.setText("重新获取验证码");
        EventBus.getDefault().post(new TimeEvent(true));
    }
}
