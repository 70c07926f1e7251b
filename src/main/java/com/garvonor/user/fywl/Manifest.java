/*
 * Declares one permission-name string constant inside a nested permission class.
 */
package com.garvonor.user.fywl;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.galmetro.wulian.member.permission.JPUSH_MESSAGE";
    }
}
