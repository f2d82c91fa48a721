/*
 * Runs the title and menu screens as a state machine: 0 splash, 1 title prompt, 2 loading, 3 game
 * selection, 4 main menu, 5 exit notice and 6 pause. A Timer moves the splash through two images
 * and then into state 1. onKeyPressed records the last key, handleKey turns it into state changes
 * or screen switches on the shared CalsaBex instance, and render draws the current state. pause
 * and handleKey share prevState and pendingResume, so sound stopped on pause starts again on
 * resume.
 */
package calsabex;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MenuCanvas {
    /**
     * Row order matches the cases of the switch in handleKey, so reordering entries changes which
     * action each row runs.
     */
    private static final String[] mainMenuItems = new String[]{"开始游戏", "系统设置", "游戏关于", "游戏帮助", "退出游戏"};
    /**
     * The selected index plus one is passed to showGameScreen.
     */
    private static final String[] gameTitles = new String[]{"冲破黎明", "烈炎纷争", "众神黄昏"};
    /**
     * Highlighted row in whichever list is showing; the main menu and game selection share it.
     */
    private int menuIndex = 0;
    private Timer timer;
    public int state;
    public int prevState;
    /**
     * 0 while the first splash image shows, 1 for the second.
     */
    private int splashStage;
    /**
     * Last key recorded by onKeyPressed; handleKey reads it but does not clear it.
     */
    private int keyCode;
    /**
     * ARGB value whose alpha byte cycles to pulse the title crosshair.
     */
    private int flashColor = 0x10FFFFFF;
    /**
     * Set when pause stopped the sound, so that resuming starts it again.
     */
    public boolean pendingResume;


    public MenuCanvas() {
        timer = new Timer();
        // The first splash step fires after 2.1 seconds, on the timer's own thread.
        timer.schedule(new StateTimerTask(this), 2100L);
    }

    /**
     * Returns to the menu after play: loading state 2 becomes title state 1, the selection and
     * prevState are reset, and the menu images released before the game are loaded again.
     */
    public void reset() {
        if (state == 2) {
            state = 1;
        }
        menuIndex = 0;
        prevState = 0;
        GameWorld.loadMenuImages();
        GameWorld.screenState = 0;
    }

    /**
     * Runs on the timer thread. The first call shows the second splash image and schedules another
     * step 1.7 seconds later. The second call cancels and drops the timer, switches to the title
     * and starts the sound.
     */
    public void onSplashTimeout() {
        if (splashStage == 0) {
            splashStage = 1;
            timer.schedule(new StateTimerTask(this), 1700L);
        } else {
            timer.cancel();
            timer = null;
            System.gc();
            state = 1;
            CalsaBex.getInstance().playSound();
        }

    }

    /**
     * Keys pressed in the splash and loading states are ignored.
     */
    public void onKeyPressed(int keyCode) {
        if (state == 1 || state == 3 || state == 4 || state == 5 || state == 6) {
            this.keyCode = keyCode;
        }

    }

    /**
     * From the title, any key opens the main menu. The main menu's confirm starts game selection,
     * opens settings, about or help, or goes to the exit notice. Confirming a game goes to
     * loading, and the next call from loading frees the menu images and starts that game. Any key
     * on the exit notice quits, and any key while paused returns to prevState.
     */
    public void handleKey() {
        if (state == 1) {
            if (keyCode != 0) {
                state = 4;
            }
        } else if (state == 2) {
            GameWorld.releaseMenuImages();
            CalsaBex.getInstance().showGameScreen(menuIndex + 1);
        } else if (state == 4) {
            // Key -1 moves the highlight up and -2 moves it down, wrapping at both ends; with five
            // items, up from 0 goes to 4.
            if (keyCode == -1) {
                if (menuIndex == 0) {
                    menuIndex = mainMenuItems.length - 1;
                } else {
                    --menuIndex;
                }
            } else if (keyCode == -2) {
                if (menuIndex == mainMenuItems.length - 1) {
                    menuIndex = 0;
                } else {
                    ++menuIndex;
                }
            } else if (keyCode == Canvas.KEY_NUM5 || keyCode == -6) {
                switch (menuIndex) {
                    case 0:
                        // Game selection starts at its first entry.
                        menuIndex = 0;
                        state = 3;
                        break;
                    case 1:
                        // A negative screenState code is set before each switch to the settings,
                        // about or help screen.
                        GameWorld.screenState = -9;
                        CalsaBex.getInstance().showSettingsScreen();
                        break;
                    case 2:
                        GameWorld.screenState = -8;
                        CalsaBex.getInstance().showTextScreen("关于", "发行：蓝海科技\nwww.bluesea.example\n" +
                                "制作：远山工作室\nwww.farhill.example\n版本：102_1.0\n监制：王明\n策划：李华、陈东\n" +
                                "程序：陈东\n美工：李华\n检测：赵文\n移植：孙平");
                        break;
                    case 3:
                        GameWorld.screenState = -7;
                        CalsaBex.getInstance().showTextScreen("帮助", "柔弱的深蓝岛人们用最新的高科技" +
                                "武器能否抵挡住敌人对本土的践踏，是节节败退；还是能战胜其他帝国不让自由的政权从此沦为殖民地……\n" +
                                "操作：游戏中左软键是弹出菜单和菜单确认键，右软键是返回，方向键控制箭头移动，中心键和数字建5为选中战车和确认战车移动目的地。\n" +
                                "规则：首先造采集中心，再造战车工厂和生产资源车，控制资源车在矿和采集中心进行采集获得金钱。每种建筑物只能建造一次，战车工厂只能生产" +
                                "出一辆采矿车和同时生产五辆机器人、装甲车、重型坦克，科技中心可以提升科技以制造更高级的坦克，最后用战车工厂以及兵营生产大量部队摧毁敌方基地。" +
                                "\n客服电话：000-00000000\n客服E-mail：help@bluesea.example");
                        break;
                    case 4:
                        state = 5;
                }
            }
        } else if (state == 3) {
            if (keyCode == -1) {
                if (menuIndex == 0) {
                    menuIndex = gameTitles.length - 1;
                } else {
                    --menuIndex;
                }
            } else if (keyCode == -2) {
                if (menuIndex == gameTitles.length - 1) {
                    menuIndex = 0;
                } else {
                    ++menuIndex;
                }
            } else if (keyCode == Canvas.KEY_NUM5 || keyCode == -6) {
                // The game starts on the next handleKey call, from state 2.
                state = 2;
            }
        } else if (state == 5) {
            if (keyCode != 0) {
                CalsaBex.getInstance().exitGame();
            }
        } else if (state == 6) {
            if (keyCode != 0) {
                // Goes back to the state saved by pause and restarts the sound if pause stopped
                // it.
                state = prevState;
                if (pendingResume) {
                    CalsaBex.getInstance().playSound();
                    pendingResume = false;
                }
            }
        }
    }

    /**
     * Saves the current state so handleKey can return to it, and stops the sound only if it was
     * playing.
     */
    public void pause() {
        prevState = state;
        state = 6;
        if (CalsaBex.getInstance().soundPlaying) {
            CalsaBex.getInstance().stopSound();
            pendingResume = true;
        }

    }

    /**
     * Every text is drawn twice, dark and then white one pixel apart, to give a shadow. Menu
     * states paint translucent bands over the centred background image through DirectGraphics, and
     * the highlight bar at 51 + menuIndex * 15 lines up with rows drawn at 52 + i * 15.
     */
    public void render(Graphics g) {
        switch (state) {
            case 0:
                // Stage 1 shows images[1] and stage 0 shows images[2], each centred on white.
                if (splashStage == 1) {
                    g.setColor(0xFFFFFF);
                    g.fillRect(0, 0, GameWorld.viewWidth, GameWorld.viewHeight);
                    g.drawImage(GameWorld.images[1], (GameWorld.viewWidth - GameWorld.images[1].getWidth()) / 2, (GameWorld.viewHeight - GameWorld.images[1].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.setColor(0xFFFFFF);
                    g.fillRect(0, 0, GameWorld.viewWidth, GameWorld.viewHeight);
                    g.drawImage(GameWorld.images[2], (GameWorld.viewWidth - GameWorld.images[2].getWidth()) / 2, (GameWorld.viewHeight - GameWorld.images[2].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                }
                break;
            case 1:
                g.setColor(0x000830);
                g.fillRect(0, 0, GameWorld.viewWidth, GameWorld.viewHeight);
                g.drawImage(GameWorld.images[0], (GameWorld.viewWidth - GameWorld.images[0].getWidth()) / 2, (GameWorld.viewHeight - GameWorld.images[0].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                DirectGraphics gr = DirectUtils.getDirectGraphics(g);
                // Step the alpha byte each frame to pulse the crosshair
                flashColor += 268435456;
                // Adding 0x10000000 raises alpha by 0x10 each frame, so it steps up to 0x80;
                // reaching 0x90 wraps it back to 0x10, giving an eight-frame cycle.
                if (flashColor == 0x90FFFFFF) {
                    flashColor = 0x10FFFFFF;
                }

                gr.setARGBColor(flashColor);
                // The crosshair lines and centre dot use fixed coordinates for a 128-pixel wide
                // layout.
                g.fillRect(0, 52, 128, 2);
                g.fillRect(83, 20, 2, 88);
                g.fillRoundRect(81, 49, 7, 7, 7, 7);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.setColor(0x000830);
                g.drawString("按任意键进入", 30, 110, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xFFFFFF);
                g.drawString("按任意键进入", 30, 111, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.setColor(0x000830);
                g.fillRect(0, 0, GameWorld.viewWidth, GameWorld.viewHeight);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
                g.setColor(0x000830);
                g.drawString("加载中", 40, 50, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xFFFFFF);
                g.drawString("加载中", 40, 51, Graphics.TOP | Graphics.LEFT);
                break;
            case 3:
                g.setColor(0x000830);
                g.fillRect(0, 0, GameWorld.viewWidth, GameWorld.viewHeight);
                g.drawImage(GameWorld.images[0], (GameWorld.viewWidth - GameWorld.images[0].getWidth()) / 2, (GameWorld.viewHeight - GameWorld.images[0].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                gr = DirectUtils.getDirectGraphics(g);
                gr.setARGBColor(0x70000000);
                g.fillRect(0, 0, 128, 20);
                g.fillRect(0, 52, 128, 88);
                gr.setARGBColor(0x90FF0830);
                // The highlight bar sits one pixel above each 15-pixel text row.
                g.fillRect(0, 51 + menuIndex * 15, 128, 15);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

                for (int i = 0; i < gameTitles.length; i++) {
                    g.setColor(0x000830);
                    g.drawString(gameTitles[i], 40, 53 + i * 15, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0xFFFFFF);
                    g.drawString(gameTitles[i], 40, 52 + i * 15, Graphics.TOP | Graphics.LEFT);
                }
                break;
            case 4:
                g.setColor(0x000830);
                g.fillRect(0, 0, GameWorld.viewWidth, GameWorld.viewHeight);
                g.drawImage(GameWorld.images[0], (GameWorld.viewWidth - GameWorld.images[0].getWidth()) / 2, (GameWorld.viewHeight - GameWorld.images[0].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                gr = DirectUtils.getDirectGraphics(g);
                gr.setARGBColor(0x70000000);
                g.fillRect(0, 0, 128, 20);
                g.fillRect(0, 52, 128, 88);
                gr.setARGBColor(0x90FF0830);
                g.fillRect(0, 51 + menuIndex * 15, 128, 15);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

                for (int i = 0; i < mainMenuItems.length; i++) {
                    g.setColor(0x000830);
                    g.drawString(mainMenuItems[i], 40, 53 + i * 15, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0xFFFFFF);
                    g.drawString(mainMenuItems[i], 40, 52 + i * 15, Graphics.TOP | Graphics.LEFT);
                }
                break;
            case 5:
                g.setColor(0x000830);
                g.fillRect(0, 0, GameWorld.viewWidth, GameWorld.viewHeight);
                g.drawImage(GameWorld.images[0], (GameWorld.viewWidth - GameWorld.images[0].getWidth()) / 2, (GameWorld.viewHeight - GameWorld.images[0].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                gr = DirectUtils.getDirectGraphics(g);
                gr.setARGBColor(0x99000000);
                // Darkens the whole 128 by 128 area before drawing the exit notice.
                g.fillRect(0, 0, 128, 128);
                g.setColor(0x000000);
                g.drawString("感谢使用蓝海科技产品,", 5, 30, Graphics.TOP | Graphics.LEFT);
                g.drawString("请访问www.bluesea.example,", 5, 45, Graphics.TOP | Graphics.LEFT);
                g.drawString("获得更多的娱乐!", 5, 60, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xFFFFFF);
                g.drawString("感谢使用蓝海科技产品,", 6, 30, Graphics.TOP | Graphics.LEFT);
                g.drawString("请访问www.bluesea.example,", 6, 45, Graphics.TOP | Graphics.LEFT);
                g.drawString("获得更多的娱乐!", 6, 60, Graphics.TOP | Graphics.LEFT);
                g.setColor(0x000830);
                g.drawString("按任意键退出", 30, 110, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xFFFFFF);
                g.drawString("按任意键退出", 30, 111, Graphics.TOP | Graphics.LEFT);
                break;
            case 6:
                g.setColor(0x000830);
                g.fillRect(0, 0, GameWorld.viewWidth, GameWorld.viewHeight);
                g.drawImage(GameWorld.images[0], (GameWorld.viewWidth - GameWorld.images[0].getWidth()) / 2, (GameWorld.viewHeight - GameWorld.images[0].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                gr = DirectUtils.getDirectGraphics(g);
                // Same darkened background as the exit notice, with only the continue prompt on
                // top.
                gr.setARGBColor(0x99000000);
                g.fillRect(0, 0, 128, 128);
                g.setColor(0x000830);
                g.drawString("按任意键继续", 30, 110, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xFFFFFF);
                g.drawString("按任意键继续", 30, 111, Graphics.TOP | Graphics.LEFT);
        }
    }
}
