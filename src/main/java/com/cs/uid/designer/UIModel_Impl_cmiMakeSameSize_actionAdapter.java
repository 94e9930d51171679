/*
 * Calls the adaptee UIModel_Impl's cmiMakeSameSize_actionPerformed with each incoming ActionEvent
 * and keeps no state besides that adaptee.
 */
package com.cs.uid.designer;

import java.awt.event.ActionEvent;

class UIModel_Impl_cmiMakeSameSize_actionAdapter implements
    java.awt.event.ActionListener {
  UIModel_Impl adaptee;

  UIModel_Impl_cmiMakeSameSize_actionAdapter(UIModel_Impl adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cmiMakeSameSize_actionPerformed(e);
  }
}
