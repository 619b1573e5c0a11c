/*
 * Starts a named Android virtual device, or uses one already running, waits for it to finish
 * booting, then sends a key event over adb to the chosen serial. main dispatches on the isDevice
 * string: "true" or empty goes straight to saveSnapshotDDMS, and "false" goes through
 * executeAVDListOpener. That method launches the emulator unless checkEmulator already sees it,
 * then polls until Globals.isChanged is set before calling saveSnapshotDDMS. saveSnapshotDDMS
 * starts a LogThread for the serial and waits until that thread reports boot or the listener
 * reports a disconnect. Static helpers stop the adb server or kill emulator and adb processes
 * found in Windows tasklist output.
 */
package com.cognizant.framework;

import allocator.Allocator;

import com.android.ddmlib.IDevice;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *This class keeps start the Android Emulators.
 */

public class Emulators {

    private static LogThread thread;
    private static boolean checkforDisConnect = false;
    /**
     * Reassigned by each method, but every AndroidDeviceInfo shares the same static bridge, so a
     * new instance only refreshes the device array.
     */
    private static AndroidDeviceInfo newDeviceInfo ;
    /**
     * An instance field, and main creates a new Emulators on each call, so the retry count starts
     * at zero for every call.
     */
    private int totalInitialDisconnect = 0;
    private static int counter;
    private static String[] strSplits;
    public static String selectedDeviceName=null;

    public static void main(String isDevice, String Devicename, String ToolName, String APKPath) {

        // Any isDevice value other than "true", empty or "false" does nothing.
        if (isDevice.equals("true") || (isDevice.equals("")) ) {
        new Emulators().saveSnapshotDDMS(Devicename,ToolName, APKPath);
         } else if (isDevice.equals("false")) {
         System.out.println(" Emulators main false");
         new Emulators().executeAVDListOpener(Devicename, ToolName, APKPath);

        }
    }

