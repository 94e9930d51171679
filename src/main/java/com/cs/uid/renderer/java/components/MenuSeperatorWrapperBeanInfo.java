/*
 * Menu separators declare no events at all, through the empty NONE list.
 */
package com.cs.uid.renderer.java.components;

public class MenuSeperatorWrapperBeanInfo extends WrapperBeanInfo
{
	public MenuSeperatorWrapperBeanInfo()
	{
		super( MenuSeperatorWrapper.class, NONE );
	}
}
