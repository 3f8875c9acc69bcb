/*
 * A box sprite anchored at its bottom centre, drawn relative to Game.s_iCameraX. It moves by a
 * per-tick speed plus periodic acceleration in moveBox. Pengzhuang stops it at ground height 265
 * and applies friction through luodi and moca. Type 0 starts with hp 2, and the second image is
 * drawn while hp is 1.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Box {
	int b_x;
	int b_y;
	int b_movex;
	int b_movey;
	int b_offsetx;
	int b_offsety;
	int b_time;
	int b_xtime;
	int b_ytime;
	int s_cy;
	int b_w;
	int b_h;
	int b_lw;
	int b_lh;
	int b_rw;
	int b_rh;
	
	int id;
	
	boolean b_UP;
	boolean b_DOWN;
	boolean b_LEFT;
	boolean b_RIGHT;
	
	int s_type;//0为石头,1为木箱,2为弹应板
	Image img;
	Image img2;
	int hp;
	
	public Box(int x, int y, int movex, int movey, int offsetx, int offsety, int timex, int timey, Image image,Image image2, int ID,int type) {
		img = image;
		img2=image2;
		b_x = x;
		b_y = y;
		b_movex = movex;
		b_movey = movey;
		b_offsetx = offsetx;
		b_offsety = offsety;
		s_cy = movey;
		b_xtime = timex;
		b_ytime = timey;
		
		b_w=image.getWidth();
	
		b_h=image.getHeight();
		// Bounds are offsets from the bottom-centre anchor: a 40x30 image gives lw -20, lh -30, rw
		// 20, rh 0.
		b_lw=-image.getWidth()/2;
	
		b_lh=-image.getHeight();
		b_rw=image.getWidth()/2;
		b_rh=0;
		s_type=type;
		id=ID;
		if(s_type==0)
		{
			hp=2;
		}
	}

	public void update(Graphics g) {

	}

	public void setSpeed(int moveX, int moveY, int offsetX, int offsetY, int timeX, int timeY) {
		b_movex = moveX;
		b_movey = moveY;
		b_offsetx = offsetX;
		b_offsety = offsetY;	
		b_xtime = timeX;
		b_ytime = timeY;
		b_time=0;
		s_cy=moveY;
	}
	// friction: horizontal speed moves one step toward zero
	public void moca() {
		if (b_movex != 0) {
			if (b_movex > 0) {
				b_movex--;
			} else
				b_movex++;
		}
	}

	public void luodi() {
		b_offsety = 0;
		b_time=0;
		moca();
	}

	public void Pengzhuang() {
		// Only a moving box is handled. At exactly 265 it loses one unit of horizontal speed;
		// below 265 it is clamped and lands.
		if (b_movey != 0 || b_movex != 0) {
			if (b_y == 265)
				moca();
			if (b_y > 265) {
				b_y = 265;
				luodi();
			}
		}
	}
	public void moveBox() {
	
		b_time++;
		b_x += b_movex;
		b_y += b_movey;
	
		// A zero vertical speed becomes 1 after moving, so a box at rest sinks one pixel on the
		// next tick and is clamped again.
		if (b_movey == 0){
			b_movey = 1;
		}
		// b_xtime and b_ytime must be nonzero or the modulo throws; with b_ytime 3, b_offsety is
		// added on ticks 3, 6, 9.
		if (b_time % b_xtime == 0){
			b_movex += b_offsetx;
		}
		if (b_time % b_ytime == 0)
			b_movey += b_offsety;
		

	}
	public void drawBox(Graphics g) {
		// Both images are positioned using img's width.
		if(hp!=1)
		    Game.drawImage2(g, img, b_x-Game.s_iCameraX-img.getWidth()/2, b_y-img.getHeight(), -1, -1, 0, 0);
		else
			Game.drawImage2(g, img2, b_x-Game.s_iCameraX-img.getWidth()/2, b_y-img.getHeight(), -1, -1, 0, 0);

	}

}
