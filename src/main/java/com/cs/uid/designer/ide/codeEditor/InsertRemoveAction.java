/*
 * Records one insertion or removal in an EditorDocument so it can be reversed or replayed. Undo
 * removes inserted text or reinserts removed text at the same offset, and redo repeats the
 * original edit. Both move the caret to the offset or to the end of the reinserted text, and both
 * set the document's bDontLog flag around the edit so the replay is not recorded as a new action.
 */
package com.cs.uid.designer.ide.codeEditor;

import com.cs.undo.IUndoableRedoableAction;

class InsertRemoveAction implements IUndoableRedoableAction {
    /**
     * str can grow after creation when the document merges later single-character insertions into
     * it.
     */
    String str;
    int offs;
    boolean bInsert;
    EditorDocument doc;

    public InsertRemoveAction(EditorDocument doc, int offs, String str, boolean bInsert) {
        this.doc = doc;
        this.str = str;
        this.offs = offs;
        this.bInsert = bInsert;
    }

    public String getDescription() {
        return null;
    }

    public String getShortDescription() {
        return "Script Source Editing";
    }

    public void redo() {
        doc.bDontLog = true;
        try {
            if (!bInsert) {
                doc.remove(offs,str.length());
                doc.editor.setCaretPosition(offs);
            } else {
                doc.insertString(offs,str,null);
                doc.editor.setCaretPosition(offs + str.length());
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        doc.bDontLog = false;
    }

    public void undo() {
        doc.bDontLog = true;
        try {
            if (bInsert) {
                doc.remove(offs,str.length());
                doc.editor.setCaretPosition(offs);
            } else {
                doc.insertString(offs,str,null);
                doc.editor.setCaretPosition(offs + str.length());
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // Reached even if the edit failed, because the exception is caught above, so logging is
        // always switched back on.
        doc.bDontLog = false;
    }

}
