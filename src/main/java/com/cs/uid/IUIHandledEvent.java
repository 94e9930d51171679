/*
 * An event the bean handles, paired with its handler's name.
 */
package com.cs.uid;

public interface IUIHandledEvent
{
	String getEventName();
	String getHandlerName();
}
