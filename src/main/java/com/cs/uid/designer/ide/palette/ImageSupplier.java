/*
 * An Icon that loads an image from a URL string and paints it; until an ImageIcon exists it
 * reports 16x16 and paints nothing.
 */
package com.cs.uid.designer.ide.palette;

import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageSupplier implements Icon
{
  private ImageIcon imageIcon = null;
  private String imageURL = "";
  public ImageSupplier()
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

	public int getIconHeight()
	{
		// The 16-pixel default holds whenever no ImageIcon has been created, e.g. when the URL
		// string could not be parsed.
		if (imageIcon == null) return 16;
    return imageIcon.getIconHeight();
	}

	public int getIconWidth()
	{
		if (imageIcon == null) return 16;
    return imageIcon.getIconWidth();
	}

  public String getImageURL()
  {
  	return imageURL;
  }

  private void jbInit() throws Exception
  {

  }

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		if (imageIcon != null)
    	imageIcon.paintIcon(c, g, x, y);
	}

  public void setImageURL(String newImageURL)
  {
    // The string is kept even if loading fails.
    imageURL = newImageURL;
    try
    {
      // ImageIcon loads the image at once; an unreachable address gives a width of -1 rather than
      // an exception, which ComponentPaletteItem checks.
      imageIcon = new ImageIcon(new URL(newImageURL));
    }
    catch (Exception e)
    {
      e.printStackTrace();
	  }
  }
}
