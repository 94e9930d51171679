/*
 * Drives the designer's component tree with synthetic mouse and key events on the event thread,
 * then checks that the tree, the model's selection and the saved file agree. Components are added
 * by pressing a palette tile and then clicking row 1 of the tree, the design's frame node.
 * Selection, right click, the context menu's Delete, the Delete key and F2 renaming all go through
 * dispatched events, so the tree's own listeners do the work being checked.
 */
package com.cs.uid.designer;

import static com.cs.uid.designer.Fixture.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.cs.uid.designer.ide.palette.ComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIModelNode;

/** The component tree beside the surface. */
public class ComponentTreeTest
{
	/** Picks the palette tile, then clicks the design's root in the tree, which adds the component there. */
	static void add( CF cf, String type ) throws Exception
	{
		MF mf = MF.getInstance();
		edt( () -> {
			// find yields the first tile under the palette; its siblings are then scanned for the
			// requested type, and if none matches, the first tile stays chosen.
			ComponentPaletteItem tile = find( mf.componentPalette1, ComponentPaletteItem.class, null );
			for ( Component k : tile.getParent().getComponents() )
				if ( type.equals( ( (ComponentPaletteItem) k ).getComponentType() ) )
					tile = (ComponentPaletteItem) k;
			// The press makes the tile the current tool; the click that follows on row 1, the
			// frame node, drops the component under it.
			tile.dispatchEvent( new MouseEvent( tile, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1 ) );
			mouse( cf.contentTree.tree, cf.contentTree.tree.getPathForRow( 1 ), MouseEvent.BUTTON1 );
		} );
	}

	/** Moves over the row of the path, then presses and releases the button there. */
	static void mouse( JTree tree, TreePath p, int button )
	{
		Rectangle r = tree.getPathBounds( p );
		// The move comes first so hover tracking sees the row before the press, and it carries no
		// button; each point sits 2 pixels inside the row's bounds.
		for ( int id : new int[] { MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED } )
			tree.dispatchEvent( new MouseEvent( tree, id, 0, 0, r.x + 2, r.y + 2, 1, false, id == MouseEvent.MOUSE_MOVED ? 0 : button ) );
	}

	static TreePath path( CF cf, UIModelNode n )
	{
		ContentView v = cf.contentTree;
		return new TreePath( v.getPathForNode( (DefaultMutableTreeNode) v.treeModel.getRoot(), n ) );
	}

	static CF newFrame() throws Exception
	{
		MF mf = start();
		edt( () -> mf.cmiNewFrame.doClick() );
		// Clicking New Frame makes the new design the active frame, which the cast to CF relies
		// on.
		return get( () -> (CF) mf.getActiveFrame() );
	}

	static void key( Component c, int code ) throws Exception
	{
		// Only KEY_PRESSED is dispatched, with an undefined char, so only bindings on pressed
		// strokes can react.
		edt( () -> c.dispatchEvent( new KeyEvent( c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED ) ) );
	}

	@Test
	public void treeMirrorsTheDesignAndFollowsSelectionDeleteAndTheContextMenu() throws Exception
	{
		CF cf = newFrame();
		add( cf, "Button" );
		add( cf, "Button" );
		JTree tree = cf.contentTree.tree;
		UIModel_Impl m = doc().model;
		UIModelNode root = m.getRoot(), b1 = root.getChild( 0 ), b2 = root.getChild( 1 );
		// After the second add, Button2 is selected and the tree selects its row, which is
		// labelled by component name under this(Frame).
		assertEquals( "[UI, this(Frame), Button2]", get( () -> tree.getSelectionPath().toString() ) );
		assertEquals( "Button1", get( () -> tree.getModel().getChild( tree.getPathForRow( 1 ).getLastPathComponent(), 0 ).toString() ) );

		edt( () -> tree.setSelectionPath( path( cf, b1 ) ) );
		assertEquals( b1, m.getSelection().getSelectedNode( 0 ) );
		assertEquals( 1, m.getSelection().getSelectedItemCount() );

		// A right-button click on b2's row selects b2 in the model and shows the context menu
		// built for it.
		edt( () -> mouse( tree, path( cf, b2 ), MouseEvent.BUTTON3 ) );
		assertEquals( b2, m.getSelection().getSelectedNode( 0 ) );
		JPopupMenu menu = get( () -> m.getContextMenuForSelectedNodes( b2 ) );
		assertTrue( get( () -> menu.isShowing() ) );
		click( menu, "Delete" );
		assertEquals( 1, root.getChildCount() );

		edt( () -> tree.setSelectionPath( path( cf, b1 ) ) );
		key( tree, KeyEvent.VK_DELETE );
		assertEquals( 0, root.getChildCount() );
		assertEquals( 0, (int) get( () -> tree.getModel().getChildCount( tree.getPathForRow( 1 ).getLastPathComponent() ) ) );
	}

	/** F2, a new name, Enter: as a user renames in the tree. */
	static void rename( CF cf, UIModelNode n, String name ) throws Exception
	{
		JTree tree = cf.contentTree.tree;
		edt( () -> tree.setSelectionPath( path( cf, n ) ) );
		// F2 starts the tree's in-place editor, which is the first text field found under the
		// tree.
		key( tree, KeyEvent.VK_F2 );
		JTextField f = get( () -> find( tree, JTextField.class, null ) );
		edt( () -> f.setText( name ) );
		key( f, KeyEvent.VK_ENTER );
	}

	@Test
	public void f2RenamesTheComponentItsLabelAndTheSavedFileButNotToANameInUse() throws Exception
	{
		CF cf = newFrame();
		add( cf, "Button" );
		UIModelNode b = doc().model.getRoot().getChild( 0 );
		rename( cf, b, "okButton" );
		assertEquals( "okButton", b.getComponent().getName() );
		assertEquals( "[UI, this(Frame), okButton]", get( () -> path( cf, b ).toString() ) );

		File f = new File( Fixture.home, "renamed.xml" );
		// Save opens a modal chooser, so it is queued with later rather than run through
		// invokeAndWait, which would block until the dialog closed.
		later( () -> MF.getInstance().cmiSave.doClick() );
		JDialog d = dialog( "Save" );
		edt( () -> {
			JFileChooser fc = find( d, JFileChooser.class, null );
			fc.setSelectedFile( f );
			fc.approveSelection();
		} );
		edt( () -> {} ); // the save runs once the chooser's loop has ended
		String xml = new String( Files.readAllBytes( f.toPath() ), "UTF-8" );
		assertTrue( xml, xml.contains( "\"okButton\"" ) );

		// The name this belongs to the frame, so this rename is refused and both the name and the
		// label keep okButton.
		rename( cf, b, "this" );
		assertEquals( "okButton", b.getComponent().getName() );
		assertEquals( "[UI, this(Frame), okButton]", get( () -> path( cf, b ).toString() ) );
	}
}
