/*
 * Asks for a single search string in a small dialog. The no-argument constructor builds an
 * unowned, non-modal dialog, sizes it and gives the text field focus. onOK refuses an empty entry
 * with a message, and the caller reads the result through getText.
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

public class FindDialog extends BaseDialog {
    JPanel panel1 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JTextField ebText = new JTextField();
    JLabel jLabel1 = new JLabel();

    public FindDialog() {
        this(null, "", false);
        this.setSize(230,110);
        this.setFocusComponent (ebText);
    }

    /**
     * Layout failures are printed rather than thrown, so the dialog is still created, possibly
     * without its controls.
     */
    FindDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getText() {
       return ebText.getText();
    }

    void jbInit() throws Exception {
        panel1.setLayout(verticalFlowLayout1);
        jLabel1.setText("Enter Text:");
        this.setTitle("Find Text");
        ebText.setPreferredSize(new Dimension(104, 21));
        verticalFlowLayout1.setAlignment(FlowLayout.CENTER);
        verticalFlowLayout1.setHgap(4);
        verticalFlowLayout1.setVgap(4);
        this.getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(jLabel1, null);
        panel1.add(ebText, null);
    }

    /**
     * Returning false keeps the dialog open. Only an empty string is refused, so an entry of only
     * spaces is accepted.
     */
    public boolean onOK() {
        String s = ebText.getText();
        if (s.length() < 1) {
            MDIApp.doMessageBox("Please enter a text");
            return false;
        }
        return true;
    }

    public void setInitialText(String value) {
        ebText.setText(value);
        ebText.selectAll();
    }

    /**
     * Selecting the text on every show lets typing replace the previous search string.
     */
    public void show() {
        ebText.selectAll();
        super.show();
    }
}
