import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Scanner;

/**
 * Runs one external program as a player and talks to it by lines on its standard streams, sending
 * it integers and reading integers back.
 */
public class AIPlayer extends Player {
	private Process processInstance = null;
	/* One scanner for the whole game, so lines it has read ahead serve the next moves	*/
	private Scanner input = null;

	public AIPlayer(String path, boolean isPlayerOne) throws Exception	{ 
		ProcessBuilder pb = new ProcessBuilder();
		
		// A path ending in ".class" is run with the java launcher, e.g. "bots/Foo.class" gives
		// "java -cp bots Foo first"; a path with no '/' is a class in the working directory.
		// Any other path is run directly.
		if(path.endsWith(".class"))	{
			pb.command().add("java");
			
			/* Compute class path (directory of the class file)	*/
			String pkgPart = (path.lastIndexOf('/') < 0) ? "." : path.substring(0, path.lastIndexOf('/'));
			pb.command().add("-cp");
			pb.command().add(pkgPart);
			
			/* Compute class name */
			String cname = path.substring(path.lastIndexOf('/') + 1, path.length() - ".class".length());
			pb.command().add(cname);
			
			/* Is it the first player?	*/
			pb.command().add((isPlayerOne) ? "first" : "second");
			
			processInstance = pb.start();
		} else {
			pb.command().add(path);
			
			/* Is it the first player?	*/
			pb.command().add((isPlayerOne) ? "first" : "second");
			
			processInstance = pb.start();
		}
		input = new Scanner(processInstance.getInputStream());
	}
	
	public InputStream getErrorStream() { return null;	}
	public InputStream getInputStream() { return processInstance.getInputStream(); }
	public OutputStream getOutputStream() { return processInstance.getOutputStream();	}
	public int waitFor() throws InterruptedException { return 0; }
	public void destroy() { processInstance.destroy();	}
	public int exitValue() { return processInstance.exitValue();	}
	public void sendMove(int column) throws Exception	{	
		// The flush makes the move reach the child at once rather than waiting in a buffer.
		PrintStream ps = new PrintStream(processInstance.getOutputStream()); 
		ps.println(column);
		ps.flush();
	}
	public void getNextMove() throws Exception	{
		// Blocks until the child writes a token; a token that is not an integer makes nextInt
		// throw.
		nextMove = input.nextInt();
	}
}
