/*
 * A Swing dialog that shows one table row per device name with the address stored for it, and
 * writes the edited pairs back on Save. The constructor builds the components, then fills the
 * table from the given names or, when none are given, with placeholder rows, then shows itself.
 * Each address is looked up through the static PropertyFileHandler.getValueForTheDevices, and Save
 * passes every row as a name/address pair to saveParamChanges, while Cancel only disposes. The
 * fill and clear methods cast the model to EditableTableModel, so they need initComponents to have
 * installed that model first.
 */
package com.cognizant.framework;

import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

/**
 * The class manages the table that displays the connected devices
 * and the server ip address saved for each of them.
 *
 */
public class EditIpDialog extends JDialog {

    /**
     * Used only for saving; reading the stored addresses goes through the static lookup instead.
     */
    private PropertyFileHandler handler = new PropertyFileHandler();
    /**
     * Set below as the editor of the name column and made read-only, so typing in that column
     * cannot change a device name while the address column is edited.
     */
    private JTextField textFieldReference = new JTextField();
    private JButton jButtonCancel;
    private JButton jButtonSave;
    private JPanel jPanelMainPanel;
    private JScrollPane jScrollPaneTable;
    private JTable jTable;

    /**
     * Creates the dialog and fills the table with the given devices
     */
    public EditIpDialog(java.awt.Frame parent, boolean modal, Vector<String> connectedDevices) {
        super(parent, modal);
        initComponents();
        // Runs after initComponents has called pack, so the centering uses the final size; null as
        // the argument centers the dialog on the screen.
        this.setLocationRelativeTo(null);
        if (connectedDevices != null) {
            populateTableWithTestCaseDetails(connectedDevices);
        } else {
            initializeTable();
        }
        // For a modal dialog this call blocks the constructor until the dialog is closed; with
        // modal false it returns at once.
        this.setVisible(true);
    }

    /**
     * Method to update the table rows with values.
     */
    public void initializeTable() {
        try {
            // The row count is taken once before the loop, and row 0 is removed that many times
            // because each removal shifts the other rows up; e.g. 3 rows means removeRow(0) three
            // times.
            int totalRowNumber = jTable.getModel().getRowCount();
            int deletedRowCount = 0;
            System.out.println("Total Row " + totalRowNumber);

            while (deletedRowCount < totalRowNumber) {
                System.out.println("Delete Row " + deletedRowCount);
                ((EditableTableModel) jTable.getModel()).removeRow(0);
                deletedRowCount++;
            }
            ((EditableTableModel) jTable.getModel()).addRow(new String[]{"No Image", "Null"});
            ((EditableTableModel) jTable.getModel()).addRow(new String[]{"No Image", "Select"});
            ((EditableTableModel) jTable.getModel()).addRow(new String[]{"No Image", "Select"});
            // After the clearing loop, three placeholder rows are added, and updateUI redraws the
            // table with them.
            jTable.updateUI();
        } catch (Exception e) {
            // Any exception is only printed, so a failure part way leaves whatever rows were
            // already changed.
            System.out.println("In Remove :" + e.toString());
        }
    }

    /**
     * Method used for filling the table with the given devices and their saved ip addresses.
     */
    public void populateTableWithTestCaseDetails(Vector<String> allDevices) {
        try {
            // Old rows are cleared first, so the table ends with exactly one row per given name,
            // in Vector order; a name given twice gives two rows.
            removeAllRowFromTable();
            System.out.println("Test Case Row Size In Hash :" + allDevices.size());
            int deviceCount = allDevices.size();
            System.out.println("Test Case Row Size In Hash :" + deviceCount);
            int rowsAdded = 0;
            // Row n pairs the n-th name with the address stored for it; e.g. three names give
            // three rows whose second cells come from getValueForTheDevices.
            while (rowsAdded < deviceCount) {
                ((EditableTableModel) jTable.getModel()).addRow(new String[]{allDevices.get(rowsAdded), PropertyFileHandler.getValueForTheDevices(allDevices.get(rowsAdded))});
                rowsAdded++;
            }
            jTable.setVisible(true);
            jTable.updateUI();
        } catch (Exception e) {
            System.out.println("In Populate :" + e.toString());
        }
    }

