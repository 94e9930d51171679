/*
 * Holds one int that callers can read and replace in place.
 */
package com.cs.util;

public class MutableInteger
{
	int value;

	public MutableInteger( int value )
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	public void setValue( int value )
	{
		this.value = value;
	}
}
