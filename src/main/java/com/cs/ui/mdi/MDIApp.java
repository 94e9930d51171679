package com.cs.ui.mdi;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** The application: owns the document templates and the open documents. */
public class MDIApp
{
	static MDIApp			app;
	protected static MDIFrameWnd	mainWnd;
	static File				currentDir;
	String					appName;
	ArrayList				templates = new ArrayList();
	ArrayList				docs = new ArrayList();

	public MDIApp( String appName )
	{
		this.appName = appName;
		app = this;
		currentDir = new File( System.getProperty( "user.dir" ) );
	}

	public static MDIApp getApp()
	{
		return app;
	}

	public static MDIFrameWnd getMainWnd()
	{
		return mainWnd;
	}

	public static File getCurrentDir()
	{
		return currentDir;
	}

	public static void setCurrentDir( File dir )
	{
		currentDir = dir;
	}

	public static void doMessageBox( String msg )
	{
		JOptionPane.showMessageDialog( mainWnd, msg, app.appName, JOptionPane.INFORMATION_MESSAGE );
	}

	/** Generic set-up; subclasses create the main window after calling it. */
	protected boolean initInstance()
	{
		return true;
	}

	protected void addDocTemplate( DocTemplate t )
	{
		templates.add( t );
	}

	/** Starts the UI on the EDT and blocks; only returns if start-up fails, onAppExit ends the process. */
	public void run()
	{
		final boolean[] started = new boolean[1];
		try
		{
			SwingUtilities.invokeAndWait( new Runnable()
			{
				public void run()
				{
					if ( !initInstance() )
						return;
					mainWnd.doUpdateUI();
					mainWnd.startUpdateUI();
					started[0] = true;
				}
			} );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
		if ( !started[0] )
			return;
		synchronized ( this )
		{
			while ( true )
				try { wait(); } catch ( InterruptedException ex ) { }
		}
	}

	Document newDocument() throws Exception
	{
		DocTemplate t = (DocTemplate) templates.get( 0 );
		Document doc = (Document) t.docClass.newInstance();
		doc.template = t;
		return doc;
	}

	/** Creates the child frame, adds it hidden to the desktop, registers the document and shows it. */
	void openFrame( Document doc ) throws Exception
	{
		MDIChildWnd frame = (MDIChildWnd) doc.template.frameClass.newInstance();
		frame.doc = doc;
		doc.frame = frame;
		frame.pack();
		mainWnd.desktop.add( frame );
		docs.add( doc );
		frame.initialUpdate( doc );
	}

	public void onFileNew()
	{
		try
		{
			Document doc = newDocument();
			if ( !doc.onNewDocument() )
				return;
			doc.setModified( false );
			openFrame( doc );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	public void onFileOpen()
	{
		MDIFrameWnd.FileNamePromptInfo info = new MDIFrameWnd.FileNamePromptInfo();
		if ( mainWnd.doPromptFileName( info ) )
			openDocumentFile( info.name );
	}

	/** Activates the document if it is open, else opens it; null on failure. */
	public Document openDocumentFile( String path )
	{
		try
		{
			for ( int i = 0; i < docs.size(); i++ )
			{
				Document d = (Document) docs.get( i );
				if ( path.equals( d.path ) )
				{
					d.frame.setSelected( true );
					return d;
				}
			}
			Document doc = newDocument();
			if ( !doc.onOpenDocument( path ) )
				return null;
			openFrame( doc );
			return doc;
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
			return null;
		}
	}

	/** Prompts for every modified document (Cancel aborts), closes them all and exits. */
	public void onAppExit()
	{
		for ( int i = 0; i < docs.size(); i++ )
			if ( !( (Document) docs.get( i ) ).saveModified() )
				return;
		while ( !docs.isEmpty() )
			( (Document) docs.get( 0 ) ).onCloseDocument();
		mainWnd.dispose();
		System.exit( 0 );
	}
}
