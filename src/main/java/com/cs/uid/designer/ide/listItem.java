/*
 * Wraps a model node for the tab-order list, holding a working copy of its tabOrder number and
 * showing itself as that number, a dot and the node's text.
 */
package com.cs.uid.designer.ide;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIModelNode;

class listItem {
    UIModelNode n = null;
    int tabOrder = 0;

    public listItem(UIModelNode n) {
	this.n = n;
	// Non-numeric property text makes parseInt throw NumberFormatException.
	tabOrder = Integer.parseInt(n.getComponent().getWrapper().getPropertyAsText("tabOrder"));
    }
    public int getTabOrder() {
	return tabOrder;
    }
    public UIComponent getUIComponent() {
	return n.getComponent();
    }
    public void setTabOrder(int tabOrder) {
	this.tabOrder = tabOrder;
    }
    public String toString() {
        return Integer.toString(tabOrder) + "." + n.toString();
    }
}
