/*
 * Stand-in for the JPush push service SDK (a push service, not rebuilt): the answer to
 * setAliasAndTags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
