package com.cs.ui.mdi;

/** Ties the resources to the document class and the child frame class, both created by reflection. */
public class DocTemplate
{
	MDIResource	res;
	Class		docClass;
	Class		frameClass;

	public DocTemplate( MDIResource res, Class docClass, Class frameClass )
	{
		this.res = res;
		this.docClass = docClass;
		this.frameClass = frameClass;
	}
}
