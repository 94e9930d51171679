/*
 * Passes each mouse move, unchanged, to ContentView.tree_mouseMoved. Drags reach nothing here,
 * because only mouseMoved is overridden and the adapter's mouseDragged is empty.
 */
package com.cs.uid.designer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards mouse moves over the tree to ContentView.
 */
class ContentView_tree_mouseMotionAdapter extends MouseMotionAdapter
{
    ContentView adaptee;

    ContentView_tree_mouseMotionAdapter(ContentView adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseMoved(MouseEvent e)
    {
        adaptee.tree_mouseMoved(e);
    }
}
