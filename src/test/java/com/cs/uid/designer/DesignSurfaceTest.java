/*
 * Exercises the design surface end to end. Each test opens a new frame design, feeds synthetic
 * mouse and key events to the glass pane, the palette tiles, the tree and the menus, and then
 * reads back the model's nodes, their wrapped components' properties and the selection. Each step
 * runs inside edt, so events are handled synchronously on the event thread and assertions see
 * their effects at once. newFrame sets the shared field mf that every helper reads, so it must run
 * first in a test. In the expected values, a component placed by a click lands five pixels up and
 * left of the pointer; for example, a click at 50,50 gives 45,45.
 */
package com.cs.uid.designer;

import static com.cs.uid.designer.Fixture.*;
import static java.awt.event.InputEvent.*;
import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.cs.uid.designer.ide.palette.ComponentPaletteItem;
import com.cs.uid.designer.ide.property.PropertyTableModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.renderer.java.components.ComponentWrapper;

/**
 * The design surface: palette tiles and the glass pane driven by mouse and key events, the context
 * menu, the Edit menu and the tree.
 */
public class DesignSurfaceTest
{
	/**
	 * Set by newFrame; the helpers reach the active document, frame, palette and menus through it.
	 */
	private static MF mf;

	@Test
	public void paletteTileAddsANamedCaptionedComponentByClickOrDrag() throws Exception
	{
		newFrame();
		edt( () -> {
			// Escape reaches the glass pane before the tile is picked; the assertion checks that
			// the first click afterwards still adds.
			key( KeyEvent.VK_ESCAPE, 0 );
			tile( "Button" );
			// No movement between press and release, so drag sends no MOUSE_DRAGGED and the
			// component's size comes from the designer; the check below asks only that it is at
			// least the caption's preferred width.
			drag( 50, 50, 50, 50, 0 );
			assertNotNull( "the first click after Escape adds", node( "Button1" ) );
			ComponentWrapper b = node( "Button1" ).getComponent().getWrapper();
			assertEquals( "Button1", b.getProperty( "text" ) );
			assertEquals( 1, b.getProperty( "tabOrder" ) );
			assertEquals( new Point( 45, 45 ), bounds( "Button1" ).getLocation() );
			assertTrue( "caption shown whole", bounds( "Button1" ).width >= ( (Component) b.getComponent() ).getPreferredSize().width );
			assertEquals( "Button1 ", selection() );
			// Without Shift, the tool is dropped after one add.
			assertNull( "the tool is dropped", mf.componentPalette1.getSelectedItem() );
			tile( "Panel" );
			// With Shift held, dragging from 100,100 to 300,250 gives a 200 by 150 panel at 95,95,
			// and the tool stays picked.
			drag( 100, 100, 300, 250, SHIFT_DOWN_MASK );
			assertEquals( new Rectangle( 95, 95, 200, 150 ), bounds( "Panel1" ) );
			assertEquals( "Shift keeps the tool", "Panel", mf.componentPalette1.getSelectedItem().getComponentType() );
			// Calls the root pane's action for the Escape character directly instead of
			// dispatching a key event.
			mf.getRootPane().getActionForKeyStroke( KeyStroke.getKeyStroke( '\u001b' ) ).actionPerformed( null );
			assertNull( "Escape drops the tool", mf.componentPalette1.getSelectedItem() );
		} );
	}

