/*
 * Status bar contract with a single setter for its message text.
 */
package com.cs.uid.designer.interfaces;

public interface UIStatusBar {
  void setMessage(String message);
}
