/*
 * Holds the images and text lines the screens share, and paints the play scene from the model's
 * resources, which give the backdrop, the stage's gap width and the rider.
 */
package engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import resources.ResourceManager;

public final class SpriteSet
{
	public Image image;
	public String[] lines;
	public Image[] digits;
	private final GameModel model;

	public SpriteSet(GameModel model)
	{
		this.model = model;
	}

	public final void reset()
	{
		image = null;
		lines = null;
		digits = null;
	}

	/**
	 * value must not be negative, because each character picks its digit image by its offset from
	 * '0'.
	 */
	public static void drawNumber(Graphics g, Image[] digits, int x, int y, int value, int width, int anchor)
	{
		final String text = String.valueOf(value);
		// A centred number is moved left by half its total width: value 150 with width 8 is 24
		// pixels wide, so x moves back 12.
		if (anchor == Graphics.HCENTER) x -= text.length() * width / 2;
		for (int ix = 0; ix < text.length(); ix++)
			g.drawImage(digits[text.charAt(ix) - '0'], x + ix * width, y, Graphics.TOP | Graphics.LEFT);
	}

	// The backdrop, the take-off and landing ramps with the stage's gap between them, and the rider.
	public final void paint(Graphics g)
	{
		final int w = ResourceManager.screenWidth, h = ResourceManager.screenHeight, top = h - 60;
		// edge is where each ramp meets the gap: on a 240 pixel screen with a gap of 50, edge is
		// 95, and the far ramp starts at 145.
		final int edge = (w - model.resources.gap) / 2;
		g.drawImage(model.resources.backdrop, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(0x806040);
		g.fillTriangle(0, h, edge, top, edge, h);
		g.fillTriangle(w - edge, top, w - edge, h, w, h);
		// The rider's bottom-right corner sits on the top of the take-off ramp.
		g.drawImage(image, edge, top, Graphics.BOTTOM | Graphics.RIGHT);
	}
}
