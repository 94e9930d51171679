/*
 * Adds to UIFileBase one getter returning the file's UIModel.
 */
package com.cs.uid.designer.interfaces;

public interface UIFile extends UIFileBase {
  UIModel getModel();
}
