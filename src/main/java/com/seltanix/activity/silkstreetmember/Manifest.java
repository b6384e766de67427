/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.seltanix.activity.silkstreetmember;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.seltanix.activity.silkstreetmember.permission.JPUSH_MESSAGE";
    }
}
