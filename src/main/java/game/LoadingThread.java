package game;

// Sends the scorecard and hands the reply to the wait screen as a popup.
final class LoadingThread extends Thread
{
	private final GameScreen screen;

	LoadingThread(GameScreen screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		Popup popup;
		try
		{
			popup = new Popup(screen.scoreCard.send());
		}
		catch (Exception e)
		{
			popup = new Popup(new String[]{"THE SCORECARD", "COULD NOT BE REACHED"});
		}
		screen.popup = popup;
		screen.release();
		popup.done = true;
	}
}
