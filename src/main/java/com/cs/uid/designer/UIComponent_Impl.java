/*
 * Holds the designer's record of one UI component: its name, type, owning node and the
 * ComponentWrapper that renders it. The event list is built from the wrapper by UIEventHelper on
 * the first getEvent or getEvents call and cached, so the wrapper must be set first.
 * registerWrapperListeners subscribes to the wrapper's "propertyChanged" events, and onEvent turns
 * each PropertyChangeEvent into a fireChanged on the node. For the "Table" type, setWrapper gives
 * the node to the table's UIDTableModel.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIEvent;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.uid.renderer.java.components.event.PropertyChangeEvent;
import com.cs.uid.renderer.java.runtime.IUIEventListener;
import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

import javax.swing.JTable;

public class UIComponent_Impl implements UIComponent, IUIEventListener
{
    private ComponentWrapper cw;
    /**
     * Null until first requested; after that the cached array is kept even if the wrapper is
     * replaced.
     */
    private UIEvent[] events = null;
    private String name;
    private UIModelNode node;
    private String type;

    public UIComponent_Impl( UIModelNode node, String name, String type )
    {
	this.node = node;
	this.name = name;
	this.type = type;
    }

    public UIEvent getEvent( String name )
    {
	if ( events == null )
	    events = UIEventHelper.getEventsFromComponent( this );
	for (int i = 0; i < events.length; i++)
	    if (events[i].getName().equals(name))
		return events[i];
	// Null when no event has the given name.
	return null;
    }
    public UIEvent[] getEvents()
    {
	if( events == null )
	    events = UIEventHelper.getEventsFromComponent( this );
	return events;
    }
    public String getName() { return name; }
    public UIModelNode getNode() { return node; }

    public String getType()
    {
      return type;
    }

    public ComponentWrapper getWrapper() { return cw; }

    public void onEvent(UIRunTimeEvent e)
    {
	if(e instanceof PropertyChangeEvent) {
	    getNode().fireChanged();
	}
    }
    public void registerWrapperListeners() {
	// Needs the wrapper to be set already.
	cw.addUIEventListener("propertyChanged", this);
    }
    public void setName(String newName)
    {
	    name = newName;
	    // A rename reaches the wrapper only when one is attached.
	    if ( cw != null )
		    cw.setName( name );
    }
    public void setType( String newType )
    {
      type = newType;
    }
    public void setWrapper( ComponentWrapper cw )
    {
      this.cw = cw;
      // type must be non-null here, and a "Table" wrapper's JTable must use a UIDTableModel for
      // the casts below.
      if ( type.equals("Table") )
      {
        TableWrapper tw = (TableWrapper )cw;
        JTable t = tw.getTable();
        UIDTableModel tm = (UIDTableModel )t.getModel();
        tm.setNode( node );
      }

    }
}
