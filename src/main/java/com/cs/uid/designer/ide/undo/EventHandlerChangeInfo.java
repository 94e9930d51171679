/*
 * Holds one event-handler change applied to several components at once, which
 * EventHandlerSetAction reads in redo and undo. The arrays comp, oldValues and removedEmptyHandler
 * run in parallel, so index j of each describes comp[j], while eventName, newValue and
 * addedNewHandler apply to every component.
 */
package com.cs.uid.designer.ide.undo;

import com.cs.uid.designer.interfaces.UIComponent;

/**
 * Struct-like class that contains info about one node's event handler names
 */
public class EventHandlerChangeInfo {
   private String eventName;
   /**
    * May stay null when no earlier handler names were recorded; getOldValue then returns null for
    * every index.
    */
   private String oldValues[] = null;
   private String newValue;
   private boolean addedNewHandler;
   private boolean removedEmptyHandler[];
   UIComponent comp[];
   
   public EventHandlerChangeInfo(UIComponent c[], String eventName, String oldValues[], String newValue,
                                 boolean addedNewHandler, boolean removedEmptyHandler[]) {
   comp = c;
   this.eventName = eventName;
   this.oldValues = oldValues;
   this.newValue = newValue;
   this.addedNewHandler = addedNewHandler;
   this.removedEmptyHandler = removedEmptyHandler;

   }
   
   public UIComponent getComponent(int index) {
      return comp[index];
   }
   public UIComponent[] getComponents() {
      return comp;
   }
   public String getEventName() {
      return eventName;
   }
   public String getNewValue() {
      return newValue;
   }
   public String getOldValue(int index) {
      if (oldValues!=null)
         return oldValues[index];
      return null;
   }
   public boolean isAddedNewHandler() {
      return addedNewHandler;
   }
   /**
    * No length check is made, so the index must be within the array given to the constructor.
    */
   public boolean isRemovedEmptyHandler(int index) {
      return removedEmptyHandler[index];
   }

}