	@Test
	public void addingIsRefusedWhereTheTypeDoesNotFitAndGoesThroughTreeAndTabPanel() throws Exception
	{
		newFrame();
		edt( () -> {
			tile( "Panel" );
			drag( 20, 20, 300, 200, 0 );
			tile( "TableColumn" );
			// A TableColumn dropped on a Panel is refused; the status bar says why and the panel
			// gets no child.
			drag( 100, 100, 100, 100, 0 );
			assertEquals( " You can only add a TableColumn to a Table!", mf.statusBar1.label.getText() );
			assertEquals( 0, node( "Panel1" ).getChildCount() );
			tile( "Label" );
			// Hover first, then release with button 1 over Panel1's row; with a tool picked, that
			// release adds the Label under the node.
			treeMouse( node( "Panel1" ), MOUSE_MOVED, 0, 0 );
			treeMouse( node( "Panel1" ), MOUSE_RELEASED, 0, 1 );
			assertSame( node( "Panel1" ), node( "Label1" ).getParent() );
			tile( "TabPanel" );
			drag( 400, 20, 700, 200, 0 );
			tile( "Panel" );
			drag( 500, 100, 500, 100, 0 );
			// Dropping into the tab panel leaves a TabPage as its first child, and the
			// JTabbedPane's first tab is titled TabPage1.
			UIModelNode page = node( "TabPanel1" ).getChild( 0 );
			assertEquals( "TabPage", page.getComponent().getType() );
			assertEquals( "TabPage1", ( (JTabbedPane) node( "TabPanel1" ).getComponent().getWrapper().getComponent() ).getTitleAt( 0 ) );
		} );
	}

	@Test
	public void clickShiftCtrlRubberBandAndTreeSelectAndTheViewsFollow() throws Exception
	{
		newFrame();
		edt( () -> {
			add( "Button", 50, 50 );
			add( "CheckBox", 50, 150 );
			add( "Panel", 400, 400 );
			clickAt( at( "Button1" ), 0 );
			assertEquals( "Button1 ", selection() );
			assertEquals( "Button1(Button)", mf.statusBar1.label.getText() );
			// Shift adds to the selection; the glass pane then holds one handle frame per selected
			// component, and the tree selects as many rows.
			clickAt( at( "CheckBox1" ), SHIFT_DOWN_MASK );
			assertEquals( "Button1 CheckBox1 ", selection() );
			assertEquals( "a handle frame per component", 2, gp().getComponentCount() );
			assertEquals( 2, tree().getSelectionCount() );
			// Ctrl toggles Button1 out of the selection.
			clickAt( at( "Button1" ), CTRL_DOWN_MASK );
			assertEquals( "CheckBox1 ", selection() );
			// A rubber band from 20,20 to 300,300 replaces the selection with the two components
			// inside it; Panel1 at 400,400 is outside.
			drag( 20, 20, 300, 300, 0 );
			assertEquals( "Button1 CheckBox1 ", selection() );
			// A tree selection drives the model's selection and the status bar just as a click
			// does.
			tree().setSelectionPath( path( node( "Panel1" ) ) );
			assertEquals( "Panel1 ", selection() );
			assertEquals( "Panel1(Panel)", mf.statusBar1.label.getText() );
		} );
	}

