/*
 * Bean info of a UI definition: properties, fired events and handled events. Each kind is read by
 * count and index, created by its new method and appended by its add method.
 */
package com.cs.uid;

public interface IUIBeanInfo
{
	int getPropertyCount();
	IUIBeanProperty getProperty( int index );
	IUIBeanProperty newProperty( String name, String type, String mapsTo );
	void addProperty( IUIBeanProperty property );

	int getFiredEventCount();
	IUIFiredEvent getFiredEvent( int index );
	IUIFiredEvent newFiredEvent( String name );
	void addFiredEvent( IUIFiredEvent event );

	int getHandledEventCount();
	IUIHandledEvent getHandledEvent( int index );
	IUIHandledEvent newHandledEvent( String eventName, String handlerName );
	void addHandledEvent( IUIHandledEvent event );
}
