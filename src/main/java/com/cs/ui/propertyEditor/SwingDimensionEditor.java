/*
 * Shows a Dimension as "640,480" and reads it back. Text without exactly two integers is rejected,
 * and the old value is shown again.
 */
package com.cs.ui.propertyEditor;

import java.awt.Dimension;

/**
 * Dimension values as "width,height".
 */
public class SwingDimensionEditor extends SwingEditorSupport
{
	protected String format(Object value)
	{
		Dimension d = (Dimension) value;
		return d.width + "," + d.height;
	}

	public void setAsText(String text)
	{
		int[] v = ints(text, 2);
		setValue(new Dimension(v[0], v[1]));
	}
}
