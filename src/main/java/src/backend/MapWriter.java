package src.backend;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.util.zip.CRC32;

import src.backend.file.AbstractWriter;
import src.backend.file.MarathonFileTool;

/**
 * Random access to a map file. Positions are relative to the data fork, so a
 * MacBinary header in front of the map is skipped. I/O errors are thrown as
 * UncheckedIOException.
 */
public class MapWriter extends AbstractWriter {
	private boolean fileLoaded = false;
	private MapData mapData;

	public MapWriter(String path) {
		super();
		this.inFileString = path;
		try {
			this.rf = new RandomAccessFile(new File(path), "rw");
			fileLoaded = true;
			// A file too short for a MacBinary header can't be one.
			if (rf.length() >= 128) {
				isMacBinary = MarathonFileTool.macBinTest(rf);
			}
			if (isMacBinary) {
				setupMacBinary();
			}
		} catch (IOException e) {
			System.out.println("Could not open " + path + ": " + e.getMessage());
		}
	}

	public boolean getFileLoaded() {
		return fileLoaded;
	}

	public boolean isValidMapFile() {
		try {
			isValidMapFile = verifyValidMapFile();
		} catch (IOException e) {
			isValidMapFile = false;
		} catch (UncheckedIOException e) {
			isValidMapFile = false;
		}
		return isValidMapFile;
	}

	public boolean isMacBinary() {
		return isMacBinary;
	}

	/**
	 * The map whose MacBinary header writeMacBinary() updates.
	 */
	public void setMapData(MapData mapData) {
		this.mapData = mapData;
	}

	public void seek(long pos) {
		try {
			super.seek(pos);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public long getFilePointer() {
		try {
			return rf.getFilePointer() - extraOffset;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Moves on n bytes, also past the end of a file being written.
	 */
	public int skipBytes(int n) {
		seek(getFilePointer() + n);
		return n;
	}

	public long length() {
		try {
			return rf.length() - extraOffset;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void read(byte[] b) {
		try {
			rf.readFully(b);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void write(byte[] b) {
		try {
			super.write(b);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public byte readByte() {
		try {
			return super.readByte();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public short readShort() {
		try {
			return super.readShort();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int readUnsignedShort() {
		try {
			return rf.readUnsignedShort();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int readInt() {
		try {
			return super.readInt();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public long readLong() {
		try {
			return rf.readLong();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void writeByte(byte b) {
		try {
			super.writeByte(b);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes the low byte of b.
	 */
	public void writeByte(int b) {
		writeByte((byte)b);
	}

	public void writeShort(short s) {
		try {
			super.writeShort(s);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void writeInt(int i) {
		try {
			super.writeInt(i);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * CRC-32 of the data bytes 0 to mapLength + trailerLength, with the
	 * checksum field at 68 taken as zero.
	 */
	public long generateChecksum(int mapLength, int trailerLength) {
		byte[] data = new byte[mapLength + trailerLength];
		seek(0);
		read(data);
		for (int i = 68; i < 72; i++) {
			data[i] = 0;
		}
		CRC32 crc = new CRC32();
		crc.update(data);
		return crc.getValue();
	}

	/**
	 * Sets the MacBinary header's data length to the map's, writes the header
	 * and puts the resource fork after the data fork.
	 */
	public void writeMacBinary() {
		int trailerLength = mapData.isMergedMapFile() ? mapData.getNumLevels() * 84 : 10;
		int dataLength = mapData.getMapLength() + trailerLength;
		macBinaryHeader.setDataLength(dataLength);
		try {
			macBinaryHeader.write();
			int resOffset = (dataLength + 127) & -128;
			seek(resOffset);
			write(resourceFork);
			rf.setLength(extraOffset + resOffset + ((resourceFork.length + 127) & -128));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Points this writer at a new, empty file at path for mapData.
	 */
	public void newRF(String path, MapData mapData) {
		try {
			rf.close();
			inFileString = path;
			rf = new RandomAccessFile(new File(path), "rw");
			rf.setLength(0);
			this.mapData = mapData;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
