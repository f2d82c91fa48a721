/*
 * Single-queue producer: while units are queued it pays 10 resources per tick for 50 ticks, 500 in
 * all, then calls init with code 62 on a free building slot just below itself. If no slot is free
 * or the 30x25 area there is blocked, it returns and retries on the next tick. releaseUnit refunds
 * what the current unit has paid and restarts the countdown.
 */
package calsabex;

public class Tower extends Building{
	public int cooldown;
	public int cooldownMax;
	public int queued;
	public int pendingCost;
	private Rect infoRect = new Rect();
	public void setup(int x,int y,int player){
		cooldown        = -1;
		cooldownMax     = 50;
		queued          = 0;
		pendingCost     = 0;
		this.state      = 0;
		this.kind       = 2;
		this.maxHealth  = 600;
		this.health     = maxHealth;
		this.side       = player;
		if(player == 0)
			frames = new int[] {4,5};
		else if(player == 1)
			frames = new int[] {10,11};
		this.setBounds(x, y, 38, 26);
		this.bounds.setBounds(x + 12, y + 13, 20, 10);
		this.cooldown = cooldownMax;
	}
	public void update(){
		if(!isAlive())
			return;
		if(health < 200)
			this.state = 1;
		if(health <= 0)
			this.state = -1;
		if(queued > 0){
			if(cooldown <= 0){
				int towerIndex = GameWorld.findFreeBuildingSlot(side);
				if(towerIndex == -1)
					return;
				// 检查地图是否有物体覆盖
				infoRect.setBounds(left,bottom() + 5,30,25);
				if(GameWorld.isBlocked(infoRect))
					return;
				GameWorld.getTeamOneBuilding(side,towerIndex).init(left, bottom() + 5, side, 62);
				
				queued--;
				pendingCost = 0;
				cooldown = cooldownMax;
			}else{
				// A tick without 10 available stalls the countdown and charges nothing.
				if(GameWorld.getResource(side) >= 10){
                   cooldown--;
                   pendingCost += 10;
                   GameWorld.reduceResource(side, 10);
                }
			}
		}
	}
	public void queueUnit(){
		queued++;
	}
	public void releaseUnit(){
		GameWorld.addResource(side, pendingCost);
		pendingCost = 0;
		cooldown = cooldownMax;
		queued--;
	}
}
