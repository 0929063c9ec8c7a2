package engine;

import game.GameScreen;

import resources.ResourceManager;

public final class GameModel
{
	public ResourceManager resources;
	public int score;
	public int power;
	public int attempt;
	private SpriteSet sprites;
	private GameScreen screen;

	public final void setSpriteSet(SpriteSet sprites)
	{
		this.sprites = sprites;
	}

	public final void setScreen(GameScreen screen)
	{
		this.screen = screen;
	}

	public final void start()
	{
		score = 0;
		power = 0;
		attempt = 1;
		sprites.image = resources.rider;
	}

	public final void grow()
	{
		if (power < 100) power += 2;
	}

	// The jump lands when the power is from the gap to 10 past it; the third miss ends the level.
	public final void jump()
	{
		if (power >= resources.gap && power <= resources.gap + 10)
		{
			score = 100 * resources.stage + (attempt == 1 ? 50 : 0);
		}
		else if (attempt < 3)
		{
			attempt++;
			power = 0;
			return;
		}
		screen.state = 1;
		screen.onLevelComplete();
	}
}
