/*
 * Drives the main FlagsFrame and the frames it opens by calling their handlers and clicking their
 * widgets, using maps built by MapFiles in a temporary folder. Results are checked by reopening
 * the saved files with MapData. A helper thread watches for a MessageBox, records its text and
 * disposes it, so that actions showing a modal notice can return. After each test every frame is
 * disposed, and frame lookups skip frames that are no longer displayable, so windows from earlier
 * tests are not found.
 */
package src.gui;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import src.backend.MapData;
import src.backend.MapFiles;
import src.backend.ShapeDescriptor;
import src.backend.TextureScriptParser;

public class MainWindowTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	@Rule
	public OnEventThread onEventThread = new OnEventThread();

	@After
	public void closeWindows() {
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	/** The newest open frame of class c. */
	static <T> T frame(Class<T> c) {
		T found = null;
		for (Frame f : Frame.getFrames()) if (c.isInstance(f) && f.isDisplayable()) found = c.cast(f);
		return found;
	}

	/** Runs action, which shows a modal notice, and answers the notice's text after closing it. */
	static String notice(Runnable action) throws Exception {
		// A one-slot array lets the lambda hand the text back.
		final String[] text = new String[1];
		Thread closer = new Thread(() -> {
			// Polls every 50 ms for up to 200 rounds, about ten seconds; if no notice shows in
			// that time the result is null.
			for (int i = 0; i < 200 && text[0] == null; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof MessageBox && w.isShowing()) {
						text[0] = ((MessageBox) w).lblMessage.getText();
						// Disposal goes through the event queue, and closing the modal notice is
						// what lets action.run() return.
						SwingUtilities.invokeLater(w::dispose);
					}
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		closer.start();
		action.run();
		closer.join();
		return text[0];
	}

	@Test
	public void startsWithSplashThenMainWindow() {
		src.JUICE.main(new String[0]);
		FlagsFrame main = frame(FlagsFrame.class);
		assertTrue(main.isVisible());
		assertEquals(JFrame.EXIT_ON_CLOSE, main.getDefaultCloseOperation());
		assertFalse(frame(SplashFrame.class).isVisible());
	}

	@Test
	public void flagsOfOneLevelAreSavedAndSavedAs() throws Exception {
		File f = MapFiles.twoLevels(dir.newFile("two.sceA"));
		FlagsFrame main = new FlagsFrame();
		main.openMap(f.getPath());
		assertEquals(2, main.cmbLevel.getItemCount());
		assertEquals("Two", main.cmbLevel.getItemAt(1));
		main.cmbLevel.setSelectedIndex(1);
		assertTrue(main.chkSolo.isSelected() && main.chkEMFH.isSelected() && !main.chkCoop.isSelected());
		// Level 0's saved flags stay 1 while level 1's become 7, both in the saved file and in the
		// copy written by Save As.
		main.chkCoop.doClick();
		main.saveMap();
		File copy = new File(dir.getRoot(), "copy.sceA");
		main.saveMapAs(copy.getPath());
		for (File saved : new File[] {f, copy}) {
			MapData md = new MapData(saved.getPath());
			assertEquals(1, md.getLevel(0).getFlags());
			assertEquals(7, md.getLevel(1).getFlags());
		}
	}

	@Test
	public void unmergedMapKeepsFlagsInItsMinf() throws Exception {
		// A single-level map; the two ticks must reach that level's flags when saved.
		File f = MapFiles.write(dir.newFile("one.sceA"), false, null, null, MapFiles.twoSquares("Solo", 1));
		FlagsFrame main = new FlagsFrame();
		main.openMap(f.getPath());
		main.chkRugby.doClick();
		main.chkSolo.doClick();
		main.saveMap();
		assertEquals(32, new MapData(f.getPath()).getLevel(0).getFlags());
	}

	@Test
	public void fileThatIsNotAMapShowsNoticeAndKeepsTheMap() throws Exception {
		final FlagsFrame main = new FlagsFrame();
		// With no map open, Save only shows a notice.
		assertEquals("Open a map first.", notice(() -> main.mnuFileSave_actionPerformed(null)));
		File f = MapFiles.twoLevels(dir.newFile("two.sceA"));
		main.openMap(f.getPath());
		MapData open = main.getModel().getMapData();
		final File text = dir.newFile("readme.txt");
		Files.write(text.toPath(), "not a map, only some words".getBytes());
		assertEquals("readme.txt is not a valid map file.", notice(() -> main.openMap(text.getPath())));
		// A failed open leaves the previously loaded MapData and its two-level list in place.
		assertSame(open, main.getModel().getMapData());
		assertEquals(2, main.cmbLevel.getItemCount());
	}

	@Test
	public void mapNameFrameRenamesBothNames() throws Exception {
		File f = MapFiles.twoLevels(dir.newFile("two.sceA"));
		FlagsFrame main = new FlagsFrame();
		main.openMap(f.getPath());
		main.cmbLevel.setSelectedIndex(1);
		main.mnuLevelName_actionPerformed(null);
		MapNameFrame names = frame(MapNameFrame.class);
		// The frame opens with level 1's overhead name, which differs from its selection name Two.
		assertEquals("Level Two", names.txtOverHeadName.getText());
		names.txtSelectionName.setText("Second");
		names.txtOverHeadName.setText("The Second Level");
		names.btnOK.doClick();
		// The level list shows the new selection name at once and keeps level 1 selected; the two
		// names are saved separately, as the Minf name check shows.
		assertEquals("Second", main.cmbLevel.getItemAt(1));
		assertEquals(1, main.cmbLevel.getSelectedIndex());
		main.saveMap();
		MapData md = new MapData(f.getPath());
		assertEquals("Second", md.getLevel(1).getlevelSelectName());
		assertEquals("The Second Level", md.getLevel(1).getMinfChunk().getName());
		assertEquals("One", md.getLevel(0).getlevelSelectName());

		main.mnuLevelConvert_actionPerformed(null);
		ConvertFrame convert = frame(ConvertFrame.class);
		File one = MapFiles.write(dir.newFile("one.sceA"), false, null, null, MapFiles.twoSquares("Solo", 1));
		main.openMap(one.getPath());
		// Opening another map closes the convert window that was left open.
		assertFalse(convert.isDisplayable());
		main.mnuLevelName_actionPerformed(null);
		names = frame(MapNameFrame.class);
		// On a single-level map the selection name cannot be edited, and the overhead name entered
		// is also saved as the level's selection name.
		assertFalse(names.txtSelectionName.isEnabled());
		names.txtOverHeadName.setText("Alone");
		names.btnOK.doClick();
		assertEquals("Alone", main.cmbLevel.getItemAt(0));
		main.saveMap();
		assertEquals("Alone", new MapData(one.getPath()).getLevel(0).getlevelSelectName());
	}

	static ShapeDescriptor floor(MapData md, int level, int polygon) {
		return md.getLevel(level).getPolyChunk().getEntry(polygon).getFloorTexture();
	}

	@Test
	public void convertFrameSwapsTexturesAndRunsScripts() throws Exception {
		File f = MapFiles.twoLevels(dir.newFile("two.sceA"));
		FlagsFrame main = new FlagsFrame();
		main.openMap(f.getPath());
		main.mnuLevelConvert_actionPerformed(null);
		ConvertFrame convert = frame(ConvertFrame.class);
		// Floors are collection 17 bitmap 5, ceilings bitmap 6, both transfer mode 0.
		convert.txtFromBitmap.setText("x");
		convert.txtToBitmap.setText("9");
		convert.btnOK.doClick();
		assertEquals(5, floor(main.getModel().getMapData(), 0, 0).getBmp());
		convert.txtFromBitmap.setText("5");
		// To-collection index 1 is collection 18, as the final floors show; with the to-bitmap
		// still 9, floors with bitmap 5 become collection 18, bitmap 9.
		convert.cmbToCollection.setSelectedIndex(1);
		convert.btnOK.doClick();
		convert.chkTransferMode.doClick();
		convert.txtFromBitmap.setText("6");
		convert.txtToBitmap.setText("8");
		convert.cmbFromTransfer.setSelectedIndex(0);
		convert.cmbToTransfer.setSelectedIndex(2);
		// Ceilings with bitmap 6 and transfer mode 0 become collection 18, bitmap 8, transfer mode
		// 2; the script below then turns them into 17, 7.
		convert.btnOK.doClick();
		convert.btnCancel.doClick();

		File script = dir.newFile("swap.txt");
		// The # line is skipped; the pair moves textures from 18,8 to 17,7, and the undo file
		// records the reverse pair.
		Files.write(script.toPath(), "# the ceilings\n18,8-17,7\n".getBytes());
		new TextureScriptParser(0, main.getModel(), script.getPath(), script.getPath() + ".undo");
		assertEquals("17,7-18,8", new String(Files.readAllBytes(new File(script.getPath() + ".undo").toPath())).trim());
		main.saveMap();

		MapData md = new MapData(f.getPath());
		assertEquals(18, floor(md, 0, 0).getColl());
		assertEquals(9, floor(md, 0, 0).getBmp());
		ShapeDescriptor ceiling = md.getLevel(0).getPolyChunk().getEntry(1).getCeilingTexture();
		assertEquals(17, ceiling.getColl());
		assertEquals(7, ceiling.getBmp());
		assertEquals(2, md.getLevel(0).getPolyChunk().getEntry(1).getCeilingTransferMode());
		// Only the selected level 0 was converted, so level 1's floor keeps collection 17.
		assertEquals(17, floor(md, 1, 0).getColl());
	}

	@Test
	public void terminalsExportAndASyntaxErrorOnImportKeepsThem() throws Exception {
		File f = MapFiles.twoLevels(dir.newFile("two.sceA"));
		final FlagsFrame main = new FlagsFrame();
		main.openMap(f.getPath());
		File script = dir.newFile("script.txt");
		Files.write(script.toPath(), src.backend.terminal.TerminalRoundTripTest.SCRIPT.getBytes());
		main.importTerminals(script);
		main.saveMap();
		main.openMap(f.getPath());
		File exported = dir.newFile("exported.txt");
		main.exportTerminals(exported);
		String text = new String(Files.readAllBytes(exported.toPath()));
		assertTrue(text.contains("#LOGON 1"));

		final File bad = dir.newFile("bad.txt");
		Files.write(bad.toPath(), src.backend.terminal.TerminalRoundTripTest.SCRIPT.replace("#LOGOFF 3", "#LOGON 4").getBytes());
		Object old = main.getModel().getLevel(0).getTermChunk();
		String message = notice(() -> {
			// Runnable cannot throw a checked exception, so the IOException is wrapped.
			try { main.importTerminals(bad); } catch (java.io.IOException e) { throw new RuntimeException(e); }
		});
		// The 40th script line, once #LOGOFF 3, now holds #LOGON 4 and is named in the notice; the
		// failed import keeps the old chunk object.
		assertTrue(message, message.contains("line:40 [#LOGON 4"));
		assertSame(old, main.getModel().getLevel(0).getTermChunk());
	}
}
