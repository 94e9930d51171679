package com.cs.uid.designer.ide.codeEditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Up on the popup list: selects the previous item.
 */
class SelectPreviousItemAction extends AbstractAction {
    PopupList pl;

    SelectPreviousItemAction(PopupList pl) {
        this.pl = pl;
    }

    public void actionPerformed(ActionEvent e) {
        pl.previousItem();
    }
}
