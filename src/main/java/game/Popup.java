/*
 * Shows text lines in a box that scrolls one line per up or down key; done is set once the lines
 * are in place.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import resources.ResourceManager;

final class Popup
{
	boolean done;
	final String[] lines;
	private int top; // the first line shown

	Popup(String[] lines)
	{
		this.lines = lines;
	}

	final void paint(Graphics g)
	{
		// fit is the number of lines that leave 40 pixels free: a 320 pixel screen and 16 pixel
		// font give 17.
		final int h = TextPainter.font.getHeight(), fit = (ResourceManager.screenHeight - 40) / h;
		g.setColor(0x000080);
		g.fillRect(4, 20, ResourceManager.screenWidth - 8, fit * h);
		for (int ix = 0; ix < fit && top + ix < lines.length; ix++)
			TextPainter.drawText(g, lines[top + ix], ResourceManager.screenWidth / 2, 20 + ix * h, ResourceManager.textColor);
	}

	final void keyPressed(int action)
	{
		if (action == Canvas.UP && top > 0) top--;
		// Down scrolls until the last line is at the top.
		if (action == Canvas.DOWN && top < lines.length - 1) top++;
	}
}
