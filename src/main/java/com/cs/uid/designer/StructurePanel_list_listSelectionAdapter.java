/*
 * Hands each selection change of the list to StructurePanel.list_valueChanged. This includes the
 * intermediate events Swing fires while a selection is still adjusting, since getValueIsAdjusting
 * is not checked here.
 */
package com.cs.uid.designer;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards selection changes of the function list to StructurePanel.
 */
class StructurePanel_list_listSelectionAdapter implements ListSelectionListener
{
    StructurePanel adaptee;

    StructurePanel_list_listSelectionAdapter(StructurePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void valueChanged(ListSelectionEvent e)
    {
        adaptee.list_valueChanged(e);
    }
}
