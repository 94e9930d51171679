package com.cs.uid.designer.ide.palette;

import java.util.EventListener;

/**
 * Told when a palette tile is pressed; the event source is the tile.
 */
public interface ComponentPaletteItemListener extends EventListener
{
	void onSelected(ComponentPaletteItemListenerEvent e);
}
