package com.cs.uid.designer;

import static com.cs.uid.designer.Fixture.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class ShellTest
{
	@Test
	public void startShowsTheMainWindowWithPaletteInspectorAndStatus() throws Exception
	{
		MF mf = start();
		assertEquals( "CS UI Designer", mf.getTitle() );
		javax.swing.JTabbedPane pages = find( mf.componentPalette1, javax.swing.JTabbedPane.class, null );
		assertEquals( "Custom", pages.getTitleAt( 2 ) );
		assertTrue( mf.propertiesPanel1.isShowing() );
	}

	@Test
	public void newFrameOpensAMaximizedUnmodifiedChild() throws Exception
	{
		MF mf = start();
		edt( () -> mf.cmiNewFrame.doClick() );
		CF cf = get( () -> (CF) mf.getActiveFrame() );
		assertTrue( cf.getTitle().startsWith( "NewFrame" ) );
		assertTrue( cf.isMaximum() );
		assertEquals( "this(Frame)", doc().model.getRoot().getDisplayName() );
		assertFalse( com.cs.ui.mdi.Docs.isModified( doc() ) );
	}
}
