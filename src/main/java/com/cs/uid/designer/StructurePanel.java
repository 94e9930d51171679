/*
 * Shows the function names of the current model's behavior script in a titled, single-selection
 * list and forwards the user's choice to a CF. Selecting an entry calls cf.selectFunction to move
 * the editor caret; a double click or Enter calls cf.editFunction, which also gives the editor
 * focus. cf starts null, so setCF must run before the user touches the list. setModel passes the
 * model on to the StructureListModel, which fills the list.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;

public class StructurePanel extends JPanel 
{
  static Font boldListFont = new Font("Courier New", Font.BOLD, 12);
  Border border1, border2;
  BorderLayout borderLayout1 = new BorderLayout();
  CF cf;
  JList list = new JList();
  StructureListModel model;
  JScrollPane spList = new JScrollPane();
  JLabel title = new JLabel();

     public StructurePanel() 
     {
	super();
	try { 
	    jbInit();
	} catch( Exception e ) { 
	    e.printStackTrace();	
	}
	// The list model is attached after jbInit, which only configures the list's look and
	// listeners.
	model = new StructureListModel();
	list.setModel( model );
	list.setFont( boldListFont );
     }

     void editFunction()
     {
	 // No selection means no action; this also happens when a refresh clears the list and with it
	 // the selection.
	 if( list.getSelectedIndex() == -1 ) return;
	 String s;
	 s = list.getSelectedValue().toString();
	 cf.editFunction( s );
     }

     private void jbInit() throws Exception 
     {
	border1 = BorderFactory.createEmptyBorder(4,4,4,4);
	border2 = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),BorderFactory.createEmptyBorder(0,2,0,0));
	this.setLayout(borderLayout1);
	title.setBorder(border2);
	title.setText("Structure View");
	this.setDoubleBuffered(true);
	list.setBorder(border1);
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	list.addListSelectionListener(new StructurePanel_list_listSelectionAdapter(this));
	list.addMouseListener(new StructurePanel_list_mouseAdapter(this));
	list.addKeyListener(new StructurePanel_list_keyAdapter(this));
	this.add(spList, BorderLayout.CENTER);
	this.add( title, BorderLayout.NORTH );
	spList.getViewport().add( list, null );
     }

     void list_keyPressed( KeyEvent e )  
     {
         if ( e.getKeyCode() == KeyEvent.VK_ENTER) 
	     editFunction();
     }

     void list_mouseClicked( MouseEvent e ) 
     {
	 // Reacts only to a click count of exactly two, so a third click in the same sequence does
	 // nothing.
	 if( e.getClickCount() == 2 ) 
	     editFunction();
     }

     void list_valueChanged( ListSelectionEvent e ) 
     {
         // Fires on every selection change, including those from clearing the list, which
         // selectFunction screens out.
         selectFunction();
     }

     void selectFunction()
     {
	 if( list.getSelectedIndex() == -1 ) return;
	 String s;
	 s = list.getSelectedValue().toString();
	 cf.selectFunction( s );
     }

     void setCF( CF cf ) 
     {
	this.cf = cf; 
     }

     void setModel( UIModel m ) 
     {
       model.setModel( m );
     }
}
