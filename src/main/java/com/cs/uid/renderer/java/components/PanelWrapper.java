package com.cs.uid.renderer.java.components;

import java.awt.Component;

import javax.swing.ButtonGroup;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

/**
 * A Panel, RadioGroup, TabPage or the root of a Bean design: a panel placing its children at their
 * bounds.
 */
public class PanelWrapper extends ComponentWrapper
{
	String header;
	String title;

	public String getHeader()
	{
		return header;
	}

	// Also retitles the page's tab, which exists before the page gets its caption.
	public void setHeader( String header )
	{
		this.header = header;
		Component c = (Component) component;
		if ( c.getParent() instanceof JTabbedPane )
		{
			JTabbedPane tp = (JTabbedPane) c.getParent();
			tp.setTitleAt( tp.indexOfComponent( c ), header );
		}
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}

	/**
	 * Null layout; a menu bar child lies as a full-width bar across the top. With a group, radio
	 * button children join it.
	 */
	static class Surface extends JPanel
	{
		ButtonGroup group;

		Surface( ButtonGroup group )
		{
			super( null );
			this.group = group;
		}

		protected void addImpl( Component c, Object constraints, int index )
		{
			super.addImpl( c, constraints, index );
			if ( group != null && c instanceof JRadioButton )
				group.add( (JRadioButton) c );
		}

		public void remove( int index )
		{
			if ( group != null && getComponent( index ) instanceof JRadioButton )
				group.remove( (JRadioButton) getComponent( index ) );
			super.remove( index );
		}

		public void doLayout()
		{
			for ( Component c : getComponents() )
				if ( c instanceof JMenuBar )
					c.setBounds( 0, 0, getWidth(), Math.max( c.getHeight(), c.getPreferredSize().height ) );
		}
	}
}