    /**
     * Method to remove all the row values from the enitre table.
     */
    public void removeAllRowFromTable() {
        try {
            // Uses the same fixed-count removal from index 0 as initializeTable; on an empty table
            // the loop never runs.
            int totalRowNumber = jTable.getModel().getRowCount();
            int deletedRowCount = 0;
            System.out.println("Total Row " + totalRowNumber);

            while (deletedRowCount < totalRowNumber) {
                System.out.println("Delete Row " + deletedRowCount);
                ((EditableTableModel) jTable.getModel()).removeRow(0);
                deletedRowCount++;
            }
            jTable.updateUI();
        } catch (Exception e) {
            System.out.println("In Remove :" + e.toString());
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanelMainPanel = new javax.swing.JPanel();
        jScrollPaneTable = new javax.swing.JScrollPane();
        jTable = new javax.swing.JTable();
        jButtonSave = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // A first model with four empty rows is installed here, but the table object itself is
        // replaced a few lines down, and that new table is what the scroll pane finally shows.
        jTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                },
                new String[]{
                    "Title 1", "Title 2"
                }
        ));
        jScrollPaneTable.setViewportView(jTable);

        jTable = new JTable();
        String[] columnTitles = new String[]{
            "Device Serial", "IpAddress"};
        // This single starting row is removed by either fill method the constructor calls.
        Object[][] dataEntries = new Object[][]{
            {"No Devices", "null"
            }
        };
        TableModel model
                = new EditableTableModel(columnTitles, dataEntries);
        jTable.setModel(model);
        jTable.createDefaultColumnsFromModel();
        jTable.setName("jTable");
        textFieldReference.setEditable(false);
        jTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(textFieldReference));
        jScrollPaneTable.setViewportView(jTable);
        // Header values set after createDefaultColumnsFromModel replace the model's titles on
        // screen; e.g. "IpAddress" is shown as "Server Ip Address".
        jTable.getColumnModel().getColumn(0).setHeaderValue("Device Serial");
        jTable.getColumnModel().getColumn(1).setHeaderValue("Server Ip Address");
        // Columns stay in model order, matching the name-then-address order that Save reads from
        // the model.
        jTable.getTableHeader().setReorderingAllowed(false);
        jTable.getTableHeader().setAutoscrolls(false);

        jButtonSave.setText("Save");
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        // The table is placed at a fixed preferred size of 317 by 226 with gaps around it, and the
        // Save and Cancel buttons share a baseline on the row below.
        javax.swing.GroupLayout jPanelMainPanelLayout = new javax.swing.GroupLayout(jPanelMainPanel);
        jPanelMainPanel.setLayout(jPanelMainPanelLayout);
        jPanelMainPanelLayout.setHorizontalGroup(
                jPanelMainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelMainPanelLayout.createSequentialGroup()
                        .addGap(35, 35, 35)
                        .addComponent(jScrollPaneTable, javax.swing.GroupLayout.PREFERRED_SIZE, 317, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(48, Short.MAX_VALUE))
                .addGroup(jPanelMainPanelLayout.createSequentialGroup()
                        .addGap(57, 57, 57)
                        .addComponent(jButtonSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 138, Short.MAX_VALUE)
                        .addComponent(jButtonCancel)
                        .addGap(79, 79, 79))
        );
        jPanelMainPanelLayout.setVerticalGroup(
                jPanelMainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelMainPanelLayout.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addComponent(jScrollPaneTable, javax.swing.GroupLayout.PREFERRED_SIZE, 226, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 41, Short.MAX_VALUE)
                        .addGroup(jPanelMainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jButtonSave)
                                .addComponent(jButtonCancel))
                        .addGap(23, 23, 23))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanelMainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanelMainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the dialog to the layout's preferred sizes; the constructor centers it only after
        // this.
        pack();
    }

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
        // A cell still being typed in is committed first, so the model holds what was typed.
        if (jTable.isEditing()) {
            jTable.getCellEditor().stopCellEditing();
        }
        // Cells come back flattened row by row, as name, address, name, address, so stepping by 2
        // reads one row per pass. With two columns the length is always even; e.g. rows (a, ipA)
        // and (b, ipB) give [a, ipA, b, ipB] and two saves.
        String[] values = getData(jTable);
        for (int i = 0; i < values.length; i += 2) {
            handler.saveParamChanges(values[i], values[i + 1]);
        }
        // The dialog closes only after every row has been passed to the handler.
        dispose();
    }

    public String[] getData(JTable table) {
        int columnCount = table.getColumnCount();
        int rowCount = table.getRowCount();
        // Sized columns times rows, filled in row-major order through index; the cast needs every
        // cell to be a String or null, and a null cell is passed on as null.
        String[] cellValues = new String[columnCount * rowCount];
        int index = 0;
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                cellValues[index++] = (String) table.getModel().getValueAt(row, column);
                System.out.println("row :" + row + " Column :" + column + " : " + table.getModel().getValueAt(row, column));
            }
        }
        return cellValues;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens the dialog with four sample names; the new JFrame serves only as the owner and is
        // never shown itself.
        Vector<String> allDevice = new Vector<String>();


        allDevice.add("jcfiejfeifj");
        allDevice.add("jcfiejfeifdddj");
        allDevice.add("jcfiejfeiqqqqfj");
        allDevice.add("Save");
        /* Create and display the form */
        new EditIpDialog(new javax.swing.JFrame(), true, allDevice);
    }
}
