import java.awt.Color;
import java.util.Vector;

/**
 * Cells are gameMap[row][column]. Row 0 is the top, and chips settle from row 8 upward.
 */
public class GameMap
{
	byte[][] gameMap;
	byte[][] highlight;
	boolean isInitial = true;
	/* All recorded states of the map */
	Vector<byte[][]> allStates;
	
	/* Available statuses of a grid cell */
	public static final byte EMPTY = 0, FIRST_PLAYER = 1, SECOND_PLAYER = 2;
		
	/**
	 * Drops the player's chip into the given column and signals
	 * an invalid move with an exception
	 */
	public void takeAction(byte player, int column) throws Exception	{
		/* Find cell at lowest level of a column	*/
		int row = GParam.MAP_HEIGHT;
		
		if(column < 0 || column >= GParam.MAP_WIDTH)	{
			throw new Exception("Invalid Move: Invalid column for dropping chip: " + column);			
		}
		// Scans upward from the bottom row to the first empty cell. For example, with rows 8 and 7
		// filled, the chip lands in row 6. row == -1 means the column is full.
		for(--row; row>=0; --row)	{
			if(gameMap[row][column] == EMPTY)	{
				break;					
			}
		}
		if(row == -1)	{
			throw new Exception("Invalid Move: Column " + column + " is already full!");			
		}
		if(player != FIRST_PLAYER && player != SECOND_PLAYER)	{
			throw new Exception("Invalid Move: Player " + player + " does not exist!");
		}
		else	gameMap[row][column] = player;
	}
	
	/* Row and column steps for the four line directions */
	private static int[] rowStep = {0, -1, -1, -1}, columnStep = {-1, -1, 0, 1};
	/**
	 * Erases highlight information and highlights the first line of four equal chips found.
	 * 
	 * @return the winning player, EMPTY if nobody has won
	 */
	public int refreshHighlight()	{
		/* Delete highlight information for all elements of grid	*/
		for(int i=0; i<GParam.MAP_HEIGHT; i++)	{
			for(int j=0; j<GParam.MAP_WIDTH; j++)	{
				highlight[i][j] = EMPTY;
			}
		}
		
		/* For each grid element, check if any path leading from that element is valid	*/
		for(int i=0; i<GParam.MAP_HEIGHT; i++)	{
			for(int j=0; j<GParam.MAP_WIDTH; j++)	{
				// Empty cells start no line. Step 0 counts the cell itself, so 4 matches means
				// four equal chips.
				for(int dir=0; dir<4 && gameMap[i][j] != EMPTY; dir++)	{
					int samePlayerPathLength = 0;
					for(int step=0; step<4; step++)	{
						// Steps that fall off the board are not counted, so a line must lie fully
						// inside it.
						if(i+rowStep[dir]*step >= 0 && i+rowStep[dir]*step < GParam.MAP_HEIGHT
							&& j+columnStep[dir]*step >= 0 && j+columnStep[dir]*step < GParam.MAP_WIDTH)	{
							if(this.gameMap[i][j] == this.gameMap[i + rowStep[dir]*step][j + columnStep[dir]*step])	{
								samePlayerPathLength++;
							}
						}
					}
					/* If a path is properly formed, then mark every element of the path */
					if(samePlayerPathLength == 4)	{
						/* Record player color on this path	*/
						for(int step=0; step<4; step++)	{
							highlight[i + rowStep[dir]*step][j + columnStep[dir]*step] = this.gameMap[i][j];
						}
						// Returns at the first line found, so only that one line is highlighted
						// even if there are more.
						return gameMap[i][j]; /* This is the winner */
					}
				}
			}
		}
		/* Return EMPTY if nobody has won */
		return EMPTY;
	}

	public Color getHighlight(int i, int j)	{
		Color returnValue = null;
		switch(highlight[i][j])	{
			// Red for the first player and green for the second, both at 25% opacity.
			case FIRST_PLAYER: { returnValue = new Color(1.0f, 0, 0, 0.25f); break; }
			case SECOND_PLAYER: 	{ returnValue = new Color(0, 1.0f, 0, 0.25f); break; }
		}
		return returnValue;
	}
	
	/**
	 * Contruct the first state of the map of the game
	 * 
	 * All rows are empty at first
	 */
	public GameMap()	{
		/* Create empty map and highlight (for color coding paths) */
		gameMap = new byte[GParam.MAP_HEIGHT][GParam.MAP_WIDTH];
		highlight = new byte[GParam.MAP_HEIGHT][GParam.MAP_WIDTH];
		
		/* For every map cell	*/
		for(int i=0; i<GParam.MAP_HEIGHT; i++)	{
			for(int j=0; j<GParam.MAP_WIDTH; j++)	{
				gameMap[i][j] = EMPTY;
				highlight[i][j] = EMPTY;
			}
		}
		
		/* Create empty state list */
		allStates = new Vector<byte[][]>();
		
		/* Add the empty state	*/
		allStates.add(gameMap);
	}
}
