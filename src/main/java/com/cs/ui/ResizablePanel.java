package com.cs.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * A panel resized by dragging its border strip (its left or top inset): the left edge changes the
 * preferred width, or with ResizablePanel(1) the top edge changes the preferred height.
 */
public class ResizablePanel extends JPanel
{
	int edge;
	Point start;
	Dimension startSize;

	public ResizablePanel()
	{
		this(0);
	}

	public ResizablePanel(int edge)
	{
		this.edge = edge;
		MouseInputAdapter m = new MouseInputAdapter()
		{
			public void mouseMoved(MouseEvent e)
			{
				setCursor(inStrip(e) ? Cursor.getPredefinedCursor(edge == 0 ? Cursor.W_RESIZE_CURSOR : Cursor.N_RESIZE_CURSOR) : null);
			}

			public void mouseExited(MouseEvent e)
			{
				setCursor(null);
			}

			public void mousePressed(MouseEvent e)
			{
				start = inStrip(e) ? e.getLocationOnScreen() : null;
				startSize = getPreferredSize();
			}

			public void mouseDragged(MouseEvent e)
			{
				if (start == null)
					return;
				Dimension d = new Dimension(startSize), min = getMinimumSize();
				if (edge == 0)
					d.width = Math.max(min.width, startSize.width + start.x - e.getXOnScreen());
				else
					d.height = Math.max(min.height, startSize.height + start.y - e.getYOnScreen());
				setPreferredSize(d);
				revalidate();
			}
		};
		addMouseListener(m);
		addMouseMotionListener(m);
	}

	boolean inStrip(MouseEvent e)
	{
		return edge == 0 ? e.getX() < getInsets().left : e.getY() < getInsets().top;
	}
}
