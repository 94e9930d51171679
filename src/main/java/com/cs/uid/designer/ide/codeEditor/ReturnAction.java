package com.cs.uid.designer.ide.codeEditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Enter on the popup list: commits the selected item.
 */
class ReturnAction extends AbstractAction {
    PopupList pl;

    ReturnAction(PopupList pl) {
        this.pl = pl;
    }

    public void actionPerformed(ActionEvent e) {
        pl.chooseSelected();
    }
}
