/*
 * Modal read-only viewer that shows a block of source text in a scrollable monospaced area titled
 * after the given name, with the base dialog's OK button hidden and Cancel relabelled Close.
 */
package com.cs.uid.designer.ide;

import com.cs.ui.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ViewSourceDlg extends BaseDialog {

    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea taSource = new JTextArea();

    /**
     * Shared by every instance; it is created on the first construction and reused after that.
     */
    static Font globalSourceFont = null;

    public ViewSourceDlg(Frame frame, String title, String source) {
        super(frame, "View Source : " + title, true);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	if (globalSourceFont == null)
	    globalSourceFont = new Font("Courier", Font.PLAIN, 11);
	init(source);
        this.setSize(600, 400);
	this.setLocationRelativeTo(frame);

	// Only Close remains, so it takes the initial focus.
	super.pbOK.setVisible(false);
	super.pbCancel.setText("Close");
	super.setFocusComponent(super.pbCancel);
    }

    void init(String source) {
        taSource.setEditable(false);
        taSource.setFont(globalSourceFont);
        taSource.setText(source);
	// Moving the caret to the start makes the view open at the top of the text.
	taSource.setCaretPosition(0);
    }

    void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        this.getContentPane().add(panel1, java.awt.BorderLayout.CENTER);
        panel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        jScrollPane1.getViewport().add(taSource);
    }

}
