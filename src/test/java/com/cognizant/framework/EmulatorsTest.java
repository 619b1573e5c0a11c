/*
 * The tests share live emulators and so run in name order. The first test launches two AVDs from
 * the selector, and later tests reuse those emulators, attach to them and kill one. The last test
 * starts the program with ContinuousIntegration set. The first test replaces the static AVD names
 * with what the selector lists, and killEmulator ends whatever is still running.
 */
package com.cognizant.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import allocator.Allocator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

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
 * stand-in of stubs/android-sdk; the tests run in name order on the emulators that the first
 * launches, the second of which the third ends.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EmulatorsTest {

	/**
	 * The first launch gets emulator-5554 and the second gets emulator-5556. The tests wait for
	 * Emulators.selectedDeviceName to name each in turn.
	 */
	private static final String SERIAL = "emulator-5554", SECOND_SERIAL = "emulator-5556";

	/** The AVDs in the order the selector lists them, and so launches them. */
	private static String avd = "Gamma", secondAvd = "Delta";

	/**
	 * A ClassRule, so the folder exists before sdk() runs and is removed after killEmulator.
	 */
	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	@BeforeClass
	public static void sdk() throws Exception {
		// Points user.home at the temporary folder, holding one .ini file per AVD name, before
		// anything lists AVDs. The Appium and Node paths are left empty.
		Gui.home(home.getRoot(), avd, secondAvd);
		Globals.setAllPath(Allocator.settings.getProperty("AndroidHome"), "", "");
	}

	@AfterClass
	public static void killEmulator() throws Exception {
		kill(SECOND_SERIAL);
		kill(SERIAL);
		Gui.closeAll();
	}

	private static void kill(String serial) throws Exception {
		// waitFor blocks until adb exits, so the emulator has been told to stop before the next
		// step. Globals.strAdb_path is read after sdk() has set the paths.
		Runtime.getRuntime().exec(new String[] { Globals.strAdb_path, "-s", serial, "emu", "kill" }).waitFor();
	}

	@Test
	public void a_runOfTwoCheckedAvdsLaunchesEachWaitsForItsBootAndUnlocksIt() throws Exception {
		assertEquals("", Emulators.checkEmulator(avd, "Appium", ""));
		Allocator.main(new String[0]);
		TargetSelectorWin selector = Gui.window(TargetSelectorWin.class);
		// Index 1 is the AVD list, since the layout adds the device list's pane first.
		JList<?> avds = Gui.all(selector, JList.class).get(1);
		// The rows decide the launch order, so the names are taken from them rather than assumed.
		avd = Gui.rows(avds).get(0);
		secondAvd = Gui.rows(avds).get(1);
		Gui.clickRow(avds, 0);
		Gui.clickRow(avds, 1);
		Gui.click(Gui.button(selector, "Run"));
		// one after the other: the second takes the next free ports
		Gui.waitFor("the first launch", 180000, () -> SERIAL.equals(Emulators.selectedDeviceName));
		Gui.waitFor("the second launch", 180000, () -> SECOND_SERIAL.equals(Emulators.selectedDeviceName));
		assertEquals("Open", Emulators.checkEmulator(avd, "Appium", ""));
		assertEquals("Open", Emulators.checkEmulator(secondAvd, "Appium", ""));
		// Reads /proc, so this check needs a Linux process table.
		assertFalse("the boot waits leave no logcat running", running("logcat"));
		// the run ends on the event thread
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Whether a process on this machine has the text in its command line. */
	private static boolean running(String text) {
		// Entries of /proc that are not processes have no cmdline, so they throw and are skipped.
		// Arguments in cmdline are NUL-separated, which is why the replace is needed.
		for (File process : new File("/proc").listFiles()) {
			try {
				byte[] commandLine = Files.readAllBytes(new File(process, "cmdline").toPath());
				if (new String(commandLine).replace('\0', ' ').contains(text)) {
					return true;
				}
			} catch (IOException notAProcess) {
			}
		}
		return false;
	}

	@Test
	public void b_launchOfAnOpenAvdIsSkipped() {
		// Cleared so that the null check proves the skipped launch attached to nothing. Five
		// seconds is far below the 180 s a real launch is allowed.
		Emulators.selectedDeviceName = null;
		long start = System.currentTimeMillis();
		Emulators.main("false", avd, "Appium", "");
		assertTrue(System.currentTimeMillis() - start < 5000);
		assertNull(Emulators.selectedDeviceName);
	}

	@Test
	public void c_selectorListsTheRunningEmulatorsAndRunAttachesToTheCheckedOne() throws Exception {
		Emulators.selectedDeviceName = null;
		Allocator.main(new String[0]);
		TargetSelectorWin selector = Gui.window(TargetSelectorWin.class);
		JList<?> connected = Gui.all(selector, JList.class).get(0);
		String second = secondAvd + " [" + SECOND_SERIAL + "]";
		assertTrue(Gui.rows(connected).contains(avd + " [" + SERIAL + "]"));
		// Only the second emulator's row is checked, so the attach must report emulator-5556.
		Gui.clickRow(connected, Gui.rows(connected).indexOf(second));
		Gui.click(Gui.button(selector, "Run"));
		Gui.waitFor("the attach", 60000, () -> SECOND_SERIAL.equals(Emulators.selectedDeviceName));
		// Killing it leaves exactly one emulator, which test d counts on.
		kill(SECOND_SERIAL);
		Gui.waitFor("the second to end", 20000, () -> !"Open".equals(Emulators.checkEmulator(secondAvd, "Appium", "")));
	}

	@Test
	public void d_deviceInfoAnswersForTheEmulator() {
		AndroidDeviceInfo info = new AndroidDeviceInfo();
		// One device is left after test c, and the killed serial has index -1.
		assertEquals(1, info.getConnectedAndroidDeviceName().size());
		assertEquals(avd + " [" + SERIAL + "]", info.getAvdName(0));
		assertEquals(1, info.getNumAndroidDevices());
		assertEquals(0, info.getDeviceIndex(SERIAL));
		assertEquals(-1, info.getDeviceIndex(SECOND_SERIAL));
		assertEquals(SERIAL, info.getAvdAtIndex(0));
		assertEquals(0, info.getSerialNumber(avd));
		assertEquals("<br>API LEVEL : 25</br>SDK VERSION : 7.1.1", info.getAvdOSDetail(0));
		assertTrue(info.printDeviceDetails(0, "<tr><td>").contains("ro.build.version.sdk</td><td>25</td></tr>"));
		boolean[] told = { false };
		// deviceConnected is called directly to check that it notifies observers.
		info.addObserver((observable, change) -> told[0] = true);
		info.deviceConnected(info.getDevice(0));
		assertTrue("observers learn of the connection", told[0]);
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
			// Reset even when main throws, so the static setting does not leak into later tests.
			Allocator.ContinuousIntegration = "no";
		}
		assertEquals(SERIAL, Emulators.selectedDeviceName);
		// With ContinuousIntegration set to yes, the start must attach to DeviceID and show no
		// selector window.
		assertNull(Gui.showing(TargetSelectorWin.class));
	}
}
