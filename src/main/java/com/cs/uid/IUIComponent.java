/*
 * A node of the component tree: its id, class name, properties, handlers and ordered children.
 */
package com.cs.uid;

public interface IUIComponent
{
	String getID();
	void setID( String id );
	String getClazz();
	void setClazz( String clazz );
	IUIProperties getProperties();
	IUIHandlers getHandlers();
	int getChildCount();
	IUIComponent getChild( int index );
	void add( IUIComponent child );
}
