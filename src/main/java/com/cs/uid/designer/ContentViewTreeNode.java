package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node of ContentView. Its user object is always the model node, whose display name is the
 * label.
 */
class ContentViewTreeNode extends DefaultMutableTreeNode
{
    ContentViewTreeNode(UIModelNode n)
    {
        super(n);
    }

    /**
     * The tree's label editor hands the new name as a String. It renames the component if the name
     * is free in the design; an unchanged label or a name in use is ignored. The root keeps the
     * "name(type)" label form.
     */
    public void setUserObject(Object userObject)
    {
        UIModelNode n = (UIModelNode)getUserObject();
        UIModel model = n.getModel();
        String name = (String)userObject;

        if (name.equals(n.getDisplayName()) || ! ((UIModel_Impl)model).isNameUnique(name))
        {
            return;
        }

        n.getComponent().setName(name);
        n.setDisplayName((n == model.getRoot()) ? name + "(" + n.getComponent().getType() + ")" : name);
        n.fireChanged();
    }
}
