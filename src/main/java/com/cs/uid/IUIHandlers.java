/*
 * A component's ordered handlers; newHandler creates one without adding it.
 */
package com.cs.uid;

public interface IUIHandlers
{
	int getHandlerCount();
	IUIHandler getHandler( int index );
	IUIHandler newHandler();
	void add( IUIHandler handler );
}
