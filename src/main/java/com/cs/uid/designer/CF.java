/*
 * Builds the child window for one designer document. The left side holds the content tree above a
 * resizable structure panel, and the right side holds tabs for the scrolled design panel and the
 * script source editor. initialUpdate wraps the document in a UIFile_Impl and gives the document's
 * model to all four views. Undo and redo go to that model's undo manager, and doUpdateUI shows its
 * state in MF's Edit menu. Frame activation and close events point the browser's inspector at this
 * file's model, or at the active file's model.
 */
package com.cs.uid.designer;

import com.cs.ui.ResizablePanel;
import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIFile;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.undo.UndoRedoManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.event.InternalFrameEvent;

/**Document Child Frame
*/
public class CF extends com.cs.ui.mdi.MDIChildWnd
{
	/**
	 * Left pane of the split, holding the content tree in the centre and the structure panel at
	 * the bottom.
	 */
	JPanel panelContentStructure;

	BorderLayout borderLayout1 = new BorderLayout();
	JSplitPane splitMain = new JSplitPane();

	JTabbedPane tabDesignSource;
	ContentView	contentTree;
	DesignerPanel	designPanel;
	SourceEditorPanel	sourceEditor;

	/**
	 * Stays null until initialUpdate runs, and is set back to null by closed.
	 */
	UIFile_Impl	file;
	StructurePanel structurePanel;
	ResizablePanel resizableStructurePanel;
	BorderLayout borderLayout2;
	BorderLayout borderLayout3;
	Border border1;
	JScrollPane spDesignPanel=new JScrollPane();


    public CF	()
    {
		contentTree	=new ContentView	();
		designPanel	=new DesignerPanel	();
		sourceEditor=new SourceEditorPanel	();
		tabDesignSource= new JTabbedPane ();
		structurePanel=new StructurePanel();
		panelContentStructure = new JPanel();
		resizableStructurePanel=new ResizablePanel (1);
    	borderLayout2=new BorderLayout();
    	borderLayout3=new BorderLayout();

       	// If layout setup throws, the trace is printed and the constructor goes on to wire the
       	// views.
       	try	{ jbInit(); } catch(Exception e) { e.printStackTrace(); }


		// Links the content tree to the design panel, and gives the structure panel a reference
		// back to this frame.
		contentTree.setDp(designPanel);
		structurePanel.setCF(this);
	}

		void closed()
		{
			// Detaches every view from the model while the view references are still set, because
			// setModel calls each of them.
			setModel(null);

			file			=null;
			contentTree		=null;
			designPanel		=null;
			sourceEditor	=null;
			structurePanel	=null;
		}

	public void doUpdateUI	()
	{
		// Assumes the attached document is a DesignerDoc whose model has an undo manager.
		UIModel_Impl		model	= ((DesignerDoc)super.doc).model;
		MF					mf		= MF.getInstance();
		UndoRedoManager undoRedoMgr	= model.undoManager;

		mf.cmiUndo.setEnabled (undoRedoMgr.isUndoable ());
		mf.cmiRedo.setEnabled (undoRedoMgr.isRedoable ());

		/* ----Undo : Edit Menu ----*/
		if( undoRedoMgr.isUndoable () && undoRedoMgr.getShortUndoDescription()!=null)
			mf.cmiUndo.setText("Undo "+undoRedoMgr.getShortUndoDescription ());
		else
	 mf.cmiUndo.setText("Undo");
		/* -----------------------------*/

		/* ----Redo : Edit Menu ----*/
		if( undoRedoMgr.isRedoable () && undoRedoMgr.getShortRedoDescription()!=null)
			mf.cmiRedo.setText("Redo "+undoRedoMgr.getShortRedoDescription ());
		else
	 mf.cmiRedo.setText("Redo");
		/* -----------------------------*/
	}

	public void editFunction(String pFunctionName)
	{
		// Switches to the source tab first, so the function opens in a visible editor.
		tabDesignSource.setSelectedComponent(sourceEditor);
		sourceEditor.requestFocus();
		sourceEditor.editFunction (pFunctionName);
	}

	public void editHandler (UIModelNode part, String eventName)
	{
		tabDesignSource.setSelectedComponent(sourceEditor);
		sourceEditor.requestFocus();
		sourceEditor.editHandler (part, eventName);
	}

