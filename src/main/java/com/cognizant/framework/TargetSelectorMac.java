/*
 * Shows a Swing window that lists the iPad and iPhone serials returned by SerialKeyDetector as
 * checkable items, with a separate radio button for an iOS simulator, and on Run packs the choices
 * into a RunConfig that is passed to the Allocator. The constructor builds the widgets, centres
 * the frame, fills the list and selects the iOS radio button. Checked list items become
 * connected-device TargetDetails and the simulator radio becomes a non-connected TargetDetails.
 * The isAVDOrConnectedDeviceSelected flag is shared by these handlers and decides whether Run
 * proceeds. Choosing Android hands over to TargetSelectorWin and disposes this frame, while Exit
 * stops the JVM.
 */
package com.cognizant.framework;

import allocator.Allocator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Opens and provides all component details of connected targets.
 */

@SuppressWarnings("serial")
public class TargetSelectorMac extends JFrame implements ActionListener,ListSelectionListener{

	/**
	 * Data behind the list. It is replaced by a new Vector in populateConnectedTargetList and on
	 * refresh, and also by getAllConnectedDevices, which leaves it empty without passing it to the
	 * JList.
	 */
	private Vector<CheckListItem> connectedDeviceAsChecklistItem;
	private SerialKeyDetector serialKeyDetector;
	/**
	 * Set true by getSelectedConnectedDevice when any item is checked, mirrored from the simulator
	 * radio on click and on refresh, read by Run, and reset to false at the end of every Run
	 * press.
	 */
	private boolean isAVDOrConnectedDeviceSelected = false;
	private Allocator allocator;
	public static boolean visibleFlage = true;
	/**
	 * Written by printAllDetails, so after a Run it holds the serial of the last checked device; a
	 * Run with no checked device leaves it unchanged.
	 */
	public static String deviceID;
	
