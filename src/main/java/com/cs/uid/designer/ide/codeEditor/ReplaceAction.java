/*
 * An undo entry for replacing text at one offset of an EditorDocument: redo removes old and
 * inserts _new, undo does the reverse, and each leaves the caret after the inserted text. A null
 * old becomes empty, so a plain insertion is a replace of zero characters.
 */
package com.cs.uid.designer.ide.codeEditor;

import com.cs.undo.IUndoableRedoableAction;

class ReplaceAction implements IUndoableRedoableAction {

    String _new;
    EditorDocument doc;
    int offs;
    String old;

    public ReplaceAction(EditorDocument doc, int offs, String old, String _new) {
        super();
        this.doc = doc;
        this.offs = offs;
        this._new = _new;
        if (old == null)
            old = "";
        this.old = old;
    }

    public String getDescription() {
        return null;
    }

    public String getShortDescription() {
        return "Script Source Editing";
    }

    public void redo() {
        // doc.bDontLog is raised for the edit; failures are caught and printed, so the flag is
        // always lowered afterwards.
        doc.bDontLog = true;
        try {
            doc.remove(offs, old.length());
            doc.insertString(offs, _new, null);
            doc.editor.setCaretPosition(offs + _new.length());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        doc.bDontLog = false;
    }

    public void undo() {
        doc.bDontLog = true;
        try {
            doc.remove(offs, _new.length());
            doc.insertString(offs, old, null);
            doc.editor.setCaretPosition(offs + old.length());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        doc.bDontLog = false;
    }

}
