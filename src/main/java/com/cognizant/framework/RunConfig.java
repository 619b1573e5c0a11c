/*
 * Carries the targets and platform for one test run: the connected devices, the selected AVDs and
 * a platform name. Instances are built with both lists and then given a platform through the
 * setter before the run starts.
 */
package com.cognizant.framework;

import java.util.ArrayList;

/**
 * This class define the run time parameters as per the tesr execute
 * 
 */
public class RunConfig {

	private ArrayList<TargetDetails> connectedDeviceName;
	private ArrayList<TargetDetails> selecteAVDs;
	private static String ANDROID_PLTFORM = "Android";
	private static String IOS_PLTFORM = "IOS";
	private static String WEB_PLTFORM = "Web";

	public RunConfig(ArrayList<TargetDetails> connectedDeviceName,
			ArrayList<TargetDetails> selecteAVDs) {
		this.connectedDeviceName = connectedDeviceName;
		this.selecteAVDs = selecteAVDs;

	}

	/**
	 * Stays empty until setPlatformToRun is called.
	 */
	private String platformToRun = "";

	public String getPlatformToRun() {
		return platformToRun;
	}

	public void setPlatformToRun(String platformToRun) {
		this.platformToRun = platformToRun;
	}

	public void setSelecteAVDs(ArrayList<TargetDetails> selecteAVDs) {
		this.selecteAVDs = selecteAVDs;
	}

	public ArrayList<TargetDetails> getConnectedDeviceName() {
		return connectedDeviceName;
	}

	public ArrayList<TargetDetails> getSelecteAVDs() {
		return selecteAVDs;
	}

	/**
	 * The same system type as Utility.getSystemType.
	 */
	public String getSystemType() {
		// Reads the value fresh from Utility on each call instead of caching it.
		return Utility.getSystemType();

	}

}
