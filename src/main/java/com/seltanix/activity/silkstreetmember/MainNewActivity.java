/*
 * Screen built on TakePhotoActivity that only calls the base onCreate and sets its own layout.
 */
package com.seltanix.activity.silkstreetmember;

import android.os.Bundle;

import com.jph.takephoto.app.TakePhotoActivity;

public class MainNewActivity extends TakePhotoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
    }
}
