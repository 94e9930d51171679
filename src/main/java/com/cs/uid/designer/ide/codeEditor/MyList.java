/*
 * A list for the completion popup that hands typed characters to its PopupList first, consuming
 * them when it handles them, and draws its cells with PopupListRenderer.
 */
package com.cs.uid.designer.ide.codeEditor;

import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListModel;

class MyList extends JList {

    PopupList pl; 

    MyList(PopupList pl, ListModel lm) {
        
        // Create list.
        super(lm);
        
        // Set popup list.
        this.pl = pl;

        // Set cell renderer.
        setCellRenderer(new PopupListRenderer());

    }

    MyList(PopupList pl) {
        this(pl, null);
    }

    protected void processKeyEvent(KeyEvent ke) {
        if (ke.getID() == KeyEvent.KEY_TYPED && pl.keyTyped(ke)) {
            ke.consume();
        }
        else { super.processKeyEvent(ke); }
    }

    /**
     * Lets PopupList run a pressed key through the list's own WHEN_FOCUSED bindings, bypassing
     * processKeyEvent.
     */
    void processListKey(KeyEvent ke) {
        super.processKeyBinding(KeyStroke.getKeyStrokeForEvent(ke), ke,
            WHEN_FOCUSED, true);
    }

}
