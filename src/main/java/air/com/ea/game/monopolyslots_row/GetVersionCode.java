/*
 * Prints the fixed version string to standard output when run.
 */
package air.com.ea.game.monopolyslots_row;

public class GetVersionCode 
{	
	public static void main(String[] args)
	{	
		System.out.println("5.7.0");
	}
}
