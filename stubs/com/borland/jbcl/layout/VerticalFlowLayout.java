package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A small replacement for an outside layout class that no package registry serves. It stacks the
 * visible components top to bottom with the gaps, each stretched to the column width; vertical
 * fill gives the last one the remaining height. Alignment 0 (the default) is top, CENTER (1) is
 * vertically centred.
 */
public class VerticalFlowLayout extends FlowLayout
{
	boolean verticalFill;

	public VerticalFlowLayout()
	{
		super(0, 5, 5);
	}

	public void setVerticalFill(boolean verticalFill)
	{
		this.verticalFill = verticalFill;
	}

	public Dimension preferredLayoutSize(Container target)
	{
		return layoutSize(target, true);
	}

	public Dimension minimumLayoutSize(Container target)
	{
		return layoutSize(target, false);
	}

	Dimension layoutSize(Container target, boolean preferred)
	{
		Insets in = target.getInsets();
		int w = 0, h = 0;
		for (Component c : target.getComponents())
			if (c.isVisible())
			{
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				w = Math.max(w, d.width);
				h += d.height + getVgap();
			}
		return new Dimension(w + 2 * getHgap() + in.left + in.right, h + getVgap() + in.top + in.bottom);
	}

	public void layoutContainer(Container target)
	{
		Insets in = target.getInsets();
		int x = in.left + getHgap(), w = target.getWidth() - x - in.right - getHgap();
		int y = in.top + getVgap(), bottom = target.getHeight() - in.bottom - getVgap();
		if (getAlignment() == CENTER && !verticalFill)
			y += (target.getHeight() - preferredLayoutSize(target).height) / 2;
		Component[] cs = target.getComponents();
		int last = cs.length - 1;
		while (last >= 0 && !cs[last].isVisible())
			last--;
		for (int i = 0; i <= last; i++)
			if (cs[i].isVisible())
			{
				int h = verticalFill && i == last ? bottom - y : cs[i].getPreferredSize().height;
				cs[i].setBounds(x, y, w, h);
				y += h + getVgap();
			}
	}
}
