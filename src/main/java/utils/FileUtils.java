/*
 * Returns the path of an "images" folder in the app cache directory, without creating the folder.
 */
package utils;

import com.seltanix.activity.silkstreetmember.BaseApplication;

import java.io.File;

/**
 * 文件路径工具类
 */
public class FileUtils {

    /**
     * 图片缓存目录
     */
    public static String getImagePath() {
        return new File(BaseApplication.context.getCacheDir(), "images").getPath();
    }
}
