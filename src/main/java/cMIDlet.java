/*
 * Entry point: the constructor creates one static Game and startApp delegates to it. destroyApp
 * saves the score and quits the game before notifying the platform.
 */
import javax.microedition.midlet.MIDlet;

public class cMIDlet extends MIDlet
{
    static cMIDlet instance;

    static Game       game;

    public cMIDlet()
    {
        instance  = this;
        game      = new Game();       
    
    }

    public void startApp()
    {
        game.startApp();
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
    	Game.saveScore();
  		Game.quitApp();
        notifyDestroyed();
    }

}
