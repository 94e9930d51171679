/*
 * Relays an internal frame's activation and close events to handler methods on the CF it was built
 * with. The other frame events fall to the adapter's empty defaults.
 */
package com.cs.uid.designer;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class CF_this_internalFrameAdapter extends InternalFrameAdapter {
  CF adaptee;

  CF_this_internalFrameAdapter(CF adaptee) {
    this.adaptee = adaptee;
  }
  public void internalFrameActivated(InternalFrameEvent e) {
    adaptee.this_internalFrameActivated(e);
  }
  public void internalFrameClosed(InternalFrameEvent e) {
    adaptee.this_internalFrameClosed(e);
  }
}
