/*
 * Tree that lazily derives a bold variant of its current font and caches it after the first
 * request.
 */
package com.cs.uid.designer;

import java.awt.Font;

class DesignerTree extends CSTree
{
    Font boldFont = null;
    static CellRenderer renderer = new CellRenderer();

    Font getBoldFont()
    {
        if (boldFont == null)
        {
            Font f = this.getFont();
            boldFont = new Font(f.getName(), f.getStyle() | Font.BOLD, f.getSize());
        }
        return boldFont;
    }
}
