class GParam {
	/* AI Difficulty */
	public static int DIFFICULTY = 0;
	
	/**
	 * Dimensions of grid
	 */
	public static final int MAP_WIDTH = 9, MAP_HEIGHT = 9;
	
	/**
	 * Dimensions for sprites
	 */
	public static final int SPRITE_WIDTH = 57, SPRITE_HEIGHT = 57;

	/**
	 * Dimensions for the drawn grid
	 */
	public static final int FRAME_WIDTH = (SPRITE_WIDTH*MAP_WIDTH), FRAME_HEIGHT = (SPRITE_HEIGHT*MAP_HEIGHT);
	
	/**
	 * Timeout in miliseconds
	 */
	public static final long TIMEOUT_IN_MILIS = 5000;
		
	/**
	 * Names of the textures used for grid cells
	 */
	public static String[] availableTextures = { "emptySlot", "firstPlayerChip", "secondPlayerChip" };
	
	/**
	 * This is how we refer to human players
	 */
	public static String HUMAN_PLAYER_PATH = "Human Player";
}

/* GAME MAP */
/*
	  00 01 02 03 04 05 06 07 08
	 ___________________________
	0|  |  |  |  |  |  |  |  |  |
	 ---------------------------
	1|  |  |  |  |  |  |  |  |  |
	 ---------------------------
	2|  |  |  |  |  |  |  |  |  |
	 ---------------------------
	3|  |  |  |  |  |  |  |  |  |
	 ---------------------------
	4|  |  |  |  |  |  |  |  |  |
	 ---------------------------
	5|  |  |  |  |  |  |  |  |  |
	 ---------------------------
	6|  |  |  |  |  |  |  |  |  |
	 ---------------------------
	7|  |  |  |  |  |  |  |  |  |
	 ---------------------------
	8|  |  |  |  |  |  |  |  |  |
	 ---------------------------
*/
