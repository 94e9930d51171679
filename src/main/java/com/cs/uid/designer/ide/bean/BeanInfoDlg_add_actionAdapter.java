/*
 * Each action becomes a call to btnAddProperty_actionPerformed on the dialog passed to the
 * constructor, with the event unchanged. That dialog reference is the only state held.
 */
package com.cs.uid.designer.ide.bean;

import java.awt.event.ActionEvent;

/**
 * Forwards the properties tab's Add button to BeanInfoDlg.
 */
class BeanInfoDlg_add_actionAdapter implements java.awt.event.ActionListener
{
    BeanInfoDlg adaptee;

    BeanInfoDlg_add_actionAdapter(BeanInfoDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnAddProperty_actionPerformed(e);
    }
}
