/*
 * Declares one named palette page that holds items and reports its selected item.
 */
package com.cs.uid.designer.interfaces;

public interface UIComponentPalettePage {
  String getName();

  void addItem(UIComponentPaletteItem item);

  void removeItem(UIComponentPaletteItem item);

  UIComponentPaletteItem getSelectedItem();
}
