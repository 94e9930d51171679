/*
 * Edits a Font through a button. choose() shows family, style and size pickers in a confirm dialog
 * and returns the new Font, or null on Cancel so the old value stays; format gives the button
 * text.
 */
package com.cs.ui.propertyEditor;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Font values as "family,style,size"; the cell is a button opening a small chooser of family,
 * style and size.
 */
public class CustomFontEditor extends SwingEditorSupport
{
	/**
	 * Listed in Font style order, PLAIN 0, BOLD 1, ITALIC 2, BOLD|ITALIC 3, so a style indexes
	 * this array directly.
	 */
	static final String[] STYLES = { "Plain", "Bold", "Italic", "Bold Italic" };

	protected JComponent createEditor()
	{
		return createButton();
	}

	protected Object choose()
	{
		// With no Font value yet, the button's own font is the starting choice.
		Font f = getValue() instanceof Font ? (Font) getValue() : editor.getFont();
		JComboBox family = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		family.setSelectedItem(f.getFamily());
		JComboBox style = new JComboBox(STYLES);
		style.setSelectedIndex(f.getStyle());
		JSpinner size = new JSpinner(new SpinnerNumberModel(f.getSize(), 1, 200, 1));
		JPanel p = new JPanel();
		p.add(family);
		p.add(style);
		p.add(size);
		if (JOptionPane.showConfirmDialog(editor, p, "Font", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return null;
		return new Font((String) family.getSelectedItem(), style.getSelectedIndex(), ((Integer) size.getValue()).intValue());
	}

	protected String format(Object value)
	{
		Font f = (Font) value;
		return f.getFamily() + "," + STYLES[f.getStyle()] + "," + f.getSize();
	}
}
