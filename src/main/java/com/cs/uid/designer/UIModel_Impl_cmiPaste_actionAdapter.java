/*
 * Each action event is delegated unchanged to cmiPaste_actionPerformed on the stored UIModel_Impl;
 * the listener performs no work itself.
 */
package com.cs.uid.designer;

import java.awt.event.ActionEvent;

class UIModel_Impl_cmiPaste_actionAdapter implements
    java.awt.event.ActionListener {
  UIModel_Impl adaptee;

  UIModel_Impl_cmiPaste_actionAdapter(UIModel_Impl adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cmiPaste_actionPerformed(e);
  }
}
