/*
 * Drives one judge window, built once by main, through Swing button clicks and synthetic mouse
 * presses. Each test starts from reset, which stops any running game thread and waits for it. It
 * then makes both players human, clears the source boxes, turns the timeout back on and deletes
 * the outcome files. Games between the WinBot.java programs run on MainFrame.run. The tests join
 * that thread and then read the shared static state: the log text, the board model and the outcome
 * files the programs write. Each wait polls for at most 20 seconds.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The judge as main() builds it, driven through its control panel and its board, with the player
 * programs of WinBot.java.
 */
public class MainFrameTest {
	/**
	 * The player programs write their outcome files to this same temporary directory.
	 */
	static final File TMP = new File(System.getProperty("java.io.tmpdir"));
	
	@BeforeClass public static void open() throws Exception	{
		// Every test shares this one window through the static fields of MainFrame.
		MainFrame.main(new String[0]);
	}
	
	/* Reset, with both players human and the timeout on	*/
	@Before public void reset() throws Exception	{
		// The thread is read before the click, so the join below waits for the game that was
		// running when reset began.
		Thread game = MainFrame.run;
		click(MainFrame.buttons.stopButton);
		// Joining keeps a finished game from writing into the shared state during the next test.
		// There is no thread before the first game.
		if(game != null)	game.join();
		MainFrame.buttons.player1Path.setText(GParam.HUMAN_PLAYER_PATH);
		MainFrame.buttons.player2Path.setText(GParam.HUMAN_PLAYER_PATH);
		MainFrame.buttons.player1SourceCheckBox.setSelected(false);
		MainFrame.buttons.player2SourceCheckBox.setSelected(false);
		MainFrame.buttons.disableTimeout.setSelected(false);
		// Deleting these makes assertOutcomes wait for files written by this test's programs
		// rather than read old ones.
		new File(TMP, "first.outcome").delete();
		new File(TMP, "second.outcome").delete();
	}
	
	@Test public void twoProgramsPlayToTheEndAndTheGameIsShown() throws Exception	{
		play("WinBot", "WinBot");
		String log = MainFrame.statsPanel.logText;
		assertTrue(log, log.contains("Player 1 sent me: 0\nRecorded player's move!\n"));
		assertTrue(log, log.endsWith("Player 1 wins and both processes will be killed.\n"));
		// With "0101010", player 1 plays column 0 at steps 0, 2, 4 and 6, filling rows 8 to 5.
		// Player 2 plays column 1 at steps 1, 3 and 5, filling rows 8 to 6. The win at step 6
		// leaves row 4 empty and makes the move number 6 + 1 = 7.
		for(int row=5; row<9; row++)	{
			assertEquals(GameMap.FIRST_PLAYER, MainFrame.depiction.gameMap.gameMap[row][0]);
			assertNotNull(MainFrame.depiction.gameMap.getHighlight(row, 0));
		}
		for(int row=6; row<9; row++)	{
			assertEquals(GameMap.SECOND_PLAYER, MainFrame.depiction.gameMap.gameMap[row][1]);
			assertNull(MainFrame.depiction.gameMap.getHighlight(row, 1));
		}
		assertEquals(GameMap.EMPTY, MainFrame.depiction.gameMap.gameMap[4][0]);
		assertOutcomes("10", "11");
		
		/* The stats follow the game	*/
		await(() -> MainFrame.statsPanel.moveNumber.getText().equals("Move number: 7")
			&& MainFrame.statsPanel.log.getText().equals(MainFrame.statsPanel.logText)
			&& MainFrame.statsPanel.player1Time.getText().equals("Player 1 elapsed time: " + (MainFrame.timePlayer1/1000.0) + " sec")
			&& MainFrame.statsPanel.player2Time.getText().equals("Player 2 elapsed time: " + (MainFrame.timePlayer2/1000.0) + " sec"));
		
		/* Moves that a program sends ahead are kept for its next turns	*/
		reset();
		// EagerBot's four queued zeros fill column 0 from row 8 to row 5 while WinBot plays column
		// 1 three times. Player 1 still wins, on its fourth move.
		play("EagerBot", "WinBot");
		assertTrue(MainFrame.statsPanel.logText.endsWith("Player 1 wins and both processes will be killed.\n"));
	}
	
	@Test public void aFullBoardWithNoLineIsADraw() throws Exception	{
		play("DrawBot", "DrawBot");
		// Step 80 is the 81st move, so every cell of the 9 by 9 board is filled.
		assertEquals(80, MainFrame.lastSimulatedStep);
		assertFalse(MainFrame.statsPanel.logText.contains("wins"));
		assertOutcomes("12", "12");
	}
	
