/*
 * Starts FeedServer, runs NeuigkeitenMain.main with System.out redirected to a UTF-8 buffer, and
 * checks that a title line is followed by its image URL.
 */
package de.welnetra.modules.neuigkeiten.test;

import static org.junit.Assert.assertTrue;

import de.welnetra.FeedServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class NeuigkeitenMainTest {

	@Test
	public void printsTitlesAndImagesOfTheHeiseFeed() throws Exception {
		FeedServer.start();
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			NeuigkeitenMain.main(new String[0]);
		} finally {
			// Restored in finally, so a failing main does not leave later tests writing into the
			// buffer.
			System.setOut(stdout);
		}
		String out = printed.toString("UTF-8");
		assertTrue(out, out.contains("Title Heise Eins\nhttp://www.heise.de/h1.jpg"));
	}
}
