package com.cognizant.framework;

/**
 * <h1>SimulatorsOpener</h1> This class helps in opening Simulators and devices
 * as per the parameter.
 * 
 *  
 **/
public class SimulatorsOrDevicesOpener {

    /**
     * The shared FrameworkParameters instance is fetched once, when the class loads.
     */
    private static final FrameworkParameters frameworkParameters = FrameworkParameters
            .getInstance();

    /**
     * This method is responsible for entire work of opening Simulators and
     * devices as per the parameters
     * 
     * @param isDevice
     *            == true only device is take into consideration,
     *            isDevice==false Simulator only and if blank both simulator and
     *            devices will be selected for opening
     * @param Devicename
     *            Takes the consolidated device/emulator names
     */

    public static void main(String isDevice, String Devicename) {

        // Both branches only print the names. An isDevice other than "true", "false" or "" prints
        // nothing, and a null isDevice throws.
        if (isDevice.equals("true") || isDevice.equals("")) {
            System.out
                    .println("Current Devices inside SimulatorOrDevice : "
                            + Devicename);
        } else if (isDevice.equals("false")) {
            System.out
                    .println("Current Devices inside SimulatorOrDevice : "
                            + Devicename);

        }
    }
}
