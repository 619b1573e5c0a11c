package allocator;

import com.cognizant.framework.Emulators;
import com.cognizant.framework.Globals;
import com.cognizant.framework.RunConfig;
import com.cognizant.framework.SimulatorsOrDevicesOpener;
import com.cognizant.framework.TargetDetails;
import com.cognizant.framework.TargetSelectorAndroid;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import supportlibraries.DriverScript;

/**
 * The program's start: reads the settings, opens the target selector and opens the targets that a
 * run was given.
 */
public class Allocator {

	/**
	 * The settings, read from Settings.properties in the folder the program starts in.
	 */
	public static Properties settings = new Properties();

	static {
		try {
			InputStream in = new FileInputStream("Settings.properties");
			settings.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String ContinuousIntegration = settings.getProperty("ContinuousIntegration");
	public static String DeviceID = settings.getProperty("DeviceID");
	public static String selectedPlatform = settings.getProperty("Platform");
	public static String ProxyUserName = settings.getProperty("ProxyUserName");
	public static String ProxyPassword = settings.getProperty("ProxyPassword");
	public static String ProxyName = settings.getProperty("ProxyName");
	public static String ProxyPort = settings.getProperty("ProxyPort");

	public static void main(String[] args) {
		Globals.setAllPath(settings.getProperty("AndroidHome"), settings.getProperty("AppiumPath"),
				settings.getProperty("NodePath"));
		TargetSelectorAndroid.main(new Allocator());
	}

	/**
	 * Opens the targets of the run: on Android, attaches to the connected devices and launches
	 * the AVDs; on iOS, opens the devices and the simulators.
	 */
	public void executeTestCase(RunConfig runConfig) {
		String toolName = DriverScript.toolName.toString();
		String apkPath = settings.getProperty("APKPath");
		if (runConfig.getPlatformToRun().equalsIgnoreCase("Android")) {
			for (TargetDetails target : runConfig.getConnectedDeviceName()) {
				Emulators.main("true", target.getTargetNameorSerial(), toolName, apkPath);
			}
			for (TargetDetails target : runConfig.getSelecteAVDs()) {
				Emulators.main("false", target.getTargetNameorSerial(), toolName, apkPath);
			}
		} else if (runConfig.getPlatformToRun().equalsIgnoreCase("iOS")) {
			if (!runConfig.getConnectedDeviceName().isEmpty()) {
				SimulatorsOrDevicesOpener.main("true", consolidate(runConfig.getConnectedDeviceName()));
			}
			if (!runConfig.getSelecteAVDs().isEmpty()) {
				SimulatorsOrDevicesOpener.main("false", consolidate(runConfig.getSelecteAVDs()));
			}
		}
	}

	private static String consolidate(ArrayList<TargetDetails> targets) {
		StringBuilder names = new StringBuilder();
		for (TargetDetails target : targets) {
			names.append(names.length() == 0 ? "" : ",").append(target.getTargetNameorSerial());
		}
		return names.toString();
	}
}
