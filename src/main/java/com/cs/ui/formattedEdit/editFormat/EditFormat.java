package com.cs.ui.formattedEdit.editFormat;

/**
 * The input format of an Edit, held as its text (for example "##/##/####").
 */
public class EditFormat
{
	String format;

	public EditFormat( String format )
	{
		this.format = format == null ? "" : format;
	}

	public String getFormat()
	{
		return format;
	}

	public boolean equals( Object o )
	{
		return o instanceof EditFormat && format.equals( ( (EditFormat) o ).format );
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
