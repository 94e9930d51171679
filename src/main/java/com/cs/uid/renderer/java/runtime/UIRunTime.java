package com.cs.uid.renderer.java.runtime;

/**
 * Run-time switches. In design time wrappers run no scripts or handlers.
 */
public class UIRunTime
{
	static boolean designTime;

	public static void setDesignTime( boolean designTime )
	{
		UIRunTime.designTime = designTime;
	}
}
