/*
 * Checks that GetFile on a missing path reads no lines, writes text after clearFile and close, and
 * splits that text at the newline when it is read back.
 */
package src.backend;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** GetFile, as Preferences uses it to save and load the preferences file. */
public class GetFileTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test(timeout = 10000)
	public void aFileThatDidNotExistIsWrittenAndReadBack() throws Exception {
		File f = new File(dir.getRoot(), "JUICE Preferences");
		GetFile file = new GetFile(f.getPath());
		assertEquals(0, file.getAllLinesOfFile().size());
		file.clearFile();
		file.setLine("MAPS_PATH=maps\nMIN=1.5");
		file.close();
		// The file holds exactly the setLine text, so setLine adds no line ending of its own.
		assertEquals("MAPS_PATH=maps\nMIN=1.5", new String(Files.readAllBytes(f.toPath())));
		assertEquals("[MAPS_PATH=maps, MIN=1.5]", new GetFile(f.getPath()).getAllLinesOfFile().toString());
	}
}
