/*
 * Shows the handled events of the BeanInfo clone made in the constructor as an editable two-column
 * table that pairs an event name with its handler name. Every change goes to the clone and ends
 * with fireTableDataChanged, so the listener attached in the constructor sees it. getBeanInfo
 * returns the edited clone.
 */
package com.cs.uid.designer.ide.bean;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

class tblHandledEventsModel extends AbstractTableModel {
    BeanInfo bi;

    public tblHandledEventsModel(BeanInfo binf, TableModelListener l) {
        bi = (BeanInfo)binf.clone();
        this.addTableModelListener(l);
    }

    public void addrow() {
        bi.addNewHandledEvent();
        this.fireTableDataChanged();
    }

    /**
     * Relies on HandledBeanEvent.isEmpty, which looks only at the event name. A row that has a
     * handler name but a blank event name therefore still counts as empty.
     */
    public boolean emptyRowExists() {
         for (int i = 0; i < bi.getHandledEventCount(); i++)
             if (bi.getHandledEventAt(i).isEmpty()) return true;
         return false;
    }

    public BeanInfo getBeanInfo() {
         return bi;
    }

    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int column) {
        if (column == 0)
          return "Event Name";
        else
        if (column == 1)
          return "Handler Name";
        else
          return "";
    }

    public int getRowCount() {
        return bi.getHandledEventCount();
    }

    public Object getValueAt(int rowIndex,
                             int columnIndex) {
        HandledBeanEvent be = bi.getHandledEventAt(rowIndex);
        switch (columnIndex) {
            case 0: return be.getEventName();
            case 1: return be.getHandlerName();
        }
        return null;
    }

    public boolean isCellEditable(int rowIndex,
                                  int columnIndex) {
        return true;
    }

    public void removeRows(int[] selectedRows) {
        // Removes in descending order so the indices not yet processed stay valid. For {0, 2},
        // index 2 is removed before 0.
        for (int i = selectedRows.length - 1; i >= 0; i--)
            bi.removeHandledEventAt(selectedRows[i]);
        this.fireTableDataChanged();
    }

    public void setValueAt(Object aValue,
                           int rowIndex,
                           int columnIndex) {
        HandledBeanEvent be = bi.getHandledEventAt(rowIndex);
        // Column 0 sets the event name and column 1 the handler name. aValue goes through toString
        // and so must not be null.
        switch (columnIndex) {
            case 0:
                be.setEventName(aValue.toString());
                break;
            case 1:
                be.setHandlerName(aValue.toString());
                break;
        }
        this.fireTableDataChanged();
    }
}
