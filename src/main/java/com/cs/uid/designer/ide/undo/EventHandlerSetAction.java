package com.cs.uid.designer.ide.undo;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.undo.IUndoableRedoableAction;

import java.util.ArrayList;

/**
 * Class that represents a Event Handler Set.
 */
public class EventHandlerSetAction implements IUndoableRedoableAction   {
   
   EventHandlerChangeInfo[] changes = null;
   String shortDescription = "";

   
   /**
    * Elements must be EventHandlerChangeInfo objects. With a single change the short description
    * stays empty.
    */
   public EventHandlerSetAction(ArrayList changes) {
      this.changes = new EventHandlerChangeInfo[changes.size()];
      changes.toArray(this.changes);
         
      if (this.changes.length>1)
         shortDescription = "Multi Node Event Handler Set";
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
      UIModel m = null;
      for (int i=0 ; i<changes.length ; i++) {
         EventHandlerChangeInfo eci = changes[i];
         for(int j=0;j<eci.getComponents().length;j++){
         // The handler name is set before the model's handler list is adjusted.
         setEventHandlerName(eci.getComponent(j), eci.getEventName(), eci.getNewValue());
            UIComponent c = eci.getComponent(j);
              m = c.getNode().getModel();
             // The old handler is removed again only if this component's change left it empty.
             if(eci.isRemovedEmptyHandler(j)){
                  m.removeEventHandlerIfEmpty(eci.getOldValue(j));               
               }
             // The flag is per change, so addEventHandler is called once per component with the
             // same name.
             if(eci.isAddedNewHandler())
                  {
                   m.addEventHandler(eci.getNewValue());
                  }
         }
      }
      
   }
   
   public void setEventHandlerName(UIComponent comp, String eventName, String handlerName) {
         try {
            comp.getEvent(eventName).setHandlerName(handlerName);
            
         }
         catch(Exception ex) {
            // A failure is only printed, and the remaining components are still processed.
            ex.printStackTrace();
         }
      
      }
   

   /**
    * Set the model to mimic what it'd be in this state
    *
    * Reset the value
    */
   public void undo() {
      UIModel m = null;
      for (int i=0 ; i<changes.length ; i++) {
         EventHandlerChangeInfo eci = changes[i];
         for(int j=0;j<eci.getComponents().length;j++){
            // Reverses redo for each component: restore the old name, remove the added handler if
            // empty, and re-add the handler that redo removed.
            setEventHandlerName(eci.getComponent(j), eci.getEventName(), eci.getOldValue(j));
               UIComponent c = eci.getComponent(j);
               m = c.getNode().getModel();
               if(eci.isAddedNewHandler()){
                     m.removeEventHandlerIfEmpty(eci.getNewValue());
               }
               if(eci.isRemovedEmptyHandler(j))
                  {
                     m.addEventHandler(eci.getOldValue(j));
                  }
         }
      }
   }
}
