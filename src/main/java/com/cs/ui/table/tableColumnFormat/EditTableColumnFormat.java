package com.cs.ui.table.tableColumnFormat;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * The plain text format: cells are edited in a text field and their value is a String.
 */
public class EditTableColumnFormat extends TableColumnFormat
{
	public EditTableColumnFormat()
	{
		super( "Edit" );
	}

	public TableCellEditor getCellEditor()
	{
		return new DefaultCellEditor( new JTextField() );
	}
}
