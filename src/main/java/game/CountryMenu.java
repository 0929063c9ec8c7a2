/*
 * Lets the player pick a country for the scorecard by letter and then by country under that
 * letter, and on fire stores the name in the screen's scorecard and moves the screen to state 12.
 */
package game;

import javax.microedition.lcdui.Canvas;

import resources.ResourceManager;

final class CountryMenu
{
	/**
	 * Each letter's position indexes the same row of countriesByLetter, so the two arrays must
	 * keep the same length and order; both hold 24 entries.
	 */
	final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "Y", "Z"};
	final String[][] countriesByLetter = {{"ARGENTINA", "AUSTRALIA"}, {"BELGIUM", "BRAZIL"}, {"CANADA", "CHILE", "CHINA"},
			{"DENMARK"}, {"EGYPT", "ESTONIA"}, {"FIJI", "FINLAND", "FRANCE"}, {"GERMANY", "GREECE"}, {"HAITI", "HUNGARY"},
			{"INDIA", "IRELAND", "ITALY"}, {"JAMAICA", "JAPAN"}, {"KENYA", "KUWAIT"}, {"LATVIA", "LEBANON"}, {"MALAYSIA", "MEXICO"},
			{"NEPAL", "NEW ZEALAND", "NORWAY"}, {"OMAN"}, {"PERU", "POLAND", "PORTUGAL"}, {"QATAR"}, {"ROMANIA", "RWANDA"},
			{"SINGAPORE", "SPAIN", "SWEDEN"}, {"THAILAND", "TURKEY"}, {"UGANDA", "UNITED KINGDOM", "USA"}, {"VENEZUELA", "VIETNAM"},
			{"YEMEN"}, {"ZAMBIA", "ZIMBABWE"}};
	int letterIndex;
	int countryIndex;
	private final GameScreen screen;

	CountryMenu(GameScreen screen)
	{
		this.screen = screen;
		screen.startCountrySelect();
	}

	final void handleKey(int action)
	{
		// Up and down stay within the current letter's row and stop at its ends.
		if (action == Canvas.UP && countryIndex > 0) countryIndex--;
		else if (action == Canvas.DOWN && countryIndex < countriesByLetter[letterIndex].length - 1) countryIndex++;
		else if (action == Canvas.LEFT && letterIndex > 0 || action == Canvas.RIGHT && letterIndex < letters.length - 1)
		{
			letterIndex += action == Canvas.LEFT ? -1 : 1;
			// The new letter's row may be shorter, so the country goes back to the first.
			countryIndex = 0;
		}
		else if (ResourceManager.isFire(action))
		{
			// Only the chosen name is kept, and frameCount is cleared for the next state.
			screen.scoreCard.country = countriesByLetter[letterIndex][countryIndex];
			screen.state = 12;
			screen.frameCount = 0;
		}
	}
}
