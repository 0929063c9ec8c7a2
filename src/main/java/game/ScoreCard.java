/*
 * Carries one finished score and the chosen country between screens: setup decides whether the
 * next send submits, show reports the score, and send fetches the reply.
 */
package game;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

final class ScoreCard
{
	private final GameMIDlet midlet;
	private boolean submit;
	private int score;
	String country;

	ScoreCard(GameMIDlet midlet)
	{
		this.midlet = midlet;
	}

	final void setup(boolean submit, int score)
	{
		this.submit = submit;
		this.score = score;
	}

	final void show()
	{
		// Once the Alert is dismissed the display goes back to the game screen.
		Display.getDisplay(midlet).setCurrent(new Alert("SCORE", "YOUR SCORE: " + score, null, AlertType.INFO), midlet.screen);
	}

	// Asks the scorecard server, with the score when submitting, and answers its reply lines.
	final String[] send() throws IOException
	{
		String url = midlet.getAppProperty("ScoreCard-URL");
		// Only spaces in the country are encoded, as '+', so NEW ZEALAND goes out as NEW+ZEALAND;
		// country must be set before a submitting send.
		if (submit) url += "?score=" + score + "&country=" + country.replace(' ', '+');
		final InputStream in = Connector.openInputStream(url);
		final Vector lines = new Vector();
		final StringBuffer line = new StringBuffer();
		try
		{
			// Each byte becomes one char, and lines split only on '\n', so text after the last
			// newline is not returned.
			for (int c; (c = in.read()) != -1;)
			{
				if (c != '\n') line.append((char) c);
				else
				{
					lines.addElement(line.toString());
					line.setLength(0);
				}
			}
		}
		finally
		{
			// The stream is closed even when a read fails, and the IOException still reaches the
			// caller.
			in.close();
		}
		final String[] reply = new String[lines.size()];
		lines.copyInto(reply);
		return reply;
	}
}