	@Test
	public void dragArrowKeysAndHandlesMoveAndResizeInsideTheParentOneUndoStepEach() throws Exception
	{
		newFrame();
		edt( () -> {
			tile( "Panel" );
			drag( 20, 20, 300, 200, 0 );
			add( "Button", 60, 60 );
			Rectangle r = bounds( "Button1" );
			// se becomes the button's lower-right corner in glass pane coordinates, moved 4 pixels
			// inward so the press lands on the resize handle.
			Point se = gp().getLocation( (Component) node( "Button1" ).getComponent().getWrapper().getComponent() );
			se.translate( r.width - 4, r.height - 4 );
			// The panel was drawn 280 by 180, so a resize toward 2000,2000 stops with the right
			// and bottom edges at 280 and 180 in the panel's coordinates.
			drag( se.x, se.y, 2000, 2000, 0 );
			assertEquals( "resized inside the parent", new Rectangle( r.x, r.y, 280 - r.x, 180 - r.y ), bounds( "Button1" ) );
			edit( mf.cmiUndo );
			assertEquals( r, bounds( "Button1" ) );
			// The handle is hovered, but the press comes at 400,400; the check shows that hovering
			// alone does not arm a resize.
			mouse( MOUSE_MOVED, se.x, se.y, 0, 0 );
			drag( 400, 400, 450, 450, 0 );
			assertEquals( "a handle hovered before arms no resize", r, bounds( "Button1" ) );
			Point p = at( "Button1" );
			drag( p.x, p.y, p.x + 20, p.y + 10, 0 );
			assertEquals( new Point( r.x + 20, r.y + 10 ), bounds( "Button1" ).getLocation() );
			p = at( "Button1" );
			// A move toward 2000,2000 stops where the button's far corner meets the panel's 280 by
			// 180 bounds.
			drag( p.x, p.y, 2000, 2000, 0 );
			assertEquals( "moved inside the parent", new Point( 280 - r.width, 180 - r.height ), bounds( "Button1" ).getLocation() );
			// As the expected 275 and 179 show, an arrow key alone moves 5 pixels, and with Shift
			// it moves 1 pixel.
			key( KeyEvent.VK_LEFT, 0 );
			key( KeyEvent.VK_UP, SHIFT_DOWN_MASK );
			assertEquals( new Point( 275 - r.width, 179 - r.height ), bounds( "Button1" ).getLocation() );
			// One undo reverts only the Shift+Up step, so each key press is its own undo step.
			edit( mf.cmiUndo );
			assertEquals( new Point( 275 - r.width, 180 - r.height ), bounds( "Button1" ).getLocation() );
		} );
	}

	@Test
	public void contextMenuAlignsMakesSameCentresAndDistributes() throws Exception
	{
		newFrame();
		edt( () -> {
			add( "Label", 40, 30 );
			add( "CheckBox", 100, 100 );
			add( "Button", 60, 300 );
			// The rubber band from 20,20 to 300,400 selects all three components.
			drag( 20, 20, 300, 400, 0 );
			// Right-clicking inside the selection keeps all three selected; after the align, all
			// three share CheckBox1's left edge.
			right( at( "CheckBox1" ) );
			cmi( model().cmiAlignLeftEdges );
			Rectangle lead = bounds( "CheckBox1" );
			assertEquals( lead.x, bounds( "Label1" ).x );
			assertEquals( lead.x, bounds( "Button1" ).x );
			right( at( "Button1" ) );
			cmi( model().cmiMakeSameWidth );
			assertEquals( bounds( "Button1" ).width, bounds( "Label1" ).width );
			assertEquals( bounds( "Button1" ).width, bounds( "CheckBox1" ).width );
			right( at( "Button1" ) );
			cmi( model().cmiCenterHorizontally );
			// After centring, Label1's x plus half its width, with integer halving, is 400.
			assertEquals( 400, bounds( "Label1" ).x + bounds( "Label1" ).width / 2 );
			right( at( "Button1" ) );
			cmi( model().cmiDistributeControlsEvenlyAsVertical );
			Rectangle a = bounds( "Label1" ), b = bounds( "CheckBox1" ), c = bounds( "Button1" );
			// The gaps between consecutive components, top to bottom, may differ by 1 to allow for
			// rounding.
			assertEquals( b.y - a.y - a.height, c.y - b.y - b.height, 1 );
		} );
	}

