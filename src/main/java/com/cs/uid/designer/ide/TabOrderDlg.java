/*
 * Modal dialog that lists every component carrying a tabOrder property and lets the user move a
 * contiguous selection up or down one place. A tabOrderListModel built from the UIModel moves the
 * rows and trades their tab-order numbers. The dialog only checks bounds, shifts the selection to
 * follow the moved block and refreshes the buttons. Selection changes also re-run enableButtons
 * through valueChanged. onOK writes the new numbers back to the components as one undoable action.
 */
package com.cs.uid.designer.ide;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.cs.ui.BaseDialog;
import com.cs.uid.designer.interfaces.UIModel;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TabOrderDlg extends BaseDialog implements ListSelectionListener {

    UIModel model = null;
    JButton btnUp = new JButton();
    JPanel jPanel2 = new JPanel();
    JList lstComponents = new JList();
    JScrollPane jScrollPane1 = new JScrollPane();
    JButton btnDown = new JButton();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

    public TabOrderDlg(Frame frame, UIModel model) {
        super(frame, "Tab Order", true);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The model must be set before init, which builds the list from it; jbInit does not use
        // it.
        this.model = model;
	init();
        this.setSize(200, 400);
    }

    void btnDown_actionPerformed(ActionEvent e) {
        int[] selIndices = lstComponents.getSelectedIndices();
	Object[] selItems = lstComponents.getSelectedValues();
	tabOrderListModel tolm = (tabOrderListModel) lstComponents.getModel();
	if (selIndices.length < 0) {
	    return;
	}
	// Down is refused when the block already ends on the last row.
	if (selIndices[selIndices.length-1] >= tolm.getSize() -1) { // last one is selected, no need to move
	    return;
	}
	tolm.downListItem(selIndices, selItems);
	// The selection follows the block: rows 1..2 of five become rows 2..3.
	lstComponents.setSelectionInterval(selIndices[0]+1, selIndices[selIndices.length-1]+1);
	enableButtons();
    }

    void btnUp_actionPerformed(ActionEvent e) {
        int[] selIndices = lstComponents.getSelectedIndices();
	Object[] selItems = lstComponents.getSelectedValues();
	if (selIndices.length == 0) {
	    return;
	}
	// Up is refused when the block already starts on row 0.
	if (selIndices[0] < 1) { // 1st one is selected, no need to move
	    return;
	}
	tabOrderListModel tolm = (tabOrderListModel) lstComponents.getModel();
	tolm.upListItem(selIndices, selItems);
	// The selection follows the block: rows 2..3 become rows 1..2.
	lstComponents.setSelectionInterval(selIndices[0]-1, selIndices[selIndices.length-1]-1);
	enableButtons();
    }

    void enableButtons() {
        int[] selIndices = lstComponents.getSelectedIndices();
	if (selIndices.length == 0) {
	    btnUp.setEnabled(false);
	    btnDown.setEnabled(false);
	    return;
	}
        // Up is enabled unless the block starts at row 0, and Down unless it ends on the last row.
        // With five rows, a block ending at row 4 disables Down.
        btnUp.setEnabled(selIndices[0] > 0);
        btnDown.setEnabled(selIndices[selIndices.length-1] < lstComponents.getModel().getSize()-1);
    }

    void init() {
	tabOrderListModel listModel = new tabOrderListModel(model);
        lstComponents.setModel(listModel);
        // A contiguous selection lets the model treat the selected rows as one block moved past a
        // single neighbour.
        lstComponents.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	if (listModel.getSize() > 0)
            lstComponents.setSelectedIndex(0);
	enableButtons();
    }

    void jbInit() throws Exception {
        jPanel2.setLayout(verticalFlowLayout1);
        btnUp.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnUp_actionPerformed(e);
                }
            });
        btnUp.setText("Up");
        btnDown.setText("Down");
        btnDown.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnDown_actionPerformed(e);
                }
            });
        jPanel2.add(btnUp, null);
        jPanel2.add(btnDown, null);
        this.getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);
        jScrollPane1.getViewport().add(lstComponents);

	lstComponents.addListSelectionListener(this);
        this.getContentPane().add(jPanel2, java.awt.BorderLayout.EAST);
    }

    public boolean onOK() {
	tabOrderListModel tolm = (tabOrderListModel) lstComponents.getModel();
	tolm.updateComponentsTabOrder();
	return true;
    }

    public void valueChanged(ListSelectionEvent e) {
        // Skips the interim events fired while a drag is still adjusting the selection.
        if (e.getValueIsAdjusting())
            return;
	enableButtons();
    }
}
