/*
 * Runs three independent production lanes on one building. While a lane has units queued, each
 * update() takes 10 resources from the owner's pool and counts that lane's timer down. At zero it
 * places a unit just below the building and refills the timer: lane 1 fills a harvester slot,
 * while lanes 2 and 3 fill a building slot with codes 64 and 65. queueLaneN and releaseLaneN
 * change the queued counts from outside, and the pending sums hold what a release would give back.
 * Health picks the sprite: state 1 below 200, -1 at zero or less.
 */
package calsabex;

public class Barracks extends Building
{
	public int lane1Timer;
	public int lane2Timer;
	public int lane3Timer;
	public int lane1Interval;
	public int lane2Interval;
	public int lane3Interval;
	public int lane3Queued;
	public int lane1Queued;
	public int lane2Queued;
	/**
	 * What each lane has paid toward its current unit. A finished unit zeroes its own lane's sum,
	 * and a release refunds it.
	 */
	public int pendingCost1;
	public int pendingCost2;
	public int pendingCost3;
	private Rect spawnRect = new Rect();
	public void setup(int x,int y,int side)
	{
		lane1Timer  = -1;
		lane2Timer  = -1;
		lane3Timer  = -1;
		lane1Interval   = 50;
		lane2Interval   = 80;
		lane3Interval   = 150;
		lane3Queued = 0;
		lane1Queued = 0;
		lane2Queued = 0;
		pendingCost1 = 0;
		pendingCost2 = 0;
		pendingCost3 = 0;
		super.setBounds(x, y, 38, 26);
		this.bounds.setBounds(x + 6, y + 10, 26, 15);
		this.maxHealth = 500;
		this.health    = maxHealth;
		this.side      = side;
		this.kind      = 2;
		this.state     = 0;
		// frames is indexed by state, so entry 0 is the healthy image and entry 1 the damaged one;
		// a side other than 0 or 1 leaves frames as it was.
		if(side == 0)
			this.frames = new int[] {1,5};
		else if(side == 1)
			this.frames = new int[] {7,11};
		// Each lane starts with a full countdown, so lane 1 needs 50 paid ticks, 500 resources,
		// before its first spawn; lane 2 needs 800 and lane 3 needs 1500.
		this.lane1Timer =  this.lane1Interval;
		this.lane2Timer = this.lane2Interval;
		this.lane3Timer = this.lane3Interval;
	}
    public void update()
    {
    	if(!isAlive())
    		return;
		// Checked in this order so that health of 0 or less, which is also below 200, ends as
		// state -1.
		if(this.health < 200)
			this.state = 1;
		if(this.health <= 0)
		    this.state = -1;
		if(this.lane1Queued > 0)
		{
			// At zero the lane stops paying and retries every tick until a harvester slot is free
			// and the 30x25 area 5 pixels below the building is not blocked.
			if(this.lane1Timer <= 0)
			{
				int towerIndex = GameWorld.findFreeHarvesterSlot(this.side);
				if(towerIndex != -1)
				{
					// 检查地图是否有物体覆盖
					this.spawnRect.setBounds(left,bottom() + 5,30,25);
					
					if(!GameWorld.isBlocked(spawnRect))
					{
						GameWorld.getHarvester(side,towerIndex).
						setup(left, bottom() + 5, side);
						this.lane1Queued--;
						this.lane1Timer--;
				        this.pendingCost1 = 0;
				        this.lane1Timer = this.lane1Interval;
					}
				}
		    }
		    else if(GameWorld.getResource(this.side) >= 10)
		    {
		         this.lane1Timer--;
		         this.pendingCost1 += 10;
		         GameWorld.reduceResource(this.side, 10);
		    }
		}
		if(this.lane2Queued > 0)
		{
		    if(this.lane2Timer <= 0)
		    {
		         int towerIndex = GameWorld.findFreeBuildingSlot(this.side);
		         if(towerIndex != -1)
		         {
		              this.spawnRect.setBounds(left, bottom() + 5,30,25);
		              if(!GameWorld.isBlocked(spawnRect))
		              {
		                   GameWorld.getTeamOneBuilding(side, towerIndex).init(left,bottom() + 5, side, 64);
		                   this.lane2Queued--;
		                   this.lane2Timer--;
		                   this.pendingCost2 = 0;
		                   this.lane2Timer = this.lane2Interval;
		              }
		         }
		     }
		     else if(GameWorld.getResource(this.side) >= 10)
		     {
		         this.lane2Timer--;
		         this.pendingCost2 += 10;
		         GameWorld.reduceResource(this.side, 10);
		     }
		}
		if(this.lane3Queued > 0)
		{
		     if(this.lane3Timer <= 0)
		     {
		         int towerIndex = GameWorld.findFreeBuildingSlot(this.side);
		         if(towerIndex == -1)
		              return;
		         this.spawnRect.setBounds(left,bottom() + 5,30,25);
		         if(GameWorld.isBlocked(spawnRect))
		              return;
		         GameWorld.getTeamOneBuilding(side,towerIndex).init(left,bottom() + 5,side,65);
		         this.lane3Queued--;
		         this.lane3Timer--;
		         this.pendingCost3 = 0;
		         this.lane3Timer = this.lane3Interval;
		     }
		     else if(GameWorld.getResource(this.side) >= 10)
		     {
		         this.lane3Timer--;
		         this.pendingCost3 += 10;
		         GameWorld.reduceResource(this.side, 10);
		     }
		}
	}
	public void queueLane1()
	{
		// Payment starts on the next update() once the count is above zero.
		this.lane1Queued++;
	}
	/**
	 * Refunds this lane's payments and restarts its countdown.
	 */
	public void releaseLane1()
	{
		GameWorld.addResource(this.side, this.pendingCost1);
		this.pendingCost1 = 0;
		this.lane1Timer = this.lane1Interval;
		this.lane1Queued--;
	}
	public void queueLane2()
	{
		this.lane2Queued++;
	}
	public void releaseLane2()
	{
		GameWorld.addResource(this.side, this.pendingCost2);
		this.pendingCost2 = 0;
		this.lane2Timer = this.lane2Interval;
		this.lane2Queued--;
	}
	public void queueLane3()
	{
		this.lane3Queued++;
	}
	public void releaseLane3()
	{
		GameWorld.addResource(this.side, this.pendingCost3);
		this.pendingCost3 = 0;
		this.lane3Timer = this.lane3Interval;
		this.lane3Queued--;
	}
}
