/*
 * Declares the empty NONE event list for the main menu bar wrapper.
 */
package com.cs.uid.renderer.java.components;

public class MainMenuWrapperBeanInfo extends WrapperBeanInfo
{
	public MainMenuWrapperBeanInfo()
	{
		super( MainMenuWrapper.class, NONE );
	}
}
