/*
 * Declares a named document that can be loaded, saved and closed.
 */
package com.cs.uid.designer.interfaces;

public interface UIFileBase {
  String getName();
  void setName(String name);

  void load();
  void save();

  void close();
}
