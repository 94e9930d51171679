/*
 * Declares a palette of named pages holding component items, with queries for the selected page
 * and item, removal of pages by name, and listener registration.
 */
package com.cs.uid.designer.interfaces;

import com.cs.uid.designer.interfaces.event.UIComponentPaletteListener;

public interface UIComponentPalette {
  UIComponentPalettePage addPage(String name);

  UIComponentPaletteItem getSelectedItem();

  void clearSelection();

  void removePage(String name);

  UIComponentPalettePage getSelectedPage();

  void addUIComponentPaletteListener(UIComponentPaletteListener listener);

  void removeUIComponentPaletteListener(UIComponentPaletteListener listener);
}
