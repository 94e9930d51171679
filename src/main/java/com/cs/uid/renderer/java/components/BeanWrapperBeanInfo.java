/*
 * Declares a bean wrapper's events as only the COMPONENT focus, key and mouse set.
 */
package com.cs.uid.renderer.java.components;

public class BeanWrapperBeanInfo extends WrapperBeanInfo
{
	public BeanWrapperBeanInfo()
	{
		super( BeanWrapper.class, COMPONENT );
	}
}
