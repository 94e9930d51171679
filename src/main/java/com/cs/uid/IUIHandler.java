/*
 * A component's binding of an event name to a handler name.
 */
package com.cs.uid;

public interface IUIHandler
{
	String getEventName();
	void setEventName( String eventName );
	String getHandlerName();
	void setHandlerName( String handlerName );
}
