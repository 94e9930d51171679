/*
 * Holds the designer's tree of component nodes for one interface and carries out the editing
 * commands of its right-click menu: delete, cut, copy, paste, align, make same size, center,
 * distribute evenly and menu insertion. getContextMenuForSelectedNodes records the lead node and
 * enables the items that fit the current selection; each item's adapter then calls one of the
 * cmi..._actionPerformed methods, which read and write the "bounds" property through each node's
 * ComponentWrapper. The geometry, paste and delete commands each push at most one action onto
 * undoManager so the step can be undone. Copy and paste go through a shared clipboard as a
 * serialized UI definition, and new nodes get unique names and tab orders from searches over the
 * whole tree. Registered listeners are told of root, node and behavior script changes.
 */
package com.cs.uid.designer;

import com.cs.uid.IUIComponent;
import com.cs.uid.IUIDefinition;
import com.cs.uid.IUIInterface;
import com.cs.uid.UIDefinition;
import com.cs.uid.designer.ide.bean.BeanInfo;
import com.cs.uid.designer.ide.undo.DeleteComponentAction;
import com.cs.uid.designer.ide.undo.NewComponentAction;
import com.cs.uid.designer.ide.undo.PropertyChangeInfo;
import com.cs.uid.designer.ide.undo.PropertySetAction;
import com.cs.uid.designer.ide.undo.nodePack;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.UIModelSelection;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.undo.IUndoableRedoableAction;
import com.cs.undo.UndoRedoManager;
import com.cs.util.SortedArrayList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTable;

@SuppressWarnings({ "rawtypes", "serial" })
public class UIModel_Impl implements UIModel {
	// Axis flag for center(): HORIZONTALLY | VERTICALLY = 2 | 4, so both bit tests in center()
	// pass.
	static final int BOTH = 6;

	// for making same size
	static final int WIDTH = 2;
	// WIDTH and HEIGHT are bit flags tested with & in makeSame(); SIZE = 2 | 4 = 6 sets both bits,
	// so width and height are copied together.
	static final int HEIGHT = 4;
	// for making same size
	static final int SIZE = 6;

	// Bit flags tested with & in center() and distributeControlsEvenly(); the values match WIDTH
	// and HEIGHT but only those two methods read them.
	static final int HORIZONTALLY = 2;

	static final int VERTICALLY = 4;

	// minimum size of a newly created component
	static final int MIN_COMP_WIDTH = 24;
	// createComponent raises any smaller width or height to these values after the preferred size
	// has been applied.
	static final int MIN_COMP_HEIGHT = 24;

	// Created on the first addUIModelListener call; while null, the fire methods do nothing.
	private transient ArrayList UIModelListeners;

	// Set by registerWrapperListeners(); once true, newNode registers wrapper listeners on each
	// component it creates.
	boolean bCallRegisterWrapperListenersWhenComponentCreated;
	// Set by the Cut command just before it deletes, so removeSelectedNodes labels the undo step
	// "Cut"; removeSelectedNodes resets it.
	boolean bCut;
	BeanInfo beanInfo;
	String behaviorScript;

	JMenuItem cmiAlignBottomEdges;
	JMenuItem cmiAlignHorizontalCenters;
	JMenuItem cmiAlignLeftEdges;
	JMenuItem cmiAlignRightEdges;
	JMenu cmiAlignSubMenu;
	JMenuItem cmiAlignTopEdges;

	JMenuItem cmiAlignVerticalCenters;
	JMenuItem cmiCancel;
	JMenuItem cmiCenterBoth;
	JMenuItem cmiCenterHorizontally;
	JMenu cmiCenterSubMenu;
	JMenuItem cmiCenterVertically;

	JMenuItem cmiCopy;

	JMenuItem cmiCut;
	JMenuItem cmiDelete;
	JMenuItem cmiDistributeControlsEvenlyAsHorizontally;
	JMenuItem cmiDistributeControlsEvenlyAsVertical;
	JMenu cmiDistributeControlsEvenlySubMenu;
	JMenuItem cmiInsertMainMenu;

	JMenuItem cmiInsertMenu;
	JMenuItem cmiInsertMenuItem;
	JMenuItem cmiInsertSeperator;
	JMenuItem cmiMakeSameHeight;
	JMenuItem cmiMakeSameSize;
	JMenu cmiMakeSameSubMenu;

	JMenuItem cmiMakeSameWidth;
	JMenu cmiMenuSubMenu;

	JMenuItem cmiPaste;
	// Source of type-based names in generateCompName, which keeps asking it until a name is
	// unique.
	Comp_Indexes comp_indexes;
	JPopupMenu contextMenu;
	// Maps a component type to a map of property name to the value a fresh instance had; filled
	// once per type by cacheDefaultPropertyValues and read by isDefault. Static, so all models
	// share it.
	static HashMap defaultPropertyValues = new HashMap();
	DesignerDoc doc;
	ArrayList imports;

	// Where the top-left corner of pasted components goes; cleared each time the context menu is
	// built.
	Point lastPopupPoint = null;
	// Lowest tab order nextTabOrder will try; it only grows.
	private int LastTabOrder;
	// Node the context menu was opened for; align and makeSame copy from its bounds, and the
	// Insert Menu items add children to it.
	UIModelNode leadSelectionNode;
	int ncomp = 0;
	// Names given to the nodes of a paste in progress, which are not all in the tree yet.
	ArrayList pastedNames;
	UIModelNode root;
	UIModelSelection_Impl selection;
	// Single shared result object of findTemplateInfoFromTemplateName; each call overwrites it, so
	// a caller must read it before the next call.
	static TemplateNameInfo tni = new TemplateNameInfo();

	// Receives one undoable action per completed geometry, paste or delete command.
	UndoRedoManager undoManager;

