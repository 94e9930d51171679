/*
 * Hands every click to StructurePanel.list_mouseClicked without filtering. Any test of click count
 * or button has to be made on the event there.
 */
package com.cs.uid.designer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the function list to StructurePanel.
 */
class StructurePanel_list_mouseAdapter extends MouseAdapter
{
    StructurePanel adaptee;

    StructurePanel_list_mouseAdapter(StructurePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        adaptee.list_mouseClicked(e);
    }
}
