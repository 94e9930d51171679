/*
 * Holds one component event's name and the name of its handler function. Setting the handler calls
 * fireChanged on the component's node, so the component must have a node by then; setting the name
 * notifies no one.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIEvent;

public class UIEvent_impl implements UIEvent 
{
    private String code;
    UIComponent component;
    private String handlerName;
    private String name;

    public UIEvent_impl(UIComponent c) 
    {
	component = c;
    }
    public UIComponent getComponent()
    {
	return component;
    }
    public String getHandlerName()
    { 
        return handlerName; 
    }
    public String getName() 
    { 
    	return name; 
    }
    public void setHandlerName( String newHandlerName )
    {
	handlerName = newHandlerName;
	component.getNode().fireChanged();
    }
    public void setName(String newName)  
    {
	name = newName;
    }
}
