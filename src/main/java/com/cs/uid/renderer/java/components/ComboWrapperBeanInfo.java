/*
 * Combo wrappers fire actionPerformed, itemStateChanged and then the COMPONENT events.
 */
package com.cs.uid.renderer.java.components;

public class ComboWrapperBeanInfo extends WrapperBeanInfo
{
	public ComboWrapperBeanInfo()
	{
		super( ComboWrapper.class, ITEM );
	}
}
