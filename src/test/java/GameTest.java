/*
 * Runs the game headless under MicroEmulator, with an in-memory record store and the cMIDlet
 * MIDlet. Each test stops the frame loop, builds a fresh Game, sets the aim with key presses and
 * then calls Game.update itself, so every frame happens in a known order. The tests cover
 * starting, a full shot with trail and camera, running out of birds, each box type and the saved
 * best score.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {
	@BeforeClass
	public static void start() {
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "cMIDlet" });
	}

	// a fresh level with the frame loop stopped, so the test steps the frames; then the aim is raised
	static void level(int up, int right) throws InterruptedException {
		Game.quitApp();
		// Three 50 ms frames give the loop time to see the cleared flag and exit before the state
		// is rebuilt.
		Thread.sleep(150);
		new Game();
		key(Canvas.UP, up);
		key(Canvas.RIGHT, right);
	}

	static void key(int action, int times) {
		for (int i = 0; i < times; i++)
			cMIDlet.game.keyPressed(cMIDlet.game.getKeyCode(action));
	}

	// shoots the bird on the start point and steps frames until the shot ends
	static void fly() {
		key(Canvas.FIRE, 1);
		assertEquals(3, Game.s_iGAME_STATE);
		// The 500-frame cap makes a shot that never ends fail the assertion instead of hanging the
		// test.
		for (int n = 0; Game.s_iGAME_STATE == 3 && n < 500; n++)
			Game.update();
		assertNotEquals(3, Game.s_iGAME_STATE);
	}

	@Test
	public void startShowsLevelAndWaitingBirdsPlayIdleFrames() throws Exception {
		level(0, 0);
		cMIDlet.instance.startApp();
		assertSame(cMIDlet.game, Display.getDisplay(cMIDlet.instance).getCurrent());
		assertEquals(Game.birdX, Game.bird_num[0].b_x);
		assertTrue(Game.bird_num[2].b_x < Game.bird_num[1].b_x && Game.bird_num[1].b_x < Game.birdX);
		for (int t = 0; t < 3; t++)
			assertEquals(265, Game.box_num[t].b_y);
		Image im = Image.createImage(240, 320);
		cMIDlet.game.paint(im.getGraphics());
		int[] px = new int[2];
		// One pixel in the sky (y 100) and one in the ground band (y 300) must differ in colour.
		im.getRGB(px, 0, 1, 120, 100, 1, 1);
		im.getRGB(px, 1, 1, 120, 300, 1, 1);
		assertNotEquals(px[0], px[1]);
		// startApp started the loop again, so this waits up to 5 seconds for a frame to change the
		// field.
		for (int n = 0; Game.bird_num[1].s_iAct == 0 && n < 100; n++)
			Thread.sleep(50);
		assertNotEquals(0, Game.bird_num[1].s_iAct);
	}

	@Test
	public void shotFliesWithTrailAndCameraThenNextBirdTakesStart() throws Exception {
		level(1, 0);
		key(Canvas.LEFT, 1);
		// The aim starts at 6 and 6: one Up gives 7, and one Left gives 5.
		assertEquals(5, Game.s_iVx);
		assertEquals(7, Game.s_iVy);
		key(Canvas.FIRE, 1);
		int cam = 0;
		for (int n = 0; Game.s_iGAME_STATE == 3 && n < 500; n++) {
			Game.update();
			cam = Math.max(cam, Game.s_iCameraX);
		}
		assertTrue(cam > 0);
		assertTrue(Game.s_iRect > 5);
		// The shot bird is gone, and bird 1 was moved onto the start point.
		assertNull(Game.bird_num[0]);
		assertEquals(Game.birdX, Game.bird_num[1].b_x);
		assertEquals(0, Game.s_iCameraX);
		assertEquals(0, Game.s_iGAME_STATE);
	}

	@Test
	public void birdsLeavingTheViewEndTheGame() throws Exception {
		level(9, 9);
		for (int i = 0; i < 3; i++)
			fly();
		assertEquals(2, Game.s_iGAME_STATE);
		// Fire is ignored because keyPressed acts only in state 0.
		key(Canvas.FIRE, 1);
		assertEquals(2, Game.s_iGAME_STATE);
	}

	@Test
	public void stoneCracksThenBreaks() throws Exception {
		level(0, 0);
		fly();
		// One hit lowers hp to 1 and scores nothing, and the second shot breaks the stone for 100.
		assertEquals(1, Game.box_num[0].hp);
		assertEquals(0, Game.s_iScore);
		fly();
		assertNull(Game.box_num[0]);
		assertEquals(100, Game.s_iScore);
	}

	@Test
	public void crateIsKnockedAndSlidesToAStopOrOffTheField() throws Exception {
		level(3, 3);
		fly();
		// Forty more frames give the knocked box time to come to rest.
		for (int n = 0; n < 40; n++)
			Game.update();
		Box c = Game.box_num[2];
		assertTrue(c.b_x > 300);
		assertEquals(0, c.b_movex);
		assertEquals(265, c.b_y);
		// A stronger shot (speeds 13 and 7) pushes the box past Field, so it is removed for 100.
		level(1, 7);
		fly();
		assertNull(Game.box_num[2]);
		assertEquals(100, Game.s_iScore);
	}

	@Test
	public void springboardSendsTheBirdBackToBeShotAgain() throws Exception {
		level(4, 0);
		fly();
		bird b = Game.bird_num[0];
		assertEquals(Game.birdX, b.b_x);
		assertFalse(Game.s_iCamerahold);
		key(Canvas.FIRE, 1);
		assertTrue(b.b_move);
	}

	@Test
	public void bestScoreIsKeptAndNotLowered() throws Exception {
		level(0, 0);
		Game.s_iScore = 300;
		Game.saveScore();
		// The in-memory store lives through the run, so a new Game reads the saved best, and a
		// lower score leaves it at 300.
		new Game();
		assertEquals(300, Game.s_iBest);
		Game.s_iScore = 100;
		Game.saveScore();
		new Game();
		assertEquals(300, Game.s_iBest);
	}
}
