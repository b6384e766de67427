/*
 * Stand-in for the JPush push service SDK (a push service, not rebuilt): no messages are pushed.
 * setAliasAndTags keeps the alias and tags in the "jpush" preferences, as the device's
 * registration would, and answers the callback with code 0.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPush", "init " + context.getPackageName());
        }
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                .putString("alias", alias)
                .putString("tags", tags == null ? "" : TextUtils.join(",", tags))
                .commit();
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
