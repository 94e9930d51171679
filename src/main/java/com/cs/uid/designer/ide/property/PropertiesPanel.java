/*
 * A Swing panel with Properties and Events tabs for the components selected in a UI model.
 * setModel subscribes the panel to the model and its selection, then calls changed; nodeChanged
 * also calls changed. changed updates the header label and the status bar, collects the components
 * of the selected nodes, and hands them to both table models after cancelling any open edit.
 * Property rows are taller than the default height whenever a property editor's custom component
 * needs more room.
 */
package com.cs.uid.designer.ide.property;

import com.cs.ui.formattedEdit.editFormat.EditFormat;
import com.cs.ui.lookup.LookupDataSource;
import com.cs.ui.mdi.MDIApp;
import com.cs.ui.propertyEditor.CustomFontEditor;
import com.cs.ui.propertyEditor.EditFormatPropertyEditor;
import com.cs.ui.propertyEditor.LookupDataSourceEditor;
import com.cs.ui.propertyEditor.SwingBooleanEditor;
import com.cs.ui.propertyEditor.SwingColorEditor;
import com.cs.ui.propertyEditor.SwingDimensionEditor;
import com.cs.ui.propertyEditor.SwingIntegerEditor;
import com.cs.ui.propertyEditor.SwingNumberEditor;
import com.cs.ui.propertyEditor.SwingObjectEditor;
import com.cs.ui.propertyEditor.SwingPointEditor;
import com.cs.ui.propertyEditor.SwingRectangleEditor;
import com.cs.ui.propertyEditor.SwingStringEditor;
import com.cs.ui.propertyEditor.TableColumnFormatEditor;
import com.cs.ui.table.tableColumnFormat.TableColumnFormat;
import com.cs.uid.designer.UIBrowserHelper;
import com.cs.uid.designer.interfaces.UIInspector;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.UIModelSelection;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.designer.interfaces.event.UIModelSelectionListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

public class PropertiesPanel extends JPanel implements UIModelSelectionListener, UIInspector, UIModelListener, TableModelListener
{
	/**
	 * The minimum row height; tableChanged resets rows to this value and only ever enlarges
	 * individual rows.
	 */
	private static final int ROW_HEIGHT = 25;
	Border border1;
	BorderLayout borderLayout1;
	
	private PropertyColumnModel columnModel; 
	/**
	 * The model behind the Events tab; it is fed the same component list as the property table
	 * model.
	 */
	EventsTableModel etm = new EventsTableModel();
	JTable events;
	JLabel jLabel1 = new JLabel();
	JScrollPane jScrollPane1;
	JScrollPane jScrollPane2;
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	UIModel model;
	private JTable propertyTable;
	static DefaultTableCellRenderer renderer = null;
	/**
	 * Cached from the model in setModel and cleared with it; changed reads it only when the model
	 * is non-null.
	 */
	UIModelSelection selection;
	private PropertyTableModel tableModel;
	
