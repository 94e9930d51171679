/*
 * Tests the designer's main window end to end: its start-up contents, the Reopen and Custom
 * palette lists read from ini files under home, creating each kind of design, a save and open
 * round trip, failed opens, and the prompts on close and exit. Each test gets the main window from
 * start and works it through menu items, key bindings and the dialogs they show. Actions that open
 * a modal dialog or file chooser go through later, so the test thread can answer with click or
 * choose. Helpers at the end read state back through get: the inspector label, the count of
 * internal frames, the tree labels and the active document's XML.
 */
package com.cs.uid.designer;

import static com.cs.uid.designer.Fixture.*;
import static org.junit.Assert.*;

import com.cs.ui.mdi.Docs;
import com.cs.uid.designer.ide.palette.ComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIModelNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class ShellTest
{
	@Test
	public void startShowsTheMainWindowWithPaletteInspectorAndTheListsKeptInHome() throws Exception
	{
		MF mf = start();
		assertEquals( "CS UI Designer", mf.getTitle() );
		JTabbedPane pages = find( mf.componentPalette1, JTabbedPane.class, null );
		// The third palette page is Custom.
		assertEquals( "Custom", pages.getTitleAt( 2 ) );
		assertTrue( mf.propertiesPanel1.isShowing() );
		// Reopen and the Custom page come from ~/csuid, read as the main window does when it is built.
		File bean = new File( home, "startBean.xml" );
		edt( () -> mf.cmiNew.doClick() );
		DesignerDoc d = doc();
		// Saving and closing on the event thread gives a real design file for both lists to point
		// at.
		edt( () -> { d.onSaveDocument( bean.getPath() ); d.onFileClose(); } );
		String url = bean.toURI().toURL().toString();
		// The designer list stores the path and the beans list stores the file URL; the palette
		// tile's type is that URL prefixed with "bean:".
		ini( "designer", bean.getPath() );
		ini( "RegisteredBeans", url );
		edt( () -> { mf.loadMRUDesignerList(); mf.loadMRURegisteredBeansList(); } );
		assertEquals( "1 " + bean, mf.cmiReopen.getItem( 0 ).getText() );
		assertNotNull( tile( mf.componentPalette1, "bean:" + url ) );
		// With no entries (count=0) Reopen is disabled.
		ini( "designer" );
		edt( () -> mf.loadMRUDesignerList() );
		assertFalse( mf.cmiReopen.isEnabled() );
	}

	@Test
	public void newMakesEachKindNumberedWithItsTabsTreeAndInspector() throws Exception
	{
		MF mf = start();
		// Each row is a shortcut letter and the title kind; MDIMainFrame has no letter and is made
		// from its menu item.
		String[][] kinds = { { "N", "Bean" }, { "D", "Dialog" }, { "F", "Frame" }, { null, "MDIMainFrame" }, { "I", "MDIChildFrame" } };
		String frame = null;
		for ( String[] k : kinds )
		{
			edt( () -> {
				// The other kinds go through the root pane's key bindings as Ctrl plus the letter.
				if ( k[0] == null )
					mf.cmiMDIMainFrame.doClick();
				else
					SwingUtilities.processKeyBindings( new KeyEvent( mf.getRootPane(), KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK,
							KeyStroke.getKeyStroke( k[0] ).getKeyCode(), KeyEvent.CHAR_UNDEFINED ) );
			} );
			CF cf = get( () -> (CF) mf.getActiveFrame() );
			DesignerDoc d = doc();
			assertTrue( cf.getTitle().matches( "New" + k[1] + "\\d+" ) );
			assertTrue( cf.isMaximum() );
			assertEquals( "Script Source", cf.tabDesignSource.getTitleAt( 1 ) );
			UIModelNode root = d.model.getRoot();
			assertEquals( "this(" + k[1] + ")", root.getDisplayName() );
			assertSame( root, ( (DefaultMutableTreeNode) cf.contentTree.tree.getSelectionPath().getLastPathComponent() ).getUserObject() );
			assertEquals( "Properties for this(" + k[1] + ")", inspector( mf ) );
			// Only an MDIChildFrame starts with the default MDI child script.
			assertEquals( k[1].equals( "MDIChildFrame" ), DesignerDoc.getDefaultMDIChildScript().equals( d.model.getBehaviorScript() ) );
			assertFalse( Docs.isModified( d ) );
			if ( k[1].equals( "Frame" ) )
				frame = cf.getTitle();
		}
		edt( () -> mf.cmiNewFrame.doClick() );
		// "NewFrame" is 8 characters, so substring(8) is the number; after NewFrame3 the next
		// frame must be NewFrame4.
		assertEquals( "NewFrame" + ( Integer.parseInt( frame.substring( 8 ) ) + 1 ), doc().getTitle() );
	}

	@Test
	public void aSavedDesignOpensAgainTheSame() throws Exception
	{
		MF mf = start();
		edt( () -> mf.cmiNew.doClick() );
		CF cf = get( () -> (CF) mf.getActiveFrame() );
		UIModel_Impl m = doc().model;
		// Builds a design that exercises each saved feature: nesting, a named tab page with a
		// header, a colored scroll pane holding a two-column table, an event handler, imports and
		// bean info.
		edt( () -> {
			UIModelNode root = m.getRoot();
			UIModelNode button = add( cf, add( cf, root, "Panel" ), "Button" );
			UIModelNode tabs = add( cf, root, "TabPanel" );
			UIModelNode page = add( cf, tabs, "Panel" );
			page.getComponent().setName( "pageA" );
			page.setDisplayName( "pageA" );
			page.getComponent().getWrapper().setPropertyAsText( "header", "First" );
			add( cf, page, "Label" );
			add( cf, tabs, "Panel" );
			UIModelNode scroll = add( cf, root, "ScrollPane" ), table = add( cf, scroll, "Table" );
			scroll.getComponent().getWrapper().setPropertyAsText( "background", "255,0,0" );
			add( cf, table, "TableColumn" );
			add( cf, table, "TableColumn" );
			// Clears the palette choice so no further click adds a component.
			mf.componentPalette1.clearSelection();
			button.getComponent().getEvent( "actionPerformed" ).setHandlerName( "ok" );
			// Adds the handler function to the script, which the XML check expects as "function
			// ok(event)".
			m.addEventHandler( "ok" );
			ArrayList imports = new ArrayList();
			imports.add( "java.util.*" );
			m.setImports( imports );
			m.getBeanInfo().addNewProperty().setName( "caption" );
			m.getBeanInfo().addNewFiredEvent().setName( "done" );
			m.getBeanInfo().addNewHandledEvent().setEventName( "start" );
		} );
		String xml = xml(), tree = tree( cf );
		for ( String s : new String[] { "java.util.*</import>", "id=\"pageA\"", "value=\"First\"", "255,0,0", "clazz=\"TableColumn\"",
				"handlerName=\"ok\"", "function ok(event)", "name=\"caption\"", "name=\"done\"", "eventName=\"start\"" } )
			assertTrue( s, xml.contains( s ) );
		File f = new File( home, "round.xml" );
		// Save As opens a modal chooser, so it is clicked through later and answered by choose.
		later( () -> mf.cmiSaveAs.doClick() );
		choose( "Save As", f );
		assertSaved( mf, f );
		edt( () -> mf.cmiClose.doClick() );
		later( () -> mf.cmiOpen.doClick() );
		choose( "Open", f );
		assertSaved( mf, f );
		// The reopened document must serialize to the same XML and rebuild the same tree.
		assertEquals( xml, xml() );
		CF cf2 = get( () -> (CF) mf.getActiveFrame() );
		assertEquals( tree, tree( cf2 ) );
		JTabbedPane tp = find( cf2.designPanel, JTabbedPane.class, null );
		assertEquals( "First", tp.getTitleAt( 0 ) );
		assertEquals( 2, find( cf2.designPanel, JTable.class, null ).getColumnCount() );
	}

	@Test
	public void openingAFileThatCannotBeReadShowsAMessageAndNoWindow() throws Exception
	{
		MF mf = start();
		File f = new File( home, "bad.xml" );
		// An unclosed root element, so the file is not well-formed XML.
		Files.write( f.toPath(), "<uiDefinition>".getBytes() );
		later( () -> mf.cmiOpen.doClick() );
		choose( "Open", f );
		click( dialog( "CS UI Designer" ), "OK" );
		assertEquals( 0, frames( mf ) );
		// A file that fails to open is not put first in Reopen.
		assertNotEquals( "1 " + f, get( () -> mf.cmiReopen.getItem( 0 ).getText() ) );
	}

	@Test
	public void reopenOpensAPathAndDropsOneThatNoLongerOpens() throws Exception
	{
		MF mf = start();
		File good = new File( home, "good.xml" ), gone = new File( home, "gone.xml" );
		// gone is saved first, so good, saved last, is entry 1 and gone entry 2.
		for ( File f : new File[] { gone, good } )
		{
			edt( () -> mf.cmiNewDialog.doClick() );
			DesignerDoc d = doc();
			edt( () -> { d.onSaveDocument( f.getPath() ); d.onFileClose(); } );
		}
		gone.delete();
		assertEquals( "2 " + gone, mf.cmiReopen.getItem( 1 ).getText() );
		later( () -> mf.cmiReopen.getItem( 1 ).doClick() );
		click( dialog( "CS UI Designer" ), "OK" );
		assertEquals( 0, frames( mf ) );
		// A Reopen entry that fails to open is removed from the list.
		assertFalse( get( () -> mf.mruList.contains( gone.getPath() ) ) );
		edt( () -> mf.cmiReopen.getItem( 0 ).doClick() );
		assertEquals( "good.xml", doc().getTitle() );
	}

	@Test
	public void closeAsksToSaveAModifiedDesignAndTheInspectorFollowsTheNextWindow() throws Exception
	{
		MF mf = start();
		edt( () -> mf.cmiNewFrame.doClick() );
		edt( () -> mf.cmiNewDialog.doClick() );
		CF dialog = get( () -> (CF) mf.getActiveFrame() );
		// Adding a label marks the dialog design modified, so closing it asks to save.
		edt( () -> add( dialog, dialog.file.getModel().getRoot(), "Label" ) );
		later( () -> mf.cmiClose.doClick() );
		// Cancel keeps the design open.
		click( dialog( "CS UI Designer" ), "Cancel" );
		assertEquals( 2, frames( mf ) );
		later( () -> dialog.doDefaultCloseAction() );
		// No closes it without saving, and the inspector then follows the remaining frame.
		click( dialog( "CS UI Designer" ), "No" );
		assertEquals( 1, frames( mf ) );
		assertEquals( "Properties for this(Frame)", inspector( mf ) );
		DesignerDoc d = doc();
		edt( () -> d.setModified( true ) );
		later( () -> mf.cmiClose.doClick() );
		click( dialog( "CS UI Designer" ), "Yes" );
		File f = new File( home, "closed.xml" );
		JFileChooser c = find( dialog( "Save" ), JFileChooser.class, null );
		// The Save chooser suggests the design's title plus ".xml".
		assertEquals( d.getTitle() + ".xml", c.getSelectedFile().getName() );
		choose( "Save", f );
		assertTrue( get( () -> f.exists() ) );
		assertEquals( 0, frames( mf ) );
		// With no designs open the inspector shows an empty name.
		assertEquals( "Properties for  ", inspector( mf ) );
	}

	@Test
	public void exitAsksForEachModifiedDesignCancelAbortsAndOtherwiseTheProgramEnds() throws Exception
	{
		MF mf = start();
		for ( int i = 0; i < 2; i++ )
		{
			edt( () -> mf.cmiNew.doClick() );
			DesignerDoc d = doc();
			edt( () -> d.setModified( true ) );
		}
		SecurityManager old = System.getSecurityManager();
		int[] status = { -1 };
		// Lets every other permission through and makes System.exit record its status and throw,
		// so the test JVM keeps running.
		System.setSecurityManager( new SecurityManager()
		{
			public void checkPermission( java.security.Permission p ) { }

			public void checkExit( int s ) { status[0] = s; throw new SecurityException(); }
		} );
		try
		{
			later( () -> mf.cmiExit.doClick() );
			click( dialog( "CS UI Designer" ), "No" );
			// Cancel at the second prompt aborts the whole exit even though the first answer was
			// No.
			click( dialog( "CS UI Designer" ), "Cancel" );
			assertEquals( 2, frames( mf ) );
			// The SecurityException from the exit call is caught inside the runnable so it does
			// not escape on the event thread.
			later( () -> { try { mf.dispatchEvent( new WindowEvent( mf, WindowEvent.WINDOW_CLOSING ) ); } catch ( SecurityException e ) { } } );
			click( dialog( "CS UI Designer" ), "No" );
			click( dialog( "CS UI Designer" ), "No" );
			// Runs an empty task on the event thread so the close handling has run before status
			// is read.
			edt( () -> { } );
			assertEquals( 0, status[0] );
			assertEquals( 0, frames( mf ) );
		}
		finally
		{
			System.setSecurityManager( old );
			// Restores the manager and shows the main window again for the tests that follow.
			edt( () -> mf.setVisible( true ) );
		}
	}

	private static void assertSaved( MF mf, File f ) throws Exception
	{
		// A saved design is titled by its file name, is unmodified and heads Reopen.
		assertEquals( f.getName(), get( () -> mf.getActiveFrame().getTitle() ) );
		assertFalse( Docs.isModified( doc() ) );
		assertEquals( "1 " + f, get( () -> mf.cmiReopen.getItem( 0 ).getText() ) );
	}

	/** Writes ~/csuid/<name>.mru.ini with these entries. */
	private static void ini( String name, String... files ) throws Exception
	{
		// Writes "count=N" then "file0=…" through "file(N-1)=…"; with no files only count=0 is
		// written.
		StringBuilder b = new StringBuilder( "count=" + files.length + "\n" );
		for ( int i = 0; i < files.length; i++ )
			b.append( "file" + i + "=" + files[i] + "\n" );
		Files.write( new File( home, "csuid/" + name + ".mru.ini" ).toPath(), b.toString().getBytes() );
	}

	private static String inspector( MF mf ) throws Exception
	{
		return get( () -> find( mf.propertiesPanel1, JLabel.class, null ).getText() );
	}

	private static int frames( MF mf ) throws Exception
	{
		return get( () -> find( mf, JDesktopPane.class, null ).getAllFrames().length );
	}

	/** The component tree's labels, depth first. */
	private static String tree( CF cf ) throws Exception
	{
		return get( () -> {
			StringBuilder b = new StringBuilder();
			// Appends each node's string form followed by a comma, in preorder.
			for ( Enumeration e = ( (DefaultMutableTreeNode) cf.contentTree.tree.getModel().getRoot() ).preorderEnumeration(); e.hasMoreElements(); )
				b.append( e.nextElement() ).append( ',' );
			return b.toString();
		} );
	}

	/** Picks the palette tile and adds it to the parent, as a click on the parent does. */
	private static UIModelNode add( CF cf, UIModelNode parent, String type )
	{
		ComponentPaletteItem tile = tile( MF.getInstance().componentPalette1, type );
		// A press on the tile makes its type the current palette choice.
		tile.dispatchEvent( new MouseEvent( tile, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false ) );
		// The design panel then places that choice into the parent; the new node is taken as the
		// parent's last child.
		cf.designPanel.add( (Component) parent.getComponent().getWrapper().getComponent(), null );
		return parent.getChild( parent.getChildCount() - 1 );
	}

	private static ComponentPaletteItem tile( Container c, String type )
	{
		// Searches depth first and returns the first tile of that type, or null.
		for ( Component k : c.getComponents() )
		{
			if ( k instanceof ComponentPaletteItem && type.equals( ( (ComponentPaletteItem) k ).getComponentType() ) )
				return (ComponentPaletteItem) k;
			ComponentPaletteItem t = k instanceof Container ? tile( (Container) k, type ) : null;
			if ( t != null )
				return t;
		}
		return null;
	}

	/** Approves the file in the showing file chooser. */
	private static void choose( String title, File f ) throws Exception
	{
		JDialog d = dialog( title );
		edt( () -> {
			JFileChooser c = find( d, JFileChooser.class, null );
			c.setSelectedFile( f );
			c.approveSelection();
		} );
	}

	private static String xml() throws Exception
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		doc().write( os );
		// The document is written to memory and read back as UTF-8 text.
		return os.toString( "UTF-8" );
	}
}
