/*
 * Links key events and frame updates to the game model, which keeps the power, score and attempts,
 * and draws the power bar and attempt count over the scene.
 */
package game;

import javax.microedition.lcdui.Graphics;

import resources.ResourceManager;

// The play screen: power builds while fire is held, and the release jumps.
final class MainMenu
{
	private final GameScreen screen;
	private boolean holding;

	MainMenu(GameScreen screen)
	{
		this.screen = screen;
		reset();
	}

	final void reset()
	{
		holding = false;
		screen.gameState.start();
	}

	final void handleKey(int action)
	{
		if (ResourceManager.isFire(action)) holding = true;
	}

	final void update()
	{
		if (holding) screen.gameState.grow();
	}

	final void onKeyReleased()
	{
		// A release with no fire press before it does nothing, and each press gives at most one
		// jump.
		if (!holding) return;
		holding = false;
		screen.gameState.jump();
	}

	final void paint(Graphics g)
	{
		screen.assets.paint(g);
		g.setColor(0xFF0000);
		// One pixel per power point, so a full 100 fills the 100 pixel outline drawn next.
		g.fillRect(4, 4, screen.gameState.power, 6);
		g.setColor(ResourceManager.textColor);
		g.drawRect(4, 4, 100, 6);
		TextPainter.drawTextRight(g, "ATTEMPT " + screen.gameState.attempt, ResourceManager.screenWidth - 4, 2, ResourceManager.textColor);
	}
}
