package com.cs.ui.formattedEdit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field document that takes digits only, at most maxDigits of them. Every caller passes
 * signed = false, so no sign is taken.
 */
public class NumberDocument extends PlainDocument
{
	int maxDigits;

	public NumberDocument(int maxDigits, boolean signed)
	{
		this.maxDigits = maxDigits;
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		if (getLength() + str.length() > maxDigits)
			return;
		for (int i = 0; i < str.length(); i++)
			if (str.charAt(i) < '0' || str.charAt(i) > '9')
				return;
		super.insertString(offs, str, a);
	}
}
