/*
 * Builds and runs the designer's main window: the component palette on the north side, the status
 * bar on the south side, the properties panel on the east side, and a menu bar whose commands go
 * to the active document, its model or the MDI application. The constructor must run jbInit before
 * anything else, because the menu items it creates are used afterwards by the keyboard bindings,
 * by loadMRUDesignerList and by doUpdateUI. Two path lists live in memory and in properties files
 * under the user's home directory: recently opened designer files, which feed the Reopen submenu,
 * and registered bean URLs, which feed the palette. Each change to the designer list is written to
 * disk and then read back to rebuild the submenu, so the file decides what the menu shows. Menu
 * items reach their handlers through small adapter classes, and each adapter forwards to exactly
 * one handler.
 */
package com.cs.uid.designer;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.cs.ui.ResizablePanel;
import com.cs.ui.mdi.Document;
import com.cs.ui.mdi.MDIApp;
import com.cs.ui.mdi.MDIFrameWnd;
import com.cs.uid.designer.ide.ImportsDlg;
import com.cs.uid.designer.ide.TabOrderDlg;
import com.cs.uid.designer.ide.ViewSourceDlg;
import com.cs.uid.designer.ide.bean.BeanInfoDlg;
import com.cs.uid.designer.ide.palette.ComponentPalette;
import com.cs.uid.designer.ide.property.PropertiesPanel;
import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIComponentPalette;
import com.cs.uid.designer.interfaces.UIFactory;
import com.cs.uid.designer.interfaces.UIFile;
import com.cs.uid.designer.interfaces.UIInspector;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIStatusBar;
import com.cs.uid.renderer.java.components.ComponentWrapper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * Acts as the UIBrowser that other code reaches through UIBrowserHelper. It is also the listener
 * for every Reopen item created by loadMRUDesignerList, which is why it implements ActionListener
 * directly.
 */
public class MF extends MDIFrameWnd implements UIBrowser,ClipboardOwner,ActionListener {

	JMenu fileMenu;
	JMenu editMenu;
	JMenu scriptMenu;
	JMenu beanMenu;
	StatusBar statusBar1 = new StatusBar() ;
	/**
	 * Holds the properties panel. jbInit gives it a vertical flow layout, but the constructor
	 * later replaces that with a BorderLayout and a 250x200 preferred size, so the constructor's
	 * values are the ones in effect.
	 */
	ResizablePanel resizablePanel1 = new ResizablePanel() ;
	PropertiesPanel propertiesPanel1 = new PropertiesPanel() ;
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	TitledBorder titledBorder1;
	JMenu toolsMenu;
	/**
	 * A submenu whose item at index i always shows mruList entry i. rearrangeMRUItemNumbers and
	 * addToMRUList depend on that match, and loadMRUDesignerList restores it each time it rebuilds
	 * the submenu.
	 */
	JMenu cmiReopen;
	JMenuItem cmiSave;
	JMenuItem cmiOpen;
	JMenuItem cmiSaveAs;
	JMenuItem cmiOpenFromURL;
	JMenuItem cmiUndo;
	JMenuItem cmiRedo;
	JMenuItem cmiCopy;
	JMenuItem cmiPaste;
	JMenuItem cmiDelete;
	JMenuItem cmiCut;
	JMenuItem cmiBeanInfo;
	JMenuItem cmiRegisterNewBean;
	JMenuItem cmiNew;
	JMenuItem cmiClose;
	JMenuItem cmiExit;
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenuItem cmiNewFrame;
	JMenuItem cmiNewDialog;
	JMenuItem cmiNewMDIChildFrame;
	JMenuItem cmiMDIMainFrame;
	JMenuItem cmiViewSource;
	JMenuItem cmiImports;
	JMenuItem cmiTabOrder;
	/**
	 * Limit for the designer file list, both when adding a path and when reading the file back.
	 * The registered beans list is exempt in both places.
	 */
	static final int MRU_LIST_SIZE = 20;
	/**
	 * Static, so every MF shares the same value. It is changed only through setClipboardData, and
	 * lostOwnership leaves it as it is.
	 */
	static Transferable clipboardData = null;
	/**
	 * Stays null until the first MF is constructed. The constructor sets it only after jbInit, so
	 * the most recently built frame replaces any earlier one.
	 */
	static MF instance = null;
	public static MF getInstance(){
		return instance;
	}
	ComponentPalette componentPalette1 = new ComponentPalette();
	/**
	 * Most recent path first. loadMRUDesignerList replaces this reference with a new list each
	 * time it runs, so code holding the old list will not see later updates.
	 */
	ArrayList mruList = new ArrayList();
	/**
	 * Bean URLs, most recently registered first. There is no size limit, and entries are matched
	 * by exact string equality.
	 */
	ArrayList mruRegisteredBeansList = new ArrayList();

