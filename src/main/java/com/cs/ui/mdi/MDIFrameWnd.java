/*
 * Main window whose desktop pane, sized to the usable screen, holds the child frames; its close
 * box asks MDIApp to exit rather than closing directly. MDIApp.run calls startUpdateUI once, after
 * the menu bar exists, so that opening any top-level menu and a 500 ms timer both refresh the
 * active child through doUpdateUI. doPromptFileName serves both open and save. It passes the name
 * in and out through FileNamePromptInfo and stores the last directory in MDIApp.
 */
package com.cs.ui.mdi;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.Timer;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.filechooser.FileFilter;

/** Main window: the child frames live in a desktop pane at CENTER. */
public class MDIFrameWnd extends JFrame
{
	public static class FileNamePromptInfo
	{
		/**
		 * An open dialog is the default; Document.doSave sets this to false to get a save dialog.
		 */
		public boolean	bOpen = true;
		public boolean	bSaveAs;
		/** In: the proposed name; out: the chosen path. */
		public String	name;
	}

	public static class ExtensionFilter extends FileFilter
	{
		String	ext;
		String	description;

		public ExtensionFilter( String ext, String description )
		{
			this.ext = ext;
			this.description = description;
		}

		public boolean accept( File f )
		{
			// Directories always pass so the user can browse. The match ignores case, so ext "TXT"
			// accepts "a.txt".
			return f.isDirectory() || f.getName().toLowerCase().endsWith( "." + ext.toLowerCase() );
		}

		public String getDescription()
		{
			return description;
		}
	}

	JDesktopPane	desktop = new JDesktopPane();

	public MDIFrameWnd()
	{
		getContentPane().add( desktop, BorderLayout.CENTER );
		setBounds( GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds() );
		// The close box goes through onAppExit, which returns without exiting when a save prompt
		// is cancelled.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
		addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				MDIApp.getApp().onAppExit();
			}
		} );
	}

	/** Refreshes the UI state whenever a top-level menu opens and on a timer. */
	void startUpdateUI()
	{
		MenuListener ml = new MenuListener()
		{
			public void menuSelected( MenuEvent e )
			{
				doUpdateUI();
			}

			public void menuDeselected( MenuEvent e )
			{
			}

			public void menuCanceled( MenuEvent e )
			{
			}
		};
		// The menu bar must already be set here, or getMenuCount fails.
		JMenuBar mb = getJMenuBar();
		for ( int i = 0; i < mb.getMenuCount(); i++ )
			mb.getMenu( i ).addMenuListener( ml );
		new Timer( 500, new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				doUpdateUI();
			}
		} ).start();
	}

	public MDIChildWnd getActiveFrame()
	{
		JInternalFrame f = desktop.getSelectedFrame();
		return f instanceof MDIChildWnd ? (MDIChildWnd) f : null;
	}

	public Document getActiveDocument()
	{
		MDIChildWnd f = getActiveFrame();
		return f == null ? null : f.doc;
	}

	public void doUpdateUI()
	{
		if ( getActiveFrame() != null )
			getActiveFrame().doUpdateUI();
	}

	public boolean doPromptFileName( FileNamePromptInfo info )
	{
		JFileChooser dlg = new JFileChooser( MDIApp.getCurrentDir() );
		if ( info.name != null )
			dlg.setSelectedFile( new File( info.name ) );
		int ret = info.bOpen ? dlg.showOpenDialog( this ) : dlg.showSaveDialog( this );
		// Cancel or closing the chooser leaves info.name as it was passed in.
		if ( ret != JFileChooser.APPROVE_OPTION )
			return false;
		info.name = dlg.getSelectedFile().getPath();
		MDIApp.setCurrentDir( dlg.getCurrentDirectory() );
		return true;
	}
}
