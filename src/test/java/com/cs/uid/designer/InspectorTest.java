/*
 * Drives the property inspector, its Events table and the Bean Info, Imports, View Source and
 * Register New Bean dialogs, checking the model, the live components, undo and redo, and saved
 * files. Components are added by pressing a palette tile and then sending a move, press, drag and
 * release over the glass pane or a tree row; the new node is read back as the model's first
 * selected node. Cell edits go through the tables' own editors (editCellAt, then typed text and
 * Enter, or a combo box choice), so the inspector's commit path runs. Menu items that open modal
 * dialogs are queued with later, and the dialogs are found by title and driven on the event
 * thread.
 */
package com.cs.uid.designer;

import static com.cs.uid.designer.Fixture.*;
import static org.junit.Assert.*;

import com.cs.uid.designer.ide.bean.BeanInfo;
import com.cs.uid.designer.ide.palette.ComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.renderer.java.components.ComponentWrapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.KeyStroke;

import org.junit.Test;

public class InspectorTest
{
	@Test
	public void eachPropertyTypeIsEditedInItsCellTheSurfaceFollowsAndUndoRevertsIt() throws Exception
	{
		MF mf = start();
		edt( () -> mf.cmiNewFrame.doClick() );
		// Table is added by clicking the ScrollPane's tree row and TableColumn by clicking the
		// Table's row; the other components are dragged onto the surface.
		UIModelNode edit = add( "Edit", 20, 100 ), look = add( "LookupEdit", 20, 180 ), table = add( "Table", add( "ScrollPane", 200, 100 ) );
		UIModelNode col = add( "TableColumn", table ), b = add( "Button", 20, 20 );
		ComponentWrapper w = b.getComponent().getWrapper();
		JButton jb = (JButton) w.getComponent();
		// Ctrl+Enter calls the root pane's bound action; the loop then polls for up to 50 tries
		// 100 ms apart until the properties table owns focus.
		edt( () -> mf.getRootPane().getActionForKeyStroke( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK ) )
				.actionPerformed( new ActionEvent( mf, 0, "" ) ) );
		JTable t = table( 0 );
		for ( int i = 0; i < 50 && get( () -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() ) != t; i++ )
			Thread.sleep( 100 );
		assertSame( t, get( () -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() ) );

		edit( t, "text", "Hello" );
		edit( t, "enabled", "false" );
		edit( t, "tabOrder", "9" );
		// Bounds text is read in x,y,width,height order.
		edit( t, "bounds", "10,20,90,30" );
		assertEquals( "Hello", jb.getText() );
		assertFalse( jb.isEnabled() );
		assertEquals( 9, w.getProperty( "tabOrder" ) );
		assertEquals( new java.awt.Rectangle( 10, 20, 90, 30 ), jb.getBounds() );

		cell( t, "foreground" );
		// The color cell's editor is a button that opens a modal chooser, so it is clicked with
		// later.
		later( () -> ( (AbstractButton) t.getEditorComponent() ).doClick() );
		JDialog d = dialog( "Color" );
		edt( () -> find( d, JColorChooser.class, null ).setColor( Color.red ) );
		click( d, "OK" );
		cell( t, "font" );
		later( () -> ( (AbstractButton) t.getEditorComponent() ).doClick() );
		JDialog fd = dialog( "Font" );
		edt( () -> {
			// Picks Serif in the first combo box, then selects the index equal to Font.BOLD in the
			// combo box at index 1 of the same parent.
			find( fd, JComboBox.class, null ).setSelectedItem( "Serif" );
			( (JComboBox) find( fd, JComboBox.class, null ).getParent().getComponent( 1 ) ).setSelectedIndex( Font.BOLD );
		} );
		click( fd, "OK" );
		// Polls until the button's font shows the bold style.
		for ( int i = 0; i < 50 && jb.getFont().getStyle() != Font.BOLD; i++ )
			Thread.sleep( 100 );
		assertEquals( Color.red, jb.getForeground() );
		assertEquals( "Serif", jb.getFont().getFamily() );
		assertEquals( Font.BOLD, jb.getFont().getStyle() );
		int fr = row( t, "font" );
		// The font cell renders as family, style and size.
		assertEquals( "Serif,Bold,11", get( () -> ( (JLabel) t.prepareRenderer( t.getCellRenderer( fr, 1 ), fr, 1 ) ).getText() ) );

