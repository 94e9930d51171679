/*
 * Tab panels fire stateChanged first, followed by the COMPONENT focus, key and mouse events.
 */
package com.cs.uid.renderer.java.components;

public class TabPanelWrapperBeanInfo extends WrapperBeanInfo
{
	public TabPanelWrapperBeanInfo()
	{
		super( TabPanelWrapper.class, CHANGE );
	}
}
