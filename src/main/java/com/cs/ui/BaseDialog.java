package com.cs.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A dialog with an OK/Cancel bar in SOUTH. OK (or Enter) closes it when onOK() agrees; Cancel,
 * Escape and the close box close it when onCancel() agrees. show() blocks until it closes.
 */
public class BaseDialog extends JDialog
{
	protected JButton pbOK = new JButton("OK");
	protected JButton pbCancel = new JButton("Cancel");
	Component focusComponent;
	boolean ok;

	public BaseDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bar.add(pbOK);
		bar.add(pbCancel);
		getContentPane().add(bar, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(pbOK);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		pbOK.addActionListener(e -> close(onOK(), true));
		ActionListener cancel = e -> close(onCancel(), false);
		pbCancel.addActionListener(cancel);
		getRootPane().registerKeyboardAction(cancel, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				close(onCancel(), false);
			}
		});
	}

	void close(boolean agreed, boolean ok)
	{
		if (agreed)
		{
			this.ok = ok;
			setVisible(false);
		}
	}

	public void setFocusComponent(Component c)
	{
		focusComponent = c;
	}

	public boolean isOK()
	{
		return ok;
	}

	public boolean onOK()
	{
		return true;
	}

	public boolean onCancel()
	{
		return true;
	}

	// Every caller reads isOK() right after show(), so the dialog is always modal here.
	public void show()
	{
		ok = false;
		setModal(true);
		if (focusComponent != null)
			SwingUtilities.invokeLater(() -> focusComponent.requestFocusInWindow());
		super.show();
	}
}
