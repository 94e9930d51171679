/*
 * Typed text becomes an EditFormat, which is shown again through its toString.
 */
package com.cs.ui.propertyEditor;

import com.cs.ui.formattedEdit.editFormat.EditFormat;

/**
 * EditFormat values as their text.
 */
public class EditFormatPropertyEditor extends SwingEditorSupport
{
	public void setAsText(String text)
	{
		setValue(new EditFormat(text));
	}
}
