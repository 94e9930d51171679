/*
 * Shows a UIModel as a Swing tree under a fixed "UI" label node and keeps the tree selection and
 * the model selection in step in both directions. setModel detaches from the old model, rebuilds
 * the whole tree by copying, and registers this view as a model, selection and palette listener;
 * nodeAdded and nodeRemoved then patch the tree node by node. changed pushes the model selection
 * into the tree, and valueChanged pushes tree selection changes into the model; the shared
 * bChanging flag keeps each direction from echoing back into the other. When a palette item is
 * chosen, mouse moves check whether the hovered node may take that component type and set the
 * cursor and status text, and a left click hands the component to the DesignerPanel.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.UIModelSelection;
import com.cs.uid.designer.interfaces.event.UIComponentPaletteListener;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.designer.interfaces.event.UIModelSelectionListener;
import com.cs.uid.renderer.java.components.ComponentWrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ContentView
    extends JPanel
    implements UIModelListener, UIModelSelectionListener, TreeSelectionListener, UIComponentPaletteListener
{
    UIBrowser browser;
    /**
     * Set while one side of the selection sync is writing to the other; changed and valueChanged
     * both return at once while it is true, which stops tree and model selection events from
     * bouncing back and forth.
     */
    boolean bChanging;
    /**
     * Result of the last add-mode hover check in tree_mouseMoved; a left click adds a component
     * only while it is true.
     */
    boolean bReadyToAdd;
    /**
     * Static, so setScrollToView changes scrolling for every ContentView at once.
     */
    static boolean bScrollToView = true;
    /**
     * True when no palette item is chosen; false puts the tree in add mode, where hovering and
     * clicking target a parent for the new component.
     */
    boolean bSelectionMode;
    Border border1;
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Designer panel that receives components in add mode; it must be set through setDp before the
     * first add click.
     */
    DesignerPanel dp;
    JScrollPane jScrollPane1;
    UIModel model;
    JLabel title = new JLabel();
    JTree tree;
    DefaultTreeModel treeModel;

    public ContentView()
    {
        super();

        this.model = null;
        this.jScrollPane1 = new JScrollPane();
        this.tree = new JTree();
        this.bSelectionMode = true;
        this.bReadyToAdd = true;
        this.treeModel = null;
        this.dp = null;
        this.browser = null;
        this.bChanging = false;

        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Discontiguous selection lets the tree hold the same multi-node selection the model may
        // have.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // Every selection change in the tree now reaches valueChanged.
        tree.getSelectionModel().addTreeSelectionListener(this);
        tree.putClientProperty("JTree.lineStyle", "Angled");
        tree.setShowsRootHandles(true);
        // Labels are editable; the "UI" container node refuses edits through its setUserObject.
        tree.setEditable(true);
    }

    /**
     * Inserts a tree node for n below the tree node that holds n's parent, at the index
     * UIModelNodeHelper.getChildNodeIndex reports, then recurses so each child goes in after its
     * parent already exists. If n's parent is not in the tree, the whole subtree is skipped
     * silently. Each call searches from the root again, so a subtree of k nodes costs k full tree
     * walks.
     */
    private void addNodeToTree(UIModelNode n)
    {
        DefaultMutableTreeNode tnAdded = new ContentViewTreeNode(n);
        DefaultMutableTreeNode tnParent;
        UIModelNode nParent = n.getParent();

        TreeNode[] pathNodes = getPathForNode((DefaultMutableTreeNode)tree.getModel().getRoot(), nParent);

        if (pathNodes == null)
        {
            return;
        }

        // Only the last element of the root-to-parent path is needed; it is the tree node whose
        // user object is nParent.
        TreePath tp = new TreePath(pathNodes[pathNodes.length - 1]);
        tnParent = (DefaultMutableTreeNode)tp.getLastPathComponent();

        // insertNodeInto, unlike a plain add, fires the insert event that makes the JTree show the
        // new row.
        treeModel.insertNodeInto(tnAdded, tnParent, UIModelNodeHelper.getChildNodeIndex(n));

        int count = n.getChildCount();

        for (int i = 0; i < count; i++)
        {
            addNodeToTree(n.getChild(i));
        }
    }

    /**
     * Replaces the tree selection with the model's current selection. Setting bChanging before
     * clearSelection and setSelectionPaths keeps the tree events they fire from being written back
     * to the model.
     */
    public void changed()
    {
        if (bChanging)
        {
            return;
        }

        bChanging = true;

        tree.clearSelection();

        // Null when there is no model or nothing is selected, in which case the tree stays
        // cleared.
        TreePath[] tp = getSelectionPaths();

        if (tp != null)
        {
            tree.setSelectionPaths(tp);

            if (bScrollToView)
            {
                // Scrolls to the anchor path left by setSelectionPaths, so the view follows a
                // selection made elsewhere.
                tree.scrollPathToVisible(tree.getAnchorSelectionPath());
            }
        }

        bChanging = false;
    }

    /**
     * Depth-first preorder search from tn for the tree node whose user object is n by identity
     * (==), returning its root-to-node path or null; the first match wins.
     */
    TreeNode[] getPathForNode(DefaultMutableTreeNode tn, UIModelNode n)
    {
        if (tn.getUserObject() == n)
        {
            return tn.getPath();
        }

        int count = tn.getChildCount();

        for (int i = 0; i < count; i++)
        {
            DefaultMutableTreeNode tn1 = (DefaultMutableTreeNode)tn.getChildAt(i);
            TreeNode[] tns = getPathForNode(tn1, n);

            if (tns != null)
            {
                return tns;
            }
        }

        return null;
    }

    /**
     * Builds one TreePath per selected model node, in selection order; a node not found in the
     * tree leaves its slot null.
     */
    TreePath[] getSelectionPaths()
    {
        if (model == null)
        {
            return null;
        }

        UIModelSelection s = model.getSelection();

        if (s.getSelectedItemCount() == 0)
        {
            return null;
        }

        TreePath[] tps = new TreePath[s.getSelectedItemCount()];

        for (int i = 0; i < tps.length; i++)
        {
            UIModelNode n = s.getSelectedNode(i);
            TreeNode[] pathNodes = getPathForNode((DefaultMutableTreeNode)tree.getModel().getRoot(), n);

            if (pathNodes != null)
            {
                tps[i] = new TreePath(pathNodes);
            }
        }

        return tps;
    }

    /**
     * Only a tree node holding the model's root node counts; the "UI" container holds a String and
     * so gives false.
     */
    boolean isRoot(TreePath tp)
    {
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode)tp.getLastPathComponent();

        if (! (tn.getUserObject() instanceof UIModelNode))
        {
            return false;
        }

        UIModelNode n = (UIModelNode)tn.getUserObject();

        return n == model.getRoot();
    }

    /**
     * Puts the title label on top and the tree inside the scroll pane below it, and wires key,
     * mouse and mouse-motion listeners to the tree.
     */
    void jbInit() throws Exception
    {
        // Raised etched border plus 2 pixels of left padding so the title text does not touch the
        // edge.
        border1 = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),
            BorderFactory.createEmptyBorder(0, 2, 0, 0));
        this.setLayout(borderLayout1);
        title.setBorder(border1);
        title.setText("Content View");
        tree.setBorder(null);
        tree.setShowsRootHandles(true);
        tree.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                tree_keyPressed(e);
            }
        });
        tree.addMouseListener(new ContentView_tree_mouseAdapter(this));
        tree.addMouseMotionListener(new ContentView_tree_mouseMotionAdapter(this));
        this.add(title, BorderLayout.NORTH);
        this.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(tree, null);
    }

    public void modelPropertyChanged(String propertyName)
    {
    }

    public void nodeAdded(UIModelNode n)
    {
        addNodeToTree(n);
    }

    public void nodeChanged(UIModelNode n)
    {
    }

    /**
     * Removes the tree node holding n, with its subtree, through the tree model so the JTree is
     * told; if n is not in the tree nothing happens.
     */
    public void nodeRemoved(UIModelNode oldParent, UIModelNode n)
    {
        TreeNode[] pathNodes = getPathForNode((DefaultMutableTreeNode)tree.getModel().getRoot(), n);

        if (pathNodes == null)
        {
            return;
        }

        TreePath tp = new TreePath(pathNodes[pathNodes.length - 1]);
        DefaultMutableTreeNode tnRemoved = (DefaultMutableTreeNode)tp.getLastPathComponent();

        treeModel.removeNodeFromParent(tnRemoved);
    }

    /**
     * A null item means the palette selection was cleared, which returns the tree to selection
     * mode; any item switches to add mode.
     */
    public void selectionChanged(UIComponentPaletteItem item)
    {
        bSelectionMode = (item == null);
    }

    void setDp(DesignerPanel dp)
    {
        this.dp = dp;
    }

    /**
     * Detaches from the previous model, then rebuilds the tree from scratch. Listeners are added
     * and the model copied only when the new model and its root are both non-null; otherwise the
     * tree shows just the "UI" node while the model is still stored. The browser is looked up
     * again each time through UIBrowserHelper.
     */
    public void setModel(UIModel model)
    {
        if (this.model != null)
        {
            // Unregistering first stops the old model's events from editing the new tree.
            this.model.removeUIModelListener(this);
            this.model.getSelection().removeUIModelSelectionListener(this);
            browser = UIBrowserHelper.getBrowser();

            if (browser != null)
            {
                browser.getComponentPalette().removeUIComponentPaletteListener(this);
            }
        }

        this.model = model;

        // A new container every time, so nothing from the old tree survives.
        DefaultMutableTreeNode uiNode = new ContentViewContainerNode(this, "UI");

        if ((model != null) && (model.getRoot() != null))
        {
            model.addUIModelListener(this);
            model.getSelection().addUIModelSelectionListener(this);
            browser = UIBrowserHelper.getBrowser();

            if (browser != null)
            {
                browser.getComponentPalette().addUIComponentPaletteListener(this);
            }

            DefaultMutableTreeNode tn = new ContentViewTreeNode(model.getRoot());
            // Copies without events, since the tree model is attached to the JTree only
            // afterwards.
            copyChildrenToTree(model.getRoot(), tn);
            uiNode.add(tn);
        }


        treeModel = new DefaultTreeModel(uiNode);
        // Swapping the tree model fires selection events; the flag keeps them from clearing the
        // model selection, and changed then reapplies that selection.
        bChanging = true;
        tree.setModel(treeModel);
        tree.validate();

        bChanging = false;
        changed();
    }

    static void setScrollToView(boolean bValue)
    {
        bScrollToView = bValue;
    }

    /**
     * Copies every descendant of n under tn in model order. Unlike addNodeToTree, it fires no
     * tree events.
     */
    void copyChildrenToTree(UIModelNode n, DefaultMutableTreeNode tn)
    {
        int count = n.getChildCount();

        for (int i = 0; i < count; i++)
        {
            UIModelNode child = n.getChild(i);
            DefaultMutableTreeNode childTn = new ContentViewTreeNode(child);
            tn.add(childTn);
            copyChildrenToTree(child, childTn);
        }
    }

    void tree_keyPressed(KeyEvent e)
    {
        // Delete asks the model to remove all selected nodes; other keys are ignored here.
        if (e.getKeyCode() == KeyEvent.VK_DELETE && model != null)
        {
            model.removeSelectedNodes();

            return ;
        }
    }

    /**
     * In add mode, checks whether the tree node under the pointer may take the palette's chosen
     * component type, shows the result in the status bar and cursor, and records it in
     * bReadyToAdd. In selection mode it only restores the default cursor.
     */
    void tree_mouseMoved(MouseEvent e)
    {
        boolean bOK = false;

        if (! bSelectionMode)
        {
            // The closest row is returned even when the pointer is beside it, so the bounds test
            // below keeps only hits on a row's label; on an early return the cursor and
            // bReadyToAdd keep their last values.
            TreePath tp = tree.getClosestPathForLocation(e.getPoint().x, e.getPoint().y);

            if (tp == null)
            {
                return ;
            }

            Rectangle r = tree.getPathBounds(tp);

            if (! r.contains(e.getPoint()))
            {
                return ;
            }

            DefaultMutableTreeNode tmn = (DefaultMutableTreeNode)tp.getLastPathComponent();

            if (! (tmn.getUserObject() instanceof UIModelNode))
            {
                // The "UI" container cannot take components; the status bar keeps its old text in
                // this case.
                bOK = false;
            }
            else
            {
                UIModelNode parentNode = (UIModelNode)tmn.getUserObject();

                String puidclass = parentNode.getComponent().getType();

                String cuidclass = browser.getComponentPalette().getSelectedItem().getComponentType();

                // Starts as allowed, and the first rule below that matches vetoes it, so their
                // order decides the message. For example, if isContainer reports true for
                // ScrollPane, an empty ScrollPane with a chosen Table passes every rule and keeps
                // the "Add to" text, while a ScrollPane that already has one child is refused
                // before the Table rules are reached.
                bOK = true;
                String msg = "Add to " + parentNode.getDisplayName();

                if (ComponentWrapper.isContainer(puidclass))
                {
                    if (puidclass.equals("ScrollPane") && (parentNode.getChildCount() == 1))
                    {
                        bOK = false;
                        msg = " Scroll Pane component can have only one component!.";
                    }
                    else if (puidclass.equals("Table") && ! cuidclass.equals("TableColumn"))
                    {
                        bOK = false;
                        msg = " You can only add a TableColumn to a Table!";
                    }
                    else if (! puidclass.equals("Table") && cuidclass.equals("TableColumn"))
                    {
                        msg = " You can only add a TableColumn to a Table!";
                        bOK = false;
                    }
                    else if (puidclass.equals("TabPanel") && ! cuidclass.equals("Panel"))
                    {
                        bOK = false;
                        msg = " You can only add a Panel to a TabPanel!";
                    }
                    else if (puidclass.equals("RadioGroup") && ! cuidclass.equals("RadioButton"))
                    {
                        bOK = false;
                        msg = " You can only add a RadioButton to a RadioGroup!";
                    }
                    else if (! puidclass.equals("ScrollPane") && cuidclass.equals("Table"))
                    {
                        bOK = false;
                        msg = " You can add a Table only to a ScrollPane!";
                    }
                }
                else
                {
                    bOK = false;
                    msg = " You cannot add component here!";
                }

				browser.getStatusBar().setMessage(msg);
            }

            if (bOK)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                bReadyToAdd = true;
            }
            else
            {
                try
                {
                    // Named system custom cursor; if it cannot be loaded, the exception is ignored
                    // and the previous cursor stays.
                    setCursor(Cursor.getSystemCustomCursor("Invalid.32x32"));
                }
                catch (Exception ex)
                {
                }

                bReadyToAdd = false;
            }

            return ;
        }

        // Selection mode undoes any add-mode cursor.
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * A single right click on a row keeps a selection that already contains the row, only making
     * it the lead, and otherwise selects that row alone, so the popup shown on release acts on a
     * selection that includes the clicked node. These changes reach the model through
     * valueChanged.
     */
    void tree_mousePressed(MouseEvent e)
    {
        if (SwingUtilities.isRightMouseButton(e) && ! SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() == 1))
        {
            TreePath tp = tree.getClosestPathForLocation(e.getPoint().x, e.getPoint().y);

            if (tp == null)
            {
                return ;
            }

            Rectangle r = tree.getPathBounds(tp);

            if (! r.contains(e.getPoint()))
            {
                return ;
            }

            if (tree.getSelectionModel().isPathSelected(tp))
            {
                tree.setLeadSelectionPath(tp);
            }
            else
            {
                tree.getSelectionModel().clearSelection();
                tree.getSelectionModel().addSelectionPath(tp);
            }
        }
    }

    void tree_mouseReleased(MouseEvent e)
    {
        // The popup trigger is tested on release as well, since platforms differ in whether press
        // or release reports it.
        if (e.isPopupTrigger() ||
            (SwingUtilities.isRightMouseButton(e) && ! SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() == 1)))
        {
            TreePath tp = tree.getClosestPathForLocation(e.getPoint().x, e.getPoint().y);

            if (tp == null)
            {
                return ;
            }

            Rectangle r = tree.getPathBounds(tp);

            if (! r.contains(e.getPoint()))
            {
                return ;
            }

            DefaultMutableTreeNode tn = (DefaultMutableTreeNode)tp.getLastPathComponent();

            if (! (tn.getUserObject() instanceof UIModelNode))
            {
                return ;
            }

            UIModelNode n = (UIModelNode)tn.getUserObject();

            JPopupMenu menu = model.getContextMenuForSelectedNodes(n);

            if (menu != null)
            {
                // Tree coordinates are converted to this panel's, since the menu is shown relative
                // to the panel.
                Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), this);
                menu.show(this, p.x, p.y);
            }
        }

        if (SwingUtilities.isLeftMouseButton(e) && ! SwingUtilities.isRightMouseButton(e) && (e.getClickCount() == 1))
        {
            TreePath tp = tree.getClosestPathForLocation(e.getPoint().x, e.getPoint().y);
            boolean bShift = e.isShiftDown();

            if (tp == null)
            {
                return ;
            }

            Rectangle r = tree.getPathBounds(tp);

            if (! r.contains(e.getPoint()))
            {
                return ;
            }

            // bReadyToAdd comes from the last hover check, so a click adds only if the latest
            // mouse move found a valid target.
            if (! bSelectionMode && bReadyToAdd)
            {
                DefaultMutableTreeNode tmn = (DefaultMutableTreeNode)tp.getLastPathComponent();
                UIModelNode parentNode = (UIModelNode)tmn.getUserObject();

                // Passes the Swing component wrapped by the parent node to the designer panel with
                // null constraints.
                dp.add((Component)parentNode.getComponent().getWrapper().getComponent(), null);

                // Holding Shift keeps the palette item chosen so several components can be added
                // in a row.
                if (! bShift)
                {
                    browser.getComponentPalette().clearSelection();
                }
            }

            return ;
        }
    }

    /**
     * Mirrors a tree selection change into the model in two passes over the changed paths. The
     * first pass removes from the model selection each model node in the event that is currently
     * selected, whether its path was added or removed; the second adds the nodes whose paths were
     * added. For example, clicking B while A is selected gives A (removed) and B (added): pass one
     * drops A, pass two adds B. Newly selecting the "UI" node instead clears the model selection
     * and stops.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        // With no model the lone "UI" node has no selection to follow.
        if (bChanging || model == null)
        {
            return;
        }

        // Set so that a call back into changed during these model edits returns at once.
        bChanging = true;

        TreePath[] paths = e.getPaths();

        for (int i = 0; i < paths.length; i++)
        {
            TreePath tp = paths[i];

            if (tp == null)
            {
                continue;
            }

            DefaultMutableTreeNode tn = (DefaultMutableTreeNode)tp.getLastPathComponent();

            if (! (tn.getUserObject() instanceof UIModelNode))
            {
                if (e.isAddedPath(tp))
                {
                    model.getSelection().clear();
                    // The flag must be reset on this early exit, or every later selection sync
                    // would be skipped.
                    bChanging = false;

                    return ;
                }
            }
            else
            {
                UIModelNode n = (UIModelNode)tn.getUserObject();

                if (model.getSelection().isSelected(n))
                {
                    model.getSelection().remove(n);
                }
            }
        }

        for (int i = 0; i < paths.length; i++)
        {
            TreePath tp = paths[i];

            if (tp == null)
            {
                continue;
            }

            DefaultMutableTreeNode tn = (DefaultMutableTreeNode)tp.getLastPathComponent();

            if (! (tn.getUserObject() instanceof UIModelNode))
            {
                if (e.isAddedPath(tp))
                {
                    model.getSelection().clear();
                    bChanging = false;

                    return ;
                }
            }
            else
            {
                UIModelNode n = (UIModelNode)tn.getUserObject();

                if (e.isAddedPath(tp))
                {
                    model.getSelection().add(n);
                }
            }
        }

        if ((paths != null) && (paths.length == 1) && isRoot(paths[0]) && e.isAddedPath(paths[0]))
        {
            model.getSelection().add(model.getRoot());
        }

        bChanging = false;
    }

    /**
     * Wrapper to discard allowed changes (i.e. editing of label) in the root node.
     *
     */
    @SuppressWarnings("serial")
	static class ContentViewContainerNode extends DefaultMutableTreeNode
    {
        private final ContentView contentView;

        /**
         * Constructor with label for the root node.
         *
         * @param name - root node title.
         */
        public ContentViewContainerNode(final ContentView contentView, final String name)
        {
            super(name);
            this.contentView = contentView;
        }

        /**
         * Ignore modification of the user object.
         *
         * @param userObject
         */
        public void setUserObject(final Object userObject)
        {
            // Do nothing to refuse changes of the title of root node.
        }

    }
}