		// With the root selected, the size row sets the frame's size.
		select( doc().model.getRoot() );
		edit( t, "size", "400,300" );
		select( edit );
		edit( t, "format", "##/##" );
		select( look );
		edit( t, "dataSource", "countries" );
		select( col );
		edit( t, "format", "Date" );
		assertEquals( new java.awt.Dimension( 400, 300 ), ( (Component) doc().model.getRoot().getComponent().getWrapper().getComponent() ).getSize() );
		assertEquals( "##/##", edit.getComponent().getWrapper().getPropertyAsText( "format" ) );
		assertEquals( "countries", look.getComponent().getWrapper().getPropertyAsText( "dataSource" ) );
		assertEquals( "Date", col.getComponent().getWrapper().getPropertyAsText( "format" ) );

		assertEquals( "Undo Property Change (TableColumn1.format)", get( () -> { mf.doUpdateUI(); return mf.cmiUndo.getText(); } ) );
		// Ten undos, one for each of the ten property edits above, restore the first values, down
		// to the empty format.
		for ( int i = 0; i < 10; i++ )
			menu( mf.cmiUndo );
		assertEquals( "Button1", jb.getText() );
		assertTrue( jb.isEnabled() );
		assertEquals( "", edit.getComponent().getWrapper().getPropertyAsText( "format" ) );
	}

	@Test
	public void aMultiSelectionEditsItsSharedRowsTogetherAndADuplicateTabOrderIsRefused() throws Exception
	{
		MF mf = start();
		edt( () -> mf.cmiNewFrame.doClick() );
		UIModelNode b1 = add( "Button", 20, 20 ), b2 = add( "Button", 20, 80 ), l = add( "Label", 20, 140 );
		JTable t = table( 0 );
		// The Label was added last and so is selected, which makes this edit set its text to L.
		edit( t, "text", "L" );
		edt( () -> { cur().model.getSelection().add( b1 ); cur().model.getSelection().add( b2 ); } );
		int r = row( t, "text" );
		// The three texts differ, so the shared text row shows blank, and the tabOrder row is left
		// out for this selection.
		assertEquals( "", get( () -> ( (JLabel) t.prepareRenderer( t.getCellRenderer( r, 1 ), r, 1 ) ).getText() ) );
		assertEquals( -1, row( t, "tabOrder" ) );
		edit( t, "text", "Same" );
		assertEquals( "Same", b1.getComponent().getWrapper().getProperty( "text" ) );
		assertEquals( "Same", b2.getComponent().getWrapper().getProperty( "text" ) );
		// One undo reverts the shared edit on all three components, so the Label is back to L.
		menu( mf.cmiUndo );
		assertEquals( "Button1", b1.getComponent().getWrapper().getProperty( "text" ) );
		assertEquals( "Button2", b2.getComponent().getWrapper().getProperty( "text" ) );
		assertEquals( "L", l.getComponent().getWrapper().getProperty( "text" ) );

		edt( () -> cur().model.getSelection().remove( l ) );
		Object tab1 = b1.getComponent().getWrapper().getProperty( "tabOrder" ), tab2 = b2.getComponent().getWrapper().getProperty( "tabOrder" );
		// With only the two buttons selected the tabOrder row is shown; 7 is written to Button1
		// but refused for Button2, where it would repeat Button1's.
		edit( t, "tabOrder", "7" );
		assertEquals( 7, b1.getComponent().getWrapper().getProperty( "tabOrder" ) );
		assertEquals( tab2, b2.getComponent().getWrapper().getProperty( "tabOrder" ) );
		menu( mf.cmiUndo );
		assertEquals( tab1, b1.getComponent().getWrapper().getProperty( "tabOrder" ) );
	}

	@Test
	public void settingAHandlerBindsItAddsItsFunctionOpensTheScriptIsUndoableAndSaved() throws Exception
	{
		MF mf = start();
		edt( () -> mf.cmiNewFrame.doClick() );
		UIModelNode b = add( "Button", 40, 40 );
		JTable ev = table( 1 );
		// Starting to edit the empty handler cell proposes the name Button1_actionPerformed; Enter
		// accepts it.
		cell( ev, "actionPerformed" );
		edt( () -> {
			JTextField f = (JTextField) ev.getEditorComponent();
			assertEquals( "Button1_actionPerformed", f.getText() );
			f.postActionEvent();
		} );
		CF cf = get( () -> (CF) mf.getActiveFrame() );
		String fn = "function Button1_actionPerformed(event)";
		assertEquals( "Button1_actionPerformed", b.getComponent().getEvent( "actionPerformed" ).getHandlerName() );
		assertTrue( doc().model.getBehaviorScript().contains( fn ) );
		assertSame( cf.sourceEditor, cf.tabDesignSource.getSelectedComponent() );
		String text = cf.sourceEditor.editor.getText();
		// The caret sits 2 characters past the new function's opening brace.
		assertEquals( text.indexOf( "{", text.indexOf( fn ) ) + 2, (int) get( () -> cf.sourceEditor.editor.getCaretPosition() ) );

		// Undo clears the binding and removes the function; the empty-string prefix keeps contains
		// working if the script is null.
		menu( mf.cmiUndo );
		assertNull( b.getComponent().getEvent( "actionPerformed" ).getHandlerName() );
		assertFalse( ( "" + doc().model.getBehaviorScript() ).contains( fn ) );
		menu( mf.cmiRedo );
		// Redo restores the binding, which must then survive a save and reopen.
		saveAndReopen();
		UIModelNode b2 = doc().model.getRoot().getChild( 0 );
		assertEquals( "Button1_actionPerformed", b2.getComponent().getEvent( "actionPerformed" ).getHandlerName() );
		assertTrue( doc().model.getBehaviorScript().contains( fn ) );

		select( b2 );
		// A single space as the handler clears the binding and removes its function.
		edit( ev, "actionPerformed", " " );
		assertNull( b2.getComponent().getEvent( "actionPerformed" ).getHandlerName() );
		assertFalse( ( "" + doc().model.getBehaviorScript() ).contains( fn ) );
	}

	@Test
	public void viewSourceShowsTheDesignXmlReadOnly() throws Exception
	{
		MF mf = start();
		edt( () -> mf.cmiNewFrame.doClick() );
		add( "Button", 40, 40 );
		// View Source is modal, so open queues the click and waits for the dialog.
		JDialog d = open( mf.cmiViewSource, "View Source" );
		JTextArea ta = find( d, JTextArea.class, null );
		assertFalse( ta.isEditable() );
		assertTrue( ta.getText().startsWith( "<?xml" ) );
		assertTrue( ta.getText().contains( "Button1" ) );
		click( d, "Close" );
		assertFalse( d.isShowing() );
	}

	@Test
	public void importsAreAddedAndRemovedAndOkMarksTheDesignModified() throws Exception
	{
		MF mf = start();
		edt( () -> mf.cmiNewFrame.doClick() );
		JDialog d = open( mf.cmiImports, "Imports" );
		click( d, "Add" );
		JTable t = find( d, JTable.class, null );
		// Add inserts an empty row 0, whose path is typed into the editor; OK stores it.
		edt( () -> {
			t.editCellAt( 0, 0 );
			( (JTextField) t.getEditorComponent() ).setText( "lib/util.js" );
		} );
		click( d, "OK" );
		assertEquals( Arrays.asList( "lib/util.js" ), doc().model.getImports() );
		// Docs reads the framework's modified flag, which OK sets.
		assertTrue( com.cs.ui.mdi.Docs.isModified( doc() ) );

		JDialog d2 = open( mf.cmiImports, "Imports" );
		JTable t2 = find( d2, JTable.class, null );
		edt( () -> t2.setRowSelectionInterval( 0, 0 ) );
		click( d2, "Remove" );
		click( d2, "OK" );
		assertEquals( 0, doc().model.getImports().size() );
	}

	@Test
	public void beanInfoCancelLeavesItOkStoresItAndAnUnmappedPropertySurvivesSaveAndOpen() throws Exception
	{
		MF mf = start();
		// cmiNew is used here, not New Frame, so the active design has a Bean Info dialog.
		edt( () -> mf.cmiNew.doClick() );
		JDialog d = beanInfo();
		click( d, "Add" );
		JTable t = find( d, JTable.class, null );
		type( t, 0, 0, "color" );
		type( t, 0, 1, "String" );
		click( d, "OK" );
		BeanInfo bi = doc().model.getBeanInfo();
		assertEquals( "color", bi.getPropertyAt( 0 ).getName() );
		assertTrue( com.cs.ui.mdi.Docs.isModified( doc() ) );

		JDialog d2 = beanInfo();
		type( find( d2, JTable.class, null ), 0, 0, "colour" );
		// Cancel discards the edited name, so the stored property keeps color.
		click( d2, "Cancel" );
		assertEquals( "color", bi.getPropertyAt( 0 ).getName() );

		// The flag is cleared so the next OK's marking can be seen.
		edt( () -> cur().setModified( false ) );
		JDialog d3 = beanInfo();
		type( find( d3, JTable.class, null ), 0, 1, "Color" );
		click( d3, "OK" );
		assertEquals( "Color", bi.getPropertyAt( 0 ).getType() );
		assertTrue( com.cs.ui.mdi.Docs.isModified( doc() ) );

		saveAndReopen();
		// The property maps to nothing, and that null survives the save and reopen.
		assertNull( doc().model.getBeanInfo().getPropertyAt( 0 ).getMapsTo() );
		JDialog d4 = beanInfo();
		click( d4, "OK" );
		assertFalse( d4.isShowing() );
		JDialog d5 = beanInfo();
		edt( () -> find( d5, JTable.class, null ).setRowSelectionInterval( 0, 0 ) );
		click( d5, "Remove" );
		click( d5, "OK" );
		assertEquals( 0, doc().model.getBeanInfo().getPropertyCount() );

		JDialog d6 = beanInfo();
		// The dialog's second tab holds the events table.
		Container ev6 = (Container) find( d6, JTabbedPane.class, null ).getComponentAt( 1 );
		click( ev6, "Add" );
		type( find( ev6, JTable.class, null ), 0, 0, "e1" );
		click( d6, "OK" );
		File f = saveAndReopen();
		// Strips the event's name attribute from the saved file before reopening it, so the event
		// is read back without a name.
		java.nio.file.Files.writeString( f.toPath(), java.nio.file.Files.readString( f.toPath() ).replace( " name=\"e1\"", "" ) );
		edt( () -> { closeAll(); com.cs.ui.mdi.MDIApp.getApp().openDocumentFile( f.getPath() ); } );
		JDialog d7 = beanInfo();
		type( find( (Container) find( d7, JTabbedPane.class, null ).getComponentAt( 1 ), JTable.class, null ), 0, 0, "e2" );
		click( d7, "OK" );
		// The nameless event can still be renamed, and it keeps the new name.
		assertEquals( "a nameless event read from a file is named", "e2", doc().model.getBeanInfo().getFiredEventAt( 0 ).getName() );
	}

	@Test
	public void aRegisteredBeanGetsATileIsRememberedAndDrawsItsDesignWithItsFiredEvents() throws Exception
	{
		MF mf = start();
		edt( () -> mf.cmiNew.doClick() );
		add( "Button", 20, 20 );
		JDialog d = beanInfo();
		Container events = (Container) find( d, JTabbedPane.class, null ).getComponentAt( 1 );
		click( events, "Add" );
		type( find( events, JTable.class, null ), 0, 0, "valueChanged" );
		click( d, "OK" );
		File f = File.createTempFile( "bean", ".xml" );
		// Saves straight to a temp file, which registration then reads through its file URL.
		edt( () -> cur().onSaveDocument( f.getPath() ) );
		edt( () -> closeAll() );
		String url = f.toURI().toURL().toString();

		register( f );
		// The tile for a registered bean is named by that URL.
		assertEquals( "Bean " + url + " added to Custom Component Palette Page!.", message() );
		assertNotNull( tile( mf.componentPalette1, url ) );
		Properties ini = new Properties();
		// Registration records the URL in csuid/RegisteredBeans.mru.ini under the test's home
		// folder.
		ini.load( new FileInputStream( new File( home, "csuid/RegisteredBeans.mru.ini" ) ) );
		assertTrue( ini.containsValue( url ) );
		register( f );
		assertTrue( message().contains( "already registered" ) );
		File bad = File.createTempFile( "bad", ".xml" );
		// The new temp file is empty, which registration rejects.
		register( bad );
		assertTrue( message().startsWith( "Can not add bean!" ) );

		edt( () -> mf.cmiNewFrame.doClick() );
		// Added like a built-in type; its type is the URL prefixed with bean:, it contains the
		// saved Button, and it has the one fired event.
		UIModelNode n = add( url, 40, 40 );
		assertEquals( "bean:" + url, n.getComponent().getType() );
		assertNotNull( find( (Container) n.getComponent().getWrapper().getComponent(), JButton.class, null ) );
		assertEquals( 1, n.getComponent().getEvents().length );
		assertEquals( "valueChanged", n.getComponent().getEvents()[0].getName() );
	}

	static DesignerDoc cur()
	{
		// Reads the active document directly, so it must run on the event thread; doc() wraps the
		// same read in get.
		return (DesignerDoc) MF.getInstance().getActiveDocument();
	}

	/** Opens the menu, as a user does before choosing the item, and waits for the item's dialog. */
	static JDialog open( AbstractButton item, String title ) throws Exception
	{
		later( () -> {
			// Refreshes menu state as opening the menu would, then clicks; queued with later
			// because the item opens a modal dialog.
			MF.getInstance().doUpdateUI();
			item.doClick();
		} );
		return dialog( title );
	}

	static JDialog beanInfo() throws Exception
	{
		return open( MF.getInstance().cmiBeanInfo, "Bean Info" );
	}

	static void register( File f ) throws Exception
	{
		// Register New Bean shows a chooser titled Open; approving it runs the registration and
		// then shows the message box.
		JDialog d = open( MF.getInstance().cmiRegisterNewBean, "Open" );
		edt( () -> {
			JFileChooser fc = find( d, JFileChooser.class, null );
			fc.setSelectedFile( f );
			fc.approveSelection();
		} );
	}

	/** Reads and closes the message box that shows up. */
	static String message() throws Exception
	{
		JDialog d = dialog( "Register New Bean" );
		// Reads the option pane's message text, then clicks OK to close the box.
		String s = get( () -> String.valueOf( find( d, JOptionPane.class, null ).getMessage() ) );
		click( d, "OK" );
		return s;
	}

	static File saveAndReopen() throws Exception
	{
		File f = File.createTempFile( "design", ".xml" );
		// Save, close and reopen run in one event-thread task, so nothing runs in between; the
		// reopened design becomes the active document.
		edt( () -> {
			cur().onSaveDocument( f.getPath() );
			closeAll();
			com.cs.ui.mdi.MDIApp.getApp().openDocumentFile( f.getPath() );
		} );
		return f;
	}

	static void menu( AbstractButton item ) throws Exception
	{
		edt( () -> {
			MF.getInstance().doUpdateUI();
			item.doClick();
		} );
	}

	static void select( UIModelNode n ) throws Exception
	{
		edt( () -> {
			// Cleared first so n ends up as the only selected node.
			cur().model.getSelection().clear();
			cur().model.getSelection().add( n );
		} );
	}

	/** Picks the palette tile and drags on the surface from x, y; returns the new component. */
	static UIModelNode add( String type, int x, int y ) throws Exception
	{
		// The drag spans a 100 by 60 rectangle starting at x, y.
		return add( type, cf().designPanel.designerGlassPane1, new Rectangle( x, y, 100, 60 ) );
	}

	/** Picks the palette tile and clicks the node in the tree; returns the new component. */
	static UIModelNode add( String type, UIModelNode parent ) throws Exception
	{
		JTree tree = cf().contentTree.tree;
		// Targets the bounds of the parent's tree row; the drag stays inside that row's rectangle.
		return add( type, tree, get( () -> tree.getPathBounds( new TreePath( cf().contentTree.getPathForNode( (DefaultMutableTreeNode) tree.getModel().getRoot(), parent ) ) ) ) );
	}

	// Moves, presses, drags across r and releases, as a hand does.
	static UIModelNode add( String type, Component g, Rectangle r ) throws Exception
	{
		edt( () -> {
			ComponentPaletteItem item = tile( MF.getInstance().componentPalette1, type );
			item.dispatchEvent( new MouseEvent( item, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1 ) );
		} );
		edt( () -> {
			// Moved and pressed at r.x+1, r.y+1, dragged there and then to the far corner, and
			// released there; only the move has no button mask. For the rectangle 20,100,100,60,
			// that is from 21,101 to 119,159.
			int[] ids = { MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED };
			for ( int i = 0; i < ids.length; i++ )
				g.dispatchEvent( new MouseEvent( g, ids[i], 0, i == 0 ? 0 : MouseEvent.BUTTON1_DOWN_MASK, r.x + 1 + ( i > 2 ? r.width - 2 : 0 ), r.y + 1 + ( i > 2 ? r.height - 2 : 0 ), 1, false, MouseEvent.BUTTON1 ) );
		} );
		// The designer selects the new component, so it is the first selected node.
		return get( () -> cur().model.getSelection().getSelectedNode( 0 ) );
	}

	static CF cf() throws Exception
	{
		return (CF) MF.getInstance().getActiveFrame();
	}

	static ComponentPaletteItem tile( Container c, String name )
	{
		for ( Component k : c.getComponents() )
		{
			if ( k instanceof ComponentPaletteItem && name.equals( ( (ComponentPaletteItem) k ).getName() ) )
				return (ComponentPaletteItem) k;
			// Searches the subtree once to test for a hit and once more to return it.
			if ( k instanceof Container && tile( (Container) k, name ) != null )
				return tile( (Container) k, name );
		}
		return null;
	}

	/** The inspector's tables: 0 Properties, 1 Events. */
	static JTable table( int i )
	{
		// Tables are collected depth-first under the properties panel, so index 0 is Properties
		// and 1 is Events.
		ArrayList<JTable> l = new ArrayList<>();
		tables( MF.getInstance().propertiesPanel1, l );
		return l.get( i );
	}

	static void tables( Container c, ArrayList<JTable> l )
	{
		for ( Component k : c.getComponents() )
			if ( k instanceof JTable )
				l.add( (JTable) k );
			else if ( k instanceof Container )
				tables( (Container) k, l );
	}

	static int row( JTable t, String name ) throws Exception
	{
		return get( () -> {
			// Matches column 0 against the name and returns -1 when the row is absent.
			for ( int r = 0; r < t.getRowCount(); r++ )
				if ( name.equals( t.getValueAt( r, 0 ) ) )
					return r;
			return -1;
		} );
	}

	/** Starts editing the value cell of the row named name. */
	static void cell( JTable t, String name ) throws Exception
	{
		int r = row( t, name );
		// editCellAt must succeed, or the editor component read later would not exist.
		edt( () -> assertTrue( t.editCellAt( r, 1 ) ) );
	}

	/** Types the text into the value cell of the row named name, as a user does, and presses Enter. */
	static void edit( JTable t, String name, String text ) throws Exception
	{
		cell( t, name );
		edt( () -> {
			Component e = t.getEditorComponent();
			// A combo box editor takes the value by selection; a text field takes it as typed, and
			// postActionEvent acts as Enter, which commits it.
			if ( e instanceof JComboBox )
				( (JComboBox) e ).setSelectedItem( text );
			else
			{
				( (JTextField) e ).setText( text );
				( (JTextField) e ).postActionEvent();
			}
		} );
	}

	/** Types into a dialog table's cell and presses Enter. */
	static void type( JTable t, int row, int col, String text ) throws Exception
	{
		edt( () -> {
			// Edits the cell directly, without checking the result, and commits with Enter.
			t.editCellAt( row, col );
			( (JTextField) t.getEditorComponent() ).setText( text );
			( (JTextField) t.getEditorComponent() ).postActionEvent();
		} );
	}
}
