/*
 * Building with two paid countdowns, A of 100 ticks and B of 80, which each charge 10 resources
 * per tick and end by setting doneA or doneB. armA and armB start a countdown only when it is idle
 * and not yet done, and collectA and collectB refund and stop a running one.
 */
package calsabex;

public class Wall extends Building 
{
	public int timerA;
	public int intervalA;
	public int timerB;
	public int intervalB;
	private int pendingCostA;
	private int pendingCostB;
	public boolean doneA;
	public boolean doneB;
	public void setup(int x,int y,int side)
	{
		  this.timerA = -1;
          this.intervalA = 100;
          this.timerB = -1;
          this.intervalB = 80;
          this.pendingCostA = 0;
          this.pendingCostB = 0;
          this.doneA = false;
          this.doneB = false;
          this.state = 0;
          this.kind = 2;
          this.maxHealth = 1000;
		  this.health = this.maxHealth;
		  this.side = side;
	      if(side == 0)
	    	  this.frames = new int[]{2,5};
		  else if(side == 1)
			  this.frames = new int[]{8,11};
		  super.setBounds(x, y, 38, 26);
		  this.bounds.setBounds(x + 9, y + 12, 20, 12);
	}
	public void update()
	{
		if(!isAlive())
			return;
		if(this.health < 200)
			this.state = 1;
		if(this.health <= 0)
			this.state = -1;
		// From intervalA the countdown needs 100 paid ticks, 1000 resources, and then one more
		// tick to set doneA; B needs 80 ticks and 800.
		if(this.timerA != -1  && (this.doneA == false))
		{
			if(this.timerA == 0)
		    {
		          this.pendingCostA = 0;
		          this.doneA = true;
		          this.timerA--;
		    }
			else if(GameWorld.getResource(this.side) >= 10)
			{
				this.pendingCostA += 10;
		        GameWorld.reduceResource(this.side, 10);
		        this.timerA--;
		    }
		}
	    if(this.timerB != -1 && this.doneB == false)
	    {
	    	if(this.timerB == 0)
		    {
		          this.pendingCostB = 0;
		          this.doneB = true;
		          this.timerB--;
		    }
			else if(GameWorld.getResource(this.side) >= 10)
			{
		          this.pendingCostB += 10;
		          GameWorld.reduceResource(this.side, 10);
		          this.timerB--;
		    }
	    }
	}
	public void armA()
	{
	      // Nothing in this class clears doneA, so once A has finished armA has no effect.
	      if(this.doneA == false && this.timerA == -1)
	            this.timerA = this.intervalA;
	}
	public void armB()
	{
	      if(this.doneB == false && this.timerB == -1)
	            this.timerB = this.intervalB;
	}
	/**
	 * Cancels A while its timer is above -1: refunds A's payments and stops the timer.
	 */
	public void collectA()
	{
		 // After A finishes its timer is already -1, so collecting then refunds nothing and doneA
		 // stays true.
		 if(this.timerA > -1)
		 {
		      GameWorld.addResource(this.side, this.pendingCostA);
		      this.pendingCostA = 0;
		      this.timerA = -1;
		 }
	}
	public void collectB()
	{
         if(this.timerB > -1)
         {
              GameWorld.addResource(this.side, this.pendingCostB);
              this.pendingCostB = 0;
              this.timerB = -1;
         }
    }
}
