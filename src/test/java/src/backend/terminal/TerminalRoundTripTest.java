/*
 * Compiles a terminal script into a TermChunk, attaches it to a level, saves the map, exports the
 * saved terminals to text and compiles that text again. It checks that the two exports match each
 * other and match the script without its comment line. Other tests compile variants of the same
 * script to check indentation, a line holding only font codes, and the reports kept for unclosed
 * blocks and bad numbers. Those reports are read back from the static store in TerminalStaticData,
 * which one test clears first.
 */
package src.backend.terminal;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import src.backend.Level;
import src.backend.MapData;
import src.backend.MapFiles;
import src.backend.TermChunk;
import src.backend.TermEntry;
import src.backend.exception.SyntaxErrorException;
import src.backend.terminal.block.MissionBlock;
import src.backend.terminal.block.TerminalBlock;

/** Exports a level's terminals to text and imports them back, as the main window's Level menu does. */
public class TerminalRoundTripTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Public so the window tests reuse it; its blank lines and layout must match the exporter's
	 * output exactly, because the export is compared with this text once the comment line is
	 * dropped.
	 */
	public static final String SCRIPT = "#TERMINAL 0\n#UNFINISHED\n#LOGON 1\nWelcome, operator.\n#INFORMATION\n"
			+ "This is $Bbold$b and $Iitalic$i text.\n; a comment\nSecond line.\n#PICT 1000\nA picture.\n"
			+ "#LOGOFF 1\nGoodbye.\n#END\n\n#SUCCESS\n#LOGON 2\nWell done.\n#LOGOFF 2\nBye.\n#INTERLEVEL TELEPORT 3\n#END\n\n"
			+ "#FAILURE\n#INFORMATION\nYou failed.\n#INTRALEVEL TELEPORT 12\n#SOUND 4\n#END\n\n#ENDTERMINAL 0\n\n\n#TERMINAL 1\n#UNFINISHED\nBefore the logon.\n#LOGON 3\nHello.\n#INFORMATION\n"
			+ "Plain $C4$Bcyan bold$C0$b text.\n#LOGOFF 3\nBye.\n#END\n\n#ENDTERMINAL 1\n\n\n";

	static void export(Level level, File file) throws Exception {
		new TerminalDecompiler().decompileTerminals(level.getTermChunk(), file);
	}

	/**
	 * Reads the file with the platform default charset; compileTerminals throws on a syntax error
	 * before addChunk runs, so a failed import leaves the level's existing chunk in place.
	 */
	static void importTerminals(Level level, File file) throws Exception {
		String text = new String(Files.readAllBytes(file.toPath()));
		TermChunk tc = new TermChunk();
		new TerminalCompiler().compileTerminals(text, tc);
		level.addChunk(tc);
	}

	File text(String name, String s) throws Exception {
		File f = dir.newFile(name);
		Files.write(f.toPath(), s.getBytes());
		return f;
	}

	@Test
	public void exportedTerminalsImportAndSaveUnchanged() throws Exception {
		File map = MapFiles.write(dir.newFile("t.sceA"), false, null, null, MapFiles.twoSquares("Terms", 1));
		MapData md = new MapData(map.getPath());
		importTerminals(md.getLevel(0), text("script.txt", SCRIPT));
		// the game's maps close each mission with an end grouping after its last one
		TermChunk tc = md.getLevel(0).getTermChunk();
		for (int t = 0; t < tc.getNumEntries(); t++) {
			TermEntry e = tc.getEntry(t);
			// Walks the groupings from last to second: inserting after g shifts only later
			// indexes, so the earlier ones still to be visited keep theirs. Past the last grouping
			// the type counts as 1, so an end grouping is appended whenever an entry has at least
			// two groupings.
			for (int g = e.getTerminalGroupingCount() - 1; g > 0; g--) {
				int type = g + 1 < e.getTerminalGroupingCount() ? e.getTerminalGrouping(g + 1).getType() : 1;
				if (type >= 1 && type <= 3) {
					TerminalGrouping end = new TerminalGrouping(e);
					end.setType(TerminalGrouping.TYPE_END_GROUP);
					e.insertTerminalGrouping(end, g + 1);
				}
			}
		}
		md.write();
		md = new MapData(map.getPath());
		TermEntry saved = md.getLevel(0).getTermChunk().getEntry(0);
		assertEquals(TerminalGrouping.TYPE_END_GROUP, saved.getTerminalGrouping(5).getType());
		File first = dir.newFile("first.txt");
		export(md.getLevel(0), first);

		// Re-importing the first export and saving again must change nothing, so the second export
		// has to equal the first character for character.
		importTerminals(md.getLevel(0), first);
		md.write();
		md = new MapData(map.getPath());
		File second = dir.newFile("second.txt");
		export(md.getLevel(0), second);
		String exported = new String(Files.readAllBytes(first.toPath()));
		assertEquals(exported, new String(Files.readAllBytes(second.toPath())));
		assertEquals(SCRIPT.replace("; a comment\n", ""), exported);

		TermEntry e = md.getLevel(0).getTermChunk().getEntry(0);
		assertEquals(1, e.getTerminalGrouping(1).getPermutation());
		assertEquals("This is bold and italic text.\rSecond line.\r", e.getTextGroupingDecoded(2));
		assertFalse(new String(Files.readAllBytes(map.toPath()), "ISO-8859-1").contains("Welcome"));

		try {
			// 99999999999 does not fit in an int.
			importTerminals(md.getLevel(0), text("bad.txt", SCRIPT.replace("TELEPORT 3", "TELEPORT 99999999999")));
			fail();
		} catch (SyntaxErrorException ex) {
			assertTrue(TerminalStaticData.getErrorMessage(0).getReport().startsWith("Invalid #INTERLEVEL TELEPORT permutation."));
		}
		assertSame(e, md.getLevel(0).getTermChunk().getEntry(0));
	}

	@Test
	public void indentedCommandsCompileAsUnindentedOnes() throws Exception {
		TermChunk plain = new TermChunk(), indented = new TermChunk();
		new TerminalCompiler().compileTerminals(SCRIPT, plain);
		new TerminalCompiler().compileTerminals(SCRIPT.replace("#LOGON 1", "  #LOGON\t1").replace("\n#INFORMATION", "\n\t#INFORMATION"), indented);
		TermEntry a = plain.getEntry(0), b = indented.getEntry(0);
		assertEquals(a.getAllTextDecoded(), b.getAllTextDecoded());
		assertEquals(a.getTerminalGroupingCount(), b.getTerminalGroupingCount());
		for (int g = 0; g < a.getTerminalGroupingCount(); g++)
			assertEquals(a.getTextGroupingDecoded(g), b.getTextGroupingDecoded(g));
		assertEquals(1, b.getTerminalGrouping(1).getPermutation());
	}

	@Test
	public void aLineOfOnlyFontCodesAddsNoText() throws Exception {
		// The error list is static and shared by every compile, so it is cleared before a block is
		// built directly.
		TerminalStaticData.resetErrorMessages();
		TerminalBlock tb = new TerminalBlock(Arrays.asList("#UNFINISHED", "#LOGON 1", "$B", "Hi", "#END"), 0, null);
		assertEquals("Hi", new String(tb.getText()));
		// A byte length of 2 is just Hi, so the $B line added no bytes.
		assertEquals(2, ((MissionBlock) tb.getMissionBlocks().get(0)).getByteLength());
	}

	@Test
	public void blocksLackingTheirEndTagAreSyntaxErrors() throws Exception {
		// Each report names the opening tag and its one-based line in the script: #TERMINAL 1 is
		// the 33rd line and #FAILURE the 23rd.
		String[][] cases = { { SCRIPT.replace("#ENDTERMINAL 1\n", ""), "#TERMINAL must be closed with #ENDTERMINAL. at line:33 [#TERMINAL 1" },
				{ SCRIPT.replace("#SOUND 4\n#END\n", "#SOUND 4\n"), "#UNFINISHED/#FINISHED,#SUCCESS,#FAILURE must be closed with #END. at line:23 [#FAILURE" } };
		for (String[] c : cases) {
			try {
				new TerminalCompiler().compileTerminals(c[0], new TermChunk());
				fail(c[1]);
			} catch (SyntaxErrorException ex) {
				assertTrue(TerminalStaticData.getErrorMessage(0).getReport(), TerminalStaticData.getErrorMessage(0).getReport().startsWith(c[1]));
			}
		}
	}
}
