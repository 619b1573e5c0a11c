/*
 * Shows a Swing panel where the user picks iOS run targets: connected device serials appear as
 * checkbox items, and an "IOS Simulator" radio button stands for the simulator.
 * populateConnectedTargetList installs the checkbox renderer and the click-to-toggle mouse
 * listener, then fills the list from SerialKeyDetector, first with iPad serials and then with
 * iPhone serials; Refresh fills it again without adding listeners. When Run is pressed, the
 * checked items and the radio choice go into a RunConfig whose details are printed. If nothing is
 * chosen, a dialog is shown instead. The flag isAVDOrConnectedDeviceSelected is shared by these
 * paths: Run and Refresh clear it, and the getters and the radio button set it.
 */
package com.cognizant.framework;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MacJPanel extends javax.swing.JPanel implements ActionListener, ListSelectionListener {
	/**
	 * Holds one CheckListItem per detected serial; it is replaced with a new Vector on each
	 * populate or refresh, so earlier check marks are dropped.
	 */
	private Vector<CheckListItem> connectedDeviceAsChecklistItem;
	private SerialKeyDetector serialKeyDetector;
	/**
	 * Cleared by Run and Refresh, and set by getSelectedConnectedDevice, getSimulator and the
	 * radio button's action; Run recomputes it, so its value before the click does not count.
	 */
	private boolean isAVDOrConnectedDeviceSelected = false;
	private javax.swing.JButton jButtonCancel;
	private javax.swing.JButton jButtonRefresh;
	private javax.swing.JButton jButtonRun;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JList jListConnectedTargets;
	private javax.swing.JPanel jPanelMain;
	private javax.swing.JRadioButton jRadioButtoniosSimulator;
	private javax.swing.JScrollPane jScrollPane2;

	/** Creates new form MacJPanel */
	public MacJPanel() {

		// The constructor only builds the layout, so the list stays empty until
		// populateConnectedTargetList is called.
		initComponents();
		setVisible(true);

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */

	private void initComponents() {

		jPanelMain = new javax.swing.JPanel();
		jScrollPane2 = new javax.swing.JScrollPane();
		jListConnectedTargets = new javax.swing.JList();
		jLabel2 = new javax.swing.JLabel();
		jButtonRun = new javax.swing.JButton();
		jButtonRefresh = new javax.swing.JButton();
		jButtonCancel = new javax.swing.JButton();
		jRadioButtoniosSimulator = new javax.swing.JRadioButton();

		jPanelMain.setBackground(new java.awt.Color(204, 204, 204));
		jPanelMain.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));

		// The list sits inside the scroll pane so that long target lists scroll.
		jScrollPane2.setViewportView(jListConnectedTargets);

		jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
		jLabel2.setText("Connected Targets");

		jButtonRun.setText("Run");
		jButtonRun.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonRunActionPerformed(evt);
			}
		});

		jButtonRefresh.setText("Refresh");
		jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonRefreshActionPerformed(evt);
			}
		});

		jButtonCancel.setText("Exit");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});

		jRadioButtoniosSimulator.setBackground(new java.awt.Color(204, 204, 204));
		jRadioButtoniosSimulator.setText("IOS Simulator");
		// The item listener's body is empty; the radio state is read by the action listener and by
		// getSimulator.
		jRadioButtoniosSimulator.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				jRadioButtoniosSimulatorItemStateChanged(evt);
			}
		});
		jRadioButtoniosSimulator.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jRadioButtoniosSimulatorActionPerformed(evt);
			}
		});

		// The inner panel has two columns: the radio button, label and list on the left, and the
		// Run, Refresh and Exit buttons on the right.
		javax.swing.GroupLayout jPanelMainLayout = new javax.swing.GroupLayout(jPanelMain);
		jPanelMain.setLayout(jPanelMainLayout);
		// The list column has a preferred width of 207 and can grow, and the buttons have a
		// preferred width of 73; a fixed gap of 52 follows each column.
		jPanelMainLayout
				.setHorizontalGroup(jPanelMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
								jPanelMainLayout.createSequentialGroup().addContainerGap()
										.addGroup(jPanelMainLayout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addGroup(jPanelMainLayout.createSequentialGroup()
														.addGroup(jPanelMainLayout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(jScrollPane2,
																		GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
																.addGroup(jPanelMainLayout.createSequentialGroup()
																		.addComponent(jLabel2).addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED,
																				75, Short.MAX_VALUE)))
														.addGap(52, 52, 52))
												.addComponent(jRadioButtoniosSimulator))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(jPanelMainLayout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(jButtonCancel, GroupLayout.DEFAULT_SIZE, 73,
														Short.MAX_VALUE)
												.addComponent(jButtonRefresh, GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(jButtonRun, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE))
										.addGap(52, 52, 52)));
		// Vertically the list has a fixed height of 157, Run is placed 79 from the top, and
		// Refresh and Exit are separated by a gap of 52.
		jPanelMainLayout
				.setVerticalGroup(jPanelMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(jPanelMainLayout.createSequentialGroup()
								.addGroup(jPanelMainLayout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(jPanelMainLayout.createSequentialGroup().addGap(59, 59, 59)
												.addComponent(jRadioButtoniosSimulator).addGap(28, 28, 28)
												.addComponent(jLabel2))
										.addGroup(jPanelMainLayout.createSequentialGroup().addGap(79, 79, 79)
												.addComponent(jButtonRun)))
								.addGap(21, 21, 21)
								.addGroup(jPanelMainLayout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(jPanelMainLayout.createSequentialGroup().addComponent(jButtonRefresh)
												.addGap(52, 52, 52).addComponent(jButtonCancel))
										.addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 157,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The outer layout stretches the inner panel to fill this panel, with a preferred size of
		// 400 by 322.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 400, Short.MAX_VALUE)
						.addComponent(jPanelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 322,
				Short.MAX_VALUE).addComponent(jPanelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
	}

	/**
	 * The flag is cleared first so only this click's choices count; getSelectedConnectedDevice and
	 * getSimulator set it back to true. With the flag still false the dialog is shown and nothing
	 * is printed.
	 */
	private void jButtonRunActionPerformed(java.awt.event.ActionEvent evt) {
		isAVDOrConnectedDeviceSelected = false;
		ArrayList<TargetDetails> connectedDeviceName = getSelectedConnectedDevice();
		ArrayList<TargetDetails> selecteAVDs = getSimulator();
		// RunConfig is built before the flag is checked, so it exists even when the dialog is
		// shown.
		RunConfig runConfiguration = new RunConfig(connectedDeviceName, selecteAVDs);

		if (!isAVDOrConnectedDeviceSelected) {
			JOptionPane.showMessageDialog(null, "Select atleast one or more targets to Run");
		} else {

			printAllDetails(runConfiguration);
		}

	}

	/**
	 *
	 * @param evt
	 *            Action Listener for the refresh button
	 */
	private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
		refreshAVDListBtnActionPerformed(evt);
	}

	/**
	 * Action Listener for the cancel button
	 * 
	 * @param evt
	 */
	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		// Exit ends the whole JVM with status 0.
		System.exit(0);
	}

	/**
	 * Item State Listener for the "Simulator" Radio button
	 * 
	 * @param evt
	 */
	private void jRadioButtoniosSimulatorItemStateChanged(java.awt.event.ItemEvent evt) {

	}

	/**
	 * Action Listener for the "Simulator" Radio button
	 * 
	 * @param evt
	 */
	private void jRadioButtoniosSimulatorActionPerformed(java.awt.event.ActionEvent evt) {
		// This mirrors the radio state at once, but Run clears and recomputes the flag, so this
		// value is replaced on every Run.
		isAVDOrConnectedDeviceSelected = jRadioButtoniosSimulator.isSelected();
	}

	/**
	 * Print all Open UI details
	 * 
	 * @param runConfiguration
	 */
	private void printAllDetails(RunConfig runConfiguration) {

		System.out.println("OS TYPE :" + runConfiguration.getSystemType());
		System.out.println("Platform TYPE :" 
							+ runConfiguration.getPlatformToRun());

		System.out.println("Connected Device Details:");
		// Each connected target prints its name, connected flag and device flag; the simulator
		// list below is printed the same way.
		for (int i = 0; i < runConfiguration.getConnectedDeviceName().size(); i++) {
			TargetDetails targetDetails = runConfiguration.getConnectedDeviceName().get(i);
			System.out.println("Target Name :" + targetDetails.getTargetNameorSerial());
			System.out.println("is Connected :" + targetDetails.isConnected());
			System.out.println("is Device :" + targetDetails.isDevice());
		}
		System.out.println("Selected Avd Details:");
		for (int i = 0; i < runConfiguration.getSelecteAVDs().size(); i++) {
			TargetDetails targetDetails = runConfiguration.getSelecteAVDs().get(i);
			System.out.println("Target Name :" + targetDetails.getTargetNameorSerial());
			System.out.println("is Connected :" + targetDetails.isConnected());
			System.out.println("is Device :" + targetDetails.isDevice());
		}
	}

	/**
	 * Initialize JList for the details panel
	 */
	public void populateConnectedTargetList() {

		// The renderer draws each CheckListItem as a checkbox. Each call adds another mouse
		// listener, and two listeners would toggle each click twice, so this method has to be
		// called only once.
		connectedDeviceAsChecklistItem = new Vector<>();
		jListConnectedTargets.setCellRenderer(new CheckListRenderer());
		jListConnectedTargets.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				// clicks outside a list item end in the catch below
				try {
					@SuppressWarnings("rawtypes")
					JList list = (JList)event.getSource();
					// On an empty list locationToIndex returns -1, getElementAt throws, and the
					// catch below prints the message.
					int index = list.locationToIndex(event.getPoint()); // Get index of item clicked
					CheckListItem item = (CheckListItem)list.getModel().getElementAt(index);
					// This flips the item's own checked state, which is what
					// getSelectedConnectedDevice reads; the JList selection highlight is not used.
					item.setSelected(! item.isSelected()); // Toggle selected state
					list.repaint(list.getCellBounds(index, index));
				} catch (Exception ext) {
					System.out.println("Exception: " + ext.getLocalizedMessage());
				}
			}
		});
		// Multiple selection is allowed, but valueChanged has an empty body, so the highlight
		// itself has no effect.
		jListConnectedTargets.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		jListConnectedTargets.addListSelectionListener(this);
		serialKeyDetector = new SerialKeyDetector();

		// iPad serials are appended first and iPhone serials after them, so the list keeps that
		// order.
		Vector<String> connectedListVector = serialKeyDetector.getSerialKeyFor(SerialKeyDetector.ipadSerialShell);
		for (int avdCount = 0; avdCount < connectedListVector.size(); avdCount++) {
			connectedDeviceAsChecklistItem.addElement(new CheckListItem(connectedListVector.get(avdCount)));
		}

		connectedListVector = serialKeyDetector.getSerialKeyFor(SerialKeyDetector.iphoneSerialShell);
		for (int avdCount = 0; avdCount < connectedListVector.size(); avdCount++) {
			connectedDeviceAsChecklistItem.addElement(new CheckListItem(connectedListVector.get(avdCount)));
		}
		jListConnectedTargets.setListData(connectedDeviceAsChecklistItem);
		jListConnectedTargets.repaint();

	}

	/**
	 * Action Listener for the "Refresh" button
	 * 
	 * @param evt
	 */
	private void refreshAVDListBtnActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			// New CheckListItem objects are built below, so all earlier check marks are lost on
			// refresh.
			isAVDOrConnectedDeviceSelected = false;
			connectedDeviceAsChecklistItem = new Vector<>();
			serialKeyDetector = new SerialKeyDetector();

			Vector<String> connectedListVector = serialKeyDetector.getSerialKeyFor(SerialKeyDetector.ipadSerialShell);
			for (int avdCount = 0; avdCount < connectedListVector.size(); avdCount++) {
				connectedDeviceAsChecklistItem.addElement(new CheckListItem(connectedListVector.get(avdCount)));
			}

			connectedListVector = serialKeyDetector.getSerialKeyFor(SerialKeyDetector.iphoneSerialShell);
			for (int avdCount = 0; avdCount < connectedListVector.size(); avdCount++) {
				connectedDeviceAsChecklistItem.addElement(new CheckListItem(connectedListVector.get(avdCount)));
			}
			jListConnectedTargets.setListData(connectedDeviceAsChecklistItem);
			jListConnectedTargets.repaint();
		} catch (Exception e) {
			// In case any Exception.
			e.printStackTrace();
		}
	}

	/**
	 * return connected device from JList
	 * 
	 * @return
	 */
	public ArrayList<TargetDetails> getSelectedConnectedDevice() {
		// Walks every model entry and keeps the checked ones; a name containing "emulator" is
		// marked as not a device, so "emulator-5554" gives false and "A1B2C3" gives true.
		ArrayList<TargetDetails> connectedDeviceName = new ArrayList<>();
		int opendTargetSize = jListConnectedTargets.getModel().getSize();
		for (int index = 0; index < opendTargetSize; index++) {
			CheckListItem item = (CheckListItem)jListConnectedTargets.getModel().getElementAt(index);
			if (item.isSelected()) {
				TargetDetails tagetDetails = new TargetDetails();
				tagetDetails.setConnected(true);
				tagetDetails.setTargetNameorSerial(item.toString());
				if (item.toString().contains("emulator")) {
					tagetDetails.setDevice(false);
				} else {
					tagetDetails.setDevice(true);
				}
				connectedDeviceName.add(tagetDetails);
				System.out.println("Selected Connnected Device :" + item.toString());
				// Set for each checked item; it is never cleared here, so one checked item is
				// enough for Run to proceed.
				isAVDOrConnectedDeviceSelected = true;
			}
		}
		return connectedDeviceName;
	}

	/**
	 * return the simulator selected with the radio button
	 * 
	 * @return
	 */
	public ArrayList<TargetDetails> getSimulator() {
		// Returns at most one entry, named after the radio button's text "IOS Simulator", with
		// connected and device both false. A selected simulator sets the selection flag.
		ArrayList<TargetDetails> selectedAVDsName = new ArrayList<>();
		if (jRadioButtoniosSimulator.isSelected()) {
			TargetDetails tagetDetails = new TargetDetails();
			tagetDetails.setConnected(false);
			// The radio button's own label becomes the target name, so changing that text changes
			// what Run prints.
			tagetDetails.setTargetNameorSerial(jRadioButtoniosSimulator.getText());
			tagetDetails.setDevice(false);
			selectedAVDsName.add(tagetDetails);
			isAVDOrConnectedDeviceSelected = true;
		}

		return selectedAVDsName;
	}

	/**
	 * Shows the same dialog that Run shows when the flag is false.
	 */
	private void isSelected() {
		if (!isAVDOrConnectedDeviceSelected) {
			JOptionPane.showMessageDialog(null, "Select atleast one or more targets to Run");
		}
	}

	/**
	 * The panel implements ActionListener, but this body is empty, so any event routed here does
	 * nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * This is registered as the list's selection listener in populateConnectedTargetList, but the
	 * body is empty; the mouse listener does the toggling instead.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {

	}

}
