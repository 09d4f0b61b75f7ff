package src.backend.wad.physics;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.ByteBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import src.backend.Level;
import src.backend.MapFiles;

/** Reads a physics file with two entries in each chunk through PhysicsFile and PhysicsData. */
public class PhysicsFileTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	public static final String[] TAGS = {"MNpx", "FXpx", "PRpx", "PXpx", "WPpx"};
	public static final int[] LENGTHS = {156, 14, 48, 104, 134};

	/** Two entries of patterned bytes; WPpx keeps zero in the field it skips (bytes 46 and 47). */
	public static byte[] payload(int chunk) {
		byte[] b = new byte[2 * LENGTHS[chunk]];
		for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 7 + chunk * 31 + 1);
		if (chunk == 4) for (int e = 0; e < 2; e++) b[e * 134 + 46] = b[e * 134 + 47] = 0;
		return b;
	}

	/** A one-level physics file holding the five chunks. */
	public static File physicsFile(File f) throws Exception {
		return MapFiles.write(f, false, null, null, MapFiles.level(TAGS[0], payload(0), TAGS[1], payload(1),
				TAGS[2], payload(2), TAGS[3], payload(3), TAGS[4], payload(4)));
	}

	/** Checks a field of the second entry of the MNpx, FXpx, PRpx and PXpx chunks. */
	static void assertSecondEntries(MnpxChunk mn, FxpxChunk fx, PrpxChunk pr, PxpxChunk px) throws Exception {
		assertEquals(2, mn.getNumEntries());
		assertEquals(2, fx.getNumEntries());
		assertEquals(2, pr.getNumEntries());
		assertEquals(2, px.getNumEntries());
		assertEquals(ByteBuffer.wrap(payload(0)).getShort(156 + 2), mn.getEntry(1).getVitality());
		assertEquals(ByteBuffer.wrap(payload(1)).getShort(14 + 2), fx.getEntry(1).getShape());
		assertEquals(ByteBuffer.wrap(payload(2)).getShort(48 + 2), pr.getEntry(1).getShape());
		assertEquals(ByteBuffer.wrap(payload(3)).getInt(104 + 100), px.getEntry(1).getHalfCameraSeparation());
	}

	@Test
	public void bothReadersReadEveryEntry() throws Exception {
		String path = physicsFile(dir.newFile("P01.sceA")).getPath();
		PhysicsFile pf = new PhysicsFile(path);
		assertSecondEntries(pf.getMnpxChunk(), pf.getFxpxChunk(), pf.getPrpxChunk(), pf.getPxpxChunk());
		Level l = new PhysicsData(path).getLevel(0);
		assertSecondEntries(l.getMnpxChunk(), l.getFxpxChunk(), l.getPrpxChunk(), l.getPxpxChunk());
		assertEquals(2, l.getWppxChunk().getNumEntries());
	}
}
