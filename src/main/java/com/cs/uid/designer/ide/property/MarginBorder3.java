/*
 * A border that paints nothing and reports a fixed margin, which pads the name cells of tables.
 */
package com.cs.uid.designer.ide.property;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

class MarginBorder3 extends AbstractBorder
{

    static Insets empty = new Insets(0,0,0,0);

    public MarginBorder3(Insets insets) {
        margin = insets;
    }

    /**
     * Returns the stored margin instance and ignores the insets argument.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        return margin;
    }

    public Insets getBorderInsets(Component c) {
        return getBorderInsets(c, empty);
    }

    Insets margin =null;

}
