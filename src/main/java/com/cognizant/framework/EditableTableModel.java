package com.cognizant.framework;

import javax.swing.table.DefaultTableModel;

/**
 * A table model whose rows can be added and removed and whose cells can be typed into.
 */
@SuppressWarnings("serial")
public class EditableTableModel extends DefaultTableModel {

	public EditableTableModel(String[] columnTitles, Object[][] data) {
		super(data, columnTitles);
	}
}
