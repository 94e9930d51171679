/*
 * Links a named event of a component to an editable handler name.
 */
package com.cs.uid.designer.interfaces;

public interface UIEvent {
  UIComponent getComponent();

  String getName();

  String getHandlerName();

  void setHandlerName(String handlerName);
}
