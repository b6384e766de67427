/*
 * Entry screen with three buttons. Merchant login and promoter login each start their own login
 * activity and finish this one. Guide registration is instead added as a fragment over this screen
 * and put on the fragment back stack. Back presses pop that fragment first, so back from
 * registration returns here instead of closing the screen. The activity registers with AppManager
 * on create and unregisters on destroy.
 */
package com.seltanix.activity.silkstreetmember;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import fragment.GuideRegisterFragment;
import utils.AppManager;

/**
 * 登录入口：商户登录、推广员登录、导游注册
 */
public class GuideLoginActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_login);
        AppManager.getAppManager().addActivity(this);
        findViewById(R.id.bt_guide_login_merchant).setOnClickListener(this);
        findViewById(R.id.bt_guide_login_promoter).setOnClickListener(this);
        findViewById(R.id.bt_guide_login_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_guide_login_merchant:
                startActivity(new Intent(getApplicationContext(), MerchantLoginActivity.class));
                // Finishing here removes the entry screen, so back from the login screen does not
                // return to it.
                finish();
                break;
            case R.id.bt_guide_login_promoter:
                startActivity(new Intent(getApplicationContext(), PromoterLoginActivity.class));
                finish();
                break;
            case R.id.bt_guide_login_register:
                //导游注册，返回时回到登录入口
                getFragmentManager().beginTransaction()
                        .add(R.id.guide_login_container, new GuideRegisterFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            default:
                break;
        }
    }

    /**
     * 注册页面在返回栈中时，返回登录入口
     */
    @Override
    public void onBackPressed() {
        // In this class only the registration fragment goes on the back stack, so a count above
        // zero means registration is showing.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
