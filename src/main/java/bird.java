/*
 * A bird sprite whose image is a strip of three equal-width frames, anchored at its bottom centre.
 * At rest it plays a random idle frame. setSpeed launches it, and moveBird then applies speed plus
 * periodic acceleration. In game state 3, update bounces it off ground height 265. While b_return
 * is set it is reset to Game.birdX/birdY near the left edge. Cam clears its slot in Game.bird_num
 * once it leaves the screen.
 */
import Cynos.Common;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class bird {
	public int b_x;
	public int b_y;
	public int b_xoffset;
	public int b_yoffset;
	public int b_movex;
	public int b_movey;
	public int b_xtime;
	public int b_ytime;
	public int b_time;
	public boolean b_move;
	public boolean b_return;
	
	public int targetTime;
	public int s_iAct;
	public Image Img;
	public int s_cx;
	public int b_lw;
	public int b_lh;
	public int b_rw;
	public int b_rh;
	public int b_w;
	public int b_h;
	
	public int s_cy;
	public int s_type;

	public bird(Image img, int x, int y, int moveX, int moveY, int offsetX,
			int offsetY, int timeX, int timeY, int type) {
		b_x = x;
		b_y = y;
		b_movex = moveX;
		b_movey = moveY;
		s_cy = moveY;
		b_xoffset = offsetX;
		b_yoffset = offsetY;

		b_xtime = timeX;
		b_ytime = timeY;
		
		// Frame width is a third of the image: a 90px strip gives b_w 30, b_lw -15 and b_rw 15.
		b_w = img.getWidth()/3;
		
		b_h = img.getHeight();
		b_lw = -(img.getWidth()/3)/2;
		
		b_lh = -img.getHeight();
		b_rw = (img.getWidth()/3)/2;
		
		b_rh = 0;
		s_type = type;
		targetTime=20+Common.getRandom(20);
		s_iAct = 0;
		// b_move stays false unless some speed or acceleration is nonzero.
		if (b_movex != 0 || b_movey != 0 || b_xoffset
				!= 0 || b_yoffset != 0){
			b_move = true;
		}
		Img=img;
	}

	public void drawBird(Graphics g) {
		// The source x of s_iAct times the frame width selects the frame; b_lw and b_lh put the
		// frame's bottom centre at the bird's position.
		Game.drawImage2(g, Img, b_x-Game.s_iCameraX+b_lw, b_y+b_lh, Img.getWidth()/3,
				-1, s_iAct*Img.getWidth()/3, 0);

	}
	public void setSpeed(int x1,int y1,int x2,int y2,int x3,int y3){
		b_movex=x1;
		b_movey=y1;
		b_xoffset=x2;
		b_yoffset=y2;
		b_xtime=x3;
		b_ytime=y3;
		b_time=0;
		s_cy=y1;
		b_move=true;
	}

	public void reSetSpeed() {
		b_movex = 0;
		b_movey = 0;
		b_xoffset = 0;
		b_yoffset = 0;
		b_time=0;
		b_move=false;
	}

	// bounce off the ground, losing vertical and horizontal speed
	public void Pengzhuang() {
		if (b_y > 265) {
			b_y = 265;	
			// Each bounce removes 6 from the downward speed and reverses it: 10 becomes -4 (up),
			// while 5 becomes 0 and the bird stops bouncing.
			b_movey-=6;
			if(b_movey<=0)
			{
				b_movey=0;
			}
			b_movey*=-1;
		    b_time=0;
			// A positive horizontal speed loses 2 per bounce, for example 5 to 3.
			if(b_movex!=0)
			{
				b_movex--;
				moca();
			}
		}
	}

	public void update() {
		if(Game.s_iGAME_STATE==3)
		Pengzhuang();
		updateFream();
	}

	// idle animation, only while the bird is at rest
	public void updateFream() {
		if (b_movex != 0 || b_movey != 0 || b_xoffset
				!= 0 || b_yoffset != 0)
			return;
		// With targetTime 25, tick 24 picks frame 1 or 2. Tick 28 (28 % 25 == 3) restores frame 0,
		// picks a new interval and restarts the count.
		if (b_time % targetTime == targetTime - 1) {
			s_iAct = Common.getRandom(2)+1;
		}
		switch (s_iAct) {
		case 1:
			if (b_time % targetTime == 3) {
				s_iAct = 0;
				targetTime=20+Common.getRandom(20);
				b_time = 0;
			}
			break;
		    case 2:
		    	if (b_time % targetTime == 3) {
		    		s_iAct = 0;
		    		targetTime=20+Common.getRandom(20);
		    		b_time = 0;
		    	}
		    	break;
		}

	}

	public void moveBird() {
		// On even ticks of a launched, non-returning bird in state 3, its position is passed to
		// Game.newRect.
		if (b_move  && (Game.s_iGAME_STATE==3) && (b_time % 2 == 0)&&!b_return)
		{
			Game.newRect(b_x,b_y);
		}
		b_time++;
		b_x += b_movex;
		b_y += b_movey;
		// b_xtime and b_ytime must be nonzero or the modulo throws.
		if (b_time % b_xtime == 0)
			b_movex += b_xoffset;
		if (b_time % b_ytime == 0){
			b_movey += b_yoffset;
		}
		if(b_return)
		{
			// A returning bird at x 50 or less is stopped, put back at Game.birdX/birdY, and
			// releases Game.s_iCamerahold.
			if(b_x<=50)
			{
				reSetSpeed();
				b_x = Game.birdX;
				b_y = Game.birdY;
				b_return=false;
			    Game.s_iCamerahold=false;

			}
		}

	
		
	}
	public void moca() {
		if (b_movex != 0) {
			if (b_movex > 0) {
				b_movex--;
			} else
				b_movex++;
		}
	}
	public void Cam(int id){
		// Past camera plus screen width plus 50, below the screen height, or left of 0, the slot
		// is cleared and Game.Cx reset.
		if (b_x >= Game.Width+50+Game.s_iCameraX || b_y >= Game.Height || b_x < 0) {
			
			Game.bird_num[id] = null;
			Game.Cx=0;
		}
	}

}
