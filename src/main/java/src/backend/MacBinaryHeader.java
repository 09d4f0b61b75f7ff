package src.backend;

import java.io.IOException;

import src.backend.file.AbstractWriter;

/** ***********************************************************************
* A MacBinaryHeader object to hold all relevant vars of an 
*	Old Macintosh file.
*  
------------------------------------------------------------------------
MacBinary III Header Information
                                     Min file offset (dec)  Size in bytes

    0    Version number, must be zero                         1
    1    Filename length in characters (1-63), low 5 bits     1
    2    Filename characters in MacExtended charset, 
         7-bit characters only                               63
   65    File Type (4 char)                                   4
   69    File Creator (4 char)                                4
   73    High byte of Finder Flags                            1
   74    Must be zero                                         1
   75    File's vertical Finder window position on desktop    2
   77    File's horizontal Finder window position on desktop  2
   79    Window or folder ID                                  2
   81    Protected flag                                       1
   82    Must be zero                                         1
   83    Length of data fork                                  4
   87    Length of resource fork                              4
   91    File creation date                                   4
   95    File modification date                               4
   99    Length of information comment area                   2
  101    High byte of Finder Flags                            1
  102    'mBIN' signature                                     4
  106    File script system code                              1
  107    Extended Finder flags                                1
  108    Reserved                                             8
  116    Total file length                                    4
  120    Length of additional header                          2
  122    MacBinary III version number                         1
  123    "Minimum MacBinary Version needed to read file"      1
  124    MacBinary CRC of previous 124 bytes                  2
  126    zero (for application use)                           2
  128    Start of data fork                                  
 
*************************************************************************/
public class MacBinaryHeader {
	
	/**
	 * The header is always 128 bytes; the data fork starts right after it.
	 */
	private static final int HEADER_LEN = 128;

	
	/**
	 * The fields follow the table above in order and size. The constructor and write() walk them
	 * in that same order, so a change to one field must be made in all three places.
	 */
	byte version = 0,
		fileNameLength;
	byte[] filename = new byte[63];
	
	int fileType,
		fileCreator;

	byte finderFlags,
		fill1 = 0;
	
	short vertical,
		horizontal,
		windowID;
	
	byte protect,
		fill2 = 0;
	
	int dataLength,
		resourceLength,
		creationDate,
		modifiedDate;
	
	short infoCommentLength;

	byte moreFinderFlags;
	
	int signature;

	byte script,
		extendedFinderFlags;

	byte[] unused1 = new byte[8];

	int totalFileLength;
	
	short secondaryHeaderLength;

	byte macBin3Version,
		minimumMacBinaryVersion;

	short prevCRC;
	
	AbstractWriter mw;


   /**
	 * Reads Macintosh Header from file.
	 */		 
	public MacBinaryHeader(AbstractWriter mw) throws IOException {
		
		// Store reference to writer
		this.mw = mw;
		
		// All header offsets are relative to where seek(-HEADER_LEN) lands, which is the header
		// start.
		mw.seek(-HEADER_LEN);
		
		//read the data and store it...
		version = mw.readByte();
		
		// Stored and written back as raw bytes, with no masking of the low 5 bits.
		fileNameLength = mw.readByte();
		// All 63 name bytes are read, whatever fileNameLength says, so padding is kept.
		for (int i = 0; i < 63; i++) {
			filename[i] = mw.readByte();
		}
		fileType = mw.readInt();
		fileCreator = mw.readInt();
		finderFlags = mw.readByte();
		
		fill1 = mw.readByte();
		vertical = mw.readShort();
		horizontal = mw.readShort();
		windowID = mw.readShort();
		protect = mw.readByte();
		
		fill2 = mw.readByte();
		dataLength = mw.readInt();
		resourceLength = mw.readInt();
		creationDate = mw.readInt();
		modifiedDate = mw.readInt();
		infoCommentLength = mw.readShort();
		moreFinderFlags = mw.readByte();
		
		signature = mw.readInt();
		script = mw.readByte();
		extendedFinderFlags = mw.readByte();
		
		for (int i = 0; i < 8; i++) {
			unused1[i] = mw.readByte();
		}
		
		totalFileLength = mw.readInt();
		secondaryHeaderLength = mw.readShort();
		macBin3Version = mw.readByte();
		minimumMacBinaryVersion = mw.readByte();
		// The CRC field at header offset 124. The 2 bytes after it are neither read nor written.
		prevCRC = mw.readShort();
	}
	
	
	/**
	 * Writes Macintosh Header to end of file
	 */
	public void write() throws IOException {
	
		mw.seek(-HEADER_LEN);
		
		//write the stored data...
		mw.writeByte(version);
		
		mw.writeByte(fileNameLength);
		for (int i = 0; i < 63; i++) {
			mw.writeByte(filename[i]);
		}
		mw.writeInt(fileType);
		mw.writeInt(fileCreator);
		mw.writeByte(finderFlags);
		
		mw.writeByte(fill1);
		mw.writeShort(vertical);
		mw.writeShort(horizontal);
		mw.writeShort(windowID);
		mw.writeByte(protect);
		
		mw.writeByte(fill2);
		mw.writeInt(dataLength);
		mw.writeInt(resourceLength);
		mw.writeInt(creationDate);
		mw.writeInt(modifiedDate);
		mw.writeShort(infoCommentLength);
		mw.writeByte(moreFinderFlags);
		
		mw.writeInt(signature);
		mw.writeByte(script);
		mw.writeByte(extendedFinderFlags);
		
		for (int i = 0; i < 8; i++) {
			mw.writeByte(unused1[i]);
		}
		
		mw.writeInt(totalFileLength);
		mw.writeShort(secondaryHeaderLength);
		mw.writeByte(macBin3Version);
		mw.writeByte(minimumMacBinaryVersion);
	
		// Placeholder only. The CRC covers bytes 0 to 123, so this value does not change the
		// result, and it is overwritten below.
		mw.writeShort((short)0);
		
		// Get Header Bytes
		mw.seek(-HEADER_LEN);
		// 128 - 4 = 124 bytes, the range the MacBinary CRC covers.
		byte[] header124 = new byte[HEADER_LEN - 4];
		mw.read(header124);
		
		// Calculate Checksum
		CRC16 crc16 = new CRC16();
		crc16.update(header124);
		
		System.out.println("Old Macbin CRC: " + prevCRC);
		// The CRC read from the file is discarded; only the new value is kept and stored.
		prevCRC = crc16.getValue();
		System.out.println("New Macbin CRC: " + prevCRC);
		
		// Store Checksum
		mw.seek(-HEADER_LEN + HEADER_LEN - 4);
		mw.writeShort(prevCRC);
	}
	
	
	/**
	 * Returns total dataLength
	 */
	public int getDataLength() {
		
		return dataLength;
	}
	
	
	/**
	 * Sets total dataLength
	 */
	public void setDataLength(int len) {
		
		// Only changes the stored value; it reaches the file on the next write().
		dataLength = len;
	}
	
	
	/**
	 * Returns total resourceLength
	 */
	public int getResourceLength() {
		
		return resourceLength;
	}
	
	
	/**
	 * Sets total resourceLength
	 */
	public void setResourceLength(int len) {
		
		resourceLength = len;
	}
}
