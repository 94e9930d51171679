/*
 * Describes a designed component: its name and type, its model node, its renderer wrapper, and its
 * events, listed or looked up by name.
 */
package com.cs.uid.designer.interfaces;

import com.cs.uid.renderer.java.components.ComponentWrapper;

public interface UIComponent {
  String getName();
  void setName(String name);

  String getType();
  void setType(String type);

  UIModelNode getNode();

  ComponentWrapper getWrapper();

  UIEvent[] getEvents();

  UIEvent getEvent(String name);
}
