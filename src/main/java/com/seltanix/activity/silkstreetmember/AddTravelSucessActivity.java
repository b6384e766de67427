/*
 * Shows the screen that follows a newly created travel record. It reads the record's id from the
 * launching intent and lets the user skip to the travel list, go on to photo upload with that id,
 * or just close. The activity registers itself with AppManager in onCreate and unregisters in
 * onDestroy.
 */
package com.seltanix.activity.silkstreetmember;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import utils.AppManager;

/*
*创建旅行记录成功页面
* */

public class AddTravelSucessActivity extends AppCompatActivity {

    private Intent intent;

    private String travelId;//旅行记录uuid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //4.4系统以上的沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Runs before setContentView, so the window flags are already set when the layout is
            // attached.
            setTranslucentStatus();
        }
        setContentView(R.layout.activity_add_travel_sucess);
        AppManager.getAppManager().addActivity(this);
        travelId = getIntent().getStringExtra("travelId");
    }

    public void onTiaoGuo(View v){
        intent = new Intent(getApplicationContext(), TravelManagerActivity.class);
        startActivity(intent);
        // finish takes this screen off the back stack, so Back from the travel list does not
        // return here.
        finish();
    }

    public void onShangChuangZhaoPian(View v){
        intent = new Intent(getApplicationContext(), ZhaoPianManagerActivity.class);
        // The id arrives under the key travelId but is passed on as TravelId, so the photo screen
        // must read the capitalised key.
        intent.putExtra("TravelId",travelId);
        startActivity(intent);
        finish();
    }

    public void onAddSucessBack(View v){
        finish();
    }

    private void setTranslucentStatus() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
