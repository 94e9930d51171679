/*
 * Lists actionPerformed ahead of the COMPONENT events for button wrappers.
 */
package com.cs.uid.renderer.java.components;

public class ButtonWrapperBeanInfo extends WrapperBeanInfo
{
	public ButtonWrapperBeanInfo()
	{
		super( ButtonWrapper.class, ACTION );
	}
}
