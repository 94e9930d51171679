/*
 * Draws eight small square handles at the corners and edge midpoints of its bounds and maps a
 * pointer position to the handle under it. checkCursorType tests the four corners first, then the
 * midpoints, sets the matching resize cursor on the parent and returns that handle's constant, or
 * 0 for none. Each hit sets bOverResizeCorner to true, and this class never sets it back to false.
 */
package com.cs.uid.designer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class DesignableObject
		extends JComponent
{
	/**
	 * Handle ids returned by checkCursorType, with 0 for no handle; C_HANDLE is not among its
	 * results.
	 */
	public static final int C_HANDLE = 9;
	public static final int E_HANDLE = 4;
	public static final int NE_HANDLE = 3;
	public static final int NW_HANDLE = 1;
	public static final int N_HANDLE = 2;
	public static final int SE_HANDLE = 5;
	public static final int SW_HANDLE = 7;
	public static final int S_HANDLE = 6;
	/**
	 * Side in pixels of each handle square, used both for painting and for hit testing.
	 */
	final static int HANDLE_SIZE = 6;
	public static final int W_HANDLE = 8;
	public boolean bOverResizeCorner = false;
	final static Color HANDLE_COLOR = new Color(0,0,128);

	public DesignableObject()
	{
		super();

		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Needs a parent component, whose cursor it changes. For a 100 by 60 component the NE box
	 * starts at x 93, the N box at x 47 and the W box at y 27, each 6 pixels wide; where boxes
	 * overlap on a tiny component, the earlier test wins.
	 */
	public int checkCursorType(Point p)
	{
		int w = this.getSize().width;
		int h = this.getSize().height;

		if (this.inCorner(0, 0, p)) //nw corner
		{
			this.getParent().
					setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));

			return NW_HANDLE;
		}

		if (this.inCorner(w - HANDLE_SIZE - 1, 0, p)) //ne corner
		{
			this.getParent().
					setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));

			return NE_HANDLE;
		}

		if (this.inCorner(0, h - HANDLE_SIZE - 1, p)) //sw corner
		{
			this.getParent().
					setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));

			return SW_HANDLE;
		}

		if (this.inCorner(w - HANDLE_SIZE - 1,
		                  h - HANDLE_SIZE - 1, p)) //se
		{
			this.getParent().
					setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));

			return SE_HANDLE;
		}

		if (this.inCorner( (w - HANDLE_SIZE) / 2, 0, p)) //n
		{
			this.getParent().
					setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));

			return N_HANDLE;
		}

		if (this.inCorner(0, (h - HANDLE_SIZE) / 2, p)) //w
		{
			this.getParent().
					setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));

			return W_HANDLE;
		}

		if (this.inCorner( (w - HANDLE_SIZE) / 2,
		                   h - HANDLE_SIZE - 1, p)) //s
		{
			this.getParent().
					setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));

			return S_HANDLE;
		}

		if (this.inCorner(w - HANDLE_SIZE - 1,
		                  (h - HANDLE_SIZE) / 2, p)) //e
		{
			this.getParent().
					setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));

			return E_HANDLE;
		}

		return 0;
	}

	void draw(Graphics g,
	          int x, int y)
	{
		g.fillRect(x, y, HANDLE_SIZE, HANDLE_SIZE);
	}

	boolean inCorner(int x, int y, Point p)
	{
		java.awt.Rectangle r = new Rectangle(x, y, HANDLE_SIZE, HANDLE_SIZE);

		boolean inside = r.contains(p);

		if (inside)
		{
			bOverResizeCorner = true;
		}

		return inside;
	}

	private void jbInit() throws Exception
	{
	}

	protected void paintComponent(Graphics g)
	{
		// Paints only the handles, without calling the superclass; for 100 by 60 the corner
		// squares start at (0,0), (94,0), (0,54) and (94,54), and the midpoint squares at (47,0),
		// (0,27), (47,54) and (94,27).
		int w = this.getSize().width;
		int h = this.getSize().height;

		g.setColor(HANDLE_COLOR);

		this.draw(g, 0, 0);
		this.draw(g, w - HANDLE_SIZE, 0);
		this.draw(g, 0, h - HANDLE_SIZE);
		this.draw(g, w - HANDLE_SIZE, h - HANDLE_SIZE);
		this.draw(g, (w - HANDLE_SIZE) / 2, 0);
		this.draw(g, 0, (h - HANDLE_SIZE) / 2);
		this.draw(g, (w - HANDLE_SIZE) / 2, h - HANDLE_SIZE);
		this.draw(g, w - HANDLE_SIZE, (h - HANDLE_SIZE) / 2);
	}

	public void setLocation(int x, int y)
	{
		super.setLocation(x, y);
	}

	public void setSize(Dimension d)
	{
		Dimension d2 = new Dimension(d);

		d2.width  += (HANDLE_SIZE * 2);
		d2.height += (HANDLE_SIZE * 2);

		super.setSize(d);
	}
}
