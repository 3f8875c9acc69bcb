/*
 * Runs a one-screen slingshot game on a MIDP Canvas whose whole state sits in static fields. A
 * background thread calls update and then repaint every 50 ms. Each update moves every bird and
 * box, drops boxes pushed past Field, and during a shot runs Pengzhuang to resolve hits and end
 * the shot. keyPressed aims and fires only while the state is 0, and paint draws everything
 * shifted left by the camera value that update copies at the end of each frame. The best score is
 * kept as a decimal string in record 1 of an RMS store.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

public class Game extends Canvas implements Runnable {
	static final int Width = 240, Height = 320, Field = 360, birdX = 50, birdY = 265;
	static int s_iCameraX, Cx, s_iGAME_STATE;//0 aiming, 3 in flight, 2 game over
	static boolean s_iCamerahold, b_run;
	static bird[] bird_num;
	static Box[] box_num;
	static int s_iBird, s_iHit, s_iVx, s_iVy, s_iScore, s_iBest, s_iRect;
	static int[] s_iRectX = new int[64], s_iRectY = new int[64];

	public Game() {
		Image b = loadImage("bird"), s = loadImage("stone"), s2 = loadImage("stone2"), c = loadImage("crate"),
				p = loadImage("spring");
		bird_num = new bird[3];
		// Birds queue 20 pixels apart to the left of the start point, at x 50, 30 and 10.
		for (int i = 0; i < bird_num.length; i++)
			bird_num[i] = new bird(b, birdX - 20 * i, birdY, 0, 0, 0, 0, 1, 1, 0);
		box_num = new Box[] { new Box(130, 265, 0, 0, 0, 0, 1, 1, s, s2, 0, 0),
				new Box(170, 265, 0, 0, 0, 0, 1, 1, p, p, 1, 2), new Box(215, 265, 0, 0, 0, 0, 1, 1, c, c, 2, 1),
				new Box(300, 265, 0, 0, 0, 0, 1, 1, s, s2, 3, 0) };
		s_iCameraX = Cx = s_iGAME_STATE = s_iBird = s_iScore = s_iRect = 0;
		s_iCamerahold = false;
		s_iVx = s_iVy = 6;
		s_iBest = 0;
		try {
			// Any failure here is only printed, so s_iBest stays 0.
			RecordStore rs = RecordStore.openRecordStore("score", true);
			if (rs.getNumRecords() > 0)
				s_iBest = Integer.parseInt(new String(rs.getRecord(1)));
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static Image loadImage(String name) {
		try {
			return Image.createImage("/" + name + ".png");
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public void startApp() {
		setFullScreenMode(true);
		Display.getDisplay(cMIDlet.instance).setCurrent(this);
		// The flag keeps a second startApp from starting another loop thread while one runs.
		if (!b_run) {
			b_run = true;
			new Thread(this).start();
		}
	}

	public static void quitApp() {
		// The loop stops when it next checks the flag, at most one 50 ms sleep later.
		b_run = false;
	}

	public static void saveScore() {
		s_iBest = Math.max(s_iBest, s_iScore);
		try {
			RecordStore rs = RecordStore.openRecordStore("score", true);
			byte[] d = Integer.toString(s_iBest).getBytes();
			// Record 1 is overwritten once it exists, so the store never holds more than one
			// score.
			if (rs.getNumRecords() > 0)
				rs.setRecord(1, d, 0, d.length);
			else
				rs.addRecord(d, 0, d.length);
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void run() {
		while (b_run) {
			update();
			repaint();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	static void update() {
		for (int i = 0; i < bird_num.length; i++)
			if (bird_num[i] != null) {
				bird_num[i].moveBird();
				bird_num[i].update();
				bird_num[i].Cam(i);
			}
		for (int i = 0; i < box_num.length; i++)
			if (box_num[i] != null) {
				box_num[i].moveBox();
				box_num[i].Pengzhuang();
				// A box past Field (x 360) can no longer be hit, so it is removed and scored.
				if (box_num[i].b_x > Field) {
					box_num[i] = null;
					s_iScore += 100;
				}
			}
		if (s_iGAME_STATE == 3)
			Pengzhuang();
		// Cx is copied only here, so paint sees one camera value for the whole frame.
		s_iCameraX = Cx;
	}

	// hits of the flying bird on the boxes, and the end of the shot
	static void Pengzhuang() {
		bird b = bird_num[s_iBird];
		if (b != null && b.b_move && !b.b_return) {
			for (int k = 0; k < box_num.length; k++) {
				Box box = box_num[k];
				// Boxes are tested with an axis-aligned overlap on the shape edges, and the last
				// box hit (s_iHit) is skipped so that one contact counts only once.
				if (box == null || b.b_x + b.b_lw >= box.b_x + box.b_rw || box.b_x + box.b_lw >= b.b_x + b.b_rw
						|| b.b_y + b.b_lh >= box.b_y + box.b_rh || box.b_y + box.b_lh >= b.b_y + b.b_rh || k == s_iHit)
					continue;
				s_iHit = k;
				if (box.s_type == 0) {
					b.b_movex = 0;
					if (--box.hp == 0) {
						box_num[k] = null;
						s_iScore += 100;
					}
				} else if (box.s_type == 1) {
					box.setSpeed(b.b_movex, -4, 0, 1, 1, 1);
					b.b_movex = 0;
				} else {
					b.b_movex = -b.b_movex;
					b.b_return = true;
				}
			}
		}
		// A bird that has come to rest on the ground line with no speed left is removed.
		if (b != null && b.b_move && b.b_y == 265 && b.b_movex == 0 && b.b_movey == 0)
			bird_num[s_iBird] = b = null;
		if (b != null && b.b_move) {
			if (s_iCamerahold)
				Cx = Math.max(0, Math.min(b.b_x - 80, Field - Width));
			return;
		}
		s_iCamerahold = false;
		Cx = 0;
		s_iGAME_STATE = 0;
		// A bird that stopped without being removed stays the current bird for the next aim.
		if (b != null)
			return;
		s_iGAME_STATE = 2;
		// Scanning downward leaves s_iBird at the lowest remaining index, and if no bird remains
		// the state stays 2.
		for (int i = bird_num.length - 1; i >= 0; i--)
			if (bird_num[i] != null) {
				s_iBird = i;
				s_iGAME_STATE = 0;
			}
		if (s_iGAME_STATE == 0) {
			bird_num[s_iBird].b_x = birdX;
			bird_num[s_iBird].b_y = birdY;
		}
	}

	public static void newRect(int x, int y) {
		// This is a ring of 64 trail points: s_iRect counts every call, so call 70 writes slot 6,
		// overwriting the oldest point.
		s_iRectX[s_iRect % 64] = x;
		s_iRectY[s_iRect % 64] = y;
		s_iRect++;
	}

	protected void keyPressed(int key) {
		if (s_iGAME_STATE != 0)
			return;
		switch (getGameAction(key)) {
		case UP:
			// Both speeds are clamped to 0..15. Up raises the upward speed, which is sent negated
			// because y grows downward.
			s_iVy = Math.min(s_iVy + 1, 15);
			break;
		case DOWN:
			s_iVy = Math.max(s_iVy - 1, 0);
			break;
		case RIGHT:
			s_iVx = Math.min(s_iVx + 1, 15);
			break;
		case LEFT:
			s_iVx = Math.max(s_iVx - 1, 0);
			break;
		case FIRE:
			bird_num[s_iBird].setSpeed(s_iVx, -s_iVy, 0, 1, 1, 1);
			s_iGAME_STATE = 3;
			s_iCamerahold = true;
			// Clearing the trail and setting s_iHit to -1 lets the new shot hit any box, including
			// the one the last shot touched.
			s_iRect = 0;
			s_iHit = -1;
		}
	}

	public static void drawImage2(Graphics g, Image img, int x, int y, int w, int h, int sx, int sy) {
		g.drawRegion(img, sx, sy, w == -1 ? img.getWidth() : w, h == -1 ? img.getHeight() : h,
				Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
	}

	protected void paint(Graphics g) {
		g.setColor(0x9CD4F0);
		g.fillRect(0, 0, Width, Height);
		g.setColor(0x3C9A3C);
		g.fillRect(0, 265, Width, Height - 265);
		for (int i = 0; i < box_num.length; i++)
			if (box_num[i] != null)
				box_num[i].drawBox(g);
		g.setColor(0);
		// Only the first 64 slots exist, so just the last 64 points are drawn.
		for (int i = 0; i < Math.min(s_iRect, 64); i++)
			g.fillRect(s_iRectX[i] - s_iCameraX - 1, s_iRectY[i] - 9, 3, 3);
		for (int i = 0; i < bird_num.length; i++)
			if (bird_num[i] != null)
				bird_num[i].drawBird(g);
		if (s_iGAME_STATE == 0)
			g.drawLine(birdX - s_iCameraX, birdY - 8, birdX - s_iCameraX + 3 * s_iVx, birdY - 8 - 3 * s_iVy);
		g.drawString("Score " + s_iScore + "  Best " + s_iBest, 4, 4, Graphics.TOP | Graphics.LEFT);
		if (s_iGAME_STATE == 2)
			g.drawString("GAME OVER", Width / 2, 140, Graphics.TOP | Graphics.HCENTER);
	}
}
