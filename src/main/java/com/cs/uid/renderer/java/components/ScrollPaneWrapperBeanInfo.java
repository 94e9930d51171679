/*
 * Scroll pane wrappers declare only the COMPONENT focus, key and mouse events.
 */
package com.cs.uid.renderer.java.components;

public class ScrollPaneWrapperBeanInfo extends WrapperBeanInfo
{
	public ScrollPaneWrapperBeanInfo()
	{
		super( ScrollPaneWrapper.class, COMPONENT );
	}
}
