/*
 * Holds the app's custom permission name as a constant for code references.
 */
package com.britetec.qcxy;

public final class Manifest {
    public static final class permission {
          /* permission definitions */
          public static final java.lang.String JPUSH_MESSAGE = "com.britetec.qcxy.permission.JPUSH_MESSAGE";
    }
}
