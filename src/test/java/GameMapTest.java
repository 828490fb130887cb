/*
 * Checks the GameMap rules using its public grid and methods. Moves go through takeAction. The
 * line tests write chips straight into gameMap, ignoring gravity, then call refreshHighlight,
 * which returns the winner or EMPTY, and getHighlight, which is non-null only for cells of a
 * winning line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The rules: where a chip lands, which moves are refused and which lines win.
 */
public class GameMapTest {
	@Test public void aChipSettlesOnTheLowestEmptyCell() throws Exception	{
		GameMap map = new GameMap();
		map.takeAction(GameMap.FIRST_PLAYER, 4);
		map.takeAction(GameMap.SECOND_PLAYER, 4);
		// Row 8 is the bottom, so the first chip lands there and the second stacks one row above
		// it.
		assertEquals(GameMap.FIRST_PLAYER, map.gameMap[8][4]);
		assertEquals(GameMap.SECOND_PLAYER, map.gameMap[7][4]);
		assertEquals(GameMap.EMPTY, map.gameMap[6][4]);
	}
	
	@Test public void aFullOrBadColumnAndAnUnknownPlayerAreRefused() throws Exception	{
		GameMap map = new GameMap();
		for(int row=0; row<GParam.MAP_HEIGHT; row++)	{
			// Alternating the players fills every cell of column 0, so the next drop there must be
			// refused.
			map.takeAction((row % 2 == 0) ? GameMap.FIRST_PLAYER : GameMap.SECOND_PLAYER, 0);
		}
		refused(map, GameMap.SECOND_PLAYER, 0, "Column 0 is already full!");
		refused(map, GameMap.FIRST_PLAYER, 9, "Invalid column for dropping chip: 9");
		refused(map, GameMap.FIRST_PLAYER, -1, "Invalid column for dropping chip: -1");
		refused(map, (byte) 3, 1, "Player 3 does not exist!");
		// No refused move may touch the board, so column 1 stays empty even after the unknown
		// player's try.
		assertEquals(GameMap.EMPTY, map.gameMap[8][1]);
	}
	
	private static void refused(GameMap map, byte player, int column, String message)	{
		try	{
			map.takeAction(player, column);
			fail("accepted " + column);
		} catch(Exception e)	{
			assertTrue(e.getMessage(), e.getMessage().endsWith(message));
		}
	}
	
	@Test public void fourInARowWinInEachDirectionAndOnlyTheyAreHighlighted()	{
		/* Row and column steps: across, down, and both diagonals	*/
		int[][] directions = { {0, 1}, {1, 0}, {1, 1}, {1, -1} };
		for(int[] d : directions)	{
			GameMap map = new GameMap();
			for(int step=0; step<4; step++)	{
				// For {1, -1} the line is (3,4), (4,3), (5,2), (6,1), and the first player's chip
				// blocks it at (7,0).
				map.gameMap[3 + d[0]*step][4 + d[1]*step] = GameMap.SECOND_PLAYER;
			}
			map.gameMap[3 + d[0]*4][4 + d[1]*4] = GameMap.FIRST_PLAYER;
			assertEquals(GameMap.SECOND_PLAYER, map.refreshHighlight());
			for(int step=0; step<4; step++)	{
				assertNotNull(map.getHighlight(3 + d[0]*step, 4 + d[1]*step));
			}
			// Neither the blocking chip nor the empty cell just before the line may be lit.
			assertNull(map.getHighlight(3 + d[0]*4, 4 + d[1]*4));
			assertNull(map.getHighlight(3 - d[0], 4 - d[1]));
		}
	}
	
	/**
	 * Each run holds three chips and ends at the border, such as row 8 from column 8 down to 6, so
	 * there is no winner and no check may read outside the grid.
	 */
	@Test public void threeAtAnEdgeDoNotRunOffTheBoardIntoALine()	{
		GameMap map = new GameMap();
		for(int k=0; k<3; k++)	{
			map.gameMap[0][k] = GameMap.FIRST_PLAYER;
			map.gameMap[k][0] = GameMap.FIRST_PLAYER;
			map.gameMap[8][8 - k] = GameMap.FIRST_PLAYER;
			map.gameMap[8 - k][8] = GameMap.FIRST_PLAYER;
			map.gameMap[k][8 - k] = GameMap.FIRST_PLAYER;
		}
		assertEquals(GameMap.EMPTY, map.refreshHighlight());
	}
}