	/**
	 * initComponents must run first because populateConnectedTargetList uses
	 * jListConnectedTargets; centring comes after pack() so the final size is known.
	 */
	public TargetSelectorMac(Allocator allocator){
		this.allocator = allocator;
		initComponents();
		setLocationRelativeTo(null);
		populateConnectedTargetList();
		jRadioButtoniOS.setSelected(true);
	}
	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
    private void initComponents() {
        
        jPanelMain = new JPanel();
        jScrollPane2 = new JScrollPane();
        jListConnectedTargets = new JList<>();
        jLabel2 = new JLabel();
        jButtonRun = new JButton();
        jButtonRefresh = new JButton();
        jButtonCancel = new JButton();
        jRadioButtoniosSimulator = new JRadioButton();
        jButtonEditIp = new JButton();
        jRadioButtonAndroid = new JRadioButton();
        jRadioButtoniOS = new JRadioButton();

        // Closing the window ends the whole application. Being undecorated, the window has no
        // title-bar controls, so the Exit button is the shown way to close it.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Target Selector");
        setUndecorated(true);

        jPanelMain.setBackground(new java.awt.Color(204, 204, 204));
        jPanelMain.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));

        jScrollPane2.setViewportView(jListConnectedTargets);

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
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

        jButtonEditIp.setText("Edit IP");
        jButtonEditIp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEditIpActionPerformed(evt);
            }
        });

        // The panel puts the label, the target list and the simulator radio on the left and a
        // column of four buttons on the right, with fixed gaps of 52 on that side.
        javax.swing.GroupLayout jPanelMainLayout = new javax.swing.GroupLayout(jPanelMain);
        jPanelMain.setLayout(jPanelMainLayout);
        jPanelMainLayout.setHorizontalGroup(
            jPanelMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelMainLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelMainLayout.createSequentialGroup()
                        .addGroup(jPanelMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                            .addGroup(jPanelMainLayout.createSequentialGroup()
                                .addComponent(jLabel2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 115, Short.MAX_VALUE)))
                        .addGap(52, 52, 52))
                    .addComponent(jRadioButtoniosSimulator))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonEditIp, javax.swing.GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE)
                    .addComponent(jButtonCancel, javax.swing.GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE)
                    .addComponent(jButtonRefresh, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButtonRun, javax.swing.GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE))
                .addGap(52, 52, 52))
        );
        jPanelMainLayout.setVerticalGroup(
            jPanelMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMainLayout.createSequentialGroup()
                .addGroup(jPanelMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelMainLayout.createSequentialGroup()
                        .addGap(59, 59, 59)
                        .addComponent(jRadioButtoniosSimulator)
                        .addGap(28, 28, 28)
                        .addComponent(jLabel2))
                    .addGroup(jPanelMainLayout.createSequentialGroup()
                        .addGap(79, 79, 79)
                        .addComponent(jButtonRun)))
                .addGap(21, 21, 21)
                .addGroup(jPanelMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanelMainLayout.createSequentialGroup()
                        .addComponent(jButtonRefresh)
                        .addGap(44, 44, 44)
                        .addComponent(jButtonEditIp)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonCancel))
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(48, Short.MAX_VALUE))
        );

        jRadioButtonAndroid.setText("Android");
        jRadioButtonAndroid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonAndroidActionPerformed(evt);
            }
        });

        jRadioButtoniOS.setText("iOS");
        jRadioButtoniOS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtoniOSActionPerformed(evt);
            }
        });

        // The content pane places the Android and iOS radios in one row above the panel. They are
        // not in a ButtonGroup, so their action handlers keep them exclusive by hand.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelMain, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(90, 90, 90)
                .addComponent(jRadioButtonAndroid)
                .addGap(53, 53, 53)
                .addComponent(jRadioButtoniOS)
                .addContainerGap(193, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(34, 34, 34)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonAndroid)
                    .addComponent(jRadioButtoniOS))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 43, Short.MAX_VALUE)
                .addComponent(jPanelMain, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to its preferred layout; this has to happen before setLocationRelativeTo
        // in the constructor can centre it correctly.
        pack();
    }

    private void jButtonRunActionPerformed(ActionEvent evt) {
		// Called before the flag check because it sets isAVDOrConnectedDeviceSelected when any
		// item is checked. For example, two checked iPhones with the simulator off give a list of
		// two, set the flag, and the run goes ahead.
		ArrayList<TargetDetails> connectedDeviceName = getSelectedConnectedDevice();
		ArrayList<TargetDetails> selecteAVDs = getSimulator();
		RunConfig runConfiguration = new RunConfig(connectedDeviceName,selecteAVDs);
		// The platform is fixed to iOS whichever targets were picked.
		runConfiguration.setPlatformToRun("iOS");

		if(!isAVDOrConnectedDeviceSelected)
    	{
    		JOptionPane.showMessageDialog(null, "Select atleast one or more targets to Run");
    	}
    	else
    	{
    			// Prints the chosen targets, closes this window, pauses through
    			// Globals.emulatorWait(5000) and then starts the test run with the same RunConfig.
    			printAllDetails(runConfiguration);
    			dispose();
    			Globals.emulatorWait(5000);
    			allocator.executeTestCase(runConfiguration);
    	}
    	// After the reset, only a checked list item seen on the next Run, a click on the simulator
    	// radio or a refresh can set the flag again.
    	isAVDOrConnectedDeviceSelected = false;

	}

	private void printAllDetails(RunConfig runConfiguration) {
		System.out.println("OS TYPE :"+runConfiguration.getSystemType());
		System.out.println("Platform TYPE :"+runConfiguration.getPlatformToRun());
		System.out.println("Connected Device Details:");
		
		for (int i = 0; i < runConfiguration.getConnectedDeviceName().size(); i++) {
			TargetDetails targetDetails = runConfiguration.getConnectedDeviceName().get(i);
			System.out.println("Target Name :"+targetDetails.getTargetNameorSerial());
			// Overwritten on every pass, so the last checked device wins.
			deviceID = targetDetails.getTargetNameorSerial();
			System.out.println("is Connected :"+targetDetails.isConnected());
			System.out.println("is Device :"+targetDetails.isDevice());
		}
		System.out.println("Selected Avd Details:");
		for (int i = 0; i < runConfiguration.getSelecteAVDs().size(); i++) {
			TargetDetails targetDetails = runConfiguration.getSelecteAVDs().get(i);
			System.out.println("Target Name :"+targetDetails.getTargetNameorSerial());
			System.out.println("is Connected :"+targetDetails.isConnected());
			System.out.println("is Device :"+targetDetails.isDevice());
		}
	}

	// Variables declaration - do not modify
    private JButton jButtonCancel;
    private JButton jButtonEditIp;
    private JButton jButtonRefresh;
    private JButton jButtonRun;
    private JLabel jLabel2;
    private JList jListConnectedTargets;
    private JPanel jPanelMain;
    private JRadioButton jRadioButtonAndroid;
    private JRadioButton jRadioButtoniOS;
    /**
     * Static so that the static getSimulator can read it; it refers to the radio of the instance
     * that last ran initComponents.
     */
    private static JRadioButton jRadioButtoniosSimulator;
    private JScrollPane jScrollPane2;

    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
       refreshAVDListBtnActionPerformed(evt);
    }

    /**
     * System.exit stops the JVM, not just this window, so nothing else in the process keeps
     * running.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
       dispose();
       System.exit(0);
    }

    private void jRadioButtoniosSimulatorActionPerformed(java.awt.event.ActionEvent evt) {
      // Clicking the simulator radio sets the flag to its new state, so unchecking it clears the
      // flag even when list items are checked. Run still recomputes the list part through
      // getSelectedConnectedDevice.
      isAVDOrConnectedDeviceSelected = jRadioButtoniosSimulator.isSelected();
    }

    private void jRadioButtoniosSimulatorItemStateChanged(java.awt.event.ItemEvent evt) {

    }

    private void jRadioButtonAndroidActionPerformed(java.awt.event.ActionEvent evt) {
        // Because the radios are not grouped, the iOS button is flipped by hand, then
        // TargetSelectorWin.main is called with null and this frame is disposed.
        jRadioButtoniOS.setSelected(!jRadioButtoniOS.isSelected());
        TargetSelectorWin.main(null);
        dispose();
      

    }

    private void jRadioButtoniOSActionPerformed(java.awt.event.ActionEvent evt) {
    	// Forces iOS on even when it was clicked while already selected, which would otherwise
    	// untick it, and clears the Android button.
    	jRadioButtoniOS.setSelected(true);
    	jRadioButtonAndroid.setSelected(false);
    }

    private void jButtonEditIpActionPerformed(ActionEvent evt) {
		new EditIpDialog(this, true, getAllConnectedDevices());
	}



	/**
	 * Builds the list once: it sets the check-box renderer and the click listener, then loads the
	 * iPad serials followed by the iPhone serials, each labelled "Kind :serial".
	 */
	public  void populateConnectedTargetList() {
        connectedDeviceAsChecklistItem = new Vector<>();
        jListConnectedTargets.setCellRenderer(new CheckListRenderer());
        // Add a mouse listener to handle changing selection
        jListConnectedTargets.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                try {
                    JList list = (JList) event.getSource();
                    // Get index of item clicked
                    int index = list.locationToIndex(event.getPoint());
                    CheckListItem item = (CheckListItem) list.getModel().getElementAt(index);
                    item.setSelected(!item.isSelected()); // Toggle selected state
                    // Repaints only the clicked cell so its check box shows the new state.
                    list.repaint(list.getCellBounds(index, index));
                } catch (Exception ext) {
                    System.out.println("Exception: " + ext.getLocalizedMessage());
                }
            }
        });
        jListConnectedTargets.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        jListConnectedTargets.addListSelectionListener(this);
        serialKeyDetector = new SerialKeyDetector();
        Vector<String> connectedListVector = serialKeyDetector.getSerialKeyFor(SerialKeyDetector.ipadSerialShell);
        for (int avdCount = 0; avdCount < connectedListVector.size(); avdCount++) 
        {
            connectedDeviceAsChecklistItem.addElement(new CheckListItem("IPad :" + connectedListVector.get(avdCount)));
        }

        connectedListVector = serialKeyDetector.getSerialKeyFor(SerialKeyDetector.iphoneSerialShell);
        for (int avdCount = 0; avdCount < connectedListVector.size(); avdCount++) {
            connectedDeviceAsChecklistItem.addElement(new CheckListItem("IPhone :"+ connectedListVector.get(avdCount)));
        }
        jListConnectedTargets.setListData(connectedDeviceAsChecklistItem);
        jListConnectedTargets.repaint();

    }
	 /**
	  * Rebuilds only the data. The renderer and the mouse listener were added once in
	  * populateConnectedTargetList, so they are not registered twice, and all items come back
	  * unchecked.
	  */
	 private  void refreshAVDListBtnActionPerformed(java.awt.event.ActionEvent evt){
	        try {
	            // The rebuilt list starts with nothing checked, so only the simulator button still
	            // counts as a selection.
	            isAVDOrConnectedDeviceSelected = jRadioButtoniosSimulator.isSelected();
	            connectedDeviceAsChecklistItem  = new Vector<>();
	            serialKeyDetector = new SerialKeyDetector();
	            Vector<String> connectedListVector = serialKeyDetector.getSerialKeyFor(SerialKeyDetector.ipadSerialShell);
	            for(int avdCount = 0; avdCount < connectedListVector.size();avdCount++){
	            	 // Labelled "Kind :serial" as in populateConnectedTargetList, which
	            	 // getSelectedConnectedDevice splits on.
	            	 connectedDeviceAsChecklistItem.addElement(new CheckListItem("IPad :" + connectedListVector.get(avdCount)));
	            }
	            connectedListVector = serialKeyDetector.getSerialKeyFor(SerialKeyDetector.iphoneSerialShell);
	            for(int avdCount = 0; avdCount < connectedListVector.size();avdCount++){
	            	 connectedDeviceAsChecklistItem.addElement(new CheckListItem("IPhone :" + connectedListVector.get(avdCount)));
	            }
	            
	            jListConnectedTargets.setListData(connectedDeviceAsChecklistItem);
	            jListConnectedTargets.repaint();
	        } catch (Exception e) {
	            // An exception is only printed; if it happens before setListData, the JList keeps
	            // its previous data.
	            e.printStackTrace();
	        }
	    }
	 
	 
	 /**
	  * Returns the iPad serials followed by the iPhone serials, without the "Kind :" labels, for
	  * the Edit IP dialog. It returns null when the detector throws.
	  */
	 public  Vector<String> getAllConnectedDevices(){
	        try {
	            connectedDeviceAsChecklistItem  = new Vector<>();
	            serialKeyDetector = new SerialKeyDetector();
	            Vector<String> connectedListVector = serialKeyDetector.getSerialKeyFor(SerialKeyDetector.ipadSerialShell);
	            Vector<String> temp = serialKeyDetector.getSerialKeyFor(SerialKeyDetector.iphoneSerialShell);
            for(int avdCount = 0; avdCount < temp.size();avdCount++){
            	// The iPhone serials are appended into the Vector returned for the iPads, which is
            	// then returned itself.
            	connectedListVector.add(temp.get(avdCount));
            }
	  		return connectedListVector;
	        }catch (Exception e) {
	            e.printStackTrace();
	        }
	        return null;
	    }
	 
	 /**
	  * Walks the whole model and turns each checked item into a connected TargetDetails, keeping
	  * list order (iPads, then iPhones).
	  */
	 public ArrayList<TargetDetails> getSelectedConnectedDevice(){
			ArrayList<TargetDetails> connectedDeviceName = new ArrayList<TargetDetails>();
			// Collect the checked items of the list
			int opendTargetSize = jListConnectedTargets.getModel().getSize();
			for (int index = 0; index < opendTargetSize; index++){
			    	CheckListItem item = (CheckListItem) jListConnectedTargets.getModel().getElementAt(index);
			      	if (item.isSelected()){
			      		TargetDetails tagetDetails = new TargetDetails();
			      		tagetDetails.setConnected(true);
			      		// Takes the text after the first colon, so "IPhone :ABC123" gives
			      		// "ABC123"; a serial that contains a colon is cut at it.
			      		tagetDetails.setTargetNameorSerial(item.toString().split(":")[1]);
			      		// The labels begin with IPad or IPhone, so this test is true only when the
			      		// serial text itself contains "emulator"; such a target is marked as not a
			      		// device.
			      		if(item.toString().contains("emulator")){
			      			tagetDetails.setDevice(false);
			      		}else{
			      			tagetDetails.setDevice(true);
			      		}
			      		connectedDeviceName.add(tagetDetails);
			      		// This method only ever sets the flag to true; clearing it is left to Run
			      		// and to the simulator handlers.
			      		isAVDOrConnectedDeviceSelected = true;
			      	}
			}
			return connectedDeviceName;
		}
	 
	 /**
	  * Returns one entry when the simulator radio is selected and an empty list otherwise. The
	  * entry's name is the radio's label text, and it is marked as neither connected nor a device.
	  */
	 public static ArrayList<TargetDetails> getSimulator(){
			ArrayList<TargetDetails> selectedAVDsName = new ArrayList<TargetDetails>();
				if(jRadioButtoniosSimulator.isSelected()){
					TargetDetails tagetDetails = new TargetDetails();
					tagetDetails.setConnected(false);
					tagetDetails.setTargetNameorSerial(jRadioButtoniosSimulator.getText());
					tagetDetails.setDevice(false);
					selectedAVDsName.add(tagetDetails);
				}
			
			return selectedAVDsName;
		}

	/**
	 * Kept empty because check state is handled by the mouse listener in
	 * populateConnectedTargetList.
	 */
	@Override
    public void valueChanged(ListSelectionEvent e) {
    }
	
	private void isSelected() {
		
		if(!isAVDOrConnectedDeviceSelected)
    	{
    		JOptionPane.showMessageDialog(null, "Select atleast one or more targets to Run");
    	}
    	else
    	{
    			dispose();
    	}
	}
	
	/**
	 * The parameter is an Allocator rather than a String array, so this is called from code, not
	 * used as a JVM entry point. The frame is created and shown on the event dispatch thread
	 * through invokeLater.
	 */
	public static void main(final Allocator allocator) {
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new TargetSelectorMac(allocator).setVisible(true);
            }
        });
    }
	/**
	 * Left empty because every button and radio has its own anonymous listener set up in
	 * initComponents.
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
	}
	

}
