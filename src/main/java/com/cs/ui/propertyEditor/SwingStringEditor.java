package com.cs.ui.propertyEditor;

/**
 * String values, edited as they are.
 */
public class SwingStringEditor extends SwingEditorSupport
{
	public void setAsText(String text)
	{
		setValue(text);
	}
}
