import java.io.InputStream;
import java.io.OutputStream;

/**
 * A person playing by pressing a column on the board. The person sees the board, so what the
 * judge sends goes nowhere.
 */
@SuppressWarnings("AccessStaticViaInstance")
public class HumanPlayer extends Player {
	/* The board the person presses	*/
	private GameCanvas board;
	
	public HumanPlayer(GameCanvas board)	{
		this.board = board;
	}
	
	public InputStream getErrorStream() { return null;	}
	public InputStream getInputStream() { return null;	}
	public OutputStream getOutputStream() { return null;	}
	public int waitFor() throws InterruptedException { return 0; }
	
	/**
	 * Waits for a press made from now on. An interrupt ends the wait without a move.
	 */
	public void getNextMove() throws Exception	{
		board.lastClickedColumn = GameCanvas.NONE;
		try	{
			while(board.lastClickedColumn == GameCanvas.NONE)	{
				Thread.sleep(10);
			}
		} catch(InterruptedException e)	{
			return;
		}
		nextMove = board.lastClickedColumn;
	}
}
