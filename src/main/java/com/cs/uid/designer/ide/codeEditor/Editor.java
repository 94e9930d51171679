/*
 * A Swing text area for editing code that adds auto-indentation, brace matching, find,
 * find/replace, go-to-line, multi-line tab indenting and identifier completion. Completion draws
 * names from a pluggable Context. Ctrl+Space, handled in processKeyEvent, selects the word around
 * the caret, and completeCurrentWord then either replaces it with the single matching name or
 * fills the static list model and shows the PopupList. this_keyPressed and this_keyReleased handle
 * a period typed after an identifier by listing that identifier's members. The popup reports the
 * chosen entry through actionPerformed, which inserts it over the current selection. Completion,
 * indentation and replace edits go through replaceSelection2, which records each one as a single
 * ReplaceAction on the document's undo manager; the dialogs, list model and popup point are static
 * and shared by all editors.
 */
package com.cs.uid.designer.ide.codeEditor;

import com.cs.ui.mdi.MDIApp;
import com.cs.undo.UndoRedoManager;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * The editor is its own ActionListener for the popup list: actionPerformed receives the popup's
 * choice and treats the event source as a PopupList.
 */
public class Editor extends JTextArea implements ActionListener
{
    /**
     * Compares any two objects by their toString() values, ignoring case; getBestMatchingItem uses
     * it to binary-search String name arrays, whose toString() is the string itself.
     */
    static class NoCaseComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            return o1.toString().compareToIgnoreCase(o2.toString());
        }
    }

    /**
     * Supplies completion data: getIdentifiers feeds Ctrl+Space completion of top-level names, and
     * getPropertiesForIdentifier feeds member lists for the object part before the last period. A
     * null result from either is treated as nothing to offer.
     */
    public abstract static class Context
    {
        public abstract Identifier[] getIdentifiers();
        public abstract Property[] getPropertiesForIdentifier(String st);
    }

    /**
     * A callable member: inserting it adds "()" unless a '(' already follows, and a prototype
     * other than "()" moves the caret back one place, so that after an added pair the caret lands
     * inside it.
     */
    public static class Function extends Property
    {
        /**
         * Only compared against "()" in this class; equals is called on it, so it must not be null
         * when the function is inserted.
         */
        String prototype;
        public Function(String type, String name, String prototype)
        {
            super(type, name);
            this.prototype = prototype;
        }
    }

    /**
     * Top-level name offered by Ctrl+Space, ordered by name without case; its type is carried into
     * the Property built for the popup list.
     */
    public static class Identifier implements Comparable	// A variable name specifying either a property or function
    {
        public String type;
        public String name;
        public Identifier(String type, String name)
        {
            this.type = type;
            this.name = name;
        }
        public int compareTo(Object o)
        {
            Identifier other = (Identifier) o;
            return name.compareToIgnoreCase(other.name);
        }
    }

    /**
     * Entry held by the shared popup list model, ordered by name without regard to case.
     */
    public static class Property implements Comparable	// A descendent of basic type - eg. object method or property
    {
        public String type;
        public String name;
        public Property(String type, String name)
        {
            this.type = type;
            this.name = name;
        }
        public int compareTo(Object o)
        {
            Property other = (Property) o;
            return name.compareToIgnoreCase(other.name);
        }

        /**
         * Returns only the name, so NoCaseComparator compares a Property by its bare name.
         */
        public String toString()
        {
            return name;
        }
    }

    static NoCaseComparator noCaseComparator = new NoCaseComparator();
    /**
     * Set when the current key was handled by the popup or by Ctrl+Space, so
     * processInputMethodEvent drops the next input method event instead of inserting its text;
     * that method clears it again.
     */
    boolean bEat;
    /**
     * Armed on a period key press that follows a valid identifier and checked on release, so
     * members are listed only after a press that qualified; listMembers clears it.
     */
    boolean bReadyToAction;
    /**
     * When null, both Ctrl+Space and period completion are skipped.
     */
    Context ctx;					// The source of the identifiers/properties for a variable
    /**
     * Dialogs are created on first use and shared by every Editor instance.
     */
    static FindDialog fd = null;
    static FindReplaceDialog frd = null;
    static GotoLineDialog gld = null;
    /**
     * Text the completion works on: the selected word for Ctrl+Space, or the identifier before a
     * typed period; completeCurrentWord trims a trailing member name off it.
     */
    String currentIdentifier;
    EditorDocument doc;
    /**
     * Last searched text, kept even when nothing was found, so F3 can repeat it.
     */
    String lastFindText;
    PopupList popupList;
    /**
     * One list model shared by all editors; whichever editor opens its popup last fills it.
     */
    static PropertyArrayListModel palm = new PropertyArrayListModel();
    /**
     * Index to highlight when the popup next opens; popup_popupMenuWillBecomeVisible applies it
     * and resets it to 0.
     */
    int selectionIndex;
    /**
     * Reused by getPopupPoint on every call, so a returned point is overwritten by the next call.
     */
    static Point sharedPoint = null;

    /**
     * Shortcuts are registered WHEN_FOCUSED, so they act only on the editor that has focus.
     */
    public Editor()
    {
        bReadyToAction = false;
        bEat = false;
        currentIdentifier = null;
        selectionIndex = 0;
        ctx = null;
        lastFindText = null;
        popupList = null;
        doc = new EditorDocument(this);
        setDocument(doc);
        setUI(new EditorTextUI());
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        popupList = new PopupList();
        popupList.setModel(palm);
        popupList.setPopupListener(new Editor_popup_popupMenuAdapter(this));
        popupList.setActionListener(this);
        // Ctrl+Z undoes and Ctrl+Shift+Z redoes through the document's undo manager; both do
        // nothing while no manager is set or it has nothing to undo or redo.
        registerKeyboardAction(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        if(canUndo())
                        {
                            doc.undo.undo();
                        }
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK),
                JComponent.WHEN_FOCUSED);
        registerKeyboardAction(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        if(canRedo())
                        {
                            doc.undo.redo();
                        }
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK),
                JComponent.WHEN_FOCUSED);
        // Ctrl+G, Ctrl+F and Ctrl+R open the go-to-line, find and find/replace dialogs
        // respectively.
        registerKeyboardAction(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        gotoLine();
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK),
                JComponent.WHEN_FOCUSED);
        registerKeyboardAction(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        findText();
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK),
                JComponent.WHEN_FOCUSED);
        registerKeyboardAction(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        findReplaceText();
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK),
                JComponent.WHEN_FOCUSED);
        // Ctrl+Insert and Shift+Insert copy and paste through the standard text component methods.
        registerKeyboardAction(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        copy();
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.CTRL_MASK),
                JComponent.WHEN_FOCUSED);
        registerKeyboardAction(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        paste();
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.SHIFT_MASK),
                JComponent.WHEN_FOCUSED);
        // A typed '}' is bound here, so the brace is inserted by indentRightBracket, which may
        // realign it, instead of by normal typing.
        registerKeyboardAction(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        indentRightBracket();
                    }
                },
                KeyStroke.getKeyStroke('}'),
                JComponent.WHEN_FOCUSED);
        // Ctrl+] moves the caret to the brace matching the one at the caret.
        registerKeyboardAction(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        matchBracket();
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, KeyEvent.CTRL_MASK),
                JComponent.WHEN_FOCUSED);
    }

    /**
     * Called when an entry is chosen in the popup list. The entry replaces the current selection,
     * which completeCurrentWord or the Ctrl+Space handler set to cover the word being completed;
     * with no entry chosen, the selection just collapses to its end. Any failure, including an
     * event source that is not a PopupList, is printed and ignored.
     */
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            String allText = getText();
            PopupList pl = (PopupList) e.getSource();
            Property p = pl.getSelectedProperty();
            if(p != null)
            {
                boolean bFunc = p instanceof Function;
                String text = p.name;
                if(bFunc && allText.length() >= getSelectionEnd())
                {
                    // Adds "()" only when the selection ends the document or the next character is
                    // not '(', so choosing "run" in front of an existing "(x)" gives "run(x)"
                    // rather than "run()(x)".
                    if(allText.length() == getSelectionEnd() || allText.charAt(getSelectionEnd()) != '(')
                    {
                        text = text + "()";
                    }
                }
                replaceSelection2(text);
                // For a function with arguments, steps back one character so the caret sits inside
                // the added parentheses; for example, "get()" leaves the caret after "get(". A
                // prototype of exactly "()" leaves the caret after ")".
                if(bFunc && ((Function) p).prototype.equals("()") == false)
                {
                    setCaretPosition(getCaretPosition() - 1);
                }
            }
            else
            {
                setCaretPosition(getSelectionEnd());
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false while no undo manager has been set with setUndoManager; canUndo follows the
     * same rule.
     */
    public boolean canRedo()
    {
        if(doc.undo == null)
        {
            return false;
        }
        return doc.undo.isRedoable();
    }

    public boolean canUndo()
    {
        if(doc.undo == null)
        {
            return false;
        }
        return doc.undo.isUndoable();
    }

    // Change the selected identifier to the best match
    void completeCurrentWord()
    {
        // Needs ctx to be set, which the Ctrl+Space handler checks before calling; a null or empty
        // identifier list ends here with nothing shown.
        Identifier[] ids = ctx.getIdentifiers();
        if(ids == null)
        {
            return;
        }
        if(ids.length == 0)
        {
            return;
        }
        // A null identifier (the caret is not after a name) is treated as an empty prefix. The
        // field must be set as well, because the dotted check below reads currentIdentifier, not
        // id. With an empty prefix getBestMatchingItem returns 0, so every identifier is listed
        // with the first one highlighted.
        String id = currentIdentifier;
        if(id == null)
        {
            currentIdentifier = "";
            id = "";
        }
        int index = 0;
        String names[] = null;
        String memberName = null;
        if(currentIdentifier.indexOf(".") >= 0)			// User pressed Ctrl+Space on a member of an object identifier
        {
            // Scans back to the last '.', so "a.b.ce" splits into the object part "a.b" and the
            // member name "ce".
            char chars[] = currentIdentifier.toCharArray();
            int i = currentIdentifier.length() - 1;
            while(chars[i] != '.')
            {
                i--;
            }
            memberName = currentIdentifier.substring(i + 1);
            // Shrinks the selection to just the member name so that a chosen member replaces only
            // that part.
            setSelectionStart(getSelectionEnd() - memberName.length());
            // Must come before the lookup: getPropsForIdentifier asks the context about the field
            // currentIdentifier, not about its argument.
            currentIdentifier = currentIdentifier.substring(0, i);	// Remove member name from identifier
            Property props[] = getPropsForIdentifier(currentIdentifier);
            if(props == null)
            {
                return;
            }
            names = new String[props.length];
            for(i = 0; i < names.length; i++)
            {
                names[i] = props[i].name;
            }
            // Example with members "add", "bind", "bit": "bin" narrows to the single "bind" and
            // returns -2, which is decoded to 1 below and, because it differs from "bin", replaces
            // the selection outright. "bi" leaves two matches and returns 1, the first of them, so
            // the list opens on "bind".
            index = getBestMatchingItem(names, memberName);
            if(index < 0)
            {
                index = -index - 1;
                // A single match that equals the typed name falls through, so the list still opens
                // with it highlighted.
                if(memberName.equals(names[index]))
                {
                    ;
                }
                else
                {
                    String allText = getText();					// Replace the not-found var with similar one
                    String text = names[index];
                    boolean bFunc = props[index] instanceof Function;
                    // Same "()" and caret rule as actionPerformed, applied without showing the
                    // list.
                    if(bFunc && (allText.length() == getSelectionEnd() || allText.charAt(getSelectionEnd()) != '('))
                    {
                        text = text + "()";
                    }
                    replaceSelection2(text);
                    if(bFunc && ((Function) props[index]).prototype.equals("()") == false)
                    {
                        setCaretPosition(getCaretPosition() - 1);
                    }
                    return;
                }
            }
            // When no name matches at some column, the binary-search insertion point can equal
            // names.length; for example, "zz" among three names gives 3, which is clamped to 2,
            // the last entry.
            selectionIndex = index;
            if(selectionIndex >= names.length)
            {
                selectionIndex = names.length - 1;
            }
            // listMembers asks the context again for the object part and fills the shared model;
            // the highlighted entry is applied when the popup becomes visible.
            listMembers();
            return;
        }
        else				// User pressed Ctrl+Space in the middle of an identifier
        {
            // No dot: completes a top-level identifier against the context's identifier list.
            names = new String[ids.length];
            for(int i = 0; i < names.length; i++)
            {
                names[i] = ids[i].name;
            }
            index = getBestMatchingItem(names, id);
            if(index < 0)
            {
                index = -index - 1;
                if(id.equals(names[index]))
                {
                    ;
                }
                else						// Replace the not-found ids[] with similar one
                {
                    // A unique match that differs from the typed word replaces it, and the
                    // selection collapses after it, so no popup appears.
                    replaceSelection2(names[index]);
                    setSelectionStart(getSelectionEnd());
                    return;
                }
            }

            selectionIndex = index;
            if(selectionIndex >= names.length)
            {
                selectionIndex = names.length - 1;
            }

            // Identifiers are copied into Property entries because the shared model holds Property
            // objects; none of them is a Function, so choosing one never adds parentheses.
            Property p[] = new Property[names.length];
            for(int i = 0; i < names.length; i++)
            {
                p[i] = new Property(ids[i].type, ids[i].name);
            }
            palm.setProperties(p);
            // Selects back over the whole typed word so that the chosen entry replaces it.
            setSelectionStart(getSelectionEnd() - currentIdentifier.length());
            repaint();
            popupList.show(this, getPopupPoint());
        }
    }

    // Find next occurrence of the previously found string
    public void findNext()
    {
        // F3 with no earlier search opens the find dialog instead.
        if(lastFindText == null)
        {
            findText();
        }
        else
        {
            findText(lastFindText);
        }
    }

    /**
     * Finds the next match after the selection, selects it and asks whether to replace it. Returns
     * the answer, or CANCEL_OPTION when nothing more is found, which ends the caller's loop.
     * Answering No leaves the match selected, so the next search starts after it. Answering Yes
     * leaves the caret after the inserted text, so a replacement that contains the find text is
     * not matched again.
     */
    public int findReplaceText(String find, String replace)
    {
        int option = JOptionPane.CANCEL_OPTION;
        int offset = getSelectionEnd();
        int foundOffset = findTextAfter(offset, find);
        if(foundOffset != -1)
        {
            gotoOffset(foundOffset);
            // gotoOffset collapses the selection at the start of the match; extending the end then
            // selects exactly the matched length.
            setSelectionEnd(foundOffset + find.length());
            option = JOptionPane.showConfirmDialog(MDIApp.getMainWnd(), "Replace ?", "Find/Replace Text", JOptionPane.YES_NO_CANCEL_OPTION);
            // Replace the found text
            if(option == JOptionPane.YES_OPTION)
            {
                replaceSelection2(replace);
            }
        }
        return option;
    }

    // Find and replace occurrences of the text specified by the user
    public void findReplaceText()
    {
        // A selection within one line pre-fills the find field; selections spanning several lines
        // are ignored.
        if(frd == null)
        {
            frd = new FindReplaceDialog();
        }

        try
        {
            if(getSelectionStart() != getSelectionEnd())
            {
                if(getLineOfOffset(getSelectionStart()) == getLineOfOffset(getSelectionEnd()))
                {
                    frd.setInitialText(getSelectedText());
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        frd.setLocationRelativeTo(MDIApp.getMainWnd());
        frd.show();
        if(frd.isOK())
        {
            String find = frd.getFind();
            String replace = frd.getReplace();
            // An empty find string would match immediately at the selection end every time, so it
            // is skipped.
            if(find.length() > 0)
            {
                int option;
                // Repeats until the user cancels or closes the question, or no further match exists.
                do
                {
                    option = findReplaceText(find, replace);
                }
                while(option != JOptionPane.CANCEL_OPTION && option != JOptionPane.CLOSED_OPTION);
            }
        }
    }

    // Find a string, highlight and scroll it into view
    public void findText()
    {
        // Uses the same one-line pre-fill rule as findReplaceText; the search starts after the
        // current selection.
        if(fd == null)
        {
            fd = new FindDialog();
        }

        try
        {
            if(getSelectionStart() != getSelectionEnd())
            {
                if(getLineOfOffset(getSelectionStart()) == getLineOfOffset(getSelectionEnd()))
                {
                    fd.setInitialText(getSelectedText());
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        fd.setLocationRelativeTo(MDIApp.getMainWnd());
        fd.show();
        if(fd.isOK())
        {
            String text = fd.getText();
            if(text.length() > 0)
            {
                findText(text);
            }
        }
    }

    // Find a string, highlight and scroll it into view
    public void findText(String text)
    {
        // Starting from the selection end skips the match selected by the previous search. There
        // is no wrap-around: once past the last match, nothing changes.
        int offset = getSelectionEnd();
        int foundOffset = findTextAfter(offset, text);
        if(foundOffset != -1)
        {
            gotoOffset(foundOffset);
            setSelectionEnd(foundOffset + text.length());
        }

        // Remembered even when nothing was found, so F3 repeats the same text.
        lastFindText = text;
    }

    // Find an occurrence of a substring in source document starting from startOffset
    int findTextAfter(int startOffset, String pattern)
    {
        // Case is ignored by lowercasing both the document tail and the pattern. The relative
        // index is then shifted back to an absolute offset; for example, start 10 with a hit 4
        // characters in gives 14.
        String text = getText();
        text = text.substring(startOffset);
        text = text.toLowerCase();
        int i = text.indexOf(pattern.toLowerCase());
        if(i == -1)
            return i;
        return startOffset + i;
    }

    // If exactly one item matches the prefix then returns -index - 1; if none matches then returns the
    // (non-negative) binary search result or insertion index; else returns index of the first matching item
    static int getBestMatchingItem(String names[], String t)
    {
        // Narrows the candidate indexes one typed character at a time, comparing column by column
        // without case. For names "add", "bind", "bit": "b" leaves [1,2] and returns 1; "bin"
        // leaves only 1 and returns -2; "bx" leaves none and returns the binary-search insertion
        // point, here 3.
        ArrayList indexes = new ArrayList();
        for(int i = 0; i < names.length; i++)
        {
            indexes.add(new Integer(i));
        }
        for(int i = 0; i < t.length(); i++)
        {
            ArrayList matches = getMatchingIndexes(names, indexes, i, t.charAt(i));
            if(matches.size() == 0)
            {
                // Arrays.binarySearch needs the names in case-insensitive order to give a
                // meaningful result; both a hit and a miss come back non-negative here.
                int index = Arrays.binarySearch(names, t, noCaseComparator);
                if(index >= 0)
                {
                    return index;
                }
                else
                {
                    return -index - 1;
                }
            }
            else if(matches.size() == 1)
            {
                int index = ((Integer) matches.get(0)).intValue();
                index = -index - 1;
                return index;
            }
            indexes = matches;
        }
        {
            // Either no character was typed or every typed character kept two or more candidates,
            // so the first remaining candidate is returned.
            int index = ((Integer) indexes.get(0)).intValue();
            return index;
        }
    }

    /**
     * Returns the run of identifier characters and dots just before the caret, or null when text
     * is selected, when the run is empty, or when it starts with a character that cannot start an
     * identifier. For example, a caret after "obj.na" gives "obj.na", after "3x" gives null, and
     * after "a." gives "a.".
     */
    String getCurrentIdentifier()
    {
        int s = getSelectionStart();
        int e = getSelectionEnd();
        if(s == e)
        {
            ;
        }
        else
        {
            return null;
        }
        String text = getText();
        String id = "";
        for(int i = s - 1; i >= 0; i--)
        {
            char c = text.charAt(i);
            if(Character.isJavaIdentifierPart(c) || c == '.')
            {
                id = c + id;
            }
            else
            {
                break;
            }
        }
        if(id.length() < 1)
        {
            return null;
        }
        else
        {
            if(Character.isJavaIdentifierStart(id.charAt(0)))
            {
                ;
            }
            else
            {
                return null;
            }
        }

        return id;
    }

    // Return a list of indexes of items that have the specified character (ignoring case) at column
    static ArrayList getMatchingIndexes(String names[], ArrayList indexes, int column, char ch)
    {
        // Uppercasing both sides gives the case-insensitive comparison; names too short to have a
        // character at column drop out.
        char c = Character.toUpperCase(ch);
        ArrayList matches = new ArrayList();
        for(int i = 0; i < indexes.size(); i++)
        {
            int index = ((Integer) indexes.get(i)).intValue();
            String name = names[index];
            if(column < name.length() && Character.toUpperCase(name.charAt(column)) == c)
            {
                matches.add(new Integer(index));
            }
        }
        return matches;
    }

    // Return the matching left curly bracket (based at pos}).
    // If no match then return -1
    int getMatchingLeftBrace(int pos)
    {
        // Scans backwards from just before pos and counts each '}' seen, so every '{' closes the
        // innermost open pair first. In "{a{b}c}" with pos 6, the '}' at 4 raises the count, the
        // '{' at 2 lowers it again, and the '{' at 0 is returned. The character at pos itself is
        // not read.
        Document doc = getDocument();
        String text = "";
        try
        {
            text = doc.getText(0, pos);
        }
        catch(Exception ex)
        {
            return -1;
        }
        int rbCount = 0;
        char chars[] = text.toCharArray();
        while(--pos >= 0)
        {
            if(chars[pos] == '}')
            {
                rbCount++;
            }
            else if(chars[pos] == '{')
            {
                if(rbCount == 0)
                {
                    return pos;
                }
                else
                {
                    rbCount--;
                }
            }
        }
        // Reached only when the scan runs past offset 0, at which point pos has become -1.
        return pos;
    }

    // Return the matching right curly bracket (based at pos{).
    // If no match then return -1.
    int getMatchingRightBrace(int pos)
    {
        // The length is read from the editor's EditorDocument field, because the local of the same
        // name is declared only afterwards; both refer to the installed document unless
        // setDocument is called again.
        String text = "";
        int len = doc.getLength();
        Document doc = getDocument();
        try
        {
            text = doc.getText(pos, len - pos);
        }
        catch(Exception ex)
        {
            return -1;
        }
        int lbCount = 0;
        // Scanning starts one past pos, so the '{' at pos is not counted; chars is indexed
        // relative to pos. In "{a{b}c}" with pos 0, the '{' at 2 and the '}' at 4 cancel out and 6
        // is returned.
        int i = pos;
        char chars[] = text.toCharArray();
        while(++i < len)
        {
            if(chars[i - pos] == '{')
            {
                lbCount++;
            }
            else if(chars[i - pos] == '}')
            {
                if(lbCount == 0)
                {
                    return i;
                }
                else
                {
                    lbCount--;
                }
            }
        }
        return -1;
    }

    /**
     * Screen position for the popup: the caret's left edge, 16 pixels below the top of its line.
     * Any failure, such as the caret having no view yet, yields a fixed point at 10,10.
     */
    Point getPopupPoint()
    {
        try
        {
            if(sharedPoint == null)
            {
                sharedPoint = new Point();
            }
            Rectangle r = modelToView(getCaretPosition());
            sharedPoint.x = r.x;
            sharedPoint.y = r.y + 16;
            SwingUtilities.convertPointToScreen(sharedPoint, this);
            return sharedPoint;
        }
        catch(Exception ex)
        {
        }
        return new Point(10, 10);
    }

    /**
     * Reads the field currentIdentifier rather than id, so callers set the field first; returns
     * null without a context.
     */
    Property[] getPropsForIdentifier(String id)
    {
        if(ctx == null)
        {
            return null;
        }
        return ctx.getPropertiesForIdentifier(currentIdentifier);
    }

    // Return number of leading tabs on a line
    int getTabCount(int lineStartOffset, int line)
    {
        // Counts only tab characters from lineStartOffset, so a space or any other character stops
        // the count and an empty line gives 0. A failure to read the line is printed, and whatever
        // was counted so far is returned.
        int tabCount = 0;
        Document doc = getDocument();
        int offset = lineStartOffset;
        try
        {
            int lineEndOffset = getLineEndOffset(line);
            if(offset != lineEndOffset)
            {
                int i = 0;
                String text = doc.getText(offset, lineEndOffset - offset);
                while(i < lineEndOffset - offset)
                {
                    if(text.charAt(i) == '\t')
                    {
                        i++;
                        tabCount++;
                    }
                    else
                    {
                        return tabCount;
                    }
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return tabCount;
    }

    // Attempt to move the caret to a specified line
    public void gotoLine()
    {
        // The dialog receives the line count as its upper bound, and the entered 1-based line is
        // turned into the 0-based index that JTextArea uses; a line that cannot be resolved leaves
        // the caret where it was.
        if(gld == null)
        {
            gld = new GotoLineDialog();
        }
        gld.setMaxLineCount(getLineCount());
        gld.setLocationRelativeTo(MDIApp.getMainWnd());
        gld.show();
        if(gld.isOK())
        {
            int line = gld.getLineNumber();
            if(line != -1)
            {
                int pos = -1;
                try
                {
                    pos = getLineStartOffset(line - 1);
                }
                catch(Exception ex)
                {
                }
                if(pos != -1)
                {
                    gotoOffset(pos);
                }
            }
        }
    }

    // Attempt to move the caret to the specified 0-based absolute offset
    public void gotoOffset(int pos)
    {
        setCaretPosition(pos);
    }

    // Add a newline and indent to existing level + left brace if on same line
    void indentNewLine()
    {
        // Called for Enter by this_keyPressed, which then consumes the key. The new line copies
        // the current line's leading tabs, counted from the line start wherever the caret is; for
        // example, a caret anywhere in "\t\tx" gives "\n\t\t". If the line lookup fails, nothing
        // is inserted.
        String newText = "\n";
        int pos = getCaretPosition();
        int currLine = -1;
        try
        {
            currLine = getLineOfOffset(pos);
        }
        catch(Exception ex)
        {
        }
        int lineStart = -1;
        try
        {
            lineStart = getLineStartOffset(currLine);
        }
        catch(Exception ex)
        {
            return;
        }
        int tabCount = getTabCount(lineStart, currLine);
        // Indent each new line to match indent level of previous...
        for(int i = 0; i < tabCount; i++)
        {
            newText = newText + "\t";
        }
        // ...plus one more if line contains left bracket only
        if(isLeftBracketOnly(lineStart + tabCount, currLine))
        {
            // Applies when the text after the tabs is a lone "{" that ends the line; for example,
            // "\t{" gives "\n\t\t".
            newText = newText + "\t";
        }
        replaceSelection2(newText);
    }

    // Insert a right brace, aligning it with the indent of the line holding the matching left brace
    void indentRightBracket()
    {
        // Runs for the bound '}' key. When only tabs precede the caret on its line and the
        // matching '{' is on an earlier line, the brace is moved to that line's indent.
        String newText = "}";
        int pos = getCaretPosition();
        int currLine = -1;
        try
        {
            currLine = getLineOfOffset(pos);
        }
        catch(Exception ex)
        {
        }
        int lineStart = -1;
        int lineEnd;
        try
        {
            lineStart = getLineStartOffset(currLine);
            lineEnd = -1;
        }
        catch(Exception ex)
        {
            return;
        }
        try
        {
            lineEnd = getLineEndOffset(currLine);
        }
        catch(Exception ex)
        {
            return;
        }
        int start = pos;
        int tabCount = getTabCount(lineStart, currLine);
        // True when the caret sits within the leading tabs of its line; if any other text precedes
        // the caret, the brace is inserted as typed.
        if(lineStart + tabCount >= pos)
        {
            // The search begins just before the caret, so only braces before it decide the match.
            int index = getMatchingLeftBrace(pos);
            if(index != -1)
            {
                int leftBraceLine = -1;
                try
                {
                    leftBraceLine = getLineOfOffset(index);
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                    return;
                }
                if(leftBraceLine < currLine)
                {
                    int startOfLBLine = -1;
                    try
                    {
                        startOfLBLine = getLineStartOffset(leftBraceLine);
                    }
                    catch(Exception ex)
                    {
                        return;
                    }
                    int lbLineTabCount = getTabCount(startOfLBLine, leftBraceLine);
                    // Indent the } line
                    pos = lineStart + lbLineTabCount;

                    // Too few tabs: the missing ones are prepended, so a line with no tabs against
                    // an opening line with two gives "\t\t}". Too many: the surplus is selected so
                    // the brace replaces it, so three tabs against one selects two and leaves
                    // "\t}".
                    if(start <= pos)
                    {
                        int i = 0;
                        setSelectionStart(start);
                        setSelectionEnd(start);
                        while(i < pos - start)
                        {
                            newText = '\t' + newText;
                            i++;
                        }
                    }
                    else
                    {
                        setSelectionStart(pos);
                        setSelectionEnd(start);
                    }
                }
            }
        }
        // Inserted over whatever selection is in effect; when no realignment happened, that is the
        // user's own selection.
        replaceSelection2(newText);
    }

    // Indent all lines within the current selection range (apply similar fix in unindentSelection if you change anything in this method)
    void indentSelection()
    {
        // If there is a selection...
        if(getSelectionStart() != getSelectionEnd())
        {
            // Save current selection
            int selectionStart = getSelectionStart();
            int selectionEnd = getSelectionEnd();

            // Determine elements for current selection
            int firstElementIndex = getDocument().getDefaultRootElement().getElementIndex(selectionStart);
            int lastElementIndex = getDocument().getDefaultRootElement().getElementIndex(selectionEnd);
            Element firstElement = getDocument().getDefaultRootElement().getElement(firstElementIndex);
            Element lastElement = getDocument().getDefaultRootElement().getElement(lastElementIndex);

            // Determine selection boundaries for indent
            int newSelectionStart = firstElement.getStartOffset();
            int newSelectionEnd = selectionEnd;
            // A selection that ends exactly at the start of a line leaves that line out; otherwise
            // the end moves to just before the last line's newline.
            if(selectionEnd != lastElement.getStartOffset())
            {
                newSelectionEnd = lastElement.getEndOffset() - 1;
            }

            // Select from start of first element to end of last element
            select(newSelectionStart, newSelectionEnd);

            // Get text for selection
            String content = getSelectedText();
            if(content == null)
            {
                // There was a problem selecting the text, re-select original range
                select(selectionStart, selectionEnd);
                return;
            }

            // Add tab to each line
            StringBuffer replacement = new StringBuffer();
            // Splits the block into lines and keeps each newline, so the rebuilt text has the same
            // line breaks and its length gives the new selection end.
            while(content.length() != 0)
            {
                int crIndex = content.indexOf('\n');
                if(crIndex == -1)
                {
                    crIndex = content.length();
                }
                else
                    crIndex++;
                String line = content.substring(0, crIndex);
                // One leading space is dropped before the tab is added; for example, " a\nb"
                // becomes "\ta\n\tb".
                if(line.startsWith(" "))
                    line = line.substring(1);
                replacement.append("\t" + line);
                content = content.substring(crIndex);
            }

            // Replace selected text
            replaceSelection2(replacement.toString());

            // Re-select newly indented text
            select(newSelectionStart, newSelectionStart + replacement.length());
        }
        // If no selection, insert a tab at the caret location
        else
        {
            replaceSelection2("\t");
        }
    }

    // Returns true if offset is at end of line minus 1 (line end is 1 past the \n)
    boolean isEndOfLine(int offset, int line)
    {
        // Compares offset against the line end less one when the caret is not at the document end,
        // since a line end then lies just past its newline. At the document end, JTextArea reports
        // the last line's end without a newline, so no gap is used. The caret, not offset, decides
        // the gap.
        Document doc = getDocument();
        int lineEndOffset;
        int gap;
        try
        {
            lineEndOffset = getLineEndOffset(line);
            int len = doc.getLength();
            int pos = getCaretPosition();
            gap = 0;
            if(pos != len)
                gap = 1;
        }
        catch(Exception ex)
        {
            return false;
        }
        return lineEndOffset == offset + gap;
    }

    // Return true if line starting at startOffset contains left curly bracket and nothing more
    boolean isLeftBracketOnly(int startOffset, int line)
    {
        // The line end must be startOffset+2 (the brace plus its newline), or startOffset+1 when
        // the caret is at the document end, where the last line has no newline; the single
        // character at startOffset must then be '{'. For example, "\t{\n" read from after the tab
        // passes, while "\t{ x\n" fails. If the line end cannot be read, only the character check
        // applies.
        Document doc = getDocument();
        int offset = startOffset;
        try
        {
            int lineEndOffset = getLineEndOffset(line);
            int len = doc.getLength();
            int pos = getCaretPosition();
            int gap = 1;
            if(pos != len)
            	{
                gap = 2;
            	}
            if(lineEndOffset != startOffset + gap)
            	{
                return false;
            	}
        }
        catch(Exception ex)
        {
        }
        String text;
        try
        {
            text = doc.getText(startOffset, 1);
            return text.equals("{");
        }
        catch(Exception ex)
        {
            return false;
        }
    }

    // Check if more than one line is selected
    boolean isMultiLineSelected()
    {
        // Requires a non-empty selection whose ends lie on different lines; selecting one whole
        // line including its newline ends on the next line and so counts. Any lookup failure
        // counts as not multi-line.
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if(start == end)
            return false;
        int startLine = -1;
        int endLine;
        try
        {
            startLine = getLineOfOffset(start);
            endLine = -1;
        }
        catch(Exception ex)
        {
            return false;
        }
        try
        {
            endLine = getLineOfOffset(end);
        }
        catch(Exception ex)
        {
            return false;
        }
        return startLine != endLine;
    }

    private void jbInit() throws Exception
    {
        // Tab stops every 2 columns and an 8-pixel margin on all sides.
        setTabSize(2);
        setMargin(new Insets(8, 8, 8, 8));
        addKeyListener(
                new Editor_this_keyAdapter(this));
    }

    // Draw choices for identifier members at caret position
    void listMembers()
    {
        // Clears the period flag first so that one armed press lists members once. A null property
        // array does nothing, and an empty one collapses the selection; otherwise the shared model
        // is filled and the popup opens below the caret.
        bReadyToAction = false;
        if(currentIdentifier == null)
        {
            return;
        }
        Property props[] = getPropsForIdentifier(currentIdentifier);
        if(props == null)
        {
            return;
        }
        if(props.length == 0)
        {
            setSelectionStart(getSelectionEnd());
            return;
        }
        else
        {
            palm.setProperties(props);
            popupList.show(this, getPopupPoint());
        }
    }

    // Move the caret to the brace matching the one at the caret position
    void matchBracket()
    {
        // Uses the character at the caret, that is, the one to its right, so a caret just after a
        // brace does nothing. The caret lands on the matching brace, just before it.
        int pos = getCaretPosition();
        String text;
        try
        {
            text = doc.getText(pos, 1);
        }
        catch(Exception ex)
        {
            return;
        }
        int index = -1;
        if(text.equals("}"))
        {
            index = getMatchingLeftBrace(pos);
        }
        else if(text.equals("{"))
        {
            index = getMatchingRightBrace(pos);
        }
        if(index != -1)
        {
            gotoOffset(index);
        }
    }

    // Return the number of matching characters in both strings
    static int matchingCharCount(String name, String t)
    {
        // Counts the common prefix, compared with case; name must be at least as long as t.
        for(int i = 0; i < t.length(); i++)
        {
            if(name.charAt(i) != t.charAt(i))
                return i;
        }
        return t.length();
    }

    // Override JTextComponent.paintComponent(Graphics)
    protected void paintComponent(Graphics g)
    {
        // Only delegates to the superclass.
        super.paintComponent(g);
    }

    // When the popup menu becomes invisible then clear the selection and restore focus
    void popup_popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        // Collapses the completion selection to its end so the covered word stays in place and is
        // not overwritten by the next key.
        setSelectionStart(getSelectionEnd());
        requestFocus();
    }

    // Highlight the default menu item to match the current text
    void popup_popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        popupList.setSelectedIndex(selectionIndex);
        // Reset to 0 so that a list opened later by a period starts at the top.
        selectionIndex = 0;
    }

    protected void processInputMethodEvent(InputMethodEvent e)
    {
        // Drops one input method event after a key the editor has already handled, so its text is
        // not inserted as well.
        if(bEat)
        {
            bEat = false;
            return;
        }
        super.processInputMethodEvent(e);
    }

    // Handle editor shortcuts and popup list keys before default key processing
    protected void processKeyEvent(KeyEvent e)
    {
        // Handle "Find Next" and multi-edit tab/shift-tab key
        if(e.getID() == KeyEvent.KEY_PRESSED)
        {
            // Find next occurrence of find-text
            if(e.getKeyCode() == KeyEvent.VK_F3)
            {
                findNext();
                e.consume();
                return;
            }
            // Multi-indent or unindent
            if(e.getKeyCode() == KeyEvent.VK_TAB)
            {
                // Tab with a selection on a single line, or with no selection, falls through to
                // normal processing.
                if(isMultiLineSelected())
                {
                    if(e.isShiftDown())
                    {
                        unindentSelection();
                    }
                    else
                    {
                        indentSelection();
                    }
                    e.consume();
                    return;
                }
            }
        }
        // While the popup is open, keys go to the list first. Keys it does not take are neither
        // consumed nor passed to default processing, so they do not edit the text; every such key
        // except Enter also sets bEat.
        if(popupList.isVisible())
        {
            // A typed event with Ctrl, Alt or Meta held or a char below '!' (such as the typed
            // space of Ctrl+Space) skips the list's search and is dropped below.
            if((e.getID() != KeyEvent.KEY_TYPED || (e.getKeyChar() > 0x20 && ! e.isControlDown() && ! e.isAltDown() && ! e.isMetaDown())) && popupList.keyTyped(e))
            {
                e.consume();
                return;
            }
            if(e.getKeyCode() != KeyEvent.VK_ENTER)
                bEat = true;
            else
                bEat = false;
            return;
        }

        // If we pressed Ctrl+Space and there are identifiers or functions
        if(e.getKeyCode() == KeyEvent.VK_SPACE && e.isControlDown() && ctx != null && ctx.getIdentifiers() != null && e.getID() == KeyEvent.KEY_PRESSED)
        {
            // If there is a range selection then do nothing
            if(getSelectionStart() != getSelectionEnd())
            {
                // With a range selected, the key is dropped: it is neither completed nor passed
                // on.
                return;
            }
            e.consume();
            String identifier = getCurrentIdentifier();
            currentIdentifier = identifier;
            if(identifier != null)
            {
                String text = getText();
                int pos = getSelectionEnd();

                // Extends the selection forward over the rest of the word after the caret, so
                // completing in the middle of "obj.na|me" selects "obj.name" and the whole member
                // is replaced.
                while(pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos)))
                {
                    pos++;
                }

                setSelectionStart(getCaretPosition() - identifier.length());
                setSelectionEnd(pos);
                // Re-read from the selection so that it now includes the characters after the
                // caret.
                currentIdentifier = getSelectedText();
            }

            // Marks the key as handled so that the next input method event is dropped.
            bEat = true;
            completeCurrentWord();
        }
        else
        {
            super.processKeyEvent(e);
        }
    }

    // Replace the selected text and record the change with the undo manager
    public void replaceSelection2(String text)
    {
        // Performs the replacement with bDontLog raised on the document, then records one
        // ReplaceAction holding the start offset, the previously selected text (null when nothing
        // was selected) and the new text. The flag is cleared in finally, so an exception during
        // the edit cannot leave it set.
        EditorDocument doc = (EditorDocument) getDocument();
        try
        {
            doc.bDontLog = true;
            int offset = getSelectionStart();
            String old = getSelectedText();
            super.replaceSelection(text);
            if(doc.undo != null)
            {
                doc.undo.addAction(new ReplaceAction(doc, offset, old, text));
            }

        }
        finally
        {
            doc.bDontLog = false;
        }
    }

    // Set the context for determining appropriate identifiers and members
    public void setContext(Context ctx)
    {
        this.ctx = ctx;
    }

    // Set the document text
    public void setRealText(String text)
    {
        // Loads text through EditorDocument.setText instead of JTextArea.setText.
        EditorDocument doc = (EditorDocument) getDocument();
        doc.setText(text);
    }

    public void setUndoManager(UndoRedoManager urm)
    {
        // Stored on the document; until it is set, the undo and redo keys do nothing and
        // replaceSelection2 records nothing.
        doc.undo = urm;
    }

    /**
     * On Enter, inserts the indented newline and consumes the key. On a period, the identifier is
     * taken at press time, before the '.' is inserted, giving for example "obj" for "obj|"; a run
     * that already ends in '.', such as "a.", is rejected, and a valid identifier arms
     * bReadyToAction.
     */
    void this_keyPressed(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            indentNewLine();
            e.consume();
            return;
        }
        if(e.getKeyCode() == KeyEvent.VK_PERIOD && ctx != null && ctx.getIdentifiers() != null)
        {
            String identifier = getCurrentIdentifier();
            bReadyToAction = false;
            if(identifier == null)
            {
                return;
            }
            if(identifier.endsWith("."))
            {
                return;
            }
            currentIdentifier = identifier;
            bReadyToAction = true;
        }
    }

    /**
     * Lists members only when a period is released after a press that qualified; listMembers then
     * clears the flag.
     */
    void this_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_PERIOD && bReadyToAction)
        {
            listMembers();
        }
    }

    // Unindent all lines within the current selection range
    void unindentSelection()
    {
        // If there is a selection...
        if(getSelectionStart() != getSelectionEnd())
        {
            // Save current selection
            int selectionStart = getSelectionStart();
            int selectionEnd = getSelectionEnd();

            // Determine elements for current selection
            int firstElementIndex = getDocument().getDefaultRootElement().getElementIndex(selectionStart);
            int lastElementIndex = getDocument().getDefaultRootElement().getElementIndex(selectionEnd);
            Element firstElement = getDocument().getDefaultRootElement().getElement(firstElementIndex);
            Element lastElement = getDocument().getDefaultRootElement().getElement(lastElementIndex);

            // Determine selection boundaries for unindent
            int newSelectionStart = firstElement.getStartOffset();
            int newSelectionEnd = selectionEnd;
            // Uses the same line-boundary rule as indentSelection, and the reselection likewise
            // uses the replacement's length.
            if(selectionEnd != lastElement.getStartOffset())
            {
                newSelectionEnd = lastElement.getEndOffset() - 1;
            }

            // Select from start of first element to end of last element
            select(newSelectionStart, newSelectionEnd);

            // Get text for selection
            String content = getSelectedText();
            if(content == null)
            {
                // There was a problem selecting the text, re-select original range
                select(selectionStart, selectionEnd);
                return;
            }

            // Remove one leading tab from each line
            StringBuffer replacement = new StringBuffer();
            while(content.length() != 0)
            {
                int crIndex = content.indexOf('\n');
                if(crIndex == -1)
                {
                    crIndex = content.length();
                }
                else
                    crIndex++;
                String line = content.substring(0, crIndex);
                // Lines without a leading tab are kept unchanged; for example, "\ta\nb" becomes
                // "a\nb".
                if(line.startsWith("\t"))
                    line = line.substring(1);
                replacement.append(line);
                content = content.substring(crIndex);
            }

            // Replace selected text
            replaceSelection2(replacement.toString());

            // Re-select newly unindented text
            select(newSelectionStart, newSelectionStart + replacement.length());
        }
    }

}
