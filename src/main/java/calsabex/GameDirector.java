/*
 * Drives one battle on top of the shared GameWorld state. loadLevel sets the starting resources,
 * cursor, both headquarters and the ore fields for levels 1 to 3. From then on
 * GameWorld.screenState alone decides what update() runs and what drawScene() paints each frame.
 * handleKey only stores the newest key in command and forwards keys to the menu or the cursor, and
 * update() acts on command in the same frame. The win and loss states wait for a fresh press, then
 * kill every unit and building, free the images and return to the main menu.
 */
package calsabex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// 1、调用 loadLevel 初始化游戏，加载地图和游戏单元。
// 2、游戏循环调用 update()，处理地图滚动、游戏逻辑和资源更新。
// 3、调用 drawScene() 绘制游戏场景。
// 4、用户输入调用 handleKey() 处理菜单和移动光标。
// 5、界面隐藏时调用 endGame()，打开菜单。

public class GameDirector 

{
	 private TileMap tileMap;
     private GameInput cursor;
     private GameMenuScreen menu;
     private BattleLogic battleLogic;
     /**
      * Key code from the latest handleKey: a fresh press, or 0 on a tick without one.
      */
     private int command;
     /**
      * Whether the last 5 press landed on a team-one unit or building; if it did not, a previously
      * selected building gets a move target instead.
      */
     private boolean actionTaken;
     public GameDirector()
     {
    	 GameWorld.initUnits();
    	 tileMap =  new TileMap();
		 cursor = new GameInput();
		 menu = new GameMenuScreen();
		 battleLogic = new BattleLogic();
     }
     
     /**
      * Levels other than 1 to 3 still load the map, but they place no headquarters or ore and
      * leave the resources as they were.
      */
     public void loadLevel(int level)
     {
      	 this.command = 0;
    	 this.actionTaken = false;
         GameWorld.loadGameImages();
         tileMap.loadMap(level);
         battleLogic.reset();
         GameWorld.level = level;
         // 初始化资源、基地以及本方初始出兵位置
         if(level == 1)
         {
             GameWorld.resources[0] = 2000;
             GameWorld.resources[1] = 2000;
         	 cursor.initCursor(100, 100);
        	 GameWorld.getHeadquarters(0).setup(100, 100, 0);
        	GameWorld.getOppositeHeadquarters(0).setup(180, 240, 1);
        	GameWorld.getOreFields()[0].place(11, 3);
        	GameWorld.getOreFields()[1].place(4, 15);
        }
         else if(level == 2)
         {
             GameWorld.resources[0] = 2000;
             GameWorld.resources[1] = 2000;
        	 cursor.initCursor(170, 100);
             GameWorld.getHeadquarters(0).setup(170, 100, 0);
             GameWorld.getOppositeHeadquarters(0).setup(340, 430, 1);
             GameWorld.getOreFields()[0].place(6, 3);
             GameWorld.getOreFields()[1].place(14, 24);
         }
         else if(level == 3)
         {
             GameWorld.resources[0] = 2000;
             GameWorld.resources[1] = 2000;
        	 cursor.initCursor(220, 100);
             GameWorld.getHeadquarters(0).setup(220, 100, 0);
             GameWorld.getOppositeHeadquarters(0).setup(620, 120, 1);
             GameWorld.getOreFields()[0].place(8, 7);
             GameWorld.getOreFields()[1].place(27, 5);
         }
        //根据初始位置调整视口
         tileMap.updateViewport();
         menu.reset();
         GameWorld.screenState = -1;
     }
   
     /**
      * The net result is state -2, the menu with the battle frozen, opened on category 3; a
      * playing sound is stopped and flagged through resumePending.
      */
     public void endGame()
     {     
    	 //暂停画面
    	 GameWorld.screenState = -3;
         menu.categoryCursor = 3;
         menu.menuCursor = 0;
         menu.updateMenuLabels();
         GameWorld.screenState = -2;
         if(CalsaBex.getInstance().soundPlaying)
         {
        	 CalsaBex.getInstance().stopSound();
        	 menu.resumePending = true;
         }
    }
  
     public void handleKey(int currentKey, int key) 
     {
    	 command = currentKey;
         // In menu states the one-shot press goes to the menu; in play and placement the held key
         // goes to the cursor, so it keeps moving while the key is pressed.
         if (GameWorld.screenState == -3 || GameWorld.screenState == -2)
        	 menu.setKeyCode(currentKey);
         else if (GameWorld.screenState == -1 || GameWorld.screenState == -4)
        	 cursor.setDirection(key);         
    }
  
