package com.cs.uid.designer.ide.undo;

import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelSelection;
import com.cs.undo.IUndoableRedoableAction;

import java.util.ArrayList;

/**
 * Class that represents an action for pasting nodes on a form
 */
public class NewComponentAction implements IUndoableRedoableAction   {
   
   /**
    * String that is returned as the short action description
    */
   String shortDescription = "";
   
   /**
    * Temporary save off the Paste items (nodePacks)
    */
   nodePack[] nodes = null;
   

   /**
    * Action to paste nodes in one place in the model
    *
    * @param nodes list of nodePacks to paste
    * @param description the short description of the action
    */
   public NewComponentAction(ArrayList nodes, String description) {
      
      // change to an array (since that's what we use most of the time)
      this.nodes = new nodePack[nodes.size()];
      // Each nodePack carries the parent and the index at which redo inserts the node.
      nodes.toArray(this.nodes);
      
      // set to the passed in value. even if null it's ok
      shortDescription = description;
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
    * Paste the nodes.
    */
   public void redo() {
      //>> TODO: handle undoing in different models?
      if (nodes.length == 0)
         return;
      
      // All nodes are taken to share the model of the first node's parent.
      UIModel model = nodes[0].parent.getModel();
      UIModelSelection selection = model.getSelection();
      
      // Selection events stay off while nodes are inserted.
      selection.setFireSelectionChanged(false);
      selection.clear();
         
      //>> the nodes are handled in order, since we always stored them so the indexes can be
      //>> remembered and used in undo and so we can ignore the fact that they may be not contiguous,
      //>> etc
      for (int i=0 ; i<nodes.length ; i++)
          nodes[i].parent.insert(nodes[i].node, nodes[i].index);
          
      //>> select the pasted nodes
      selection.clear();
      // The pasted nodes become the selection, and one event is fired afterwards.
      for (int i=0 ; i<nodes.length ; i++)
         model.getSelection().add(nodes[i].node);
       
      selection.setFireSelectionChanged(true);
      selection.fireSelectionChanged();
   }
   

   /**
    * Set the model to mimic what it'd be in this state
    *
    * Delete the nodes
    */
   public void undo() {
      //>> TODO: handle undoing in different models?
      if (nodes.length == 0)
         return;
      
      UIModel model = nodes[0].parent.getModel();
      UIModelSelection selection = model.getSelection();
      
      selection.setFireSelectionChanged(false);
      selection.clear();
         
      //>> the nodes are handled in order, since we always stored them so the indexes can be
      //>> remembered and used in undo and so we can ignore the fact that they may be not contiguous,
      //>> etc
      for (int i=0 ; i<nodes.length ; i++) 
         nodes[i].parent.remove(nodes[i].node);

      selection.setFireSelectionChanged(true);
      // After removal, the root is selected once events are back on.
      selection.add(model.getRoot());
   }

}
