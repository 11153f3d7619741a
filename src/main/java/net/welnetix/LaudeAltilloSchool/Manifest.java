/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package net.welnetix.LaudeAltilloSchool;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "net.welnetix.LaudeAltilloSchool.permission.C2D_MESSAGE";
    }
}