	/**
	 * Exceptions thrown by jbInit are only printed, so construction continues even if the menus
	 * were built only in part.
	 */
	public MF() {
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

    statusBar1.setMessage("Ready!.");
    this.setExtendedState(Frame.MAXIMIZED_BOTH);
    // Both the static instance and the registration happen before the key bindings are added.
    // Those bindings look up the browser through UIBrowserHelper.getBrowser() when a key is
    // pressed, not through this.
    instance = this;
    UIBrowserHelper.registerBrowser(this);
    // Replaces the VerticalFlowLayout that jbInit installed, so the properties panel can fill the
    // centre of the resizable panel.
    resizablePanel1.setLayout(new BorderLayout(6,6));
    resizablePanel1.add(propertiesPanel1,BorderLayout.CENTER);
    resizablePanel1.setPreferredSize(new Dimension(250,200));
		this.getContentPane().add(resizablePanel1,BorderLayout.EAST);
		// Escape clears the palette selection
		this.getRootPane().registerKeyboardAction(
				new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						// Acts on the palette of whichever browser is registered at the time
						// Escape is pressed.
						UIBrowserHelper.getBrowser().getComponentPalette().clearSelection();

					}
				},
				KeyStroke.getKeyStroke('\u001b'),
				JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		// Ctrl+Enter moves the focus to the properties panel
		this.getRootPane().registerKeyboardAction(
				new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						((MF)UIBrowserHelper.getBrowser()).propertiesPanel1.setFocus();

					}
				},
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,ActionEvent.CTRL_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		// Both loads need objects created earlier: the Reopen submenu from jbInit and the palette
		// from field initialisation. Loading the beans can open error dialogs while the window is
		// still being built.
		this.loadMRUDesignerList();
		this.loadMRURegisteredBeansList();

  }

  /**
   * Creates every menu and menu item, sets their text, mnemonics, accelerators and action
   * adapters, and then builds the menu bar. The order of the add calls at the end fixes the order
   * shown on screen.
   */
  private void jbInit() throws Exception {
		fileMenu = new JMenu();
		editMenu = new JMenu();
		beanMenu = new JMenu();
		toolsMenu = new JMenu();
		cmiReopen = new JMenu();
		cmiSave = new JMenuItem();
		cmiOpen = new JMenuItem();
		cmiSaveAs = new JMenuItem();
		cmiOpenFromURL = new JMenuItem();
		cmiUndo = new JMenuItem();
		cmiRedo = new JMenuItem();
		cmiCopy = new JMenuItem();
		cmiPaste = new JMenuItem();
		cmiDelete = new JMenuItem();
		cmiCut = new JMenuItem();
		cmiBeanInfo = new JMenuItem();
		cmiRegisterNewBean = new JMenuItem();
    cmiNew = new JMenuItem();
    cmiClose = new JMenuItem();
    cmiExit = new JMenuItem();
    cmiNewFrame=new JMenuItem();
    cmiNewDialog=new JMenuItem();
    cmiViewSource=new JMenuItem();
    cmiNewMDIChildFrame=new JMenuItem();
    cmiMDIMainFrame = new JMenuItem();
    cmiImports = new JMenuItem();
    cmiTabOrder = new JMenuItem();
    scriptMenu=new JMenu();

    titledBorder1 = new TitledBorder("");
    fileMenu.setMnemonic('F');
    fileMenu.setText("File");
    cmiNew.setMnemonic('B');
    cmiNew.setText("New Bean");
    // The false argument makes the accelerator fire when the key is pressed, not when it is
    // released. The other accelerators below use the same setting.
    cmiNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK,false));
    cmiNew.addActionListener(new com.cs.uid.designer.MF_cmiNew_actionAdapter(this));
    cmiClose.setMnemonic('C');
    cmiClose.setText("Close");
    cmiClose.addActionListener(new MF_cmiClose_actionAdapter(this));
    cmiExit.setMnemonic('E');
    cmiExit.setText("Exit");
    cmiExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK,false));
    cmiExit.addActionListener(new MF_cmiExit_actionAdapter(this));
    this.setJMenuBar(jMenuBar1);

    this.setTitle("CS UI Designer");
		resizablePanel1.setLayout(verticalFlowLayout1);
	    resizablePanel1.setBorder(BorderFactory.createEmptyBorder(0,8,0,0));
	    resizablePanel1.setMinimumSize(new Dimension(32,32));
	    resizablePanel1.setPreferredSize(new Dimension(200,116));
    verticalFlowLayout1.setHgap(2);
    verticalFlowLayout1.setVgap(1);
    verticalFlowLayout1.setVerticalFill(true);
    cmiSave.setMnemonic('S');
    cmiSave.setText("Save");
    cmiSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK,false));
    cmiSave.addActionListener(new MF_cmiSave_actionAdapter(this));
    cmiOpen.setMnemonic('O');
    cmiOpen.setText("Open");
    cmiOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,ActionEvent.CTRL_MASK,false));
    cmiOpen.addActionListener(new MF_cmiOpen_actionAdapter(this));
    cmiSaveAs.setMnemonic('A');
    cmiSaveAs.setText("Save As");
    cmiSaveAs.addActionListener(new MF_cmiSaveAs_actionAdapter(this));
    cmiOpenFromURL.setMnemonic('U');
    cmiOpenFromURL.setText("Open from URL");
    cmiOpenFromURL.addActionListener(new MF_cmiOpenFromURL_actionAdapter(this));

    editMenu.setMnemonic('E');
    editMenu.setText("Edit");
    cmiUndo.setMnemonic('U');
    cmiUndo.setText("Undo");
    cmiUndo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK,false));
    cmiUndo.addActionListener(new MF_cmiUndo_actionAdapter(this));
    cmiRedo.setMnemonic('R');
    cmiRedo.setText("Redo");
    // The two masks are separate bits, so adding them gives the same value as OR-ing them:
    // Ctrl+Shift+Z.
    cmiRedo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK,false));
    cmiRedo.addActionListener(new MF_cmiRedo_actionAdapter(this));
    cmiCopy.setMnemonic('C');
    cmiCopy.setText("Copy");
    cmiCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK,false));
    cmiCopy.addActionListener(new MF_cmiCopy_actionAdapter(this));
    cmiPaste.setMnemonic('P');
    cmiPaste.setText("Paste");
    cmiPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK, false));
    cmiPaste.addActionListener(new MF_cmiPaste_actionAdapter(this));
    cmiDelete.setMnemonic('D');
    cmiDelete.setText("Delete");
    cmiDelete.addActionListener(new MF_cmiDelete_actionAdapter(this));

    cmiCut.setMnemonic('T');
    cmiCut.setText("Cut");
    cmiCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK,false));
    cmiCut.addActionListener(new MF_cmiCut_actionAdapter(this));

    propertiesPanel1.setPreferredSize(new Dimension(220,200));
    cmiBeanInfo.setText("Bean Info");
    cmiBeanInfo.addActionListener(new MF_cmiBeanInfo_actionAdapter(this));
    beanMenu.setText("Bean");
    toolsMenu.setMnemonic('T');
    toolsMenu.setText("Tools");
    cmiRegisterNewBean.setMnemonic('R');
    cmiRegisterNewBean.setText("Register New Bean");
    cmiRegisterNewBean.addActionListener(new MF_cmiRegisterNewBean_actionAdapter(this));
    cmiNewFrame.setMnemonic('F');
    cmiNewFrame.setText("New Frame");
    cmiNewFrame.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK,false));
    cmiNewFrame.addActionListener(new MF_cmiNewFrame_actionAdapter(this));
    cmiNewDialog.setMnemonic('D');
    cmiNewDialog.setText("New Dialog");
    cmiNewDialog.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK,false));
    cmiNewDialog.addActionListener(new MF_cmiNewDialog_actionAdapter(this));

    cmiNewMDIChildFrame.setText("New MDI Child Frame");
    cmiNewMDIChildFrame.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK,false));
    // The New MDI Child Frame item is wired to the adapter and handler that use the InternalFrame
    // name.
    cmiNewMDIChildFrame.addActionListener(new MF_cmiNewInternalFrame_actionAdapter(this));
    cmiMDIMainFrame.setText("New MDI Main Frame");
    cmiMDIMainFrame.addActionListener(new MF_cmiMDIMainFrame_actionAdapter(this));
    cmiReopen.setMnemonic('R');
    cmiReopen.setText("Reopen");
    cmiViewSource.setText("View Source");
    cmiViewSource.addActionListener(new MF_cmiViewSource_actionAdapter(this));
    cmiTabOrder.setText("Tab Order");
    cmiTabOrder.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK,false));
    // Tab Order uses an inline listener instead of a named adapter class. The effect is the same:
    // a call to cmiTabOrder_actionPerformed.
    cmiTabOrder.addActionListener( new ActionListener(){
      public void actionPerformed(ActionEvent e ){
        cmiTabOrder_actionPerformed( e );
      }
    });
    scriptMenu.setMnemonic('S');
    scriptMenu.setText("Script");
    cmiImports.setMnemonic('I');
    cmiImports.setText("Imports");
    cmiImports.addActionListener(new MF_cmiImports_actionAdapter(this));

    jMenuBar1.add(fileMenu);
    jMenuBar1.add(editMenu);
    jMenuBar1.add(scriptMenu);
    jMenuBar1.add(beanMenu);
    jMenuBar1.add(toolsMenu);
    fileMenu.add(cmiNew);
    fileMenu.add(cmiNewDialog);
    fileMenu.add(cmiNewFrame);
    fileMenu.add(cmiMDIMainFrame);
    fileMenu.add(cmiNewMDIChildFrame);
    fileMenu.addSeparator();
    fileMenu.add(cmiOpen);
    fileMenu.add(cmiOpenFromURL);
    fileMenu.add(cmiReopen);
    fileMenu.add(cmiClose);
    fileMenu.addSeparator();
    fileMenu.add(cmiSave);
    fileMenu.add(cmiSaveAs);
    fileMenu.addSeparator();
    fileMenu.add(cmiExit);
    // The palette goes north and the status bar south. The east side is filled later, by the
    // constructor.
    this.getContentPane().add( componentPalette1,BorderLayout.NORTH);
    this.getContentPane().add( statusBar1, BorderLayout.SOUTH);
    editMenu.add(cmiUndo);
    editMenu.add(cmiRedo);
    editMenu.addSeparator();
    editMenu.add(cmiCut);
    editMenu.add(cmiCopy);
    editMenu.add(cmiPaste);
    editMenu.add(cmiDelete);
    editMenu.addSeparator();
    editMenu.add( cmiTabOrder);
    editMenu.add(cmiViewSource);
    beanMenu.add(cmiBeanInfo);
    beanMenu.setMnemonic('B');
    toolsMenu.add(cmiRegisterNewBean);

    scriptMenu.add(cmiImports);

  }

  /**
   * Each New handler stores a type name in the static App.newComponentClazz and only then calls
   * onFileNew, so the value is already set while that call runs.
   */
  void cmiNew_actionPerformed(ActionEvent e) {
    App.newComponentClazz = "Bean";
    MDIApp.getApp().onFileNew();
  }

  void cmiNewFrame_actionPerformed( ActionEvent e){
    App.newComponentClazz = "Frame";
    MDIApp.getApp().onFileNew();

  }
  void cmiNewDialog_actionPerformed( ActionEvent e){
    App.newComponentClazz = "Dialog";
    MDIApp.getApp().onFileNew();

  }

  void cmiNewInternalFrame_actionPerformed(ActionEvent e) {
    App.newComponentClazz = "MDIChildFrame";
    MDIApp.getApp().onFileNew();
  }

  /**
   * The model's imports change only when the dialog reports both isOK and isChanged; then a change
   * is fired on the model root. This handler assumes an active file exists, which holds because
   * doUpdateUI disables the item when there is none.
   */
  void cmiImports_actionPerformed(ActionEvent e) {
    UIModel activeModel = this.getActiveFile().getModel();
    ImportsDlg dlgImports = new ImportsDlg(this,activeModel.getImports());
    dlgImports.show();
    if(dlgImports.isOK() && dlgImports.isChanged()){
      activeModel.setImports(dlgImports.getImports());
      activeModel.getRoot().fireChanged();
    }
  }

  void cmiMDIMainFrame_actionPerformed( ActionEvent e ){
    App.newComponentClazz = "MDIMainFrame";
    MDIApp.getApp().onFileNew();
  }

  /**
   * Closes the active document of the application's main window, not necessarily the active
   * document of this frame.
   */
  void cmiClose_actionPerformed(ActionEvent e) {
    MDIApp.getApp().getMainWnd().getActiveDocument().onFileClose();
  }

  void cmiExit_actionPerformed(ActionEvent e) {
    MDIApp.getApp().onAppExit();
  }

  void cmiOpen_actionPerformed(ActionEvent e) {
    MDIApp.getApp().onFileOpen();
  }

  void cmiOpenFromURL_actionPerformed(ActionEvent e) {
  }

  void cmiSaveAs_actionPerformed(ActionEvent e) {
    this.getActiveDocument().onFileSaveAs();
	}

  /**
   * Does nothing when no document is active. Otherwise it casts the active frame and calls
   * handleUndo on it. The Redo handler below follows the same pattern.
   */
  void cmiUndo_actionPerformed(ActionEvent e) {
    if(this.getActiveDocument() == null) return;
    ( (CF)this.getActiveFrame()).handleUndo();
  }

  void cmiRedo_actionPerformed(ActionEvent e) {
    if(this.getActiveDocument() == null) return;
    ( (CF)this.getActiveFrame()).handleRedo();
  }

  void cmiCopy_actionPerformed(ActionEvent e) {
    if(this.getActiveDocument() == null) return;
    DesignerDoc doc = (DesignerDoc) this.getActiveDocument();
    doc.model.cmiCopy_actionPerformed(e);
  }

  /**
   * Unlike copy, cut and delete, this handler sets the model's last popup point to null before
   * passing the paste on to the model.
   */
  void cmiPaste_actionPerformed(ActionEvent e) {
    if(this.getActiveDocument() == null) return;
    DesignerDoc doc = (DesignerDoc) this.getActiveDocument();
    doc.model.setLastPopupPoint(null);
    doc.model.cmiPaste_actionPerformed(e);
  }

  void cmiCut_actionPerformed(ActionEvent e) {
    if(this.getActiveDocument() == null) return;
    DesignerDoc doc = (DesignerDoc) this.getActiveDocument();
    doc.model.cmiCut_actionPerformed(e);
  }

  void cmiDelete_actionPerformed(ActionEvent e) {
    if(this.getActiveDocument() == null) return;
    DesignerDoc doc = (DesignerDoc) this.getActiveDocument();
    doc.model.cmiDelete_actionPerformed(e);
  }

  void cmiSave_actionPerformed(ActionEvent e) {
    Document doc = this.getActiveDocument();
    doc.onFileSave();
	}

  /**
   * Shows an open or save chooser depending on info.bOpen. On approval it writes the chosen path
   * into info.name, stores the chooser's directory as the application's current directory, and
   * returns true. On cancel or error it returns false and leaves info.name as it was.
   */
  public boolean doPromptFileName(FileNamePromptInfo info)
  {
    boolean result = true;
    
    JFileChooser dlg=null;

    int ret=0;
    if(info.bOpen)
    {
      dlg = new JFileChooser(MDIApp.getCurrentDir());
        this.makeExtensionFilters(dlg);
      ret = dlg.showOpenDialog(MDIApp.getMainWnd());
    }
    else
    {
      // Save dialogs start in the folder of the current name. For example, "C:/work/a.xml" opens
      // in C:/work. A bare name such as "a.xml" has no parent, so the dialog falls back to the
      // application's current directory.
      File currDir = new File(info.name).getParentFile();
      if(currDir == null) currDir = MDIApp.getCurrentDir();

      dlg = new JFileChooser(currDir);
        this.makeExtensionFilters(dlg);

      if(info.bSaveAs) dlg.setDialogTitle("Save As");
      else dlg.setDialogTitle("Save");

      // Pre-selects the current name, so accepting the dialog without changes keeps that name.
      dlg.setSelectedFile(new File(info.name));

      ret = dlg.showSaveDialog(MDIApp.getMainWnd());
    }

    // Any result other than APPROVE_OPTION, including CANCEL_OPTION and ERROR_OPTION, returns
    // false.
    if(ret == JFileChooser.APPROVE_OPTION )
    {
      info.name = dlg.getSelectedFile().getPath();

      MDIApp.setCurrentDir (dlg.getCurrentDirectory());
    }
    else result = false;

    return result;
  }

  /**
   * Runs after the superclass update and sets which edit, bean and script items are enabled. With
   * no active file, everything is disabled and the Undo and Redo captions are reset. With an
   * active file, the Undo and Redo items are left as they are.
   */
  public void doUpdateUI() {
    super.doUpdateUI();
    cmiOpenFromURL.setEnabled(false);
    if(this.getActiveFile() == null){
      this.cmiCut.setEnabled(false);
      this.cmiCopy.setEnabled(false);
      this.cmiPaste.setEnabled(false);
      this.cmiDelete.setEnabled(false);
      this.cmiImports.setEnabled(false);
      this.cmiBeanInfo.setEnabled(false);
      this.cmiViewSource.setEnabled(false);
      this.cmiTabOrder.setEnabled(false);
      this.cmiUndo.setEnabled(false);
      this.cmiRedo.setEnabled(false);
      this.cmiUndo.setText("Undo");
      this.cmiRedo.setText("Redo");
    } else {
      DesignerDoc doc = (DesignerDoc) this.getActiveDocument();
      // Cut and Copy both use the model's isenableCopy flag, so they are always enabled or
      // disabled together.
      this.cmiCut.setEnabled(doc.model.isenableCopy());
      this.cmiCopy.setEnabled(doc.model.isenableCopy());
      this.cmiDelete.setEnabled(doc.model.isenableDelete());
      this.cmiPaste.setEnabled(doc.model.isenablePaste());
      this.cmiViewSource.setEnabled(true);
      this.cmiTabOrder.setEnabled(true);
      String type = doc.model.getRoot().getComponent().getType();
      // Bean Info is offered only when the root component's type is "Bean" or "Dialog". For
      // example, a "Frame" root leaves it disabled.
      this.cmiBeanInfo.setEnabled(type.equals("Bean") || type.equals("Dialog"));
      this.cmiImports.setEnabled(true);
    }
  }

  /**
   * Fires a change on the model root whenever the dialog reports isChanged. Unlike the Imports
   * handler, it does not check isOK.
   */
  void cmiBeanInfo_actionPerformed(ActionEvent e) {
    UIModel activeModel = this.getActiveFile().getModel();
    BeanInfoDlg biDlg = new BeanInfoDlg(this,activeModel.getBeanInfo());
    biDlg.show();
    if(biDlg.isChanged()){
      activeModel.getRoot().fireChanged();
    }
  }

  /**
   * Registers a bean in four steps: prompt for a file, turn it into a URL string with File.toURL,
   * reject the URL if it is already registered, then load it. The URL is added to the persisted
   * list only after ComponentWrapper.newBean and addCustomBean both succeed, so a bean that fails
   * to load is never saved.
   */
  void cmiRegisterNewBean_actionPerformed(ActionEvent e) {
    FileNamePromptInfo fpi = new FileNamePromptInfo();

    if(!this.doPromptFileName(fpi)) return;
    File f = new File(fpi.name);
    try {
      String url = f.toURL().toString();
      // Duplicates are found by exact string comparison of the URL.
      if(this.indexInMRUList(this.mruRegisteredBeansList,url) != -1){
          JOptionPane.showMessageDialog(
            MDIApp.getMainWnd(),
            "Bean " + url + " is already registered in Custom Component Palette Page!.",
            "Register New Bean",JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      ComponentWrapper.newBean(url);
      componentPalette1.addCustomBean(url);
      this.addToMRURegisteredBeansList(url);
      JOptionPane.showMessageDialog(
        MDIApp.getMainWnd(),
        "Bean " + url + " added to Custom Component Palette Page!.",
        "Register New Bean",JOptionPane.INFORMATION_MESSAGE);

    }
    catch(Throwable ex){
      ex.printStackTrace();
      JOptionPane.showMessageDialog(
        MDIApp.getMainWnd(),
        "Can not add bean!. Error: " + ex.toString(),
        "Register New Bean",JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Nothing is done when clipboard ownership is lost, and clipboardData keeps its value.
   */
  public void lostOwnership(Clipboard clipboard, Transferable contents) {
  }

  /**
   * Returns null when no frame is active. Otherwise it casts the active frame and returns its file
   * field.
   */
  public UIFile getActiveFile() {
    if(this.getActiveFrame() == null) return null;
    return ((CF)this.getActiveFrame()).file;
  }

  public UIStatusBar getStatusBar() {
    return statusBar1;
  }

  public UIComponentPalette getComponentPalette() {
    return componentPalette1;
  }

  public UIInspector getInspector() {
    return propertiesPanel1;
  }

  public UIFactory getFactory() {
    throw new UnsupportedOperationException("Method getFactory() not yet implemented.");
  }

  public Transferable getClipboardData() {
    return clipboardData;
  }
  public void setClipboardData(Transferable tr) {
    clipboardData = tr;
  }


  /**
   * Writes the active document into an in-memory buffer and shows the result as text.
   * ByteArrayOutputStream.toString() decodes the bytes with the platform's default charset.
   * Exceptions are printed and no dialog is shown.
   */
  void cmiViewSource_actionPerformed(ActionEvent e) {
    try {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      DesignerDoc doc = (DesignerDoc)this.getActiveDocument();
      doc.write(os);
      String source = os.toString();
      ViewSourceDlg sourceDlg = new ViewSourceDlg(this,this.getActiveDocument().getTitle(),source);
      sourceDlg.show();
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * Saves a list as properties under user.home, creating parent folders and the file if they are
   * missing. For example, [a, b] is stored as count=2, file0=a, file1=b. Each call replaces the
   * whole file, and errors are only printed, so the list in memory and the file on disk can
   * differ.
   */
  void writeMRUList(ArrayList mruList,String fileName){
    OutputStream os = null;
    try {
      String home = System.getProperty("user.home");
      File f = new File(home,fileName);
      if(!f.exists()){
        f.getParentFile().mkdirs();
        f.createNewFile();
      }
      Properties p = new Properties();
      p.setProperty("count",String.valueOf(mruList.size()));
      for(int i=0;i<mruList.size();i++){
        p.setProperty("file" + i,mruList.get(i).toString());
      }
      os = new FileOutputStream(f);
      p.store(os,"MRU List");
    }
    catch (Exception ex) {
      ex.printStackTrace();
    } finally
    {
      if(os != null){
        try {
          os.close();
        }
        catch (Exception ex1) {
          ex1.printStackTrace();
        }
      }
    }
  }

  /**
   * Puts a digit prefix and mnemonic on the first ten items: indexes 0 to 8 get '1' to '9', index
   * 9 gets '0', and index 12, for example, gets no prefix. The action command is always the plain
   * path, so actionPerformed receives it without the prefix.
   */
  void rearrangeMRUItemNumbers(){
    for(int i=0;i<this.cmiReopen.getItemCount();i++){
      JMenuItem mi = this.cmiReopen.getItem(i);
      if(i < 10)
      {
        // '1' + i moves forward through the digit characters. For example, i = 2 gives '3'.
        char c =  (i == 9)? '0':(char)('1' + i);
        mi.setText(c + " " + mruList.get(i).toString());
        mi.setMnemonic(c);
      }
      else
      {
        mi.setText(mruList.get(i).toString());
      }
      mi.setActionCommand(mruList.get(i).toString());
    }
  }

  /**
   * Moves the path to the front of the list. When the path is new and the list already holds 20
   * entries, the last entry is dropped first so the size stays at 20. When the path is already
   * present, removing it first makes room, so nothing is dropped. The list is then saved and the
   * submenu rebuilt from disk.
   */
  void addToMRUList(String path){
    int index = this.indexInMRUList(mruList,path);
    if(index != -1){
      mruList.remove(index);
    }
    if(mruList.size() == MRU_LIST_SIZE) {
      mruList.remove(MRU_LIST_SIZE - 1);
      // Keeps the submenu the same length as the list until loadMRUDesignerList rebuilds it a few
      // lines later.
      cmiReopen.remove(MRU_LIST_SIZE - 1);
    }
    mruList.add(0,path);
    writeMRUList(mruList,"csuid/designer.mru.ini");
    this.loadMRUDesignerList();
  }

  /**
   * Moves the URL to the front and saves the list. No menu depends on this list, so nothing is
   * rebuilt.
   */
  void addToMRURegisteredBeansList(String path){
    int index = this.indexInMRUList(mruRegisteredBeansList,path);
    if(index != -1){
      mruRegisteredBeansList.remove(index);
    }
    // No size cap is applied here, nor when loadMRUList reads this list back.
    mruRegisteredBeansList.add(0,path);
    writeMRUList(mruRegisteredBeansList,"csuid/RegisteredBeans.mru.ini");
  }

  /**
   * Does nothing when the path is not in the list. Otherwise it removes the path, saves the list
   * and rebuilds the submenu.
   */
  void removeFromMRUList(String path){
    int index = this.indexInMRUList(mruList,path);
    if(index == -1) return;
    mruList.remove(index);
    writeMRUList(mruList,"csuid/designer.mru.ini");
    this.loadMRUDesignerList();
  }

  /**
   * Linear search by String.equals that returns the first matching index, or -1. Entries are cast
   * to String, so the list must contain only strings.
   */
  int indexInMRUList(ArrayList mruList,String path){
    path.toString();
    for(int i=0;i<mruList.size();i++){
      String s1 = (String)mruList.get(i);
      if(s1.equals(path)) return i;
    }
    return -1;
  }

  /**
   * Rebuilds the Reopen submenu from the file, not from the list in memory. Each item gets this as
   * its listener, and the submenu is disabled when the list is empty.
   */
  void loadMRUDesignerList(){
    this.cmiReopen.removeAll();
    mruList =  loadMRUList("csuid/designer.mru.ini");
    if(!mruList.isEmpty()){
      for(int i=0;i<mruList.size();i++){
        JMenuItem mi = new JMenuItem(mruList.get(i).toString());
        mi.addActionListener(this);
        cmiReopen.add(mi);
      }
      this.rearrangeMRUItemNumbers();
      cmiReopen.setEnabled(true);
    } else cmiReopen.setEnabled(false);
  }

  /**
   * Handles a Reopen click by opening the path from the item's action command. If the active
   * document is the same before and after the open, the open is treated as failed and the path is
   * removed from the list.
   */
  public void actionPerformed(ActionEvent e) {
    String fileName = e.getActionCommand();
    Document doc = this.getActiveDocument();
    MDIApp.getApp().openDocumentFile(fileName);
    Document newDoc = this.getActiveDocument();
    if(doc == newDoc) this.removeFromMRUList(fileName);
  }

  /**
   * Adds one choosable filter for the "xml" extension to the chooser.
   */
  void makeExtensionFilters(JFileChooser dlg)
  {
    dlg.addChoosableFileFilter(new ExtensionFilter("xml","CS UID Files (.xml)"));
  }

  /**
   * Replaces the list with what is read from disk, then loads each URL and adds it to the palette.
   * A URL that fails to load stays in the list and on disk.
   */
  void loadMRURegisteredBeansList(){
     mruRegisteredBeansList =  loadMRUList("csuid/RegisteredBeans.mru.ini");
     // Each bean has its own try, so a bean that fails shows an error dialog and the beans after
     // it are still loaded.
     for(int i=0;i<mruRegisteredBeansList.size();i++){
      try {
        String url  = (String)mruRegisteredBeansList.get(i);
          ComponentWrapper.newBean(url);
          componentPalette1.addCustomBean(url);
      }
      catch(Throwable ex){
      ex.printStackTrace();
      JOptionPane.showMessageDialog(
        MDIApp.getMainWnd(),
        "Can not add bean!. Error: " + ex.toString(),
        "Register New Bean",JOptionPane.ERROR_MESSAGE);
      }
     }

  }

  /**
   * Reads a list saved by writeMRUList. A missing file or a missing count gives an empty list. A
   * count that is not a number throws inside the try, is printed, and also gives an empty list,
   * because no path has been added yet at that point.
   */
  ArrayList loadMRUList(String iniFileName){
    ArrayList mruList = new ArrayList();
    InputStream is = null;
    try {
      String home = System.getProperty("user.home");
      File f = new File(home,iniFileName);
      if(f.exists()){
        Properties p = new Properties();
        is = new FileInputStream(f);
        p.load(is);
        // Closing here and then setting is to null stops the finally block from closing the stream
        // a second time. The finally close is reached only if load threw.
        is.close();
        is = null;
        int c = 0;
        String count = p.getProperty("count");
        if(count != null){
          c = Integer.valueOf(count).intValue();
          // Count is clamped to 0..MRU_LIST_SIZE, e.g. count=35 reads only file0..file19; the
          // registered beans list has no cap.
          if(c < 0) c = 0;
          else if(c>MRU_LIST_SIZE && !iniFileName.equals("csuid/RegisteredBeans.mru.ini")) c = MRU_LIST_SIZE;
        }
        for(int i= 0;i < c;i++){
          String path = p.getProperty("file" + i);
          // Missing keys are skipped, so gaps make the list shorter. For example, count=3 with
          // file1 absent gives [file0, file2].
          if(path != null)
          {
            mruList.add(path);
          }
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    } finally
    {
      if(is != null){
        try {
          is.close();
        }
        catch (Exception ex1) {
          ex1.printStackTrace();
        }
      }
    }
    return mruList;
  }

  /**
   * Opens the tab order dialog for the active model, centred on this frame. Any exception,
   * including one caused by having no active file, is printed and not shown to the user.
   */
  void cmiTabOrder_actionPerformed( ActionEvent e )
  {
    try {
      TabOrderDlg tabOrderDlg = new TabOrderDlg( this, this.getActiveFile().getModel() );
      tabOrderDlg.setLocationRelativeTo( this );
      tabOrderDlg.show();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

}

/**
 * Passes the New Bean item's action to MF.cmiNew_actionPerformed. Each adapter class below keeps a
 * reference to its MF and forwards to exactly one handler.
 */
class MF_cmiNew_actionAdapter implements
    java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiNew_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cmiNew_actionPerformed(e);
  }
}

/**
 * Exit goes through MDIApp.onAppExit, which is also where the Alt+F4 accelerator ends up.
 */
class MF_cmiExit_actionAdapter implements
    java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiExit_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cmiExit_actionPerformed(e);
  }
}

class MF_cmiNewFrame_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiNewFrame_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiNewFrame_actionPerformed(e);
  }
}
/**
 * Attached to the New MDI Child Frame item, so its name follows the handler name, not the item
 * text.
 */
class MF_cmiNewInternalFrame_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiNewInternalFrame_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiNewInternalFrame_actionPerformed(e);
  }
}
class MF_cmiImports_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiImports_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiImports_actionPerformed(e);
  }
}
class MF_cmiMDIMainFrame_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiMDIMainFrame_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiMDIMainFrame_actionPerformed(e);
  }
}
class MF_cmiNewDialog_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiNewDialog_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiNewDialog_actionPerformed(e);
  }
}
class MF_cmiClose_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiClose_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cmiClose_actionPerformed(e);
  }
}
/**
 * Save passes straight to the active document's onFileSave.
 */