    private  void executeAVDListOpener(String avdToOpen,String ToolName,String APKPath) {
        System.out.println("executeAVDListOpener");
        // When checkEmulator reports "Open", the whole method is skipped, including the boot wait.
        if(!checkEmulator(avdToOpen,ToolName,APKPath).equals("Open")){
        boolean initialDisconnectFlag = false;
        // Stops the adb server before the emulator is launched.
        restart();

       String strStartAvd = Globals.strEmulatorPath + " -avd "+ avdToOpen+ " -no-boot-anim -http-proxy http://"+ Allocator.ProxyUserName + ":"+Allocator.ProxyPassword+"@"+ Allocator.ProxyName + ":"+Allocator.ProxyPort;
            // The proxy password is masked in the printed command
            System.out.println(Globals.strEmulatorPath + " -avd "+ avdToOpen+ " -no-boot-anim -http-proxy http://"+ Allocator.ProxyUserName + ":****@"+ Allocator.ProxyName + ":"+Allocator.ProxyPort);
            Globals.CmdExecOut(strStartAvd);
        int value = 0;
        Globals.emulatorWait(3000);
        // The loop ends when Globals.isChanged becomes true, either from the device listener's
        // every-second-change rule or from the zero-device check below, or it breaks after more
        // than 15 polls while still not connected. Each poll first waits emulatorWait(6000). If
        // the device is connected but isChanged never turns true, the loop keeps polling past 15
        // and prints "Device Connection failed" on each pass.
        while (!Globals.isChanged) {
            System.out.println("waiting for connection : " + Globals.isChanged);
            value++;
            Globals.emulatorWait(6000);
            newDeviceInfo = new AndroidDeviceInfo();
            newDeviceInfo.getAndroidDevices();
            // checkforDisConnect makes the zero-device check run once per launch; it is reset
            // after the loop.
            if (!checkforDisConnect && newDeviceInfo.isConnected()) {
                checkforDisConnect = true;
                if (newDeviceInfo.getNumAndroidDevices() <= 0) {
                    Globals.isChanged = true;
                    System.out.println("unable to open Emulator");
                }
                System.out.println("connected in adb");
            }
            if (!newDeviceInfo.isConnected() && checkforDisConnect) {
                System.out.println("device disconnected");
            }
            if (value > 15) {
                System.out.println(newDeviceInfo.isConnected());
                if (!newDeviceInfo.isConnected()) {
                    System.out.println("Device is not connected");
                    initialDisconnectFlag = true;
                    break;
                }
                System.out.print("Device Connection failed");
            }
        }
        checkforDisConnect = false;
        // A status change clears the flag, waits again, then runs the boot wait and unlock through
        // saveSnapshotDDMS.
        if (Globals.isChanged) {
            System.out.println("status changed");
            Globals.isChanged = false;
            Globals.emulatorWait(6000);
            try {
                saveSnapshotDDMS(avdToOpen,ToolName, APKPath);
            } catch (Exception ex) {
                Logger.getLogger(Emulators.class.getName()).log(
                        Level.SEVERE, null, ex);
            }
        }
        Globals.isChanged = false;
        // A launch that ended disconnected is retried by recursion while fewer than 2 retries have
        // been made, so there are at most 3 launches in all; after that only the advice message is
        // printed.
        if ((initialDisconnectFlag) && (totalInitialDisconnect < 2)) {
            totalInitialDisconnect++;
            initialDisconnectFlag = false;
            executeAVDListOpener(avdToOpen,ToolName,APKPath);
        } else if (initialDisconnectFlag) {
            System.out.println("The Selected AVD is always disconnected from the Android debug bridge, So delete the AVD and Re-create it to work properly");
        }
        try {
            // A fixed 20000 ms pause ends every run, including each run that returns from a retry.
            Thread.sleep(20000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        }        

    }

     public  void saveSnapshotDDMS(String avdName, String ToolName, String APKPath) {
        newDeviceInfo = new AndroidDeviceInfo();
        newDeviceInfo.getAndroidDevices();
       
        // getSerialNumber gives the index of the first device whose name contains avdName, or 0
        // when none matches, so with no match the first device is used; with no devices at all,
        // getAvdAtIndex(0) throws.
        int avdNum = newDeviceInfo.getSerialNumber(avdName);
        Globals.isBufferFailed = false;
        // The boot flag is cleared before the new LogThread starts, so the wait below depends on
        // this run's thread setting it.
        LogThread.setEmulatorBoot(false);
        thread = new LogThread(newDeviceInfo.getAvdAtIndex(avdNum));
        thread.start();
        counter = 0;
        // The loop also ends when the listener clears the connected flag on an emulator
        // disconnect; each pass waits emulatorWait(5000).
        while (!LogThread.isEmulatorBoot() && newDeviceInfo.isConnected()) {
            counter++;
            System.out.println("waiting for emulator to boot completely :" + counter);
            Globals.emulatorWait(5000);
         }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Sends key event 82 through adb shell input to the chosen serial; the printed message
        // calls this unlocking the device.
        String strUnlock=Globals.strAdb_path+ " -s "+ newDeviceInfo.getAvdAtIndex(avdNum)+" shell input keyevent 82" ;
        Globals.CmdExecOutAndProcess(strUnlock);
        // Holds the serial of the chosen device, not the AVD name, for other classes to read.
        selectedDeviceName=newDeviceInfo.getAvdAtIndex(avdNum);
        System.out.println("Unlocking the device :" + newDeviceInfo.getAvdAtIndex(avdNum));
        if(ToolName.equals("Appium")){
        }
    }

    public static void killEmulator() {
        System.out.println("Killing Emulators");
        killADB();
        // tasklist in LIST format prints one "Field: value" per line; the line after each match is
        // treated as the PID line, and the text after its colon is the PID passed to taskkill with
        // /t.
        String strTaskList = "tasklist.exe /v /FO LIST";
        String[] strSplit = null;
        try {
            Process child = Runtime.getRuntime().exec(strTaskList);

            BufferedReader in = new BufferedReader(new InputStreamReader(
                    child.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.contains("emulator-arm")) {
                    String PID = in.readLine();
                    strSplit = PID.split(":");
                    String strKill = "taskkill /f /pid " + strSplit[1].trim() + " /t";
                    Globals.CmdExecOut(strKill);
                }
            }
            in.close();
        } catch (Exception e) {
            // Any failure is swallowed with no output.
            e.getStackTrace();
        }
    }
 public static void killADB() {
        System.out.println("killADB");
        String strTaskList = "tasklist.exe /v /FO LIST";
        String[] strSplit = null;
        try {
            Process child = Runtime.getRuntime().exec(strTaskList);

            BufferedReader in = new BufferedReader(new InputStreamReader(
                    child.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.contains("adb.exe")) {
                    String PID = in.readLine();
                    strSplit = PID.split(":");
                    String strKill = "taskkill /f /pid " + strSplit[1].trim() + " /t";
                    Globals.CmdExecOut(strKill);
                    // Waits 4000 ms after each kill before reading the next line.
                    LogThread.sleep(4000);
                }
            }
            in.close();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
    public static void restart() {
        try {
            String strStartfwd = "adb kill-server";
            // Runs "adb" as a bare command name rather than through Globals.strAdb_path.
            Globals.CmdExecOutAndProcessUninstall(strStartfwd);
            return;
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Returns "Open" when any bridge device name contains avdToOpen, and an empty string otherwise
     * or after an exception.
     */
    public static String checkEmulator(String avdToOpen,String ToolName,String APKPath) {
        System.out.println("Check Emulator");
      String EmulatorStatus="";
        try {
            newDeviceInfo = new AndroidDeviceInfo();
            IDevice[] devices = newDeviceInfo.getAndroidDevices();
            boolean flag=false;
            for(int idx=0;idx<devices.length;idx++){
                // This is a substring test, so e.g. avdToOpen "Nexus" also matches a device named
                // "Nexus_5".
                if(devices[idx].getName().contains(avdToOpen)){
                 flag = true;      
                 break;
                }
            }
             if(!flag) {
              System.out.println("Emulator Closed");
            }else{
                System.out.println("Already Open");                
                EmulatorStatus="Open";
            }
            
        } catch (Exception e) {
            e.getStackTrace();
        }
         return EmulatorStatus;
    }

}
