/*
 * Builds maps with MapFiles in a temporary folder, reads them with MapData, and checks names,
 * flags, chunk order and counts. It also covers the checksum at byte 68, save and save-as,
 * MacBinary wrapping, byte-exact platform data and texture conversion. assertTwoLevels is the
 * shared check, rerun after each round trip.
 */
package src.backend;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MapDataTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Joins the tags in chunk order, so one string checks both the order and the presence of the
	 * unknown chunk.
	 */
	static String tags(Level l) {
		String s = "";
		ArrayList chunks = l.getChunks();
		for (int i = 0; i < chunks.size(); i++) s += ((Chunk) chunks.get(i)).getHeader().getTagString() + " ";
		return s.trim();
	}

	/** Checks both levels of MapFiles.twoLevels, as read back from path. */
	static MapData assertTwoLevels(String path) throws Exception {
		MapData md = new MapData(path);
		assertTrue(md.getIsValidMap());
		assertEquals(2, md.getNumLevels());
		assertEquals("One", md.getLevel(0).getlevelSelectName());
		assertEquals("Two", md.getLevel(1).getlevelSelectName());
		assertEquals(1, md.getLevel(0).getFlags());
		assertEquals(5, md.getLevel(1).getFlags());
		for (int i = 0; i < 2; i++) {
			Level l = md.getLevel(i);
			// The ten tags come in the order twoSquares writes them; the last tag is unknown, so
			// it must be kept as an UnknownChunk.
			assertEquals("Minf EPNT LINS POLY SIDS OBJS plac NOTE term abcd", tags(l));
			assertTrue(l.getChunks().get(9) instanceof UnknownChunk);
			assertEquals(6, l.getEpntChunk().getNumEntries());
			assertEquals(7, l.getLinsChunk().getNumEntries());
			assertEquals(4, l.getLinsChunk().getEntry(4).getEndpoints()[1]);
			assertEquals(2, l.getPolyChunk().getNumEntries());
			assertEquals(1.5, l.getPolyChunk().getEntry(1).getX(), 0);
			// Side 1 was written with texture 0x1106.
			assertEquals(0x1106, l.getSidsChunk().getEntry(1).getSideTextures()[0].getTexture().getDesc());
			assertEquals(2, l.getObjsChunk().getNumEntries());
			// The second object is written with the raw short 128 and read back as 90, the degrees
			// ObjsTableModel shows.
			assertEquals(90, l.getObjsChunk().getEntry(1).getFacing());
			assertEquals(1, l.getTermChunk().getNumEntries());
			assertEquals(1, l.getNoteChunk().getNumEntries());
		}
		// The select name "Two" comes from the merged directory, while the overhead name comes
		// from Minf.
		assertEquals("Level Two", md.getLevel(1).getMinfChunk().getName());
		byte[] file = Files.readAllBytes(new File(path).toPath());
		// The & 0xffffffffL turns the signed int at offset 68 into the unsigned value CRC32
		// returns.
		assertEquals(MapFiles.checksum(file), java.nio.ByteBuffer.wrap(file).getInt(68) & 0xffffffffL);
		return md;
	}

	@Test
	public void readsMergedMapOfTwoLevels() throws Exception {
		assertTwoLevels(MapFiles.twoLevels(dir.newFile("two.sceA")).getPath());
	}

	@Test
	public void readsUnmergedMapNameAndFlagsFromMinf() throws Exception {
		// Unmerged maps have no names in the directory, so the select name and flags must come
		// from the Minf payload.
		File f = MapFiles.write(dir.newFile("one.sceA"), false, null, null, MapFiles.twoSquares("Solo Level", 3));
		MapData md = new MapData(f.getPath());
		assertTrue(md.getIsValidMap());
		assertFalse(md.isMergedMapFile());
		assertEquals("Solo Level", md.getLevel(0).getlevelSelectName());
		assertEquals(3, md.getLevel(0).getFlags());

		// In an unmerged map, renaming Minf and saving changes the select name.
		md.getLevel(0).getMinfChunk().setName("Renamed");
		md.write();
		md = new MapData(f.getPath());
		assertEquals("Renamed", md.getLevel(0).getlevelSelectName());
		byte[] file = Files.readAllBytes(f.toPath());
		assertEquals(MapFiles.checksum(file), java.nio.ByteBuffer.wrap(file).getInt(68) & 0xffffffffL);
	}

	@Test
	public void fileThatIsNotAMapIsInvalid() throws Exception {
		File f = dir.newFile("notes.txt");
		Files.write(f.toPath(), "This is just some text, not a map at all.".getBytes());
		assertFalse(new MapData(f.getPath()).getIsValidMap());
		File tiny = dir.newFile("tiny");
		// Two bytes are far shorter than a 128-byte header.
		Files.write(tiny.toPath(), new byte[] {0, 2});
		assertFalse(new MapData(tiny.getPath()).getIsValidMap());
		assertFalse(new MapData(dir.getRoot().getPath()).getIsValidMap());   // a folder can't be opened
	}

	@Test
	public void saveAndSaveAsKeepLevelsAndChecksum() throws Exception {
		File f = MapFiles.twoLevels(dir.newFile("two.sceA"));
		MapData md = new MapData(f.getPath());
		md.write();
		md = assertTwoLevels(f.getPath());
		File copy = new File(dir.getRoot(), "copy.sceA");
		// Save-as to another path must produce the same bytes as saving in place.
		md.writeNew(copy.getPath());
		assertTwoLevels(copy.getPath());
		assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void macBinaryMapReadsAndSaveAsKeepsItsResourceFork() throws Exception {
		byte[] fork = "resource fork bytes".getBytes();
		File f = MapFiles.macBinary(MapFiles.twoLevels(dir.newFile("plain")), dir.newFile("mac.sceA"), fork);
		MapData md = new MapData(f.getPath());
		assertEquals("Two", md.getLevel(1).getlevelSelectName());
		File copy = new File(dir.getRoot(), "copy.sceA");
		md.writeNew(copy.getPath());
		md = new MapData(copy.getPath());
		assertTrue(md.getMapWriter().isMacBinary());
		assertEquals(2, md.getNumLevels());
		assertEquals("Two", md.getLevel(1).getlevelSelectName());
		byte[] file = Files.readAllBytes(copy.toPath());
		int dataLength = java.nio.ByteBuffer.wrap(file).getInt(83);
		// The data fork is padded to a multiple of 128 after the 128-byte header; a 300-byte fork
		// gives (300+127)&-128 = 384, so the resource fork starts at 512.
		int forkAt = 128 + ((dataLength + 127) & -128);
		assertEquals("resource fork bytes", new String(file, forkAt, fork.length));
		byte[] data = java.util.Arrays.copyOfRange(file, 128, 128 + dataLength);
		// The checksum covers only the data fork, not the MacBinary wrapping.
		assertEquals(MapFiles.checksum(data), java.nio.ByteBuffer.wrap(data).getInt(68) & 0xffffffffL);
	}

	@Test
	public void saveKeepsEveryByteOfAPlatform() throws Exception {
		byte[] plat = new byte[140];
		// Bytes 1 to 140 all differ, so any shift or changed byte fails the comparison.
		for (int i = 0; i < plat.length; i++) plat[i] = (byte) (i + 1);
		File f = MapFiles.write(dir.newFile("plat.sceA"), false, null, null,
				MapFiles.level("Minf", MapFiles.minf("Platform", 0), "PLAT", plat));
		new MapData(f.getPath()).write();
		// Adding 16 skips the chunk header to reach the payload.
		int at = new MapData(f.getPath()).getLevel(0).getPLATChunk().getOffset() + 16;
		assertArrayEquals(plat, java.util.Arrays.copyOfRange(Files.readAllBytes(f.toPath()), at, at + 140));
	}

	/**
	 * Lists five textures as coll/bmp: polygon 0 floor and ceiling, side 0's first texture, then
	 * polygon 1 floor and ceiling.
	 */
	static String textures(Level l) {
		ShapeDescriptor[] sd = {l.getPolyChunk().getEntry(0).getFloorTexture(), l.getPolyChunk().getEntry(0).getCeilingTexture(),
				l.getSidsChunk().getEntry(0).getSideTextures()[0].getTexture(), l.getPolyChunk().getEntry(1).getFloorTexture(),
				l.getPolyChunk().getEntry(1).getCeilingTexture()};
		String s = "";
		for (int i = 0; i < sd.length; i++) s += sd[i].getColl() + "/" + sd[i].getBmp() + " ";
		return s.trim();
	}

	@Test
	public void textureConversionSplitsCollection17ByBitmapRanges() throws Exception {
		File f = MapFiles.twoLevels(dir.newFile("two.sceA"));
		Level l = new MapData(f.getPath()).getLevel(0);
		l.getPolyChunk().getEntry(0).getFloorTexture().setBmp((short) 35);
		l.getPolyChunk().getEntry(0).getCeilingTexture().setBmp((short) 65);
		l.getSidsChunk().getEntry(0).getSideTextures()[0].getTexture().setBmp((short) 59);
		l.getPolyChunk().getEntry(1).getFloorTexture().setBmp((short) 95);
		// Moving this texture out of collection 17 shows that other collections are left alone.
		l.getPolyChunk().getEntry(1).getCeilingTexture().setColl((short) 18);
		l.getPolyChunk().getEntry(1).getCeilingTexture().setBmp((short) 35);
		l.convertLevelTextures();
		File saved = dir.newFile("saved.sceA");
		l.getMapData().writeNew(saved.getPath());
		// Collection 17 bitmaps 35 and 59 land in 18 at 5 and 29, bitmap 65 lands in 19 at 5,
		// bitmap 95 stays in 17, and the collection 18 texture is unchanged.
		assertEquals("18/5 19/5 18/29 17/95 18/35", textures(new MapData(saved.getPath()).getLevel(0)));
	}
}
