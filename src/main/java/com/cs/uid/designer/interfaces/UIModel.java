/*
 * Declares the design model: a tree of nodes under one root, a selection over those nodes, and
 * listeners for node and property changes. It also carries document-level data such as the
 * behavior script, imports and named event handlers, and accepts undoable actions.
 */
package com.cs.uid.designer.interfaces;

import com.cs.uid.designer.ide.bean.BeanInfo;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.undo.IUndoableRedoableAction;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JPopupMenu;

public interface UIModel {
  /**
   * Creating a node may throw any checked exception, so callers must catch or propagate it.
   */
  UIModelNode newNode(String type, String name, Rectangle bounds) throws Exception;

  BeanInfo getBeanInfo();

  UIModelSelection getSelection();

  void checkDuplicateID(UIModelNode node, String id);

  void removeSelectedNodes();

  UIModelNode getRoot();

  JPopupMenu getContextMenuForSelectedNodes(UIModelNode node);

  void setLastPopupPoint(Point point);

  void setLastTabOrder(ComponentWrapper wrapper);

  void addUIModelListener(UIModelListener listener);

  void removeUIModelListener(UIModelListener listener);

  boolean addEventHandler(String handlerName);

  boolean removeEventHandlerIfEmpty(String handlerName);

  String getBehaviorScript();

  void setBehaviorScript(String script);

  void clear();

  /**
   * Imports travel as a raw ArrayList, so element types are not checked at compile time.
   */
  ArrayList getImports();

  void setImports(ArrayList imports);

  void addUndoableAction(IUndoableRedoableAction action);
}