class MF_cmiSave_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiSave_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiSave_actionPerformed(e);
  }
}

class MF_cmiOpen_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiOpen_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiOpen_actionPerformed(e);
  }
}

class MF_cmiSaveAs_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiSaveAs_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiSaveAs_actionPerformed(e);
  }
}

class MF_cmiOpenFromURL_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiOpenFromURL_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiOpenFromURL_actionPerformed(e);
  }
}
/**
 * Undo and Redo both depend on their handlers' check for an active document.
 */
class MF_cmiUndo_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiUndo_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiUndo_actionPerformed(e);
  }
}

class MF_cmiRedo_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiRedo_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiRedo_actionPerformed(e);
  }
}
class MF_cmiCopy_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiCopy_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiCopy_actionPerformed(e);
  }
}

/**
 * Paste goes through the handler that clears the last popup point before the model pastes.
 */
class MF_cmiPaste_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiPaste_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiPaste_actionPerformed(e);
  }
}
class MF_cmiDelete_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiDelete_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiDelete_actionPerformed(e);
  }
}

class MF_cmiCut_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiCut_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiCut_actionPerformed(e);
  }
}

class MF_cmiBeanInfo_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiBeanInfo_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiBeanInfo_actionPerformed(e);
  }
}

/**
 * View Source opens the source dialog for the active document.
 */
class MF_cmiViewSource_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiViewSource_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiViewSource_actionPerformed(e);
  }
}

/**
 * Register New Bean goes through the handler that prompts for a file, checks for a duplicate,
 * loads the bean and saves the list.
 */
class MF_cmiRegisterNewBean_actionAdapter implements java.awt.event.ActionListener {
  MF adaptee;

  MF_cmiRegisterNewBean_actionAdapter(MF adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmiRegisterNewBean_actionPerformed(e);
  }
}
