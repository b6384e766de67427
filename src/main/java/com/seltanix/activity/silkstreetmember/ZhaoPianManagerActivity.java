/*
 * Photo management screen for one travel record: it shows the "TravelId" extra as text and stays
 * registered with AppManager while it is alive.
 */
package com.seltanix.activity.silkstreetmember;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import utils.AppManager;

/**
 * 旅行记录的照片管理，由"TravelId"传入旅行记录
 */
public class ZhaoPianManagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhao_pian_manager);
        AppManager.getAppManager().addActivity(this);
        TextView tvTravelId = (TextView) findViewById(R.id.tv_zhaopian_travel_id);
        // The extra is concatenated as it is, so a missing "TravelId" shows the word null after
        // the label.
        tvTravelId.setText("旅行记录：" + getIntent().getStringExtra("TravelId"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
