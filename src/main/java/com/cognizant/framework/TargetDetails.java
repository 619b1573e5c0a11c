package com.cognizant.framework;

/**
 *This class holds the details of a test target (device or simulator)
 *
 */

public class TargetDetails {

    /**
     * A new target defaults to a simulator that is not connected and has an empty name or serial.
     */
    private boolean Device = false; 	// true for device and false for simulator
    
    /**
     * This method sets whether the target is connected
     *
     */
	public void setConnected(boolean Connected) {
		this.Connected = Connected;
	}
    
    /**
     * This method sets whether the target is an actual device rather than a simulator
     *
     */
	public void setDevice(boolean Device) {
		this.Device = Device;
	}
    
    /**
     * This method assigns the name or serial key
     *
     */
	public void setTargetNameorSerial(String targetNameorSerial) {
		this.targetNameorSerial = targetNameorSerial;
	}

    private boolean Connected = false; 	// if device is connected then it's true else false
    private String targetNameorSerial ="";    // device name or serial.

    /**
     * Every field is filled through setters after construction.
     */
    public TargetDetails() {
    	
    }
    
    /**
     * This method gives information about the connected state
     *
     */
	public boolean isConnected() {
		return Connected;
	}

    /**
     * This method gives information about Device
     * 
     */
	public boolean isDevice() {
		return Device;
	}
    
    /**
     * This method provides information about Device name and serial ID
     *
     */
	public String getTargetNameorSerial() {
		return targetNameorSerial;
	}
}
