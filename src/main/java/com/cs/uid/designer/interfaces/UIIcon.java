/*
 * Exposes a Swing Icon alongside a URL string that can be read and set.
 */
package com.cs.uid.designer.interfaces;

import javax.swing.Icon;

public interface UIIcon {
  Icon getIcon();
  String getURL();
  void setURL(String url);
}
