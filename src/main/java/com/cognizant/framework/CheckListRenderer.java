/*
 * Renders each list row by reconfiguring this one check box and returning it, so every row paints
 * through the same component. The mark comes from the CheckListItem's own flag, and the JList
 * selection arguments are ignored.
 */
package com.cognizant.framework;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws a CheckListItem as a check box with its label and state.
 */
@SuppressWarnings({ "serial", "rawtypes" })
public class CheckListRenderer extends JCheckBox implements ListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean hasFocus) {
		setEnabled(list.isEnabled());
		setSelected(((CheckListItem) value).isSelected());
		setFont(list.getFont());
		setBackground(list.getBackground());
		setForeground(list.getForeground());
		setText(value.toString());
		return this;
	}
}