     public void updateUnits() 
     {
	    	for (int i = 0; i < GameWorld.getTeamOneUnits().length; i++) 
		    {
				 GameWorld.getTeamOneUnits()[i].update();
				 GameWorld.getTeamTwoUnits()[i].update();
		    }
	
		    for (int i = 0; i < GameWorld.getTeamOneBuildings().length; i++) 
		    {
				 GameWorld.getTeamOneBuildings()[i].update();
				 GameWorld.getTeamTwoBuildings()[i].update();
		    } 
      }
  
     public void applyCommand() 
     {
    	// A 5 press redoes the selection: each alive unit and building is shown only if the cursor
    	// overlaps it, and only team-one hits count as an action and switch the cursor mode.
    	if (command == Canvas.KEY_NUM5) 
   		{
    	    //选择物体
		    actionTaken = false;
		    int selectedUnit = -1;
		    for (int j = 0; j < GameWorld.getTeamOneUnits().length; j++) 
		    {
		    	boolean unitAlive = GameWorld.getTeamOneUnits()[j].isAlive();
		    	if (unitAlive)
		    		if(GameWorld.overlaps(cursor,GameWorld.getTeamOneUnits()[j]) )
		    		{
		    			GameWorld.getTeamOneUnits()[j].setVisible(true);
		    			actionTaken = true;
		    			cursor.setMode(-1);
		    		}
		    		else
		    			GameWorld.getTeamOneUnits()[j].setVisible(false);
				unitAlive =GameWorld.getTeamTwoUnits()[j].isAlive();
				if (unitAlive) 
		        	if (GameWorld.overlaps(cursor,GameWorld.getTeamTwoUnits()[j]))
		        		GameWorld.getTeamTwoUnits()[j].setVisible(true);
		        	else
		        		GameWorld.getTeamTwoUnits()[j].setVisible(false);
			}
			
			for (int j = 0; j < GameWorld.getTeamOneBuildings().length; j++) 
			{
				 boolean buildingAlive = GameWorld.getTeamOneBuildings()[j].isAlive();
		         if (buildingAlive) 
		         {
		        	 // Read before this same iteration hides the building, so selectedUnit ends as
		        	 // the last team-one building that was selected before this press.
		        	 if (GameWorld.getTeamOneBuildings()[j].visible)
		        		 selectedUnit = j;
		        	 if (GameWorld.overlaps(cursor, GameWorld.getTeamOneBuildings()[j])) {
		        		 GameWorld.getTeamOneBuildings()[j].setVisible(true);
		        		 actionTaken = true;
		        		 cursor.setMode(-2);
		 				}
		        	 else
		        		 GameWorld.getTeamOneBuildings()[j].setVisible(false);			
		           }
		        buildingAlive = GameWorld.getTeamTwoBuildings()[j].isAlive();
		        if (buildingAlive)
		        	if (GameWorld.overlaps(cursor, GameWorld.getTeamTwoBuildings()[j]))
		        		GameWorld.getTeamTwoBuildings()[j].setVisible(true);
		        	else
		        		GameWorld.getTeamTwoBuildings()[j].setVisible(false);	
			    }
		
			// Example: building 3 is selected and 5 is pressed on empty ground; nothing is hit, so
			// building 3 stays selected and is sent toward the cursor's top-left corner.
			if (!actionTaken) 
				if (selectedUnit != -1) 
				{
					GameWorld.getTeamOneBuildings()[selectedUnit].setVisible(true);
					GameWorld.getTeamOneBuildings()[selectedUnit].setTarget(cursor.left, cursor.top);
				}
		    } 
    	   else if (command == -6) 
    	  {	         
    		    //打开暂停界面
    			GameWorld.screenState = -3;
    		    menu.categoryCursor = 0;	
    	  } 
    	   else if (command == -7)
   		   {  		
    		    // 此键不做处理
   		   } 	
    	  else 
    	  {
   			 // Any other key, including 0 when nothing was pressed, moves the cursor by the held
   			 // key and scrolls the map after it.
   			 cursor.updateCursor(); 
   			 tileMap.scroll(cursor);
   		  }
	     // Losing the first team-one unit ends the battle as a loss.
	     if(!GameWorld.getTeamOneUnits()[0].isAlive())
  	     	GameWorld.screenState = -5;
  }
  
