/*
 * Delegates every action to btnAddEvent_actionPerformed of the BeanInfoDlg it was constructed
 * with. The event is passed unchanged, and the listener holds no other state.
 */
package com.cs.uid.designer.ide.bean;

import java.awt.event.ActionEvent;

/**
 * Forwards the fired events' Add button to BeanInfoDlg.
 */
class BeanInfoDlg_btnAddEvent_actionAdapter implements java.awt.event.ActionListener
{
    BeanInfoDlg adaptee;

    BeanInfoDlg_btnAddEvent_actionAdapter(BeanInfoDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnAddEvent_actionPerformed(e);
    }
}
