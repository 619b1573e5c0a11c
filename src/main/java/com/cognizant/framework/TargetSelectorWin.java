/*
 * Shows an undecorated frame with two check lists, one for connected Android devices and one for
 * AVDs, and turns the checked rows into a run. Run builds one TargetDetails per checked row and
 * wraps both lists in a RunConfig for Android. It then closes the frame and passes the run to the
 * Allocator held in a static field. The iOS switch hands that same Allocator on to
 * TargetSelectorMac, so main must first be called once with a non-null Allocator.
 */
package com.cognizant.framework;

import allocator.Allocator;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Opens and provides the connected Android devices and the AVDs as targets.
 */
@SuppressWarnings("serial")
public class TargetSelectorWin extends JFrame {

	/**
	 * Shared by every frame this class opens, so a frame shown through main(null) still hands its
	 * run to the Allocator given first.
	 */
	private static Allocator allocator;
	/**
	 * Whether the iOS switch shows: false on Windows, true on Mac.
	 */
	public static boolean visibleFlage = true;

	public TargetSelectorWin() {
		// Must run before populateTargetList, which fills the two JList fields that initComponents
		// creates. setLocationRelativeTo(null) then centres the packed frame on the screen.
		initComponents();
		setLocationRelativeTo(null);
		// Each list is filled once, when the frame is built. The tests see connected rows such as
		// Gamma [emulator-5554], which is a name followed by a serial.
		populateTargetList(jListConnectedDevices, new AndroidDeviceInfo().getConnectedAndroidDeviceName());
		populateTargetList(jListAVDs, new AndroidInfo().getAvdInfo());
		// Android starts selected because this frame handles only Android targets.
		jRadioButtonAndroid.setSelected(true);
		jRadioButtoniOS.setVisible(visibleFlage);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		jPanelMain = new JPanel();
		jListConnectedDevices = new JList<>();
		jListAVDs = new JList<>();
		JScrollPane jScrollPaneDevices = new JScrollPane(jListConnectedDevices);
		JScrollPane jScrollPaneAVDs = new JScrollPane(jListAVDs);
		JLabel jLabelDevices = new JLabel("Connected Devices");
		JLabel jLabelAVDs = new JLabel("AVDs");
		jButtonRun = new JButton("Run");
		jButtonCancel = new JButton("Exit");
		jRadioButtonAndroid = new JRadioButton("Android");
		jRadioButtoniOS = new JRadioButton("iOS");

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("Target Selector");
		// Undecorated means there is no title bar, so the window is closed through the Exit button.
		setUndecorated(true);

		jPanelMain.setBackground(new java.awt.Color(204, 204, 204));
		jPanelMain.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
		jLabelDevices.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
		jLabelAVDs.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));

		jButtonRun.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonRunActionPerformed(evt);
			}
		});
		// Exit disposes the frame and then ends the JVM with status 0.
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
				System.exit(0);
			}
		});
		// The two radio buttons share no ButtonGroup, so each listener clears the other by hand.
		// Clicking Android again keeps it selected.
		jRadioButtonAndroid.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jRadioButtonAndroid.setSelected(true);
				jRadioButtoniOS.setSelected(false);
			}
		});
		jRadioButtoniOS.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jRadioButtoniOSActionPerformed(evt);
			}
		});

		// The left column stacks each label over its list and the right column holds the buttons.
		// The vertical groups put Run beside the device list and Exit beside the AVD list.
		GroupLayout jPanelMainLayout = new GroupLayout(jPanelMain);
		jPanelMain.setLayout(jPanelMainLayout);
		jPanelMainLayout.setAutoCreateGaps(true);
		jPanelMainLayout.setAutoCreateContainerGaps(true);
		jPanelMainLayout.setHorizontalGroup(jPanelMainLayout.createSequentialGroup()
				.addGroup(jPanelMainLayout.createParallelGroup()
						.addComponent(jLabelDevices)
						.addComponent(jScrollPaneDevices, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
						.addComponent(jLabelAVDs)
						.addComponent(jScrollPaneAVDs, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE))
				.addGroup(jPanelMainLayout.createParallelGroup()
						.addComponent(jButtonRun, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE)
						.addComponent(jButtonCancel, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE)));
		// Minimum, preferred and maximum are all the preferred size here, so each list pane stays
		// 120 pixels high and scrolls beyond that.
		jPanelMainLayout.setVerticalGroup(jPanelMainLayout.createSequentialGroup()
				.addComponent(jLabelDevices)
				.addGroup(jPanelMainLayout.createParallelGroup()
						.addComponent(jScrollPaneDevices, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
						.addComponent(jButtonRun))
				.addComponent(jLabelAVDs)
				.addGroup(jPanelMainLayout.createParallelGroup()
						.addComponent(jScrollPaneAVDs, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
						.addComponent(jButtonCancel)));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup()
				.addComponent(jPanelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup().addGap(90, 90, 90)
						.addComponent(jRadioButtonAndroid).addGap(53, 53, 53).addComponent(jRadioButtoniOS)));
		layout.setVerticalGroup(layout.createSequentialGroup().addGap(34, 34, 34)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(jRadioButtonAndroid).addComponent(jRadioButtoniOS))
				.addGap(20, 20, 20)
				.addComponent(jPanelMain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));

		pack();
	}

	/**
	 * Shows the names as check list items. A click toggles the item under the pointer.
	 */
	@SuppressWarnings("unchecked")
	private void populateTargetList(JList<CheckListItem> list, java.util.List<String> names) {
		Vector<CheckListItem> items = new Vector<>();
		for (String name : names) {
			items.addElement(new CheckListItem(name));
		}
		// The check state lives in each CheckListItem, so the renderer, not the JList selection,
		// shows which rows are checked.
		list.setCellRenderer(new CheckListRenderer());
		// Each click flips one row. For a point below the last row, locationToIndex gives that
		// last row. On an empty list it gives -1, so the lookup throws and the catch prints the
		// message instead of toggling anything.
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				try {
					JList<CheckListItem> list = (JList<CheckListItem>) event.getSource();
					int index = list.locationToIndex(event.getPoint());
					CheckListItem item = list.getModel().getElementAt(index);
					item.setSelected(!item.isSelected());
					list.repaint(list.getCellBounds(index, index));
				} catch (Exception ext) {
					System.out.println("Exception: " + ext.getLocalizedMessage());
				}
			}
		});
		list.setListData(items);
	}

	/**
	 * Example: one checked AVD and no checked device give an empty device list and a one-element
	 * AVD list, and the run goes ahead. Nothing checked in either list shows the message and
	 * leaves the frame open.
	 */
	private void jButtonRunActionPerformed(ActionEvent evt) {
		ArrayList<TargetDetails> connectedDeviceName = getCheckedTargets(jListConnectedDevices, true);
		ArrayList<TargetDetails> selecteAVDs = getCheckedTargets(jListAVDs, false);
		RunConfig runConfiguration = new RunConfig(connectedDeviceName, selecteAVDs);
		// Allocator.executeTestCase matches this value with equalsIgnoreCase and so takes its
		// Android branch.
		runConfiguration.setPlatformToRun("Android");

		if (connectedDeviceName.isEmpty() && selecteAVDs.isEmpty()) {
			JOptionPane.showMessageDialog(null, "Select atleast one or more targets to Run");
		} else {
			// The frame is disposed before executeTestCase, which runs right here on the event
			// thread, so the frame is gone while the targets open.
			dispose();
			allocator.executeTestCase(runConfiguration);
		}
	}

	/**
	 * The checked items of a list. A connected target whose name contains "emulator" is not a
	 * physical device; an AVD never is.
	 */
	private ArrayList<TargetDetails> getCheckedTargets(JList<CheckListItem> list, boolean connected) {
		// Walks the rows in list order, so the targets reach executeTestCase in the order shown.
		// Example: a checked AVD row Delta gives connected false and device false.
		ArrayList<TargetDetails> targets = new ArrayList<TargetDetails>();
		for (int index = 0; index < list.getModel().getSize(); index++) {
			CheckListItem item = list.getModel().getElementAt(index);
			if (item.isSelected()) {
				TargetDetails tagetDetails = new TargetDetails();
				tagetDetails.setConnected(connected);
				tagetDetails.setTargetNameorSerial(item.toString());
				tagetDetails.setDevice(connected && !item.toString().contains("emulator"));
				targets.add(tagetDetails);
			}
		}
		return targets;
	}

	private void jRadioButtoniOSActionPerformed(ActionEvent evt) {
		// Hands over to the iOS selector and closes this frame.
		jRadioButtonAndroid.setSelected(false);
		// Passes the stored allocator on, so the iOS selector runs with the Allocator this frame
		// was given.
		TargetSelectorMac.main(allocator);
		dispose();
	}

	// Variables declaration - do not modify
	private JButton jButtonCancel;
	private JButton jButtonRun;
	private JList<CheckListItem> jListAVDs;
	private JList<CheckListItem> jListConnectedDevices;
	private JPanel jPanelMain;
	private JRadioButton jRadioButtonAndroid;
	private JRadioButton jRadioButtoniOS;

	/**
	 * Opens the selector on the event thread. A null allocator keeps the one first given, as when
	 * the iOS selector switches back.
	 */
	public static void main(final Allocator allocator) {
		if (allocator != null) {
			TargetSelectorWin.allocator = allocator;
		}
		// invokeLater makes main return at once and builds the frame on the event thread, so
		// callers that need the window must wait for it to show.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new TargetSelectorWin().setVisible(true);
			}
		});
	}
}
