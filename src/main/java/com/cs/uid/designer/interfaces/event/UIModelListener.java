/*
 * Receives model notifications: a node added, changed, or removed together with a parent node, and
 * a named model property changed.
 */
package com.cs.uid.designer.interfaces.event;

import com.cs.uid.designer.interfaces.UIModelNode;

import java.util.EventListener;

public interface UIModelListener extends EventListener {
  void nodeAdded(UIModelNode node);

  void nodeRemoved(UIModelNode parent, UIModelNode node);

  void nodeChanged(UIModelNode node);

  void modelPropertyChanged(String propertyName);
}
