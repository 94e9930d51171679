package com.cs.ui.propertyEditor;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Values of any other type, shown read-only as their text.
 */
public class SwingObjectEditor extends SwingEditorSupport
{
	protected JComponent createEditor()
	{
		JTextField text = (JTextField) super.createEditor();
		text.setEditable(false);
		return text;
	}
}
