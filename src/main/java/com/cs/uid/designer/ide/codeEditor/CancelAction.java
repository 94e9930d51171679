package com.cs.uid.designer.ide.codeEditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape on the popup list: closes it.
 */
class CancelAction extends AbstractAction {
    PopupList pl;

    CancelAction(PopupList pl) {
        this.pl = pl;
    }

    public void actionPerformed(ActionEvent e) {
        pl.hide();
    }
}
