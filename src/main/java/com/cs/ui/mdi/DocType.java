package com.cs.ui.mdi;

/** A document file type; the extension has no dot. */
public class DocType
{
	String	name;
	String	extension;
	String	description;

	public DocType( String name, String extension, String description )
	{
		this.name = name;
		this.extension = extension;
		this.description = description;
	}
}
