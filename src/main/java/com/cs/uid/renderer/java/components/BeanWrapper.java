/*
 * Renders a saved Bean design as a live Swing tree inside a placed bean's panel. show keeps the
 * definition, sizes the panel from the root's bounds, and hands off to build. build recursively
 * creates a wrapper for each saved child through ComponentWrapper.create, applies its text
 * properties and attaches it according to the parent's kind. getBeanEvents reads fired-event names
 * from the kept definition, so show must run first.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.IUIBeanInfo;
import com.cs.uid.IUIComponent;
import com.cs.uid.IUIDefinition;
import com.cs.uid.IUIProperties;
import com.cs.uid.IUIProperty;
import com.cs.util.Utils;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * A custom bean placed in a design: a panel showing the bean's saved design. Its events are the
 * bean's fired events.
 */
public class BeanWrapper extends ComponentWrapper
{
	IUIDefinition def;

	BeanWrapper show( IUIDefinition def ) throws Exception
	{
		this.def = def;
		IUIComponent root = def.getInterface().getRoot();
		// A root without a saved bounds property leaves the preferred size unset; only the
		// rectangle's width and height are used.
		IUIProperty bounds = root.getProperties().getProperty( "bounds" );
		if ( bounds != null )
			( (JComponent) component ).setPreferredSize( Utils.rectangleFromString( bounds.getValue() ).getSize() );
		build( (Container) component, root );
		return this;
	}

	// Builds the children of c into parent, each from its type and saved properties.
	static void build( Container parent, IUIComponent c ) throws Exception
	{
		for ( int i = 0; i < c.getChildCount(); i++ )
		{
			IUIComponent child = c.getChild( i );
			ComponentWrapper cw = create( child.getClazz() );
			IUIProperties props = child.getProperties();
			for ( int j = 0; j < props.getPropertyCount(); j++ )
				cw.setPropertyAsText( props.getProperty( j ).getName(), props.getProperty( j ).getValue() );
			Object o = cw.getComponent();
			// Tables take columns into their column model, tab panes a tab titled by the child's
			// header, and scroll panes a single viewport view; any other container simply adds the
			// component.
			if ( parent instanceof JTable )
				( (JTable) parent ).addColumn( ( (TableColumnWrapper) cw ).getTableColumn() );
			else if ( parent instanceof JTabbedPane )
				( (JTabbedPane) parent ).addTab( cw.getPropertyAsText( "header" ), (Component) o );
			else if ( parent instanceof JScrollPane )
				( (JScrollPane) parent ).setViewportView( (Component) o );
			else
				parent.add( (Component) o );
			if ( o instanceof Container )
				build( (Container) o, child );
		}
	}

	public String[] getBeanEvents()
	{
		IUIBeanInfo bi = def.getBeanInfo();
		String[] events = new String[bi.getFiredEventCount()];
		for ( int i = 0; i < events.length; i++ )
			events[i] = bi.getFiredEvent( i ).getName();
		return events;
	}
}
