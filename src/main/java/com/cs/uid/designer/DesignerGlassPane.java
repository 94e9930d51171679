/*
 * Turns mouse and key input over the designed form into selection, rubber-band multi-select,
 * placing new palette components, moving and resizing. A left press sets one "ready" flag, chosen
 * by what lies under the pointer and by selection mode. The first drag event switches bDragging
 * on, and later drags update newp and repaint the outline preview. The release applies the gesture
 * and resets every flag. changed() keeps one DesignableObject marker per selected node that has
 * bounds, moves and resizes write "bounds" with an undo entry, and glass-pane points become
 * root-relative by subtracting the root container's location.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.ide.undo.PropertyChangeInfo;
import com.cs.uid.designer.ide.undo.PropertySetAction;
import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.UIModelSelection;
import com.cs.uid.designer.interfaces.event.UIComponentPaletteListener;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.designer.interfaces.event.UIModelSelectionListener;
import com.cs.uid.renderer.java.components.ComponentWrapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Acts as palette, model and selection listener at once, but receives those events only after
 * setModel has registered it.
 */
public class DesignerGlassPane
    extends JComponent
    implements UIComponentPaletteListener, UIModelSelectionListener,
               UIModelListener {
  /**
   * The form being designed, which supplies the root node, the selection, context menus and the
   * undo list; null until setModel is called.
   */
  UIModel model;
  /**
   * Receives new components on release in add mode, through dp.add(parent, rectangle); set by
   * setDp.
   */
  DesignerPanel dp;
  // Flags used for mouse actions.
  boolean
  bDragging = false,
  bReadyToDrag = false,
  bReadyToMultiSelect = false,
  bReadyToAddNew = false,
  bReadyToMoveSelectedComponents = false,
  bReadyToResize = false,
  bCancelled = false,
  bBannedToAddNew = false,
  bPressed = false;

  /**
   * Press point and latest drag point in glass-pane coordinates. oldp is set at press and newp
   * starts equal to it, so the rectangle is 0 x 0 until the pointer moves. Both are null outside a
   * gesture.
   */
  Point
  oldp = null,
  newp = null;

  /**
   * True while no palette item is selected. False means a left press starts placing a new
   * component of the palette's selected type.
   */
  boolean bSelectionMode = true;
  /**
   * Set by mouseMoved while the pointer is over a resize handle of the only selected component,
   * and cleared again on release or Escape.
   */
  Component compToResize = null;
  /**
   * Bounds of compToResize at hover time, in glass-pane coordinates; the fixed base from which
   * getResizingRect draws its preview.
   */
  Rectangle resizingCompOriginalRect = null;
  /**
   * Handle code from DesignableObject.checkCursorType; 0 means no handle, and getResizingRect
   * returns null in that case.
   */
  int resizeHandle = 0;

  /**
   * Maps each selected UIModelNode to the DesignableObject marker added as a child of this pane;
   * changed() fills it and a move drag empties it.
   */
  Hashtable selectedObjects = new Hashtable();

  /**
   * Rectangle given by two corner points, resized within minimum size and boundary constraints.
   */
  class Rect {
    /**
     * Edges are inclusive: the rectangle spans p1..p2, and minx..maxx, miny..maxy is the allowed
     * area, so maxw and maxh are derived in the constructor.
     */
    final int minw = 16, minh = 16;
    int minx = 0, miny = 0, maxx = 15, maxy = 15, maxw = 1, maxh = 1;
    Point p1, p2;

    /**
     * Inclusive width, so p1.x = 10 and p2.x = 25 give 16.
     */
    int w() {
      return p2.x - p1.x + 1;
    }

    int h() {
      return p2.y - p1.y + 1;
    }

    /**
     * Set width. Follow the constraints.
     * @param w int
     */
    void sw(int w) {
      // Clamp to [minw, maxw], then move only the right edge. With p1.x = 10, maxw = 200 and w =
      // 5, the width becomes 16 and p2.x becomes 25.
      if (w < minw)
        w = minw;
      else if (w > maxw)
        w = maxw;
      p2.x = p1.x + w - 1;
    }

    /**
     * Set heigth. Follow the constraints.
     * @param h int
     */
    void sh(int h) {
      if (h < minh)
        h = minh;
      else if (h > maxh)
        h = maxh;
      p2.y = p1.y + h - 1;
    }

    /**
     * ONLY change width. Otherwise it's going to mess up. Used for resize p2.x only
     * @param x int
     */
    void sp2x(int x) {
      // p1.x stays fixed. The new right edge x, at most maxx, becomes a width, and sw clamps it.
      sw(Math.min(x, maxx) - p1.x + 1);
    }

    /**
     * ONLY change height. Otherwise it's going to mess up. Used to resize p2.y only
     * @param y int
     */
    void sp2y(int y) {
      // Same as sp2x for the bottom edge: y is capped at maxy and sh applies the minimum height.
      sh(Math.min(y, maxy) - p1.y + 1);
    }

    /**
     * Rectangle from the top-left point p1 and the bottom-right point p2, with the given constraints.
     * @param p1 Point
     * @param p2 Point
     */
    Rect(Point p1, Point p2, int minx, int miny, int maxx, int maxy) {
      // The given Points are kept and changed in place by the setters, so callers pass fresh
      // copies.
      this.p1 = p1;
      this.p2 = p2;
      this.minx = minx;
      this.miny = miny;
      this.maxx = maxx;
      this.maxy = maxy;
      // Inclusive sizes, so minx = 0 and maxx = 199 give maxw = 200.
      maxw = maxx - minx + 1;
      maxh = maxy - miny + 1;
    }

    /**
     * Moves the left edge while p2.x stays fixed. If fewer than minw columns would remain, the
     * edge is put exactly minw away. With p2.x = 100 and x = 90, the distance 10 is below 16, so
     * p1.x becomes 85 and the width is 16. Otherwise the edge is clamped at minx.
     */
    void sp1x(int x) {
      if (p2.x - x < minw) {
        p1.x = p2.x -minw + 1;
      }
      else if (x < minx)
        p1.x = minx;
      else
        p1.x = x;
    }

    /**
     * Same as sp1x for the top edge against p2.y, minh and miny.
     */
    void sp1y(int y) {
      if (p2.y - y < minh) {
        p1.y = p2.y -minh + 1;
      }
      else if (y < miny)
        p1.y = miny;
      else
        p1.y = y;
    }

    /**
     * Builds the result from p1 and the inclusive width and height.
     */
    Rectangle toRect() {
      return new Rectangle(p1, new Dimension(w(), h()));
    }
  }

  /**
   * Errors from listener setup are printed and not thrown, so construction always completes.
   */
  public DesignerGlassPane() {
    try {
      jbInit();
    }catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * These model events leave the markers alone; only nodeChanged and the selection's changed()
   * update them.
   */
  public void modelPropertyChanged(String property) {
  }

  public void nodeAdded(UIModelNode node) {
  }

  public void nodeRemoved(UIModelNode oldParent, UIModelNode node) {
  }

  /**
   * There is a node changed. Check if it's in the hashtable. If it is, update it. Otherwise do nothing.
   * @param node UIModelNode
   */
  public void nodeChanged(UIModelNode node) {
    // Only selected nodes have markers, so other nodes are ignored before the hashtable lookup.
    if(!this.getModel().getSelection().isSelected(node))
      return;

    Component c = (Component)selectedObjects.get(node);
    if(c == null)
      return;
    DesignableObject o = (DesignableObject)c;
    // The marker is compared with the node's live component: its size, and its position summed up
    // to the root by getLocation. The pane repaints only when one of them differs.
    c = (Component)node.getComponent().getWrapper().getComponent();
    if(c == null)
        return;

    boolean bPaint = false;
    if(!o.getSize().equals(c.getSize())) {
      o.setSize(c.getSize());
      bPaint = true;
    }
    Point p = getLocation(c);
    if(!o.getLocation().equals(p)) {
      o.setLocation(p);
      bPaint = true;
    }
    if(bPaint) {
      this.revalidate();
      this.repaint();
      this.invalidate();
    }
  }

  /**
   * Keep the selection markers in the hashtable in sync with the model selection.
   */
  public void changed() {
    // Delete objects that are not in the model selection anymore.
    if(this.getModel() == null)
      return;
    // First pass removes the marker of each node that is no longer selected, from both the pane
    // and the hashtable.
    UIModelSelection s = this.getModel().getSelection();
    Enumeration e = selectedObjects.keys();
    Component c;
    boolean bPaint = false;
    while(e.hasMoreElements()) {
      UIModelNode node = (UIModelNode)e.nextElement();
      if(!s.isSelected(node)) {
        this.remove((Component)selectedObjects.get(node));
        this.selectedObjects.remove(node);
        bPaint = true;
      }
    }
    // Add objects that are not in the hashtable yet.
    UIModelNode n;
    // Second pass adds a marker for each selected node that has a live component, a "bounds"
    // property and no marker yet. Nodes without bounds get no marker and so no resize handles.
    for(int i = 0; i < s.getSelectedItemCount() ; i++) {
      n = s.getSelectedNode(i);
      c = (Component)n.getComponent().getWrapper().getComponent();
      if (c != null) {
        if (n.getComponent().getWrapper().hasProperty("bounds")) {
          if (selectedObjects.get(n) == null) {
            DesignableObject o = new DesignableObject();
            o.setSize(c.getSize());
            Point p = getLocation(c);
            o.setLocation(p);
            add(o);
            selectedObjects.put(n, o);
            bPaint = true;
          }
        }
      }
    }
    if(bPaint)
      repaint();
  }


/**
 * Find the node of the component, or its closest parent node that is in the model.
 */
  UIModelNode findNode(Component c) {
    // Tries the exact node first and then the nearest ancestor in the model. A hit on an inner
    // part of a control that isn't itself a node then resolves to the owning node.
    UIModelNode n = UIModelNodeHelper.findNode(this.getModel().getRoot(), c);
    if(n != null) {
      return n;
    }
    n = UIModelNodeHelper.findClosestParentNode(this.getModel().getRoot(), c);
    return n;
  }


  /**
   * Return multiple components trapped inside a rectangle.
   * @param r Rectangle
   * @return Component[]
   */
  Component[] findComponentsInRect(Rectangle r) {
    // Moves r from glass-pane to root coordinates, changing the caller's rectangle. Only direct
    // children of the root whose whole bounds lie inside are returned. Nested components and
    // partly covered ones are left out, and the result may be empty.
    Container root = getRootContainer();
    r.x -= root.getLocation().x;
    r.y -= root.getLocation().y;
    int count = root.getComponentCount();
    ArrayList v = new ArrayList(count);
    Component c;
    for(int i = 0 ; i < count ; i++) {
      c = root.getComponent(i);
      if(r.contains(c.getBounds())) {
        v.add(c);
      }
    }
    Component[] comps = new Component[v.size()];
    v.toArray(comps);
    return comps;
  }

  /**
   * Find a component that can contain components, walking up from simple components to their parents.
   * @param parent Component
   * @return Component
   */
  Component findContainer(Component parent) {
    // The listed simple controls climb to their parent until a non-leaf is reached. Every other
    // component, panels and panes included, is returned as it is.
    if (parent instanceof JButton)
      return findContainer(parent.getParent());
    else if (parent instanceof JCheckBox)
      return findContainer(parent.getParent());
    else if (parent instanceof JRadioButton)
      return findContainer(parent.getParent());
    else if (parent instanceof JComboBox)
      return findContainer(parent.getParent());
    else if (parent instanceof JList)
      return findContainer(parent.getParent());
    else if (parent instanceof JTextField)
      return findContainer(parent.getParent());
    else if (parent instanceof JTextArea)
      return findContainer(parent.getParent());
    else if (parent instanceof JLabel)
      return findContainer(parent.getParent());
    else if (parent instanceof JPanel)
      return parent;
    else if (parent instanceof JTabbedPane)
    return parent;
    else if (parent instanceof JSplitPane)
    return parent;
    else if (parent instanceof JScrollPane)
    return parent;
    else if (parent instanceof JViewport)
    return parent;
    else
      return parent;
  }

  /**
   * Adds the offsets of c and of each ancestor, the root container's own location included, and
   * stops there. With the root at (20,30), a panel at (5,5) and a button at (10,10) inside it, the
   * result is (35,45). Returns null for a null component.
   */
  Point getLocation(Component c) {
    if(c == null)
      return null;
    Point p = c.getLocation();
    if(c != this.getRootContainer()) {
      Point p2 = getLocation(c.getParent());
      if(p2 != null) {
        p.x += p2.x;
        p.y += p2.y;
      }
    }
    return p;
  }

  /**
   * Turn the point into Point with relative coordinate after subtracting the root node location.
   * @param p Point
   * @return Component
   */
  Component getDesignComponentAt(Point p) {
    // A copy is made because getInnermostComponentAt changes its point argument.
    Point pNew = new Point(p.x, p.y);
    // Makes the point root-relative, the space in which the descent below starts.
    pNew.x -= getRootContainer().getLocation().x;
    pNew.y -= getRootContainer().getLocation().y;
    return getInnermostComponentAt(getRootContainer(), pNew);
  }

  /**
   * Descends with getComponentAt, making p relative to each child in turn, so p is changed. A
   * combo box is returned whole, and so are an empty scroll pane and a tabbed pane with no tabs.
   * When no child is hit, the parent itself is the answer, except that a viewport hands back its
   * scroll pane.
   */
  Component getInnermostComponentAt(Component parent, Point p) {
    if(parent instanceof JComboBox)
        return parent;
    else if(parent instanceof JScrollPane) {
        JScrollPane sp = (JScrollPane) parent;
        if(sp.getViewport().getView() == null)
            return sp;
    }
    else
        if(parent instanceof JTabbedPane) {
            JTabbedPane tab = (JTabbedPane)parent;
            if (tab.getTabCount() == 0)
                return tab;
        }

    Component c = parent.getComponentAt(p);
    if (c == null)
        return null;
    if(c == parent) {
        if (parent instanceof JViewport)
            return parent.getParent();
        return c;
    }

    // In a tabbed pane the descent continues into the selected tab, not into whatever
    // getComponentAt returned.
    if(parent instanceof JTabbedPane) {
        JTabbedPane tab = (JTabbedPane)parent;
        c = tab.getSelectedComponent();
    }
    p.x -= c.getLocation().x;
    p.y -= c.getLocation().y;
    return getInnermostComponentAt(c, p);
  }

  void this_mouseEntered(MouseEvent e) {
  }

  void this_mouseExited(MouseEvent e) {
  }

  UIModel getModel() {
    return model;
  }

  /**
   * Normalised rectangle between the press point and the drag point. oldp (50,40) with newp
   * (20,60) gives (20,40,30,20). The result is null when either point is missing.
   */
  Rectangle getCurrentRect() {

    if(newp == null)
      return null;
    if(oldp == null)
      return null;
    int x = oldp.x;
    int y = oldp.y;
    if(x > newp.x)
      x = newp.x;
    if (y > newp.y)
        y = newp.y;
    int w = newp.x - oldp.x;
    int h = newp.y - oldp.y;
    if (w < 0)
        w = -w;
    if (h < 0)
        h = -h;
    return new Rectangle(x, y, w, h);
  }

  /**
   * Resize preview in glass-pane coordinates, limited to the parent's area. With an original
   * (100,100,50,40), p2 is (149,139). A drag of dx = 10 on the SE handle calls sp2x(159), which
   * gives width 60.
   */
  Rectangle getResizingRect() {
    if(this.resizeHandle == 0 || !bReadyToResize || compToResize == null)
      return null;
    Rectangle r = new Rectangle( this.resizingCompOriginalRect);
    Point p1 = r.getLocation();
    Point p2 = new Point(r.getSize().width + p1.x -1, r.getSize().height +p1.y -1);
    // Find boundary first: the parent's area, in glass pane coordinates.
    Point pl = getLocation(compToResize.getParent());
    Rect resized = new Rect(p1, p2, pl.x, pl.y,
    pl.x + compToResize.getParent().getWidth() - 1, pl.y + compToResize.getParent().getHeight() - 1);
    int dx = newp.x - oldp.x;
    int dy = newp.y - oldp.y;

    // Each handle moves only the edges it touches; corner handles change one x edge and one y
    // edge.
    switch (this.resizeHandle) {
      case DesignableObject.SE_HANDLE: // bottom-right
        resized.sp2x(p2.x + dx);
        resized.sp2y(p2.y + dy);
        break;
      case DesignableObject.SW_HANDLE: // bottom-left
        resized.sp1x(p1.x + dx);
        resized.sp2y(p2.y + dy);
        break;
      case DesignableObject.NE_HANDLE: // top-right
        resized.sp2x(p2.x + dx);
        resized.sp1y(p1.y + dy);
        break;
      case DesignableObject.NW_HANDLE: // top-left
        resized.sp1x(p1.x + dx);
        resized.sp1y(p1.y + dy);
        break;
      case DesignableObject.S_HANDLE: // bottom
        resized.sp2y(p2.y + dy);
        break;
      case DesignableObject.N_HANDLE: // top
        resized.sp1y(p1.y + dy);
        break;
      case DesignableObject.E_HANDLE: // right
        resized.sp2x(p2.x + dx);
        break;
      case DesignableObject.W_HANDLE: // left
        resized.sp1x(p1.x + dx);
        break;
    }
    return resized.toRect();
  }

  Container getRootContainer() {
    // The root node's own component; its location is what turns glass-pane points into
    // root-relative points.
    return (Container)this.getModel().getRoot().getComponent().getWrapper().getComponent();
  }

  /**
   * Component initialization.
   */
  private void jbInit() throws Exception {
    // Markers are placed by explicit setLocation and setSize calls, so the pane uses no layout
    // manager that would move them.
    setDoubleBuffered(true);
    // Each adapter forwards its events to the matching this_ method below.
    this.addComponentListener(new DesignerGlassPane_this_componentAdapter(this));
    setLayout(null);
    this.addFocusListener(new DesignerGlassPane_this_focusAdapter(this));
    this.addKeyListener(new DesignerGlassPane_this_keyAdapter(this));
    this.addMouseListener(new DesignerGlassPane_this_mouseAdapter(this));
    this.addMouseMotionListener(new DesignerGlassPane_this_mouseMotionAdapter(this));
  }

  protected void paintComponent(Graphics g) {
    // Draws nothing extra unless a drag is in progress with both points known.
    super.paintComponent(g);
    g.setColor(this.getParent().getBackground());
    Rectangle r = getCurrentRect();
    if(r == null)
      return;
    if(bDragging) {
      // New-component outline in black, rubber band in red.
      if(this.bReadyToAddNew) { // Adding a component.
        g.setColor(Color.black);
        g.drawRect(r.x, r.y, r.width, r.height);
      } else
        if(this.bReadyToMultiSelect) { // Selecting multiple components.
          g.setColor(Color.red);
          g.drawRect(r.x, r.y, r.width, r.height);
        } else
        if(this.bReadyToMoveSelectedComponents) { // Moving components that are selected.
          // The first loop shrinks dx and dy so that no selected component with bounds leaves its
          // parent. This is the same clamp as moveSelectedComponents, so the preview matches the
          // final move. With r.x = 5 and dx = -20, dx becomes -5.
          UIModelSelection s = this.getModel().getSelection();

          // Need to check screen boundaries.
          int dx = newp.x - oldp.x;
          int dy = newp.y - oldp.y;

          for(int i = 0; i < s.getSelectedItemCount() ; i++) {
            UIModelNode n = s.getSelectedNode(i);
            if (n.getComponent().getWrapper().hasProperty("bounds")) {
            r = (Rectangle) n.getComponent().getWrapper().getProperty("bounds");
            Dimension sizeOfParent = ((Component)n.getComponent().getWrapper().getComponent()).getParent().getSize();
            // Screen boundary check on dx.
            if (dx < 0) {
              if (r.x + dx < 0)
                dx = -r.x;
            }
            else {
              // Room to the right is the parent's width minus the right edge: width 200, r.x 150
              // and width 40 leave 10.
              if (dx > sizeOfParent.width - (r.x + r.width))
                dx = sizeOfParent.width - (r.x + r.width);
            }

            // Screen boundary check on dy.
            if (dy < 0) {
              if (r.y + dy < 0)
                dy = -r.y;
            }
            else {
              if (sizeOfParent.height - (r.y + r.height) < dy)
                dy = sizeOfParent.height - (r.y + r.height);
            }
            }
          }
          // The second loop draws each component's current outline in green and its moved outline
          // in blue, both in glass-pane coordinates.
          for(int i = 0; i < s.getSelectedItemCount() ; i++) {
            UIModelNode n = s.getSelectedNode(i);
            if (n.getComponent().getWrapper().hasProperty("bounds")) {
              r = (Rectangle) n.getComponent().getWrapper().getProperty("bounds");
              // Get recte (offset to root node) relative to root's origin.
              r = new Rectangle(getLocation( (Component) n.getComponent().
                  getWrapper().getComponent()),
                                ( (Component) n.getComponent().getWrapper().
                                 getComponent()).getSize());
              g.setColor(Color.green);
              g.drawRect(r.x, r.y, r.width, r.height);
              r.x += dx;
              r.y += dy;
              g.setColor(Color.blue);
              g.drawRect(r.x, r.y, r.width, r.height);

              // For the first selected node only, the moved rectangle is shifted back by its
              // parent's location and reported in the status bar.
              if (i == 0) {
                r.translate( -( (Component) n.getComponent().getWrapper().
                               getComponent()).getParent().getLocation().x,
                            -( (Component) n.getComponent().getWrapper().
                              getComponent()).getParent().getLocation().y);
                String msg = "(" + r.x + ", " + r.y + ") " + r.width + " x " +
                    r.height;
                getBrowser().getStatusBar().setMessage(msg);
              }
            }
          }
        } else if(this.bReadyToResize) {
          // Original bounds in green and clamped preview in blue.
          Rectangle r2 = this.getResizingRect();
          Rectangle r2old = this.resizingCompOriginalRect;
          g.setColor(Color.green);
          g.drawRect(r2old.x, r2old.y, r2old.width, r2old.height);
          g.setColor(Color.blue);
          g.drawRect(r2.x, r2.y, r2.width, r2.height);
        }
    }
  }

  /**
   * This method is to figure out what component the cursor is in, and if it is selected.
   * @param e MouseEvent
   */
  void this_mouseMoved(MouseEvent e) {
    // Runs on hover only; during a drag the flags set at press must stay as they are.
    if(this.getModel() == null)
      return;
    if(this.getModel().getRoot() == null)
      return;
    if(bDragging)
      return;
    // A resize stays armed only while the pointer is over a handle of the selected component.
    bReadyToResize = false;
    Component c = getDesignComponentAt(e.getPoint());
    if(c == null) {
      setCursor(Cursor.getDefaultCursor());
      return;
    }
    // In add mode, checks whether the palette's selected type may go into the component under the
    // pointer. It sets the cursor and bBannedToAddNew, which mousePressed reads later. The parent
    // type must be a container, and the first rule that matches rejects the drop.
    if (!bSelectionMode) {
      // For displaying message in statusBar only. I need to get parent model's first.
      UIModelNode parentNode = UIModelNodeHelper.findNode(getModel().getRoot(), c);
      if (parentNode == null)
        return;
      String puidclass = parentNode.getComponent().getType();
      UIBrowser b = getBrowser();

      // Get current location
      Point p = e.getPoint();
      String msg = "(" + p.x + ", " + p.y + ")";
      String cuidclass = getBrowser().getComponentPalette().getSelectedItem().
          getComponentType();
      boolean bOK = true;
      p.translate( -getRootContainer().getLocation().x, -getRootContainer().getLocation().y);
      if (ComponentWrapper.isContainer(puidclass)) {
        // Example: a ScrollPane that already holds one child refuses any further component.
        if (puidclass.equals("ScrollPane") && parentNode.getChildCount() == 1) {
          bOK = false;
          msg = " Scroll Pane component can have only one component!.";
        }
        else
        if (puidclass.equals("Table") && !cuidclass.equals("TableColumn")) {
          // Only table column can be added to a table.
          bOK = false;
          msg = " You can only add a TableColumn to a Table!";
        }
        else
        if (!puidclass.equals("Table") && cuidclass.equals("TableColumn")) {
          // Table column can only be added to a table.
          msg = " You can only add a TableColumn to a Table!";
          bOK = false;
        }
        else
        if (puidclass.equals("TabPanel") && !cuidclass.equals("Panel")) {
          // You can only add a Panel to a TabPanel.
          bOK = false;
          msg = " You can only add a Panel to a TabPanel!";
        }
        else
        if (puidclass.equals("RadioGroup") && !cuidclass.equals("RadioButton")) {
          // You can add radio buttons to a group only.
          bOK = false;
          msg = " You can only add a RadioButton to a RadioGroup!";
        }
        else
        if (!puidclass.equals("ScrollPane") && cuidclass.equals("Table")) {
          // Table can be placed inside scroll pane only.
          bOK = false;
          msg = " You can add a Table only to a ScrollPane!";
        }
      }
      else {
        bOK = false;
        msg = " You cannot add component here!";
      }
      b.getStatusBar().setMessage(msg);
      if (bOK) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        this.bBannedToAddNew = false;
      }
      else {
        try {
          // If this named system cursor is unavailable, the exception is ignored and the cursor
          // stays as it was, but adding is still banned.
          this.setCursor(Cursor.getSystemCustomCursor("Invalid.32x32"));
        }catch(Exception ex) {}
        this.bBannedToAddNew = true;
      }
      return;
    }

    // Hovering over the root background shows no move or resize cursor.
    if(c == getRootContainer()) {
      setCursor(Cursor.getDefaultCursor());
      return;
    }

    // Continue with the node's own component, so handles and the original rectangle refer to the
    // node and not to an inner part.
    UIModelNode n = findNode(c);
    c = (Component)n.getComponent().getWrapper().getComponent();

    // With more than one node selected there are no handles, only a move cursor over selected
    // nodes.
    if(this.getModel().getSelection().getSelectedItemCount() > 1) {
      if(this.getModel().getSelection().isSelected(n))
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
      else
        setCursor(Cursor.getDefaultCursor());
    } else
    if(this.getModel().getSelection().isSelected(n)) { // Only one selected component.
      // If there is a component here, get a resize-handle.
      if (n.getComponent().getWrapper().hasProperty("bounds")) {
        // Finds the marker child of this pane under the pointer, then turns the point into
        // marker-local coordinates for checkCursorType.
        Component c2 = getComponentAt(e.getPoint());
        if (c2 instanceof DesignableObject) {
          Point p = new Point(e.getPoint());
          c2 = getComponentAt(p);
          DesignableObject o = (DesignableObject)c2;
          p.x -= o.getLocation().x;
          p.y -= o.getLocation().y;
          this.resizeHandle = o.checkCursorType(p);
          // A resize is armed only for a non-zero handle; compToResize is reset first so that a
          // stale target can't remain.
          compToResize = null;
          bReadyToResize = this.resizeHandle > 0;

          if(!bReadyToResize) {
            if(c != getRootContainer())
              setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            else
              setCursor(Cursor.getDefaultCursor());
          }
          else {
            // The original rectangle is kept in glass-pane coordinates, the space getResizingRect
            // and paintComponent work in.
            this.compToResize = c;
            this.resizingCompOriginalRect = new Rectangle(getLocation(c), c.getSize());

          }
        }
      }
    } else { // Not selected here.
      setCursor(Cursor.getDefaultCursor());
    }
  }

  public void selectionChanged(UIComponentPaletteItem item) {
    // A null palette item means selection mode; any item means add mode.
    bSelectionMode = item == null;
  }

  void setModel(UIModel model) {
    // Detaches from the old model, its selection and the palette before attaching to the new ones,
    // so events are never delivered twice.
    UIBrowser b = getBrowser();
    if(this.model != null) {
      this.model.removeUIModelListener(this);
      this.model.getSelection().removeUIModelSelectionListener(this);
      b.getComponentPalette().removeUIComponentPaletteListener(this);
    }
    this.model = model;
    if(this.model == null)
      return;
    this.model.addUIModelListener(this);
    this.model.getSelection().addUIModelSelectionListener(this);

    if(b != null)
    {
      b.getComponentPalette().addUIComponentPaletteListener(this);
      // Mode is synced with whatever the palette already has selected.
      bSelectionMode = b.getComponentPalette().getSelectedItem() == null;
    }
  }

  void this_mouseClicked(MouseEvent e) {
  }

  void this_mousePressed(MouseEvent e) {
    // Takes focus so that Escape, Delete and the arrow keys reach this_keyPressed.
    this.requestFocus();

    // If the right mouse button is pushed, check if there is anything nearby and select.
    if (javax.swing.SwingUtilities.isRightMouseButton(e)) {
       if(javax.swing.SwingUtilities.isLeftMouseButton(e))
         return; // If the left is down too, don't take any action. Don't select neither.
      // A right press selects the node under the pointer unless it is already selected, since the
      // context menu on release needs it selected. A press on the root background selects the
      // root.
      if(bSelectionMode && !bPressed) {
        if(e.isPopupTrigger() || e.getClickCount() == 1) {
          Component c = getDesignComponentAt(e.getPoint());
          if(c == null)
            return;
          if(c == getRootContainer()) {
            getModel().getSelection().clear();
            getModel().getSelection().add(getModel().getRoot());
            return;
          }
          UIModelNode n = findNode(c);
          if(n == null)
            return; // I don't want to trigger browser selection event here. Only layout component.
          if(getModel().getSelection().isSelected(n)) {
            return;
          }
          getModel().getSelection().clear();
          getModel().getSelection().add(n);
          return;
        }
      }
      return;
    }
    // Start tracking mouse movement only if the left button is pushed.
    if(!SwingUtilities.isLeftMouseButton(e))
      return;
    // bPressed gates mouseDragged and mouseReleased; oldp anchors every rectangle and delta of
    // this gesture.
    bPressed = true;
    oldp = e.getPoint();
    Component c = getDesignComponentAt(oldp);
    if(bSelectionMode) {
      if(c == null)
        return;
      // A handle armed during hover turns this press into a resize; bReadyToResize stays set from
      // mouseMoved.
      if(this.bReadyToResize) {
        bReadyToDrag = true;
      }
      else {
        UIModelNode n = findNode(c);
        if(n != null) {
          if(c != getRootContainer()) {
            // An unselected node without modifiers replaces the selection and arms a move. Shift
            // or Ctrl adds it without a drag. Ctrl on a selected node removes it, and a plain
            // press on a selected node arms a move of the whole selection.
            boolean bShift = e.isShiftDown();
            boolean bCtrl = e.isControlDown();
            // Remove the root node from selection.
            if(getModel().getSelection().isSelected(getModel().getRoot()))
              getModel().getSelection().remove(getModel().getRoot());

            if(!getModel().getSelection().isSelected(n)) {
              if(!bShift && !bCtrl) {
                getModel().getSelection().clear();
                getModel().getSelection().add(n);
                bReadyToMoveSelectedComponents = true;
                bReadyToDrag = true;
              } else {
                getModel().getSelection().add(n);
              }
            } else {
              if(bCtrl)
                getModel().getSelection().remove(n);
              else {
                bReadyToMoveSelectedComponents = true;
                bReadyToDrag = true;
              }
            }
          } else {
            // A press on the root background selects the root and arms a rubber-band selection.
            getModel().getSelection().clear();
            getModel().getSelection().add(getModel().getRoot());
            bReadyToMultiSelect = true;
            bReadyToDrag = true;
          }
        }
      }
    } else {
      if(c == null)
        return;
      // bPressed is cleared so that the drag and release for this press do nothing.
      if(this.bBannedToAddNew) {
        bPressed = false;
      }
      else {
        // Remember the location, draw a rectangle while it's being dragged.
        getModel().getSelection().clear();
        bReadyToAddNew = true;
        bReadyToDrag = true;
      }
    }
    // The preview starts as a 0 x 0 rectangle at the press point.
    newp = oldp;
    this.repaint();
  }

  void this_mouseReleased(MouseEvent e) {
    if (javax.swing.SwingUtilities.isRightMouseButton(e)) {
      // Right release opens the model's context menu for the node under the pointer, but only if
      // it is selected. The point is also stored in that component's own coordinates through
      // setLastPopupPoint.
      if(e.isPopupTrigger() || e.getClickCount() == 1) {
          Point p = new Point(e.getPoint());
          Component c = getDesignComponentAt(p);
          if(c == null)
            return;
          UIModelNode n = findNode(c);
          if(n == null)
            return; // I don't want to trigger browser selection event here. Only layout component.
          if(!getModel().getSelection().isSelected(n)) {
            return;
          }
          Component selectedComponent = null;
          JPopupMenu menu = getModel().getContextMenuForSelectedNodes(n);
          if(n.getComponent().getWrapper().getComponent() instanceof Component)
            selectedComponent = (Component)n.getComponent().getWrapper().getComponent();
          if(menu != null) {
            if(selectedComponent != null) {
              Point p2 = SwingUtilities.convertPoint(this, p, selectedComponent);
              getModel().setLastPopupPoint(p2);
            }
            menu.show(this, p.x, p.y);
          }
          return;
      }
      return;
    }
    // Only a left press accepted by mousePressed has a gesture to finish.
    if(!bPressed)
      return;
    boolean bShift = e.isShiftDown();
    // The rectangle is taken before the points and flags are reset below.
    Rectangle r = getCurrentRect();
    bPressed = false;
    // Escape set bCancelled, and then nothing is applied; the state is still reset.
    if(!bCancelled) {
      if(bDragging) {
        if(this.bReadyToMultiSelect) {
          // Selects each root-level component that lies fully in the band, with scrolling to the
          // view turned off while they are added. If none is found, the root is selected again.
          Component[] comps = findComponentsInRect(r);
          if(comps.length != 0) {
            boolean bFirst = true;
            UIModelSelection sel = getModel().getSelection();
            UIModelNode rootNode = getModel().getRoot();
            UIModelNode n;
            ContentView.setScrollToView(false);
            for(int i = 0; i < comps.length; i++) {
              n = UIModelNodeHelper.findNode(rootNode,
                                                         comps[i]);
              if(n != null) {
                if(bFirst) {
                  sel.remove(n);
                  bFirst = false;
                }
                sel.add(n);
              }
            }
            ContentView.setScrollToView(true);
          }
          else {
            getModel().getSelection().add(getModel().getRoot());
          }
        }
        else
        if(this.bReadyToAddNew) {
          // The parent comes from the press point, climbed to a container by findContainer. The
          // new component gets the rectangle in glass-pane coordinates. Holding Shift keeps the
          // palette item for further additions.
          Component parentComp = getDesignComponentAt(oldp);
          parentComp = findContainer(parentComp);
          dp.add(parentComp, r);
          if(!bShift)
            getBrowser().getComponentPalette().clearSelection();
        }
        else
        if(this.bReadyToMoveSelectedComponents) {
          // The delta from press to release is applied; changed() then rebuilds the markers that
          // the drag start removed.
          moveSelectedComponents(newp.x - oldp.x, newp.y - oldp.y);
          changed();
        }
        else
        if(this.bReadyToResize) {
          resizeComponent();
        }
      }
      else
      if(this.bReadyToMultiSelect) {
        // A click without a drag: the background click reselects the root, and add mode places a
        // component with the 0 x 0 rectangle at the press point.
        getModel().getSelection().add(getModel().getRoot());
      }
      else
      if(this.bReadyToAddNew) {
        Component parentComp = getDesignComponentAt(oldp);
        parentComp = findContainer(parentComp);
        dp.add(parentComp, r);
        if(!bShift)
          getBrowser().getComponentPalette().clearSelection();
      }
      else
      if(this.bReadyToMoveSelectedComponents) {
      }
      else
      if(this.bReadyToResize) {

      }
    }
    // Every gesture field goes back to idle, so the next press starts clean whatever happened.
    bCancelled = false;
    this.revalidate();
    oldp = newp = null;
    bDragging = bReadyToDrag = bReadyToAddNew = bReadyToMoveSelectedComponents = bReadyToMultiSelect = bReadyToResize = false;
    this.resizeHandle = 0;
    this.resizingCompOriginalRect = null;
    compToResize = null;
    repaint();
  }

  /**
   * Moves every selected component with bounds by one shared delta, clamped first so that none
   * leaves its parent; bounds are parent-relative. With r.x = 5 and dx = -20 the delta becomes -5
   * for all. One PropertySetAction records every change, so a single undo reverts them.
   */
  void moveSelectedComponents(int dx, int dy) {
    Rectangle r = null;
    UIModelSelection s = this.getModel().getSelection();
    // Screen boundary check. The move is limited so that no component leaves its parent.
    for(int i = 0; i < s.getSelectedItemCount() ; i++) {
      UIModelNode n = s.getSelectedNode(i);
      ComponentWrapper cw = n.getComponent().getWrapper();
      if (cw.hasProperty("bounds")) {
        r = (Rectangle)cw.getProperty("bounds");
        Dimension sizeOfParent = (( (Component)cw.getComponent()).getParent().getSize() );
          // Screen boundary check on dx.
          if (dx < 0) {
            if (r.x + dx < 0)
              dx = -r.x;
          }
          else {
            if (dx > sizeOfParent.width - (r.x + r.width))
              dx = sizeOfParent.width - (r.x + r.width);
          }

          // Screen boundary check on dy.
          if (dy < 0) {
            if (r.y + dy < 0)
              dy = -r.y;
          }
          else {
            if (sizeOfParent.height - (r.y + r.height) < dy)
              dy = sizeOfParent.height - (r.y + r.height);
          }
      }
    }
    ArrayList list = new ArrayList(s.getSelectedItemCount());
    for(int i = 0; i < s.getSelectedItemCount() ; i++) {
      UIModelNode n = s.getSelectedNode(i);
      if (n.getComponent().getWrapper().hasProperty("bounds")) {
        r = (Rectangle) n.getComponent().getWrapper().getProperty("bounds");
        // The old bounds object is left untouched so the undo entry keeps the value from before
        // the move.
        Rectangle r2 = new Rectangle(r);
        r2.x += dx;
        r2.y += dy;

        // Now set property to the component ...
        n.getComponent().getWrapper().setProperty("bounds", r2);

        PropertyChangeInfo pci = new PropertyChangeInfo(n.getComponent(),
            "bounds", r, r2);
        list.add(pci);
      }
    }
    // No undo entry is added when no selected node has bounds.
    if(list.size() > 0) {
      UIModel model = getModel();
      PropertySetAction psa = new PropertySetAction(list);
      model.addUndoableAction(psa);
    }
  }

  /**
   * Applies the same handle arithmetic as getResizingRect, but to the "bounds" property in parent
   * coordinates, limited to 0..parent size - 1. Only the drag delta is used, so the result matches
   * the glass-pane preview. Records one undo entry.
   */
  void resizeComponent() {
    // Exact lookup only; if the target isn't a model node, nothing changes.
    UIModelNode n = UIModelNodeHelper.findNode(getModel().getRoot(), this.compToResize);
    if(n == null)
      return;
    UIComponent c = n.getComponent();
    Rectangle r = (Rectangle)c.getWrapper().getProperty("bounds");
    Point p1 = r.getLocation();
    Point p2 = new Point(r.getSize().width + p1.x -1, r.getSize().height +p1.y -1);
    // Find boundary first: the parent's area.
    Rect resized = new Rect(p1, p2, 0, 0,
    compToResize.getParent().getWidth() - 1, compToResize.getParent().getHeight() - 1);
    int dx = newp.x - oldp.x;
    int dy = newp.y - oldp.y;

    switch (this.resizeHandle) {
      case DesignableObject.SE_HANDLE: // bottom-right
        resized.sp2x(p2.x + dx);
        resized.sp2y(p2.y + dy);
        break;
      case DesignableObject.SW_HANDLE: // bottom-left
        resized.sp1x(p1.x + dx);
        resized.sp2y(p2.y + dy);
        break;
      case DesignableObject.NE_HANDLE: // top-right
        resized.sp2x(p2.x + dx);
        resized.sp1y(p1.y + dy);
        break;
      case DesignableObject.NW_HANDLE: // top-left
        resized.sp1x(p1.x + dx);
        resized.sp1y(p1.y + dy);
        break;
      case DesignableObject.S_HANDLE: // bottom
        resized.sp2y(p2.y + dy);
        break;
      case DesignableObject.N_HANDLE: // top
        resized.sp1y(p1.y + dy);
        break;
      case DesignableObject.E_HANDLE: // right
        resized.sp2x(p2.x + dx);
        break;
      case DesignableObject.W_HANDLE: // left
        resized.sp1x(p1.x + dx);
        break;
    }
    Rectangle newBounds = resized.toRect();
    c.getWrapper().setProperty("bounds", newBounds);
    PropertyChangeInfo pci = new PropertyChangeInfo(c, "bounds", r, newBounds);
    ArrayList list = new ArrayList(1);
    list.add(pci);
    PropertySetAction psa = new PropertySetAction(list);
    UIModel model = n.getModel();
    model.addUndoableAction(psa);
  }

  void this_keyPressed(KeyEvent e) {
    boolean bShift = e.isShiftDown();
    // Escape marks a gesture under way as cancelled and puts back what drag start removed: the
    // root selection, or the markers through changed().
    if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      // A release is cancelled only while a button is down; otherwise there is no gesture for
      // Escape to cancel.
      bCancelled = bPressed;
      if(bDragging) {
        if(this.bReadyToMultiSelect)
          getModel().getSelection().add(getModel().getRoot());
        else
        if(this.bReadyToAddNew)
          getModel().getSelection().add(getModel().getRoot());
        else
        if(this.bReadyToMoveSelectedComponents) {
          changed();
        }
        else
        if(this.bReadyToResize) {
          changed();
        }
      }
      else
      if(this.bReadyToMultiSelect)
        getModel().getSelection().add(getModel().getRoot());
      else
      if(this.bReadyToAddNew)
        getModel().getSelection().add(getModel().getRoot());
      else
      if(this.bReadyToMoveSelectedComponents) {
        changed();
      }
      else
      if(this.bReadyToResize) {
        changed();
      }

      // cancelled. Clear all flags.
      this.revalidate();
      oldp = newp = null;
      bDragging = bReadyToDrag = bReadyToAddNew = false;
      bReadyToMoveSelectedComponents = bReadyToMultiSelect = bReadyToResize = false;
      resizeHandle = 0;
      resizingCompOriginalRect = null;
      compToResize = null;
      this.repaint();
      e.consume();
    }
    // Delete it if it's a delete key.
    else
    if(e.getKeyCode() == KeyEvent.VK_DELETE) {
      // The model removes every selected node.
      getModel().removeSelectedNodes();
      e.consume();
    }
    // Move the selected components by arrow keys.
    else
    if (e.getKeyCode() == KeyEvent.VK_UP) {
      // Arrow keys move by 5 pixels, or by 1 with Shift, through the same clamped move and undo
      // path as dragging.
      moveSelectedComponents(0, -1 * (bShift?1:5));
      e.consume();
    } else
      if (e.getKeyCode() == KeyEvent.VK_DOWN) {
        moveSelectedComponents(0, 1 * (bShift?1:5));
        e.consume();
      } else
        if (e.getKeyCode() == KeyEvent.VK_LEFT) {
          moveSelectedComponents(-1 * (bShift?1:5), 0);
          e.consume();
        } else
          if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
            moveSelectedComponents(1 * (bShift?1:5), 0);
            e.consume();
          }
  }

  void this_keyReleased(KeyEvent e) {
  }

  void this_focusLost(FocusEvent e) {
  }

  void this_focusGained(FocusEvent e) {
  }

  void this_mouseDragged(MouseEvent e) {
    // Drags without an accepted left press are ignored.
    if(!bPressed)
      return;
    if(!bDragging) {
      if(this.bReadyToDrag) {
          // Enter dragging mode.
          bDragging = true;

          // Entering drag mode clears the selection for a rubber band or an add. Release or Escape
          // later selects the root again.
          if(this.bReadyToMultiSelect)
            getModel().getSelection().clear();
          else
          if(this.bReadyToAddNew)
            getModel().getSelection().clear();
          else
          if(this.bReadyToMoveSelectedComponents) {
            // Remove root because it's going to be in wrong location while moving & repainting
            getModel().getSelection().remove(getModel().getRoot());

            // Remove the selection markers, they would otherwise be painted over while moving.
            this.removeAll();

            // Hashtable must be all cleared to start over. Once the move ends, everything is reset.
            selectedObjects.clear();
          }
          else
          if(this.bReadyToResize) {

          }
        }
    }
    else { // Already in dragging.

      // Status text is root-relative: the glass-pane rectangle is shifted by the root container's
      // location.
      String msg = null;
      if(this.bReadyToMultiSelect) {
        Rectangle r = getCurrentRect();
        r.translate(-getRootContainer().getLocation().x, -getRootContainer().getLocation().y);
        msg = "(" + r.x + ", " + r.y + ") " + r.width + " x " + r.height;
      }
      else
      if(this.bReadyToAddNew) {
        Rectangle r = getCurrentRect();
        r.translate(-getRootContainer().getLocation().x, -getRootContainer().getLocation().y);
        msg = "(" + r.x + ", " + r.y + ") " + r.width + " x " + r.height;
      }
      else
      if(this.bReadyToMoveSelectedComponents) {
      }
      else
      if(this.bReadyToResize) {
        Rectangle r = getResizingRect();
        r.translate(-getRootContainer().getLocation().x, -getRootContainer().getLocation().y);
        msg = "(" + r.x + ", " + r.y + ") " + r.width + " x " + r.height;
      }
      if(msg != null)
        getBrowser().getStatusBar().setMessage(msg);
    }
    // The first drag event also records newp, because bDragging was just switched on above.
    if(this.bDragging) {
      this.newp = e.getPoint();
      this.repaint();
    }
  }

  public void setSelectionMode(boolean bSelectionMode) {
    // Lets the owner switch modes directly, apart from palette events.
    this.bSelectionMode = bSelectionMode;
  }

  public void setDp(DesignerPanel dp) {
    // Must be set before a release in add mode, which passes the new component to it.
    this.dp = dp;
  }

  /**
   * This handles resizing and making the rectangle redraw itself.
   */
  void this_componentResized(ComponentEvent e) {
    // Only resizes of this pane itself trigger changed(), which drops stale markers and adds
    // missing ones.
    Component c = e.getComponent();
    if(c == this) {
    changed();
    }
  }

  UIBrowser getBrowser() {
    // All status-bar messages and palette access go through the browser returned here.
    return UIBrowserHelper.getBrowser();
  }
}


