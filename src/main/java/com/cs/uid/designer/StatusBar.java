/*
 * Shows status text in one bevelled label that fills the panel; setMessage replaces that text.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIStatusBar;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The main window's status line.
 */
public class StatusBar extends JPanel implements UIStatusBar
{
	/**
	 * Starts as a space rather than empty so the bar keeps one text line's height before any
	 * message arrives.
	 */
	JLabel label = new JLabel( " " );

	public StatusBar()
	{
		super( new BorderLayout() );
		label.setBorder( BorderFactory.createLoweredBevelBorder() );
		add( label, BorderLayout.CENTER );
	}

	public void setMessage( String message )
	{
		label.setText( message );
	}
}
