package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIModelNode;

import java.awt.Component;

public class UIModelNodeHelper {

	/**
	 * Finds the closest parent node of a component.
	 */
	public static UIModelNode findClosestParentNode(UIModelNode root, Component c) {
		// The search starts at the parent, so c itself is never returned even when it has its own
		// node.
		Component test = c.getParent();
		while (test != null) {
			UIModelNode n = findNode(root, test);
			if (n != null) return n;
			test = test.getParent();
		}
		return null;
	}

	/**
	 * findModelNodeFromLiveObject - using the passed live-object, find the related UIModelNode entry in active UIBrowserFile
	 */
	static UIModelNode findModelNodeFromLiveObject(Component liveObject)
	{
		// Walks up from the passed component itself, searching the active file's tree. Any
		// exception, such as a missing active file, is printed and yields null.
		try
		{

			UIBrowser b = UIBrowserHelper.getBrowser();
			UIModelNode node = UIModelNodeHelper.findNode(b.getActiveFile().getModel().getRoot(), liveObject);

			if (node != null) return node;
			else
			{
				if (liveObject.getParent() == null) return null;

				return findModelNodeFromLiveObject(liveObject.getParent());
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	public static UIModelNode findNode(UIModelNode n, Component c) {
		// Matches by identity of the live component, depth-first; the first match wins.
		if ((Component) n.getComponent().getWrapper().getComponent() == c) return n;

		int count = n.getChildCount();
		for (int i = 0; i < count; ++i) {
			UIModelNode n2 = findNode(n.getChild(i), c);
			if (n2 != null) return n2;
		}
		return null;
	}

	/**
	 * Indicates an index into the model where the child can be found.
	 */
	public static int getChildNodeIndex(UIModelNode child) {
		UIModelNode parent = child.getParent();
		// A node without a parent, such as the root, makes this throw.
		return parent.getChildIndex(child);
	}

}
