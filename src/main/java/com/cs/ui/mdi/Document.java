/*
 * Tracks one open file's path, title and modified flag, and runs its open, save, save-as and close
 * steps, while subclasses supply only read and write. MDIApp creates it by reflection and sets
 * template before calling onNewDocument or onOpenDocument, and only then attaches a child frame.
 * Closing always passes through saveModified.
 */
package com.cs.ui.mdi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JOptionPane;

/** A document shown in one child frame; subclasses read and write its content. */
public abstract class Document
{
	protected String	title;
	String			path;
	boolean			modified;
	DocTemplate		template;
	MDIChildWnd		frame;

	protected abstract void read( InputStream is ) throws Exception;

	protected abstract void write( OutputStream os ) throws Exception;

	public String getTitle()
	{
		return title;
	}

	/** The full path, or null while untitled. */
	public String getPath()
	{
		return path;
	}

	public void setModified( boolean b )
	{
		modified = b;
	}

	public void setPathName( String p )
	{
		path = p;
		// The title is the last path element, so "/docs/a.txt" gives "a.txt"; the frame shows it
		// once one is attached.
		title = new File( p ).getName();
		if ( frame != null )
			frame.setTitle( title );
	}

	/**
	 * The template must be set first, since the untitled name comes from its resources.
	 */
	protected boolean onNewDocument()
	{
		path = null;
		modified = false;
		title = template.res.untitled;
		return true;
	}

	protected boolean onOpenDocument( String p )
	{
		try ( InputStream is = new FileInputStream( p ) )
		{
			read( is );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
			MDIApp.doMessageBox( "Cannot open " + p );
			// When the read fails, the path, title and modified flag stay as they were.
			return false;
		}
		setPathName( p );
		setModified( false );
		return true;
	}

	protected boolean onSaveDocument( String p )
	{
		try ( OutputStream os = new FileOutputStream( p ) )
		{
			write( os );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
			MDIApp.doMessageBox( "Cannot save " + p );
			return false;
		}
		setPathName( p );
		setModified( false );
		return true;
	}

	protected void onCloseDocument()
	{
		// Removal comes first, so onAppExit, which keeps closing docs.get(0) until the list is
		// empty, moves on each time.
		MDIApp.getApp().docs.remove( this );
		frame.dispose();
	}

	public boolean onFileSave()
	{
		if ( path == null )
			return doSave( false );
		return onSaveDocument( path );
	}

	public boolean onFileSaveAs()
	{
		return doSave( true );
	}

	boolean doSave( boolean bSaveAs )
	{
		// With extension "txt" and untitled "Untitled", the proposed name is "Untitled.txt". A
		// chosen "notes" becomes "notes.txt", while "NOTES.TXT" is kept because the check uses the
		// lower-cased name.
		String ext = "." + template.res.dt.extension;
		MDIFrameWnd.FileNamePromptInfo info = new MDIFrameWnd.FileNamePromptInfo();
		info.bOpen = false;
		info.bSaveAs = bSaveAs;
		info.name = path != null ? path : title + ext;
		if ( !MDIApp.getMainWnd().doPromptFileName( info ) )
			return false;
		if ( !info.name.toLowerCase().endsWith( ext ) )
			info.name += ext;
		return onSaveDocument( info.name );
	}

	public void onFileClose()
	{
		if ( saveModified() )
			onCloseDocument();
	}

	/** Asks to save a modified document; false means Cancel or a failed save. */
	boolean saveModified()
	{
		if ( !modified )
			return true;
		int r = JOptionPane.showConfirmDialog( MDIApp.getMainWnd(), "Save changes to " + title + "?",
				MDIApp.getApp().appName, JOptionPane.YES_NO_CANCEL_OPTION );
		if ( r == JOptionPane.YES_OPTION )
			return onFileSave();
		// Cancel, or closing the dialog, gives false, so the close or exit is abandoned.
		return r == JOptionPane.NO_OPTION;
	}
}
