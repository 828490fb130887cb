import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Draws row i at y = i*57 and column j at x = j*57, and records which column the mouse pressed.
 */
public class GameCanvas extends Canvas implements MouseListener {
	private static final long serialVersionUID = 1L;
	
	/* A connection back to the owner of this object */
	MainFrame owner;
	
	/* Information about the map */
	public GameMap gameMap;
	
	/* MOUSE REACTION */
	/* The last clicked column (reported by the mouse listener)	*/
	public static int lastClickedColumn;
	/**
	 * Value of lastClickedColumn when no column has been pressed.
	 */
	public static final int NONE = -1;
	
	public GameCanvas(MainFrame owner)	{	
		/* No column has been clicked yet	*/
		lastClickedColumn = NONE;
		
		/* Mouse listener for intercepting user input	*/
		addMouseListener(this);
        
		/* Save reference pointer to owner object */
		this.owner = owner;
		
		/* There is no map initially	*/
		gameMap = null;
	}

	public void setGameMap(GameMap map) {
		this.gameMap = map;
	}

	public void resetGameMap() {
		this.gameMap = null;
	}
	
	public void paint(Graphics g) {
		/* Clear the drawing area */
		g.setColor(Color.black);
		// The whole 513x513 area is cleared on every paint.
		g.clearRect(0, 0, GParam.FRAME_WIDTH, GParam.FRAME_HEIGHT);
		
		if(gameMap != null) {
			/* Determine what texture to draw, and where */
			String textureToDraw = "none";
			
			/* Iterate through all grid elements */
			for(int i=0; i<GParam.MAP_HEIGHT; i++) {
				for(int j=0; j<GParam.MAP_WIDTH; j++) {
					/* Transfer target texture name into textureToDraw */
					switch(gameMap.gameMap[i][j]) {
						case GameMap.EMPTY:		textureToDraw = "emptySlot"; break;
						case GameMap.FIRST_PLAYER: 		textureToDraw = "firstPlayerChip"; break;
						case GameMap.SECOND_PLAYER: 		textureToDraw = "secondPlayerChip"; break;
					}
					
					/* Draw the texture over this empty rectangle */
					if(textureToDraw != "none") {
						g.drawImage(MainFrame.sprite.get(textureToDraw), (j*GParam.SPRITE_WIDTH), (i*GParam.SPRITE_HEIGHT), null);
					} else System.err.println("Could not find texture for: (" + i + "," + j + ") code: " + gameMap.gameMap[i][j]);
					
					/* Draw highlight color of the winning line */
					Color highlightColor = gameMap.getHighlight(i,j);
					if(highlightColor != null) {
						/* Color the grid element with half-transparent color */
						g.setColor(highlightColor);
						g.drawRect((j*GParam.SPRITE_WIDTH),(i*GParam.SPRITE_HEIGHT), GParam.SPRITE_WIDTH, GParam.SPRITE_HEIGHT);
						g.fillRect((j*GParam.SPRITE_WIDTH),(i*GParam.SPRITE_HEIGHT), GParam.SPRITE_WIDTH, GParam.SPRITE_HEIGHT);
					}
				}
			}
		}
	}

	@Override public void mouseClicked(MouseEvent e) {}
	@Override public void mouseEntered(MouseEvent e) {}
	@Override public void mouseExited(MouseEvent e) {}
	@Override public void mousePressed(MouseEvent e) {
		// Only x matters, e.g. x = 130 gives column 130/57 = 2. Presses to the right of the board
		// give columns of 9 or more, which takeAction rejects. The field is static, so all
		// canvases share it.
		lastClickedColumn = e.getX()/GParam.SPRITE_WIDTH;
	}
	@Override public void mouseReleased(MouseEvent e) {}
}
