/*
 * Collects a search string and a replacement string. The public constructor creates an unowned,
 * non-modal dialog, gives focus to the find field and makes the replace field the next focus
 * target. onOK requires a non-empty find string but allows an empty replacement. Callers read both
 * values through getFind and getReplace.
 */
package com.cs.uid.designer.ide.codeEditor;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.cs.ui.BaseDialog;
import com.cs.ui.mdi.MDIApp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FindReplaceDialog extends BaseDialog {
    JPanel panel1 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JTextField ebText = new JTextField();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JTextField ebReplace = new JTextField();


    public FindReplaceDialog() {
        this(null, "", false);
        this.setSize(230,150);
        this.setFocusComponent (ebText);
        // Moving focus forward from the find field goes to the replace field.
        ebText.setNextFocusableComponent(ebReplace);
    }

    FindReplaceDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getFind() {
       return ebText.getText();
    }

    public String getReplace() {
       return ebReplace.getText();
    }

    void jbInit() throws Exception {
        panel1.setLayout(verticalFlowLayout1);
        jLabel1.setText("Find Text:");
        this.setTitle("Find/Replace Text");
        ebText.setPreferredSize(new Dimension(104, 21));
        verticalFlowLayout1.setAlignment(FlowLayout.CENTER);
        verticalFlowLayout1.setHgap(4);
        verticalFlowLayout1.setVgap(4);
        jLabel2.setToolTipText("");
        jLabel2.setText("Replace With:");
        this.getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(jLabel1, null);
        panel1.add(ebText, null);
        panel1.add(jLabel2, null);
        panel1.add(ebReplace, null);
    }

    /**
     * Only the find field is checked, so an empty replacement passes.
     */
    public boolean onOK() {
        String s = ebText.getText();
        if (s.length() < 1) {
            MDIApp.doMessageBox("Please enter a text");
            return false;
        }
        return true;
    }

    /**
     * Prefills only the find field and selects its text so typing overwrites it.
     */
    public void setInitialText(String value) {
        ebText.setText(value);
        ebText.selectAll();
    }

    /**
     * Selects the find text each time the dialog is shown.
     */
    public void show() {
        ebText.selectAll();
        super.show();
    }
}
