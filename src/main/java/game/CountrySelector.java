package game;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

// The ticker: repaints the canvas every frame.
final class CountrySelector extends TimerTask
{
	private final Canvas canvas;

	CountrySelector(GameScreen screen, Canvas canvas)
	{
		this.canvas = canvas;
	}

	public final void run()
	{
		canvas.repaint();
		canvas.serviceRepaints();
	}
}
