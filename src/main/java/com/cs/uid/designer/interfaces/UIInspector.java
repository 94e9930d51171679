package com.cs.uid.designer.interfaces;

public interface UIInspector {
  /**
   * A null model detaches the inspector.
   */
  void setModel(UIModel model);
}
