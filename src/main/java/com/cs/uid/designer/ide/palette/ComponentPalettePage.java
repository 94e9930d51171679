/*
 * A left-aligned flow panel of palette items that listens to each item it holds and remembers the
 * last one pressed.
 */
package com.cs.uid.designer.ide.palette;

import com.cs.uid.designer.interfaces.UIComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIComponentPalettePage;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public class ComponentPalettePage extends JPanel
	implements UIComponentPalettePage, ComponentPaletteItemListener
{
  UIComponentPaletteItem selectedItem = null;
  FlowLayout flowLayout1 = new FlowLayout();
  public ComponentPalettePage()
  {
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
 		  e.printStackTrace();
		}
  }

  /**
   * The item must be a ComponentPaletteItem; registering here puts the page after the palette in
   * the item's listener list.
   */
  public void addItem(UIComponentPaletteItem item)
  {
    this.add((ComponentPaletteItem)item);
		((ComponentPaletteItem)item).addComponentPaletteItemListener(this);
  }

  public UIComponentPaletteItem getSelectedItem()
  {
    return selectedItem;
  }
  void jbInit() throws Exception
  {
    this.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(2);
    flowLayout1.setVgap(2);
  }

	public void onSelected(ComponentPaletteItemListenerEvent e)
  {
  	// It is not cleared when another item is deselected, so it holds the last item pressed on this
  	// page.
  	selectedItem = (ComponentPaletteItem)e.getSource();
	}

	public void removeItem(UIComponentPaletteItem item)
  {
    // The page stays registered as a listener on the removed item.
    this.remove((ComponentPaletteItem)item);
  }

}
