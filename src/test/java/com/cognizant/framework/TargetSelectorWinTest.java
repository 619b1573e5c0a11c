/*
 * Tests, against a temporary home holding two AVDs, how the Android target selector lists AVDs,
 * refuses a run with no target, hands the checked AVD to an allocator and switches to the iOS
 * selector and back. The class rule makes the home once, twoAvds fills it before any test, and
 * close shuts the windows after each test so the next window lookup finds a fresh selector. Tests
 * drive the Swing windows through Gui helpers and a RecordingAllocator, whose run field stays null
 * until the selector hands a run over.
 */
package com.cognizant.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import allocator.Allocator;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.JList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs 1 (start without CI), 2 (Android selector) and 8 (AVD list). */
public class TargetSelectorWinTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	@BeforeClass
	public static void twoAvds() throws Exception {
		Gui.home(home.getRoot(), "Alpha", "Beta");
		// An extra Alpha.avd folder beside the ini names must not add or duplicate a list entry:
		// the first test still expects exactly Alpha and Beta.
		new File(home.getRoot(), ".android/avd/Alpha.avd").mkdirs();
		Globals.setAllPath(Allocator.settings.getProperty("AndroidHome"), "", "");
	}

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	@Test
	public void avdListHoldsTheIniNamesAndSkipsFolders() throws Exception {
		assertEquals(new HashSet<>(Arrays.asList("Alpha", "Beta")), new HashSet<>(new AndroidInfo().getAvdInfo()));
		// a user who has made no AVD yet
		System.setProperty("user.home", home.newFolder("new user").getPath());
		try {
			assertTrue(new AndroidInfo().getAvdInfo().isEmpty());
		} finally {
			System.setProperty("user.home", home.getRoot().getPath());
		}
	}

	@Test
	public void startOpensTheAndroidSelectorWithTheAvds() throws Exception {
		Allocator.main(new String[0]);
		TargetSelectorWin selector = Gui.window(TargetSelectorWin.class);
		assertEquals(new HashSet<>(Arrays.asList("Alpha", "Beta")), new HashSet<>(Gui.rows(avds(selector))));
		assertTrue(Gui.button(selector, "iOS").isVisible());
	}

	@Test
	public void runNeedsATargetAndHandsTheCheckedAvdToTheAllocator() throws Exception {
		RecordingAllocator allocator = new RecordingAllocator();
		TargetSelectorWin.main(allocator);
		TargetSelectorWin selector = Gui.window(TargetSelectorWin.class);
		Gui.click(Gui.button(selector, "Run"));
		// With nothing checked, Run only shows this message and never reaches the allocator.
		assertEquals("Select atleast one or more targets to Run", Gui.message());
		assertNull(allocator.run);

		runWith(selector, "Beta");
		// The run reaches the allocator asynchronously, so this polls for up to 10000 ms instead
		// of asserting at once.
		Gui.waitFor("the run", 10000, () -> allocator.run != null);
		assertEquals("Android", allocator.run.getPlatformToRun());
		assertTrue(allocator.run.getConnectedDeviceName().isEmpty());
		assertEquals(1, allocator.run.getSelecteAVDs().size());
		TargetDetails avd = allocator.run.getSelecteAVDs().get(0);
		assertEquals("Beta", avd.getTargetNameorSerial());
		assertFalse(avd.isDevice());
		assertFalse(selector.isShowing());
	}

	@Test
	public void iosSwitchOpensTheIosSelectorWhoseAndroidSwitchComesBack() throws Exception {
		RecordingAllocator allocator = new RecordingAllocator();
		TargetSelectorWin.main(allocator);
		Gui.click(Gui.button(Gui.window(TargetSelectorWin.class), "iOS"));
		TargetSelectorMac ios = Gui.window(TargetSelectorMac.class);
		Gui.click(Gui.button(ios, "Android"));
		// Waiting for the iOS window to close makes sure the Android selector looked up next is
		// the one it returned to.
		Gui.waitFor("the iOS selector to close", 10000, () -> !ios.isShowing());

		runWith(Gui.window(TargetSelectorWin.class), "Alpha");
		Gui.waitFor("the run", 10000, () -> allocator.run != null);
		assertEquals("Alpha", allocator.run.getSelecteAVDs().get(0).getTargetNameorSerial());
	}

	private static void runWith(TargetSelectorWin selector, String avd) throws Exception {
		JList<?> avds = avds(selector);
		// If the name is missing, indexOf gives -1 for the row.
		Gui.clickRow(avds, Gui.rows(avds).indexOf(avd));
		Gui.click(Gui.button(selector, "Run"));
	}

	private static JList<?> avds(TargetSelectorWin selector) {
		List<JList> lists = Gui.all(selector, JList.class);
		// The tests rely on the second JList in the selector holding the AVD names.
		return lists.get(1);
	}
}
