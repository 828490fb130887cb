import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

@SuppressWarnings("AccessStaticViaInstance")
class ButtonBar extends JPanel implements ActionListener, Runnable {
	private static final long serialVersionUID = 1L;

	JPanel panelBRow0;
	
	/* Buttons	*/
	JButton startButton, stopButton, saveButton;
	
	/* Debug setting and row filler */
	JCheckBox disableTimeout;
	JLabel placeHolderBRow0;
	
	/* Player settings:
	 * 		if not Human Player, then it is AI, and it saves the name of the program to be run */
	JCheckBox player1SourceCheckBox, player2SourceCheckBox;
	JTextField player1Path, player2Path;
	JFileChooser fileChooser;
	
	MainFrame owner;
	
	/* winner variable */
	public static int WINNER;
	
	/**
	 * Runs on the MainFrame.run thread. It plays one whole game and then tells both players the
	 * result.
	 */
	@Override /* Plays entire game */
	public void run() {
		// Create a new game map, and display it on the GUI
		MainFrame.viewerMap = new GameMap();
		MainFrame.depiction.setGameMap(MainFrame.viewerMap);
		
		// Reset relevant parameters
		MainFrame.lastSimulatedStep = -1;
		MainFrame.timePlayer1 = MainFrame.timePlayer2 = 0;
		MainFrame.statsPanel.logText = "";
		WINNER = GameMap.EMPTY;
		
		// Keep stepping through moves as long as the game has not ended and the board is not full
		do
		{
			// takeAStep increments lastSimulatedStep before playing, so after the 81st move it is
			// 80 and 80+1 >= 9*9 ends the game as a draw.
			WINNER = takeAStep();
		}
		while(!(WINNER != GameMap.EMPTY || (MainFrame.lastSimulatedStep+1) >= GParam.MAP_WIDTH*GParam.MAP_HEIGHT));
		
		/* Notify players about outcome: 10 = win, 11 = loss, 12 = draw	*/
		int output1, output2;
		// The default of 12 covers WINNER == GameMap.EMPTY, a full board with no line.
		output1 = output2 = 12;
		switch(WINNER)	{
			case GameMap.FIRST_PLAYER:	{
							output1 = 10;
							output2 = 11;
							break;
			}
			case GameMap.SECOND_PLAYER:	{
							output1 = 11;
							output2 = 10;
							break;
			}
		}
		// Each notice has its own try, so a dead Player 1 does not stop Player 2 from being told.
		try	{
			MainFrame.player1process.sendMove(output1);
		} catch(Exception e) { MainFrame.statsPanel.logText += "Failed to notify Player 1 of outcome!\n"; }
		try	{
			MainFrame.player2process.sendMove(output2);
		} catch(Exception e) { MainFrame.statsPanel.logText += "Failed to notify Player 2 of outcome!\n"; }
	}
	
	/**
	 *  Receive calling component and set default values
	 */
	public ButtonBar(MainFrame owner) {
		this.owner = owner;
		
		this.setLayout(new GridBagLayout());
		this.setBorder(new TitledBorder("Control panel:"));
		
		/* --- Row 0: Whether player 1 is human ----	*/
		
		this.player1SourceCheckBox = new JCheckBox("Player 1 is AI", false);
		player1SourceCheckBox.addActionListener(this);
		GridBagConstraints c = new GridBagConstraints(0, 0, 30, 20, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0);
		this.add(player1SourceCheckBox, c);
		
		{
			this.player1Path = new JTextField(GParam.HUMAN_PLAYER_PATH);
			player1Path.setEditable(false);
			c = new GridBagConstraints(30, 0, 30, 20, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2), 0, 0);
			this.add(player1Path, c);
		}	

		/* --- Row 1: Whether player 2 is human ----	*/

		this.player2SourceCheckBox = new JCheckBox("Player 2 is AI", false);
		player2SourceCheckBox.addActionListener(this);
		c = new GridBagConstraints(0, 20, 30, 20, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0);
		this.add(player2SourceCheckBox, c);
		
