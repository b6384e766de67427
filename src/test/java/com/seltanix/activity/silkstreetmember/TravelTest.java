/*
 * Robolectric tests of the travel-record screens: the page shown after a record is created, and
 * the manager list of the logged-in guide's records with its status icons, submit, delete, photo
 * and detail actions and its swipe menu. Each manager test first logs the guide in against the
 * backend started in setUp and stores the token in the "usrInfo" preferences. It then builds
 * TravelManagerActivity and waits until both the adapter and the RecyclerView hold the expected
 * rows. The record and row helpers read the adapter's data list and the bound holders, so they are
 * valid only after that wait. Gestures are hand-made MotionEvents sent straight to a row.
 */
package com.seltanix.activity.silkstreetmember;

import static com.seltanix.activity.silkstreetmember.AppHost.await;
import static com.seltanix.activity.silkstreetmember.AppHost.click;
import static com.seltanix.activity.silkstreetmember.AppHost.follow;
import static com.seltanix.activity.silkstreetmember.AppHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Bean.LookXingChengDanDataList;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import com.google.gson.JsonParser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import adapter.SuperViewHolder;
import adapter.SwipeMenuAdapter;
import utils.MD5;
import view.SwipeMenuView;

/**
 * The tall screen lets all three rows be laid out as children, which manager()'s child count and
 * findViewHolderForAdapterPosition need; a row that is not laid out gives a null holder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TravelTest {

    /**
     * Set by manager(); row() and record() read it, so they must run after manager().
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    /** Logs the data file's guide in on the backend and keeps the token as the app does. */
    private void guideLoggedIn() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", "13800000003");
        // The backend gets the MD5 digest of the password, not the plain text.
        params.addBodyParameter("password", MD5.getMd5("123456"));
        params.addBodyParameter("usertype", "10");
        // A one-element array lets the anonymous callback write the result; it stays null until a
        // callback runs, and failure stores "" so the wait below still ends.
        String[] token = new String[1];
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "http://www.mall-app.example/ctower-mobile-app/center/app/login/Login.do", params,
                new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> info) {
                        token[0] = JsonParser.parseString(info.result).getAsJsonObject().get("resultObj").getAsString();
                    }

                    public void onFailure(HttpException error, String msg) {
                        token[0] = "";
                    }
                });
        // HttpUtils posts its callbacks to the main looper, so the token is set only while that
        // looper runs and the condition is polled until then.
        await(() -> token[0] != null);
        // Committed before manager() builds the activity, so the token and type are there whenever
        // the activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("usrInfo", 0).edit()
                .putString("GUIDE_TOKEN", token[0]).putString("type", "10").putString("status", "30").commit();
    }

    private TravelManagerActivity manager(int rows) {
        guideLoggedIn();
        TravelManagerActivity manager = Robolectric.buildActivity(TravelManagerActivity.class).setup().get();
        list = manager.findViewById(R.id.travel_manager_list);
        // Both counts are checked because the adapter can hold the data before layout has made the
        // row views that row() returns.
        await(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return manager;
    }

    private LookXingChengDanDataList record(int position) {
        // Reads the adapter's own list, so status changes and removals show here without
        // rebinding.
        return ((SwipeMenuAdapter) list.getAdapter()).getDataList().get(position);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(View view, int action, float x) {
        // Down and event time are equal, y is fixed at 10 inside the row, and metaState is 0.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
        // Sent to the row itself, so the RecyclerView's own touch interception is bypassed.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the row from x=300 to x=60, then lets go. */
    private static void swipeLeft(View row) {
        touch(row, MotionEvent.ACTION_DOWN, 300);
        // Twelve moves of 20 px (280, 260 … 60), a 240 px drag in all.
        for (float x = 280; x >= 60; x -= 20) {
            touch(row, MotionEvent.ACTION_MOVE, x);
        }
        touch(row, MotionEvent.ACTION_UP, 60);
    }

    @Test
    public void createdPageSkipsUploadsPhotosAndCloses() {
        Intent created = new Intent().putExtra("travelId", "11");
        // Every button finishes the page, so a fresh page is built for each one.
        AddTravelSucessActivity page = Robolectric.buildActivity(AddTravelSucessActivity.class, created).setup().get();
        click(page, "跳过");
        assertTrue(page.isFinishing());
        assertEquals(TravelManagerActivity.class.getName(), nextStarted().getComponent().getClassName());

        page = Robolectric.buildActivity(AddTravelSucessActivity.class, created).setup().get();
        click(page, "上传照片");
        assertTrue(page.isFinishing());
        ZhaoPianManagerActivity photos = follow(ZhaoPianManagerActivity.class);
        // The travelId extra "11" must reach the photo screen's header.
        assertEquals("旅行记录：11", ((TextView) photos.findViewById(R.id.tv_zhaopian_travel_id)).getText().toString());

        page = Robolectric.buildActivity(AddTravelSucessActivity.class, created).setup().get();
        click(page, "返回");
        assertTrue(page.isFinishing());
    }

    @Test
    public void managerListsTheGuidesRecordsAndSubmitsTheDraft() {
        manager(3);
        assertEquals("韩国团", ((TextView) row(0).findViewById(R.id.tv_tuanhao)).getText().toString());
        assertEquals("2026-12-10 09:30", ((TextView) row(0).findViewById(R.id.tv_dida_time)).getText().toString());
        assertEquals("5", ((TextView) row(0).findViewById(R.id.tv_zhaopian_number)).getText().toString());
        assertEquals("12", ((TextView) row(0).findViewById(R.id.tv_tuandui_renshu)).getText().toString());
        // Row 0 is the record with status 60, and its submit button is visible.
        assertEquals(60, record(0).getStatus());

        row(0).findViewById(R.id.bt_tijiao).performClick();
        // Submitting must change the adapter's record to status 50, after which the row is rebound
        // with the submit button gone.
        await(() -> record(0).getStatus() == 50);
        assertEquals(View.GONE, row(0).findViewById(R.id.bt_tijiao).getVisibility());
    }

    @Test
    public void rowsShowTheirStatus() {
        manager(3);
        // One row per record: icon resource, submit button visibility, photo-tally visibility.
        int[][] expected = {{R.drawable.caogao, View.VISIBLE, View.VISIBLE}, {R.drawable.tijiao, View.GONE, View.VISIBLE},
                {R.drawable.zuofei, View.VISIBLE, View.GONE}};
        for (int i = 0; i < 3; i++) {
            ImageView icon = row(i).findViewById(R.id.iv_tijiao_travel);
            // The shadow reports the resource the drawable was loaded from, so the icon is checked
            // by resource id.
            assertEquals(expected[i][0], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(expected[i][1], row(i).findViewById(R.id.bt_tijiao).getVisibility());
            assertEquals(expected[i][2], row(i).findViewById(R.id.ry_kongzhi).getVisibility());
        }
        // the cancelled record's row, reused for the submitted one, shows its photo tally again
        SuperViewHolder reused = (SuperViewHolder) list.findViewHolderForAdapterPosition(2);
        ((SwipeMenuAdapter) list.getAdapter()).onBindViewHolder(reused, 1);
        // If onBindViewHolder only hid the tally and never set it visible again, the GONE left by
        // record 2 would stay here.
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.ry_kongzhi).getVisibility());
    }

    @Test
    public void deleteOpenAndPhotosOfARecord() {
        manager(3);
        row(1).findViewById(R.id.rl_zhaopian_tongji).performClick();
        ZhaoPianManagerActivity photos = follow(ZhaoPianManagerActivity.class);
        assertEquals("旅行记录：12", ((TextView) photos.findViewById(R.id.tv_zhaopian_travel_id)).getText().toString());

        row(1).findViewById(R.id.lv_travel_manager_layout).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewAndH5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").contains("id=12"));

        row(2).findViewById(R.id.btnDelete).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        // Ids 11 and 12 are left in order, so only the third record was removed.
        assertEquals(11, record(0).getId());
        assertEquals(12, record(1).getId());
    }

    @Test
    public void swipeRevealsTheMenuOnlyWhenEnabledAndTapsStillReachTheRow() {
        manager(3);
        SwipeMenuView draft = (SwipeMenuView) row(0);
        SwipeMenuView submitted = (SwipeMenuView) row(1);
        int menuWidth = draft.findViewById(R.id.bt_tijiao).getWidth() + draft.findViewById(R.id.btnDelete).getWidth();
        // A zero width would make the scroll check below pass even for a row that never opened.
        assertTrue(menuWidth > 0);

        swipeLeft(submitted);
        // The submitted row does not scroll, while the draft row opens by exactly the two buttons'
        // width, not by the 240 px dragged.
        assertEquals(0, submitted.getScrollX());
        swipeLeft(draft);
        assertEquals(menuWidth, draft.getScrollX());

        // a tap on a closed row's content opens the record
        touch(submitted, MotionEvent.ACTION_DOWN, 100);
        touch(submitted, MotionEvent.ACTION_UP, 100);
        // View posts its click on ACTION_UP, so the looper must run before the started intent
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nextStarted().getStringExtra("URL").contains("id=12"));
    }
}
