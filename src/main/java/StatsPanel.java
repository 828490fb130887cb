/*
 * Builds a side panel for a MainFrame that shows the move number, each player's elapsed time and a
 * scrollable text log, stacked top to bottom with GridBagLayout. The layout is built once in the
 * constructor, and the labels start with placeholder dashes.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

class StatsPanel 
extends JPanel
{
	
	private static final long serialVersionUID = 1L;

	MainFrame owner;
	JLabel moveNumber;
	JLabel player1Time;
	JLabel player2Time;
	JTextArea log;
	JScrollPane scrollPane;
	String logText = "";
	
	StatsPanel(MainFrame o){
		owner = o;
		buildInstance();
	}
	
	private void buildInstance(){
		setLayout(new GridBagLayout());
		GridBagConstraints c;
		
		moveNumber = new JLabel("Move number: -");
		// Rows step by 20 and each item spans 20 rows and 200 columns, so every component sits
		// directly below the one before it.
		c = new GridBagConstraints(0, 0, 200, 20, 0.0, 0.0,
			 							   GridBagConstraints.WEST,
			 							   GridBagConstraints.HORIZONTAL,
			 							   new Insets(2,2,2,2),0,0);
		add(moveNumber,c);
		
		player1Time = new JLabel("Player 1 elapsed time: -");
		c = new GridBagConstraints(0, 20, 200, 20, 0.0, 0.0,
			 							   GridBagConstraints.WEST,
			 							   GridBagConstraints.HORIZONTAL,
			 							   new Insets(2,2,2,2),0,0);
		add(player1Time,c);

		player2Time = new JLabel("Player 2 elapsed time: -");
		c = new GridBagConstraints(0, 40, 200, 20, 0.0, 0.0,
			 							   GridBagConstraints.WEST,
			 							   GridBagConstraints.HORIZONTAL,
			 							   new Insets(2,2,2,2),0,0);
		add(player2Time,c);

		log = new JTextArea("",30,40);
		// The log spans 50 rows and fills both ways, but its zero weights mean extra panel space
		// is not handed to it.
		c = new GridBagConstraints(0, 60, 200, 50, 0.0 ,0.0,
				 				   GridBagConstraints.WEST,
				 				   GridBagConstraints.BOTH,
				 				   new Insets(1,1,1,1),0,0);
		// Caps the area at 300 pixels wide and 70 pixels less than the frame height.
		log.setMaximumSize(new Dimension(300,GParam.FRAME_HEIGHT-70));
		scrollPane = new JScrollPane(log);
		// Keeping the scrollbar always visible stops the width from jumping when the log first
		// overflows.
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		
		add(scrollPane,c);
		
	}
}
