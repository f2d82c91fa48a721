/*
 * Four build slots, each an idle-or-counting timer. A successful tryStartSlotN loads that slot's
 * cooldown, and each update() then takes 10 resources and counts down. At zero the slot sets its
 * done flag and falls back to idle at -1. That flag stays set until code outside this class clears
 * it; while it is set, or while the matching building is alive, the slot refuses to start. Slots
 * are paid in the order 1, 2, 3, 4 each tick, so when resources are short the earlier slots
 * advance first.
 */
package calsabex;

public class Turret extends Building{
	  /**
	   * -1 means idle; from a start value N the timer takes N paid ticks to reach 0 and one more
	   * tick to finish.
	   */
	  public int slot1Timer;
	  public int slot2Timer;
	  public int slot4Timer;
	  public int slot3Timer;
	  public int cooldownSlot1;
	  public int cooldownSlot2;
	  public int cooldownSlot4;
	  public int cooldownSlot3;
	  public int doneSlot1;
	  public int doneSlot2;
	  public int doneSlot4;
	  public int doneSlot3;
	  /**
	   * What each slot has paid toward its build. Its completion zeroes its own sum, and its
	   * cancel refunds it.
	   */
	  private int pendingCost1;
	  private int pendingCost2;
	  private int pendingCost3;
	  private int pendingCost4;

	  public void setup(int x,int y,int side){
		slot1Timer      = -1;
		slot2Timer      = -1;
		slot4Timer      = -1;
		slot3Timer       = -1;
		// Totals per build: slot 1 costs 800, slots 2 and 4 cost 500 each and slot 3 costs 1000.
		cooldownSlot1   = 80;
		cooldownSlot2   = 50;
		cooldownSlot4   = 50;
		cooldownSlot3   = 100;
		doneSlot1       = 0;
		doneSlot2       = 0;
		doneSlot4       = 0;
		doneSlot3       = 0;
		pendingCost1    = 0;
		pendingCost2    = 0;
		pendingCost3    = 0;
		pendingCost4    = 0;
		this.state      = 0;
		this.kind       = 2;
		this.maxHealth  = 1200;
		this.health     = this.maxHealth;
		this.side       = side;
		if(side == 0)
			this.frames = new int[] {0,5};
		else if(side == 1)
			this.frames = new int[] {6,11};
		super.setBounds(x, y, 38, 26);
		this.bounds.setBounds(x + 7, y + 8, 29, 17);
	}
	 public void update(){
		   if(!isAlive())
			   return;
		   if(this.health < 200)
			   this.state = 1;
		   if(this.health <= 0)
			   this.state = -1;
		   if(this.slot1Timer != -1){
		       if(this.slot1Timer == 0){
		           this.doneSlot1 = 1;
		           // Finishing charges nothing, and this decrement moves the timer from 0 to -1,
		           // which is idle.
		           this.slot1Timer--;
		           this.pendingCost1 = 0;
		       }
		       else if(GameWorld.getResource(this.side) >= 10){
		           this.pendingCost1 += 10;
		           GameWorld.reduceResource(this.side, 10);
		           this.slot1Timer--;
		       }
		   }
		   if(this.slot2Timer != -1){
		       if(this.slot2Timer == 0){
		           this.doneSlot2 = 1;
		           this.slot2Timer--;
		           this.pendingCost2 = 0;
		       }
		       else if(GameWorld.getResource(this.side) >= 10){
		           this.pendingCost2 += 10;
		           GameWorld.reduceResource(this.side, 10);
		           this.slot2Timer--;
		       }
		   }
		   if(this.slot3Timer != -1){
		       if(this.slot3Timer == 0){
		           this.doneSlot3 = 1; //可执行
		           this.slot3Timer--;
		           this.pendingCost3 = 0;
		       }
		       else if(GameWorld.getResource(this.side) >= 10){
		           this.pendingCost3 += 10;
		           GameWorld.reduceResource(this.side, 10);
		           this.slot3Timer--;
		       }
		   }
		   if(this.slot4Timer != -1){
		       if(this.slot4Timer == 0){
		           this.doneSlot4 = 1;
		           this.slot4Timer--;
		           this.pendingCost4 = 0;
		       }
		       else if(GameWorld.getResource(this.side) >= 10){
		           this.pendingCost4 += 10;
		           GameWorld.reduceResource(this.side, 10);
		           this.slot4Timer--;
		       }
		   }
	 } 
	 /**
	  * Refused while slot 3's result is still unclaimed (doneSlot3 == 1) or the side's tech center is
	  * still alive.
	  */
	 public boolean tryStartSlot3(){
		     // A building that was never set up still has state -1 from Building, so for it the
		     // check passes.
		     if((this.doneSlot3 == 1) || GameWorld.getTechCenter(this.side).state != -1)  
		         return false;
		     // Loading the timer is the whole start; payment begins on the next update().
		     this.slot3Timer = this.cooldownSlot3; 
		     return true;
	 } 
	 /**
	  * Same rule for the vehicle factory. Slots 2 and 4 check the barracks and the refinery.
	  */
	 public boolean tryStartSlot1(){
	         if((this.doneSlot1 == 1) || GameWorld.getVehicleFactory(this.side).state != -1)
	             return false;
	         this.slot1Timer = this.cooldownSlot1; 
	         return true;
	 } 
	 public boolean tryStartSlot2(){
	         if((this.doneSlot2 == 1) ||  GameWorld.getBarracks(this.side).state != -1)
	              return false;
	         this.slot2Timer = this.cooldownSlot2; 
	         return true;
	 } 
	 public boolean tryStartSlot4(){
	         if((this.doneSlot4  == 1) || GameWorld.getRefinery(this.side).state != -1)
	              return false;
	         this.slot4Timer = this.cooldownSlot4;
	         return true;
	 } 
	 /**
	  * Acts only while the slot is counting. It refunds the slot's payments and clears the done
	  * flag.
	  */
	 public void cancelSlot4(){
	         if(this.slot4Timer > -1){
	             GameWorld.addResource(this.side, this.pendingCost4);
	             this.pendingCost4 = 0;
	             this.slot4Timer = -1;
	             this.doneSlot4 = 0;
	         }
	 } 
	 public void cancelSlot3(){
	         // A finished slot is already idle at -1, so cancelling after completion does nothing
	         // and its done flag stays set.
	         if(this.slot3Timer > -1)
	         {
	             GameWorld.addResource(this.side, this.pendingCost3);
	             this.pendingCost3 = 0;
	             this.slot3Timer = -1;
	             this.doneSlot3 = 0;
	         }
	 } 
	 public void cancelSlot1(){
		 if(this.slot1Timer > -1){
	             GameWorld.addResource(this.side, this.pendingCost1);
	             this.pendingCost1 = 0;
	             this.slot1Timer = -1;
	             this.doneSlot1 = 0;
	     }
	 } 
	 public void cancelSlot2(){
	         if(this.slot2Timer > -1){
	             GameWorld.addResource(this.side, this.pendingCost2);
	             this.pendingCost2 = 0;
	             this.slot2Timer = -1;
	             this.doneSlot2 = 0;
	         }
	 } 
}
