package com.cs.ui.propertyEditor;

/**
 * Boolean values (and boolean), chosen in a combo box.
 */
public class SwingBooleanEditor extends SwingEditorSupport
{
	static final String[] TAGS = { "true", "false" };

	public String[] getTags()
	{
		return TAGS;
	}

	public void setAsText(String text)
	{
		setValue(Boolean.valueOf(text));
	}
}
