/*
 * Draws each Editor.Property cell of the popup list. getListCellRendererComponent records the
 * selection state and property, then paintComponent paints the cell by hand with its own
 * background colours, the type right-aligned in plain Courier New and the name, with a Function's
 * prototype, left-aligned in bold. The label text from setProperty is not drawn when a property is
 * present, but it sets the cell's preferred size.
 */
package com.cs.uid.designer.ide.codeEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

class PopupListRenderer extends DefaultListCellRenderer {

    static Color back;
    static Font f = new Font("Courier New", Font.PLAIN, 12);
    static Font fb = new Font("Courier New", Font.BOLD, 12);
    static Color selectedBack;

    static {
        selectedBack = UIManager.getColor("MenuItem.selectionBackground");
        back = new Color(230, 230, 240);
    }

    boolean isSelected;
    Editor.Property p = null;

    public PopupListRenderer() {

        // Set up cell renderer.
        super();
        isSelected = false;
        setFont(f);

    }

    public Component getListCellRendererComponent(JList list,
            Object value,              // value to display
            int index,                 // cell index
            boolean isSelected,        // is the cell selected
            boolean cellHasFocus)      // the list and the cell have the focus
    {
        
        setComponentOrientation(list.getComponentOrientation());     

        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        
        // Kept because painting happens after this call returns; paintComponent uses it to choose
        // back or selectedBack instead of the list colours set above.
        this.isSelected = isSelected;

        setProperty((Editor.Property)value);

        setEnabled(list.isEnabled());
        setBorder((cellHasFocus) ? UIManager.getBorder(
                "List.focusCellHighlightBorder") : noFocusBorder);

        return this;

    }

    protected void paintComponent(Graphics g) {
        // A null property falls back to default label painting.
        if (p == null)
            super.paintComponent(g);
        else {
            Dimension d = getSize();
            if (!isSelected) 
                g.setColor(back);
            else 
                g.setColor(selectedBack);
            g.fillRect(0, 0, d.width, d.height);
            FontMetrics fm = g.getFontMetrics(f);
            Rectangle2D r = fm.getStringBounds(p.type, g);
            g.setColor(Color.black);
            g.setFont(f);
            // The type's right edge sits 4 pixels in; the baseline is half the cell height plus
            // half the text height minus 2, so 20 and 14 give 15.
            g.drawString(p.type, d.width - r.getBounds().width - 4,
                    d.height / 2 + r.getBounds().height / 2 - 2);
            g.setFont(fb);
            String text = p.name;
            if (p instanceof Editor.Function) 
                text += ((Editor.Function)p).prototype;
            // Uses the same baseline as the type so name and type line up.
            g.drawString(text, 4,
                    d.height / 2 + r.getBounds().height / 2 - 2);
        }
    }

    void setProperty(Editor.Property p) {
        this.p = p;
        if (p == null)
            return;
        // The run of spaces widens the measured label, leaving a gap between name and type in the
        // cell width.
        if (p instanceof Editor.Function) 
            setText(p.name + ((Editor.Function)p).prototype + "         " + p.type);
        else 
            setText(p.name + "          " + p.type);
    }

}