	@Test
	public void cutCopyPasteDeleteKeepNamesAndTabOrdersUnique() throws Exception
	{
		newFrame();
		edt( () -> {
			tile( "Panel" );
			drag( 20, 20, 300, 200, 0 );
			add( "Button", 50, 50 );
			add( "Button", 150, 50 );
			right( at( "Panel1" ) );
			cmi( model().cmiCopy );
			// Paste from the context menu uses the right-clicked point, moved five pixels up and
			// left, so 500,300 gives 495,295.
			right( new Point( 500, 300 ) );
			cmi( model().cmiPaste );
			UIModelNode p2 = model().getRoot().getChild( 1 );
			assertEquals( "pasted at the right-clicked point", new Point( 495, 295 ), bounds( p2.getComponent().getName() ).getLocation() );
			assertEquals( 2, p2.getChildCount() );
			// A click on empty surface first, so Edit > Paste has no point from the earlier
			// context menu and lands at 0,0.
			clickAt( new Point( 700, 550 ), 0 );
			edit( mf.cmiPaste );
			assertEquals( 3, model().getRoot().getChildCount() );
			assertEquals( "Edit > Paste takes no point from an earlier menu", new Point( 0, 0 ), bounds( model().getRoot().getChild( 2 ).getComponent().getName() ).getLocation() );
			HashSet names = new HashSet(), orders = new HashSet();
			// unique counts every node, the root included, and collects names and non-null tab
			// orders into sets, so any duplicate shrinks a set below the expected size.
			int n = unique( model().getRoot(), names, orders );
			assertEquals( "names unique", n, names.size() );
			assertEquals( "tab orders unique", 6, orders.size() );
			clickAt( at( "Button1" ), 0 );
			// Cut removes Button1; pasting with Panel1 selected puts it back under the panel with
			// its old name.
			edit( mf.cmiCut );
			assertNull( node( "Button1" ) );
			clickAt( at( "Panel1" ), 0 );
			edit( mf.cmiPaste );
			assertNotNull( "the cut button comes back", node( "Panel1" ).getChild( "Button1" ) );
			// After Delete, the selection falls back to the root, named this.
			key( KeyEvent.VK_DELETE, 0 );
			assertNull( node( "Button1" ) );
			assertEquals( "this ", selection() );
		} );
	}

	@Test
	public void undoRevertsAndRedoReappliesAddMovePropertyDeleteAndPaste() throws Exception
	{
		newFrame();
		edt( () -> {
			String[] states = new String[6];
			// Each state string captures names, bounds, text and nesting, so states[i] is the
			// design after step i, with states[0] before any step.
			states[0] = state( model().getRoot() );
			add( "Button", 50, 50 );
			states[1] = state( model().getRoot() );
			// Copied before the move so that the later Paste has content once Button1 has been
			// deleted.
			edit( mf.cmiCopy );
			key( KeyEvent.VK_RIGHT, 0 );
			states[2] = state( model().getRoot() );
			JTable t = propertyTable( mf.propertiesPanel1 );
			for ( int i = 0; i < t.getRowCount(); i++ )
				if ( "text".equals( t.getValueAt( i, 0 ).toString() ) )
					t.setValueAt( "Hello", i, 1 );
			states[3] = state( model().getRoot() );
			key( KeyEvent.VK_DELETE, 0 );
			states[4] = state( model().getRoot() );
			edit( mf.cmiPaste );
			states[5] = state( model().getRoot() );
			// labels[i - 1] is the undo label of step i: add, arrow move, text edit, Delete,
			// Paste.
			String[] labels = { "New Component", "Property Change (Button1.bounds)", "Property Change (Button1.text)", "Delete", "Paste" };
			// Undoes from the last step back, checking the menu label before each undo and the
			// restored state after it; the redo loop then replays forward with matching labels.
			for ( int i = 5; i > 0; i-- )
			{
				assertNotEquals( "each step changed the design", states[i - 1], states[i] );
				assertEquals( "Undo " + labels[i - 1], mf.cmiUndo.getText() );
				edit( mf.cmiUndo );
				assertEquals( states[i - 1], state( model().getRoot() ) );
			}
			for ( int i = 1; i < 6; i++ )
			{
				assertEquals( "Redo " + labels[i - 1], mf.cmiRedo.getText() );
				edit( mf.cmiRedo );
				assertEquals( states[i], state( model().getRoot() ) );
			}
		} );
	}

