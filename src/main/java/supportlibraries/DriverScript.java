package supportlibraries;

import allocator.Allocator;

/**
 * Holds the test tool that the run is driven with.
 */
public class DriverScript {

	/**
	 * The tools that a run can be driven with.
	 */
	public enum ToolName {
		Appium, Selenium_Desktop, Seetest, MobileLabs, RemoteWebDriver, Perfecto, Others
	}

	public static ToolName toolName;

	/**
	 * Sets toolName from the "ToolName" setting.
	 */
	public static void getListOfTools() {
		toolName = ToolName.valueOf(Allocator.settings.getProperty("ToolName"));
	}
}