	@Test public void aBadColumnAnExitOrATimeOutLosesTheGame() throws Exception	{
		play("BadColumnBot", "WinBot");
		// BadColumnBot's first move is column 9. The outcome codes are swapped compared with the
		// WinBot game because player 1 loses here.
		assertTrue(MainFrame.statsPanel.logText.endsWith("Player 1 made a mistake and process will be killed.\n"
			+ "Invalid Move: Invalid column for dropping chip: 9\nPlayer 2 automatically wins.\n"));
		assertOutcomes("11", "10");
		
		reset();
		// QuitBot, as player 2, reads player 1's first move, then its empty sequence ends it
		// before it answers.
		play("WinBot", "QuitBot");
		assertTrue(MainFrame.statsPanel.logText.endsWith("Player 2: Broken pipe!\nPlayer 1 automatically wins.\n"));
		
		reset();
		// SlowBot sleeps 5.5 seconds before each move.
		play("SlowBot", "WinBot");
		assertTrue(MainFrame.statsPanel.logText.endsWith("Player 1 timed out on input!\nPlayer 2 automatically wins!\n"));
	}
	
	@Test public void withTheTimeoutDisabledTheSlowPlayerIsWaitedForAndNoSettingChanges() throws Exception	{
		click(MainFrame.buttons.disableTimeout);
		// Ticked directly, so the test can later check that the mid-game click leaves it ticked.
		MainFrame.buttons.player1SourceCheckBox.setSelected(true);
		start(bot("SlowBot"), bot("WinBot"));
		// The log text must match exactly as the judge writes it. From here on the game is waiting
		// on SlowBot's first move.
		await(() -> MainFrame.statsPanel.logText.contains("Wating for Player 1"));
		
		// A click during a game only shows a message, and the box must end up selected again.
		assertEquals("Game already started!", message(MainFrame.buttons.disableTimeout));
		await(() -> MainFrame.buttons.disableTimeout.isSelected());
		assertEquals("Simulation already started!\n\nClick Reset", message(MainFrame.buttons.player1SourceCheckBox));
		await(() -> MainFrame.buttons.player1SourceCheckBox.isSelected());
		assertEquals(bot("SlowBot"), MainFrame.buttons.player1Path.getText());
		
		// With the timeout off, SlowBot's delay does not end the game, and its move is recorded.
		await(() -> MainFrame.statsPanel.logText.contains("Player 1 sent me: 0\n"));
		assertFalse(MainFrame.statsPanel.logText.contains("timed out"));
	}
	
	@Test public void resetStopsTheGameAndStartPlaysANewOne() throws Exception	{
		// Player 2 is human and nobody presses, so the game stalls after WinBot's first move.
		start(bot("WinBot"), GParam.HUMAN_PLAYER_PATH);
		await(() -> MainFrame.statsPanel.logText.contains("Wating for Player 2"));
		Player program = MainFrame.player1process;
		reset();
		// Reset clears the board model and the step and stops the program of player 1.
		assertNull(MainFrame.depiction.gameMap);
		assertEquals(-1, MainFrame.lastSimulatedStep);
		await(() -> !program.isAlive());
		
		play("WinBot", "WinBot");
		assertEquals(GameMap.FIRST_PLAYER, MainFrame.depiction.gameMap.refreshHighlight());
	}
	
	@Test public void saveLogWritesTheLastGamesLog() throws Exception	{
		// Before any game, saving only shows a message.
		assertEquals("No game was recently played!", message(MainFrame.buttons.saveButton));
		
		play("WinBot", "WinBot");
		File saved = File.createTempFile("game", ".log");
		// Sent later, not waited on, because the save chooser blocks until the test picks the
		// file.
		SwingUtilities.invokeLater(MainFrame.buttons.saveButton::doClick);
		choose(saved);
		await(() -> saved.length() > 0);
		// The saved file must hold the log text exactly.
		assertEquals(MainFrame.statsPanel.logText, new String(Files.readAllBytes(saved.toPath())));
		saved.delete();
	}
	
	@Test public void tickingAPlayerChoosesItsProgramAndCancelMakesItHuman() throws Exception	{
		AbstractButton player2 = MainFrame.buttons.player2SourceCheckBox;
		File program = new File(bot("WinBot"));
		// Ticking the box opens the chooser, so the click is sent without waiting.
		SwingUtilities.invokeLater(player2::doClick);
		choose(program);
		await(() -> MainFrame.buttons.player2Path.getText().equals(program.getPath()));
		
		click(player2);
		assertEquals(GParam.HUMAN_PLAYER_PATH, MainFrame.buttons.player2Path.getText());
		
		SwingUtilities.invokeLater(player2::doClick);
		// Cancelling the chooser leaves the box unticked and the player human.
		choose(null);
		await(() -> !player2.isSelected());
		assertEquals(GParam.HUMAN_PLAYER_PATH, MainFrame.buttons.player2Path.getText());
	}
	
