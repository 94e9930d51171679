/*
 * A named component property whose value is kept as text.
 */
package com.cs.uid;

public interface IUIProperty
{
	String getName();
	void setName( String name );
	String getValue();
	void setValue( String value );
}
