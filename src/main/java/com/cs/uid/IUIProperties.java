package com.cs.uid;

public interface IUIProperties
{
	int getPropertyCount();
	IUIProperty getProperty( int index );
	/** The property of that name, or null. */
	IUIProperty getProperty( String name );
	IUIProperty newProperty();
	void add( IUIProperty property );
}
