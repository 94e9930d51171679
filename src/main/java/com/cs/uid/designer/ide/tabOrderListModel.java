/*
 * List model for the tab-order dialog, holding the components whose wrapper has a tabOrder
 * property. Construction walks the UIModel tree into a SortedArrayList keyed by TabOrderComparator
 * and wraps each node in a listItem that carries a working tab number. upListItem and downListItem
 * move a contiguous selected block one row while passing the numbers along, so each row position
 * keeps its number. updateComponentsTabOrder then writes every number to its component and
 * registers the change for undo.
 */
package com.cs.uid.designer.ide;

import com.cs.uid.designer.ide.undo.PropertyChangeInfo;
import com.cs.uid.designer.ide.undo.PropertySetAction;
import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.util.SortedArrayList;

import java.util.Comparator;

import javax.swing.DefaultListModel;

class tabOrderListModel extends DefaultListModel {

    /**
     * Nodes found by listComponents; this list is used only while listItemList is being built.
     */
    private java.util.ArrayList componentList;
    /**
     * Rows shown by the list; getElementAt and getSize read this list, not the DefaultListModel's
     * own storage.
     */
    private java.util.ArrayList listItemList;

    UIModel model = null;
    static TabOrderComparator tabOrderComparator = new TabOrderComparator();

    public tabOrderListModel(UIModel m) {
	componentList = new SortedArrayList(tabOrderComparator);
	listItemList = new java.util.ArrayList();
	model = m;
	listComponents(model.getRoot());
	for (int i=0; i<componentList.size(); i++) {
	    listItemList.add(new listItem((UIModelNode)componentList.get(i)));
	}
    }

    public void downListItem(int[] indices, Object[] items) {
	// The numbers rotate one step down the block. If rows 1 and 2 hold 20 and 30 and row 3 holds
	// 40, row 1's item gets 30, row 2's gets 40 and the row-3 item gets 20, so after the move rows
	// 1..3 still read 20, 30, 40.
	int belowIndex = indices[indices.length-1] + 1;
	listItem belowItem = (listItem)listItemList.get(belowIndex);
	listItem firstSelItem = (listItem) items[0];
	int firstTabOrder = firstSelItem.getTabOrder();
	int newTabOrder = belowItem.getTabOrder();
	for (int i=indices.length -1; i>=0; i--) {
	    listItem selItem = (listItem) items[i];
	    int selTabOrder = selItem.getTabOrder();
	    selItem.setTabOrder(newTabOrder);
	    newTabOrder = selTabOrder;
	}
	belowItem.setTabOrder(firstTabOrder);

	java.util.ArrayList selItems = new java.util.ArrayList(items.length);
	for (int i=0; i<items.length; i++) {
	    selItems.add(items[i]);
	}
	// listItem does not override equals, so removeAll removes only the selected objects.
	// Reinserting them one place later turns A B C D E, with B and C selected, into A D B C E.
	listItemList.removeAll(selItems);
	listItemList.addAll(indices[0] + 1, selItems);
	// The range covers the block's old and new rows, including the neighbour it swapped with.
	fireContentsChanged(this, indices[0], indices[indices.length -1] + 1);
    }
    public Object getElementAt(int index) {
	return listItemList.get(index);
    }
    public int getSize() {
	return listItemList.size();
    }
    public UIComponent getUIComponentAt(int index) {
	return ((listItem)getElementAt(index)).getUIComponent();
    }
    void listComponents(UIModelNode root) {
	// Pre-order walk from root; root itself is included when it carries tabOrder.
	if (root.getComponent().getWrapper().hasProperty("tabOrder")) {
	    componentList.add(root);
	}
	for (int i=0; i< root.getChildCount(); i++) {
	    listComponents(root.getChild(i));
	}
    }

    public void upListItem(int[] indices, Object[] items) {
	// Mirror of downListItem. If B at row 1 holds 10 and the selected C and D hold 20 and 30, C
	// gets 10, D gets 20 and B gets 30.
	int selItemsNumber = items.length;
	listItem lastSelItem = (listItem) items[selItemsNumber-1];
	int lastTabOrder = lastSelItem.getTabOrder();
	listItem aboveItem = (listItem)listItemList.get(indices[0] - 1);
	int newTabOrder = aboveItem.getTabOrder();
	for (int i=0; i<indices.length; i++) {
	    listItem selItem = (listItem) items[i];
	    int selTabOrder = selItem.getTabOrder();
	    selItem.setTabOrder(newTabOrder);
	    newTabOrder = selTabOrder;
	}
	aboveItem.setTabOrder(lastTabOrder);

	java.util.ArrayList selItems = new java.util.ArrayList(items.length);
	for (int i=0; i<items.length; i++) {
	    selItems.add(items[i]);
	}
	// For A B C D E with C and D selected, removing them and inserting at row 1 gives A C D B E.
	listItemList.removeAll(selItems);
	listItemList.addAll(indices[0] - 1, selItems);
	fireContentsChanged(this, indices[0] - 1, indices[indices.length -1]);
    }

    public void updateComponentsTabOrder() {
	java.util.ArrayList propertyChangeList = new java.util.ArrayList();
	// Every row is recorded, even one whose number did not change, and each property is set
	// directly before the undo action is added.
	for (int i=0; i<listItemList.size(); i++) {
	    listItem li = (listItem)listItemList.get(i);
	    UIComponent c = li.getUIComponent();
	    Integer oldTabOrder = (Integer)c.getWrapper().getProperty("tabOrder");
	    Integer newTabOrder = new Integer(li.getTabOrder());
	    c.getWrapper().setProperty("tabOrder", newTabOrder);
	    PropertyChangeInfo pci = new PropertyChangeInfo(c, "tabOrder", oldTabOrder, newTabOrder);
	    propertyChangeList.add(pci);
	}
	// A model with no rows adds no undo action.
	if (propertyChangeList.size() == 0)
	    return;
	PropertySetAction psa = new PropertySetAction(propertyChangeList);
	model.addUndoableAction(psa);
    }

    static class TabOrderComparator implements Comparator {
	public int compare(Object o1, Object o2) {
	    UIModelNode c1 = (UIModelNode) o1;
	    UIModelNode c2 = (UIModelNode) o2;
	    int tabOrder1 = Integer.parseInt(c1.getComponent().getWrapper().getPropertyAsText("tabOrder"));
	    int tabOrder2 = Integer.parseInt(c2.getComponent().getWrapper().getPropertyAsText("tabOrder"));
	    // Orders by ascending tab number; non-numeric property text makes parseInt throw.
	    return (tabOrder1 - tabOrder2);
	}
    }
}
