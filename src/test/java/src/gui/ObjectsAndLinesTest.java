/*
 * Opens a map in FlagsFrame, brings up the Objects or Lines window from the Level menu and drives
 * its JTable with key events, header clicks and cell editors. It then saves through the main frame
 * and reads the file again with MapData. shown finds the visible frame and table digs its JTable
 * out of the first content-pane child. key selects a row before sending the key, and type commits
 * a text edit. counts sums the placement chunk's initial counts so that copy, paste and duplicate
 * can be checked against them. Every frame is disposed after each test.
 */
package src.gui;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.ByteBuffer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import src.backend.LinsEntry;
import src.backend.MapData;
import src.backend.MapFiles;
import src.backend.ObjsChunk;
import src.backend.ObjsEntry;
import src.backend.PlacChunk;

/**
 * The Objects... and Lines... windows of the main window's Level menu, driven as a user would,
 * with every change checked in the saved map. Each level of MapFiles.twoLevels holds a Scenery
 * "Bone" in polygon 0 and an Item "Assault Rifle" facing 90 in polygon 1, and seven solid lines.
 */
public class ObjectsAndLinesTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	@Rule
	public OnEventThread onEventThread = new OnEventThread();

	@After
	public void disposeFrames() {
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	private FlagsFrame open(File map) {
		FlagsFrame f = new FlagsFrame();
		f.openMap(map.getPath());
		return f;
	}

	/**
	 * Searches from the end of getFrames so the last matching frame that is showing wins, and
	 * fails the test when there is none.
	 */
	private static <T> T shown(Class<T> c) {
		Frame[] frames = Frame.getFrames();
		for (int i = frames.length - 1; i >= 0; i--)
			if (c.isInstance(frames[i]) && frames[i].isShowing()) return c.cast(frames[i]);
		fail("no " + c.getSimpleName() + " shown");
		return null;
	}

	/**
	 * Relies on the frame's first content-pane component being a JScrollPane around a JTable; any
	 * other layout throws ClassCastException.
	 */
	private static JTable table(JFrame f) {
		return (JTable) ((JScrollPane) f.getContentPane().getComponent(0)).getViewport().getView();
	}

	/**
	 * The row is selected first because the commands act on the selected row; dispatchEvent
	 * delivers the key press at once, so its effect is visible when this returns.
	 */
	private static void key(JTable t, int row, int code, int modifiers) {
		t.setRowSelectionInterval(row, row);
		t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	/**
	 * Editing must start and the editor must be a JTextField; stopCellEditing commits, and an
	 * unparsable value is not applied, as the ignored "not a number" shows.
	 */
	private static void type(JTable t, int row, int column, String text) {
		assertTrue(t.editCellAt(row, column));
		((JTextField) t.getEditorComponent()).setText(text);
		t.getCellEditor().stopCellEditing();
	}

	/**
	 * Clicks five pixels inside the column's header rectangle; in these tests the first click on a
	 * table sorts up and the next one down.
	 */
	private static void clickHeader(JTable t, int column) {
		Rectangle r = t.getTableHeader().getHeaderRect(column);
		t.getTableHeader().dispatchEvent(new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false));
	}

	/**
	 * Saves through the main frame and reads level 0's objects from a fresh parse of the file.
	 */
	private static ObjsChunk savedObjs(FlagsFrame f, File map) {
		f.saveMap();
		return new MapData(map.getPath()).getLevel(0).getObjsChunk();
	}

	/**
	 * Compares all seven fields in one array with delta 0, so each must match exactly.
	 */
	private static void assertObj(ObjsEntry o, int type, int subtype, int facing, int polygon, double x, double y, double z) {
		assertArrayEquals(new double[] {type, subtype, facing, polygon, x, y, z},
				new double[] {o.getType(), o.getSubtype(), o.getFacing(), o.getPolygon(), o.getX(), o.getY(), o.getZ()}, 0);
	}

	/** The initial counts of monster kind 3, of item kind 5 and of all kinds. */
	private static String counts(PlacChunk plac) {
		int all = 0;
		// Sums the initial counts over every item and monster entry.
		for (int i = 0; i < plac.getNumItemEntries() + plac.getNumMonsterEntries(); i++)
			all += plac.getEntry(i).getInitial();
		return plac.getEntry(39).getInitial() + " " + plac.getEntry(5).getInitial() + " " + all;
	}

	@Test
	public void objectCellsEditedInTheTableAreSaved() throws Exception {
		File map = MapFiles.twoLevels(dir.newFile("m.sceA"));
		FlagsFrame f = open(map);
		f.mnuLevelObjects_actionPerformed(null);
		JTable t = table(shown(ObjsFrame.class));
		assertEquals(2, t.getRowCount());
		// Row 0 is a Scenery Bone facing 0 in polygon 0 with x 0.25; the first header click puts
		// Item first and the second restores Scenery on top.
		assertEquals("Scenery Bone 0 0 0.25", "" + t.getValueAt(0, 0) + " " + t.getValueAt(0, 1) + " "
				+ t.getValueAt(0, 2) + " " + t.getValueAt(0, 3) + " " + t.getValueAt(0, 4));
		assertEquals("Item Assault Rifle 90 1", "" + t.getValueAt(1, 0) + " " + t.getValueAt(1, 1) + " "
				+ t.getValueAt(1, 2) + " " + t.getValueAt(1, 3));
		clickHeader(t, 0);
		assertEquals("Item", t.getValueAt(0, 0));
		clickHeader(t, 0);
		assertEquals("Scenery", t.getValueAt(0, 0));

		// the type drop-down commits on choice; the subtype one then lists monsters, opened on the
		// object's own subtype, so a cell left unchanged keeps it
		assertTrue(t.editCellAt(1, 0));
		((JComboBox) t.getEditorComponent()).setSelectedItem("Monster");
		// Opening row 0's subtype and committing it unchanged must keep Bone, as entry 0's saved
		// subtype 3 shows.
		assertTrue(t.editCellAt(0, 1));
		t.getCellEditor().stopCellEditing();
		assertTrue(t.editCellAt(1, 1));
		JComboBox subtypes = (JComboBox) t.getEditorComponent();
		assertEquals("S'pht (major)", subtypes.getSelectedItem());
		subtypes.setSelectedItem("Hunter (major)");
		t.getCellEditor().stopCellEditing();
		// Row 0 gets facing 45, polygon 1, x 0.75, y 0.5 and z 0.25; the text "not a number"
		// leaves x at 0.75.
		type(t, 0, 2, "45");
		type(t, 0, 3, "1");
		type(t, 0, 4, "0.75");
		type(t, 0, 4, "not a number");
		type(t, 0, 5, "0.5");
		type(t, 0, 6, "0.25");

		ObjsChunk saved = savedObjs(f, map);
		assertObj(saved.getEntry(0), 1, 3, 45, 1, 0.75, 0.5, 0.25);
		// Row 1 was the Item; it is saved with its new type and subtype but keeps its old facing,
		// polygon and position.
		assertObj(saved.getEntry(1), 0, 28, 90, 1, 1800 / 1024.0, 700 / 1024.0, 0);
	}

	@Test
	public void objectCommandsAreSaved() throws Exception {
		File map = MapFiles.twoLevels(dir.newFile("m.sceA"));
		FlagsFrame f = open(map);
		f.mnuLevelObjects_actionPerformed(null);
		ObjsFrame of = shown(ObjsFrame.class);
		JTable t = table(of);
		key(t, 0, KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		key(t, 1, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);   // the item becomes a Bone facing 0
		key(t, 1, KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
		f.getModel().getLevel(0).getPlacChunk().getEntry(36).setInitial((short) 1);
		key(t, 1, KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);   // Light Dirt at polygon 0's center
		// Deleting row 0 removes the original Bone, leaving the pasted Bone, its duplicate and the
		// Light Dirt.
		key(t, 0, KeyEvent.VK_DELETE, 0);
		assertEquals(3, t.getRowCount());
		key(t, 0, KeyEvent.VK_C, InputEvent.ALT_DOWN_MASK);     // to polygon 1's center
		type(t, 0, 6, "1");
		// Alt-Z resets z to 0 after it was typed as 1.
		key(t, 0, KeyEvent.VK_Z, InputEvent.ALT_DOWN_MASK);
		assertEquals(0.0, t.getValueAt(0, 6));
		type(t, 2, 6, "0.25");
		t.setRowSelectionInterval(2, 2);
		// Z by type copies row 2's z of 0.25 to every object of that type; Z by subtype then gives
		// both Bones row 0's 0.5, so only the Light Dirt keeps 0.25.
		of.mnuCommandsZByType_actionPerformed(null);
		type(t, 0, 6, "0.5");
		t.setRowSelectionInterval(0, 0);
		of.mnuCommandsZBySubtype_actionPerformed(null);

		// on level Two, whose item counts once, the Bone becomes a monster: Copy changes no count,
		// Paste onto the item moves one, Duplicate adds one
		f.cmbLevel.setSelectedIndex(1);
		f.mnuLevelObjects_actionPerformed(null);
		JTable two = table(shown(ObjsFrame.class));
		PlacChunk plac = f.getModel().getLevel(1).getPlacChunk();
		plac.getEntry(5).setInitial((short) 1);
		assertTrue(two.editCellAt(0, 0));
		((JComboBox) two.getEditorComponent()).setSelectedItem("Monster");
		key(two, 0, KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		assertEquals("1 1 2", counts(plac));
		key(two, 1, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
		assertEquals("2 0 2", counts(plac));
		key(two, 1, KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);

		ObjsChunk saved = savedObjs(f, map);
		assertEquals("3 0 3", counts(new MapData(map.getPath()).getLevel(1).getPlacChunk()));
		// the new scenery object took no count from monster kind 0
		assertEquals(1, new MapData(map.getPath()).getLevel(0).getPlacChunk().getEntry(36).getInitial());
		assertEquals(3, saved.getNumEntries());
		// The Bone moved to polygon 1's center (1.5, 0.5) and the pasted Bone at the Item's old
		// position both carry z 0.5.
		assertObj(saved.getEntry(0), 1, 3, 0, 1, 1.5, 0.5, 0.5);
		assertObj(saved.getEntry(1), 1, 3, 0, 1, 1800 / 1024.0, 700 / 1024.0, 0.5);
		assertObj(saved.getEntry(2), 1, 0, 0, 0, 0.5, 0.5, 0.25);
	}

	@Test
	public void editFlagsTicksAreSaved() throws Exception {
		File map = MapFiles.twoLevels(dir.newFile("m.sceA"));
		FlagsFrame f = open(map);
		f.mnuLevelObjects_actionPerformed(null);
		ObjsFrame of = shown(ObjsFrame.class);
		table(of).setRowSelectionInterval(1, 1);
		of.mnuCommandsEditFlags_actionPerformed(null);
		ObjsFlagsFrame flags = shown(ObjsFlagsFrame.class);
		// Ticking From Ceiling twice leaves it unchanged, so the saved value 33 comes from the
		// Network Only and Teleport In ticks alone.
		flags.chkNetworkOnly.doClick();
		flags.chkFromCeiling.doClick();
		flags.chkFromCeiling.doClick();
		flags.chkTeleportIn.doClick();
		flags.jButton1.doClick();
		assertEquals(33, savedObjs(f, map).getEntry(1).getFlags());
	}

	@Test
	public void changeAllChangesEveryObjectOfTheTypeAndSubtype() throws Exception {
		File map = MapFiles.twoLevels(dir.newFile("m.sceA"));
		FlagsFrame f = open(map);
		f.mnuLevelObjects_actionPerformed(null);
		ObjsFrame of = shown(ObjsFrame.class);
		JTable t = table(of);
		// Duplicating row 0 adds a second Bone for Change All to find.
		key(t, 0, KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
		t.setRowSelectionInterval(0, 0);
		of.mnuCommandsChangeAll_actionPerformed(null);
		ObjsChangeFrame ch = shown(ObjsChangeFrame.class);
		assertEquals("Scenery", ch.cmbFromType.getSelectedItem());
		assertEquals("3. Bone", ch.cmbFromSubtype.getSelectedItem());
		ch.cmbToType.setSelectedItem("Scenery");
		ch.cmbToSubtype.setSelectedItem("34. Bones");   // the second of three "Bones"
		ch.btnOK.doClick();
		assertFalse(ch.isDisplayable());
		assertEquals("Bones", t.getValueAt(2, 1));
		// a name listed twice, opened and left as it is, keeps its own subtype
		assertTrue(t.editCellAt(0, 1));
		t.getCellEditor().stopCellEditing();

		ObjsChunk saved = savedObjs(f, map);
		// Both Bones, the original and its duplicate, become subtype 34, while the Item keeps
		// subtype 5.
		assertEquals(34, saved.getEntry(0).getSubtype());
		assertEquals(34, saved.getEntry(2).getSubtype());
		assertEquals(5, saved.getEntry(1).getSubtype());
	}

	@Test
	public void linesAreTickedEditedAndSortedOnAnOptimizedMap() throws Exception {
		// an iidx chunk after the level's last one marks the map optimized
		byte[] level = MapFiles.twoSquares("Optimized", 0);
		ByteBuffer.wrap(level).putInt(level.length - 3 - 16 + 4, level.length);
		File map = MapFiles.write(dir.newFile("o.sceA"), false, null, null,
				MapFiles.concat(level, MapFiles.level("iidx", new byte[4])));
		FlagsFrame f = open(map);
		f.mnuLevelLines_actionPerformed(null);
		JTable t = shown(LinsFrame.class).table;
		assertEquals(7, t.getRowCount());
		clickHeader(t, 0);
		assertEquals(0, t.getValueAt(0, 0));
		clickHeader(t, 0);
		assertEquals(6, t.getValueAt(0, 0));
		for (int column = 1; column <= 3; column++) {
			assertTrue(t.editCellAt(0, column));
			((JCheckBox) t.getEditorComponent()).doClick();
		}
		type(t, 1, 4, "2000");
		type(t, 1, 5, "-512");
		type(t, 1, 6, "2048");
		clickHeader(t, 4);   // the third click overall sorts up
		assertEquals(5, t.getValueAt(6, 0));

		f.saveMap();
		MapData md = new MapData(map.getPath());
		// Saving keeps the map optimized, and the length typed in the table is written.
		assertTrue(md.isOptimized());
		LinsEntry l6 = md.getLevel(0).getLinsChunk().getEntry(6);
		LinsEntry l5 = md.getLevel(0).getLinsChunk().getEntry(5);
		assertEquals(LinsEntry.FLAG_TRANSPARENT | LinsEntry.FLAG_LANDSCAPE, l6.getFlags());
		assertArrayEquals(new int[] {2000, -512, 2048},
				new int[] {l5.getLength(), l5.getHighestAdjacentFloor(), l5.getLowestAdjacentCeiling()});
	}

	@Test
	public void lineLengthsAreReadOnlyOnAMapNotOptimized() throws Exception {
		FlagsFrame f = open(MapFiles.twoLevels(dir.newFile("m.sceA")));
		f.mnuLevelLines_actionPerformed(null);
		JTable t = shown(LinsFrame.class).table;
		// Unlike on the optimized map above, editing the length cell does not start.
		assertFalse(t.editCellAt(0, 4));
	}
}
