/*
 * Exposes a DesignerDoc through the UIFile interface, passing close, save, naming and model access
 * to the document; load does nothing.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIFile;
import com.cs.uid.designer.interfaces.UIModel;

public class UIFile_Impl implements UIFile
{
    DesignerDoc doc;

    public UIFile_Impl(DesignerDoc doc)
    {
	this.doc = doc;
    }

    public void close()
    { 
	doc.onFileClose();
    }
    public DesignerDoc getDocument()
    {
	return doc;
    }
    public UIModel getModel()
    {
	return doc.model;
    }
    public String getName()
    {
	return doc.getPath();
    }
    public void load()
    {
    }
    public void save()
    {
	doc.onFileSave();
    }
    public void setName(String name)
    {
	doc.setPathName(name);
    }
}
