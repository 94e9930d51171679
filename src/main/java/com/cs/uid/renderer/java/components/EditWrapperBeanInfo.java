/*
 * Edit, LookupEdit and Password wrappers all fire actionPerformed plus the COMPONENT events.
 */
package com.cs.uid.renderer.java.components;

public class EditWrapperBeanInfo extends WrapperBeanInfo
{
	public EditWrapperBeanInfo()
	{
		super( EditWrapper.class, ACTION );
	}
}
