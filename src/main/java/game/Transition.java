package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import resources.ResourceManager;

// Mode 0 is the main menu; any other mode is a face that showHelp fills.
final class Transition
{
	private static final String[] items = {"PLAY", "GLOBAL SCORECARD", "HOW TO PLAY", "STORY", "ABOUT", "EXIT"};
	private static final int[] faces = {0, 4, 21, 10, 5, 0};
	private final GameScreen screen;
	int mode;
	int index; // the highlighted item, or the page of a face

	Transition(GameScreen screen, int mode)
	{
		this.screen = screen;
		setMode(mode);
	}

	final void setMode(int mode)
	{
		this.mode = mode;
		index = 0;
		ResourceManager.messageBox.hide();
		if (mode == 0) return;
		screen.assets.lines = null;
		screen.showHelp(mode, screen.levelScore, 40);
	}

	final void paint(Graphics g)
	{
		final int x = ResourceManager.screenWidth / 2;
		final String[] lines = screen.assets.lines;
		g.setColor(0);
		g.fillRect(0, 0, ResourceManager.screenWidth, ResourceManager.screenHeight);
		// six lines a page, the first of them the heading
		for (int ix = 0; ix < 6 && lines != null; ix++)
			TextPainter.drawText(g, lines[index * 6 + ix], x, 30 + ix * 20, ix == 0 ? ResourceManager.highlightColor : ResourceManager.textColor);
		for (int ix = 0; ix < items.length && mode == 0; ix++)
			TextPainter.drawText(g, items[ix], x, 50 + ix * 20, ix == index ? ResourceManager.highlightColor : ResourceManager.textColor);
		ResourceManager.messageBox.paint(g);
	}

	final void handleKey(int action)
	{
		final String[] lines = screen.assets.lines;
		final int last = mode == 0 ? items.length - 1 : lines == null ? 0 : lines.length / 6 - 1;
		if (action == Canvas.UP && index > 0) index--;
		else if (action == Canvas.DOWN && index < last) index++;
		else if (!ResourceManager.isFire(action)) return;
		// faces 4 and 7 show the message box and lead to the level score
		else if (mode != 0 && lines == null) screen.loadLevelResults();
		else if (mode != 0) setMode(0);
		else if (index == 0) screen.restart();
		else if (index == items.length - 1) screen.midlet.exit();
		else setMode(faces[index]);
	}
}
