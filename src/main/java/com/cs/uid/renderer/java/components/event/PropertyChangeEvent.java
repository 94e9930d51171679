package com.cs.uid.renderer.java.components.event;

import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

/**
 * Sent to the "propertyChanged" listeners of a wrapper after one of its properties was set.
 */
public class PropertyChangeEvent extends UIRunTimeEvent
{
	String propertyName;

	public PropertyChangeEvent( String propertyName )
	{
		this.propertyName = propertyName;
	}

	public String getPropertyName()
	{
		return propertyName;
	}
}
