/*
 * List boxes fire valueChanged first, then the COMPONENT focus, key and mouse events.
 */
package com.cs.uid.renderer.java.components;

public class ListBoxWrapperBeanInfo extends WrapperBeanInfo
{
	public ListBoxWrapperBeanInfo()
	{
		super( ListBoxWrapper.class, SELECTION );
	}
}
