/*
 * Invokes removeEvent_actionPerformed on the BeanInfoDlg held in adaptee once per action event,
 * passing the event through; the dialog reference is fixed at construction.
 */
package com.cs.uid.designer.ide.bean;

import java.awt.event.ActionEvent;

/**
 * Forwards the fired events' Remove button to BeanInfoDlg.
 */
class BeanInfoDlg_removeEvent_actionAdapter implements java.awt.event.ActionListener
{
    BeanInfoDlg adaptee;

    BeanInfoDlg_removeEvent_actionAdapter(BeanInfoDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.removeEvent_actionPerformed(e);
    }
}
