package com.cs.uid.designer.ide.undo;

import com.cs.uid.designer.interfaces.UIModelNode;

/**
 * helper class to keep a node, it's index and parent
 */
public class nodePack {
   public UIModelNode parent;
   public UIModelNode node;
   /**
    * Position of node within parent, used to reinsert it at the same place.
    */
   public int index;

   public nodePack(UIModelNode parent, UIModelNode node, int index) {
      this.parent = parent;
      this.node = node;
      this.index = index;
   }
}