     public void syncState() 
     {
	    	// menu.update returns 0 to keep the current screen, or else the next screenState.
	    	int state = menu.update();
		    if (state != 0) 
		    	GameWorld.screenState = state;
     } 
 
     public void placeUnit() 
     {
		 if (cursor.mode != -3)
	    	 cursor.setMode(-3);
		
		 cursor.updateCursor(); 
		 tileMap.scroll(cursor);
		
		 // Finished builds are placed in a fixed order: vehicle factory, tech center, barracks,
		 // refinery. With two ready, the earlier one goes first and the other stays ready for the
		 // next placement; nothing happens while cursor.canPlace is false.
		 if (command == -6 || command == Canvas.KEY_NUM5) 
		 {
		    if (cursor.canPlace) 
		    {
			    if (GameWorld.getHeadquarters(0).doneSlot1 > 0) 
			    {
			    	GameWorld.getVehicleFactory(0).setup(cursor.left,cursor.top, 0);
			    	GameWorld.getHeadquarters(0).doneSlot1--;
			    	cursor.setMode(-1);
			    	GameWorld.screenState = -1;
		 } 
			    else if (GameWorld.getHeadquarters(0).doneSlot3 > 0) 
				{
					GameWorld.getTechCenter(0).setup(cursor.left, cursor.top, 0);
					GameWorld.getHeadquarters(0).doneSlot3--;
					cursor.setMode(-1);
		 	    	GameWorld.screenState = -1;
			    } 
			    else if (GameWorld.getHeadquarters(0).doneSlot2 > 0)
				{
						GameWorld.getBarracks(0).setup(cursor.left, cursor.top, 0);
						GameWorld.getHeadquarters(0).doneSlot2--;
						cursor.setMode(-1);
			 	    	GameWorld.screenState = -1;
			    } 
				else if (GameWorld.getHeadquarters(0).doneSlot4 > 0)
				{
						GameWorld.getRefinery(0).setup(cursor.left, cursor.top, 0);
						GameWorld.getHeadquarters(0).doneSlot4--;
						cursor.setMode(-1);
			 	    	GameWorld.screenState = -1;
			    }
	     	} 
		 }
		 else if (command == -7)
		 {
			 // Leaving placement this way places nothing and keeps the done flag, so the build can
			 // still be placed later.
			 cursor.setMode(-1);
			 GameWorld.screenState = -1;
		 }
 } 
 
     public void resetAll() 
     {
			// Waits for a fresh key press, because command is 0 on frames without one.
			if (command == 0) 
				return;
	    	// Every unit and building is set to state -1, the dead value, so after this none of
	    	// them updates or draws.
	    	for (int i = 0; i < GameWorld.getTeamOneUnits().length; i++) 
			{
			 if (GameWorld.getTeamOneUnits()[i].isAlive()) 
				 GameWorld.getTeamOneUnits()[i].state = -1;
			 		
			 if (GameWorld.getTeamTwoUnits()[i].isAlive()) 
				GameWorld.getTeamTwoUnits()[i].state = -1;
			}
		
			for (int i = 0; i < GameWorld.getTeamOneBuildings().length; i++) 
			{
			 if (GameWorld.getTeamOneBuildings()[i].isAlive())
				GameWorld.getTeamOneBuildings()[i].state = -1;
			
			 if (GameWorld.getTeamTwoBuildings()[i].isAlive()) 
				GameWorld.getTeamTwoBuildings()[i].state = -1;
			}

	        GameWorld.releaseImages();
	        CalsaBex.getInstance().showMainMenu();
     }
  
