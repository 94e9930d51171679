package com.cs.uid.designer.ide.undo;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.undo.IUndoableRedoableAction;

import java.util.ArrayList;

/**
 * Class that represents a property set.
 */
public class PropertySetAction implements IUndoableRedoableAction   {
   
   PropertyChangeInfo[] changes = null;
   String shortDescription = "";

   
   /**
    * Elements must be PropertyChangeInfo objects, and the list must not be empty, since a single
    * entry supplies the description, e.g. "Property Change (button1.text)".
    */
   public PropertySetAction(ArrayList changes) {
      this.changes = new PropertyChangeInfo[changes.size()];
      changes.toArray(this.changes);
         
      if (this.changes.length>1)
         shortDescription = "Multi Node Property Change";
      else
         shortDescription = "Property Change (" + this.changes[0].getComponent().getName() + "." +
                             this.changes[0].getPropertyName() + ")";
   }
   
   
   /**
    * Longer description of what this action is.
    *
    * @return null, since we're not implementing it (yet?)
    */
   public String getDescription() {
      return null;
   }
   

   /**
    * @return the internal short description used to generate its description
    */
   public String getShortDescription() {
      return shortDescription;
   }
   
   
   /**
    * Set the model to mimic what it'd be in this state
    *
    * Set the value
    */
   public void redo() {
      // Recorded values are written directly, without the checks done by the table's setValueAt.
      for (int i=0 ; i<changes.length ; i++) {
         PropertyChangeInfo pci = changes[i];
         setProperty(pci.getComponent(), pci.getPropertyName(), pci.getNewValue());
      }      
   }
   
   
   public void setProperty(UIComponent comp, String propertyName, Object value) {
      try {
         comp.getWrapper().setProperty(propertyName, value);
         
      }
      catch(Exception ex) {
         // A failed set is only printed, and later changes are still applied.
         ex.printStackTrace();
      }
   
   }
   

   /**
    * Set the model to mimic what it'd be in this state
    *
    * Reset the value
    */
   public void undo() {
      for (int i=0 ; i<changes.length ; i++) {
         PropertyChangeInfo pci = changes[i];
         setProperty(pci.getComponent(), pci.getPropertyName(), pci.getOldValue());
      }      
   }
}
