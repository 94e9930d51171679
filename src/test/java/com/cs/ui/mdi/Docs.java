package com.cs.ui.mdi;

/** Reads the framework's package-private document state for the tests. */
public class Docs
{
	public static boolean isModified( Document d )
	{
		return d.modified;
	}
}
