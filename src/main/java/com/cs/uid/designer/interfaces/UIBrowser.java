/*
 * Declares the designer host's services: clipboard contents, inspector, component palette,
 * factory, active file and status bar.
 */
package com.cs.uid.designer.interfaces;

import java.awt.datatransfer.Transferable;

public interface UIBrowser {
  Transferable getClipboardData();
  void setClipboardData(Transferable data);

  UIInspector getInspector();

  UIComponentPalette getComponentPalette();

  UIFactory getFactory();

  UIFile getActiveFile();

  UIStatusBar getStatusBar();
}
