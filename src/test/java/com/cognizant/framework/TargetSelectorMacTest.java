/*
 * Exercises the iOS selector, the address dialog, the property file and the serial reader against
 * devices listed from the file named by IOS_DEVICES_FILE, which each test rewrites. Runs are
 * checked through the lines the opened targets print to the captured System.out.
 * DeviceConfig.properties in the working folder is saved before the class and deleted so the class
 * starts without addresses. It is put back afterwards.
 */
package com.cognizant.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import allocator.Allocator;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

import supportlibraries.DriverScript;

/**
 * Jobs 3 (iOS selector), 4 (Edit IP), 9 (opening iOS targets), 13 (serial keys) and 14
 * (MacJPanel), with the devices that the system_profiler stand-in lists from the test's file.
 */
public class TargetSelectorMacTest {

	/**
	 * IOS_DEVICES_FILE must be set; without it, new File(null) throws and the class fails to load.
	 */
	private static final File DEVICES = new File(System.getenv("IOS_DEVICES_FILE"));
	private static final File DEVICE_CONFIG = new File("DeviceConfig.properties");
	private static byte[] savedConfig;

	@Rule
	public Output output = new Output();

	@BeforeClass
	public static void attachedDevices() throws Exception {
		// Sets DriverScript.toolName from Settings.properties, which Allocator.executeTestCase
		// reads when a run starts.
		DriverScript.getListOfTools();
		if (DEVICE_CONFIG.exists()) {
			savedConfig = Files.readAllBytes(DEVICE_CONFIG.toPath());
		}
		DEVICE_CONFIG.delete();
	}

	@AfterClass
	public static void restoreDeviceConfig() throws Exception {
		DEVICE_CONFIG.delete();
		if (savedConfig != null) {
			Files.write(DEVICE_CONFIG.toPath(), savedConfig);
		}
	}

	@Before
	public void attachOneIpadAndTwoIphones() throws Exception {
		// Rewritten before every test, so devices added by one test do not carry into the next.
		attach("iPad ipad1", "iPhone iphone1", "iPhone iphone2");
	}

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	private static void attach(String... devices) throws Exception {
		DEVICES.getParentFile().mkdirs();
		Files.write(DEVICES.toPath(), Arrays.asList(devices));
	}

	private static TargetSelectorMac open() throws Exception {
		// A fresh real Allocator, so Run goes through executeTestCase and prints what it opens.
		TargetSelectorMac.main(new Allocator());
		return Gui.window(TargetSelectorMac.class);
	}

	private static JList<?> targets(java.awt.Container root) {
		return Gui.all(root, JList.class).get(0);
	}

	@Test
	public void runOpensTheCheckedIphoneOnIos() throws Exception {
		TargetSelectorMac selector = open();
		assertEquals(Arrays.asList("IPad :ipad1", "IPhone :iphone1", "IPhone :iphone2"), Gui.rows(targets(selector)));
		// Run with nothing checked must show the message. Gui.message closes it so the test can go
		// on.
		Gui.click(Gui.button(selector, "Run"));
		assertEquals("Select atleast one or more targets to Run", Gui.message());

		// Row 2 is iphone2, so the run must report iphone2.
		Gui.clickRow(targets(selector), 2);
		Gui.click(Gui.button(selector, "Run"));
		Gui.waitFor("the run", 20000, () -> output.toString().contains("Current Devices inside SimulatorOrDevice : iphone2"));
		assertTrue(output.toString().contains("Platform TYPE :iOS"));
		assertFalse(selector.isShowing());
	}

	@Test
	public void refreshShowsANewDeviceThatThenRuns() throws Exception {
		TargetSelectorMac selector = open();
		attach("iPad ipad1", "iPhone iphone1", "iPhone iphone2", "iPhone iphone3");
		// The file now lists a fourth device, which must appear after Refresh.
		Gui.click(Gui.button(selector, "Refresh"));
		Gui.waitFor("the new device", 10000, () -> Gui.rows(targets(selector)).contains("IPhone :iphone3"));
		Gui.clickRow(targets(selector), 3);
		Gui.click(Gui.button(selector, "Run"));
		Gui.waitFor("the run", 20000, () -> output.toString().contains("Current Devices inside SimulatorOrDevice : iphone3"));
	}

	@Test
	public void theSimulatorAloneRunsAlsoAfterARefresh() throws Exception {
		TargetSelectorMac selector = open();
		// The simulator is chosen before the refresh and must still run afterwards, with no device
		// row checked.
		Gui.click(Gui.button(selector, "IOS Simulator"));
		Gui.click(Gui.button(selector, "Refresh"));
		Gui.click(Gui.button(selector, "Run"));
		Gui.waitFor("the run", 20000, () -> output.toString().contains("Current Devices inside SimulatorOrDevice : IOS Simulator"));
	}

