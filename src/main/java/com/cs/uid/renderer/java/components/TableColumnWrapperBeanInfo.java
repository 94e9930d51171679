/*
 * Table column wrappers declare the empty NONE event list, with no component events.
 */
package com.cs.uid.renderer.java.components;

public class TableColumnWrapperBeanInfo extends WrapperBeanInfo
{
	public TableColumnWrapperBeanInfo()
	{
		super( TableColumnWrapper.class, NONE );
	}
}
