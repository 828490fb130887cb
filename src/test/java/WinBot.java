import java.io.File;
import java.io.PrintWriter;
import java.util.Scanner;

/**
 * Player programs for the tests. Each plays the columns of its sequence, the first player the
 * even places and the second player the odd ones, and writes the outcome it is told to
 * <tmp>/<first|second>.outcome. A sequence that runs out ends the program.
 */
public class WinBot {
	static void play(String[] args, String columns, long delay) throws Exception	{
		Scanner in = new Scanner(System.in);
		in.nextInt();	/* difficulty */
		for(int step = args[0].equals("first") ? 0 : 1; ; step += 2)	{
			/* The other player's move or the outcome; after a full board the outcome follows */
			int told = (step == 0) ? 0 : in.nextInt();
			if(step == 81)	told = in.nextInt();
			if(told >= 10)	{
				PrintWriter out = new PrintWriter(new File(System.getProperty("java.io.tmpdir"), args[0] + ".outcome"));
				out.println(told);
				out.close();
				return;
			}
			if(step >= columns.length())	return;
			Thread.sleep(delay);
			System.out.println(columns.charAt(step));
			System.out.flush();
		}
	}
	
	/* The first player fills column 0 and wins	*/
	public static void main(String[] args) throws Exception	{ play(args, "0101010", 0); }
}

/* Both fill the board with no line	*/
class DrawBot {
	public static void main(String[] args) throws Exception	{
		WinBot.play(args, "001001001001021111132622322322324333335464454454454755556656777777886866868878878", 0);
	}
}

/* Sends a column outside the board	*/
class BadColumnBot {
	public static void main(String[] args) throws Exception	{ WinBot.play(args, "99", 0); }
}

/* Exits before its first move	*/
class QuitBot {
	public static void main(String[] args) throws Exception	{ WinBot.play(args, "", 0); }
}

/* Thinks for longer than the timeout before each move	*/
class SlowBot {
	public static void main(String[] args) throws Exception	{ WinBot.play(args, "0101010", 5500); }
}

/* Sends all its moves, column 0 four times, at once before it reads anything	*/
class EagerBot {
	public static void main(String[] args) throws Exception	{
		System.out.print("0\n0\n0\n0\n");
		System.out.flush();
		Scanner in = new Scanner(System.in);
		in.nextInt();	/* difficulty */
		while(in.nextInt() < 10);
	}
}
