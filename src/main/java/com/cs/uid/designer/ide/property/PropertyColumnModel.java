package com.cs.uid.designer.ide.property;

import com.cs.ui.propertyEditor.SwingEditorSupport;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * The two columns of the properties table: the property name, and its value, rendered and edited
 * through the row's property editor (PropertyTableModel.getPropertyEditor).
 */
public class PropertyColumnModel extends DefaultTableColumnModel
{
	public PropertyColumnModel()
	{
		TableColumn name = new TableColumn(0);
		name.setHeaderValue("Property");
		name.setCellRenderer(new PropertiesPanelNameRenderer());
		addColumn(name);
		TableColumn value = new TableColumn(1);
		value.setHeaderValue("Value");
		value.setCellRenderer(new ValueRenderer());
		value.setCellEditor(new ValueEditor());
		addColumn(value);
	}

	/**
	 * Shows the value's text. The editors are shared per type, one of them may be editing, so the
	 * text comes from separate instances of the same editor classes. Mixed values show blank.
	 */
	static class ValueRenderer extends DefaultTableCellRenderer
	{
		Hashtable editors = new Hashtable();

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			return super.getTableCellRendererComponent(table, text(table, value, row), isSelected, hasFocus, row, column);
		}

		String text(JTable table, Object value, int row)
		{
			if (value == null || value == SwingEditorSupport.UNDETERMINED_PROPERTY_STATE)
				return "";
			PropertyEditor pe = ((PropertyTableModel) table.getModel()).getPropertyEditor(row);
			if (pe == null)
				return value.toString();
			try
			{
				PropertyEditor r = (PropertyEditor) editors.get(pe.getClass());
				if (r == null)
					editors.put(pe.getClass(), r = pe.getClass().getDeclaredConstructor().newInstance());
				r.setValue(value);
				return r.getAsText();
			}
			catch (Exception e)
			{
				// An editor that cannot be made again: the value's own text.
				return value.toString();
			}
		}
	}

	/**
	 * Edits a value in the row's property editor: its custom editor, committed when it fires a
	 * PropertyChange; otherwise a combo box over its tags or a text field over its text. With no
	 * editor the value stays as it was.
	 */
	static class ValueEditor extends AbstractCellEditor implements TableCellEditor, PropertyChangeListener
	{
		PropertyEditor pe;
		Object value;
		Component comp;

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			// A cancelled edit (JTable.editingCanceled) leaves the listener on the last editor.
			if (pe != null)
				pe.removePropertyChangeListener(this);
			this.value = value;
			pe = ((PropertyTableModel) table.getModel()).getPropertyEditor(row);
			if (pe == null)
				return comp = new JLabel(String.valueOf(value));
			pe.setValue(value);
			if (pe.supportsCustomEditor())
			{
				pe.addPropertyChangeListener(this);
				return comp = pe.getCustomEditor();
			}
			if (pe.getTags() != null)
			{
				JComboBox combo = new JComboBox(pe.getTags());
				combo.setSelectedItem(pe.getAsText());
				combo.addActionListener(e -> stopCellEditing());
				return comp = combo;
			}
			JTextField text = new JTextField(pe.getAsText());
			text.addActionListener(e -> stopCellEditing());
			return comp = text;
		}

		public void propertyChange(PropertyChangeEvent e)
		{
			stopCellEditing();
		}

		public Object getCellEditorValue()
		{
			return pe == null ? value : pe.getValue();
		}

		public boolean stopCellEditing()
		{
			if (pe != null)
			{
				pe.removePropertyChangeListener(this);
				try
				{
					if (pe instanceof SwingEditorSupport)
						((SwingEditorSupport) pe).commitEdit();
					else if (comp instanceof JComboBox)
						pe.setAsText((String) ((JComboBox) comp).getSelectedItem());
					else if (comp instanceof JTextField)
						pe.setAsText(((JTextField) comp).getText());
				}
				catch (IllegalArgumentException e)
				{
					// Unreadable text leaves the value as it was.
					pe.setValue(value);
				}
			}
			return super.stopCellEditing();
		}

		public void cancelCellEditing()
		{
			if (pe != null)
				pe.removePropertyChangeListener(this);
			super.cancelCellEditing();
		}
	}
}
