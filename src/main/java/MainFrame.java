import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.Timer;

/**
 * The judge's window: the board, the stats beside it and the control panel below it. It holds
 * the state that the other classes share, and keeps the board and the stats current.
 */
public class MainFrame extends JFrame implements ActionListener {
	private static final long serialVersionUID = 1L;

	/* Parts of the window	*/
	public static GameCanvas depiction;
	public static StatsPanel statsPanel;
	public static ButtonBar buttons;
	
	/* The game being played and its players	*/
	public static GameMap viewerMap;
	public static Player player1process, player2process;
	public static Thread run;
	
	/* Step of the game, -1 while no game is played	*/
	public static int lastSimulatedStep = -1;
	
	/* Time each player spent on its moves, in milliseconds	*/
	public static long timePlayer1, timePlayer2;
	
	/* Textures of the grid cells, by name	*/
	public static HashMap<String, Image> sprite = new HashMap<String, Image>();
	
	public MainFrame() throws IOException	{
		super("Four in a row judge");
		
		/* Load the textures	*/
		for(String name : GParam.availableTextures)	{
			sprite.put(name, ImageIO.read(MainFrame.class.getResource("/" + name + ".png")));
		}
		
		/* Board, stats beside it, control panel below it	*/
		depiction = new GameCanvas(this);
		depiction.setPreferredSize(new Dimension(GParam.FRAME_WIDTH, GParam.FRAME_HEIGHT));
		statsPanel = new StatsPanel(this);
		buttons = new ButtonBar(this);
		add(depiction, BorderLayout.CENTER);
		add(statsPanel, BorderLayout.EAST);
		add(buttons, BorderLayout.SOUTH);
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		pack();
		
		/* Keep the board and the stats current	*/
		new Timer(100, this).start();
	}
	
	/* Shows the game as it stands	*/
	public void actionPerformed(ActionEvent ae) {
		depiction.repaint();
		if(!statsPanel.log.getText().equals(statsPanel.logText))	statsPanel.log.setText(statsPanel.logText);
		statsPanel.moveNumber.setText("Move number: " + ((lastSimulatedStep == -1) ? "-" : String.valueOf(lastSimulatedStep + 1)));
		statsPanel.player1Time.setText("Player 1 elapsed time: " + (timePlayer1/1000.0) + " sec");
		statsPanel.player2Time.setText("Player 2 elapsed time: " + (timePlayer2/1000.0) + " sec");
	}
	
	public static void main(String[] args) throws IOException	{
		new MainFrame().setVisible(true);
	}
}
