/*
 * Checks the bill lists on the merchant and promoter homes. Each test logs in through the real
 * login screen, follows to the home it starts and waits until the list adapter holds the expected
 * count. View ids are looked up by name with a merchant or promoter prefix, so one helper serves
 * both screens. Rows are built straight from the adapter and read through their text views and
 * head images. The last test also stops the backend and restarts it in finally.
 */
package com.seltanix.activity.silkstreetmember;

import static com.seltanix.activity.silkstreetmember.AppHost.await;
import static com.seltanix.activity.silkstreetmember.AppHost.follow;
import static com.seltanix.activity.silkstreetmember.AppHost.toast;
import static com.seltanix.activity.silkstreetmember.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeBillsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    /** Logs in on the real login screen, then opens the home it starts, and waits for its bills. */
    private ListView home(Class<? extends Activity> loginScreen, String prefix, String mobile,
                          Class<? extends Activity> homeScreen, int bills) {
        Activity login = Robolectric.buildActivity(loginScreen).setup().get();
        type(login, id(login, prefix + "_userName"), mobile);
        type(login, id(login, prefix + "_userPwd"), "123456");
        ((CheckBox) login.findViewById(id(login, prefix + "_accept_cb"))).setChecked(true);
        AppHost.click(login, "登录");
        // Login success is seen as the login activity finishing; only then is the started home
        // followed.
        await(login::isFinishing);
        Activity home = follow(homeScreen);
        ListView list = home.findViewById(id(home, prefix + "_home_list"));
        // An exact count is required: 5 merchant bills or 3 promoter bills in these tests.
        await(() -> list.getAdapter().getCount() == bills);
        return list;
    }

    /**
     * getIdentifier returns 0 when no id has that name, for example when a suffix is mistyped.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static View row(ListView list, int position) {
        // Passing null as convertView asks the adapter for a new row rather than a recycled one.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Drawable image(View row, int id) {
        ImageView image = row.findViewById(id);
        // The drawable may arrive after the row is built, so it is awaited.
        await(() -> image.getDrawable() != null);
        return image.getDrawable();
    }

    @Test
    public void merchantHomeShowsTheMerchantsOwnBills() {
        ListView list = home(MerchantLoginActivity.class, "merchant", "13800000001", MerchantMainActivity.class, 5);
        View row = row(list, 0);
        assertEquals("张导游", text(row, R.id.merchant_home_name));
        assertEquals("来自导游", text(row, R.id.merchant_home_name_type));
        assertEquals("2026-12-01 10:00:00", text(row, R.id.merchant_home_time));
        // Amounts are shown with a leading space and a sign, for example " + 128.50".
        assertEquals(" + 128.50", text(row, R.id.merchant_home_money));
        assertEquals(BitmapDrawable.class, image(row, R.id.iv_merchant_head).getClass());
    }

    @Test
    public void promoterHomeShowsThePromotersOwnBills() {
        ListView list = home(PromoterLoginActivity.class, "promoter", "13800000002", PromoterMainActivity.class, 3);
        View row = row(list, 0);
        assertEquals("S1001", text(row, R.id.promoter_home_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.promoter_home_laizi).getVisibility());
        assertEquals("2026-12-01 09:00:00", text(row, R.id.promoter_home_time));
        assertEquals(" + 20.00", text(row, R.id.promoter_home_money));
        assertEquals(BitmapDrawable.class, image(row, R.id.iv_promoter_head).getClass());
    }

    @Test
    public void rowsShowOriginSignAndShopCodeByTheirValues() throws Exception {
        ListView merchant = home(MerchantLoginActivity.class, "merchant", "13800000001", MerchantMainActivity.class, 5);
        // Row i expects {origin label, amount text}, with an empty string where that row shows
        // nothing: row 3 has no amount and row 4 has no origin.
        String[][] expected = {{"来自导游", " + 128.50"}, {"来自商户", " - 66.00"}, {"来自推广员", " + 5.25"},
                {"来自会员", ""}, {"", " - 1.00"}};
        for (int i = 0; i < expected.length; i++) {
            View row = row(merchant, i);
            assertEquals(expected[i][0], text(row, R.id.merchant_home_name_type));
            assertEquals(expected[i][1], text(row, R.id.merchant_home_money));
        }
        // a logo the server does not have: the load-failed image
        Drawable missing = image(row(merchant, 2), R.id.iv_merchant_head);
        // The drawable is compared by the resource it was created from.
        assertEquals(R.drawable.nullimage, shadowOf(missing).getCreatedFromResId());

        ListView promoter = home(PromoterLoginActivity.class, "promoter", "13800000002", PromoterMainActivity.class, 3);
        // Row 1 of the promoter list hides the origin label and shows an empty shop code.
        View emptyShop = row(promoter, 1);
        assertEquals(View.GONE, emptyShop.findViewById(R.id.promoter_home_laizi).getVisibility());
        assertEquals("", text(emptyShop, R.id.promoter_home_name));
        assertEquals(" - 3.46", text(emptyShop, R.id.promoter_home_money));
        assertEquals("", text(row(promoter, 2), R.id.promoter_home_money));

        // Builds the merchant home with the server stopped; finally restarts the server even if
        // the timeout toast never comes.
        BackendServer.stop();
        try {
            Robolectric.buildActivity(MerchantMainActivity.class).setup();
            await(() -> "网络连接超时，请稍后再试".equals(toast()));
        } finally {
            AppHost.startBackend();
        }
    }
}
