/*
 * Shows a Rectangle as "0,0,100,50", read back in x, y, width, height order; text without exactly
 * four integers is rejected.
 */
package com.cs.ui.propertyEditor;

import java.awt.Rectangle;

/**
 * Rectangle values as "x,y,width,height".
 */
public class SwingRectangleEditor extends SwingEditorSupport
{
	protected String format(Object value)
	{
		Rectangle r = (Rectangle) value;
		return r.x + "," + r.y + "," + r.width + "," + r.height;
	}

	public void setAsText(String text)
	{
		int[] v = ints(text, 4);
		setValue(new Rectangle(v[0], v[1], v[2], v[3]));
	}
}
