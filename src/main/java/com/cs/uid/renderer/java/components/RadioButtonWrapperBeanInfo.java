/*
 * Radio buttons fire actionPerformed and itemStateChanged ahead of the COMPONENT events.
 */
package com.cs.uid.renderer.java.components;

public class RadioButtonWrapperBeanInfo extends WrapperBeanInfo
{
	public RadioButtonWrapperBeanInfo()
	{
		super( RadioButtonWrapper.class, ITEM );
	}
}
