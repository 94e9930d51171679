/*
 * Event listener whose single changed() callback carries no details about the change.
 */
package com.cs.uid.designer.interfaces.event;

import java.util.EventListener;

public interface UIModelSelectionListener extends EventListener {
  void changed();
}
