/*
 * Drives the script editor of a new design with synthetic key events, and checks completion,
 * auto-indent, brace matching, undo, find, replace, go-to-line and the Structure list. Each test
 * gets a fresh design from open, then types into the editor with key and type. Those helpers send
 * pressed, typed and released events on the event thread. Strokes that open a modal dialog are
 * sent through later, so the test thread stays free to fill in and click the dialog. The next
 * helper polls for follow-up prompts, and results are read back through get.
 */
package com.cs.uid.designer;

import static com.cs.uid.designer.Fixture.*;
import static com.cs.uid.designer.ComponentTreeTest.add;
import static com.cs.uid.designer.ComponentTreeTest.rename;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

import com.cs.uid.designer.ide.codeEditor.Editor;

/** The Script Source tab's editor and the Structure list. */
public class ScriptEditorTest
{
	/**
	 * Extended modifier mask, the form the KeyEvent constructor takes, used for every shortcut
	 * below.
	 */
	static final int CTRL = InputEvent.CTRL_DOWN_MASK;

	/** Opens a design from the File menu and brings its Script Source tab forward. */
	static CF open( JMenuItem item ) throws Exception
	{
		MF mf = start();
		edt( () -> item.doClick() );
		// The new frame is read as the active frame only after the menu click has run on the event
		// thread.
		CF cf = get( () -> (CF) mf.getActiveFrame() );
		// Brings the source editor forward so key events reach a showing component.
		edt( () -> cf.tabDesignSource.setSelectedComponent( cf.sourceEditor ) );
		return cf;
	}

	/** A key stroke as a keyboard sends it: pressed, typed (for a character), released. */
	static void key( Component c, int code, char ch, int mods ) throws Exception
	{
		edt( () -> stroke( c, code, ch, mods ) );
	}

	/** On the event thread; a stroke that opens a modal dialog returns when it closes. */
	static void stroke( Component c, int code, char ch, int mods )
	{
		long t = System.currentTimeMillis();
		// All three events share one timestamp.
		c.dispatchEvent( new KeyEvent( c, KeyEvent.KEY_PRESSED, t, mods, code, ch ) );
		// Shortcuts pass CHAR_UNDEFINED, so they send no typed event and insert no character; a
		// typed event carries VK_UNDEFINED as its key code.
		if ( ch != KeyEvent.CHAR_UNDEFINED )
			c.dispatchEvent( new KeyEvent( c, KeyEvent.KEY_TYPED, t, mods, KeyEvent.VK_UNDEFINED, ch ) );
		c.dispatchEvent( new KeyEvent( c, KeyEvent.KEY_RELEASED, t, mods, code, ch ) );
	}

	static void type( Component c, String s ) throws Exception
	{
		// A newline is sent as VK_ENTER so the editor handles it as Enter, which is what triggers
		// auto-indent; each character is its own round trip to the event thread.
		for ( char ch : s.toCharArray() )
			key( c, ch == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar( ch ), ch, 0 );
	}

	/** Waits for a dialog other than the one given. */
	static JDialog next( JDialog not ) throws Exception
	{
		// Polls dialog(null) every 50 ms, at most 100 times (about five seconds), and returns the
		// first result that is not the given dialog.
		for ( int i = 0; i < 100; i++ )
		{
			JDialog d = dialog( null );
			if ( d != not )
				return d;
			Thread.sleep( 50 );
		}
		throw new AssertionError( "no next dialog" );
	}

	@Test
	public void ctrlSpaceCompletesTheBestMatchNotTheFirstItem() throws Exception
	{
		CF cf = open( start().cmiNewFrame );
		add( cf, "Label" );
		add( cf, "Button" );
		add( cf, "Button" );
		// Label1 becomes "alpha", so the list reads alpha, Button1, Button2, this.
		rename( cf, doc().model.getRoot().getChild( 0 ), "alpha" );
		Editor ed = cf.sourceEditor.editor;
		// The prefix "bu" matches Button1 and Button2 but not alpha, so Enter must insert Button1
		// even though alpha heads the list, replacing the typed prefix.
		type( ed, "bu" );
		key( ed, KeyEvent.VK_SPACE, ' ', CTRL );
		key( ed, KeyEvent.VK_ENTER, '\n', 0 );
		assertEquals( "Button1", get( () -> ed.getText() ) );
	}

	@Test
	public void typingIndentsMatchesBracesUndoesAndReachesTheModel() throws Exception
	{
		CF cf = open( start().cmiNewFrame );
		Editor ed = cf.sourceEditor.editor;
		type( ed, "function f()\n{\nx\n}" );
		// The body line gets a tab after "{", and the closing brace is back at column 0; reading
		// the model proves typed text reaches the behavior script.
		assertEquals( "function f()\n{\n\tx\n}", doc().model.getBehaviorScript() );
		// Offset 13 is the "{" right after "function f()\n"; the matching "}" is at 18 (14
		// newline, 15 tab, 16 x, 17 newline).
		edt( () -> ed.setCaretPosition( 13 ) );
		key( ed, KeyEvent.VK_CLOSE_BRACKET, KeyEvent.CHAR_UNDEFINED, CTRL );
		assertEquals( 18, (int) get( () -> ed.getCaretPosition() ) );
		key( ed, KeyEvent.VK_Z, KeyEvent.CHAR_UNDEFINED, CTRL );
		// Undo removes the last "}" and brings back the tab it had dedented, so both changes undo
		// as one step.
		assertEquals( "function f()\n{\n\tx\n\t", get( () -> ed.getText() ) );
	}

