/*
 * Lists actionPerformed and itemStateChanged, then the COMPONENT events, for check boxes.
 */
package com.cs.uid.renderer.java.components;

public class CheckBoxWrapperBeanInfo extends WrapperBeanInfo
{
	public CheckBoxWrapperBeanInfo()
	{
		super( CheckBoxWrapper.class, ITEM );
	}
}
