package com.cs.uid.designer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Starts the program once per test run, as App.main does, with user.home in a fresh folder, and
 * drives it on the event thread.
 */
public class Fixture
{
	static File home;

	public static synchronized MF start() throws Exception
	{
		if ( home == null )
		{
			home = Files.createTempDirectory( "csuid" ).toFile();
			System.setProperty( "user.home", home.getPath() );
			Thread t = new Thread( () -> App.main( new String[ 0 ] ) );
			t.setDaemon( true );
			t.start();
			while ( MF.getInstance() == null || !MF.getInstance().isShowing() )
				Thread.sleep( 100 );
		}
		edt( () -> closeAll() );
		return MF.getInstance();
	}

	/** Closes every design without a prompt. */
	static void closeAll()
	{
		while ( MF.getInstance().getActiveDocument() != null )
		{
			MF.getInstance().getActiveDocument().setModified( false );
			MF.getInstance().getActiveDocument().onFileClose();
		}
	}

	public interface Action
	{
		void run() throws Exception;
	}

	/** Runs on the event thread and waits; an exception there fails the test. */
	public static void edt( Action a ) throws Exception
	{
		get( () -> { a.run(); return null; } );
	}

	public static <T> T get( Callable<T> c ) throws Exception
	{
		Object[] r = new Object[ 2 ];
		SwingUtilities.invokeAndWait( () -> {
			try { r[ 0 ] = c.call(); } catch ( Throwable t ) { r[ 1 ] = t; }
		} );
		if ( r[ 1 ] instanceof Exception ) throw (Exception) r[ 1 ];
		if ( r[ 1 ] != null ) throw new RuntimeException( (Throwable) r[ 1 ] );
		return (T) r[ 0 ];
	}

	/** Starts something that opens a modal dialog, without waiting for it. */
	public static void later( Action a )
	{
		SwingUtilities.invokeLater( () -> { try { a.run(); } catch ( Exception ex ) { throw new RuntimeException( ex ); } } );
	}

	/** Waits for a showing dialog whose title contains the text, or any dialog for null. */
	public static JDialog dialog( String title ) throws Exception
	{
		for ( int i = 0; i < 100; i++ )
		{
			JDialog d = get( () -> {
				for ( Window w : Window.getWindows() )
					if ( w instanceof JDialog && w.isShowing() && ( title == null || ( (JDialog) w ).getTitle().contains( title ) ) )
						return (JDialog) w;
				return null;
			} );
			if ( d != null )
				return d;
			Thread.sleep( 100 );
		}
		throw new AssertionError( "no dialog " + title );
	}

	/** Clicks the button with that text in the dialog. */
	public static void click( Container c, String text ) throws Exception
	{
		edt( () -> find( c, AbstractButton.class, text ).doClick() );
	}

	/** The first component of that class (and, for buttons, text) under c. */
	public static <T extends Component> T find( Container c, Class<T> type, String text )
	{
		for ( Component k : c.getComponents() )
		{
			if ( type.isInstance( k ) && ( text == null || text.equals( ( (AbstractButton) k ).getText() ) ) )
				return (T) k;
			if ( k instanceof Container )
			{
				T t = find( (Container) k, type, text );
				if ( t != null )
					return t;
			}
		}
		return null;
	}

	static DesignerDoc doc() throws Exception
	{
		return get( () -> (DesignerDoc) MF.getInstance().getActiveDocument() );
	}
}
