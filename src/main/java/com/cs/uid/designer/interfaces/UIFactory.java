/*
 * Declares the designer's factory methods for palette pages and items, components, icons, models
 * and model nodes.
 */
package com.cs.uid.designer.interfaces;

public interface UIFactory {
  UIComponentPalettePage newComponentPalettePage();
  UIComponentPaletteItem newComponentPaletteItem();

  UIComponent newComponent();

  UIIcon newIcon();

  UIModel newModel();
  UIModelNode newModelNode();
}
