/*
 * Table model with one editable String column, backed by a private copy of an import-name list
 * that the dialog edits through addRow, removeRows and setValueAt and reads back with getImports.
 */
package com.cs.uid.designer.ide;

import java.util.ArrayList;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

class ImportsTableModel extends AbstractTableModel {
	ArrayList imports = null;

	/**
	 * ArrayList.clone makes a shallow copy, so edits stay off the caller's list until the dialog
	 * takes the result. A null list starts the model empty.
	 */
	public ImportsTableModel(ArrayList imports, TableModelListener l) {
	    if (imports == null)
		this.imports = new ArrayList();
	    else
		this.imports = (ArrayList) imports.clone();

		this.addTableModelListener(l);
	}

	public void addRow() {
		// New rows start blank and are dropped by removeEmptyRows unless the user fills them in.
		imports.add(new String(""));
		this.fireTableDataChanged();
	}

	public Class getColumnClass(int columnIndex) {
		// Every column holds Strings.
		return String.class;
	}

	public int getColumnCount() {
		return 1;
	}

	public String getColumnName(int column) {
		String result = "";
		switch (column) {
		case 0:
			result = "File Name";
			break;
		}
		return result;
	}

	public ArrayList getImports() {
		// Prunes the model's own list and returns that same list without copying it; for example,
		// ["a", " ", "b"] comes back as ["a", "b"].
		removeEmptyRows();
		return imports;
	}

	public int getRowCount() {
		return imports.size();
	}

	public Object getValueAt(int row, int column) {
		Object result = null;
		switch (column) {
		case 0:
			result = imports.get(row);
			break;
		}
		return result;
	}

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    private void removeEmptyRows() {
	// walk backwards so removals don't skip the following row
	for (int i=imports.size()-1; i>=0; i--) {
	    if (((String) imports.get(i)).trim().equals(""))
		imports.remove(i);
	}
    }

	public void removeRows(int[] rows) {
		// rows are ascending; remove from the end so earlier indices stay valid
		for (int i = rows.length - 1; i >= 0; i--) {
			imports.remove(rows[i]);
		}
		this.fireTableDataChanged();
	}

	public void setValueAt(Object aValue, int row, int column) {
		switch (column) {
		case 0:
			imports.set(row, aValue);
			break;
		}
	}
}
