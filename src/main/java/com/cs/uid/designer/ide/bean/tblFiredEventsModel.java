/*
 * Shows the fired events of the BeanInfo clone made in the constructor as a one-column editable
 * table of event names. Each add, edit or removal changes the clone and then fires a full
 * data-changed notification to the listener registered at construction. getBeanInfo hands the
 * edited clone back to the caller.
 */
package com.cs.uid.designer.ide.bean;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

class tblFiredEventsModel extends AbstractTableModel {
    BeanInfo bi;

    public tblFiredEventsModel(BeanInfo binf, TableModelListener l) {
        bi = (BeanInfo)binf.clone();
        this.addTableModelListener(l);
    }

    public void addrow() {
        bi.addNewFiredEvent();
        this.fireTableDataChanged();
    }

    /**
     * True as soon as any fired event reports isEmpty, and false when there are no events or none
     * is empty.
     */
    public boolean emptyRowExists() {
         for (int i = 0; i < bi.getFiredEventCount(); i++)
             if (bi.getFiredEventAt(i).isEmpty()) return true;
         return false;
    }

    public BeanInfo getBeanInfo() {
         return bi;
    }

    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    public int getColumnCount() {
        return 1;
    }

    public String getColumnName(int column) {
        if (column == 0)
          return "Name";
        else
          return "";
    }

    public int getRowCount() {
        return bi.getFiredEventCount();
    }

    public Object getValueAt(int rowIndex,
                             int columnIndex) {
        FiredBeanEvent be = bi.getFiredEventAt(rowIndex);
        switch (columnIndex) {
            case 0: return be.getName();
        }
        return null;
    }

    public boolean isCellEditable(int rowIndex,
                                  int columnIndex) {
        return true;
    }

    public void removeRows(int[] selectedRows) {
        // Walks the selection backwards so removing a higher index cannot shift a lower one still
        // pending. This assumes the selected rows arrive in ascending order.
        for (int i = selectedRows.length - 1; i >= 0; i--)
            bi.removeFiredEventAt(selectedRows[i]);
        this.fireTableDataChanged();
    }

    public void setValueAt(Object aValue,
                           int rowIndex,
                           int columnIndex) {
        FiredBeanEvent be = bi.getFiredEventAt(rowIndex);
        // Only column 0 exists. Other indices leave the event unchanged, but the table is still
        // refreshed. aValue must not be null, since toString is called on it.
        switch (columnIndex) {
            case 0:
                be.setName(aValue.toString());
        }
        this.fireTableDataChanged();
    }
}
