/*
 * Holds network settings: both roots read the workershome.server system property or fall back to a
 * fixed host, and SYS_ROOT adds api/.
 */
package com.raldeno.workershome.network;

public class DemoConfig {

    public static final boolean DEBUG = true;
    public static final String SYS_ROOT = System.getProperty("workershome.server", "http://www.service.example/") + "api/";
    public static final String SYS_ROOT2 = System.getProperty("workershome.server", "http://www.service.example/");

    public static boolean DEBUG2 = false;

}