	@Test
	public void findSelectsTheTextAndF3TheNextOne() throws Exception
	{
		CF cf = open( start().cmiNewFrame );
		Editor ed = cf.sourceEditor.editor;
		type( ed, "beta alpha Beta" );
		edt( () -> ed.setCaretPosition( 0 ) );
		later( () -> stroke( ed, KeyEvent.VK_F, KeyEvent.CHAR_UNDEFINED, CTRL ) );
		JDialog d = dialog( "Find Text" );
		edt( () -> find( d, JTextField.class, null ).setText( "beta" ) );
		click( d, "OK" );
		assertEquals( "beta", get( () -> ed.getSelectedText() ) );
		key( ed, KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED, 0 );
		// "Beta" starts at 11 ("beta " 0-4, "alpha " 5-10), so F3 finds the next match without
		// regard to case.
		assertEquals( 11, (int) get( () -> ed.getSelectionStart() ) );
	}

	@Test
	public void replaceAsksAtEachMatch() throws Exception
	{
		CF cf = open( start().cmiNewFrame );
		Editor ed = cf.sourceEditor.editor;
		type( ed, "x=x+x" );
		edt( () -> ed.setCaretPosition( 0 ) );
		later( () -> stroke( ed, KeyEvent.VK_R, KeyEvent.CHAR_UNDEFINED, CTRL ) );
		JDialog d = dialog( "Find/Replace" );
		// The replacement field is reached by position: the content pane's second child, then that
		// panel's fourth child.
		JTextField[] f = get( () -> new JTextField[] { find( d, JTextField.class, null ), (JTextField) ( (java.awt.Container) d.getContentPane().getComponent( 1 ) ).getComponent( 3 ) } );
		edt( () -> { f[ 0 ].setText( "x" ); f[ 1 ].setText( "yy" ); } );
		click( d, "OK" );
		JDialog q = next( d );
		click( q, "Yes" );
		q = next( d );
		click( q, "No" );
		q = next( d );
		click( q, "Yes" );
		// Gives the last answer time to take effect before the text is read.
		Thread.sleep( 300 );
		// Answers Yes, No, Yes replace the first and third x and keep the middle one.
		assertEquals( "yy=x+yy", get( () -> ed.getText() ) );
	}

	@Test
	public void goToLineRefusesALineOutOfRangeThenMovesTheCaret() throws Exception
	{
		CF cf = open( start().cmiNewFrame );
		Editor ed = cf.sourceEditor.editor;
		type( ed, "a\nbb\nc" );
		// "a\nbb\nc" has three lines, so 4 is out of range.
		later( () -> stroke( ed, KeyEvent.VK_G, KeyEvent.CHAR_UNDEFINED, CTRL ) );
		JDialog d = dialog( "Go to Line" );
		JTextField f = get( () -> find( d, JTextField.class, null ) );
		edt( () -> f.setText( "4" ) );
		// OK opens a modal message here, so it is clicked through later.
		later( () -> find( d, javax.swing.JButton.class, "OK" ).doClick() );
		JDialog m = dialog( "CS UI Designer" );
		assertEquals( "Not a valid line number", get( () -> find( m, JOptionPane.class, null ).getMessage() ) );
		click( m, "OK" );
		edt( () -> f.setText( "2" ) );
		click( d, "OK" );
		assertEquals( 2, (int) get( () -> ed.getCaretPosition() ) );
	}

	@Test
	public void structureListsSortedFunctionsAndChoosingInitLeavesInitialUpdate() throws Exception
	{
		CF cf = open( start().cmiNewMDIChildFrame );
		Editor ed = cf.sourceEditor.editor;
		edt( () -> ed.setCaretPosition( ed.getDocument().getLength() ) );
		// An MDI child design starts with the default script; init is added at its end.
		type( ed, "function init()\n{\n" );
		javax.swing.JList list = cf.structurePanel.list;
		// Polls up to 50 times at 100 ms until five entries show, since the list updates after the
		// text changes.
		for ( int i = 0; i < 50 && get( () -> list.getModel().getSize() ) < 5; i++ )
			Thread.sleep( 100 );
		// Sorted by name, init comes before initialUpdate, and the other three entries come from
		// the default script.
		assertEquals( "[init, initialUpdate, readDocument, updateData, writeDocument]",
				get( () -> java.util.Arrays.toString( ( (StructureListModel) list.getModel() ).list.toArray() ) ) );
		edt( () -> ed.setCaretPosition( 0 ) );
		edt( () -> list.setSelectedIndex( 0 ) );
		String text = get( () -> ed.getText() );
		// "init()\n{\n" does not occur inside "initialUpdate()", so indexOf finds init's header;
		// choosing init puts the caret 9 characters later, at the start of its body.
		assertEquals( text.indexOf( "init()\n{\n" ) + 9, (int) get( () -> ed.getCaretPosition() ) );
	}
}
