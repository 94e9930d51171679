/*
 * Cycles the model's selection through nodes whose component name starts with a given character,
 * ignoring case. The constructor flattens the tree into pre-order and fixes the starting node: the
 * first selected node, or the root when nothing is selected. selectNodeWithInitial finds the
 * starting node's index, scans forward, and then wraps from the start.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;

import java.util.ArrayList;

class selectWithInitialStrategy {

	ArrayList flatNodeTree;
	UIModelNode currentSelection = null;
	int currentSelectionIndex = -1;
	char initial;
	UIModel model = null;

	public selectWithInitialStrategy(UIModel model, char initial) {
		this.flatNodeTree = new ArrayList();
		this.model = model;
		// Stored in lowercase because the wrap-around scan compares against it directly.
		this.initial = Character.toLowerCase(initial);

		flattenNodeTree(model.getRoot());

		if (model.getSelection().getSelectedItemCount() < 1) currentSelection = model.getRoot(); 
		else currentSelection = model.getSelection().getSelectedNode(0);
	}
	
	void flattenNodeTree(UIModelNode root) {
		flatNodeTree.add(root);
		
		for (int i = 0; i < root.getChildCount(); ++ i)
			flattenNodeTree(root.getChild(i));
	}
	
	/**
	 * Selects the next node after the current selection whose name starts
	 * with the initial, wrapping around to the start of the tree.
	 */
	void selectNodeWithInitial()
	{
		int i;
		for (i = 0; i < flatNodeTree.size(); ++ i)
			if (((UIModelNode)flatNodeTree.get(i)).equals(currentSelection))
			{
				currentSelectionIndex = i;
				break;
			}
			
		// Example with list [root, okBtn, label, oKey] starting at okBtn (index 1) and initial
		// 'o': index 2 fails and index 3 is selected. If the start is not found, the index stays
		// -1 and the whole list is scanned here.
		for (i = currentSelectionIndex + 1; i < flatNodeTree.size(); ++ i)
		{
			UIModelNode n = (UIModelNode)flatNodeTree.get(i);
			if (Character.toLowerCase(n.getComponent().getName().charAt(0)) == Character.toLowerCase(initial))
			{
				// Clearing first makes this a single selection; it also lets the root be selected,
				// since add refuses the root while other nodes are selected.
				n.getModel().getSelection().clear();
				n.getModel().getSelection().add(n);
				return;
			}
		}
		
		// Stops before the starting index, so the starting node itself is never reselected.
		for (i = 0; i < currentSelectionIndex; ++ i)
		{
			UIModelNode n = (UIModelNode)flatNodeTree.get(i);
			if (Character.toLowerCase(n.getComponent().getName().charAt(0)) == initial)
			{
				n.getModel().getSelection().clear();
				n.getModel().getSelection().add(n);
				return;
			}
		}
	}
}
