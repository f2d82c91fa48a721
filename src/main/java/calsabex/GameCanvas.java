/*
 * Full-screen canvas that owns the game-loop thread and routes input, updates and painting to
 * either the menu screen or the battle screen, according to state. Each loop pass hands over the
 * pending key, advances the active screen, paints synchronously and then waits about 60 ms. Key
 * events arrive on the system thread and are passed to the loop through fields guarded by this
 * object's lock.
 */
package calsabex;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends FullCanvas implements Runnable 
{
	public static final int STATE_MENU = -1;
	public static final int STATE_GAME = -2;
	/** 按键处理*/
	private int keyPulse;
	/**
	 * Key code kept while the key is held, so the battle cursor keeps moving; keyPulse holds a
	 * press only until the next tick clears it.
	 */
	private int lastKey;
	/** 当前控制的页面状态*/
	private int state;
	public Thread gameThread;
	private boolean keyHeld;
	private GameDirector gameScreen;
	private MenuCanvas  menuScreen;
	public GameCanvas() 
	{
		GameWorld.viewWidth = getWidth();
		GameWorld.viewHeight = getHeight();
		gameScreen = new GameDirector();
		menuScreen= new MenuCanvas();
	}
	// 根据state状态控制页面
	public void setState(int state,int mapId) 
	{
		this.state =  state;
		switch(state) 
		{
			case STATE_GAME:
				gameScreen.loadLevel(mapId);
				break;
			case STATE_MENU:
				menuScreen.reset();
				break;
		}
	}
	public void hideNotify()
	{
		// 0 means the main menu is showing. Otherwise the game is paused, unless screenState is
		// already -8, -7, -9 or -2.
		if(GameWorld.screenState == 0)
			menuScreen.pause();
		else if((GameWorld.screenState != -8) && (GameWorld.screenState != -7) &&
				(GameWorld.screenState != -9) && (GameWorld.screenState != -2))
			gameScreen.endGame();
	}
	public void startThread() 
	{
		// A Thread can be started only once, so a later call (startApp after a pause) keeps the
		// loop that is already running.
		if(gameThread == null)
		{
			this.gameThread = new Thread(this);
			this.gameThread.start();
		}
	}

	public synchronized void keyPressed(int keyCode) 
	{
		this.lastKey =  keyCode;
		this.keyPulse = keyCode;
		this.keyHeld = true;

	} 
	public void keyReleased(int keyCode) 
	{
		this.keyHeld = false;
	}		
   //处理单次按键事件&实时的长按事件
	public synchronized void tick() 
	{
		switch(state) 
		{
			case STATE_GAME:
			gameScreen.handleKey(keyPulse,lastKey);
			keyPulse = 0;
			if(!keyHeld)
				lastKey = 0;
			break;
		case STATE_MENU:
			menuScreen.onKeyPressed(keyPulse);
			keyPulse = 0;
			break;
		}
	}
    // 根据状态更新数据
	public void updateState()
	{
		switch(this.state) 
		{
	    	case STATE_GAME:
			    gameScreen.update();
			    break;
		    case STATE_MENU:
			    menuScreen.handleKey();
			    break;
		}
	}
	
	public void paint(Graphics g) 
	{
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		switch(this.state) 
		{

			case STATE_GAME:
				gameScreen.drawScene(g);
				break;
			case STATE_MENU:
		        menuScreen.render(g);
	            break;
	    }
	 }
	 public void run() 
	 {
		 Thread current = Thread.currentThread();
		 // The loop ends as soon as gameThread refers to any other thread or to null.
		 while(current == gameThread) 
		 {
			 tick();
			 updateState();
			 repaint();
			 serviceRepaints();
			 System.gc();
			 try {
				 synchronized(this) 
				 {
					// wait() needs this object's monitor and releases it while sleeping, so
					// keyPressed and tick can take the lock in the meantime.
					wait(60);
				 }
			 } catch (InterruptedException e) {
			 }

		  	  
	    }
	}
}
