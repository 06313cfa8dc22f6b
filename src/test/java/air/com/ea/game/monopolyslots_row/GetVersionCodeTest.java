/*
 * Runs GetVersionCode.main with System.out swapped for a buffer, restoring it in finally even if
 * main throws, and checks that exactly the version name and one line separator were printed.
 */
package air.com.ea.game.monopolyslots_row;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest {
	@Test
	public void printsTheVersionNameAndNothingElse() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("5.7.0" + System.lineSeparator(), printed.toString());
	}
}