/**
 * Forwards component resize events to this_componentResized.
 */
class DesignerGlassPane_this_componentAdapter
    extends java.awt.event.ComponentAdapter {
  private DesignerGlassPane adaptee;
  DesignerGlassPane_this_componentAdapter(DesignerGlassPane adaptee) {
    this.adaptee = adaptee;
  }
  public void componentResized(ComponentEvent e) {
    adaptee.this_componentResized(e);
  }
}


/**
 * Forwards focus events; both targets are empty.
 */
class DesignerGlassPane_this_focusAdapter
    extends java.awt.event.FocusAdapter {
  private DesignerGlassPane adaptee;
  DesignerGlassPane_this_focusAdapter(DesignerGlassPane adaptee) {
    this.adaptee = adaptee;
  }
  public void focusGained(FocusEvent e) {
    adaptee.this_focusGained(e);
  }
  public void focusLost(FocusEvent e) {
    adaptee.this_focusLost(e);
  }
}


/**
 * Forwards key events; only keyPressed has any effect.
 */
class DesignerGlassPane_this_keyAdapter
    extends java.awt.event.KeyAdapter {
  private DesignerGlassPane adaptee;
  DesignerGlassPane_this_keyAdapter(DesignerGlassPane adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent e) {
    adaptee.this_keyReleased(e);
  }
  public void keyPressed(KeyEvent e) {
    adaptee.this_keyPressed(e);
  }
}


/**
 * Forwards mouse button and enter/exit events to the glass pane.
 */
class DesignerGlassPane_this_mouseAdapter
    extends java.awt.event.MouseAdapter {
  private DesignerGlassPane adaptee;
  DesignerGlassPane_this_mouseAdapter(DesignerGlassPane adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e) {
    adaptee.this_mouseEntered(e);
  }
  public void mouseExited(MouseEvent e) {
    adaptee.this_mouseExited(e);
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.this_mouseClicked(e);
  }
  public void mousePressed(MouseEvent e) {
    adaptee.this_mousePressed(e);
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.this_mouseReleased(e);
  }
}


/**
 * Forwards motion events: hover goes to this_mouseMoved and drags to this_mouseDragged.
 */
class DesignerGlassPane_this_mouseMotionAdapter
    extends java.awt.event.MouseMotionAdapter {
  private DesignerGlassPane adaptee;
  DesignerGlassPane_this_mouseMotionAdapter(DesignerGlassPane adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseDragged(MouseEvent e) {
    adaptee.this_mouseDragged(e);
  }
  public void mouseMoved(MouseEvent e) {
    adaptee.this_mouseMoved(e);
  }
}
