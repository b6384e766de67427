/*
 * Shows the phone number passed in the "userPhone" extra and opens GuideMineActivity with a web
 * page address in its "URL" extra when the approve button is tapped. The screen registers itself
 * with AppManager in onCreate and removes itself in onDestroy. Back works as a double-press exit:
 * the first press shows a toast, and a second press within two seconds finishes every activity
 * AppManager tracks and ends the process.
 */
package com.seltanix.activity.silkstreetmember;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import utils.AppManager;

public class GuideRegisterApproveActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvApprovePhone;
    private Button btGuideApprove;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_register_approve);
        AppManager.getAppManager().addActivity(this);
        initView();
    }

    private void initView() {
        tvApprovePhone = (TextView) findViewById(R.id.tv_approve_phone);
        btGuideApprove = (Button) findViewById(R.id.guide_bt_approve);
        btGuideApprove.setOnClickListener(this);
        //获取电话
        String phone = getIntent().getStringExtra("userPhone");
        tvApprovePhone.setText(phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_bt_approve:
                intent = new Intent(getApplicationContext(),GuideMineActivity.class);
                intent.putExtra("URL","http://www.mall-portal.example/ctower-web/view/guide/authentication/authentication.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * Time in milliseconds of the last Back press that showed the toast; starting at 0 makes the
     * first press always take the toast branch.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Example: a press at 10000 ms shows the toast, and a press at 11500 ms (gap 1500)
                // exits. A press at 12500 ms instead (gap 2500) shows the toast again and restarts
                // the two-second window.
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_LONG).show();
                    firstTime = secondTime;// 更新firstTime
                } else {
                    AppManager.getAppManager().finishAllActivity();
                    System.exit(0);
                }
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        // Returning true consumes the Back key-up, so the default finish from super never runs.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
