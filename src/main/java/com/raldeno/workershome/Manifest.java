/*
 * Holds one custom permission name string, JPUSH_MESSAGE, in a nested permission class.
 */
package com.raldeno.workershome;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.raldeno.workershome.permission.JPUSH_MESSAGE";
    }
}
