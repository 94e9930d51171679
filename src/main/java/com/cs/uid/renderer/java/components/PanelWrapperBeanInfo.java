/*
 * Panel-style wrappers declare only the COMPONENT focus, key and mouse events.
 */
package com.cs.uid.renderer.java.components;

public class PanelWrapperBeanInfo extends WrapperBeanInfo
{
	public PanelWrapperBeanInfo()
	{
		super( PanelWrapper.class, COMPONENT );
	}
}
