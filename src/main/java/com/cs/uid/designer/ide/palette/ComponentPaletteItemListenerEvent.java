package com.cs.uid.designer.ide.palette;

import java.util.EventObject;

/**
 * Selection event of a palette tile, which is its source.
 */
public class ComponentPaletteItemListenerEvent extends EventObject
{
	public ComponentPaletteItemListenerEvent(Object source)
	{
		super(source);
	}
}
