/*
 * Shared mutable statics that other classes read and write directly. DEVICE_CHAGED counts emulator
 * change events; the device listener sets it back to zero on every second event.
 */
package com.cognizant.framework;

/**
 * This class keeps track Constants used by the Emulators.
 */
public class Const {

    public static int TIME2GET_DEVICES = 2000;

    public static int DEVICE_TIME_OUT = 5000;

    public static int TIME_DELAY = 1000;

    public static int TIME_INTERVAL = 100;

    public static int DEVICE_CHAGED = 0;

    public static boolean flagAPKInstall = false;

    public static boolean isApkUnInstallSucces = false;
 
    public static boolean flagWebLoad = false;    

    public static boolean flagAPKOpen = false;

    public static boolean isApkInstallSucces = false;

    public static boolean isAllpagesSnapTaken = false;

    public static String apkInstallResult = "";

    public static String apkUnInstallResult = "";

}
