/*
 * Shows a completion popup of Editor.Property items and reports the one picked. show() builds the
 * list and scroll pane once through init(), sizes them, snapshots the item names and opens a Popup
 * from the shared factory; hide() closes it. Typed keys reach keyTyped through MyList: a letter
 * jumps to the next item starting with it, and a lone match is picked at once. chooseSelected
 * stores the selected property, notifies the action listener and hides, so getSelectedProperty
 * holds the pick while the listener runs.
 */
package com.cs.uid.designer.ide.codeEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuListener;

class PopupList {
    
    static final int STANDART_HEIGHT = 200;
    
    /**
     * Null after each show() until chooseSelected stores a pick; it stays null if an item is
     * chosen with no row selected.
     */
    Editor.Property selectedProperty;
    
    ActionListener al;
    boolean bVisible = false;
    int firstIndex = 0;
    MyList l;
    ListModel lm;
    /**
     * Item names in model order, rebuilt by makeNames on each show; the binary search in
     * findNextMatchingItem needs them sorted case-insensitively.
     */
    String[] names = null;
    Popup p;
    PopupMenuListener pml;
    JScrollPane sp;

    void chooseSelected() {
        if (l.getSelectedIndex() != -1) 
            selectedProperty = (Editor.Property)lm.getElementAt(l.getSelectedIndex());
        if (al != null) 
            al.actionPerformed(new ActionEvent(this, 0, ""));
        hide();
    }

    /**
     * Returns the next item after startIndex whose name matches s's first character, wrapping to
     * the first match. A single match comes back encoded as -(index+1) so keyTyped can pick it at
     * once. With no match it returns the binary-search insertion point, which can equal
     * names.length.
     */
    int findNextMatchingItem(String s, int startIndex) {
        
        ArrayList indexes = new ArrayList(names.length); // Initially everything is a match
        for (int i = 0; i < names.length; i++) 
            indexes.add(new Integer(i));
        
        ArrayList matches = Editor.getMatchingIndexes(names, indexes, 0, s.charAt(0));
        if (matches.size() == 0) {
            int index = Arrays.binarySearch(names, s, Editor.noCaseComparator);
            if (index >= 0)
                return index;
            // For names {alpha, delta} and s "b", binarySearch gives -2, so this returns 1, the
            // slot where b would sort.
            return -index - 1; // Not found
        }
        if (matches.size() == 1) {
            int index = ((Integer)matches.get(0)).intValue();
            // Match 7 becomes -8; a negative result can only mean a single match, since indexes
            // and insertion points are never negative.
            index = -index - 1;
            return index; // Return matching index, encoded as negative
        }
        
        // Multiple matches
        int nextArrayIndex = 0;
        int index = startIndex;
        
        // If last match, wrap around to first index
        if (startIndex >= ((Integer)matches.get(matches.size() - 1)).intValue())
            return ((Integer)matches.get(0)).intValue();
        do {
            index = ((Integer)matches.get(nextArrayIndex)).intValue();
            if (index > startIndex) 
                return index;
            nextArrayIndex++;
        } while (nextArrayIndex != matches.size());
        return index; // Return next one
        
    }

    Editor.Property getSelectedProperty() {
        return selectedProperty;
    }

    public void hide() {
        
        // Calling hide while hidden does nothing, so the listener hears once per close; it is
        // passed a null event.
        if (!isVisible())
            return;

        bVisible = false;
        p.hide();

        if (pml != null)
            pml.popupMenuWillBecomeInvisible(null);
    }

