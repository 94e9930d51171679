/*
 * Records each text insertion and removal in a plain text document as an undoable action, and
 * merges runs of typed letters and digits into a single action. The bDontLog flag is set by
 * InsertRemoveAction while it replays an edit, so the replay is not logged a second time. The undo
 * field must be assigned before any logged edit, and setText bypasses logging entirely.
 */
package com.cs.uid.designer.ide.codeEditor;

import com.cs.undo.IUndoableRedoableAction;
import com.cs.undo.UndoRedoManager;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EditorDocument extends PlainDocument {
    Editor editor;
    UndoRedoManager undo = null;
    boolean bDontLog = false;

    public EditorDocument(Editor editor) {
    	this.editor = editor;
    }

    /**
     * If the newest undo entry is an insert/remove action that can absorb this one, nothing new is
     * pushed. Otherwise the action becomes its own undo step.
     */
    void addUndoableAction(InsertRemoveAction ira) {
        if (undo.isUndoable()) {
            IUndoableRedoableAction a = undo.getUndoAction();
            if (a instanceof InsertRemoveAction && coalesceEditEvents((InsertRemoveAction)a, ira))
                return;
        }
        undo.addAction(ira);
    }

    /**
     * Merges e2 into e1 only when both are insertions, e2 is exactly one character placed right
     * after e1's text, and e1's first character and e2 are both letters or digits. Example: e1
     * inserted "ab" at 10 and e2 inserts "c" at 12; since 10 + 2 = 12, e1 becomes "abc". Removals
     * are never merged.
     */
    boolean coalesceEditEvents(InsertRemoveAction e1, InsertRemoveAction e2) {
        if (e1.bInsert != e2.bInsert)
            return false;
        if (e1.bInsert) {
            if (e2.str.length() != 1)
                return false; //Can only lump single char insertions
            if (e1.offs + e1.str.length() != e2.offs)
                return false; //Insertions are not contiguous
            char c1 = e1.str.charAt(0);
            char c2 = e2.str.charAt(0);
            if (!(Character.isLetterOrDigit(c1) && Character.isLetterOrDigit(c2)))
                return false; //Can only lump alphanumeric chars
            e1.str += c2;
            return true;
        } else {
            return false;
        }
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (!bDontLog)
            addUndoableAction(new InsertRemoveAction(this, offs, str, true));
        super.insertString(offs, str, a);
    }

    public void remove(int offs, int len) throws BadLocationException {
        if (len == 0)
            return;
        if (!bDontLog) {
            // The text is captured before it is removed so that undo can reinsert it.
            String text = this.getText(offs, len);
            addUndoableAction(new InsertRemoveAction(this, offs, text, false));
        }
        super.remove(offs, len);
    }

    void setText(String text) {
        try {
            // Calls the superclass methods directly, so replacing the whole text creates no undo
            // entries.
            super.remove(0, this.getLength());
            super.insertString(0, text, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
