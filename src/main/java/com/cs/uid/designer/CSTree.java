package com.cs.uid.designer;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Base tree of DesignerTree, with the renderer type it keeps.
 */
class CSTree extends JTree
{
    static class CellRenderer extends DefaultTreeCellRenderer
    {
    }
}