	@Test
	public void menuDesignerPutsAMenuBarAcrossTheFrameAndMenusInTheTree() throws Exception
	{
		newFrame();
		edt( () -> {
			// A right click on empty surface of a frame design shows the menu with its menu
			// submenu enabled.
			right( new Point( 400, 300 ) );
			assertTrue( model().cmiMenuSubMenu.isEnabled() );
			cmi( model().cmiInsertMainMenu );
			UIModelNode bar = model().getRoot().getChild( 0 );
			// Button 3 on the bar's row sends a right press and then a release, which opens the
			// context menu for that node before the next insert.
			treeMouse( bar, MOUSE_RELEASED, 0, 3 );
			cmi( model().cmiInsertMenu );
			treeMouse( bar.getChild( 0 ), MOUSE_RELEASED, 0, 3 );
			assertTrue( model().cmiInsertMenuItem.isEnabled() );
			cmi( model().cmiInsertMenuItem );
			treeMouse( bar.getChild( 0 ), MOUSE_RELEASED, 0, 3 );
			cmi( model().cmiInsertSeperator );
			assertEquals( "MenuItem", bar.getChild( 0 ).getChild( 0 ).getComponent().getType() );
			assertEquals( "MenuSeperator", bar.getChild( 0 ).getChild( 1 ).getComponent().getType() );
			assertNotNull( path( bar.getChild( 0 ).getChild( 1 ) ) );
			JMenuBar mb = (JMenuBar) bar.getComponent().getWrapper().getComponent();
			assertEquals( 1, mb.getMenuCount() );
			// The menu bar spans the frame's top edge, 800 wide and 24 high.
			assertEquals( new Rectangle( 0, 0, 800, 24 ), mb.getBounds() );
		} );
		edt( () -> mf.cmiNewDialog.doClick() );
		edt( () -> {
			right( new Point( 400, 300 ) );
			// The same right click on a dialog design leaves the menu submenu disabled.
			assertFalse( "no menu bar on a dialog", model().cmiMenuSubMenu.isEnabled() );
		} );
	}

	@Test
	public void tabOrderDialogMovesUpAndOkAppliesAsOneUndoStep() throws Exception
	{
		newFrame();
		edt( () -> {
			add( "Button", 50, 50 );
			add( "CheckBox", 50, 150 );
			add( "Button", 50, 250 );
			// doUpdateUI brings the menu items' enabled state up to date before Tab Order is
			// clicked.
			mf.doUpdateUI();
		} );
		// Tab Order opens a modal dialog, so it is queued with later and then found by its title.
		later( () -> mf.cmiTabOrder.doClick() );
		JDialog d = dialog( "Tab Order" );
		JList list = find( d, JList.class, null );
		edt( () -> {
			assertEquals( "1.Button1", list.getModel().getElementAt( 0 ).toString() );
			// Index 1 is CheckBox1; Up moves it to the first row.
			list.setSelectedIndex( 1 );
		} );
		click( d, "Up" );
		assertEquals( "1.CheckBox1", get( () -> list.getModel().getElementAt( 0 ).toString() ) );
		int[] changed = new int[ 2 ];
		edt( () -> {
			// Records the index range of the contentsChanged event so the redraw after the next
			// move can be checked.
			list.getModel().addListDataListener( new javax.swing.event.ListDataListener() {
				public void contentsChanged( javax.swing.event.ListDataEvent e ) { changed[ 0 ] = e.getIndex0(); changed[ 1 ] = e.getIndex1(); }
				public void intervalAdded( javax.swing.event.ListDataEvent e ) { }
				public void intervalRemoved( javax.swing.event.ListDataEvent e ) { }
			} );
			list.setSelectionInterval( 0, 1 );
		} );
		// Down on rows 0 and 1 turns CheckBox1, Button1, Button2 into Button2, CheckBox1, Button1;
		// the Up that follows moves the pair back, leaving CheckBox1 first and Button1 second for
		// OK to apply.
		click( d, "Down" );
		assertEquals( "the rows redrawn", "0-2", changed[ 0 ] + "-" + changed[ 1 ] );
		assertEquals( "1.Button2", get( () -> list.getModel().getElementAt( 0 ).toString() ) );
		click( d, "Up" );
		click( d, "OK" );
		edt( () -> {
			assertEquals( 2, node( "Button1" ).getComponent().getWrapper().getProperty( "tabOrder" ) );
			assertEquals( 1, node( "CheckBox1" ).getComponent().getWrapper().getProperty( "tabOrder" ) );
			// OK applied both tab orders as one step, so one undo restores Button1's 1.
			edit( mf.cmiUndo );
			assertEquals( 1, node( "Button1" ).getComponent().getWrapper().getProperty( "tabOrder" ) );
		} );
	}

