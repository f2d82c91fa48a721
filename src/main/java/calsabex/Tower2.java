package calsabex;

/**
 * Two-by-two tile ore field; hp is the ore left. Its bounds are in pixels at 16 pixels per tile.
 */
public class Tower2 extends Rect{

    //<editor-fold defaultstate="collapsed" desc="Initialization Code">
    // <editor-fold defaultstate="collapsed" desc="Variables">
    public int hp;
    public int maxHp;

    // <editor-fold defaultstate="collapsed" desc="Methods">
    public void place(int x, int y){
        // x and y are tile indices, and x+1 and y+1 must also fit in the map. Example: place(3, 5)
        // fills rows 5 to 6, columns 3 to 4, with bounds (48, 80, 32, 32).
        TileMap.tiles[y][x] = 8;
        TileMap.tiles[y][x+1] = 9;
        TileMap.tiles[y+1][x] = 18;
        TileMap.tiles[y+1][x+1] = 19;
        this.setBounds(x*16, y*16, 32, 32);
        maxHp = 10000;
        hp = maxHp;
    }

    public boolean isAlive(){
        if(hp > 0){
            return true;
        }
        return false;
    }

    public int takeDamage(int dam){
        // A living field gives the full amount, so hp can go below zero. The requested amount is
        // returned unclamped. Returns -1 once hp is 0 or less.
        if(hp>=1){
             hp -= dam;
            return dam; //return the damage dealt
            
        }
        else{
            return -1;
        }
    }
    // </editor-fold>
    //</editor-fold>
    // </editor-fold>
}
