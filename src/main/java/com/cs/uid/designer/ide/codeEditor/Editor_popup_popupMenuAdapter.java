/*
 * Forwards popup-menu show and hide notifications to the matching handler methods on the Editor it
 * was built with. Cancellation notifications are ignored.
 */
package com.cs.uid.designer.ide.codeEditor;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class Editor_popup_popupMenuAdapter implements javax.swing.event.PopupMenuListener
{
    Editor adaptee;

    Editor_popup_popupMenuAdapter(Editor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        adaptee.popup_popupMenuWillBecomeVisible(e);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        adaptee.popup_popupMenuWillBecomeInvisible(e);
    }

    public void popupMenuCanceled(PopupMenuEvent e)
    {
    }
}
