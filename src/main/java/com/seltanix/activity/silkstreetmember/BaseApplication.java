/*
 * On process start, keeps static references to itself and to the application context for code that
 * has no Context at hand, and starts the JPush SDK in debug mode. Image loading shares one
 * BitmapUtils, which bitmapGlobalConfig builds on its first call and returns on every later call.
 */
package com.seltanix.activity.silkstreetmember;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.cache.MD5FileNameGenerator;

import utils.FileUtils;

public class BaseApplication extends Application {
    public static Context context;
    private BitmapUtils bitmapUtils;
    private static BaseApplication application;
    private static final String TAG = "JPush";

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        context = getApplicationContext();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);     //初始化sdk
    }

    public static BaseApplication getInstance() {
        return application;
    }


    public BitmapUtils bitmapGlobalConfig() {
        if (bitmapUtils == null) {
            // The memory cache is 8 MB (8 * 1024 * 1024 = 8,388,608 bytes) and the disk cache is
            // 100 MB, kept under the app's image directory.
            bitmapUtils = new BitmapUtils(getApplicationContext(), FileUtils.getImagePath(), 8 * 1024 * 1024, 100 * 1024 * 1024);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.nullimage);  // 加载失败图片
            bitmapUtils.configDefaultCacheExpiry(604800000L);  // 缓存7天
            bitmapUtils.configDefaultShowOriginal(false);  // 禁止显示原图
            // scaleDown(3) divides each screen dimension by 3; for example, a 1080x1920 screen
            // caps decoded images at 360x640.
            bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(getApplicationContext()).scaleDown(3));  // 设置全局图片显示最大尺寸
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);  // 设置图片显示的Bitmap.Config
            bitmapUtils.configDiskCacheFileNameGenerator(new MD5FileNameGenerator());  // 设置缓存文件名
            bitmapUtils.configThreadPoolSize(5);
        }
        return bitmapUtils;

    }
}
