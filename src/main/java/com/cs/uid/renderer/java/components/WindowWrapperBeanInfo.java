/*
 * Window roots fire the five window events, then the COMPONENT events.
 */
package com.cs.uid.renderer.java.components;

public class WindowWrapperBeanInfo extends WrapperBeanInfo
{
	public WindowWrapperBeanInfo()
	{
		super( WindowWrapper.class, WINDOW );
	}
}
