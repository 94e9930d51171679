/*
 * Holds one palette entry: a display name, a component type and an icon URL.
 */
package com.cs.uid.designer.interfaces;

public interface UIComponentPaletteItem {
  void setName(String name);
  String getName();

  void setComponentType(String componentType);
  String getComponentType();

  void setIconURL(String iconURL);
}
