package com.cognizant.framework;

import com.android.ddmlib.AndroidDebugBridge;
import com.android.ddmlib.IDevice;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Vector;

/**
* This class keeps track of all the information of connected Emulators/devices.
*/
public class AndroidDeviceInfo extends Observable implements AndroidDebugBridge.IDeviceChangeListener {

    /**
     * All state here is static, so every instance shares one bridge, one device cache and one
     * connection flag.
     */
    private static HashMap DeviceHash = new HashMap();
    private static AndroidDebugBridge bridge = null;
    private static IDevice[] devices;
    private static boolean bridgeInitialised = false;
    private static final String ClassName = AndroidDeviceInfo.class.getName();
    private static boolean deviceConnected;

    public AndroidDeviceInfo() {
        // Only the first instance in the process creates the bridge. The flag is set even when
        // Init returns -1, so a failed start is never retried.
        if (!bridgeInitialised) {
            this.Init();
            bridgeInitialised = true;
        }
    }

    public boolean hasInitialDevice() {
        // Throws NullPointerException if createBridge never returned a bridge.
        return bridge.hasInitialDeviceList();
    }

    public boolean isConnected() {
        return deviceConnected;
    }

    /**
     * Refreshes the shared cache that every index-based getter below reads. Call it again after
     * devices come or go.
     */
    public IDevice[] getAndroidDevices() {

        devices = bridge.getDevices();
        return devices;
    }

    /**
     * This Method will return the names of the connected Android devices
     *
     * @return Vector of device names
     */
    public Vector<String> getConnectedAndroidDeviceName() {
        Vector<String> connectedDevices = new Vector<String>();
        getAndroidDevices();

        // getNumAndroidDevices counts the array fetched on the line above.
        for (int index = 0; index < getNumAndroidDevices(); index++) {
            
            System.out.println("Connected at " + index + ":" + getAvdName(index));
            connectedDevices.add(getAvdName(index));
        }

        return connectedDevices;
    }

    /**
     * This Method will return the index of the device with the given serial number
     *
     * @param strSerialNumber serial number of the device
     * @return index of the device, or -1 if not found
     */
    public int getDeviceIndex(String strSerialNumber) {

        devices = bridge.getDevices();

        if (devices.length == 0) {
            System.err.println("No devices found!");
            return -1;
        }
        for (int index = 0; index < devices.length; index++) {
            // The serial match ignores case. A null strSerialNumber throws NullPointerException.
            if (strSerialNumber.equalsIgnoreCase(devices[index].getSerialNumber())) {

                return index;
            }
        }
        return -1;
    }

    /**
     * This Method will return the Number of android device connected
     *
     * @return int
     */
    public int getNumAndroidDevices() {

        // This counts the cached array, so call getAndroidDevices first. Before any fetch it
        // throws NullPointerException.
        return devices.length;
    }

    /**
     * This Method will return the serial number of the connected Android device.
     *
     * @param index position of the device
     * @return String
     */
    public String getAvdAtIndex(int index) {

        // Valid indexes run from 0 to getNumAndroidDevices() - 1 of the last fetch. Others throw
        // ArrayIndexOutOfBoundsException.
        return devices[index].getSerialNumber();
    }