    void init() {
        
        // Runs once; later calls from show() keep the first list, so any model set afterwards must
        // go through setModel.
        if (l != null) 
            return; // Already initialized
        
        // Create list
        if (lm != null) 
            l = new MyList(this, lm);
        else 
            l = new MyList(this);
        
        // Register keyboard actions
        KeyStroke ks = null;
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW bindings fire while any component in the window has focus, so
        // Escape, Enter and the arrows reach the popup even when the list itself is not focused.
        l.registerKeyboardAction(new CancelAction(this), 
                ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
        Action retAction = new ReturnAction(this);
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        l.registerKeyboardAction(retAction, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        l.registerKeyboardAction(new SelectNextItemAction(this),
                ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
        l.registerKeyboardAction(new SelectPreviousItemAction(this),
                ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        // Register mouse listener
        l.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent me) {
                    // Only a left double click picks the row.
                    if (me.getClickCount() == 2 &&
                            SwingUtilities.isLeftMouseButton(me))
                        chooseSelected();
                }
            });
        
        // Create scroll pane
        sp = new JScrollPane(l); 
        sp.setBorder(BorderFactory.createLineBorder(Color.black));

    }

    public boolean isVisible() {
        return bVisible;
    }

    /**
     * Handles a key and returns true when it did. With names {a, b, c} and typed "z",
     * findNextMatchingItem returns insertion point 3, clamped to row 2. Escape hides, Enter picks,
     * other pressed keys go to the list's bindings; other event types return false.
     */
    boolean keyTyped(KeyEvent e) {
    
        if (e.getID() == KeyEvent.KEY_TYPED) {
            
         // Find the next property that begins with this letter
            boolean bClose = false;
            String s = "";
            s += e.getKeyChar();
            // getSelectedIndex gives -1 with no selection, which findNextMatchingItem treats as
            // before the first row.
            int index = findNextMatchingItem(s, l.getSelectedIndex());
            if (index < 0) { // Only one item matched.
                // Select next one regardless (return after selecting item)
                index = -index - 1;
                bClose = true;
            }
            else if (index >= names.length)
                index = names.length - 1; // Can't be found, so select cloasest
            // Skips re-selecting a row that is already selected.
            if (index != l.getSelectedIndex()) 
                setSelectedIndex(index);
            if (bClose) {
                chooseSelected();
                return true;
            }
            return true;

        }
        else if (e.getID() == KeyEvent.KEY_PRESSED) {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                hide();
            }
            else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                chooseSelected();
            }
            else { // Send to list
                l.processListKey(e);
            }
            return true;
        }

        return false;
    }

    /**
     * Requires lm to be set and to hold Editor.Property elements.
     */
    void makeNames() {
        names = new String[lm.getSize()];
        for (int i = 0; i < names.length; i++) 
            names[i] = ((Editor.Property)lm.getElementAt(i)).name;
    }

    public void nextItem() {
        int index = l.getSelectedIndex();
        // With no selection (-1) this selects row 0; on the last row nothing changes.
        if (index < l.getModel().getSize() - 1) 
            setSelectedIndex(index + 1);
    }

    public void previousItem() {
        int index = l.getSelectedIndex();
        // On row 0 or with no selection nothing changes.
        if (index > 0)
            setSelectedIndex(index - 1);
    }

    public void setActionListener(ActionListener al) {
        this.al = al;
    }

    /**
     * names are not rebuilt here, only on the next show().
     */
    public void setModel(ListModel lm) {
        this.lm = lm;
        if (l != null) 
            l.setModel(lm);
    }

    public void setPopupListener(PopupMenuListener pl) {
        pml = pl;
    }

    public void setSelectedIndex(int selectedIndex) {
        l.setSelectedIndex(selectedIndex);
        // Scrolls the list so the new selection is in view.
        l.ensureIndexIsVisible(selectedIndex);
    }

    void setSelectedProperty(Editor.Property p) {
        selectedProperty = p;
    }

    public void show(Component owner, Point location) {
        
        // A second show while open does nothing. setModel must be called first, because makeNames
        // reads lm.
        if (isVisible())
            return;
        
        // Ready
        init();
        
        // Calculate size
        Dimension listSize = l.getPreferredSize();
        Insets i = sp.getInsets();
        // Height is capped at STANDART_HEIGHT (a 500-pixel list gets 200) plus scroll-pane insets,
        // and width grows by 16 pixels plus insets.
        listSize.height = Math.min(listSize.height, STANDART_HEIGHT) + i.left + i.right;
        listSize.width += 16 + i.top + i.bottom;
        sp.setPreferredSize(listSize);
        // Clears the last pick so an earlier choice is not reported again.
        setSelectedProperty(null);
        makeNames();
        bVisible = true;
        
        // Show list
        p = PopupFactory.getSharedInstance().getPopup(owner, sp, 
                location.x, location.y);
        p.show();
        if (pml != null)
            pml.popupMenuWillBecomeVisible(null);

    }

}
