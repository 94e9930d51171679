/*
 * Edits a Color through a button that opens a color chooser, or as text such as "255,0,0". Alpha
 * is neither shown nor read.
 */
package com.cs.ui.propertyEditor;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JComponent;

/**
 * Color values as "red,green,blue"; the cell is a button opening a color chooser.
 */
public class SwingColorEditor extends SwingEditorSupport
{
	protected JComponent createEditor()
	{
		return createButton();
	}

	protected Object choose()
	{
		// Cancelling the chooser returns null, so createButton keeps the old value.
		return JColorChooser.showDialog(editor, "Color", getValue() instanceof Color ? (Color) getValue() : null);
	}

	protected String format(Object value)
	{
		Color c = (Color) value;
		return c.getRed() + "," + c.getGreen() + "," + c.getBlue();
	}

	public void setAsText(String text)
	{
		int[] v = ints(text, 3);
		setValue(new Color(v[0], v[1], v[2]));
	}
}
