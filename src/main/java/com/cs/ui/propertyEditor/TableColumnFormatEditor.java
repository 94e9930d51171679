/*
 * Wraps typed text in a TableColumnFormat; null text gives an empty format.
 */
package com.cs.ui.propertyEditor;

import com.cs.ui.table.tableColumnFormat.TableColumnFormat;

/**
 * TableColumnFormat values as their text.
 */
public class TableColumnFormatEditor extends SwingEditorSupport
{
	public void setAsText(String text)
	{
		setValue(new TableColumnFormat(text));
	}
}
