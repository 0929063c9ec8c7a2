/*
 * Runs the whole game screen as a state machine on the integer `state`: `paint` and `keyPressed`
 * each switch on it, and transitions happen by assigning it in those handlers or in the public
 * entry methods. The constructor links a GameModel and SpriteSet to this canvas, enters loading
 * state -1 and schedules a CountrySelector timer task. Painting the loading state fills a progress
 * bar and then loads the title; fire keys lead from there into the transition overlay, while the
 * main menu, country picker, level score, popup and wait screens each own one state. `frameCount`
 * is a single counter shared by states -1, -3 and 12.
 */
package game;

import engine.GameModel;
import engine.SpriteSet;
import resources.ResourceManager;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends FullCanvas
{
	public GameMIDlet midlet;
	/**
	 * Values handled here: -4 popup, -3 black screen, -1 loading, 0 title, 1 overlay, 3 main menu,
	 * 8 background only, 10 country selection, 11 level score, 12 wait; keyPressed also reacts to
	 * -10.
	 */
	public int state; // state of a game
	int frameCount;
	int levelScore;
	Transition overlay;
	Image background;
	ScoreCard scoreCard;
	Popup popup;
	CountryMenu countrySelector;
	public ResourceManager resources;
	private MainMenu mainScreen;
	GameModel gameState;
	SpriteSet assets;
	boolean started;
	/**
	 * Set once state 12 has launched its LoadingThread, so repaints do not start another; cleared
	 * when the popup is dismissed.
	 */
	private boolean waitStarted;
	private CountrySelector ticker;

	public GameScreen(GameMIDlet midlet,ResourceManager resources)
	{
		this.midlet = midlet;
		this.resources = resources;
		gameState = new GameModel();
		gameState.resources = resources;
		assets = new SpriteSet(gameState);
		gameState.setSpriteSet(assets);
		gameState.setScreen(this);
		state = -1;
		assets.image = ResourceManager.loadImage("/loading");
		ticker = new CountrySelector(this,this);
		// Timer.schedule takes a TimerTask, so the ticker first runs after 1 ms and then every 60
		// ms on the timer's own thread, separate from paint and key events.
		new Timer().schedule(ticker,1L, 60L);
	}
	/**
	 * Returns to the main menu, reusing an existing MainMenu through reset, and drops the
	 * background and text lines so they are reloaded later.
	 */
	public final void restart()
	{
		// Initialize various state and other variables
		frameCount = 0;
		state = 3;
		started = false;
		levelScore = 0;
		// restart main menu
		if(mainScreen==null)
		{
			mainScreen = new MainMenu(this);
		}
		else mainScreen.reset();
		background = null;
		assets.lines = null;
	}
	/**
	 * The dropped score card and country menu are created again on demand by the state-11 star
	 * key.
	 */
	public final void release()
	{
		scoreCard = null;
		countrySelector = null;
		System.gc();
	}
	public final void paint(Graphics graphics)
	{
		switch (state)
		{
			case -4:
			{
				paintBackground(graphics);
				popup.paint(graphics);
			}
			break;
			case -3:
			{
				graphics.setColor(0);
				graphics.fillRect(0, 0, ResourceManager.screenWidth, ResourceManager.screenHeight);
				frameCount++;
				// Caps the counter at 20 however long this black screen stays up.
				if (frameCount == 21) frameCount--;
			}
			break;
			case -1: // loading screen with progress bar
			{
				graphics.setColor(0xFFFFFF);
				graphics.fillRect(0, 0, ResourceManager.screenWidth, ResourceManager.screenHeight);
				graphics.drawImage(assets.image, ResourceManager.screenWidth / 2, ResourceManager.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				frameCount++;
				// Bar width is frameCount-5, so 5..105 maps to 0..100 pixels. Per paint the count
				// rises by 2 for 11..14 and 61..90, by 1 for 16..60 and 91..105, giving a slow
				// middle stretch.
				if (frameCount <= 105 && frameCount >= 5)
				{
					// vary the bar speed over the loading time
					if (frameCount > 10 && frameCount <= 90) frameCount++;
					if (frameCount > 15 && frameCount <= 60) frameCount--;
					graphics.setColor(0xFF0000);
					graphics.fillRect((ResourceManager.screenWidth - 100) / 2, ResourceManager.screenHeight - 20, frameCount - 5, 6);
					graphics.setColor(0, 0, 0);
					graphics.drawRect((ResourceManager.screenWidth - 100) / 2, ResourceManager.screenHeight - 20, 100, 6);
				}
				// Above 90 the count only rises by one per paint, so 106 is always reached rather
				// than skipped.
				if (frameCount == 106)
				{
					state = 0;
					frameCount = 0;
					assets.image = null;
					assets.image = ResourceManager.loadImage("/it");
					// The cache is cleared before loading assets and again after switching to
					// stage 1, so the stage preparation starts empty.
					resources.clear();
					resources.loadAssets();
					resources.stage = 1;
					resources.clear();
					resources.prepareStage();
					resources.preloadImages();
				}
			}
			break;
			case 0: //title
			{
				graphics.drawImage(assets.image, 0, 0, Graphics.TOP | Graphics.LEFT);
			}
			break;
			case 1:
			{
				overlay.paint(graphics);
			}
			break;
			case 3: //main menu
			{
				mainScreen.paint(graphics);
				// The menu advances once per repaint, after it has been drawn.
				mainScreen.update();
			}
			break;
			case 8:
			{
				paintBackground(graphics);
			}
			break;
			case 10: // country selection
			{
				paintBackground(graphics);
				TextPainter.drawText(graphics, "SELECT YOUR COUNTRY", ResourceManager.screenWidth / 2, 55, ResourceManager.textColor);
				// the letter row scrolls once the selection passes the 13th letter
				for (int ix = 0; ix < 13; ix++)
				{
					// Up to letter 12 the first 13 letters stay put and the selected one is raised
					// 2 px; beyond that the window slides, e.g. letterIndex 15 shows letters 3..15
					// with the last slot highlighted, 10 px further left.
					if (countrySelector.letterIndex < 13)
					{
						if (ix == countrySelector.letterIndex)
							TextPainter.drawText(graphics, countrySelector.letters[ix], ResourceManager.screenWidth / 2 - 65 + ix * 10, 68, ResourceManager.highlightColor);
						else
							TextPainter.drawText(graphics, countrySelector.letters[ix], ResourceManager.screenWidth / 2 - 65 + ix * 10, 70, ResourceManager.textColor);
					}
					else if (ix == 12)
					{
						TextPainter.drawText(graphics, countrySelector.letters[ix + (countrySelector.letterIndex - 12)], ResourceManager.screenWidth / 2 - 75 + ix * 10, 70, ResourceManager.highlightColor);
					}
					else
					{
						TextPainter.drawText(graphics, countrySelector.letters[ix + (countrySelector.letterIndex - 12)], ResourceManager.screenWidth / 2 - 75 + ix * 10, 70, ResourceManager.textColor);
					}
				}
				// Countries of the chosen letter are listed from y=87 in 10 px rows, the selected
				// one 2 px higher.
				for (int ix = 0; ix < countrySelector.countriesByLetter[countrySelector.letterIndex].length; ix++)
				{
					if (ix == countrySelector.countryIndex)
						TextPainter.drawText(graphics, countrySelector.countriesByLetter[countrySelector.letterIndex][ix], ResourceManager.screenWidth / 2, 22 + ix * 10 + 50 + 5 + 10 - 2, ResourceManager.highlightColor);
					else
						TextPainter.drawText(graphics, countrySelector.countriesByLetter[countrySelector.letterIndex][ix], ResourceManager.screenWidth / 2, 22 + ix * 10 + 50 + 5 + 10, ResourceManager.textColor);
				}
			}
			break;
			case 11: // level score
			{
				graphics.setColor(0);
				graphics.fillRect(0, 0, ResourceManager.screenWidth, ResourceManager.screenHeight);
				// The image loaded by loadLevelResults sits bottom-aligned 20 px above the centre,
				// with the score drawn below it.
				graphics.drawImage(assets.image, ResourceManager.screenWidth / 2, ResourceManager.screenHeight / 2 - 20, Graphics.HCENTER | Graphics.BOTTOM);
				SpriteSet.drawNumber(graphics, assets.digits, ResourceManager.screenWidth / 2, ResourceManager.screenHeight / 2, gameState.score, 16, Graphics.HCENTER);
				if (gameState.score == 0)
					paintSoftKeys("PLAY AGAIN(*)", "MENU(#)", graphics);
				else
					paintSoftKeys("NEXT(*)", "MENU(#)", graphics);
			}
			break;
			case 12:
			{
				paintBackground(graphics);
				TextPainter.drawText(graphics, "PLEASE WAIT", ResourceManager.screenWidth / 2, ResourceManager.screenHeight / 2, ResourceManager.textColor);
				// Counts 1..20 and wraps to 0, so frameCount/4 draws between zero and five dots.
				if(++frameCount>20) frameCount=0;
				for(int ix=0;ix<frameCount/4;ix++)
				 TextPainter.drawText(graphics, ".", (ResourceManager.screenWidth / 2)-10+ix*5, (ResourceManager.screenHeight / 2)+10, ResourceManager.textColor);
				if(frameCount==1&&!waitStarted)
				{
					new LoadingThread(this).start();
					waitStarted = true;
				}
				// Leaves for the popup state once a popup exists and reports it is done.
				if(popup!=null&&popup.done)
				{
					state = -4;
					frameCount = 0;
				}
			}
			break;
		}
	}

	public final void keyPressed(int keyCode)
	{
		// Game action and raw key code are merged into one value, so each check accepts FIRE plus
		// two alternative codes.
		final int action = ResourceManager.normalizeKey(getGameAction(keyCode), keyCode);
		switch (state)
		{
			case -10:
			{
				if (action == FIRE || action == ResourceManager.keyFireA || action == ResourceManager.keyFireB)
				{
					state = 1;
					assets.image = null;
					return;
				}
			}
			break;
			case -4:
			{
				// Non-fire keys go to the popup; fire closes it, returns to the overlay in mode 0
				// and allows a fresh loading thread on the next wait.
				if (action != FIRE && action != ResourceManager.keyFireA && action != ResourceManager.keyFireB)
				{
					popup.keyPressed(action);
					return;
				}
				state = 1;
				overlay.setMode(0);
				popup = null;
				waitStarted = false;
				return;
			}
			case -3:
			{
				if (action == FIRE || action == ResourceManager.keyFireA || action == ResourceManager.keyFireB)
				{
					// Fire on the black screen either resets the overlay when it is in mode -99 or
					// goes back to the main menu.
					if(overlay.mode==-99)
					{
						overlay.setMode(0);
					}
					else
					{
						restart();
					}
					return;
				}
			}
			break;
			case 0: //title
			{
				if (action == FIRE || action == ResourceManager.keyFireA || action == ResourceManager.keyFireB)
				{
					assets.image = null;
					resources.loadAssets();
					resources.stage = 1;
					background = null;
					// The title image is released and the overlay starts in mode 0 before entering
					// state 1.
					overlay = new Transition(this, 0);
					state = 1;
					return;
				}
			}
			break;
			case 1:
			{
				overlay.handleKey(action);
			}
			break;
			case 3: //main menu
			{
				mainScreen.handleKey(action);
			}
			break;
			case 8:
			{
				return;
			}
			case 10:
			{
				countrySelector.handleKey(action);
				break;
			}
			case 11: // view scorecard
			{
				if (action == KEY_STAR || action == ResourceManager.keyStarA || action == ResourceManager.keyStarB)
				{
					// A positive score moves on to country selection, which paints from
					// countrySelector, so both helpers are created here first; a zero score
					// returns to the main menu.
					if (gameState.score > 0)
					{
						if(countrySelector==null)
						{
							countrySelector = new CountryMenu(this);
						}
						if(scoreCard==null)
						{
							scoreCard = new ScoreCard(midlet);
						}
						levelScore = gameState.score;
						scoreCard.setup(true, levelScore);
						state = 10;
					}
					else
					{
						restart();
					}
				}
				else if (action == KEY_POUND || action == ResourceManager.keyPoundA || action == ResourceManager.keyPoundB)
				{
					if(scoreCard==null)
					{
						scoreCard = new ScoreCard(midlet);
					}
					levelScore = gameState.score;
					scoreCard.setup(false, levelScore);
					// Pound submits nothing: the card is set up with false, shown, and play
					// returns to the overlay.
					scoreCard.show();
					overlay.setMode(0);
					state = 1;
				}
			}
			break;
		}
	}

	public final void keyReleased(final int keyCode)
	{
		switch (state)
		{
			case 3:
				// forward to mainscreen to support key release in canvas
				mainScreen.onKeyReleased();
				break;
		}
	}

	public final void paintBackground(Graphics graphics)
	{
		graphics.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Only in state 1 does faceid pick help content: 4 and 7 show a message box, the others
	 * replace assets.lines with a fixed text whose heading or blank repeats every sixth entry, so
	 * each array length is a multiple of six.
	 */
	final void showHelp(int faceid, int score, int y)
	{
		switch (state)
		{
			case 1:
			{
				switch (faceid)
				{
					case 4:
					{
						ResourceManager.messageBox.show("RETRIEVAL OF GLOBAL SCORECARD DEPENDS ON CARRIER NETWORK AND HANDSET COMPATIBILITY", y);
					}
					break;
					case 5: // About
					{
						assets.lines = null;
						assets.lines = new String[]{"ABOUT ACMEPLAY",
								"DID YOU KNOW THAT ",
								"FUGU IS A FATAL ",
								"DELICACY? NOW ",
								"EXPERIENCE THE ",
								"SAME HEART POUNDING",
								"ABOUT ACMEPLAY",
								"BUT YET DELICIOUSLY",
								"PREPARED MENU ",
								"OF GAMES",
								"@WWW.ACMEPLAY.EXAMPLE.",
								"WHAT R U WAITING",
								"ABOUT ACMEPLAY",
								"FOR? GET HOOKED!",
								"",
								"",
								"",
								""
						};
					}
					break;
					case 7:
					{
						ResourceManager.messageBox.show("SUBMIT YOUR SCORE TO COMPETE WITH GAMERS ALL AROUND THE GLOBE. (THIS FEATURE WILL DEPEND ON CARRIER NETWORKS AND HANDSET COMPATIBILITY)", 20);
					}
					break;
					case 21: // how to play
					{
						assets.lines = null;
						assets.lines = new String[]{"HOW TO PLAY",
								"KEEP 5 / JOYSTICK ",
								"PRESSED TO BUILD ",
								"UP YOUR POWER AND ",
								"ACCELERATION AND ",
								"RELEASE TO MAKE ",
								"HOW TO PLAY",
								"YOUR JUMP. YOU ",
								"NEED TO TIME  ",
								"YOURSELF PERFECTLY ",
								"TO COMPLETE THE ",
								"STUNT. GET BONUS ",
								"HOW TO PLAY",
								"POINTS FOR ",
								"COMPLETING THE ",
								"STUNT ON THE 1S",
								"TATTEMPT.",
								""
						};
						System.out.println("instricoution...");
					}
					break;
					case 10:
					{
						assets.lines = null;
						assets.lines = new String[]{"",
								"ARE YOU A DEATH ",
								"DEFYING ADVENTURER",
								"WITH A SKILL FOR ",
								"SPECTACULAR AIRBORNE",
								"STUNTS? CAN YOU ",
								"",
								"DRIVE THROUGH A RING",
								"OF FIRE? CAN YOU ",
								"JUMP OVER DOUBLE ",
								"DECKER BUSES? CAN  ",
								"YOU WITHSTAND THE ",
								"",
								"PAIN? IF YES,THEN  ",
								"YOU ARE READY TO ",
								"PLAY HELL RIDER,THE",
								"MOST EXTREME ",
								"EXPERIENCE ON YOUR",
								"",
								"MOBILE PHONE.",
								"",
								"",
								"",
								""
						};
					}
					break;
				}
				break;
			}
		}
		// levelScore takes score in every state, not only in state 1.
		levelScore = score;
	}

	/**
	 * The state is left unchanged; only the overlay switches to mode 7, created if none exists
	 * yet.
	 */
	public final void onLevelComplete()
	{
		assets.image = null;
		assets.reset();
		levelScore = gameState.score;
		if (overlay == null)
		{
			overlay = new Transition(this, 7);
		}
		else
		{
			overlay.setMode(7);
		}
		System.out.println("GameCanvas levelScore = " + levelScore);
	}
	/**
	 * paint for state 10 reads countrySelector, so it must already be set before this is called.
	 */
	public final void startCountrySelect()
	{
		state = 10;
		if (overlay == null)
		{
			overlay = new Transition(this, 0);
		}
		else
		{
			overlay.setMode(0);
		}
		assets.image = null;
		assets.image = ResourceManager.loadImage("/cursor");
		System.gc();
	}
	/**
	 * Loads the results image, digit images "/0" to "/9" indexed by their value, and the menu
	 * background, then shows the level score state.
	 */
	public final void loadLevelResults()
	{
		assets.reset();
		assets.image = ResourceManager.loadImage("/total");
		assets.digits = new Image[10];
		for (int ix = 0; ix < assets.digits.length; ix++)
		{
			assets.digits[ix] = ResourceManager.loadImage("/" + ix);
		}
		background = null;
		background = ResourceManager.loadImage("/mbg");
		state = 11;
		System.gc();
	}

	/**
	 * Draws a 15 px black bar at the bottom, with the labels 11 px above the bottom edge, 2 px in
	 * from each side.
	 */
	final void paintSoftKeys(String left, String right, Graphics graphics)
	{
		final int bh = 15;
		graphics.setColor(0);
		graphics.fillRect(0, ResourceManager.screenHeight - bh, ResourceManager.screenWidth, bh);
		TextPainter.drawTextLeft(graphics, left, 2, ResourceManager.screenHeight - (bh-4), ResourceManager.textColor);
		TextPainter.drawTextRight(graphics, right,ResourceManager.screenWidth-2, ResourceManager.screenHeight - (bh-4), ResourceManager.textColor);
	}
}
