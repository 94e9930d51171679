package com.cs.uid.designer.ide.codeEditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Down on the popup list: selects the next item.
 */
class SelectNextItemAction extends AbstractAction {
    PopupList pl;

    SelectNextItemAction(PopupList pl) {
        this.pl = pl;
    }

    public void actionPerformed(ActionEvent e) {
        pl.nextItem();
    }
}
