package com.cs.ui.lookup;

/**
 * Where a LookupEdit takes its values from, held as its text.
 */
public class LookupDataSource
{
	String source;

	public LookupDataSource( String source )
	{
		this.source = source == null ? "" : source;
	}

	public String getSource()
	{
		return source;
	}

	public boolean equals( Object o )
	{
		return o instanceof LookupDataSource && source.equals( ( (LookupDataSource) o ).source );
	}

	public int hashCode()
	{
		return source.hashCode();
	}

	public String toString()
	{
		return source;
	}
}