	@Test
	public void editIpSavesAnAddressThatShowsNextTime() throws Exception {
		TargetSelectorMac selector = open();
		Gui.click(Gui.button(selector, "Edit IP"));
		EditIpDialog dialog = Gui.window(EditIpDialog.class);
		JTable table = Gui.all(dialog, JTable.class).get(0);
		assertEquals("ipad1", table.getValueAt(0, 0));
		assertEquals("iphone2", table.getValueAt(2, 0));
		// Row 1 (iphone1) has no address yet, so it reads NULL, because the config file was
		// deleted before the class.
		assertEquals("NULL", table.getValueAt(1, 1));
		SwingUtilities.invokeAndWait(() -> {
			table.editCellAt(1, 1);
			// typed, and saved without leaving the cell
			((JTextField) table.getEditorComponent()).setText("127.0.0.1:4723");
		});
		// Save is pressed while the cell is still being edited, so the typed text must be taken
		// from the editor.
		Gui.click(Gui.button(dialog, "Save"));
		Gui.waitFor("the save", 10000, () -> !dialog.isShowing());
		assertEquals("127.0.0.1:4723", PropertyFileHandler.getValueForTheDevices("iphone1"));

		Gui.click(Gui.button(selector, "Edit IP"));
		// Waits for a new dialog instance, not the closed one, before reading the saved address
		// back.
		Gui.waitFor("the dialog", 10000, () -> Gui.showing(EditIpDialog.class) != dialog);
		assertEquals("127.0.0.1:4723", Gui.all(Gui.window(EditIpDialog.class), JTable.class).get(0).getValueAt(1, 1));
	}

	@Test
	public void editIpDialogMainShowsItsSampleSerials() throws Exception {
		// main runs on its own thread so the test can find its window meanwhile.
		new Thread(() -> EditIpDialog.main(new String[0])).start();
		JTable table = Gui.all(Gui.window(EditIpDialog.class), JTable.class).get(0);
		assertEquals(4, table.getRowCount());
		assertEquals("jcfiejfeifj", table.getValueAt(0, 0));
	}

	@Test
	public void propertyFileKeepsEachDevicesAddress() {
		PropertyFileHandler handler = new PropertyFileHandler();
		// Both keys end up in DeviceConfig.properties, which the class restores afterwards. An
		// unsaved serial reads back as NULL.
		handler.saveParamChanges("serialA", "127.0.0.1:1");
		handler.saveParamChanges("serialB", "127.0.0.1:2");
		assertEquals("127.0.0.1:1", PropertyFileHandler.getValueForTheDevices("serialA"));
		assertEquals("127.0.0.1:2", PropertyFileHandler.getValueForTheDevices("serialB"));
		assertEquals("NULL", PropertyFileHandler.getValueForTheDevices("serialC"));
	}

	@Test
	public void macPanelListsTheDevicesAndRunPrintsTheChecked() throws Exception {
		MacJPanel panel = new MacJPanel();
		// The panel is built and shown on the event thread, in a plain frame outside any selector.
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame();
			frame.add(panel);
			panel.populateConnectedTargetList();
			frame.pack();
			frame.setVisible(true);
		});
		assertEquals(Arrays.asList("ipad1", "iphone1", "iphone2"), Gui.rows(targets(panel)));
		Gui.clickRow(targets(panel), 1);
		Gui.click(Gui.button(panel, "Run"));
		Gui.waitFor("the print", 10000, () -> output.toString().contains("Target Name :iphone1"));

		// A second click on row 1 unchecks iphone1, so the next Run prints the simulator alone.
		Gui.clickRow(targets(panel), 1);
		Gui.click(Gui.button(panel, "IOS Simulator"));
		Gui.click(Gui.button(panel, "Run"));
		Gui.waitFor("the simulator alone", 10000, () -> output.toString().contains("Target Name :IOS Simulator"));
	}

	@Test
	public void serialKeysAreOneALineWithOneLeadingSpaceDropped() throws Exception {
		File script = File.createTempFile("serials", ".sh");
		script.deleteOnExit();
		Files.write(script.toPath(), Arrays.asList("echo ' a'", "echo '  b'", "echo c"));
		// Each output line becomes one key with exactly one leading space dropped: ' a' becomes a,
		// '  b' becomes ' b', and c is unchanged.
		assertEquals(Arrays.asList("a", " b", "c"), new SerialKeyDetector().getSerialKeyFor(script.getPath()));
	}
}
