package com.cs.uid.designer.ide.property;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders names in bold on a tinted background.
 */

public class PropertiesPanelNameRenderer extends DefaultTableCellRenderer
{
	static Color  background = new Color(231, 231, 239);
	static Color  foreground = Color.black;
	static Font font=null;

	static Border marginBorder = new MarginBorder3(new Insets(2,3,2,2));

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Border and value are set on every call because one renderer instance paints every cell.
		setBorder(marginBorder);
		setValue(value);
	// if values are the same as the background of the table, we do not want to render the background
		Color back = getBackground();
		// The background is painted only when it differs from an opaque table's background.
		boolean colorMatch = (back != null) && ( back.equals(table.getBackground()) ) && table.isOpaque();
		setOpaque( !colorMatch );
		return this;
	}

	public void updateUI() {
        super.updateUI();
		// The font is created once and shared by all instances.
		if (font==null)
			font =new Font("Tahoma", Font.BOLD, 11);
		// setting these in updateUI() would allow LookAndFeel changes
        setFont(font);
		setForeground(foreground);
		setBackground(background);
	}
}
