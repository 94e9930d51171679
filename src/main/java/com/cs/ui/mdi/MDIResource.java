package com.cs.ui.mdi;

/** Resources of a document template: the file type and the name of an untitled document. */
public class MDIResource
{
	public DocType	dt;
	public String	untitled;
}
