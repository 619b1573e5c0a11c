package com.cognizant.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import allocator.Allocator;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Jobs 5 (launch an AVD), 6 (attach), 7 (device facts) and 1 under CI, through the emulator
 * stand-in of stubs/android-sdk; the tests run in name order on the one emulator that the first
 * launches.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EmulatorsTest {

	private static final String AVD = "Gamma";
	private static final String SERIAL = "emulator-5554";

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	@BeforeClass
	public static void sdk() throws Exception {
		Gui.home(home.getRoot(), AVD);
		Globals.setAllPath(Allocator.settings.getProperty("AndroidHome"), "", "");
	}

	@AfterClass
	public static void killEmulator() throws Exception {
		Runtime.getRuntime().exec(new String[] { Globals.strAdb_path, "-s", SERIAL, "emu", "kill" }).waitFor();
		Gui.closeAll();
	}

	@Test
	public void a_runOfACheckedAvdLaunchesItWaitsForItsBootAndUnlocksIt() throws Exception {
		assertEquals("", Emulators.checkEmulator(AVD, "Appium", ""));
		Allocator.main(new String[0]);
		TargetSelectorWin selector = Gui.window(TargetSelectorWin.class);
		Gui.clickRow(Gui.all(selector, JList.class).get(1), 0);
		Gui.click(Gui.button(selector, "Run"));
		Gui.waitFor("the launch", 180000, () -> SERIAL.equals(Emulators.selectedDeviceName));
		assertEquals("Open", Emulators.checkEmulator(AVD, "Appium", ""));
		// the run ends on the event thread
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void b_launchOfAnOpenAvdIsSkipped() {
		Emulators.selectedDeviceName = null;
		long start = System.currentTimeMillis();
		Emulators.main("false", AVD, "Appium", "");
		assertTrue(System.currentTimeMillis() - start < 5000);
		assertNull(Emulators.selectedDeviceName);
	}

	@Test
	public void c_selectorListsTheRunningEmulatorAndRunAttachesToIt() throws Exception {
		Emulators.selectedDeviceName = null;
		Allocator.main(new String[0]);
		TargetSelectorWin selector = Gui.window(TargetSelectorWin.class);
		JList<?> connected = Gui.all(selector, JList.class).get(0);
		assertEquals(AVD + " [" + SERIAL + "]", Gui.rows(connected).get(0));
		Gui.clickRow(connected, 0);
		Gui.click(Gui.button(selector, "Run"));
		Gui.waitFor("the attach", 60000, () -> SERIAL.equals(Emulators.selectedDeviceName));
		assertEquals("Open", Emulators.checkEmulator(AVD, "Appium", ""));
	}

	@Test
	public void d_deviceInfoAnswersForTheEmulator() {
		AndroidDeviceInfo info = new AndroidDeviceInfo();
		assertEquals(1, info.getConnectedAndroidDeviceName().size());
		assertEquals(AVD + " [" + SERIAL + "]", info.getAvdName(0));
		assertEquals(1, info.getNumAndroidDevices());
		assertEquals(0, info.getDeviceIndex(SERIAL));
		assertEquals(-1, info.getDeviceIndex("emulator-5556"));
		assertEquals(SERIAL, info.getAvdAtIndex(0));
		assertEquals(0, info.getSerialNumber(AVD));
		assertEquals("<br>API LEVEL : 25</br>SDK VERSION : 7.1.1", info.getAvdOSDetail(0));
		assertTrue(info.printDeviceDetails(0, "<tr><td>").contains("ro.build.version.sdk</td><td>25</td></tr>"));
	}

	@Test
	public void e_ciStartAttachesToTheDeviceIdWithNoWindow() throws Exception {
		Gui.closeAll();
		Emulators.selectedDeviceName = null;
		Allocator.ContinuousIntegration = "yes";
		Allocator.DeviceID = SERIAL;
		Allocator.selectedPlatform = "Android";
		try {
			Allocator.main(new String[0]);
		} finally {
			Allocator.ContinuousIntegration = "no";
		}
		assertEquals(SERIAL, Emulators.selectedDeviceName);
		assertNull(Gui.showing(TargetSelectorWin.class));
	}
}