	public PropertiesPanel()
	{
		events = new JTable();
		borderLayout1 = new BorderLayout();
		jScrollPane1 = new JScrollPane();
		jScrollPane2 = new JScrollPane();
		try
		{
			// Builds the label and tabs; any failure is printed and construction continues.
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// register the property editors only when an MDI application is running
		if (MDIApp.getApp()!=null)
			registerPropertyEditors();

		// The panel listens to its own property model, so every data change recalculates row
		// heights in tableChanged.
		tableModel = new PropertyTableModel();
		tableModel.addTableModelListener(this);
		columnModel = new PropertyColumnModel();
		propertyTable = new JTable(tableModel, columnModel);
		propertyTable.setRowHeight(ROW_HEIGHT);
		propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		events.getTableHeader().setReorderingAllowed(false);
		propertyTable.getTableHeader().setReorderingAllowed(false);
		
		jScrollPane1.getViewport().add(propertyTable);
		events.setModel(etm);
		// The Handler column gets the custom editor, while EventsTableModel keeps the Name column
		// read-only.
		setUpHandlerEditor(events);
		events.getColumnModel().getColumn(0).setCellRenderer(new PropertiesPanelNameRenderer());
	}

	/**
	 * Label example: one selected non-root node "Button1" of type "JButton" gives "Properties for
	 * Button1(JButton)"; the root shows only its display name; two or more nodes give "Multi"; no
	 * selection or no model gives a blank.
	 */
	public void changed()
	{
		String s = " ";

		if (model != null)
		{
			if(selection.getSelectedItemCount() == 1)
			{
				UIModelNode firstSelection = selection.getSelectedNode(0);
				s = firstSelection.getDisplayName();
				if (!firstSelection.equals(model.getRoot()))
				{
				 s = s + "("+firstSelection.getComponent().getType()+")";
				}
			}

			else if (selection.getSelectedItemCount() > 1)
			{
				s = "Multi";
			}
		}

		jLabel1.setText("Properties for " + s);
		UIBrowserHelper.getBrowser().getStatusBar().setMessage(s);
		List selectedComponents = null;

		if(model != null)
		{
			int selectionCount = selection.getSelectedItemCount();
			// Null nodes are skipped, so the list can be shorter than the selection count.
			selectedComponents = new ArrayList(selectionCount);
			for(int i=0; i < selectionCount; i++)
			{
				UIModelNode n = null;
				n = selection.getSelectedNode(i);
				if(n != null)
				{
					selectedComponents.add(n.getComponent());
				}
			}
		}
		else
		{
			// With no model, both tables receive an empty list and therefore show no rows.
			selectedComponents = Collections.EMPTY_LIST;
		}
		setSelectedComponents(selectedComponents);

	}

	void jbInit() throws Exception
	{

		// A raised etched edge plus 2 pixels of left padding around the header label.
		border1 = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white,new Color(148, 145, 140)),BorderFactory.createEmptyBorder(0,2,0,0));
		this.setLayout(borderLayout1);
		jLabel1.setBorder(border1);
		jLabel1.setText("Properties Panel");
		// The Properties tab is added first (index 0) and the Events tab second (index 1), with
		// the tabs at the bottom.
		jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
		this.setToolTipText("");
		this.add(jLabel1, BorderLayout.NORTH);
		this.add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(jScrollPane1,  "Properties");
		jScrollPane2.getViewport().add(events);
		jTabbedPane1.add(jScrollPane2,  "Events");
	}

	public void modelPropertyChanged(String propertyName)
	{
	}

	public void nodeAdded(UIModelNode n)
	{
	}

	public void nodeChanged(UIModelNode n)
	{
		changed();
	}

	public void nodeRemoved(UIModelNode oldParent, UIModelNode n)
	{
	}
	
	private void registerPropertyEditors()
	{
		// The registrations are global to PropertyEditorManager; primitive types such as
		// Boolean.TYPE are registered apart from their wrapper classes because lookups treat them
		// as different classes.
		PropertyEditorManager.registerEditor(Color.class, SwingColorEditor.class);
		PropertyEditorManager.registerEditor(Font.class, CustomFontEditor.class);
		PropertyEditorManager.registerEditor(Boolean.class, SwingBooleanEditor.class);
		PropertyEditorManager.registerEditor(Boolean.TYPE, SwingBooleanEditor.class);
		PropertyEditorManager.registerEditor(Integer.class, SwingIntegerEditor.class);
		PropertyEditorManager.registerEditor(Integer.TYPE, SwingIntegerEditor.class);
		PropertyEditorManager.registerEditor(Float.class, SwingNumberEditor.class);
		PropertyEditorManager.registerEditor(Float.TYPE, SwingNumberEditor.class);
		PropertyEditorManager.registerEditor(Dimension.class, SwingDimensionEditor.class);
		PropertyEditorManager.registerEditor(Rectangle.class, SwingRectangleEditor.class);
		PropertyEditorManager.registerEditor(Point.class, SwingPointEditor.class);
		PropertyEditorManager.registerEditor(String.class, SwingStringEditor.class);
		PropertyEditorManager.registerEditor(Object.class, SwingObjectEditor.class);
		PropertyEditorManager.registerEditor(EditFormat.class, EditFormatPropertyEditor.class);
		PropertyEditorManager.registerEditor(TableColumnFormat.class, TableColumnFormatEditor.class);
		PropertyEditorManager.registerEditor(LookupDataSource.class, LookupDataSourceEditor.class);
	}
	
	
	public void setFocus()
	{
		// The panel must already sit inside a window, because the window ancestor is used
		// directly.
		SwingUtilities.getWindowAncestor(this).requestFocus();
		requestFocus();
		propertyTable.requestFocus();
	}
	
	public void setModel(UIModel model)
	{
		// Detaches from the old model and its selection first, so the old model no longer calls
		// back into this panel.
		if(this.model != null)
		{
			this.model.getSelection().removeUIModelSelectionListener(this);
			this.model.removeUIModelListener(this);
			this.selection = null;
		}
		this.model = model;
		if(this.model != null)
		{
			this.model.getSelection().addUIModelSelectionListener(this);
			this.model.addUIModelListener(this);
			this.selection = model.getSelection();
		}
		
		// This runs for a null model as well, resetting the label and emptying both tables.
		changed();
	}
	
	void setSelectedComponents(List selectedComponents)
	{
		// Cancels any open edit before the data changes, discarding its value, so the editor is
		// not left on a row of the old selection.
		if(events.isEditing())
		{
			events.editingCanceled(null);
		}

		if(propertyTable.isEditing())
		{
			propertyTable.editingCanceled(null);
		}
		
		// Both models receive the same list, property model first and events model second.
		tableModel.setComponents(selectedComponents);
		
		etm.setComponents(selectedComponents);
	}
	
	private void setUpHandlerEditor(JTable table)
	{
		HandlerEditor hndEditor = new HandlerEditor(this);
		table.getColumnModel().getColumn(1).setCellEditor(hndEditor);
	}
	
	public void tableChanged(TableModelEvent e)
	{
		// Resets every row to 25 first, so rows enlarged for an earlier selection shrink back;
		// then a custom editor that prefers 40 pixels gets a 40-pixel row, while one that prefers
		// 20 stays at 25.
		propertyTable.setRowHeight(ROW_HEIGHT);
		for(int i=0; i < propertyTable.getRowCount(); i++)
		{
			PropertyEditor editor = tableModel.getPropertyEditor(i);
			if(editor != null)
			{
				Component comp = editor.getCustomEditor();
				if(comp != null)
				{
					Dimension prefSize = comp.getPreferredSize();
					if(prefSize.height > ROW_HEIGHT)
					{
						propertyTable.setRowHeight(i, prefSize.height);
					}
				}
			}
		}
	}
}
