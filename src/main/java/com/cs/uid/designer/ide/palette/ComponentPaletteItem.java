/*
 * A 32-pixel tool button drawn by hand. It loads its icon from an images folder next to this class
 * and falls back to drawing its tooltip text when no icon loads. It paints a raised frame on
 * hover, and a sunken frame with the content shifted one pixel when selected. A mouse press on an
 * unselected item sets its flag and sends one shared event, whose source is the item, to every
 * registered ComponentPaletteItemListener. Deselection is left to those listeners, through
 * setSelected.
 */
package com.cs.uid.designer.ide.palette;

import com.cs.uid.designer.interfaces.UIComponentPaletteItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;

public class ComponentPaletteItem extends JComponent
	implements UIComponentPaletteItem, MouseListener
{
	String type;
	String name;
	Icon icon;
	boolean bMouseOver = false;
	private boolean bSelected;

	/**
	 * Created once in the constructor and reused for every press.
	 */
	ComponentPaletteItemListenerEvent itemEvent = null;
	private transient ArrayList componentPaletteItemListeners;

	static Color cup = new Color(200,200,205);
	static Color cdown = new Color(187,187,190);
	static Color shadow = new Color(102,102,102);

  public ComponentPaletteItem()
  {
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		itemEvent = new ComponentPaletteItemListenerEvent(this);
	}

	// Register a listener for selection events
	public synchronized void addComponentPaletteItemListener(ComponentPaletteItemListener l)
	{
		// Duplicates are ignored, and listeners are called in registration order, so a palette
		// registered by add hears a press before a page registered later by addItem.
		if (componentPaletteItemListeners == null)
			componentPaletteItemListeners = new ArrayList(2);
		if (!componentPaletteItemListeners.contains(l))
			componentPaletteItemListeners.add(l);
	}

	protected void fireOnSelected(ComponentPaletteItemListenerEvent e)
	{
		if(componentPaletteItemListeners != null)
		{
			int count = componentPaletteItemListeners.size();

			for(int i = 0; i < count; i++)
			{
				ComponentPaletteItemListener listener =
					(ComponentPaletteItemListener)(componentPaletteItemListeners.get(i));
				listener.onSelected(e);
			}
		}
	}

	public String getComponentType()
	{
		return type;
	}

	/**
	 * Returns the field set by setName, not the name stored by Component.
	 */
	public String getName()
	{
		return name;
	}

	public boolean getSelected()
	{
		return bSelected;
	}

	/**
	 * The item never takes keyboard focus: it is not traversable and requestFocus does nothing.
	 */
	public boolean isFocusTraversable()
	{
		return false;
	}

	public boolean isOpaque()
	{
		return true;
	}

	private void jbInit() throws Exception
	{
		this.setOpaque(true);
		this.setPreferredSize(new Dimension(32, 32));
		this.addMouseListener(this);
		this.setMinimumSize(new Dimension(32, 32));
	}

	public void mouseClicked( MouseEvent e )
	{
	}

	public void mouseEntered( MouseEvent e )
	{
		bMouseOver = true;
		this.repaint();
	}

	public void mouseExited( MouseEvent e )
	{
		bMouseOver = false;
		this.repaint();
	}

	public void mousePressed( MouseEvent e )
	{
		// Pressing an already selected item does nothing, so listeners see no repeated event.
		if (bSelected)
		return;
		bSelected = true;
		fireOnSelected(itemEvent);
		this.repaint();
	}

	public void mouseReleased( MouseEvent e )
	{
	}

	static URL imagesURL = null;
	/**
	 * Resolves the images folder from the classpath; if it is missing, imagesURL stays null,
	 * relative icon paths then fail in setIconURL, and the item has no icon.
	 */
	static
	{
	try
	{
		imagesURL = ComponentPaletteItem.class.getResource("/com/cs/uid/designer/ide/palette/images/");
	}
	catch(Exception ex)
	{
		ex.printStackTrace();
	}
	}

	//Overriding this method changed the way the component is painted;
	//this version does not call super, so the UI delegate doesn't get to
	//paint the background.
  protected void paintComponent(Graphics g)
	{
		Color c = cup;
		// The background follows the parent's colour, so the item must be inside a container when
		// it is painted.
		c = getParent().getBackground();
		g.setColor(c);
		g.fillRect(0, 0, getSize().width, getSize().height);

		if (bSelected)
		{
			// A dark outer rectangle, a white one offset by a pixel, then lines in the background
			// colour over the inner top and left edges give the sunken look.
			g.setColor(shadow);
			g.drawRect(0, 0, getSize().width-2, getSize().height-2);
			g.setColor(Color.white);
			g.drawRect(1, 1, getSize().width-2, getSize().height-2);
			g.setColor(c);
			g.drawLine(1,1, getSize().width-2, 1);
			g.drawLine(1,1,1, getSize().height-2);
		}
		else if (bMouseOver)
		{
			g.setColor(Color.lightGray);
				g.draw3DRect(0,0, getSize().width-1, getSize().height-1,true);
		}

		// Without an icon the tooltip text is drawn, one pixel lower and further right when
		// selected, matching the icon offset below.
		if (icon == null)
		{
			g.setColor(Color.black);
			if (bSelected)
				g.drawString(this.getToolTipText(), 2, 16);
			else
				g.drawString(this.getToolTipText(), 1, 15);
			return;
		}

		if (bSelected)
			icon.paintIcon(this, g, 2, 2);
		else
			icon.paintIcon(this, g, 1, 1);
	}

	public synchronized void removeComponentPaletteItemListener(ComponentPaletteItemListener l)
	{
		if ((componentPaletteItemListeners != null) && componentPaletteItemListeners.contains(l))
			componentPaletteItemListeners.remove(l);
	}

	public void requestFocus()
	{
	}

	public void setComponentType(String type)
	{
		this.type = type;
	}

	public void setIconURL(String path)
	{
		if (path == null)
		{
			icon = null;
		}
		else
		{
			try
			{
				ImageSupplier is = new ImageSupplier();
				is.setImageURL(new URL(imagesURL,path).toString());
				// A width of -1 from the loaded ImageIcon means the image could not be loaded, so
				// the item falls back to text.
				if (is.getIconWidth()==-1)
				{
					icon = null;
				}
				else
					icon = is;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				icon = null;
			}
		}
		// Leaves a two-pixel margin on each side, e.g. a 32x32 icon gives 36x36; with no icon, the
		// wider 80x32 leaves room for text.
		if (icon != null)
			setPreferredSize(new Dimension(icon.getIconWidth() + 4, icon.getIconHeight() + 4));
		else
			setPreferredSize(new Dimension(80, 32));
		this.validate();
		this.repaint();
	}

	public void setName(String name)
	{
		this.name = name;
		// The name doubles as the tooltip, which is drawn when there is no icon and which
		// ComponentPalette reports as the selected component.
		setToolTipText(name);
	}

	public void setSelected(boolean newSelected)
	{
		// Only redraws and tells no listener, so the palette uses it to deselect quietly.
		bSelected = newSelected;
		repaint();
	}
}
