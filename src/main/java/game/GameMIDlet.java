/*
 * Builds the game screen on the first start, shows it on every start, and ends the MIDlet through
 * exit.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import resources.ResourceManager;

public final class GameMIDlet extends MIDlet
{
	GameScreen screen;

	protected final void startApp()
	{
		if (screen == null)
		{
			screen = new GameScreen(this, new ResourceManager());
			// Drawing code reads the screen size from these statics.
			ResourceManager.screenWidth = screen.getWidth();
			ResourceManager.screenHeight = screen.getHeight();
		}
		Display.getDisplay(this).setCurrent(screen);
	}

	protected final void pauseApp()
	{
	}

	protected final void destroyApp(boolean unconditional)
	{
	}

	final void exit()
	{
		destroyApp(true);
		notifyDestroyed();
	}
}
