/*
 * Builds a folder of three one-level maps plus side files numbered like the levels (J script, S
 * shapes patch, P physics). It then runs Merge into one file and checks level order, texture
 * script, per-level chunks and checksum. merge() holds the checks shared by both tests.
 */
package src.backend;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import src.backend.wad.physics.PhysicsFileTest;

/** File → Merge folder: levels in name order with their shapes patch, texture script and physics. */
public class MergeTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** Three one-level maps, which File.list() need not give in name order, and a script for L01. */
	File folder() throws Exception {
		File d = dir.newFolder("in");
		// Writing the files in reverse keeps the test from passing just through creation order.
		String[] names = {"L03", "L02", "L01"};
		for (int i = 0; i < 3; i++)
			MapFiles.write(new File(d, names[i] + ".sceA"), false, null, null, MapFiles.twoSquares(names[i], 0));
		// The script belongs to L01 only: merge() expects level 0's floor and side to change from
		// 0x1105 to 0x1207, and level 1 to keep 0x1105.
		Files.write(new File(d, "J01.sceA").toPath(), "17,5-18,7\n".getBytes());
		return d;
	}

	MapData merge(File d) throws Exception {
		File out = new File(dir.getRoot(), "out.sceA");
		new Merge(d.getPath(), out.getPath());
		MapData md = new MapData(out.getPath());
		assertTrue(md.getIsValidMap());
		assertEquals(3, md.getNumLevels());
		for (int i = 0; i < 3; i++) assertEquals("L0" + (i + 1), md.getLevel(i).getlevelSelectName());
		assertEquals(0x1207, md.getLevel(0).getPolyChunk().getEntry(0).getFloorTexture().getDesc());
		assertEquals(0x1207, md.getLevel(0).getSidsChunk().getEntry(0).getSideTextures()[0].getTexture().getDesc());
		assertEquals(0x1105, md.getLevel(1).getPolyChunk().getEntry(0).getFloorTexture().getDesc());
		byte[] file = Files.readAllBytes(out.toPath());
		assertEquals(MapFiles.checksum(file), ByteBuffer.wrap(file).getInt(68) & 0xffffffffL);
		return md;
	}

	@Test
	public void mergesLevelsInNameOrderWithShapesScriptAndPhysics() throws Exception {
		File d = folder();
		// A patch ending in "endc" is accepted and kept byte for byte.
		byte[] patch = MapFiles.concat(new byte[] {1, 2, 3, 4, 5}, "endc".getBytes());
		Files.write(new File(d, "S01.sceA").toPath(), patch);
		PhysicsFileTest.physicsFile(new File(d, "P01.sceA"));
		MapData md = merge(d);
		Level l = md.getLevel(0);
		assertArrayEquals(patch, l.getShPaChunk().getPatch().getData());
		byte[] file = Files.readAllBytes(new File(dir.getRoot(), "out.sceA").toPath());
		// The five physics chunks from P01 are each compared after their 16-byte header; level 1
		// has no P02, so it has no MNpx chunk.
		Chunk[] px = {l.getMnpxChunk(), l.getFxpxChunk(), l.getPrpxChunk(), l.getPxpxChunk(), l.getWppxChunk()};
		for (int i = 0; i < px.length; i++) {
			int at = px[i].getOffset() + 16;
			assertArrayEquals(PhysicsFileTest.TAGS[i], PhysicsFileTest.payload(i),
					Arrays.copyOfRange(file, at, at + px[i].getLength()));
		}
		assertNull(md.getLevel(1).getMnpxChunk());
	}

	@Test
	public void shapesFileTooLongOrWithoutEndIsLeftOut() throws Exception {
		File d = folder();
		// S01 is just over 256 KiB but still ends with the marker, S02 has no marker, and S03 is a
		// single byte. None of the three levels gets a ShPa chunk.
		byte[] tooLong = new byte[256 * 1024 + 4];
		System.arraycopy("endc".getBytes(), 0, tooLong, tooLong.length - 4, 4);
		Files.write(new File(d, "S01.sceA").toPath(), tooLong);
		Files.write(new File(d, "S02.sceA").toPath(), "no end marker".getBytes());
		Files.write(new File(d, "S03.sceA").toPath(), new byte[] {'c'});
		MapData md = merge(d);
		for (int i = 0; i < 3; i++) assertNull(md.getLevel(i).getShPaChunk());
	}
}