    /**
     * This Method will return true when the device is offline
     *
     * @param index position of the device
     * @return Boolean
     */
    public boolean AvdOnline(int index) {

        if (devices[index].isOffline()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * This Method will return the index of the device whose name contains the given name
     *
     * @param avdName name of the AVD
     * @return index of the device, or 0 if not found
     */
    public int getSerialNumber(String avdName) {

        for (int index = 0; index < getNumAndroidDevices(); index++) {

            // This is a substring match, so the first device whose name contains avdName wins.
            // With no match the caller gets 0, the first device's index.
            if (devices[index].getName().contains(avdName)) {
                return index;
            } else {
                continue;
            }

        }
        return 0;
    }

    /**
     * This Method will returns the name of the connected device
     *
     * @param index position of the device
     * @return String
     */
    public String getAvdName(int index) {
        return devices[index].getName();
    }

    /**
     * This Method will return the Android version details
     *
     * @param index position of the device
     * @return String
     */
    public String getAvdOSDetail(int index) {
        IDevice target = devices[index];

        // A property that is not loaded yet reads as null and shows as "null" in the text.
        return "<br>API LEVEL : " + target.getProperties().get("ro.build.version.sdk") + "</br>"
                + "SDK VERSION : " + target.getProperties().get("ro.build.version.release");

    }

    /**
     * This Method will return all properties about the device
     *
     * @param index position of the device
     * @param htmlReport report text to append to
     * @return String
     */
    public String printDeviceDetails(int index, String htmlReport) {

        IDevice target = devices[index];

        // Without loaded properties the report text comes back unchanged.
        if (target.arePropertiesSet()) {

            Map<String, String> mapAvdDetails = target.getProperties();

            Iterator<Map.Entry<String, String>> entries = mapAvdDetails.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                htmlReport = htmlReport + entry.getKey()
                        + "</td><td>" + entry.getValue() + "</td></tr><tr><td>";
            }
        } else {
            System.out.println("Propertise not set");
        }
        return htmlReport;

    }
    
    /**
     * This Method will return the device at the given index
     *
     * @param i position of the device
     * @return IDevice
     */
    public IDevice getDevice(int i) {
        return devices[i];
    }

    /**
     * This Method will return current local system date.
     *
     * @return String
     */
    private String getDate() {
        Calendar cal = new GregorianCalendar();

        // Calendar.MONTH counts from 0, so the third month appears as 2. Day and month are not
        // zero-padded.
        String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH))
                + "_" + String.valueOf(cal.get(Calendar.MONTH))
                + "_" + String.valueOf(cal.get(Calendar.YEAR));
        return date;
    }

    /**
     * This Method will initialise adb bridge to get connected device
     *
     * @return int
     */
    private int Init() {

        // init must run before createBridge. The false argument leaves client support off.
        AndroidDebugBridge.init(false);
        DeviceHash.clear();

        try {
            bridge = AndroidDebugBridge.createBridge(Globals.strAdb_path, false);

            int count = 0;

            // Polls every 10 ms, for at most 101 tries, then carries on even if the list never
            // arrived.
            while (bridge.hasInitialDeviceList() == false) {
                try {
                    Thread.sleep(10);
                    count++;
                } catch (InterruptedException e) {
                    // An interrupt returns before the listener is registered, so this instance
                    // never receives device events.
                    return -1;
                }
                // Stop waiting after about a second.
                if (count > 100) {
                    break;
                }
            }
            AndroidDebugBridge.addDeviceChangeListener(this);
        } catch (Exception e) {
            // Any other start-up failure is printed, and the method still returns 0.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * This Method will notify Android device changed
     */
    @Override
    public void deviceChanged(IDevice device, int i) {

        if (device.isEmulator()) {

            // Every second change event from an emulator sets Globals.isChanged and restarts the
            // count. The launch loop in Emulators waits for that flag.
            Const.DEVICE_CHAGED++;
            if (Const.DEVICE_CHAGED == 2) {
                Const.DEVICE_CHAGED = 0;
                Globals.isChanged = true;
            }

            System.out.print("Device chenged");

        }
    }

    /**
     * This Method will notify Android device connected
     */
    @Override
    public void deviceConnected(IDevice idevice) {

        if (idevice.isEmulator()) {
            // Only emulator events update deviceConnected. Events from physical devices are
            // ignored.
            deviceConnected = true;
            System.out.print("Device connected");

            // setChanged must come before notifyObservers, or Observable skips the notification.
            this.setChanged();
            notifyObservers();
        }
    }

    /**
     * This Method will notify Android device disconnected
     */
    @Override
    public void deviceDisconnected(IDevice idevice) {

        if (idevice.isEmulator()) {
            // setChanged must come before notifyObservers, or Observable skips the notification.
            this.setChanged();
            deviceConnected = false;
            System.out.print("Device disconnected");
            // Clearing the boot flag makes a later boot wait in Emulators start from "not booted".
            LogThread.setEmulatorBoot(false);
            notifyObservers();
        }

    }
}
