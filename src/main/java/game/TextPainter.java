/*
 * Draws text in one small system font, anchored at its top and centred, left or right on x.
 */
package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextPainter
{
	public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public static void drawText(Graphics g, String text, int x, int y, int color)
	{
		draw(g, text, x, y, color, Graphics.HCENTER);
	}

	public static void drawTextLeft(Graphics g, String text, int x, int y, int color)
	{
		draw(g, text, x, y, color, Graphics.LEFT);
	}

	public static void drawTextRight(Graphics g, String text, int x, int y, int color)
	{
		draw(g, text, x, y, color, Graphics.RIGHT);
	}

	private static void draw(Graphics g, String text, int x, int y, int color, int anchor)
	{
		// Colour and font are set on every call, so whatever the caller set on g before is
		// replaced.
		g.setColor(color);
		g.setFont(font);
		g.drawString(text, x, y, Graphics.TOP | anchor);
	}
}
