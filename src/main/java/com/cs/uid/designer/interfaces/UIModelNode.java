/*
 * Declares a node of the model tree: children reached by index or name, links to parent and root,
 * an attached component, a display name, its owning model, and a change notification.
 */
package com.cs.uid.designer.interfaces;

public interface UIModelNode {
  void add(UIModelNode node);
  void insert(UIModelNode node, int index);

  void remove(UIModelNode node);
  void removeAt(int index);

  UIModelNode getRoot();

  UIComponent getComponent();
  void setComponent(UIComponent component);

  String getDisplayName();
  void setDisplayName(String displayName);

  UIModel getModel();

  int getChildCount();
  UIModelNode getChild(int index);
  UIModelNode getChild(String name);

  UIModelNode getParent();

  int getChildIndex(UIModelNode node);

  UIModelNode[] getChilds();

  public void fireChanged();
}
