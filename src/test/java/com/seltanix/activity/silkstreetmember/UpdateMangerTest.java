/*
 * Robolectric tests of UpdateManger's update flow on a MainNewActivity screen, with external
 * storage mounted in setUp. A version code of 2 brings up a notice, and its positive button opens
 * a download dialog. The downloaded file is written to external storage, the progress text reads
 * "已下载N%", and then an install intent starts and the screen finishes. Version code 1 shows no
 * dialog. Unmounted storage and a URL that cannot be fetched each close the download dialog with
 * their own toast and leave the screen open.
 */
package com.seltanix.activity.silkstreetmember;

import static com.seltanix.activity.silkstreetmember.AppHost.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import utils.UpdateManger;

@RunWith(RobolectricTestRunner.class)
public class UpdateMangerTest {

    /**
     * The payload compared byte for byte with the test resource /backend/upload/logo/tea.png, so
     * the backend must serve that file here.
     */
    private static final String SERVED = "http://www.market.example/ctower-upload/logo/tea.png";
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen = Robolectric.buildActivity(MainNewActivity.class).setup().get();
    }

    /** Asks for an update to the version code from the url and presses 更新 on the notice. */
    private AlertDialog update(String url, String versionCode) {
        new UpdateManger(screen, url, "silkstreet", "修复已知问题", versionCode).isUpdate(screen.getPackageName());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click so the download dialog is already the latest one when
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(notice.isShowing());
        return download;
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        AlertDialog download = update(SERVED, "2");
        ProgressBar progress = download.findViewById(R.id.down_pb);
        TextView text = download.findViewById(R.id.tv);
        // The dialog closes once the download ends, so the checks below see the final progress and
        // file.
        await(() -> !download.isShowing());
        assertTrue(progress.getProgress() > 0);
        assertTrue(text.getText().toString().matches("已下载\\d+%"));

        // The folder is the same "silkstreet" name passed to UpdateManger.
        File apk = new File(Environment.getExternalStorageDirectory(), "silkstreet/xiushuijieinstallapp");
        try (InputStream served = getClass().getResourceAsStream("/backend/upload/logo/tea.png")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        Intent install = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk, install.getData().toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noNewerVersionUnmountedStorageAndAFailedDownload() {
        new UpdateManger(screen, SERVED, "silkstreet", "", "1").isUpdate(screen.getPackageName());
        // No dialog was shown earlier in this test, so a null result means version 1 showed none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        AlertDialog download = update(SERVED, "2");
        await(() -> !download.isShowing());
        // With storage unmounted the download dialog still opens and closes, and the failure shows
        // only as the sdcard_error toast.
        assertEquals(screen.getString(R.string.sdcard_error), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AlertDialog failed = update("http://www.market.example/ctower-upload/none.apk", "2");
        await(() -> !failed.isShowing());
        assertEquals(screen.getString(R.string.check_new_version_exception), ShadowToast.getTextOfLatestToast());
        // A failed download does not finish the screen, unlike the install path.
        assertFalse(screen.isFinishing());
    }
}
