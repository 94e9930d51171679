/*
 * Sends each action event to btnRemoveProperty_actionPerformed on the BeanInfoDlg stored at
 * construction, with no filtering and no state beyond that reference.
 */
package com.cs.uid.designer.ide.bean;

import java.awt.event.ActionEvent;

/**
 * Forwards the properties tab's Remove button to BeanInfoDlg.
 */
class BeanInfoDlg_remove_actionAdapter implements java.awt.event.ActionListener
{
    BeanInfoDlg adaptee;

    BeanInfoDlg_remove_actionAdapter(BeanInfoDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnRemoveProperty_actionPerformed(e);
    }
}
