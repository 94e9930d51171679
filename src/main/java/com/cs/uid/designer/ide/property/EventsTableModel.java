/*
 * A two-column Swing table model listing event names and handler names for the events that every
 * selected component has in common. setComponents copies the selection into the components array,
 * recomputes the shared events by name from the first component, and then notifies listeners. The
 * handler column shows one handler name only when all selected components agree on it.
 */
package com.cs.uid.designer.ide.property;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIEvent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class EventsTableModel extends AbstractTableModel
{

	
	/**
	 * Holds the shared events computed by setComponents; while it is null, getRowCount reports
	 * zero rows.
	 */
	UIEvent[] events;
	UIComponent components[];
	
	
	public EventsTableModel()
	{
	}

	public Class getColumnClass(int col)
	{
		// Every column reports String.
		return String.class;
	}

	public int getColumnCount()
	{
		return 2;
	}

	public String getColumnName(int col)
	{
		switch(col)
		{
			case 0 : return "Name";
			case 1 : return "Handler";
		}
		return "";
	}

	public int getRowCount()
	{
		if(events == null)
			return 0;
		else
			return events.length;
	}

	/**
	 * Keeps each event of the first component whose name also occurs among the events of every
	 * other component; for example, A {click, key} and B {click} give [click]. With no components
	 * it returns null, which leaves the table empty.
	 */
	UIEvent[] getSharedEvents()
	{

		UIComponent referenceComponent = null;
		ArrayList sharedEventsList = new ArrayList();
		UIEvent referenceEvents[] = null;

		// check to make sure there is atleast one component
		if (components.length < 1)
		{
			return null;
		}
		// take the events of 1st Component as the referenceEvents.
		referenceComponent = components[0];
		referenceEvents = referenceComponent.getEvents();
		for (int j = 0; j < referenceEvents.length; j++)
		{
			// check each Event of this component with the Component's events
			// exclude the 1st component
			boolean isEventShared = true;
			// The scan stops at the first component that lacks the name; with a single component
			// this loop never runs, so all of its events are kept.
			for (int i = 0; (i < components.length - 1) && isEventShared; i++)
			{
				UIComponent c = components[i + 1];
				UIEvent[] events = c.getEvents();
				isEventShared = false;
				for (int k = 0; k < events.length; k++)
				{
					// Events are matched by name only, so the kept event objects are those of the
					// first component.
					if (referenceEvents[j].getName().equals(events[k].getName()))
					{
						isEventShared = true;
						break;
					}
				}
			}
			if (isEventShared)
			{
				sharedEventsList.add(referenceEvents[j]);
			}
		}

		// now create the events Array which will be used for display.
		UIEvent[] sharedEvents = new UIEvent[sharedEventsList.size()];
		// Return the shared Events
		sharedEventsList.toArray(sharedEvents);
		return sharedEvents;
	}

	public Object getValueAt(int row, int col)
	{
		switch(col)
		{
			case 0:
				return events[row].getName();
			case 1:
				// With several components, the handler is shown only if every component uses the
				// same handler name; otherwise null is returned.
				if (components.length > 1)
				{
					if (isAllEventHandlerNamesSame(row))
					{
						// The first component is sure to have this event, because getSharedEvents
						// took the event names from it.
						return components[0].getEvent(events[row].getName()).getHandlerName();
					}
					else
					{
						return null;
					}
				} else
				{
					return components[0].getEvent(events[row].getName()).getHandlerName();
				}


			default:
				return null;
		}
	}

	/**
	 * Compares this row's handler name on each later component with the one on the first
	 * component, and null matches only null; for example, "h" and null give false, while null and
	 * null give true.
	 */
	boolean isAllEventHandlerNamesSame(int row)
	{
		String refHandlerName = components[0].getEvent(events[row].getName()).getHandlerName();
		boolean isSame = true;
		for (int j = 1; j < components.length; j++)
		{
			String hName = components[j].getEvent(events[row].getName()).getHandlerName();
			if (hName == null)
			{
				if (refHandlerName != null)
				{
					isSame = false;
					break;
				}
			} else
			{
				if (!hName.equals(refHandlerName))
				{
					isSame = false;
					break;
				}
			}
		}
		return isSame;
	}

	public boolean isCellEditable(int row, int col)
	{
		if(col == 0)
			return false;
		else
			return true;
	}

	/**
	 * Proposes a default handler name: several components give "on_click", and a single component
	 * named button1 gives "button1_click".
	 */
	public String newHandlerName(int row)
	{
		if (components.length > 1)
		{
			return "on_" + events[row].getName();
		}
		else
		{
			return events[row].getComponent().getName() + "_" + events[row].getName();
		}
	}

	/**
	 * The components must be set before getSharedEvents reads them, and events must be set before
	 * fireTableDataChanged, so that listeners see the new rows.
	 */
	public void setComponents(List selectedComponents)
	{
		components = new UIComponent[selectedComponents.size()];
		selectedComponents.toArray(components);
		events = getSharedEvents();
		fireTableDataChanged();
	}

	public void setValueAt(Object aValue, int row, int col)
	{
	}

}
