/**
 * Process subclass whose methods do nothing unless overridden; exitValue always reports 0.
 */
public abstract class Player 
extends Process
{
	
	public int nextMove;

	public void getNextMove() throws Exception{
	}
	
	public void sendMove(int nextMove) throws Exception{
	}
	
	public void destroy(){
	}

	public int exitValue(){
		return 0;
	}
	
}
