/*
 * Passes every action event straight through to the adaptee's cmiInsertMenu_actionPerformed; the
 * listener itself holds only that UIModel_Impl.
 */
package com.cs.uid.designer;

import java.awt.event.ActionEvent;

class UIModel_Impl_cmiInsertMenu_actionAdapter implements
    java.awt.event.ActionListener {
  UIModel_Impl adaptee;

  UIModel_Impl_cmiInsertMenu_actionAdapter(UIModel_Impl adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cmiInsertMenu_actionPerformed(e);
  }
}
