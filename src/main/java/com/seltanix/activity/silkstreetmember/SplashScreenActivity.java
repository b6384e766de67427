/*
 * Shows a splash image, waits two seconds, then opens the next screen based on the saved login
 * token, user type and status. sharedPreferencesID() fills those three fields in onCreate before
 * the delayed runnable reads them. The runnable is queued on the activity's own Handler, and
 * onDestroy clears that queue.
 */
package com.seltanix.activity.silkstreetmember;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {

    @ViewInject(R.id.splash_viewpager)
    private ViewPager viewPager;
    private List<ImageView> list=new ArrayList<ImageView>();
    @ViewInject(R.id.splash_img)
    private ImageView imageView;

    private SharedPreferences sp;
    /**
     * These start as empty strings, so when no saved values load, the empty checks in the runnable
     * send the user to login.
     */
    private String token="";
    private String type="";
    private String status="";


    private Intent intent;

    private SharedPreferences.Editor editor;

    /**
     * A Handler built with no arguments binds to the thread that creates it, here the main thread,
     * so the routing runnable runs on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.splash_screen);
        // This fills the @ViewInject fields from the layout set just above. It must follow
        // setContentView and come before viewPager and imageView are used below.
        ViewUtils.inject(this);
        sharedPreferencesID();

        System.out.println("token_guide"+token);
        System.out.println("type====="+type);
        System.out.println("status====="+status);

        // The pager is hidden and only the single image is shown.
        viewPager.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        // Routing waits 2000 ms, so the splash image stays up for two seconds; leaving before then
        // cancels it. Each branch calls finish() so Back does not return here.
        handler.postDelayed(new Runnable() {
            public void run() {

                // A user type is only taken into account when the token and type are both
                // non-empty. Status may be empty: for example, token "abc", type "10", status ""
                // matches no branch and reaches the login fallback.
                if (!token.equals("") && !type.equals("")) {
                    // Type "10" needs a status as well: "30" opens the main screen, "10" the
                    // approval screen, and "20" and "40" open a web page. Types "20" and "30"
                    // ignore status. Any other type or status goes to login.
                    if (token != null && type.equals("10") && status.equals("30")) {
                        intent = new Intent(getApplicationContext(), MainNewActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (token != null && type.equals("20")) {
                        intent = new Intent(getApplicationContext(), MerchantMainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (token != null && type.equals("30")) {
                        intent = new Intent(getApplicationContext(), PromoterMainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (token != null && type.equals("10") && status.equals("10")) {
                        intent = new Intent(getApplicationContext(), GuideRegisterApproveActivity.class);
                        // The saved "userName" goes out under the key "userPhone", or an empty
                        // string if none is saved.
                        intent.putExtra("userPhone", sp.getString("userName", ""));
                        startActivity(intent);
                        finish();
                    } else if (token != null && type.equals("10") && status.equals("20")) {
                        intent = new Intent(getApplicationContext(), GuideMineActivity.class);
                        // The status "20" and "40" branches open the same screen and differ only
                        // in the URL extra they pass.
                        intent.putExtra("URL", "http://www.market-site.example/ctower-web/view/guide/authentication/auditing.html");
                        startActivity(intent);
                        finish();
                    } else if (token != null && type.equals("10") && status.equals("40")) {
                        intent = new Intent(getApplicationContext(), GuideMineActivity.class);
                        intent.putExtra("URL", "http://www.market-site.example/ctower-web/view/guide/authentication/auditFailure.html");
                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(new Intent(getApplicationContext(), GuideLoginActivity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), GuideLoginActivity.class));
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so a screen closed before two
        // seconds never starts another activity.
        handler.removeCallbacksAndMessages(null);
    }




    /**
     * Reads the token, type and status from the private "usrInfo" preferences file. Any missing
     * key comes back as an empty string.
     */
    private void sharedPreferencesID(){
        //先去判断状态，
        sp=getSharedPreferences("usrInfo", MODE_PRIVATE);
        if(sp!=null){
            token=sp.getString("GUIDE_TOKEN", "");
            type=sp.getString("type","");
            status=sp.getString("status","");
        }
    }

}
