/*
 * Checks whether a newer app version than the installed one is offered, asks the user, then
 * downloads the package on a background thread and hands it to the system installer. isUpdate
 * compares the given version code with the installed package's and opens a notice dialog;
 * accepting it opens a non-cancelable progress dialog, which starts the download. The worker
 * thread reports to UpgradeHandler through messages: DOWN_UPDATE with a percent in arg1,
 * UPDATE_OVER at end of stream, and UPGRADE_ERROR with a text in obj. Because pb, tv and
 * mDownloadDialog are only set by showDownloadDialog, the handler relies on that method having run
 * first.
 */
package utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seltanix.activity.silkstreetmember.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManger {
    /**
     * These three what-codes are the only messages the download thread sends; each matches one
     * case in handleMessage.
     */
    public static final int UPDATE_OVER = 0;// 下载完成
    public static final int DOWN_UPDATE = 1;// 下载中
    public static final int UPGRADE_ERROR = -1;// 下载错误
    private Context mContext;
    private ProgressBar pb;
    private TextView tv;
    private String mVersion_desc;// 最新版本的描述
    private String mVersion_code;// 新版本code
    /**
     * Static, so it is shared by every instance and holds the last percent shown by any of them.
     */
    public static int loading_process;

    private String apkUrl;
    private String mSavePath;
    private AlertDialog mDownloadDialog;

    private String mApkPath;
    /**
     * Read by the download loop before each read and written by cancleDown from another thread.
     */
    private boolean mIsCancel = false;

    @SuppressLint("HandlerLeak")
    private Handler UpgradeHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    // The progress dialog is dismissed before the installer starts so it does not
                    // stay over the finishing activity.
                    case UPDATE_OVER:
                        // 隐藏当前下载对话框
                        mDownloadDialog.dismiss();
                        // 安装 APK 文件
                        installApk();
                        break;
                    case DOWN_UPDATE:
                        updateProgress(msg);
                        break;
                    case UPGRADE_ERROR:
                        //隐藏当前下载对话框
                        mDownloadDialog.dismiss();
                        onUpdateError(msg);
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * arg1 is the percent worked out in the download loop, e.g. 512000 of 1024000 bytes gives 50,
     * shown as the have_downloaded text followed by "50%".
     */
    protected void updateProgress(Message msg) {
        pb.setProgress(msg.arg1);
        loading_process = msg.arg1;
        tv.setText(mContext.getString(R.string.have_downloaded) + loading_process + "%");
    }


    /**
     * 调用系统自带方法安装APK文件
     */
    protected void installApk() {
        // If the file is missing nothing happens; otherwise the APK MIME type sends the file to
        // the system package installer, and mContext must be an Activity because it is cast to
        // finish it.
        File apkFile = new File(mApkPath);
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("file://" + apkFile.toString());
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        }
    }

    /**
     * 当APK下载遇到异常时的处理
     *
     * @param msg
     */
    public void onUpdateError(Message msg) {
        // With no obj the text stays null and the toast is shown with that null text.
        String desc = null;
        if (msg.obj != null) {
            desc = msg.obj.toString();
        }
        Toast.makeText(mContext, desc, Toast.LENGTH_LONG).show();
    }

    // 下载dialog
    public void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.check_new_version_message));
        // pb and tv come from this layout and are the views updateProgress writes to.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_loadapk, null);
        if (ll != null) {
            pb = (ProgressBar) ll.findViewById(R.id.down_pb);
            tv = (TextView) ll.findViewById(R.id.tv);
        }
        builder.setView(ll);
        // Not cancelable, so the back key cannot close it while the download runs.
        builder.setCancelable(false);
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
        // The download starts only after the dialog exists, so the handler always finds
        // mDownloadDialog set.
        downloadAPK();
    }

    /**
     * 设置是否取消下载apk
     *
     * @param isCancel
     */
    public void cancleDown(boolean isCancel) {
        // Setting true makes the loop stop before its next read; the partial file is closed and
        // neither UPDATE_OVER nor UPGRADE_ERROR is sent.
        this.mIsCancel = isCancel;
    }

    /**
     * Field initialisers run before the constructor body, so this value is already set when the
     * constructor builds mSavePath from it.
     */
    private String sdPath = Environment.getExternalStorageDirectory() + File.separator;

    public UpdateManger(Context context, String apkurl, String savepath, String versionDesc, String versionCode) {
        this.mContext = context;
        this.apkUrl = apkurl;
        this.mSavePath = sdPath + savepath;
        this.mVersion_desc = versionDesc;
        this.mVersion_code = versionCode;
        // The APK path is the save directory plus a fixed file name, e.g. savepath "update" gives
        // the external storage root, then "update", then that name.
        this.mApkPath = mSavePath + File.separator + "xiushuijieinstallapp";
    }

    public void isUpdate(String packName) {
        // A non-numeric mVersion_code makes parseInt throw NumberFormatException out of this
        // method.
        int versionCode = Integer.parseInt(mVersion_code);
        // If the package is not found this stays 0, so any positive offered code opens the notice.
        int currentversion = 0;
        try {
            currentversion = mContext.getPackageManager().getPackageInfo(packName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only a strictly higher code prompts: offered 12 against installed 11 shows the dialog,
        // 11 against 11 does nothing.
        if (versionCode > currentversion) {
            showNoticeDialog();
        }
    }

    /**
     * * 有新版本，提示用户是否下载进行更新
     */
    protected void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        String updatemsg = "软件有更新，要下载安装吗？" + "\n" + mVersion_desc;
        builder.setMessage(updatemsg);

        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //隐藏
                dialog.dismiss();
                showDownloadDialog();
            }
        });
        builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //隐藏
                dialog.dismiss();
            }
        });
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        AlertDialog noticeDialog = builder.create();
        noticeDialog.show();
    }

    /**
     * 下载真正的APK
     */
    private void downloadAPK() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 判断SD卡是否存在，并且是否具有读写权限
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // 保存目录
                        File file = new File(mSavePath);
                        // 判断文件目录是否存在
                        if (!file.exists()) {
                            // mkdir creates only the last level of the path.
                            file.mkdir();
                        }
                        // 连接下载地址
                        HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        // The size comes from the response header and is the divisor for every
                        // percent below.
                        int length = conn.getContentLength();//获取文件大小
                        File apkFile = new File(mApkPath);
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte buf[] = new byte[1024];
                        while (!mIsCancel) {
                            int numread = is.read(buf);
                            count += numread;
                            // 下载进度
                            Message msg = UpgradeHandler.obtainMessage(DOWN_UPDATE);
                            // The product is taken as long because count times 100 passes the int
                            // range once count passes about 21 million bytes; e.g. 300000 of
                            // 1200000 bytes gives 25.
                            msg.arg1 = (int) (count * 100L / length);
                            UpgradeHandler.sendMessage(msg);
                            // read returns -1 at end of stream; breaking here keeps that -1 from
                            // reaching write.
                            if (numread < 0) {
                                UpgradeHandler.sendEmptyMessage(UPDATE_OVER);
                                break;
                            }
                            // 写入文件
                            fos.write(buf, 0, numread);
                        }
                        // Reached both at end of stream and after a cancel.
                        fos.flush();
                        fos.close();
                        is.close();
                    } else {
                        Message msg = UpgradeHandler.obtainMessage(UPGRADE_ERROR);
                        msg.obj = mContext.getString(R.string.sdcard_error);
                        UpgradeHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in connecting, reading or writing ends up here and is shown as
                    // the check_new_version_exception text.
                    Message msg = UpgradeHandler.obtainMessage(UPGRADE_ERROR);
                    msg.obj = mContext.getResources().getString(R.string.check_new_version_exception);
                    UpgradeHandler.sendMessage(msg);
                }
            }
        }).start();
    }
}
