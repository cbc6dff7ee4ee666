/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.vellelio.latest;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.vellelio.latest.permission.C2D_MESSAGE";
    }
}
