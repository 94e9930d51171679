/*
 * Labels and links declare only the COMPONENT focus, key and mouse events.
 */
package com.cs.uid.renderer.java.components;

public class LabelWrapperBeanInfo extends WrapperBeanInfo
{
	public LabelWrapperBeanInfo()
	{
		super( LabelWrapper.class, COMPONENT );
	}
}