	@Test public void peoplePlayByPressingColumnsOnTheBoard() throws Exception	{
		start(GParam.HUMAN_PLAYER_PATH, GParam.HUMAN_PLAYER_PATH);
		int[] columns = { 3, 4, 3, 4, 3, 4, 3 };
		for(int move=0; move<columns.length; move++)	{
			// Move m lands in row 8 - m/2. Column 3 fills rows 8 to 5 on moves 0, 2, 4 and 6,
			// column 4 fills rows 8 to 6, and move 6 wins for player 1.
			press(columns[move], 8 - move/2);
		}
		MainFrame.run.join();
		assertEquals(GameMap.SECOND_PLAYER, MainFrame.depiction.gameMap.gameMap[6][4]);
		assertEquals(GameMap.FIRST_PLAYER, MainFrame.depiction.gameMap.gameMap[5][3]);
		assertNotNull(MainFrame.depiction.gameMap.getHighlight(5, 3));
		assertTrue(MainFrame.statsPanel.logText.endsWith("Player 1 wins and both processes will be killed.\n"));
	}
	
	@Test public void aPersonWhoDoesNotPressInTimeLoses() throws Exception	{
		// Nobody presses for player 1, so the judge times the person out.
		start(GParam.HUMAN_PLAYER_PATH, bot("WinBot"));
		MainFrame.run.join();
		assertTrue(MainFrame.statsPanel.logText.endsWith("Player 1 timed out on input!\nPlayer 2 automatically wins!\n"));
	}
	
	/* Presses the column, again while no chip lands in the given row of it	*/
	private static void press(int column, int row) throws Exception	{
		// viewerMap stays null until the game starts.
		await(() -> MainFrame.viewerMap != null);
		// A press can come before HumanPlayer.getNextMove sets lastClickedColumn back to NONE and
		// be wiped, so the column is pressed again until the chip shows, up to 50 times.
		for(int tries=0; MainFrame.viewerMap.gameMap[row][column] == GameMap.EMPTY; tries++)	{
			assertTrue(tries < 50);
			// For example, column 3 is pressed at x = 3 * SPRITE_WIDTH + 10.
			MainFrame.depiction.dispatchEvent(new MouseEvent(MainFrame.depiction, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, column*GParam.SPRITE_WIDTH + 10, 10, 1, false));
			Thread.sleep(200);
		}
	}
	
	private static String bot(String name)	{
		// All the player programs are compiled from WinBot.java into the test output directory.
		return "target/test-classes/" + name + ".class";
	}
	
	private static void start(String player1, String player2) throws Exception	{
		MainFrame.buttons.player1Path.setText(player1);
		MainFrame.buttons.player2Path.setText(player2);
		// play joins MainFrame.run right after this, so the start action must have set that thread
		// by the time the click returns.
		click(MainFrame.buttons.startButton);
	}
	
	/* Plays a whole game between two programs	*/
	private static void play(String player1, String player2) throws Exception	{
		start(bot(player1), bot(player2));
		MainFrame.run.join();
	}
	
	private static void assertOutcomes(String first, String second) throws Exception	{
		File firstOutcome = new File(TMP, "first.outcome"), secondOutcome = new File(TMP, "second.outcome");
		// The programs write their outcome after the judge tells them, which may be after the game
		// thread ends, so the check waits for both files.
		await(() -> firstOutcome.length() > 0 && secondOutcome.length() > 0);
		assertEquals(first, Files.readAllLines(firstOutcome.toPath()).get(0));
		assertEquals(second, Files.readAllLines(secondOutcome.toPath()).get(0));
	}
	
	private static void click(AbstractButton button) throws Exception	{
		// Returns only after the button's action has run on the event thread, so this is used only
		// for buttons that open no modal dialog.
		SwingUtilities.invokeAndWait(button::doClick);
	}
	
	/* Clicks the button and closes the message it shows	*/
	private static Object message(AbstractButton button) throws Exception	{
		// Sent later because the message dialog is modal and would block a waiting click.
		SwingUtilities.invokeLater(button::doClick);
		JOptionPane[] pane = new JOptionPane[1];
		await(() -> {
			for(Window w : Window.getWindows())	{
				// A message dialog shows with a JOptionPane as the first component of its content
				// pane.
				if(w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)	{
					pane[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				}
			}
			return pane[0] != null;
		});
		// Setting a value closes the option pane's dialog.
		SwingUtilities.invokeAndWait(() -> pane[0].setValue(JOptionPane.OK_OPTION));
		return pane[0].getMessage();
	}
	
	/* Picks the file in the chooser that is showing, or cancels it for null	*/
	private static void choose(File file) throws Exception	{
		// The chooser opens on the event thread after the click, so this waits until it shows.
		await(() -> MainFrame.buttons.fileChooser.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			if(file == null)	MainFrame.buttons.fileChooser.cancelSelection();
			else	{
				MainFrame.buttons.fileChooser.setSelectedFile(file);
				MainFrame.buttons.fileChooser.approveSelection();
			}
		});
	}
	
	private static void await(BooleanSupplier condition) throws Exception	{
		// After 20 seconds the wait fails with "waited too long".
		long end = System.currentTimeMillis() + 20000;
		while(!condition.getAsBoolean())	{
			assertTrue("waited too long", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
