package com.cs.util;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * An ArrayList kept in order by a Comparator, or by natural order when it has none. An element that
 * compares equal to one already held is refused.
 */
public class SortedArrayList extends ArrayList
{
	Comparator comparator;

	public SortedArrayList()
	{
	}

	public SortedArrayList( Comparator comparator )
	{
		this.comparator = comparator;
	}

	public boolean add( Object o )
	{
		int i = 0;
		for ( ; i < size(); i++ )
		{
			int c = comparator == null ? ( (Comparable) o ).compareTo( get( i ) ) : comparator.compare( o, get( i ) );
			if ( c == 0 )
				return false;
			if ( c < 0 )
				break;
		}
		super.add( i, o );
		return true;
	}
}