	// ---- helpers

	private static void newFrame() throws Exception
	{
		mf = start();
		edt( () -> mf.cmiNewFrame.doClick() );
	}

	private static UIModel_Impl model()
	{
		return ( (DesignerDoc) mf.getActiveDocument() ).model;
	}

	private static DesignerGlassPane gp()
	{
		return ( (CF) mf.getActiveFrame() ).designPanel.designerGlassPane1;
	}

	private static JTree tree()
	{
		return ( (CF) mf.getActiveFrame() ).contentTree.tree;
	}

	private static UIModelNode node( String name )
	{
		return model().getRoot().getChild( name );
	}

	private static Rectangle bounds( String name )
	{
		// Bounds are relative to the parent, as the clamping checks show.
		return (Rectangle) node( name ).getComponent().getWrapper().getProperty( "bounds" );
	}

	/** The glass pane point at the middle of the component. */
	private static Point at( String name )
	{
		Component c = (Component) node( name ).getComponent().getWrapper().getComponent();
		// The component's location in the glass pane's coordinates, plus half its size, gives its
		// centre.
		Point p = gp().getLocation( c );
		p.translate( c.getWidth() / 2, c.getHeight() / 2 );
		return p;
	}

	private static String selection()
	{
		// Names in selection order, each followed by a space, for example "Button1 CheckBox1 ".
		String s = "";
		for ( int i = 0; i < model().getSelection().getSelectedItemCount(); i++ )
			s += model().getSelection().getSelectedNode( i ).getComponent().getName() + " ";
		return s;
	}

	/** Presses the palette tile of that name. */
	private static void tile( String name )
	{
		ComponentPaletteItem i = tileIn( mf.componentPalette1, name );
		// A left press at 5,5 inside the tile is what makes the tile the current tool.
		i.dispatchEvent( new MouseEvent( i, MOUSE_PRESSED, 0, BUTTON1_DOWN_MASK, 5, 5, 1, false, BUTTON1 ) );
	}

	private static ComponentPaletteItem tileIn( Container c, String name )
	{
		// Depth-first search that matches on component name and returns the first hit, or null.
		for ( Component k : c.getComponents() )
		{
			if ( k instanceof ComponentPaletteItem && name.equals( k.getName() ) )
				return (ComponentPaletteItem) k;
			ComponentPaletteItem i = k instanceof Container ? tileIn( (Container) k, name ) : null;
			if ( i != null )
				return i;
		}
		return null;
	}

	private static void mouse( int id, int x, int y, int mods, int button )
	{
		// Every surface event goes to the glass pane with a click count of 1.
		gp().dispatchEvent( new MouseEvent( gp(), id, 0, mods, x, y, 1, false, button ) );
	}

	/** Hover, left press, a drag when the points differ, release. */
	private static void drag( int x1, int y1, int x2, int y2, int mods )
	{
		mouse( MOUSE_MOVED, x1, y1, mods, 0 );
		mouse( MOUSE_PRESSED, x1, y1, mods | BUTTON1_DOWN_MASK, 1 );
		// A press and a release at the same point form a click, with no drag between them.
		if ( x1 != x2 || y1 != y2 )
			mouse( MOUSE_DRAGGED, x2, y2, mods | BUTTON1_DOWN_MASK, 0 );
		mouse( MOUSE_RELEASED, x2, y2, mods, 1 );
	}

