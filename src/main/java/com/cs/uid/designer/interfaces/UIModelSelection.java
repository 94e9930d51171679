/*
 * Declares the set of selected model nodes, read by count and index, with listeners for selection
 * changes.
 */
package com.cs.uid.designer.interfaces;

import com.cs.uid.designer.interfaces.event.UIModelSelectionListener;

public interface UIModelSelection {
  void add(UIModelNode node);
  void remove(UIModelNode node);
  void clear();
  boolean isSelected(UIModelNode node);
  int getSelectedItemCount();
  UIModelNode getSelectedNode(int index);
  void addUIModelSelectionListener(UIModelSelectionListener listener);
  void removeUIModelSelectionListener(UIModelSelectionListener listener);
  /**
   * This flag, fireSelectionChanged and isFireSelectionChanged give a switch and an explicit
   * trigger for selection notifications.
   */
  void setFireSelectionChanged(boolean fire);
  void fireSelectionChanged();
  boolean isFireSelectionChanged();
}
