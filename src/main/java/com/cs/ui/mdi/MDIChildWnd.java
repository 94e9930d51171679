package com.cs.ui.mdi;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/** Internal frame showing a document; its close box closes the document. */
public class MDIChildWnd extends JInternalFrame
{
	protected Document	doc;

	public MDIChildWnd()
	{
		super( "", true, true, true, true );
		addInternalFrameListener( new InternalFrameAdapter()
		{
			public void internalFrameActivated( InternalFrameEvent e )
			{
				MDIApp.getMainWnd().doUpdateUI();
			}

			public void internalFrameClosing( InternalFrameEvent e )
			{
				doc.onFileClose();
			}
		} );
	}

	/** Called once the frame is in the desktop; showing it selects it. */
	public void initialUpdate( Document pDoc )
	{
		setTitle( pDoc.getTitle() );
		setVisible( true );
	}

	public void doUpdateUI()
	{
	}
}
