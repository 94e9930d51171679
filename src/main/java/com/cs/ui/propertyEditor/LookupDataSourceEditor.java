package com.cs.ui.propertyEditor;

import com.cs.ui.lookup.LookupDataSource;

/**
 * LookupDataSource values as their text.
 */
public class LookupDataSourceEditor extends SwingEditorSupport
{
	public void setAsText(String text)
	{
		setValue(new LookupDataSource(text));
	}
}
