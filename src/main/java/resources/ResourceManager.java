/*
 * Holds what the whole game shares as statics (screen size, colours, the message box and key
 * codes) and, per instance, the stage number, gap width and images loaded from PNG resources.
 */
package resources;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class ResourceManager
{
	public static int screenWidth;
	public static int screenHeight;
	public static final int textColor = 0xFFFFFF;
	public static final int highlightColor = 0xFFFF00;
	public static final MessageBox messageBox = new MessageBox();
	// '5', and select for handsets that give it no game action
	public static final int keyFireA = Canvas.KEY_NUM5, keyFireB = -5;
	// the left and right soft keys, and as some handsets number them
	public static final int keyStarA = -6, keyPoundA = -7, keyStarB = -21, keyPoundB = -22;
	public int stage;
	public int gap;
	public Image rider;
	public Image backdrop;

	public static int normalizeKey(int gameAction, int keyCode)
	{
		// A key with a game action is reported as that action, others by raw code, so one value
		// can be checked against both Canvas actions and codes such as keyFireA.
		return gameAction != 0 ? gameAction : keyCode;
	}

	public static boolean isFire(int action)
	{
		return action == Canvas.FIRE || action == keyFireA || action == keyFireB;
	}

	public static Image loadImage(String name)
	{
		try
		{
			return Image.createImage(name + ".png");
		}
		catch (IOException e)
		{
			// A missing image is rethrown unchecked with the resource name as its message.
			throw new RuntimeException(name);
		}
	}

	public final void loadAssets()
	{
		rider = loadImage("/rider");
	}

	public final void clear()
	{
		backdrop = null;
	}

	public final void prepareStage()
	{
		// The gap widens by 10 per stage: stage 1 gives 50, stage 3 gives 70.
		gap = 40 + stage * 10;
	}

	public final void preloadImages()
	{
		// The backdrop is named by stage number, /stage2.png for stage 2; clear drops it again.
		backdrop = loadImage("/stage" + stage);
	}
}
