/*
 * Shows the properties of the BeanInfo clone made in the constructor as an editable three-column
 * string table of name, type and mapped control name. Adding, editing and removing rows all change
 * that clone and then fire a full data-changed event to the listener given at construction.
 * Callers read the edited result back through getBeanInfo.
 */
package com.cs.uid.designer.ide.bean;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

class beanPropsTableModel extends AbstractTableModel {
    BeanInfo bi;

    public beanPropsTableModel(BeanInfo binf, TableModelListener l) {
        bi = (BeanInfo)binf.clone();
        // The listener is registered here so it hears every fireTableDataChanged issued by the
        // edit methods below.
        this.addTableModelListener(l);
    }

    public void addrow() {
        bi.addNewProperty();
        this.fireTableDataChanged();
    }

    /**
     * Returns true as soon as any property reports isEmpty, and false when none does, including
     * when there are no properties at all.
     */
    public boolean emptyRowExists() {
        for (int i = 0; i < bi.getPropertyCount(); i++)
            if (bi.getPropertyAt(i).isEmpty())
                return true;
        return false;
    }

    public BeanInfo getBeanInfo() {
        return bi;
    }

    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    public int getColumnCount() {
        return 3;
    }

    public String getColumnName(int column) {
 		if (column == 0)
 			return "Name";
 		else if (column == 1)
 			return "Type";
 		else if (column == 2)
 			return "Mapped Control Name";
 		else
 			return "";
    }

    public int getRowCount() {
        return bi.getPropertyCount();
    }

    public Object getValueAt(int rowIndex,
                             int columnIndex) {
        BeanProperty bp = bi.getPropertyAt(rowIndex);
        // Columns 0, 1 and 2 map to name, type and mapped control name, and any other column index
        // falls through to null.
        switch (columnIndex) {
            case 0: return bp.getName();
            case 1: return bp.getType();
            case 2: return bp.getMapsTo();
        }
        return null;
    }

    public boolean isCellEditable(int rowIndex,
                                  int columnIndex) {
        return true;
    }

    public void removeRows(int[] selectedRows) {
        // Removes from the last selected position backwards, so a removal cannot shift an index
        // still waiting to be removed. With selection {1, 3}, index 3 goes first, then 1. This
        // needs selectedRows in ascending order.
        for (int i = selectedRows.length - 1; i >= 0; i--)
            bi.removePropertyAt(selectedRows[i]);
        this.fireTableDataChanged();
    }

    public void setValueAt(Object aValue,
                           int rowIndex,
                           int columnIndex) {
        BeanProperty bp = bi.getPropertyAt(rowIndex);
        // aValue must be non-null because toString is called on it. A column past 2 changes
        // nothing but still fires a change event.
        switch (columnIndex) {
            case 0:
                bp.setName(aValue.toString());
                break;
            case 1:
                bp.setType(aValue.toString());
                break;
            case 2:
                bp.setMapsTo(aValue.toString());
                break;
        }
        this.fireTableDataChanged();
    }
}
