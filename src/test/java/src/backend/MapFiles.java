package src.backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

/**
 * Writes small map files for the tests: a 128-byte header, levels made of
 * chunks with 16-byte headers, then the directory.
 */
public class MapFiles {

	/** Big-endian shorts. */
	public static byte[] shorts(int... values) {
		ByteBuffer b = ByteBuffer.allocate(values.length * 2);
		for (int v : values) b.putShort((short) v);
		return b.array();
	}

	public static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) out.write(p, 0, p.length);
		return out.toByteArray();
	}

	/** An 88-byte Minf payload with its name and entry flags. */
	public static byte[] minf(String name, int entryFlags) {
		ByteBuffer b = ByteBuffer.allocate(88);
		b.position(18);
		b.put(name.getBytes());
		b.putInt(84, entryFlags);
		return b.array();
	}

	/** Chunks given as tag, payload, tag, payload ... */
	public static byte[] level(Object... tagsAndPayloads) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offset = 0;
		for (int i = 0; i < tagsAndPayloads.length; i += 2) {
			byte[] payload = (byte[]) tagsAndPayloads[i + 1];
			offset += 16 + payload.length;
			ByteBuffer h = ByteBuffer.allocate(16);
			h.put(((String) tagsAndPayloads[i]).getBytes());
			h.putInt(i + 2 < tagsAndPayloads.length ? offset : 0);
			h.putInt(payload.length);
			out.write(h.array(), 0, 16);
			out.write(payload, 0, payload.length);
		}
		return out.toByteArray();
	}

	/** Writes a map of the levels; a merged one keeps names and flags in its directory. */
	public static File write(File f, boolean merged, String[] names, int[] flags, byte[]... levels) throws IOException {
		int mapLength = 128;
		for (byte[] l : levels) mapLength += l.length;
		int entry = merged ? 84 : 10;
		ByteBuffer b = ByteBuffer.allocate(mapLength + entry * levels.length);
		b.putShort((short) (merged ? 4 : 2)).putShort((short) 1);
		b.put("Test map".getBytes());
		b.putInt(72, mapLength).putShort(76, (short) levels.length);
		b.putShort(78, (short) (merged ? 74 : 0)).putShort(80, (short) 16);
		b.position(128);
		int offset = 128;
		for (byte[] l : levels) b.put(l);
		for (int i = 0; i < levels.length; i++) {
			int at = b.position();
			b.putInt(offset).putInt(levels[i].length).putShort((short) i);
			offset += levels[i].length;
			if (merged) {
				b.putShort(at + 16, (short) flags[i]);
				b.position(at + 18);
				b.put(names[i].getBytes());
				b.position(at + 84);
			}
		}
		b.putInt(68, (int) checksum(b.array()));
		FileOutputStream out = new FileOutputStream(f);
		out.write(b.array());
		out.close();
		return f;
	}

	/** Wraps a map in a MacBinary header, with the resource fork after the data fork. */
	public static File macBinary(File map, File f, byte[] resourceFork) throws IOException {
		byte[] data = java.nio.file.Files.readAllBytes(map.toPath());
		int padded = (data.length + 127) & -128;
		ByteBuffer b = ByteBuffer.allocate(128 + padded + resourceFork.length);
		b.put(1, (byte) 4).position(2);
		b.put("Test".getBytes());
		b.position(65);
		b.put("sceAjuic".getBytes());
		b.putInt(83, data.length).putInt(87, resourceFork.length);
		b.position(128);
		b.put(data);
		b.position(128 + padded);
		b.put(resourceFork);
		FileOutputStream out = new FileOutputStream(f);
		out.write(b.array());
		out.close();
		return f;
	}

	/** CRC-32 of the data bytes with the checksum field at 68 taken as zero. */
	public static long checksum(byte[] data) {
		byte[] copy = data.clone();
		for (int i = 68; i < 72; i++) copy[i] = 0;
		CRC32 crc = new CRC32();
		crc.update(copy);
		return crc.getValue();
	}

	/**
	 * A level of two 1024-unit squares side by side that share the line
	 * from endpoint 1 to 2, with two objects, a note, a terminal and a
	 * chunk of an unknown tag.
	 */
	public static byte[] twoSquares(String name, int entryFlags) {
		byte[] epnt = concat(endpoint(0, 0), endpoint(1024, 0), endpoint(1024, 1024),
				endpoint(0, 1024), endpoint(2048, 0), endpoint(2048, 1024));
		byte[] lins = concat(line(0, 1, 0, -1), line(1, 2, 0, 1), line(2, 3, 0, -1), line(3, 0, 0, -1),
				line(1, 4, 1, -1), line(4, 5, 1, -1), line(5, 2, 1, -1));
		byte[] poly = concat(
				polygon(new int[] {0, 1, 2, 3}, new int[] {0, 1, 2, 3}, new int[] {-1, 1, -1, -1}, 0, 512, 512),
				polygon(new int[] {1, 4, 5, 2}, new int[] {4, 5, 6, 1}, new int[] {-1, -1, -1, 0}, 1, 1536, 512));
		byte[] sids = concat(side(0, 0, 0x1105), side(1, 1, 0x1106));
		byte[] objs = concat(shorts(1, 3, 0, 0, 256, 256, 0, 0), shorts(2, 5, 128, 1, 1800, 700, 0, 0));
		byte[] plac = new byte[128 * 12];
		ByteBuffer note = ByteBuffer.allocate(72);
		note.putShort((short) 0).putShort((short) 300).putShort((short) 400).putShort((short) 0).put("Note".getBytes());
		// One terminal of one grouping (type 1 at 0, 4 bytes of text) and no font change.
		byte[] term = concat(shorts(26, 0, 22, 1, 0), shorts(0, 1, 0, 0, 4, 0), "text".getBytes());
		return level("Minf", minf(name, entryFlags), "EPNT", epnt, "LINS", lins, "POLY", poly,
				"SIDS", sids, "OBJS", objs, "plac", plac, "NOTE", note.array(), "term", term,
				"abcd", new byte[] {1, 2, 3});
	}

	public static byte[] endpoint(int x, int y) {
		return shorts(0, 0, 1024, x, y, x, y, 0);
	}

	public static byte[] line(int e1, int e2, int cwOwner, int ccwOwner) {
		return concat(shorts(e1, e2, LinsEntry.FLAG_SOLID, 1024, 0, 1024, -1, -1, cwOwner, ccwOwner), new byte[12]);
	}

	/** A 1024-high polygon with floor texture collection 17 and its first object. */
	public static byte[] polygon(int[] endpoints, int[] lines, int[] adjacent, int firstObject, int cx, int cy) {
		ByteBuffer b = ByteBuffer.allocate(128);
		b.putShort(6, (short) endpoints.length);
		for (int i = 0; i < 8; i++) {
			b.putShort(8 + 2 * i, (short) (i < endpoints.length ? endpoints[i] : -1));
			b.putShort(24 + 2 * i, (short) (i < lines.length ? lines[i] : -1));
			b.putShort(68 + 2 * i, (short) (i < adjacent.length ? adjacent[i] : -1));
			b.putShort(92 + 2 * i, (short) -1);
		}
		b.putShort(40, (short) 0x1105).putShort(42, (short) 0x1106).putShort(46, (short) 1024);
		b.putShort(56, (short) firstObject).putShort(88, (short) cx).putShort(90, (short) cy);
		return b.array();
	}

	public static byte[] side(int polygon, int line, int texture) {
		ByteBuffer b = ByteBuffer.allocate(64);
		b.putShort(8, (short) texture).putShort(48, (short) polygon).putShort(50, (short) line);
		return b.array();
	}

	/** A merged map of two such levels, named "One" and "Two", flags 1 and 5. */
	public static File twoLevels(File f) throws IOException {
		return write(f, true, new String[] {"One", "Two"}, new int[] {1, 5},
				twoSquares("Level One", 0), twoSquares("Level Two", 0));
	}
}
