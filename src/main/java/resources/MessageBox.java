/*
 * Word-wraps a text to the screen width and draws it as a box at a chosen height until hidden;
 * ResourceManager holds the one shared instance.
 */
package resources;

import game.TextPainter;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MessageBox
{
	public String[] lines; // null while hidden
	private int top;

	public final void show(String text, int y)
	{
		Vector wrapped = new Vector();
		String line = null;
		for (int from = 0, to; from < text.length(); from = to + 1)
		{
			to = text.indexOf(' ', from);
			if (to < 0) to = text.length();
			String word = text.substring(from, to);
			// A word starts a new line when adding it would pass the screen width less 8; a word
			// wider than that still gets a line to itself.
			if (line != null && TextPainter.font.stringWidth(line + ' ' + word) > ResourceManager.screenWidth - 8)
			{
				wrapped.addElement(line);
				line = null;
			}
			line = line == null ? word : line + ' ' + word;
		}
		// Adds the line still being built; with empty text it is null.
		wrapped.addElement(line);
		lines = new String[wrapped.size()];
		wrapped.copyInto(lines);
		top = y;
	}

	public final void paint(Graphics g)
	{
		if (lines == null) return;
		final int h = TextPainter.font.getHeight();
		g.setColor(0x000080);
		// The box is the line count times the font height plus 4, a 2 pixel margin above and below
		// the text.
		g.fillRect(2, top, ResourceManager.screenWidth - 4, lines.length * h + 4);
		for (int ix = 0; ix < lines.length; ix++)
			TextPainter.drawTextLeft(g, lines[ix], 4, top + 2 + ix * h, ResourceManager.textColor);
	}

	public final void hide()
	{
		lines = null;
	}
}
