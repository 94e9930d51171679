/*
 * Builds a tabbed palette of component tools for the designer and tracks which tool the user has
 * picked. The constructor lays out the tab strip, fills the Standard, Containers and Custom pages,
 * and then selects the built-in selection tool. Every item made by add reports presses back to
 * this palette. The palette then deselects the previously pressed item, shows the item's name in
 * the browser status bar and tells the registered UIComponentPaletteListeners. The selection tool
 * is reported as null, meaning no component is chosen.
 */
package com.cs.uid.designer.ide.palette;

import com.cs.uid.designer.UIBrowserHelper;
import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIComponentPalette;
import com.cs.uid.designer.interfaces.UIComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIComponentPalettePage;
import com.cs.uid.designer.interfaces.event.UIComponentPaletteListener;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class ComponentPalette extends JComponent
	implements ComponentPaletteItemListener, UIComponentPalette
{
  ArrayList pages = null;
	/**
	 * The item currently shown as selected; after construction it is never null, because
	 * clearSelection sets it to the selection tool.
	 */
	ComponentPaletteItem lastSelected = null;
  /**
   * The selection tool item; clearSelection dereferences it, so init must create it before
   * clearSelection runs.
   */
  ComponentPaletteItem stb = null;
	/**
	 * Page that addCustomBean appends to; it stays null until init runs.
	 */
	ComponentPalettePage customPage = null;
	JTabbedPane pagesTab = new JTabbedPane();
	BorderLayout borderLayout1 = new BorderLayout();
	private transient ArrayList componentPaletteListeners;

  /**
   * Parallel to standart_comp_imgs: entry i is the component name and entry i of the other array
   * names its icon, so both arrays must keep the same length and order; for example, i = 4 gives
   * "Edit" with image32/JTextField.gif.
   */
  String[] standart_comps = {"Button",
                             "RadioButton",
                             "CheckBox",
                             "Label",
                             "Edit",
                             "LookupEdit",
                             "Password",
                             "Combo",
                             "ListBox"
													   };
  String[] standart_comp_imgs = {"JButton",
                                 "JRadioButton",
                                 "JCheckBox",
                                 "JLabel",
                                 "JTextField",
                                 "JTextField",
                                 "JPasswordField",
                                 "JComboBox",
                                 "JList"
	                               };

  public ComponentPalette()
  {
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
   		e.printStackTrace();
		}
    // The order matters: init must run before clearSelection, which needs stb.
    init();
		clearSelection();
  }

  /**
   * Creates an item whose tooltip and name are both desc and registers this palette as its
   * listener; the caller still has to add the item to a page.
   */
  ComponentPaletteItem add(String path, String desc)
  {
		ComponentPaletteItem i = new ComponentPaletteItem();
    i.setIconURL(path);
    i.setToolTipText(desc);
		i.addComponentPaletteItemListener(this);
		i.setName(desc);
    return i;
  }

	public void addCustomBean(String url)
	{
		// The bean URL becomes the item's name and tooltip, so getSelectedComponent returns the
		// URL, while the component type gets a "bean:" prefix, e.g. "bean:x" for URL "x".
		ComponentPaletteItem item = add("image32/NewBean.gif", url);
		item.setComponentType("bean:" + url);
		customPage.addItem(item);
		customPage.revalidate();
	}

	void addPage(UIComponentPalettePage page)
	{
		// The page must be a ComponentPalettePage, since it is added to the tab pane as a
		// component; its name becomes the tab title.
		pagesTab.add(page.getName(), (ComponentPalettePage)page);
	}

  public UIComponentPalettePage addPage(String name)
  {
		UIComponentPalettePage page = newPage(name);
		addPage(page);
		return page;
	}

  public void addUIComponentPaletteListener(UIComponentPaletteListener l)
  {
  	if (componentPaletteListeners == null)
    	componentPaletteListeners = new ArrayList(2);
    // Duplicate registrations are ignored, so each listener is called once per change.
    if (!componentPaletteListeners.contains(l))
    	componentPaletteListeners.add(l);
  }

  public void clearSelection()
  {
		if (lastSelected != null)
			lastSelected.setSelected(false);
  	// Makes the selection tool the current item and reports null to listeners.
  	stb.setSelected(true);
    lastSelected = stb;
    fireSelectionChanged(null);
  }

  protected void fireSelectionChanged(UIComponentPaletteItem item)
  {
  	if (componentPaletteListeners != null)
    {
    	int count = componentPaletteListeners.size();
      for (int i = 0; i < count; i++)
      {
	    	((UIComponentPaletteListener)componentPaletteListeners.get(i)).selectionChanged(item);
      }
    }
  }

  /**
   * Returns the selected item's tooltip, which add set to its name such as "Button", or null when
   * nothing or the selection tool is selected.
   */
  public String getSelectedComponent()
  {
    if (lastSelected != null)
    {
	    if (lastSelected == stb)
        return null;
      else
		    return lastSelected.getToolTipText();
    }
    else
      return null;
  }

  public UIComponentPaletteItem getSelectedItem()
  {
    if (lastSelected == null)
      return null;
	  if (lastSelected == stb)
        return null;
      else
		    return lastSelected;
  }

  public UIComponentPalettePage getSelectedPage()
  {
  	return null;
  }

	void init()
	{
	  ComponentPaletteItem item = null;
		String comp;
    ComponentPalettePage page = newPage("Standard");
	  stb = add("image16/Selector.gif", "Selection Tool");
		page.addItem(stb);
    for (int i = 0; i < standart_comps.length; i++)
    {
    	comp = standart_comps[i];
      item = add("image32/" + standart_comp_imgs[i] + ".gif", comp);
      // Each standard item's type equals its display name, e.g. "Combo".
      item.setComponentType(comp);
	    page.addItem(item);
    }
    item = add("image32/link.gif", "Link");
    item.setComponentType("Link");
    page.addItem(item);
    item = add("image32/tableColumn.gif", "TableColumn");
    item.setComponentType("TableColumn");
    page.addItem(item);
    addPage(page);

	  page = newPage("Containers");
    item = add("image32/ButtonGroup.gif", "RadioGroup");
    item.setComponentType("RadioGroup");
	  page.addItem(item);
    item = add("image32/JPanel.gif", "Panel");
    item.setComponentType("Panel");
	  page.addItem(item);
    item = add("image32/JScrollPane.gif", "ScrollPane");
    item.setComponentType("ScrollPane");
	  page.addItem(item);
    item = add("image32/JTabbedPane.gif", "TabPanel");
    item.setComponentType("TabPanel");
	  page.addItem(item);
    item = add("image32/JTable.gif", "Table");
    item.setComponentType("Table");
	  page.addItem(item);
	  addPage(page);

	  customPage = newPage("Custom");
	  addPage(customPage);
	}

	void jbInit() throws Exception
	{
    // The tabs sit at the top of the border layout.
    this.setLayout(borderLayout1);
    this.add(pagesTab, BorderLayout.NORTH);
	}

  ComponentPalettePage newPage(String name)
  {
    ComponentPalettePage page = new ComponentPalettePage();
    page.setName(name);
    return page;
  }

	public void onSelected(ComponentPaletteItemListenerEvent e)
	{
    // Clearing the old item here keeps only one item highlighted across all pages, because a
    // pressed item sets only its own flag.
    if (lastSelected != null)
    	lastSelected.setSelected(false);

    lastSelected = (ComponentPaletteItem)e.getSource();
		UIBrowser b = UIBrowserHelper.getBrowser();
    b.getStatusBar().setMessage(lastSelected.getName());
    // The selection tool is reported as null so that listeners treat it as no component chosen.
    if (lastSelected == stb)
    	fireSelectionChanged(null);
    else
    	fireSelectionChanged(lastSelected);
	}

  public void removePage(String name)
  {
  }

  public void removeUIComponentPaletteListener(UIComponentPaletteListener l)
  {
  	if ((componentPaletteListeners != null) && componentPaletteListeners.contains(l))
    	componentPaletteListeners.remove(l);
  }

}
