package com.cs.uid.renderer.java.components;

import java.awt.Component;

import javax.swing.JMenuBar;

/**
 * The menu bar of a Frame or MDI Main Frame design.
 */
public class MainMenuWrapper extends ComponentWrapper
{
	// Has its parent lay it out again when a menu is added.
	static class Bar extends JMenuBar
	{
		protected void addImpl( Component c, Object constraints, int index )
		{
			super.addImpl( c, constraints, index );
			if ( getParent() != null )
				getParent().doLayout();
		}
	}
}
