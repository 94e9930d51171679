package com.cs.ui.propertyEditor;

/**
 * Float values (and float) as decimal text.
 */
public class SwingNumberEditor extends SwingEditorSupport
{
	public void setAsText(String text)
	{
		setValue(Float.valueOf(text.trim()));
	}
}
