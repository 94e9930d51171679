/*
 * Passes a class to the JavaBeans Introspector and returns its BeanInfo.
 */
package com.cs.util;

import java.beans.BeanInfo;
import java.beans.Introspector;

public class BeanIntrospector
{
	public static BeanInfo getBeanInfo( Class c ) throws Exception
	{
		return Introspector.getBeanInfo( c );
	}
}