	// All menu items are created first, since jbInit only sets their text, listeners and nesting;
	// an exception from jbInit is printed and construction goes on.
	public UIModel_Impl(DesignerDoc doc) {
		bCut = false;
		this.doc = null;
		beanInfo = new BeanInfo();
		imports = new ArrayList();
		LastTabOrder = 0;
		undoManager = new UndoRedoManager();
		contextMenu = new JPopupMenu();
		cmiDelete = new JMenuItem();
		cmiCopy = new JMenuItem();
		cmiPaste = new JMenuItem();
		cmiCancel = new JMenuItem();
		cmiAlignSubMenu = new JMenu();
		cmiAlignLeftEdges = new JMenuItem();
		cmiAlignHorizontalCenters = new JMenuItem();
		cmiAlignRightEdges = new JMenuItem();
		cmiAlignTopEdges = new JMenuItem();
		cmiAlignBottomEdges = new JMenuItem();
		cmiMakeSameSubMenu = new JMenu();
		cmiMakeSameWidth = new JMenuItem();
		cmiMakeSameHeight = new JMenuItem();
		cmiMakeSameSize = new JMenuItem();
		cmiCenterSubMenu = new JMenu();
		cmiCenterVertically = new JMenuItem();
		cmiCenterHorizontally = new JMenuItem();
		cmiAlignVerticalCenters = new JMenuItem();
		cmiCenterBoth = new JMenuItem();
		cmiCut = new JMenuItem();
		cmiDistributeControlsEvenlySubMenu = new JMenu();
		cmiDistributeControlsEvenlyAsHorizontally = new JMenuItem();
		cmiDistributeControlsEvenlyAsVertical = new JMenuItem();
		cmiMenuSubMenu = new JMenu();
		cmiInsertMainMenu = new JMenuItem();
		cmiInsertMenu = new JMenuItem();
		cmiInsertMenuItem = new JMenuItem();
		bCallRegisterWrapperListenersWhenComponentCreated = false;
		cmiInsertSeperator = new JMenuItem();
		this.doc = doc;
		selection = new UIModelSelection_Impl(this);
		comp_indexes = new Comp_Indexes();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Appends an empty handler named handlerName to the behavior script. Returns false and leaves
	// the script alone if the text "function name(" already appears, e.g. adding "onClick" to a
	// script already holding "function onClick(event)" is refused.
	public boolean addEventHandler(String handlerName) {
		if (behaviorScript == null) {
			setBehaviorScript(generateHandlerFunction(handlerName));
		} else if (behaviorScript.indexOf("function " + handlerName + "(") != -1) {
			return false;
		} else {
			setBehaviorScript(behaviorScript + generateHandlerFunction(handlerName));
		}
		return true;
	}

	// Adds l once; a listener that is already registered is ignored.
	public synchronized void addUIModelListener(UIModelListener l) {
		if (UIModelListeners == null)
			UIModelListeners = new ArrayList(2);
		else {
			if (UIModelListeners.contains(l))
				return;
		}
		UIModelListeners.add(l);
	}

	public void addUndoableAction(IUndoableRedoableAction action) {
		// add Action to UndoStack so that we implement Undo/Redo of
		// operations
		undoManager.addAction(action);
	}

	// Moves each other selected node that has bounds so that one edge or center lines up with the
	// lead node's; the lead node stays put. E.g. "East" with lead x=100, width=80 and a node of
	// width 30 gives x=150, so both right edges sit at 180.
	void align(String border) {
		if (leadSelectionNode == null) {
			return;
		}

		if (!leadSelectionNode.getComponent().getWrapper().hasProperty("bounds")) {
			return;
		}

		Rectangle rl = (Rectangle) leadSelectionNode.getComponent().getWrapper().getProperty("bounds");
		int selectedCount = selection.getSelectedItemCount();

		ArrayList list = new ArrayList(selectedCount);

		for (int i = 0; i < selectedCount; i++) {
			UIModelNode selected = selection.getSelectedNode(i);
			if ((selected != leadSelectionNode) && selected.getComponent().getWrapper().hasProperty("bounds")) {
				PropertyChangeInfo pci = null;
				Rectangle rs = (Rectangle) selected.getComponent().getWrapper().getProperty("bounds");
				// The old bounds are copied before editing so the undo record keeps the previous
				// values.
				Rectangle oldrs = new Rectangle(rs);

				if (border == "North") {
					rs.y = rl.y;
				} else if (border == "South") {
					rs.y = (rl.y + rl.height - rs.height);
				} else if (border == "West") {
					rs.x = rl.x;
				} else if (border == "East") {
					rs.x = (rl.x + rl.width - rs.width);
				} else if (border.equals("HorizontalCenters")) {
					rs.y = (rl.y + rl.height / 2 - rs.height / 2);
				} else if (border.equals("VerticalCenters")) {
					rs.x = (rl.x + rl.width / 2 - rs.width / 2);
				}

				selected.getComponent().getWrapper().setProperty("bounds", rs);
				pci = new PropertyChangeInfo(selected.getComponent(), "bounds", oldrs, rs);
				list.add(pci);
			}
		}

		// Nothing is pushed onto the undo stack when no node moved.
		if (list.size() > 0) {
			PropertySetAction psa = new PropertySetAction(list);
			addUndoableAction(psa);
		}
	}

	// Stores the property values of the first wrapper created for a type; later calls for the same
	// type return at once. The key is the type as given, e.g. "Frame" rather than the
	// "DesignTimeFrame" class created for it.
	static void cacheDefaultPropertyValues(String clazz, ComponentWrapper cw) {
		HashMap map = (HashMap) defaultPropertyValues.get(clazz);
		if (map != null)
			return;
		else
			map = new HashMap();

		defaultPropertyValues.put(clazz, map);
		PropertyDescriptor[] property_arr = cw.getProperties();
		for (int i = 0; i < property_arr.length; i++) {
			String name = property_arr[i].getName();
			Object value = cw.getProperty(name);
			map.put(name, value);
		}
	}

	// Moves all selected nodes with bounds by one shared offset so that the rectangle enclosing
	// them is centered in the parent along the chosen axes. E.g. a selection spanning x 10..50 in
	// a parent 200 wide gets dx = 100 - (10 + 20) = 70 and then spans 80..120.
	void center(int axis) {
		UIModelNode selected = null;
		// p1 gathers the smallest x and y, p2 the largest right and bottom edges.
		Point p1 = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
		Point p2 = new Point(0, 0);
		int selectedCount = selection.getSelectedItemCount();

		for (int i = 0; i < selectedCount; i++) {
			selected = selection.getSelectedNode(i);
			if (selected.getComponent().getWrapper().hasProperty("bounds")) {
				Rectangle rs = (Rectangle) selected.getComponent().getWrapper().getProperty("bounds");
				if (p1.x > rs.x)
					p1.x = rs.x;
				if (p1.y > rs.y)
					p1.y = rs.y;
				if ((rs.x + rs.width) > p2.x)
					p2.x = (rs.x + rs.width);
				if ((rs.y + rs.height) > p2.y)
					p2.y = (rs.y + rs.height);
			}
		}

		/*
		 * At this point, p1 is the top-left and p2 the bottom-right corner of the
		 * rectangle enclosing the selection.
		 */
		Rectangle rold = new Rectangle(p1.x, p1.y, p2.x - p1.x, p2.y - p1.y);

		// The parent of the last selected node supplies the target; the Center menu is enabled
		// only for a flat selection, so all selected nodes share it. If the parent has no bounds
		// property, the Swing component's own bounds are used.
		Rectangle parentBounds = (Rectangle) selected.getParent().getComponent().getWrapper().getProperty("bounds");
		if (parentBounds == null && selected.getParent().getComponent().getWrapper().getComponent() instanceof Component) {
			parentBounds = ((Component) selected.getParent().getComponent().getWrapper().getComponent()).getBounds();
		}

		int dx = 0;
		int dy = 0;
		if ((axis & HORIZONTALLY) == HORIZONTALLY) {
			// Only the parent's width is used, not its x, so child bounds are taken as being in
			// the parent's coordinates.
			dx = (parentBounds.width / 2) - (rold.x + rold.width / 2);
		}
		if ((axis & VERTICALLY) == VERTICALLY) {
			dy = (parentBounds.height / 2) - (rold.y + rold.height / 2);
		}
		ArrayList list = new ArrayList(selectedCount);
		for (int i = 0; i < selectedCount; i++) {
			selected = selection.getSelectedNode(i);
			PropertyChangeInfo pci = null;
			if (selected.getComponent().getWrapper().hasProperty("bounds")) {
				Rectangle rs = (Rectangle) selected.getComponent().getWrapper().getProperty("bounds");
				Rectangle oldrs = new Rectangle(rs);
				rs.x += dx;
				rs.y += dy;
				selected.getComponent().getWrapper().setProperty("bounds", rs);
				pci = new PropertyChangeInfo(selected.getComponent(), "bounds", oldrs, rs);
				list.add(pci);
			}
		}
		if (list.size() > 0) {
			PropertySetAction psa = new PropertySetAction(list);
			addUndoableAction(psa);
		}
	}

	// Depth-first search from n; throws IllegalArgumentException at the first node whose name
	// equals id, which isNameUnique turns into false.
	public void checkDuplicateID(UIModelNode n, String id) {
		if (n == null)
			return; // interface empty!
		if (n.getComponent().getName().equals(id))
			throw new IllegalArgumentException(id + " already exists!");
		for (int i = 0; i < n.getChildCount(); i++) {
			checkDuplicateID(n.getChild(i), id);
		}
	}

	// Detaches the current root and tells listeners it was removed, leaving the model empty.
	public void clear() {
		setRoot(null);
	}

	void cmiAlignBottomEdges_actionPerformed(ActionEvent e) {
		align("South");
	}

	void cmiAlignHorizontalCenters_actionPerformed(ActionEvent e) {
		align("HorizontalCenters");
	}

	void cmiAlignLeftEdges_actionPerformed(ActionEvent e) {
		align("West");
	}

	void cmiAlignRightEdges_actionPerformed(ActionEvent e) {
		align("East");
	}

	void cmiAlignTopEdges_actionPerformed(ActionEvent e) {
		align("North");
	}

	void cmiAlignVerticalCenters_actionPerformed(ActionEvent e) {
		align("VerticalCenters");
	}

	void cmiCenterBoth_actionPerformed(ActionEvent e) {
		center(BOTH);
	}

	void cmiCenterHorizontally_actionPerformed(ActionEvent e) {
		center(HORIZONTALLY);
	}

	void cmiCenterVertically_actionPerformed(ActionEvent e) {
		center(VERTICALLY);
	}

	// Builds a throwaway UI definition whose "Panel" root holds a written copy of each selected
	// node, serializes it to bytes and puts the bytes and the nodes' types on the shared
	// clipboard. The type list lets isenablePaste check a target without parsing the bytes.
	void cmiCopy_actionPerformed(ActionEvent e) {

		int nSelected = getSelection().getSelectedItemCount();
		try
		{
		UIModelClipboardData cdi = new UIModelClipboardData();
		ByteArrayOutputStream copiedNodeStream = new ByteArrayOutputStream();

      IUIDefinition	uid = UIDefinition.newUID();
		IUIInterface intf = uid.getInterface();
		IUIComponent uidroot = intf.newComponent();

		uidroot.setClazz("Panel");
		uidroot.setID("copyPanelID");

		for (int i = 0; i < nSelected;++i)
		{
				IUIComponent copiedNode =  DesignerDoc.writeComponent(intf,getSelection().getSelectedNode(i));
				 cdi.typeNames.add(getSelection().getSelectedNode(i).getComponent().getType());
				 uidroot.add(copiedNode);
		}
		intf.setRoot(uidroot);
		uid.write(copiedNodeStream);
		copiedNodeStream.close();
		cdi.data = copiedNodeStream.toByteArray();
		setUIModelClipboardData(cdi);

	}catch(Exception ex)
		{
		// Any failure is printed and leaves the clipboard as it was, since it is written last.
		ex.printStackTrace();
		}
	}

	// Copy must run first because it reads the selection that delete then removes; bCut only
	// changes the undo label.
	void cmiCut_actionPerformed(ActionEvent e) {
		bCut = true;
		cmiCopy_actionPerformed(e);
		cmiDelete_actionPerformed(e);
	}

	void cmiDelete_actionPerformed(ActionEvent e) {
		removeSelectedNodes();
	}

	void cmiDistributeControlsEvenlyAsHorizontally_actionPerformed(ActionEvent e) {
		distributeControlsEvenly(HORIZONTALLY);
	}

	void cmiDistributeControlsEvenlyAsVertical_actionPerformed(ActionEvent e) {
		distributeControlsEvenly(VERTICALLY);
	}

	// Suggests "mainMenu"; if that name is taken, newNode replaces it, e.g. with "mainMenu1".
	void cmiInsertMainMenu_actionPerformed(ActionEvent e) {
		try {
			UIModelNode mainMenuNode = newNode("mainMenu", "MainMenu", null);
			getRoot().add(mainMenuNode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void cmiInsertMenuItem_actionPerformed(ActionEvent e) {
		try {
			// A null name makes newNode generate one from the type.
			UIModelNode menuItemNode = newNode(null, "MenuItem", null);
			leadSelectionNode.add(menuItemNode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void cmiInsertMenu_actionPerformed(ActionEvent e) {
		try {
			UIModelNode menuNode = newNode(null, "Menu", null);
			leadSelectionNode.add(menuNode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void cmiInsertSeperator_actionPerformed(ActionEvent e) {
		try {
			UIModelNode menuSeperatorNode = newNode(null, "MenuSeperator", null);
			leadSelectionNode.add(menuSeperatorNode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void cmiMakeSameHeight_actionPerformed(ActionEvent e) {
		makeSame(HEIGHT);
	}

	void cmiMakeSameSize_actionPerformed(ActionEvent e) {
		makeSame(SIZE);
	}

	void cmiMakeSameWidth_actionPerformed(ActionEvent e) {
		makeSame(WIDTH);
	}

	// Pastes the clipboard's nodes into the first selected node, which isenablePaste requires to
	// be the only selection and a container. The nodes keep their places relative to each other:
	// the group's top-left corner moves to the last popup point, or to (0,0) if none is set. The
	// whole paste is one undoable "Paste" step.
	void cmiPaste_actionPerformed(ActionEvent e) {
		UIModelClipboardData cdi = getUIModelClipboardData();
		if (cdi == null) {
			return;
		}

		ArrayList addedNodes = new ArrayList();
		UIModelNode containerNode = getSelection().getSelectedNode(0);
		ByteArrayInputStream inputStream = new ByteArrayInputStream((byte[]) cdi.data);

		try {
			int minx = Integer.MAX_VALUE;
			int miny = Integer.MAX_VALUE;
			ComponentWrapper cw = null;
			UIModelNode n = null;
			IUIDefinition uid = UIDefinition.newUID();
			uid.read(inputStream);
			int count = uid.getInterface().getRoot().getChildCount();
			UIModelNode[] nodes = new UIModelNode[count];

			/*
			 * The first phase, insert the nodes into the UIModel without setting any
			 * properties, especilly bounds property.
			 */
			selection.setFireSelectionChanged(false);
			// Selection events are held back so listeners see one change after the paste instead
			// of one per node.
			selection.clear();
			// Names handed out during the paste are recorded here, since nodes read but not yet
			// added cannot be found by the tree search in isNameUnique.
			pastedNames = new ArrayList();

			for (int i = 0; i < count; i++) {
				/*
				 * First phase: structural change: read the nodes into nodes[i] and add them
				 * to the container node.
				 */
				nodes[i] = DesignerDoc.readComponent(uid.getInterface().getRoot().getChild(i), this);
				n = nodes[i];
				cw = n.getComponent().getWrapper();
				/*
				 * The second phase, the following code computes the top-left corner of the
				 * bounding rectangle for the components.
				 */
				if (cw.hasProperty("bounds")) {
					Rectangle r = (Rectangle) cw.getProperty("bounds");
					minx = r.x < minx ? r.x : minx;
					miny = r.y < miny ? r.y : miny;
				}
				// The child index before adding is kept in the nodePack so undo can tell where the
				// node sat.
				int index = containerNode.getChildCount();
				containerNode.add(n);
				// Pasted nodes get fresh tab orders, unused anywhere in the tree, so they do not
				// repeat those of the copied nodes.
				setNextTabOrders(n);
				addedNodes.add(new nodePack(containerNode, n, index));
			}

			Point p = null;

			if (getLastPopupPoint() != null) {
				p = getLastPopupPoint();
			} else {
				p = new Point();
			}

			// E.g. minx=40, miny=30 and popup point (10,10): a node at (60,50) lands at (30,30),
			// and the node at (40,30) at (10,10).
			for (int i = 0; i < count; i++) {
				n = nodes[i];
				cw = nodes[i].getComponent().getWrapper();

				if (cw.hasProperty("bounds")) {
					Rectangle r = (Rectangle) cw.getProperty("bounds");
					/*
					 * The third phase; compute relative distances and add them to the
					 * current PopUpPoint
					 */
					cw.setProperty("bounds",
							new Rectangle(r.x - minx + p.x, r.y - miny + p.y, r.width, r.height));
				}
			}
			NewComponentAction action = new NewComponentAction(addedNodes, "Paste");

			undoManager.addAction(action);
			// The earlier selection was cleared before the paste; now exactly the pasted nodes
			// become selected.
			selection.clear();

			for (int i = 0; i < count; i++)
			{
				getSelection().add(nodes[i]);
			}
			selection.setFireSelectionChanged(true);
			selection.fireSelectionChanged();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Always dropped so later name checks look only at the tree; events are turned back on
			// even if the paste failed.
			pastedNames = null;
			if (!selection.isFireSelectionChanged())
				selection.setFireSelectionChanged(true);
		}
	}

	// Creates the wrapper for type, names it, and sizes its Swing component: r grows to at least
	// the preferred size and then to at least MIN_COMP_WIDTH x MIN_COMP_HEIGHT, while a null r
	// starts at (0,0) with the preferred size. E.g. preferred 50x16 and r null give 50x24. A
	// passed r is changed in place.
	static ComponentWrapper createComponent(String type, String name, Rectangle r) throws Exception {
		String clazz = type;
		ComponentWrapper cw = null;
		try {
			// These top-level types are created through their design-time classes, e.g. "Dialog"
			// becomes "DesignTimeDialog".
			if (type.equals("Frame") || type.equals("Dialog") || type.equals("MDIChildFrame")
					|| type.equals("MDIMainFrame") || type.equals("Bean"))
				clazz = "DesignTime" + type;

			cw = ComponentWrapper.create(clazz);

			if (clazz.equals("Table")) {
				((TableWrapper) cw).attachTable(UIModel_Impl.createTable());
			}

			cacheDefaultPropertyValues(type, cw);
			cw.setName(name);

		} catch (Exception ex) {
			// Failures are printed and rethrown to the caller.
			ex.printStackTrace();
			throw ex;
		}

		if (cw == null)
			return null;

		if (cw.getComponent() != null && cw.getComponent() instanceof Component) {
			Component c = (Component) cw.getComponent();
			// Panels get an etched border and labels, check boxes and radio buttons a black line
			// border; the two button kinds also need setBorderPainted(true) for Swing to paint
			// theirs.
			if (c instanceof JPanel) {
				((JPanel) c).setBorder(BorderFactory.createEtchedBorder());
			} else if (c instanceof JLabel) {
				((JLabel) c).setBorder(BorderFactory.createLineBorder(Color.black));
			} else if (c instanceof JCheckBox) {
				((JCheckBox) c).setBorder(BorderFactory.createLineBorder(Color.black));
				((AbstractButton) c).setBorderPainted(true);
			} else if (c instanceof JRadioButton) {
				((JRadioButton) c).setBorder(BorderFactory.createLineBorder(Color.black));
				((AbstractButton) c).setBorderPainted(true);
			}

			c.setName(name);
			Dimension d = c.getPreferredSize();
			if (r == null)
				r = new Rectangle(0, 0, d.width, d.height);
			else {
				if (d.getHeight() > r.getHeight())
					r.height = (int) d.getHeight();
				if (d.getWidth() > r.getWidth())
					r.width = (int) d.getWidth();
			}
			if (MIN_COMP_HEIGHT > r.getHeight())
				r.height = MIN_COMP_HEIGHT;
			if (MIN_COMP_WIDTH > r.getWidth())
				r.width = MIN_COMP_WIDTH;

			c.setSize(r.getSize());
			c.setLocation(r.getLocation());
		}
		return cw;
	}

	// Table shown for a designer Table: columns are not built from the model, columns keep their
	// set widths, and the header neither reorders columns nor redraws the table while a column is
	// dragged.
	static JTable createTable() {
		UIDTableModel tmodel = new UIDTableModel();
		JTable table = new JTable(tmodel);
		table.setAutoCreateColumnsFromModel(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setUpdateTableInRealTime(false);

		return table;
	}

	// Spreads the selected nodes evenly along one axis between the first and last by position,
	// which stay put; the middle ones keep their size and get equal gaps. E.g. first at x=0 w=10,
	// middle w=20, last at x=100 w=10: 40 - 10 - 10 = 20, spaceLeft = 100 - 10 - 20 = 70, dx =
	// 70/2 = 35, so the middle goes to x=45 and ends at 65, 35 before the last.
	void distributeControlsEvenly(int axis) {
		if (getSelection().getSelectedItemCount() < 3)
			return;

		Point p1 = new Point();
		UIModelNode n1 = null;
		UIModelNode n2 = null;
		int totalSpaceOfItems = 0;
		boolean bHorz = ((axis & HORIZONTALLY) == HORIZONTALLY);

		// Sorted by position along the axis, so nodes.get(0) and the last element are the outer
		// items; if the list refuses a node, nothing is moved.
		SortedArrayList nodes = new SortedArrayList(new NodeLocationComparator(axis));
		int selectedCount = selection.getSelectedItemCount();

		for (int i = 0; i < selectedCount; i++)
		{
			UIModelNode selected = selection.getSelectedNode(i);
			if (!nodes.add(selected))
				return;
			if (selected.getComponent().getWrapper().hasProperty("bounds")) {
				Rectangle rs = (Rectangle) selected.getComponent().getWrapper().getProperty("bounds");
				if (bHorz == true)
					totalSpaceOfItems += rs.width;
				else
					totalSpaceOfItems += rs.height;
			}
		}

		/*
		 * The items are ordered by location now; the first and the last one must have
		 * a bounds property in order to distribute.
		 */
		n1 = (UIModelNode) nodes.get(0);
		n2 = (UIModelNode) nodes.get(nodes.size() - 1);
		Rectangle r1 = (Rectangle) n1.getComponent().getWrapper().getProperty("bounds");
		Rectangle r2 = (Rectangle) n2.getComponent().getWrapper().getProperty("bounds");
		if (r1 == null || r2 == null) {
			return;
		}

		int nodeCount = nodes.size();
		ArrayList list = new ArrayList(nodeCount);
		if ((axis & HORIZONTALLY) == HORIZONTALLY) {
			totalSpaceOfItems -= r1.width;
			totalSpaceOfItems -= r2.width;
			p1.x = r1.x + r1.width; // current point starts right of the first item
			int spaceLeft = r2.x - p1.x - totalSpaceOfItems;

			// The middle items are wider than the gap between the outer ones; nothing is moved.
			if (spaceLeft < 0)
				return;
			// Integer division: the remainder is added to the last gap.
			int dx = spaceLeft / (nodeCount - 1);

			for (int i = 1; i < nodeCount - 1; i++) {
				p1.x += dx;
				UIModelNode n = (UIModelNode) nodes.get(i);
				if (!n.getComponent().getWrapper().hasProperty("bounds"))
					continue;

				Rectangle rs = (Rectangle) n.getComponent().getWrapper().getProperty("bounds");
				PropertyChangeInfo pci = null;
				Rectangle oldrs = new Rectangle(rs);
				rs.x = p1.x;
				n.getComponent().getWrapper().setProperty("bounds", rs);
				p1.x += rs.width;
				pci = new PropertyChangeInfo(n.getComponent(), "bounds", oldrs, rs);
				list.add(pci);
			}
		} else if ((axis & VERTICALLY) == VERTICALLY) {
			totalSpaceOfItems -= r1.height;
			totalSpaceOfItems -= r2.height;
			p1.y = r1.y + r1.height; // current point starts below the first item
			int spaceLeft = r2.y - p1.y - totalSpaceOfItems;

			if (spaceLeft < 0)
				return;

			int dy = spaceLeft / (nodeCount - 1);

			for (int i = 1; i < nodeCount - 1; i++) {
				p1.y += dy;
				UIModelNode n = (UIModelNode) nodes.get(i);
				if (!n.getComponent().getWrapper().hasProperty("bounds"))
					continue;
				Rectangle rs = (Rectangle) n.getComponent().getWrapper().getProperty("bounds");
				PropertyChangeInfo pci = null;
				Rectangle oldrs = new Rectangle(rs);
				rs.y = p1.y;
				n.getComponent().getWrapper().setProperty("bounds", rs);
				p1.y += rs.height;
				pci = new PropertyChangeInfo(n.getComponent(), "bounds", oldrs, rs);
				list.add(pci);
			}
		}
		if (list.size() > 0) {
			PropertySetAction psa = new PropertySetAction(list);
			addUndoableAction(psa);
		}
	}

	// Registers wrapper listeners on root's component and then, depth first, on every descendant.
	void doRegisterWrapperListeners(UIModelNode root) {
		int count = root.getChildCount();
		UIComponent_Impl c = (UIComponent_Impl) root.getComponent();
		c.registerWrapperListeners();
		for (int i = 0; i < count; i++) {
			doRegisterWrapperListeners(root.getChild(i));
		}
	}

	// Detaches each packed node from its recorded parent, in list order.
	public void doRemoveSelectedNodes(ArrayList nodesToRemove) {
		for (int i = 0; i < nodesToRemove.size(); i++) {
			nodePack np = (nodePack) nodesToRemove.get(i);
			np.parent.remove(np.node);
		}

	}

	void enableCopy(boolean b) {
		cmiCopy.setEnabled(b);
	}

	void enableCut(boolean b) {
		cmiCut.setEnabled(b);
	}

	void enableDelete(boolean b) {
		cmiDelete.setEnabled(b);
	}

	// Several nodes selected: the Menu submenu is off, Align needs a flat selection and Distribute
	// needs a flat selection of at least three nodes.
	void enableMultiSelectionMenus() {
		cmiMenuSubMenu.setEnabled(false);
		cmiAlignSubMenu.setEnabled(isSelectionFlat());
		cmiMakeSameSubMenu.setEnabled(true);
		cmiDistributeControlsEvenlySubMenu
				.setEnabled(getSelection().getSelectedItemCount() >= 3 && isSelectionFlat() == true);
	}

	void enablePaste(boolean b) {
		cmiPaste.setEnabled(b);
	}

	// One node, or the root, selected: the Menu submenu is on only when the root is a Frame or
	// MDIMainFrame and the lead node is the root, a MainMenu or a Menu. Insert Main Menu then fits
	// the root, Insert Menu a MainMenu or Menu, and Insert Menu Item and Insert Seperator a Menu.
	// The layout submenus need several nodes and stay off.
	void enableSingleSelectionMenus() {
		String rootNodeType = getRoot().getComponent().getType();
		String selectedNodeType = leadSelectionNode.getComponent().getType();

		boolean bMenuSubMenuAvaliableForRoot = (rootNodeType.equals("Frame") || rootNodeType.equals("MDIMainFrame"));
		boolean bEnableInsertMainMenu = (leadSelectionNode == getRoot());
		boolean bEnableInsertMenu = (selectedNodeType.equals("MainMenu") || selectedNodeType.equals("Menu"));
		boolean bEnableInsertMenuItem = selectedNodeType.equals("Menu");
		boolean bEnableMenuSubMenu = bMenuSubMenuAvaliableForRoot
				&& (bEnableInsertMainMenu || bEnableInsertMenu || bEnableInsertMenuItem);

		if (bEnableMenuSubMenu) {
			cmiMenuSubMenu.setEnabled(true);
			cmiInsertMainMenu.setEnabled(bEnableInsertMainMenu);
			cmiInsertMenu.setEnabled(bEnableInsertMenu);
			cmiInsertMenuItem.setEnabled(bEnableInsertMenuItem);
			cmiInsertSeperator.setEnabled(bEnableInsertMenuItem);
		} else {
			cmiMenuSubMenu.setEnabled(false);
		}

		cmiAlignSubMenu.setEnabled(false);
		cmiMakeSameSubMenu.setEnabled(false);
		cmiDistributeControlsEvenlySubMenu.setEnabled(false);
	}

	// Collects a nodePack for each selected node with its parent and child index; the search does
	// not go below a selected node, since removing it takes its subtree along.
	void findSelectedNodesToRemove(ArrayList nodesToRemove, UIModelNode parent) {
		UIModelSelection s = getSelection();
		for (int i = 0; i < parent.getChildCount(); i++) {
			UIModelNode child = parent.getChild(i);
			if (s.isSelected(child)) {
				nodesToRemove.add(new nodePack(parent, child, i));
			} else
				findSelectedNodesToRemove(nodesToRemove, child);
		}
	}

	// Splits a trailing run of digits off templateName. E.g. "button12" stops at 'n' (i=5), giving
	// "button" and 12; "label" ends in a letter, giving "label" and -1.
	TemplateNameInfo findTemplateInfoFromTemplateName(String templateName) {
		char chars[] = templateName.toCharArray();

		int len = chars.length;
		int i = len - 1;

		for (; i > 0; i--) {
			if (Character.isDigit(chars[i]))
				continue;
			break;
		}

		if (i == (len - 1)) {
			tni.templatePart = templateName;
			tni.number = -1;
		} else {
			tni.templatePart = templateName.substring(0, i + 1);
			tni.number = Integer.valueOf(templateName.substring(i + 1)).intValue();
		}

		return tni;
	}

	// Tells each registered listener, in the order they were added, that the named model property
	// changed.
	void fireModelPropertyChanged(String name) {
		if (UIModelListeners != null) {
			ArrayList listeners = UIModelListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				UIModelListener l = (UIModelListener) listeners.get(i);
				l.modelPropertyChanged(name);
			}
		}
	}

	void fireNodeAdded(UIModelNode e) {
		if (UIModelListeners != null) {
			ArrayList listeners = UIModelListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				UIModelListener l = (UIModelListener) listeners.get(i);
				l.nodeAdded(e);
			}
		}
	}

	void fireNodeChanged(UIModelNode e) {
		if (UIModelListeners != null) {
			ArrayList listeners = UIModelListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				UIModelListener l = (UIModelListener) listeners.get(i);
				l.nodeChanged(e);
			}
		}
	}

	// setRoot passes null as oldParent when the root itself is removed.
	void fireNodeRemoved(UIModelNode oldParent, UIModelNode e) {
		if (UIModelListeners != null) {
			ArrayList listeners = UIModelListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				UIModelListener l = (UIModelListener) listeners.get(i);
				l.nodeRemoved(oldParent, e);
			}
		}
	}

	// With a template, tries its stem with rising numbers starting from the template's own number,
	// or 1 when it has none, until a unique name is found: "button12" yields "button12" if free,
	// else "button13" and so on; "label" yields "label1".
	public String generateCompName(String templateName, String componentType) {
		String compName;

		if (templateName != null) {
			TemplateNameInfo tni = findTemplateInfoFromTemplateName(templateName);

			int number = tni.number;
			if (number == -1)
				number = 1;

			while (true) {
				compName = tni.templatePart + number;
				if (!isNameUnique(compName))
					number++;
				else
					return compName;
			}
		}

		/*
		 * No template name is given, so the name is generated from the component
		 * type.
		 */
		do {
			// Repeats until comp_indexes gives a name that no node has.
			compName = comp_indexes.generateCompName(componentType);
		} while (!isNameUnique(compName));

		return compName;
	}

	// Builds the empty handler text that addEventHandler appends; removeEventHandlerIfEmpty finds
	// a handler only while it is still exactly this text.
	public static String generateHandlerFunction(String handlerName) {
		return "\nfunction " + handlerName + "(event)\n" + "{\n" + "\n" + "}\n";
	}

	public BeanInfo getBeanInfo() {
		return beanInfo;
	}

	public String getBehaviorScript() {
		return behaviorScript;
	}

	// The clipboard belongs to the browser object from UIBrowserHelper, so all models using that
	// browser share it.
	public static Transferable getClipboardData() {
		return UIBrowserHelper.getBrowser().getClipboardData();
	}

	// Assumes clipboard data is present; isenablePaste checks that before calling this.
	int getComponentCountAtClipboard() {
		UIModelClipboardData cdi = getUIModelClipboardData();
		return cdi.typeNames.size();
	}

	/*
	 * Enables the context menu items for the current selection; returns null when
	 * nothing is selected.
	 */
	public JPopupMenu getContextMenuForSelectedNodes(UIModelNode leadSelectionNode) {
		// The paste position is cleared here, so a caller that wants pasted nodes placed at the
		// click must set it after this call.
		setLastPopupPoint(null);

		this.leadSelectionNode = leadSelectionNode;

		if (getSelection().getSelectedItemCount() == 0)
			return null;

		// When the root is among the selected nodes the single-node rules apply and Center is off,
		// however many nodes are selected.
		if (getSelection().isSelected(getRoot())) {
			enableSingleSelectionMenus();
			cmiCenterSubMenu.setEnabled(false);
		} else {

			cmiCenterSubMenu.setEnabled(isSelectionFlat());

			if (getSelection().getSelectedItemCount() > 1)
				enableMultiSelectionMenus();
			else
				enableSingleSelectionMenus();
		}
		/*
		 * set the Paste/Copy/Cut/Delete menu items; they are disabled e.g. if only the
		 * root is selected
		 */
		enablePaste(isenablePaste());
		enableCopy(isenableCopy());
		enableCut(isenableCopy());
		enableDelete(isenableDelete());
		return contextMenu;
	}

	public ArrayList getImports() {
		return imports;
	}

	public Point getLastPopupPoint() {
		return lastPopupPoint;
	}

	public UIModelNode getRoot() {
		return root;
	}

	public UIModelSelection getSelection() {
		return selection;
	}

	// Returns null when the clipboard is empty, holds another data flavor, or cannot be read.
	public static UIModelClipboardData getUIModelClipboardData() {
		DataFlavor dataFlavor = UIModelClipboardData.uiModelDataFlavor;
		Transferable data = getClipboardData();
		try {
			if (data == null || !data.isDataFlavorSupported(dataFlavor))
				return null;
			return (UIModelClipboardData) data.getTransferData(dataFlavor);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	// True only if every copied node has exactly this type; false when there is no clipboard data,
	// and true for an empty type list.
	boolean isAllComponentsAtClipboardAreInstanceOf(String type) {
		UIModelClipboardData cdi = getUIModelClipboardData();
		if (cdi == null)
			return false;

		for (int i = 0; i < cdi.typeNames.size(); i++) {
			if (!type.equals((String) cdi.typeNames.get(i)))
				return false;
		}
		return true;
	}

	// True if at least one copied node has this type; false when there is no clipboard data.
	boolean isAnyComponentAtClipboardOfType(String type) {
		UIModelClipboardData cdi = getUIModelClipboardData();
		if (cdi == null)
			return false;

		for (int i = 0; i < cdi.typeNames.size(); i++) {
			if (type.equals((String) cdi.typeNames.get(i)))
				return true;
		}
		return false;
	}

	/*
	 * Returns whether value equals the cached default value of the property for the
	 * given component type. The bounds property never counts as default.
	 */
	static boolean isDefault(String clazz, String name, Object value) {
		if (name.equals("bounds"))
			return false;

		if (!defaultPropertyValues.containsKey(clazz))
			return false;

		HashMap map = (HashMap) defaultPropertyValues.get(clazz);

		if (!map.containsKey(name)) {
			return false;
		}

		Object defVal = map.get(name);

		// A cached null default matches only a null value; otherwise equals decides.
		if (defVal == null) {
			if (value == null)
				return true;
			else
				return false;
		}

		if (value == null)
			return false;

		return defVal.equals(value);
	}

	// A name is unique if no node in the tree has it and, during a paste, it was not already
	// handed to a pasted node; an empty tree accepts any name.
	public boolean isNameUnique(String name) {
		if (pastedNames != null && pastedNames.contains(name))
			return false;
		try {
			checkDuplicateID(getRoot(), name);
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	// True when every selected node has the same parent; an empty or single selection counts as
	// flat.
	public boolean isSelectionFlat() {
		UIModelNode pparent = null;

		for (int i = 0; i < getSelection().getSelectedItemCount(); i++) {
			UIModelNode parent = getSelection().getSelectedNode(i).getParent();
			if (pparent != null && parent != pparent)
				return false;
			pparent = parent;
		}
		return true;
	}

	/*
	 * Recursively checks that no component in the subtree of n uses the given tab
	 * order.
	 */
	public boolean isTabOrderUnique(UIModelNode n, int tabOrder) {
		ComponentWrapper cw = n.getComponent().getWrapper();
		if (cw.hasProperty("tabOrder")) {
			Integer tOrder = (Integer) cw.getProperty("tabOrder");
			if (tabOrder == tOrder.intValue())
				return false;
		}

		for (int i = 0; i < n.getChildCount(); i++) {
			if (!isTabOrderUnique(n.getChild(i), tabOrder))
				return false;
		}
		return true;
	}

	// Copy and Cut need at least one node, not the root alone, and a flat selection.
	public boolean isenableCopy() {
		if (getSelection().getSelectedItemCount() == 0)
			return false;
		if ((getSelection().getSelectedItemCount() == 1) && getSelection().getSelectedNode(0).equals(getRoot())) {
			return false;
		}
		if (!isSelectionFlat())
			return false;
		return true;
	}

	// Delete needs a selection other than the root alone; the root is never removed, since
	// findSelectedNodesToRemove starts at its children.
	public boolean isenableDelete() {
		if (getSelection().getSelectedItemCount() == 0)
			return false;
		if (getSelection().getSelectedItemCount() == 1 && getSelection().getSelectedNode(0).equals(getRoot()))
			return false;
		return true;
	}

	public boolean isenablePaste() {
		/*
		 * Pasting needs exactly one selected container. A scroll pane accepts only a
		 * single component and only while it is empty.
		 */
		if (getUIModelClipboardData() == null)
			return false; // no data is available

		if (getSelection().getSelectedItemCount() > 1)
			return false;

		if (getSelection().getSelectedItemCount() == 0) // no component is selected
			return false;

		if (!ComponentWrapper.isContainer(getSelection().getSelectedNode(0).getComponent().getType()))
			return false;

		if (getSelection().getSelectedNode(0).getComponent().getType().equals("ScrollPane")) {
			if (getSelection().getSelectedNode(0).getChildCount() == 1)
				return false;
			if (getComponentCountAtClipboard() > 1)
				return false;
		}

		/*
		 * A Table accepts only TableColumns and a TabPanel only TabPages; TableColumns
		 * and TabPages cannot be pasted into any other container.
		 */
		if (getSelection().getSelectedNode(0).getComponent().getType().equals("Table")) {
			if (!isAllComponentsAtClipboardAreInstanceOf("TableColumn")) {
				return false;
			}
		} else if (getSelection().getSelectedNode(0).getComponent().getType().equals("TabPanel")) {
			if (!isAllComponentsAtClipboardAreInstanceOf("TabPage")) {
				return false;
			}
		} else if (isAnyComponentAtClipboardOfType("TableColumn") || isAnyComponentAtClipboardOfType("TabPage")) {
			return false;
		}
		return true;
	}

	// Gives each item its text and adapter and builds the menu in groups: Delete, Menu, the
	// clipboard items, Align and Make Same, Center, Distribute, and Cancel.
	private void jbInit() throws Exception {
		cmiDelete.setText("Delete");
		cmiDelete.addActionListener(new UIModel_Impl_cmiDelete_actionAdapter(this));
		cmiCopy.setText("Copy");
		cmiCopy.addActionListener(new UIModel_Impl_cmiCopy_actionAdapter(this));
		cmiPaste.setText("Paste");
		cmiPaste.addActionListener(new UIModel_Impl_cmiPaste_actionAdapter(this));
		cmiCancel.setText("Cancel");
		cmiAlignSubMenu.setText("Align");
		cmiAlignLeftEdges.setText("Left Edges");
		cmiAlignLeftEdges.addActionListener(new UIModel_Impl_cmiAlignLeftEdges_actionAdapter(this));
		cmiAlignRightEdges.setText("Right Edges");
		cmiAlignRightEdges.addActionListener(new UIModel_Impl_cmiAlignRightEdges_actionAdapter(this));
		cmiAlignBottomEdges.setText("Bottom Edges");
		cmiAlignBottomEdges.addActionListener(new UIModel_Impl_cmiAlignBottomEdges_actionAdapter(this));
		cmiAlignTopEdges.setText("Top Edges");
		cmiAlignTopEdges.addActionListener(new UIModel_Impl_cmiAlignTopEdges_actionAdapter(this));
		cmiMakeSameSubMenu.setText("Make Same");
		cmiMakeSameWidth.setText("Width");
		cmiMakeSameWidth.addActionListener(new UIModel_Impl_cmiMakeSameWidth_actionAdapter(this));
		cmiMakeSameHeight.setText("Height");
		cmiMakeSameHeight.addActionListener(new UIModel_Impl_cmiMakeSameHeight_actionAdapter(this));
		cmiMakeSameSize.setText("Size");
		cmiMakeSameSize.addActionListener(new UIModel_Impl_cmiMakeSameSize_actionAdapter(this));
		cmiCenterSubMenu.setText("Center");
		cmiCenterVertically.setText("Vertically");
		cmiCenterVertically.addActionListener(new UIModel_Impl_cmiCenterVertically_actionAdapter(this));
		cmiCenterHorizontally.setText("Horizantally");
		cmiCenterHorizontally.addActionListener(new UIModel_Impl_cmiCenterHorizontally_actionAdapter(this));
		cmiAlignHorizontalCenters.setText("Horizontal Centers");
		cmiAlignHorizontalCenters.addActionListener(new UIModel_Impl_cmiAlignHorizontalCenters_actionAdapter(this));
		cmiAlignVerticalCenters.setText("Vertical Centers");
		cmiAlignVerticalCenters.addActionListener(new UIModel_Impl_cmiAlignVerticalCenters_actionAdapter(this));
		cmiCenterBoth.setText("Both");
		cmiCenterBoth.addActionListener(new UIModel_Impl_cmiCenterBoth_actionAdapter(this));
		cmiCut.setText("Cut");
		cmiCut.addActionListener(new UIModel_Impl_cmiCut_actionAdapter(this));
		cmiDistributeControlsEvenlySubMenu.setText("Distribute Controls Evenly");
		cmiDistributeControlsEvenlyAsHorizontally.setText("As Horizontally");
		cmiDistributeControlsEvenlyAsHorizontally
				.addActionListener(new UIModel_Impl_cmiDistributeControlsEvenlyAsHorizontally_actionAdapter(this));
		cmiDistributeControlsEvenlyAsVertical.setText("As Vertically");
		cmiDistributeControlsEvenlyAsVertical
				.addActionListener(new UIModel_Impl_cmiDistributeControlsEvenlyAsVertical_actionAdapter(this));
		cmiMenuSubMenu.setText("Menu");
		cmiInsertMainMenu.setText("Insert Main Menu");
		cmiInsertMainMenu.addActionListener(new UIModel_Impl_cmiInsertMainMenu_actionAdapter(this));
		cmiInsertMenu.setText("Insert Menu");
		cmiInsertMenu.addActionListener(new UIModel_Impl_cmiInsertMenu_actionAdapter(this));
		cmiInsertMenuItem.setText("Insert Menu Item");
		cmiInsertMenuItem.addActionListener(new UIModel_Impl_cmiInsertMenuItem_actionAdapter(this));
		cmiInsertSeperator.setText("Insert Seperator");
		cmiInsertSeperator.addActionListener(new UIModel_Impl_cmiInsertSeperator_actionAdapter(this));
		contextMenu.add(cmiDelete);
		contextMenu.addSeparator();
		contextMenu.add(cmiMenuSubMenu);
		contextMenu.addSeparator();
		contextMenu.add(cmiCut);
		contextMenu.add(cmiCopy);
		contextMenu.add(cmiPaste);
		contextMenu.addSeparator();
		contextMenu.add(cmiAlignSubMenu);
		contextMenu.add(cmiMakeSameSubMenu);
		contextMenu.addSeparator();
		contextMenu.add(cmiCenterSubMenu);
		contextMenu.addSeparator();
		contextMenu.add(cmiDistributeControlsEvenlySubMenu);
		contextMenu.addSeparator();
		contextMenu.add(cmiCancel);
		cmiAlignSubMenu.add(cmiAlignLeftEdges);
		cmiAlignSubMenu.add(cmiAlignHorizontalCenters);
		cmiAlignSubMenu.add(cmiAlignRightEdges);
		cmiAlignSubMenu.addSeparator();
		cmiAlignSubMenu.add(cmiAlignTopEdges);
		cmiAlignSubMenu.add(cmiAlignVerticalCenters);
		cmiAlignSubMenu.add(cmiAlignBottomEdges);
		cmiMakeSameSubMenu.add(cmiMakeSameWidth);
		cmiMakeSameSubMenu.add(cmiMakeSameHeight);
		cmiMakeSameSubMenu.add(cmiMakeSameSize);
		cmiCenterSubMenu.add(cmiCenterHorizontally);
		cmiCenterSubMenu.add(cmiCenterBoth);
		cmiCenterSubMenu.add(cmiCenterVertically);
		cmiDistributeControlsEvenlySubMenu.add(cmiDistributeControlsEvenlyAsHorizontally);
		cmiDistributeControlsEvenlySubMenu.add(cmiDistributeControlsEvenlyAsVertical);
		cmiMenuSubMenu.add(cmiInsertMainMenu);
		cmiMenuSubMenu.add(cmiInsertMenu);
		cmiMenuSubMenu.add(cmiInsertMenuItem);
		cmiMenuSubMenu.add(cmiInsertSeperator);
	}

	// Copies the lead node's width, height or both (SIZE) onto every other selected node with
	// bounds, leaving positions alone. E.g. lead 80x20 and a node 30x40 with WIDTH give 80x40.
	void makeSame(int type) {
		if (leadSelectionNode == null) {
			return;
		}

		if (!leadSelectionNode.getComponent().getWrapper().hasProperty("bounds")) {
			return;
		}

		Rectangle rl = (Rectangle) leadSelectionNode.getComponent().getWrapper().getProperty("bounds");
		int selectedCount = selection.getSelectedItemCount();
		ArrayList list = new ArrayList(selectedCount);

		for (int i = 0; i < selectedCount; i++) {
			UIModelNode selected = selection.getSelectedNode(i);
			// The lead selection is not changed.
			if ((selected != leadSelectionNode) && selected.getComponent().getWrapper().hasProperty("bounds"))
			{
				PropertyChangeInfo pci = null;
				Rectangle rs = (Rectangle) selected.getComponent().getWrapper().getProperty("bounds");
				Rectangle oldrs = new Rectangle(rs);
				if ((type & WIDTH) == WIDTH) {
					rs.width = rl.width;
				}
				if ((type & HEIGHT) == HEIGHT) {
					rs.height = rl.height;
				}

				selected.getComponent().getWrapper().setProperty("bounds", rs);
				pci = new PropertyChangeInfo(selected.getComponent(), "bounds", oldrs, rs);
				list.add(pci);
			}
		}

		if (list.size() > 0) {
			PropertySetAction psa = new PropertySetAction(list);
			addUndoableAction(psa);
		}
	}

	// Creates a node and its component. A null or taken name is replaced through generateCompName
	// with the given name as template, e.g. a taken "ok" becomes "ok1". Types starting with
	// "bean:" are named as "bean", but the full type still selects the component. During a paste
	// the chosen name is reserved in pastedNames.
	public UIModelNode newNode(String compName, String compType, Rectangle r) throws Exception {

		UIModelNode_Impl n = null;
		String ct = compType;

		if (ct.startsWith("bean:")) {
			ct = "bean";
		}

		if (compName == null || isNameUnique(compName) == false) {
			compName = generateCompName(compName, ct);
		}
		if (pastedNames != null)
			pastedNames.add(compName);
		n = new UIModelNode_Impl(compName, compType);

		ComponentWrapper cw = createComponent(compType, compName, r);

		((UIComponent_Impl) n.getComponent()).setWrapper(cw);

		if (bCallRegisterWrapperListenersWhenComponentCreated == true)
			((UIComponent_Impl) n.getComponent()).registerWrapperListeners();

		return n;
	}

	// Returns the lowest free tab order at or above LastTabOrder and leaves LastTabOrder there, so
	// a second call before the value is assigned returns the same number. E.g. orders 0, 1 and 3
	// used with LastTabOrder 0: returns 2.
	public int nextTabOrder() {
		UIModelNode root = getRoot();
		while (!isTabOrderUnique(root, LastTabOrder)) {
			LastTabOrder++;
		}
		return LastTabOrder;
	}

	// Gives n and every node under it the next free tab order, as a new component gets.
	void setNextTabOrders(UIModelNode n) {
		// The value is stored before recursing, so the next nextTabOrder call sees it as taken and
		// each node gets a distinct order.
		if (n.getComponent().getWrapper().hasProperty("tabOrder"))
			n.getComponent().getWrapper().setProperty("tabOrder", Integer.valueOf(nextTabOrder()));
		for (int i = 0; i < n.getChildCount(); i++)
			setNextTabOrders(n.getChild(i));
	}

	public void read(InputStream is) throws Exception {
	}

	/*
	 * Registers the wrapper listeners of all existing components; components
	 * created afterwards register theirs when they are created.
	 */
	public void registerWrapperListeners() {
		if (root != null)
			doRegisterWrapperListeners(root);
		bCallRegisterWrapperListenersWhenComponentCreated = true;
	}

	// Removes the handler only while its text is exactly the generated empty form; a handler with
	// a body stays and false is returned.
	public boolean removeEventHandlerIfEmpty(String handlerName) {
		if (handlerName == null || behaviorScript == null)
			return false;

		String handlerCode = generateHandlerFunction(handlerName);
		int index = behaviorScript.indexOf(handlerCode);
		if (index != -1) {
			setBehaviorScript(behaviorScript.substring(0, index)
					+ behaviorScript.substring(index + handlerCode.length()));
			return true;
		}
		return false;
	}

	// Removes the selected subtrees as one undoable step labelled "Cut" or "Delete", then selects
	// the root. Selection events are held back while nodes are detached; with nothing to remove,
	// nothing changes.
	public void removeSelectedNodes() {
		ArrayList nodesToRemove = new ArrayList(getSelection().getSelectedItemCount());

		findSelectedNodesToRemove(nodesToRemove, getRoot());

		if (nodesToRemove.size() > 0) {
			selection.setFireSelectionChanged(false);
			doRemoveSelectedNodes(nodesToRemove);
			String shortDesc = null;
			if (bCut == true)
				shortDesc = "Cut";
			else
				shortDesc = "Delete";
			bCut = false;
			DeleteComponentAction action = new DeleteComponentAction(nodesToRemove, shortDesc);
			undoManager.addAction(action);
			selection.setFireSelectionChanged(true);
			getSelection().add(getRoot());
		}
	}

	// Removes l if registered; does nothing before any listener was added.
	public synchronized void removeUIModelListener(UIModelListener l) {
		if (UIModelListeners == null)
			return;
		if (UIModelListeners.contains(l)) {
			UIModelListeners.remove(l);
		}
	}

	public void setBehaviorScript(String s) {
		behaviorScript = s;
		fireModelPropertyChanged("behaviorScript");
	}

	public static void setClipboardData(Transferable data) {
		UIBrowserHelper.getBrowser().setClipboardData(data);
	}

	public void setImports(ArrayList imports) {
		this.imports = imports;
	}

	public void setLastPopupPoint(Point p) {
		lastPopupPoint = p;
	}

	// Raises LastTabOrder to comp's tab order when that is higher, so nextTabOrder starts its
	// search there.
	public void setLastTabOrder(ComponentWrapper comp) {
		if (comp.hasProperty("tabOrder")) {
			Integer tabOrder = (Integer) comp.getProperty("tabOrder");
			LastTabOrder = LastTabOrder < tabOrder.intValue() ? tabOrder.intValue() : LastTabOrder;
		}
	}

	// Swaps the tree: the old root is unlinked from this model, the selection cleared and
	// listeners told it was removed; the new root is linked, announced and selected. A null root
	// leaves the model empty.
	public void setRoot(UIModelNode root) {
		if (this.root != null) {
			getSelection().clear();
			UIModelNode r = this.root;
			((UIModelNode_Impl) r).setModel(null);
			fireNodeRemoved(null, r);
		}

		this.root = root;
		if (root != null) {
			((UIModelNode_Impl) root).setModel(this);
			fireNodeAdded(root);
			getSelection().add(root);
		}
	}

	public static void setUIModelClipboardData(UIModelClipboardData data) {
		setClipboardData(data);
	}

	public void write(OutputStream os) throws Exception {
	}

	// Result of findTemplateInfoFromTemplateName: templatePart is the name without its trailing
	// digits, number is those digits, or -1 when there are none.
	static class TemplateNameInfo {
		int number;
		String templatePart;
	}

}
