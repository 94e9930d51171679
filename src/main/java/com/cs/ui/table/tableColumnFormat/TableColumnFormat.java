package com.cs.ui.table.tableColumnFormat;

/**
 * How a table column shows and edits its cells, held as its text.
 */
public class TableColumnFormat
{
	String format;

	public TableColumnFormat( String format )
	{
		this.format = format == null ? "" : format;
	}

	public String getFormat()
	{
		return format;
	}

	public boolean equals( Object o )
	{
		return o instanceof TableColumnFormat && format.equals( ( (TableColumnFormat) o ).format );
	}

	public int hashCode()
	{
		return format.hashCode();
	}

	public String toString()
	{
		return format;
	}
}
