/*
 * Reads a line number from the user and validates it. The caller may first set the highest allowed
 * line, which updates the prompt and installs a NumberDocument sized from that maximum. onOK
 * parses and range-checks the entry and stores it. getLineNumber returns that value, or -1 after
 * cancel or a failed entry.
 */
package com.cs.uid.designer.ide.codeEditor;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.cs.ui.BaseDialog;
import com.cs.ui.formattedEdit.NumberDocument;
import com.cs.ui.mdi.MDIApp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GotoLineDialog extends BaseDialog {
    JPanel panel1 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JTextField ebLineNumber = new JTextField();
    JLabel jLabel1 = new JLabel();
    int linenumber=-1;
    int maxLineCount = -1;

    public GotoLineDialog() {
        this(null, "", false);
        this.setSize(230,110);
        this.setFocusComponent (ebLineNumber);
    }

    GotoLineDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the number of decimal digits in max, computed as ceil(log10(max + 1)). For 99 this
     * gives ceil(2.0) = 2; for 100 it gives ceil(2.004...) = 3; for 0 it gives 0.
     */
    int findPrecisionFromMaxLineNumber(int max) {
        return (int)Math.ceil(Math.log(max + 1)/Math.log(10));
    }

    public int getLineNumber() {
       return linenumber;
    }

    void jbInit() throws Exception {
        panel1.setLayout(verticalFlowLayout1);
        jLabel1.setText("Enter Line Number:");
        this.setTitle("Go to Line Number");
        ebLineNumber.setPreferredSize(new Dimension(104, 21));
        verticalFlowLayout1.setAlignment(FlowLayout.CENTER);
        verticalFlowLayout1.setHgap(4);
        verticalFlowLayout1.setVgap(4);
        this.getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(jLabel1, null);
        panel1.add(ebLineNumber, null);
    }

    /**
     * Cancel resets the result so the caller cannot read a stale number.
     */
    public boolean onCancel() {
       linenumber = -1;
       return true;
    }

    public boolean onOK() {
        linenumber = -1;
        // Any parse failure, including an empty field, leaves linenumber at -1, which the next
        // check rejects.
        try {
            linenumber = Integer.valueOf(ebLineNumber.getText()).intValue();
        } catch(Exception ee) { }
        if (linenumber < 1) {
            MDIApp.doMessageBox("Not a valid line number");
            return false;
        }
        // The upper bound applies only after a maximum has been set; -1 means there is no limit.
        if ((maxLineCount != -1) && ( linenumber > maxLineCount)) {
            MDIApp.doMessageBox("Not a valid line number");
            return false;
        }
        return true;
    }

    /**
     * The label changes only for positive values, but a new NumberDocument is always installed,
     * built with the digit count of the maximum (3 for a maximum of 250). Installing it replaces
     * the field's previous contents.
     */
    public void setMaxLineCount(int value) {
        maxLineCount = value;
        if (value > 0)
            jLabel1.setText("Enter line number (1 - " + String.valueOf(value) + ")");
        NumberDocument doc = new NumberDocument(this.findPrecisionFromMaxLineNumber(value),false);
        ebLineNumber.setDocument(doc);
    }
}
