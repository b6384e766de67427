/*
 * Stand-in for xUtils 2 (not served by any registry): names a disk cache file after its key.
 */
package com.lidroid.xutils.cache;

public interface FileNameGenerator {
    String generate(String key);
}
