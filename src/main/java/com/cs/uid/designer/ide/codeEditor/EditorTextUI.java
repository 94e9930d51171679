/*
 * Paints a line-number gutter into the left margin of a JTextArea during background painting.
 * After the normal background is drawn, it fills the margin, draws a divider, uses the font height
 * to work out which text lines fall inside the clip, and prints each line number right-aligned in
 * four characters. Font metrics are cached and refreshed only when the editor's font object
 * changes. installUI must run first so the editor reference is set.
 */
package com.cs.uid.designer.ide.codeEditor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.View;

public class EditorTextUI extends   BasicTextAreaUI {

	static Color lineNumbersRulerColor = new Color(230,230,235);
	static Color lightlightGray = new Color(210,210,210);
	static Color highColor = new Color(225,236,255);
	FontMetrics metrics;
	Font font;
	JTextArea myeditor = null;

	public EditorTextUI() {
		super();
	}


	protected void modelChanged() {
		if (myeditor != null)
			super.modelChanged();
		else {
			Document doc = myeditor.getDocument();
			Element elem = doc.getDefaultRootElement();
			setView(new PlainView(elem));
		}
	}

	public void installUI(JComponent c) {
		myeditor = (JTextArea) c;
		super.installUI(c);
	}

	protected void drawLineNumbersHeader(Graphics g) {
        Insets i = myeditor.getMargin();
        // No gutter is drawn when the margin is missing or its left inset is zero, because the
        // left inset is the gutter width.
        if(i == null || i.left == 0) return;
        Color col = g.getColor();
        try {
        	updateMetrics();
        	Shape alloc = getVisibleEditorRect();
        	Rectangle alloc_r = (Rectangle)alloc;
        	int ascent = metrics.getAscent();
        	g.setFont(font);

    	    // Only the clip region is painted, so lines are counted relative to the clip rather
    	    // than the whole text area.
    	    Rectangle clip = g.getClipBounds();

    	    g.setColor(highColor);
    	    g.fillRect(0,clip.y,i.left-4,clip.height);
    	    g.setColor(lineNumbersRulerColor);
    		g.fill3DRect(i.left - 5,clip.y,2,clip.height,true);
    		g.setColor(Color.black);

    	    int fontHeight = metrics.getHeight();
    	    int heightBelow = (alloc_r.y + alloc_r.height) - (clip.y + clip.height);
    	    int linesBelow = Math.max(0,heightBelow / fontHeight);
    	    int heightAbove = clip.y - alloc_r.y;
    	    int linesAbove = Math.max(0,heightAbove / fontHeight);
            int linesTotal = alloc_r.height / fontHeight;
            // A partial last line still counts, so linesTotal rounds up.
            if(alloc_r.height % fontHeight != 0) linesTotal++;

            View rv = getRootView(myeditor);
            Rectangle lineArea = lineToRect(alloc,linesAbove);
            // Text is drawn on its baseline, so the ascent is added to the top of the first
            // visible line.
            int y = lineArea.y + ascent;
            Element map = rv.getElement();
            int lineCount = map.getElementCount();
            // endLine is capped at the document's line count, so no numbers appear past the last
            // line.
            int endLine = Math.min(lineCount,linesTotal - linesBelow);
            for (int line = linesAbove; line < endLine; line++) {
      			String lineno = "    " + String.valueOf(line + 1);
      			int startx = 0;
                // Left-pads with four spaces and keeps the last four characters, which
                // right-aligns the number. For example, 12 becomes two spaces followed by "12".
                lineno = lineno.substring(lineno.length()-4,lineno.length());
                g.drawString(lineno,startx,y);
                y += fontHeight;
            }

        } catch (Exception ee) {}
        // The original colour is restored even when painting failed, because any exception above
        // is caught and ignored.
        g.setColor(col);
	}

    /**
     * Returns the rectangle for a zero-based line, assuming every line is one font height tall.
     * Returns null if no metrics are available.
     */
    private Rectangle lineToRect(Shape a, int line) {
        Rectangle r = null;
        updateMetrics();
        if (metrics != null) {
            Rectangle alloc = a.getBounds();
            r = new Rectangle(alloc.x,
                              alloc.y + (line * metrics.getHeight()),
                              alloc.width,
                              metrics.getHeight());
        }
        return r;
    }

	/**
	 * Drawing the numbers after the background keeps the background fill from covering them.
	 */
	protected void paintBackground(Graphics g) {
		super.paintBackground(g);
		drawLineNumbersHeader(g);
	}

	void updateMetrics() {
        // Compares by reference, so metrics are recomputed only when a different Font object is
        // set on the editor.
        if (font == myeditor.getFont()) {
            return;
        }

        font = myeditor.getFont();
        metrics = myeditor.getFontMetrics(font);
	}

}
