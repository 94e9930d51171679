package com.cs.uid.designer.ide.property;

import com.cs.ui.mdi.MDIApp;
import com.cs.uid.designer.CF;
import com.cs.uid.designer.ide.undo.EventHandlerChangeInfo;
import com.cs.uid.designer.ide.undo.EventHandlerSetAction;
import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIEvent;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Editor of the Events table's handler column. An empty cell proposes the default handler name.
 * A committed name is set on the event of every selected component (blank clears it), its function
 * is added to the script, an old function no other event names is removed if still empty, one undo
 * step is recorded, and the Script Source opens at the function.
 */
class HandlerEditor extends DefaultCellEditor
{
	PropertiesPanel panel;
	int row;

	HandlerEditor(PropertiesPanel panel)
	{
		super(new JTextField());
		this.panel = panel;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		this.row = row;
		return super.getTableCellEditorComponent(table, value == null ? panel.etm.newHandlerName(row) : value, isSelected, row, column);
	}

	// The handler is set once editing has ended: setHandlerName refreshes the panel, which cancels
	// a running edit.
	public boolean stopCellEditing()
	{
		String name = ((String) getCellEditorValue()).trim();
		if (!super.stopCellEditing())
			return false;
		setHandler(panel.etm.events[row].getName(), name.length() == 0 ? null : name);
		return true;
	}

	void setHandler(String eventName, String name)
	{
		UIComponent[] comps = panel.etm.components;
		UIModel model = panel.model;
		String[] old = new String[comps.length];
		boolean[] removed = new boolean[comps.length];
		boolean changed = false;
		for (int j = 0; j < comps.length; j++)
		{
			old[j] = comps[j].getEvent(eventName).getHandlerName();
			changed |= name == null ? old[j] != null : !name.equals(old[j]);
			comps[j].getEvent(eventName).setHandlerName(name);
		}
		for (int j = 0; j < comps.length; j++)
			removed[j] = old[j] != null && !isUsed(model.getRoot(), old[j]) && model.removeEventHandlerIfEmpty(old[j]);
		boolean added = name != null && model.addEventHandler(name);
		if (changed || added)
		{
			ArrayList changes = new ArrayList();
			changes.add(new EventHandlerChangeInfo(comps, eventName, old, name, added, removed));
			model.addUndoableAction(new EventHandlerSetAction(changes));
		}
		if (name != null)
			((CF) MDIApp.getMainWnd().getActiveFrame()).editHandler(comps[0].getNode(), eventName);
	}

	// True when an event of n or of a node below it names the handler.
	static boolean isUsed(UIModelNode n, String handlerName)
	{
		UIEvent[] events = n.getComponent().getEvents();
		for (int i = 0; i < events.length; i++)
			if (handlerName.equals(events[i].getHandlerName()))
				return true;
		for (int i = 0; i < n.getChildCount(); i++)
			if (isUsed(n.getChild(i), handlerName))
				return true;
		return false;
	}
}
