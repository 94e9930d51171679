package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.UIModelSelection;
import com.cs.uid.designer.interfaces.event.UIModelSelectionListener;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTabbedPane;

public class UIModelSelection_Impl implements UIModelSelection {

	UIModel_Impl model;
	ArrayList items = new ArrayList();

	private boolean fireChanged = true;

	private transient ArrayList modelSelectionListeners;

	/**
	 * UIModelSelection constructor.
	 */
	public UIModelSelection_Impl(UIModel_Impl model) {
		this.model = model;
	}

	/**
	 * Adds a node to the selection.
	 */
	public void add(UIModelNode n) {
		if (isSelected(n)) return;
		// The root is only selected alone: adding it while other nodes are selected is ignored.
		if (n == model.getRoot() && getSelectedItemCount() > 0) return;
		// Selecting another node while only the root is selected replaces the root, so the root
		// never shares the selection through add.
		if (isSelected(model.getRoot()) && getSelectedItemCount() == 1 && n != model.getRoot()) items.remove(model.getRoot());
		items.add(n);
		selectTabPage(n);
		fireSelectionChanged();
	}

	/**
	 * Adds a UIModelSelectionListener to receive UIModel selection change events.
	 */
	public synchronized void addUIModelSelectionListener(UIModelSelectionListener l) {
		// The list is created on first registration; registering a listener twice has no effect.
		if (modelSelectionListeners == null) modelSelectionListeners = new ArrayList(2);
		if (!modelSelectionListeners.contains(l)) modelSelectionListeners.add(l);
	}

	/**
	 * Clears the selection set and notifies listeners.
	 */
	public void clear() {
		// Fires even when the selection was already empty.
		items.clear();
		fireSelectionChanged();
	}

	public void fireSelectionChanged() {
		// While disabled, changes are dropped rather than queued; re-enabling fires nothing.
		if (!fireChanged) return;
		if (modelSelectionListeners != null) {
			int count = modelSelectionListeners.size();
			for (int i = 0; i < count; ++i) ((UIModelSelectionListener) modelSelectionListeners.get(i)).changed();
		}
	}

	/**
	 * Returns the count of currently selected nodes in array.
	 */
	public int getSelectedItemCount() {
		return items.size();
	}

	/**
	 * Obtains the indicated selected node.
	 */
	public UIModelNode getSelectedNode(int index) {
		return (UIModelNode) items.get(index);
	}

	/**
	 * Indicates whether or not firing of changes is enabled.
	 */
	public boolean isFireSelectionChanged() {
		return fireChanged;
	}

	/**
	 * Returns true if the indicated node is currently selected.
	 */
	public boolean isSelected(UIModelNode n) {
		int index = items.indexOf(n);
		return index != -1;
	}

	/**
	 * Removes an item from a list of selected nodes.
	 */
	public void remove(UIModelNode n) {
		int index = items.indexOf(n);
		if (index == -1) return;
		items.remove(index);
		fireSelectionChanged();
	}

	/**
	 * Removes a UIModelSelectionListener to stop receiving UIModel selection change events.
	 */
	public synchronized void removeUIModelSelectionListener(UIModelSelectionListener l) {
		if (modelSelectionListeners != null && modelSelectionListeners.contains(l)) modelSelectionListeners.remove(l);
	}

	/**
	 * Brings every tab page that contains the node to the front of its tab panel.
	 */
	void selectTabPage(UIModelNode n) {
		UIModelNode parentNode = n.getParent();
		UIModelNode tabPageNode = n;
		while (parentNode != null) {
			// Assumes a TabPanel's live component is a JTabbedPane and its child's live component
			// is one of its tabs. tabPageNode is always the direct child of parentNode, so each
			// enclosing tab panel shows the tab on the path to n.
			if (parentNode.getComponent().getType().equals("TabPanel")) ((JTabbedPane) parentNode.getComponent().getWrapper().getComponent()).setSelectedComponent((Component) tabPageNode.getComponent().getWrapper().getComponent());
			tabPageNode = parentNode;
			parentNode = parentNode.getParent();
		}
	}

	/** Enables or disables firing of selection changes.
	 */
	public void setFireSelectionChanged(boolean fireChanged) {
		this.fireChanged = fireChanged;
	}
}
