/*
 * Builds a component's event list from its wrapper. A BeanWrapper supplies its bean events
 * directly; any other wrapper's class is introspected and the "events" value of its bean
 * descriptor is used. Each entry becomes a UIEvent_impl bound to the component and named by that
 * entry, with no handler set. A failure is printed and yields the shared empty array.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIEvent;
import com.cs.uid.renderer.java.components.BeanWrapper;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.util.BeanIntrospector;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

public class UIEventHelper {
    /**
     * One shared zero-length array returned for every component without events.
     */
    static UIEvent[] EMPTY_EVENTS = new UIEvent[0];

    public static UIEvent[] getEventsFromComponent(UIComponent c)
    {
	UIEvent_impl event = null;
        BeanInfo bi;
	Object[] events = null;
	try {
	    ComponentWrapper cw = c.getWrapper();
	    if(cw instanceof BeanWrapper) {
		BeanWrapper bw = (BeanWrapper)cw;
		events = bw.getBeanEvents();
	    } 
	    else {
		bi = BeanIntrospector.getBeanInfo( cw.getClass() );
		BeanDescriptor desc = bi.getBeanDescriptor();
		events = (Object []) desc.getValue("events");
	    }
	} 
	catch( Exception e ) 
	{
	    e.printStackTrace();
	}

        // Also reached when an exception struck before events was set, or the descriptor has no
        // "events" value.
        if ( events == null )
            return EMPTY_EVENTS;

	UIEvent[] events_arr = new UIEvent[ events.length];
	for ( int i = 0; i < events.length; i++ )
	{
	    event = new UIEvent_impl( c );
	    // Each entry must be a String, or this cast throws.
	    event.setName( (String) events[i] );
	    events_arr[i] = event;
	}
	return events_arr;
    }
}
