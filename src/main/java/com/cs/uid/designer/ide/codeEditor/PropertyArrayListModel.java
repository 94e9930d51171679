/*
 * Serves an Editor.Property array as a Swing list model; setProperties swaps the array and fires a
 * change event, and indexes past the end return null.
 */
package com.cs.uid.designer.ide.codeEditor;

import javax.swing.AbstractListModel;

class PropertyArrayListModel extends AbstractListModel {
    
    Editor.Property properties[];
    
    public Object getElementAt(int index) {
        if (index >= properties.length) 
            return null;
        return properties[index];
    }
    
    public int getSize() {
        return properties.length;
    }
    
    void setProperties(Editor.Property[] properties) {
        this.properties = properties;
        fireContentsChanged(this, -1, -1);
    }

}