		{
			this.player2Path = new JTextField(GParam.HUMAN_PLAYER_PATH);
			player2Path.setEditable(false);
			c = new GridBagConstraints(30, 20, 30, 20, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2), 0, 0);
			this.add(player2Path, c);
		}	
		
		/* --- Row 2: Start and stop buttons ----	*/

		panelBRow0 = new JPanel();
		{
			panelBRow0.setLayout( new GridBagLayout() );

			/* Button properties	*/
			{
				this.startButton = new JButton("Start");
				startButton.addActionListener(this);
				c = new GridBagConstraints(0, 0, 30, 20, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0);
				panelBRow0.add(startButton, c);
			}
			{
				this.stopButton = new JButton("Reset");
				stopButton.addActionListener(this);
				c = new GridBagConstraints(30, 0, 30, 20, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0);
				panelBRow0.add(stopButton, c);
			}
			{
				this.saveButton = new JButton("Save Log");
				saveButton.addActionListener(this);
				c = new GridBagConstraints(60, 0, 30, 20, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0);
				panelBRow0.add(saveButton, c);
			}
			{
				disableTimeout = new JCheckBox("Disable timeout (DEBUG mode)", false);
				disableTimeout.addActionListener(this);
				c = new GridBagConstraints(90, 0, 30, 20, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0);
				panelBRow0.add(disableTimeout, c);
			}
			{	
				placeHolderBRow0 = new JLabel("");
				c = new GridBagConstraints(120, 0, 30, 20, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2), 0, 0);
				panelBRow0.add(placeHolderBRow0, c);
			}
		}
		// The grid width of FRAME_WIDTH (513) is wide enough to span every column used by the rows
		// above.
		c = new GridBagConstraints(0, 40, GParam.FRAME_WIDTH, 20, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0);
		this.add(panelBRow0, c);
		
		/* Create a file browser for setting paths	*/
		fileChooser = new JFileChooser();
	}

	/*
	 * Force a reset of the application
	 * @param errorMessage Error to be reported to the user, "" if none
	 */
	private void resetAll(String errorMessage) {
		/* Don't show message if errorMessage is empty */
		if(errorMessage != "")	JOptionPane.showMessageDialog(null, errorMessage);
		
		// The game thread is interrupted and dropped before the processes are destroyed, and
		// lastSimulatedStep goes back to -1. That unlocks the checkboxes and Start again, and
		// disables Save Log.
		if(MainFrame.run != null)	{
			MainFrame.run.interrupt();
			MainFrame.run = null;			
		}

		/* Stop processes	*/
		if(MainFrame.player1process != null)	MainFrame.player1process.destroy();
		if(MainFrame.player2process != null)	MainFrame.player2process.destroy();
		
		MainFrame.viewerMap = null;
		MainFrame.lastSimulatedStep = -1;
		MainFrame.depiction.setGameMap(null);
	}

	/**
	 * This step sends and read outputs from processes,
	 * and then updates the game map.
	 * 
	 * @return	the winning player, GameMap.EMPTY if the game goes on
	 */
	private int takeAStep() {
		// Step 0 is Player 1's move, so even steps belong to Player 1 and odd steps to Player 2.
		MainFrame.lastSimulatedStep++;

		/* Swap roles of players if this is a ***RETURN STEP***	*/
		String cName, oName;
		Player cProcess, oProcess;
		byte cCode, oCode;
		if(MainFrame.lastSimulatedStep % 2 == 0)	{
			cName = "Player 1"; 
			oName = "Player 2";
			cProcess = MainFrame.player1process; 
			oProcess = MainFrame.player2process;
			cCode = GameMap.FIRST_PLAYER;
			oCode = GameMap.SECOND_PLAYER;
		} else {
			cName = "Player 2";
			oName = "Player 1";
			cProcess = MainFrame.player2process; 
			oProcess = MainFrame.player1process;
			cCode = GameMap.SECOND_PLAYER;
			oCode = GameMap.FIRST_PLAYER;
		}
		
		int cMove;        /* Declare variables for move reading	*/ 
		/* -------------------- 	READ CURRENT MOVE ------------------------- 	*/
        try 	{
        	MainFrame.statsPanel.logText += "Wating for " + cName + " to send move... \n";
        	
            /* Wait for input for at most the timeout */
        	InputStopWatch inputCountdown = new InputStopWatch(GParam.TIMEOUT_IN_MILIS, cProcess, cCode);
            
        	/* Wait for input	*/
        	long beforeProcessing = Calendar.getInstance().getTimeInMillis();
			// start() followed by join() blocks the game thread until the watcher ends; the
			// elapsed time logged below is measured around both.
			inputCountdown.start();
			inputCountdown.join();
			long afterProcessing = Calendar.getInstance().getTimeInMillis();
        	
            /* Check if thread failed to read input	*/
            if(inputCountdown.failedInput)
            	throw new Exception();
            
            /* ** INPUT TIME OUT (forfeit) ** */
            if(inputCountdown.timedOut)	{
            	MainFrame.statsPanel.logText += cName + " timed out on input!\n";
            	MainFrame.statsPanel.logText += oName + " automatically wins!\n";
            	return oCode;
        	}
        	/* Time taken	*/
        	MainFrame.statsPanel.logText += (cName + " thought for " + ((afterProcessing - beforeProcessing)/1000.0) + " sec\n");
        	// The move is taken from the player's nextMove field once the watcher has finished.
        	cMove = cProcess.nextMove;
        	MainFrame.statsPanel.logText += (cName + " sent me: " + cMove + "\n");
        } catch(Exception e)	{
        	MainFrame.statsPanel.logText += (cName + ": Broken pipe!\n");
        	MainFrame.statsPanel.logText += (oName + " automatically wins.\n");
        	return oCode;
        }

        try	{
        	// takeAction throws on a bad column, a full column or an unknown player, and the board
        	// is left unchanged. The player who made the move forfeits.
        	MainFrame.viewerMap.takeAction(cCode, cMove);
        	MainFrame.statsPanel.logText += ("Recorded player's move!\n");
        } catch(Exception e)	{
        	MainFrame.statsPanel.logText += (cName + " made a mistake and process will be killed.\n");
        	MainFrame.statsPanel.logText += (e.getMessage() + "\n");
        	MainFrame.statsPanel.logText += (oName + " automatically wins.\n");
        	return oCode;
        }
        
        /* Check if the end condition has been met */
        int conditionResult = MainFrame.viewerMap.refreshHighlight();
        // The winner returned here is always the current player, because an earlier line would
        // already have ended the game.
        if(conditionResult != GameMap.EMPTY)	{
        	MainFrame.statsPanel.logText += (cName + " wins and both processes will be killed.\n");
        	return conditionResult;
        }

        /* Send move to other player	*/
        try	{
        	// The opponent receives a move only if the game goes on. A winning move is not
        	// forwarded; run() sends the outcome code instead.
        	oProcess.sendMove(cMove);
        } catch(Exception e)	{
        	MainFrame.statsPanel.logText += (oName + ": Broken pipe!\n");
        	MainFrame.statsPanel.logText += (cName + " automatically wins.\n");
        	return cCode;
        }
		
		return GameMap.EMPTY;
	}

	
	/* Handle user interaction */
	public void actionPerformed(ActionEvent ae) {
		/* Handle selection of source for player 1's moves (AI or Human)	*/
		if(ae.getSource() == player1SourceCheckBox)	{
			/* If another simulation, then show error message */
			if(MainFrame.lastSimulatedStep != -1)	{
				JOptionPane.showMessageDialog(owner, "Simulation already started!\n\nClick Reset");
				player1SourceCheckBox.setSelected(!player1SourceCheckBox.isSelected());
			} else {
				if(player1SourceCheckBox.isSelected())	{
					int returnVal = fileChooser.showOpenDialog(null);
					// Cancelling the chooser reverts the player to human.
					if(returnVal == JFileChooser.APPROVE_OPTION)	{
			            File file = fileChooser.getSelectedFile();
			            player1Path.setText(file.getPath());
			        } else 	{
			        	player1SourceCheckBox.setSelected(false);
			        	player1Path.setText(GParam.HUMAN_PLAYER_PATH);
			        }
				} else {
					player1Path.setText(GParam.HUMAN_PLAYER_PATH);
				}
			}
		}
		
		/* Handle selection of source for player 2's moves (AI or Human)	*/
		else if(ae.getSource() == player2SourceCheckBox)	{
			/* If another simulation, then show error message */
			if(MainFrame.lastSimulatedStep != -1)	{
				JOptionPane.showMessageDialog(owner, "Simulation already started!\n\nClick Reset");
				player2SourceCheckBox.setSelected(!player2SourceCheckBox.isSelected());
			} else {
				if(player2SourceCheckBox.isSelected())	{
					int returnVal = fileChooser.showOpenDialog(null);
					if(returnVal == JFileChooser.APPROVE_OPTION)	{
			            File file = fileChooser.getSelectedFile();
			            player2Path.setText(file.getPath());
			        } else {
			        	player2SourceCheckBox.setSelected(false);
			        	player2Path.setText(GParam.HUMAN_PLAYER_PATH);
			        }
				} else {
					player2Path.setText(GParam.HUMAN_PLAYER_PATH);
				}
			}
		}
		
		/* Reset button is pressed	*/
		else if(ae.getSource() == stopButton)	{
			resetAll("");
		}
		
		/* Start button is pressed	*/
		else if(ae.getSource() == startButton)	{
			/* Refuse to proceed if another simulation is using resources */
			try { 
				// Start does nothing while a game is running.
				if(MainFrame.lastSimulatedStep == -1)	{
					/* Construct Player 1 instance (either created from class or executable)	*/
					if(MainFrame.buttons.player1Path.getText().equals(GParam.HUMAN_PLAYER_PATH))	{
						MainFrame.player1process = new HumanPlayer(MainFrame.depiction);
					} else try	{
						MainFrame.player1process = new AIPlayer(MainFrame.buttons.player1Path.getText(), true);
					} catch(Exception e)	{
						throw new Exception("Error! Could not start player 1 because:\n" + e.getMessage());
					}
					try	{
						// The difficulty is the first integer each player receives, before any
						// move. It goes through sendMove for human players too.
						MainFrame.player1process.sendMove(GParam.DIFFICULTY);
					}	catch(Exception e)	{
						throw new Exception("Error! Could not send difficulty information to player 1 because:\n" + e.getMessage());
					}
					
					/* Construct Player 2 instance (either created from class or executable)	*/
					if(MainFrame.buttons.player2Path.getText().equals(GParam.HUMAN_PLAYER_PATH))	{
						MainFrame.player2process = new HumanPlayer(MainFrame.depiction);
					} else try	{
						MainFrame.player2process = new AIPlayer(MainFrame.buttons.player2Path.getText(), false);
					} catch(Exception e)	{
						throw new Exception("Error! Could not start player 2 because:\n" + e.getMessage());
					}
					try	{				
						MainFrame.player2process.sendMove(GParam.DIFFICULTY);
					}	catch(Exception e)	{
						throw new Exception("Error! Could not send difficulty information to player 2 because:\n" + e.getMessage());
					}
					
					/* Start scheduling thread	*/
					if(MainFrame.run == null)	{
						MainFrame.run = new Thread(this);
						MainFrame.run.start();
					}
				}
			} catch(Exception e)	{
				// Any failure during start-up is logged, and resetAll destroys whichever players
				// were already created.
				MainFrame.statsPanel.logText += e.getMessage();
				resetAll("");
			}
		}
		
		/* Save button is pressed	*/
		else if(ae.getSource() == saveButton)	{
			/* If no game was played, then show error message */
			if(MainFrame.lastSimulatedStep == -1)	{
				JOptionPane.showMessageDialog(owner, "No game was recently played!");
			} else if(fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)	{
				try {
					File outputFile = fileChooser.getSelectedFile();
					// FileOutputStream overwrites an existing file of that name.
					PrintWriter writer = new PrintWriter(new FileOutputStream(outputFile));
					writer.write(MainFrame.statsPanel.logText);
					writer.close();
				} catch (IOException e) { JOptionPane.showMessageDialog(null, "Could not save!"); }
			}
		}
		
		else if(ae.getSource() == disableTimeout)	{
			if(MainFrame.lastSimulatedStep != -1)	{
				/* If another simulation, then show error message */
				JOptionPane.showMessageDialog(owner, "Game already started!");
				// Toggling is refused during a game, so the click is undone.
				disableTimeout.setSelected(!disableTimeout.isSelected());
			}
		}
	}
}
