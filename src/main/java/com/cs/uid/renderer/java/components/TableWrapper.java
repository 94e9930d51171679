package com.cs.uid.renderer.java.components;

import javax.swing.JTable;

/**
 * Its component is the JTable; the designer attaches the table it builds.
 */
public class TableWrapper extends ComponentWrapper
{
	public void attachTable( JTable table )
	{
		component = table;
	}

	public JTable getTable()
	{
		return (JTable) component;
	}
}
