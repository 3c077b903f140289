/*
 * Exposes the app's one custom permission name as a string constant.
 */
package com.zentalor.qiming;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.zentalor.qiming.permission.JPUSH_MESSAGE";
    }
}