     public void update() 
     {
	    	// screenState drives the screen. -1 is normal play, -3 a menu while units keep
	    	// moving, -2 a menu with the battle frozen, -4 placing a finished unit, -5 lost and -6
	    	// won.
	    	switch (GameWorld.screenState) 
		    {
	    	case -1:
	    		applyCommand();
	    		updateUnits();
	    		battleLogic.update();
	    		break;
	    	case -2:
	    		syncState();
	    		break;
	    	case -3:
			    updateUnits();
	    		battleLogic.update();
    		    syncState();
	    		break;
	    	// Placement keeps units and battle logic running, so the fight goes on while the
	    	// player picks a spot.
	    	case -4:
	    		placeUnit();
	    		updateUnits();
	    		battleLogic.update();
	    		break;
	    	case -5:
	    	case -6:
	    		resetAll();
    		    break;
		    }
    }
     public void drawUnits(Graphics g)
     {
         // Draw order sets the layering: buildings, then units over them, then all health bars,
         // then attack effects on top. Team-two arrays are indexed with team one's lengths, so
         // they must be at least as long.
         for (int j = 0; j < GameWorld.getTeamOneBuildings().length; j++) 
         {
		      GameWorld.getTeamOneBuildings()[j].drawSprite(g);
		      GameWorld.getTeamTwoBuildings()[j].drawSprite(g);
	     }
 	
	     for (int j = 0; j < GameWorld.getTeamOneUnits().length; j++) 
	     {
	    	  GameWorld.getTeamOneUnits()[j].drawSprite(g);
	    	  GameWorld.getTeamTwoUnits()[j].drawSprite(g);
	     }
	
	     for (int j = 0; j < GameWorld.getTeamOneUnits().length; j++) 
	     {
	    	  GameWorld.getTeamOneUnits()[j].drawHealthBar(g);
	    	  GameWorld.getTeamTwoUnits()[j].drawHealthBar(g);
	     }
	
    	 for (int j = 0; j < GameWorld.getTeamOneBuildings().length; j++) 
    	 {
    	      GameWorld.getTeamOneBuildings()[j].drawHealthBar(g);
    	      GameWorld.getTeamTwoBuildings()[j].drawHealthBar(g);
    	      if (GameWorld.getTeamOneBuildings()[j] instanceof AttackUnit)
    	    	  ((AttackUnit)GameWorld.getTeamOneBuildings()[j]).paintAttack(g);
    	      if (GameWorld.getTeamTwoBuildings()[j] instanceof AttackUnit)
    	    	  ((AttackUnit)GameWorld.getTeamTwoBuildings()[j]).paintAttack(g);
    	  }
     }
  
     public void drawScene(Graphics g) 
     {
	    	switch (GameWorld.screenState) 
		    {
	    	case -1:
	    		tileMap.paint(g);
	    		drawUnits(g); 
		        cursor.drawCursor(g); 
		        menu.drawMenuHeader(g); 
		        break;
	    	case -2:
	    		tileMap.paint(g);
	    		drawUnits(g); 
		        menu.draw(g);
		        break;
	    	case -3:
		        tileMap.paint(g);
		        drawUnits(g); 
		        menu.draw(g);
		        break;
	    	case -4:
	    		tileMap.paint(g);
	    		drawUnits(g); 
		        cursor.drawCursor(g); 
		        break;
	    	case -5:
	    	    // Win and loss panels are drawn over the bare map, without units.
	    	    tileMap.paint(g);
	    		drawLosePanel(g);
	    		break;
	    	case -6:
	    	    tileMap.paint(g);
	    		drawWinPanel(g);
	    		break;
		    }
   }
     
    public void drawWinPanel(Graphics graphics) 
    {
 	   // The panel is 50x30 at (40,50) with a 1-pixel black border around it; the text is drawn in
 	   // black and then in white one pixel to the right, which gives it a shadow.
 	   graphics.setColor( 0x2E3192); 
 	   graphics.fillRect(40, 50, 4 * 12 + 2, 30); 
 	   graphics.setColor(  0x000000); 
 	   graphics.drawRect(39, 49, 51, 31);  
 	   graphics.setFont( Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
 	   graphics.drawString( "获胜！ ", 47, 57, Graphics.TOP| Graphics.LEFT);
 	   graphics.setColor(0xFFFFFF); 
 	   graphics.drawString( "获胜！", 48, 57, Graphics.TOP| Graphics.LEFT); 
    }
  
    public void drawLosePanel(Graphics g) 
    {
    	g.setColor(0x2E3192); 
   	   	g.fillRect(40, 50, 4 * 12 + 2, 30); 
   	   	g.setColor(0x000000); 
   	   	g.drawRect(39, 49, 51, 31); 
   	   	// Unlike the win panel, this one keeps the font already set by the caller.
   	   	g.drawString( "失败！ ", 47, 57, Graphics.LEFT|Graphics.TOP);
 	    g.setColor(0xFFFFFF); 
 	    g.drawString( "失败！", 48, 57, Graphics.TOP|Graphics.LEFT); 
    }
}
