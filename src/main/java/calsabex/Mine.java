/*
 * Building that turns stored income into resources: setPendingIncome stores an amount, and the
 * next update() while the mine is alive credits ten times that amount to the owner and clears it,
 * so setPendingIncome(5) adds 50.
 */
package calsabex;

public class Mine extends Building
{
	private int pendingIncome;

	public void setup(int x,int y,int side)
	{
		this.pendingIncome = 0;
		this.state = 0;
		this.maxHealth = 600;
		this.health = maxHealth;
		this.side = side;
		this.kind = 2;
	    if(side == 0)
	    	this.frames = new int[]{3,5};
		else if(side == 1)
			this.frames = new int[]{9,11};
		super.setBounds(x, y, 38, 26);
		this.bounds.setBounds(x + 10, y + 11, 20, 15);
	}
	public void setPendingIncome(int value)
	{
		this.pendingIncome = value;
	}
	public void update()
	{
		if(!isAlive())
			return;
		if(this.health < 200)
			this.state = 1;
		if(this.health <= 0)
			this.state = -1;
		if(this.pendingIncome != 0)
		{
			GameWorld.addResource(this.side, this.pendingIncome * 10);
		    this.pendingIncome = 0;
		}
	}
}
