/*
 * Shows a Point as "10,20". ints rejects text without exactly two integers, and apply then shows
 * the old value again.
 */
package com.cs.ui.propertyEditor;

import java.awt.Point;

/**
 * Point values as "x,y".
 */
public class SwingPointEditor extends SwingEditorSupport
{
	protected String format(Object value)
	{
		Point p = (Point) value;
		return p.x + "," + p.y;
	}

	public void setAsText(String text)
	{
		int[] v = ints(text, 2);
		setValue(new Point(v[0], v[1]));
	}
}
