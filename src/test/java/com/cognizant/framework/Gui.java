/*
 * Test helpers that find windows and components by type or label and act on them from the test
 * thread, handing every Swing change to the event thread. waitFor polls a condition until a
 * deadline and fails the test on timeout.
 */
package com.cognizant.framework;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Finds and drives the program's windows the way a user would. */
final class Gui {

	/** Makes the folder the user's home, holding an AVD NAME.ini file for each name. */
	static void home(File home, String... avds) throws IOException {
		// Writes empty NAME.ini files and points user.home here for the whole JVM, so anything
		// that later reads user.home sees these AVDs.
		File avd = new File(home, ".android/avd");
		avd.mkdirs();
		for (String name : avds) {
			new File(avd, name + ".ini").createNewFile();
		}
		System.setProperty("user.home", home.getPath());
	}

	static void waitFor(String what, long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// The condition is tested before the deadline, so a condition that is already true returns
		// at once. Otherwise it is rechecked every 100 ms.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(100);
		}
	}

	/** The showing window of that type, waited for. */
	static <T extends Window> T window(Class<T> type) throws InterruptedException {
		waitFor(type.getSimpleName(), 20000, () -> showing(type) != null);
		return showing(type);
	}

	static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	/**
	 * Searches depth-first in getComponents order, so nested panels are covered and a parent comes
	 * before its children.
	 */
	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(all((Container) c, type));
			}
		}
		return found;
	}

	static AbstractButton button(Container root, String text) {
		for (AbstractButton b : all(root, AbstractButton.class)) {
			if (b.getText().equals(text)) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	static void click(AbstractButton button) {
		// Uses invokeLater rather than invokeAndWait, so a modal dialog opened by the click cannot
		// block the test thread. Callers must wait for the effect.
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Clicks the list row as a mouse does, which toggles its check box. */
	static void clickRow(JList<?> list, int index) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Rectangle cell = list.getCellBounds(index, index);
			// A MOUSE_CLICKED event with one click, 5 pixels into the row and at its mid-height,
			// reaches the list's mouse listener as a real click would.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					cell.x + 5, cell.y + cell.height / 2, 1, false));
		});
	}

	static List<String> rows(JList<?> list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			rows.add(list.getModel().getElementAt(i).toString());
		}
		return rows;
	}

	/** The message of the option pane that shows, which is then closed. */
	static String message() throws Exception {
		waitFor("a message", 10000, () -> pane() != null);
		JOptionPane pane = pane();
		// Disposing the dialog on the event thread lets a pending modal showMessageDialog return.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		return String.valueOf(pane.getMessage());
	}

	private static JOptionPane pane() {
		JDialog dialog = showing(JDialog.class);
		// Returns null when no dialog shows or when the dialog holds no option pane.
		List<JOptionPane> panes = dialog == null ? new ArrayList<>() : all(dialog, JOptionPane.class);
		return panes.isEmpty() ? null : panes.get(0);
	}

	static void closeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}
}
