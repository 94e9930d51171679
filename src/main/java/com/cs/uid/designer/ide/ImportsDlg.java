/*
 * Modal dialog that lets the user edit a list of import file names in a one-column table. The
 * caller's list is handed to an ImportsTableModel, which works on its own copy. The Add and Remove
 * buttons reach the dialog's handlers through two small adapter classes, and those handlers edit
 * the model. onOK takes the model's list with blank rows dropped and keeps it in place of the held
 * list, setting the changed flag only when the two differ. The caller then reads isChanged and
 * getImports, and without onOK the held list stays the one passed in.
 */
package com.cs.uid.designer.ide;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.cs.ui.BaseDialog;
import com.cs.ui.table.tableColumnFormat.EditTableColumnFormat;
import com.cs.uid.designer.MF;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;

public class ImportsDlg extends BaseDialog implements TableModelListener {
	JPanel jPanel1 = new JPanel();
	JButton btnAddImport = new JButton();
	JButton btnRemoveImport = new JButton();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	/**
	 * The caller's list until onOK replaces it with the edited one; it may be null.
	 */
	ArrayList imports = null;
	/**
	 * Set only by onOK, and only when the edited list differs from the held one.
	 */
	boolean bChanged = false;
	ImportsTableModel tblMdlImports = null;
	JScrollPane jScrollPane2 = new JScrollPane();
	JTable tblImports = new JTable();

	public ImportsDlg(Frame frame, ArrayList imports) {
		super(frame, "Imports", true);
		try {
			jbInit();
			this.setSize(300, 300);
			// Assigned before init, because init builds the table model from this list.
			this.imports = imports;
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setLocationRelativeTo(MF.getInstance());
	}

	void btnAddImport_actionPerformed(ActionEvent e) {
		ImportsTableModel mdl = (ImportsTableModel) tblImports.getModel();
		mdl.addRow();
	}

	void btnRemoveImport_actionPerformed(ActionEvent e) {
		int[] selrows = tblImports.getSelectedRows();
		if (selrows.length < 1)
			return;
		ImportsTableModel model = (ImportsTableModel) tblImports.getModel();
		model.removeRows(selrows);
	}

	public ArrayList getImports() {
		return imports;
	}

	public void init() {
		// The dialog registers itself as the model's listener, but its tableChanged does nothing.
		tblMdlImports = new ImportsTableModel(imports, this);
		tblImports.setModel(tblMdlImports);

		// define cell editors
		EditTableColumnFormat etcf = new EditTableColumnFormat();
		TableCellEditor cellEditor = etcf.getCellEditor();
		// The model has only column 0, so this one editor covers every cell.
		tblImports.getColumnModel().getColumn(0).setCellEditor(cellEditor);
	}

	public boolean isChanged() {
		return bChanged;
	}

	private void jbInit() throws Exception {
		btnAddImport.setText("Add");
		btnAddImport.addActionListener(new ImportsDlg_btnAddImport_actionAdapter(
				this));
		btnRemoveImport.setText("Remove");
		btnRemoveImport.addActionListener(new ImportsDlg_btnRemoveImport_actionAdapter(
				this));
		jPanel1.setLayout(verticalFlowLayout1);
		this.getContentPane().add(jPanel1, BorderLayout.EAST);
		jPanel1.add(btnAddImport, null);
		jPanel1.add(btnRemoveImport, null);
		this.getContentPane().add(jScrollPane2, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(tblImports, null);
	}

	public boolean onOK() {
		// A name still being typed in a cell is committed before the rows are read.
		if (tblImports.isEditing())
			tblImports.getCellEditor().stopCellEditing();
		ArrayList newImports = ((ImportsTableModel) tblImports.getModel())
				.getImports();
		// A null held list always counts as changed. Otherwise List.equals compares the names in
		// order, so adding only blank rows, which getImports strips, leaves bChanged false.
		if (imports == null || imports != null && !imports.equals(newImports)) {
			imports = newImports;
			bChanged = true;
		}
		return true;
	}

	public void tableChanged(TableModelEvent e) {
	}
}

class ImportsDlg_btnAddImport_actionAdapter implements java.awt.event.ActionListener {
	ImportsDlg adaptee;

	ImportsDlg_btnAddImport_actionAdapter(ImportsDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnAddImport_actionPerformed(e);
	}
}

class ImportsDlg_btnRemoveImport_actionAdapter implements java.awt.event.ActionListener {
	ImportsDlg adaptee;

	ImportsDlg_btnRemoveImport_actionAdapter(ImportsDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnRemoveImport_actionPerformed(e);
	}
}
