/*
 * Runs the MIDlet in a headless MicroEmulator with a JAD pointing ScoreCard-URL at a local HTTP
 * server that keeps the last query and answers two fixed lines, then checks menus, play, country
 * choice and score submission through keys. Tests run in name order and share one screen, so
 * several depend on their predecessor: i_ starts in the country menu h_ leaves open and submits
 * the 150 h_ scored, and j_ stops the server.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import resources.ResourceManager;

// One running MIDlet in the emulator, driven through the keys as a player would, job by job.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
	/**
	 * Raw key codes for the arrows and select; 49 and 42, used below, are the '1' and '*' keys.
	 */
	static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
	static final String[] REPLY = {"1. NEW ZEALAND 150", "YOUR RANK: 1"};
	static HttpServer server;
	static String query;
	static GameScreen screen;

	@BeforeClass
	public static void start() throws Exception
	{
		// Port 0 lets the system pick a free port, which is then written into the JAD.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			query = exchange.getRequestURI().getQuery();
			// Both reply lines end in a newline, so ScoreCard.send returns both.
			final byte[] body = (REPLY[0] + "\n" + REPLY[1] + "\n").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		final File jad = File.createTempFile("game", ".jad");
		try (FileWriter out = new FileWriter(jad))
		{
			out.write("MIDlet-1: Game, , game.GameMIDlet\nScoreCard-URL: http://localhost:" + server.getAddress().getPort() + "/\n");
		}
		Headless.main(new String[]{"--appclassloader", "system", "--propertiesjad", jad.getPath(), "game.GameMIDlet"});
		screen = ((GameMIDlet) MIDletBridge.getCurrentMIDlet()).screen;
	}

	static void keys(int... codes)
	{
		for (int code : codes)
		{
			// Each key is pressed and released at once, so no power builds between them.
			screen.keyPressed(code);
			screen.keyReleased(code);
		}
	}

	static void await(int state) throws InterruptedException
	{
		// Polls up to 400 times 25 ms, about ten seconds, then asserts so a timeout reports the
		// state reached.
		for (int ix = 0; ix < 400 && screen.state != state; ix++) Thread.sleep(25);
		assertEquals(state, screen.state);
	}

	static void menu()
	{
		// Sets the main menu directly, so a test does not depend on where the previous one ended.
		screen.overlay.setMode(0);
		screen.state = 1;
	}

	@Test
	public void a_startLoadsToTitle() throws Exception
	{
		await(0);
	}

	@Test
	public void b_fireOpensMenuWhereArrowsMove() throws Exception
	{
		await(0);
		keys(49, FIRE);
		assertEquals(0, screen.overlay.mode);
		// UP at PLAY stays put, 49 is ignored, and two downs reach index 2, whose face 21 opens
		// with the HOW TO PLAY heading.
		keys(UP, 49, DOWN, DOWN, FIRE);
		assertEquals("HOW TO PLAY", screen.assets.lines[0]);
	}

	@Test
	public void c_helpPagesTurnAndStop()
	{
		menu();
		// Four downs reach ABOUT, face 5; UP on its first page cannot go below 0.
		keys(DOWN, DOWN, DOWN, DOWN, FIRE, UP);
		assertEquals(0, screen.overlay.index);
		// Three downs stop at index 2, so the ABOUT face holds three six-line pages.
		keys(DOWN, DOWN, DOWN);
		assertEquals(2, screen.overlay.index);
		keys(FIRE);
		assertEquals(0, screen.overlay.mode);
	}

	@Test
	public void d_scorecardFaceWrapsMessage()
	{
		menu();
		// GLOBAL SCORECARD opens face 4, which shows the message box and leaves the face lines
		// null.
		keys(DOWN, FIRE);
		final String[] lines = ResourceManager.messageBox.lines;
		assertTrue(lines.length > 1);
		for (String line : lines)
			assertTrue(line, TextPainter.font.stringWidth(line) <= ResourceManager.screenWidth);
		keys(FIRE);
		// Fire with no face lines calls loadLevelResults, expected to set state 11.
		assertEquals(11, screen.state);
	}

	// PLAY, then holds fire until the power reaches the gap
	static void land() throws Exception
	{
		menu();
		keys(FIRE);
		screen.keyPressed(FIRE);
		// Power grows 2 per held frame from 0 and the gap is a multiple of 10, so the loop stops
		// on the gap; the window runs to gap + 10, so the release still lands up to five frames
		// late.
		for (int ix = 0; ix < 400 && screen.gameState.power < screen.resources.gap; ix++) Thread.sleep(5);
		screen.keyReleased(FIRE);
	}

	@Test
	public void e_landingEndsLevel() throws Exception
	{
		land();
		assertEquals(1, screen.state);
		assertEquals(7, screen.overlay.mode);
		// 150 is 100 for stage 1 plus 50 for landing on the first attempt.
		assertEquals(150, screen.levelScore);
		// Fire then the right soft key return to the menu in state 1.
		keys(FIRE, ResourceManager.keyPoundA);
		assertEquals(0, screen.overlay.mode);
		assertEquals(1, screen.state);
		// the score's Alert, dismissed
		final Display display = Display.getDisplay(screen.midlet);
		assertTrue(display.getCurrent() instanceof Alert);
		display.setCurrent(screen);
	}

	@Test
	public void f_threeMissesScoreZeroAndPlayAgain() throws Exception
	{
		menu();
		// The first fire picks PLAY; the next two taps carry almost no power, so both miss and
		// play, state 3, goes on at attempt 3.
		keys(FIRE, FIRE, FIRE);
		assertEquals(3, screen.state);
		// The third miss ends the level with score 0.
		keys(FIRE);
		assertEquals(1, screen.state);
		assertEquals(0, screen.gameState.score);
		// Fire then the left soft key start play again from attempt 1.
		keys(FIRE, ResourceManager.keyStarA);
		assertEquals(3, screen.state);
		assertEquals(1, screen.gameState.attempt);
	}

	@Test
	public void g_landingWindowEdges()
	{
		final engine.GameModel model = screen.gameState;
		final int gap = screen.resources.gap;
		// gap - 1 and gap + 11 miss and gap + 10 lands on the third attempt for 100; gap alone
		// lands first time for 150. Each landing also runs the screen's level end.
		final int[][] jumps = {{gap - 1, gap + 11, gap + 10}, {gap}};
		final int[] scores = {100, 150};
		for (int ix = 0; ix < 2; ix++)
		{
			model.start();
			for (int power : jumps[ix])
			{
				model.power = power;
				model.jump();
			}
			assertEquals(scores[ix], model.score);
		}
	}

	@Test
	public void h_countrySelectionStaysInRange() throws Exception
	{
		land();
		// After fire, 42 is expected to open the country menu, state 10.
		keys(FIRE, 42);
		assertEquals(10, screen.state);
		final CountryMenu countries = screen.countrySelector;
		keys(LEFT, UP);
		assertEquals(0, countries.letterIndex + countries.countryIndex);
		// Thirty rounds pass the 24 letters, so both indexes stop at their last values, ZIMBABWE
		// in the Z row.
		for (int ix = 0; ix < 30; ix++) keys(RIGHT, DOWN);
		assertEquals(countries.letters.length - 1, countries.letterIndex);
		assertEquals(countries.countriesByLetter[countries.letterIndex].length - 1, countries.countryIndex);
	}

	@Test
	public void i_submitShowsServerReply() throws Exception
	{
		for (int ix = 0; ix < 30; ix++) keys(LEFT);
		// Thirteen rights from A reach N and one down picks NEW ZEALAND.
		keys(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, DOWN, FIRE);
		// -4 is expected to be the state that shows the popup once the send thread is done.
		await(-4);
		assertEquals("score=150&country=NEW+ZEALAND", query);
		assertArrayEquals(REPLY, screen.popup.lines);
		keys(FIRE);
		assertEquals(1, screen.state);
	}

	@Test
	public void j_unreachableServerShowsError() throws Exception
	{
		// With the server stopped the connection fails and LoadingThread shows its error popup.
		server.stop(0);
		land();
		keys(FIRE, 42, FIRE);
		await(-4);
		assertEquals("THE SCORECARD", screen.popup.lines[0]);
		keys(FIRE);
		assertEquals(1, screen.state);
	}
}
