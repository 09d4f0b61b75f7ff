package src.backend.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import src.backend.MacBinaryHeader;

/**
 * Wraps a RandomAccessFile. seek positions are data-relative and shifted by extraOffset, while
 * reads and writes use the current file pointer.
 */
public abstract class AbstractWriter {
	protected RandomAccessFile rf = null;
	protected boolean isMacBinary = false;
	protected boolean isValidMapFile = false;
	protected int extraOffset = 0;
	protected String inFileString;
	protected MacBinaryHeader macBinaryHeader;
	protected byte[] resourceFork;
	protected long bytesChecked = 0;
	protected long bytesToCheck = 0;

	/**
	 * Default constructor.
	 */
	public AbstractWriter() {
	}



	/**
	 * @return RandomsFile file length
	 * @throws IOException 
	 */
	public long getLength() throws IOException {
		// Raw file length, including any MacBinary header; extraOffset is not subtracted.
		return rf.length();
	}

	public AbstractWriter(String path) throws IOException {
		this.inFileString = path;
		// Try to open specified map docFile
		File inFile = new File(this.inFileString);
		// Opened "rw", so a missing file is created. A file shorter than 68 bytes then fails the
		// MacBinary test with EOFException.
		this.rf = new RandomAccessFile(inFile, "rw");			

		// Check to see if this is a mac binary file or not; the file is closed again if that fails
		try {
			isMacBinary = MarathonFileTool.macBinTest(rf);
			if (isMacBinary) {
				setupMacBinary();
			}
		} catch (IOException e) {
			rf.close();
			throw e;
		}
	}


	/**
	 * Macの読み込み用
	 */
	protected void setupMacBinary() throws IOException {
		// Set up to use the mac-binary extra offset
		extraOffset = 128; // 0x80;
		// Mac Binary Header based on structure
		macBinaryHeader = new MacBinaryHeader(this);			

		// Get the resource fork and store it in a byte array
		resourceFork = new byte[macBinaryHeader.getResourceLength()];
		// extraOffset is already 128 here. The data length is rounded up to a multiple of 128: 300
		// becomes 384, and seek adds 128 more, reaching byte 512.
		int resOffset = macBinaryHeader.getDataLength() + 127;
		resOffset &= -128;
		seek(resOffset);
		read(resourceFork);

	}

	// Method to verify the map file type and byte order
	protected boolean verifyValidMapFile() throws IOException {
		// first 4 bytes are Map Version & Map Type,
		// check 2 bytes for each, make sure the value is
		// either 0x02 or 0x04 for Map Version,
		// and either 0x01 or 0x02 for the Map Type

		// Move to the beginning of the binary data
		seek(0);
		// RandomAccessFile reads big-endian, and seek(0) lands after any MacBinary header.
		int mapVersion = readShort();
		int mapType = readShort();
		if (!(mapVersion == 0x0002 || mapVersion == 0x0004) || !(mapType == 0x0001 || mapType == 0x0002)) {
			System.out.println("The file specified is not a valid map file");
			return false;
		}	
		return true;
	}

	/**
	 * 拡張オフセットを足したあとで長さを移動する
	 * @throws IOException 
	 */
	public void seek(long pos) throws IOException {
		rf.seek(pos + extraOffset);
		
	}

	

	/**
	 * 自分の型とは無関係に読み取り
	 * @throws IOException 
	 */
	public void read(byte[] b) throws IOException {
		rf.readFully(b);
	}
	/**
	 * 自分の型とは無関係に書き込み
	 * @throws IOException 
	 */
	public void write(byte[] b) throws IOException{
		rf.write(b);
	}

	public short readShort() throws IOException {
		return rf.readShort();
	}

	public int readInt() throws IOException {
		return rf.readInt();
	}

	public byte readByte() throws IOException {
		return rf.readByte();
	}

	public void writeShort(short s) throws IOException {
		rf.writeShort(s);
	}

	public void writeInt(int i) throws IOException {
		rf.writeInt(i);
	}

	public void writeByte(byte b) throws IOException {
		rf.writeByte(b);
	}

}
