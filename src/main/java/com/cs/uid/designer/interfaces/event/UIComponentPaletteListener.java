package com.cs.uid.designer.interfaces.event;

import com.cs.uid.designer.interfaces.UIComponentPaletteItem;

import java.util.EventListener;

public interface UIComponentPaletteListener extends EventListener {
  /**
   * A null item means the palette is back to the selection tool.
   */
  void selectionChanged(UIComponentPaletteItem item);
}
