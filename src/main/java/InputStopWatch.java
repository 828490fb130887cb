/*
 * Asks the player for its next move on a separate thread and polls about every 10 ms, adding each
 * tick's elapsed milliseconds to that player's total in MainFrame. Polling ends when the move
 * thread finishes or, unless timeouts are disabled, once the remaining budget drops below zero,
 * which sets timedOut and interrupts the move thread.
 */
import java.util.Calendar;

public class InputStopWatch  extends Thread{

	long initialSetTime, stepSetTime;
	private long timeout;
	boolean timedOut;
	boolean failedInput;
	Player player;
	byte playerID;

	InputStopWatch(long timeout,Player player, byte playerID){
		this.timeout=timeout;	
		this.player=player;
		this.playerID=playerID;
		failedInput=false;
	}
	public void run(){
		timedOut=false;
		initialSetTime = Calendar.getInstance().getTimeInMillis();//time in milliseconds
		Thread t = new Thread(new Runnable(){
			public void run(){	
				try{
					player.getNextMove();
				}catch(Exception e){
					failedInput=true;
					e.printStackTrace();
				}
			}
		});		
		t.start();
		do{	
			stepSetTime = Calendar.getInstance().getTimeInMillis();//time in milliseconds
			try{
				Thread.sleep(10);
			}catch (InterruptedException e){
				System.err.println("Aborting timer...");
			}
			long timeChange = Calendar.getInstance().getTimeInMillis()-stepSetTime;
			// Any ID other than FIRST_PLAYER is charged to player 2.
			if(playerID == GameMap.FIRST_PLAYER)
				MainFrame.timePlayer1 += timeChange;
			else
				MainFrame.timePlayer2 += timeChange;
			timeout-=timeChange;
			// The budget keeps shrinking even while timeouts are disabled, so re-enabling them
			// after it has run out times out on the next tick.
			if(timeout<0 && !MainFrame.buttons.disableTimeout.isSelected()){
				timedOut=true;
				t.interrupt();
			}
		}while(t.isAlive() && !timedOut);
	}
}
