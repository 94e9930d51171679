package com.cs.ui.propertyEditor;

/**
 * Integer values (and int) as decimal text.
 */
public class SwingIntegerEditor extends SwingEditorSupport
{
	public void setAsText(String text)
	{
		setValue(Integer.valueOf(text.trim()));
	}
}
