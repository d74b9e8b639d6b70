/*
 * Holds one process-wide IClassHelper in a static field; getClassHelper returns null until
 * setClassHelper runs.
 */
package api.aimandev.utils;

import api.aimandev.interfaces.IClassHelper;

public class ADUtils {

    private static IClassHelper classHelper;

    public static void setClassHelper(IClassHelper helper) {
        classHelper = helper;
    }

    public static IClassHelper getClassHelper() {
        return classHelper;
    }
}
