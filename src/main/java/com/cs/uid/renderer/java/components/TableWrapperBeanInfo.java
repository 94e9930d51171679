/*
 * Tables fire valueChanged first, followed by the COMPONENT focus, key and mouse events.
 */
package com.cs.uid.renderer.java.components;

public class TableWrapperBeanInfo extends WrapperBeanInfo
{
	public TableWrapperBeanInfo()
	{
		super( TableWrapper.class, SELECTION );
	}
}
