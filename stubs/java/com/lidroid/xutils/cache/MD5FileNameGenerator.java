/*
 * Stand-in for xUtils 2 (not served by any registry): the cache file name is the MD5 hex of the key.
 */
package com.lidroid.xutils.cache;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5FileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }
}
