/*
 * A bean property given by its name, type and mapsTo text.
 */
package com.cs.uid;

public interface IUIBeanProperty
{
	String getName();
	String getType();
	String getMapsTo();
}