	public UIFile getFile	()
	{
	    return file;
	}

	void handleRedo	()
	{
		((DesignerDoc)super.doc).model.undoManager.redo	();
	}

	void handleUndo ()
	{
		((DesignerDoc)super.doc).model.undoManager.undo ();
	}

	public void initialUpdate(com.cs.ui.mdi.Document pDoc)
	{
		DesignerDoc	dd=(DesignerDoc)pDoc;
			// The file wrapper is created from the document before the base initialUpdate runs.
			file=new UIFile_Impl(dd);

		super.initialUpdate(dd);
		setModel(dd.model);

		// If maximizing fails, the trace is printed and the frame stays at its current size.
		try	{ this.setMaximum(true); }catch(Exception ex) { ex.printStackTrace(); }
	}

	private void jbInit() throws Exception
    {
        border1=BorderFactory.createEmptyBorder(6, 0, 0, 0);
		this.setPreferredSize	(new Dimension(500, 500));
		this.setMinimumSize		(new Dimension(400, 400));
        this.getContentPane		().setBackground(Color.lightGray);
        // Registers the listener that receives this frame's internal-frame events.
        this.addInternalFrameListener			(new com.cs.uid.designer.CF_this_internalFrameAdapter(this));
        this.setDefaultCloseOperation	(JInternalFrame.EXIT_ON_CLOSE);
        this.getContentPane		().setLayout(borderLayout1);
        splitMain.setDividerSize				(6);
        splitMain.setOneTouchExpandable			(true);
        tabDesignSource.setTabPlacement			(JTabbedPane.BOTTOM);
        structurePanel.setPreferredSize			(new Dimension(263, 120));
        contentTree.setMinimumSize				(new Dimension(70, 120));
        contentTree.setPreferredSize			(new Dimension(104, 400));
        borderLayout2.setHgap		(20);
        borderLayout2.setVgap		(20);
        resizableStructurePanel.setLayout		(borderLayout2);
        panelContentStructure.setLayout(borderLayout3);
        resizableStructurePanel.setBorder		(border1);
        // The split holds the content and structure pane on the left and the design and source
        // tabs on the right, with the divider placed at 200 pixels below.
        splitMain.add	(panelContentStructure, JSplitPane.LEFT);
        tabDesignSource.addTab					("Design", spDesignPanel);
        tabDesignSource.addTab					("Script Source", sourceEditor);
        spDesignPanel.getViewport().add			(designPanel);
        panelContentStructure.add(contentTree, BorderLayout.CENTER);
        panelContentStructure.add(resizableStructurePanel, BorderLayout.SOUTH);
        resizableStructurePanel.add(structurePanel, BorderLayout.CENTER);
        this.getContentPane().add(splitMain, BorderLayout.CENTER);
        splitMain.add	(tabDesignSource, JSplitPane.RIGHT );
        splitMain.setDividerLocation	(200);
        resizableStructurePanel.setPreferredSize(new Dimension(200, 180));
        resizableStructurePanel.setMinimumSize(new Dimension(200, 180));
    }

	public void selectFunction(String pFunctionName)
	{
		tabDesignSource.setSelectedComponent(sourceEditor);
		sourceEditor.selectFunction (pFunctionName);
	}

	/**
	 * Gives the same model to all four views. A null model detaches them.
	 */
	void setModel	(UIModel_Impl pModel)
	{
		designPanel	.setModel	(pModel);
		contentTree	.setModel	(pModel);
		sourceEditor.setModel	(pModel);
		structurePanel.setModel	(pModel);
	}

	void this_internalFrameActivated(InternalFrameEvent e)
	{
    	UIBrowser browser=UIBrowserHelper.getBrowser();

		// Before initialUpdate or after closing, file is null and the inspector is left unchanged.
		if(file!=null)
			browser.getInspector().setModel(file.getModel());
	}

	void this_internalFrameClosed(InternalFrameEvent e)
	{
		// closed runs first, so this frame's views are released. The inspector then shows the
		// browser's active file's model, or null when no file is active.
		closed();

    	UIBrowser browser=UIBrowserHelper.getBrowser();

    	if(browser.getActiveFile()!=null)
			browser.getInspector().setModel(browser.getActiveFile ().getModel());
   		else
			browser.getInspector().setModel(null);
	}
}
