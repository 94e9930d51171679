package com.cs.ui.propertyEditor;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyEditorSupport;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Common base of the inspector's property editors. The custom editor is a text field over
 * getAsText/setAsText (committed on Enter or focus loss), a combo box over getTags (committed on a
 * choice) or, in subclasses, a button over choose(). A commit sets a new value, and setValue fires
 * the PropertyChange the table's cell editor waits for.
 */
public class SwingEditorSupport extends PropertyEditorSupport
{
	/** The value of a multi-selection whose values differ; shown blank. */
	public static final Object UNDETERMINED_PROPERTY_STATE = new Object();

	JComponent editor;
	boolean updating;

	public SwingEditorSupport()
	{
		// The first listener shows a new value in the editor before the others hear of it.
		addPropertyChangeListener(e -> { if (editor != null) updateEditor(); });
	}

	public boolean supportsCustomEditor()
	{
		return true;
	}

	public Component getCustomEditor()
	{
		if (editor == null)
		{
			editor = createEditor();
			updateEditor();
		}
		return editor;
	}

	protected JComponent createEditor()
	{
		if (getTags() != null)
		{
			final JComboBox combo = new JComboBox(getTags());
			combo.addActionListener(e -> { if (!updating) apply((String) combo.getSelectedItem()); });
			return combo;
		}
		final JTextField text = new JTextField();
		text.addActionListener(e -> { if (text.getText().equals(getAsText())) firePropertyChange(); else apply(text.getText()); });
		text.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				commitEdit();
			}
		});
		return text;
	}

	// A button showing the text; a click sets what choose() returns, unless that is null.
	protected JComponent createButton()
	{
		JButton button = new JButton();
		button.addActionListener(e -> { Object v = choose(); if (v != null) setValue(v); });
		return button;
	}

	protected Object choose()
	{
		return null;
	}

	void updateEditor()
	{
		updating = true;
		if (editor instanceof JComboBox)
			((JComboBox) editor).setSelectedItem(getValue() == UNDETERMINED_PROPERTY_STATE ? null : getAsText());
		else if (editor instanceof JButton)
			((JButton) editor).setText(getAsText());
		else
			((JTextField) editor).setText(getAsText());
		updating = false;
	}

	/** Applies text typed and not yet committed; the cell editor calls it when editing stops. */
	public void commitEdit()
	{
		if (editor instanceof JTextField && !((JTextField) editor).getText().equals(getAsText()))
			apply(((JTextField) editor).getText());
	}

	// Text the editor cannot read is dropped and the value shown again.
	void apply(String text)
	{
		try
		{
			setAsText(text);
		}
		catch (IllegalArgumentException e)
		{
			updateEditor();
		}
	}

	public String getAsText()
	{
		Object v = getValue();
		return v == null || v == UNDETERMINED_PROPERTY_STATE ? "" : format(v);
	}

	protected String format(Object value)
	{
		return value.toString();
	}

	// Reads n comma-separated integers, e.g. "10, 20" for n = 2.
	protected static int[] ints(String text, int n)
	{
		String[] s = text.split(",");
		if (s.length != n)
			throw new IllegalArgumentException(text);
		int[] v = new int[n];
		for (int i = 0; i < n; i++)
			v[i] = Integer.parseInt(s[i].trim());
		return v;
	}
}
