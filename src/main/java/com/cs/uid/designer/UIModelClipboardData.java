/*
 * Carries designer model data on the clipboard under one custom DataFlavor whose representation
 * class is this class. getTransferData returns this object itself for any flavor asked, so the
 * receiver reads data and typeNames from it directly. isDataFlavorSupported accepts only
 * uiModelDataFlavor.
 */
package com.cs.uid.designer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;

class UIModelClipboardData implements Transferable {
    Object data;
    
  ArrayList typeNames = new ArrayList();
  /**
   * Built from a class and a display name, so it uses the serialized-object MIME type.
   */
  public static final DataFlavor uiModelDataFlavor = new DataFlavor(
      UIModelClipboardData.class, "CS UI Model Data");
  public static final DataFlavor flavors[] =
      {
    uiModelDataFlavor};

  public Object getTransferData(DataFlavor flavor)
         throws UnsupportedFlavorException, IOException {
    return this;
  }

  public DataFlavor[] getTransferDataFlavors() { return flavors; }
  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return uiModelDataFlavor.equals( flavor );
  }
}
