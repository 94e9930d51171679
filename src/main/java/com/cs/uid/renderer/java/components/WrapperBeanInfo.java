package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Base of the wrappers' bean infos: the bean descriptor's value "events" lists the names of the
 * listener methods the wrapped component fires. The descriptor names the wrapper class itself, so
 * the Introspector takes each bean info for its own class only.
 */
public abstract class WrapperBeanInfo extends SimpleBeanInfo
{
	static final String[] NONE = {};
	static final String[] COMPONENT = { "focusGained", "focusLost", "keyPressed", "keyReleased", "keyTyped",
			"mouseClicked", "mouseEntered", "mouseExited", "mousePressed", "mouseReleased" };
	static final String[] ACTION = join( "actionPerformed" );
	static final String[] ITEM = join( "actionPerformed", "itemStateChanged" );
	static final String[] SELECTION = join( "valueChanged" );
	static final String[] CHANGE = join( "stateChanged" );
	static final String[] WINDOW = join( "windowActivated", "windowClosed", "windowClosing", "windowDeactivated",
			"windowOpened" );
	static final String[] MENU = { "menuCanceled", "menuDeselected", "menuSelected" };
	static final String[] MENU_ITEM = { "actionPerformed" };

	Class beanClass;
	String[] events;

	WrapperBeanInfo( Class beanClass, String[] events )
	{
		this.beanClass = beanClass;
		this.events = events;
	}

	// The given names followed by COMPONENT's.
	static String[] join( String... names )
	{
		String[] all = new String[names.length + COMPONENT.length];
		System.arraycopy( names, 0, all, 0, names.length );
		System.arraycopy( COMPONENT, 0, all, names.length, COMPONENT.length );
		return all;
	}

	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor d = new BeanDescriptor( beanClass );
		d.setValue( "events", events );
		return d;
	}
}
