/*
 * Records one component's property change with its value before and after the edit, as
 * PropertyTableModel.setValueAt builds it. PropertySetAction writes newValue back on redo and
 * oldValue on undo.
 */
package com.cs.uid.designer.ide.undo;

import com.cs.uid.designer.interfaces.UIComponent;

/**
 * Struct-like class that contains info about one node's property value change
 */
public class PropertyChangeInfo {
   private String name;
   /**
    * May be null when the property had no value before the edit.
    */
   private Object oldValue;
   private Object newValue;
   UIComponent comp;
   
   public PropertyChangeInfo(UIComponent c, String propName, Object oldValue, Object newValue) {
   comp = c;
   name = propName;
   this.oldValue = oldValue;
   this.newValue = newValue;
   }
   
   public UIComponent getComponent() {
      return comp;
   }
   
   public Object getNewValue() {
      return newValue;
   }
   
   public Object getOldValue() {
      return oldValue;
   }
      
   public String getPropertyName() {
      return name;
   }

}
