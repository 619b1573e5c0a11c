/*
 * Picks how a test run is started from the continuous-integration flag and the tool in use.
 * Outside CI, Appium opens TargetSelectorWin, with its visibility flag false on Windows and true
 * on Mac. Every other tool, and Appium under CI, goes straight to CallRun. CallRun wraps the
 * allocator's device ID and platform in a RunConfig.
 */
package com.cognizant.framework;

import allocator.Allocator;

import java.util.ArrayList;

import supportlibraries.DriverScript;

public class TargetSelectorAndroid {

	public static void main(Allocator allocator) {

		System.out.println("Main :" + Utility.getSystemType());
		// This call comes before the switches below, which read DriverScript.toolName.
		DriverScript.getListOfTools();
		// When the flag is neither "yes" nor "no" in any letter case, no branch runs and no test
		// starts.
		if (Allocator.ContinuousIntegration.equalsIgnoreCase("no")) {
			switch (DriverScript.toolName) {
			case Appium:
				if (Utility.getSystemType().contains("Windows")) {
					TargetSelectorWin.visibleFlage = false;
					TargetSelectorWin.main(allocator);
				} else {
					// On a system whose type names neither Windows nor Mac, the Appium case starts
					// nothing.
					if (Utility.getSystemType().contains("Mac")) {
						TargetSelectorWin.visibleFlage = true;
						TargetSelectorWin.main(allocator);
					}
				}
				break;
			case Selenium_Desktop:
				CallRun(allocator);
				break;
			case Seetest:
			case MobileLabs:
			case RemoteWebDriver:
			case Perfecto:
			case Others:
				CallRun(allocator);
				break;
			}
		} else if (Allocator.ContinuousIntegration.equalsIgnoreCase("yes")) {
			switch (DriverScript.toolName) {
			case Appium:
				if (Utility.getSystemType().contains("Windows")) {
					TargetSelectorWin.visibleFlage = false;
					CallRun(allocator);
				} else {
					if (Utility.getSystemType().contains("Mac")) {
						TargetSelectorWin.visibleFlage = true;
						CallRun(allocator);
					}
				}
				break;
			case Selenium_Desktop:
				CallRun(allocator);
				break;
			case Seetest:
			case MobileLabs:
			case RemoteWebDriver:
			case Perfecto:
			case Others:
				CallRun(allocator);
				break;
			}
		}

	}

	/**
	 * Runs on Allocator.DeviceID as the connected device, with no AVDs, on
	 * Allocator.selectedPlatform.
	 */
	static void CallRun(Allocator allocator) {

		// Only the name is set, so Connected and Device keep their default value of false.
		TargetDetails td = new TargetDetails();
		td.setTargetNameorSerial(Allocator.DeviceID);
		ArrayList<TargetDetails> connectdev = new ArrayList<TargetDetails>();
		connectdev.add(td);

		// The AVD list is left empty, so the run has just the one device.
		ArrayList<TargetDetails> selecteAVDs = new ArrayList<TargetDetails>();
		RunConfig runConfiguration = new RunConfig(connectdev,
				selecteAVDs);
		runConfiguration.setPlatformToRun(Allocator.selectedPlatform);

		allocator.executeTestCase(runConfiguration);
	}

}