	private static void clickAt( Point p, int mods )
	{
		drag( p.x, p.y, p.x, p.y, mods );
	}

	private static void add( String tile, int x, int y )
	{
		tile( tile );
		drag( x, y, x, y, 0 );
	}

	/** A right click, which selects and opens the context menu. */
	private static void right( Point p )
	{
		// The press carries BUTTON3_DOWN_MASK and the release carries no modifiers, as a real
		// right click would.
		mouse( MOUSE_PRESSED, p.x, p.y, BUTTON3_DOWN_MASK, 3 );
		mouse( MOUSE_RELEASED, p.x, p.y, 0, 3 );
	}

	private static void cmi( JMenuItem item )
	{
		item.doClick();
		// Hides the context menu so it does not stay showing into the next step.
		model().contextMenu.setVisible( false );
	}

	/** An Edit menu item, with its state as the open menu shows it. */
	private static void edit( JMenuItem item )
	{
		// Refreshes before the click so the item's enabled state matches the current design, and
		// again afterwards so later reads of the Undo and Redo labels are current.
		mf.doUpdateUI();
		item.doClick();
		mf.doUpdateUI();
	}

	private static void key( int code, int mods )
	{
		gp().dispatchEvent( new KeyEvent( gp(), KeyEvent.KEY_PRESSED, 0, mods, code, KeyEvent.CHAR_UNDEFINED ) );
	}

	private static TreePath path( UIModelNode n )
	{
		// Scans only the visible rows and compares user objects by identity, so a node in a
		// collapsed branch gives null.
		for ( int r = 0; r < tree().getRowCount(); r++ )
			if ( ( (DefaultMutableTreeNode) tree().getPathForRow( r ).getLastPathComponent() ).getUserObject() == n )
				return tree().getPathForRow( r );
		return null;
	}

	private static void treeMouse( UIModelNode n, int id, int mods, int button )
	{
		Rectangle b = tree().getPathBounds( path( n ) );
		// For a right click, a BUTTON3 press is sent first so that the given event completes it;
		// any other button sends only the given event.
		if ( button == 3 )
			tree().dispatchEvent( new MouseEvent( tree(), MOUSE_PRESSED, 0, BUTTON3_DOWN_MASK, b.x + 5, b.y + 5, 1, false, 3 ) );
		tree().dispatchEvent( new MouseEvent( tree(), id, 0, mods, b.x + 5, b.y + 5, 1, false, button ) );
	}

	private static JTable propertyTable( Container c )
	{
		for ( Component k : c.getComponents() )
		{
			// The inspector's table is the one whose model is a PropertyTableModel; the search is
			// depth-first.
			if ( k instanceof JTable && ( (JTable) k ).getModel() instanceof PropertyTableModel )
				return (JTable) k;
			JTable t = k instanceof Container ? propertyTable( (Container) k ) : null;
			if ( t != null )
				return t;
		}
		return null;
	}

	/** Counts the nodes, collecting their names and tab orders. */
	private static int unique( UIModelNode n, HashSet names, HashSet orders )
	{
		// Counts n itself as 1 and adds its descendants.
		names.add( n.getComponent().getName() );
		if ( n.getComponent().getWrapper().getProperty( "tabOrder" ) != null )
			orders.add( n.getComponent().getWrapper().getProperty( "tabOrder" ) );
		int count = 1;
		for ( int i = 0; i < n.getChildCount(); i++ )
			count += unique( n.getChild( i ), names, orders );
		return count;
	}

	private static String state( UIModelNode n )
	{
		ComponentWrapper w = n.getComponent().getWrapper();
		// Name, bounds as text and the text property, followed by the children's states in
		// parentheses, so both values and nesting show up in a comparison.
		String s = n.getComponent().getName() + w.getPropertyAsText( "bounds" ) + w.getProperty( "text" ) + "(";
		for ( int i = 0; i < n.getChildCount(); i++ )
			s += state( n.getChild( i ) );
		return s + ")";
	}
}
