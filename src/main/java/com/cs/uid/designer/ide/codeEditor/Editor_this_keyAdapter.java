package com.cs.uid.designer.ide.codeEditor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key press and release to the Editor; the member list for '.' opens on release.
 */
class Editor_this_keyAdapter extends KeyAdapter
{
    Editor adaptee;

    Editor_this_keyAdapter(Editor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e)
    {
        adaptee.this_keyPressed(e);
    }

    public void keyReleased(KeyEvent e)
    {
        adaptee.this_keyReleased(e);
    }
}
