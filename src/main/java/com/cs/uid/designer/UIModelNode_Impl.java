package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;

import java.util.ArrayList;

/**
 * Tree node whose parent, root and model links are kept in step by add, insert and remove. Those
 * methods cast every node to UIModelNode_Impl.
 */
public class UIModelNode_Impl implements UIModelNode {

	UIComponent comp;
	UIModelNode parent;
	String display_name;
	ArrayList childs;
	UIModelNode root = null;
	UIModel model = null;

	/**
	 * Creates a node with a component of the given name and type.
	 */
	public UIModelNode_Impl(String comp_name, String comp_type) {
		parent = null;
		childs = new ArrayList();
		display_name = comp_name;
		comp = new UIComponent_Impl(this, comp_name, comp_type);
	}

	/**
	 * Adds a node to the end of the child array.
	 */
	public void add(UIModelNode n) {
		childs.add(n);

		((UIModelNode_Impl) n).parent = this;
		((UIModelNode_Impl) n).setRoot(root);
		((UIModelNode_Impl) n).setModel(model);

		if (model != null) {
			// The selection is cleared before firing and the new node selected after it. Listeners
			// see the addition with an empty selection, and the new node ends up as the only
			// selection.
			model.getSelection().clear();
			((UIModel_Impl) model).fireNodeAdded(n);
			model.getSelection().add(n);
		}
	}

	public void fireChanged() {
		if (getModel() != null) ((UIModel_Impl) getModel()).fireNodeChanged(this);
	}

	/**
	 * Searches this node and its descendants for the node whose
	 * component name matches the passed argument.
	 */
	public UIModelNode getChild(String name) {
		// Includes this node itself; depth-first, the first match wins.
		if (getComponent().getName().equals(name)) return this;
		for (int i = 0; i < getChildCount(); ++i) {
			UIModelNode n = getChild(i).getChild(name);
			if (n != null) return n;
		}
		return null;
	}

	/**
	 * Obtains the child at the indicated index from the child array.
	 */
	public UIModelNode getChild(int index) {
		return (UIModelNode) childs.get(index);
	}

	/**
	 * Counts the number of children in the children array.
	 */
	public int getChildCount() {
		return childs.size();
	}

	/**
	 * Obtains the index of the child node in the child array.
	 */
	public int getChildIndex(UIModelNode childNode) {
		return childs.indexOf(childNode);
	}

	/**
	 * Obtains an array of all children nodes.
	 */
	public UIModelNode[] getChilds() {
		UIModelNode cs[] = new UIModelNode[childs.size()];
		childs.toArray(cs);
		return cs;
	}

	/**
	 * Obtains a reference to a component object associated with a node.
	 */
	public UIComponent getComponent() {
		return comp;
	}

	/**
	 * Obtains the display name of the component.
	 */
	public String getDisplayName() {
		return display_name;
	}

	/**
	 * Obtains a reference the UI model item that contains all nodes.
	 */
	public UIModel getModel() {
		return model;
	}

	/**
	 * Obtains the parent node of this node.
	 */
	public UIModelNode getParent() {
		return parent;
	}

	/**
	 * Returns a reference to the root node.
	 */
	public UIModelNode getRoot() {
		return root;
	}

	/**
	 * Inserts a node into the child array at the indicated index.
	 */
	public void insert(UIModelNode n, int index) {
		// index must lie between 0 and getChildCount(); otherwise ArrayList throws before any link
		// changes.
		childs.add(index, n);

		((UIModelNode_Impl) n).parent = this;
		((UIModelNode_Impl) n).setRoot(root);
		((UIModelNode_Impl) n).setModel(model);

		if (model != null) {
			model.getSelection().clear();
			((UIModel_Impl) model).fireNodeAdded(n);
			model.getSelection().add(n);
		}
	}

	/**
	 * Removes a child node from the collection.
	 */
	public void remove(UIModelNode n) {
		// Deselects before detaching, so selection listeners run while n is still in the tree.
		if (model != null) model.getSelection().remove(n);

		childs.remove(n);

		((UIModelNode_Impl) n).parent = null;
		((UIModelNode_Impl) n).setRoot(null);
		((UIModelNode_Impl) n).setModel(null);

		// This node is passed as the old parent because n's parent link has already been cleared.
		if (model != null) ((UIModel_Impl) model).fireNodeRemoved(this, n);
	}

	/**
	 * Removes the child at the indicated index from the collection.
	 */
	public void removeAt(int index) {
		remove((UIModelNode) childs.get(index));
	}

	/**
	 *  Modifies the component associated with the node.
	 */
	public void setComponent(UIComponent c) {
		// Only swaps the reference; the display name is kept and no change is fired.
		this.comp = c;
	}

	/**
	 * Modifies the component's display name.
	 */
	public void setDisplayName(String name) {
		display_name = name;
	}

	/**
	 * Modifies the model associated with the node.
	 */
	void setModel(UIModel model) {
		this.model = model;
		// A node attached to a model always takes the model's root, overriding any earlier
		// setRoot.
		if (model != null) this.setRoot(model.getRoot());
		for (int i = 0; i < getChildCount(); ++i) ((UIModelNode_Impl) getChild(i)).setModel(model);
	}

	/**
	 * Modifies the root node.
	 */
	void setRoot(UIModelNode root) {
		this.root = root;
		for (int i = 0; i < getChildCount(); ++i) ((UIModelNode_Impl) getChild(i)).setRoot(root);
	}

	/**
	 * Obtains the string representation of the component.
	 */
	public String toString() {
		return getDisplayName();
	}
}
