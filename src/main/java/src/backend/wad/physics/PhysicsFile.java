package src.backend.wad.physics;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import src.backend.ChunkHeader;

/**
 * 	The <code>PhysicsFile</code> class represents a physics file.  It
 * reads in header and associated information and then breaks down the
 * physics data into its Chunks.  These can then be extracted using the
 * functions provided (such as <code>getWppxChunk</code>).
 * 
 */
public class PhysicsFile
{
	/** The currently supported version for physics files */
	private static final short VERSION = 2;
	/** The currently supported application for physics files */
	private static final short APP = 0;
	
	/** The current byte position that we're reading the file from */
	private long position = 0;
	
	// Header information
	/** The version number */
	private short version;
	/** The application that the file belongs to */
	private short app;
	/** The name of the file */
	private byte[] name = new byte[64];
	/** The checksum used for this file */
	private int checksum;
	/** The total size of the file */
	private long fileLength;
	/** The number of levels within this file */
	private short numLevels;
	/** The application specific directory size */
	private short appSpecificDirSize;
	/** The size of each header for each entry in this file */
	private short entryHeaderSize;
	/** The size of the base directory for this file */
	private short baseDirectoryEntrySize;
	/** The checksum of the parent file */
	private int parentChecksum;
	
	// Data readers
	/** The reader used to read the actual file data */
	private DataInputStream data;
	
	// The Chunks located in this WAD file
	private MnpxChunk mnpx;
	private FxpxChunk fxpx;
	private PrpxChunk prpx;
	private PxpxChunk pxpx;
	private WppxChunk wppx;
	
	// The order of the entries...
	private ArrayList chunks = new ArrayList(0);
	
	/**
	 * Creates a new <code>PhysicsFile</code> instance.
	 *
	 * @param path the path of the physics file
	 */
	public PhysicsFile(String path) throws FileNotFoundException
	{
		try
		{
			// If the stream cannot be opened, the constructor throws without calling read.
			data = new DataInputStream(new FileInputStream(path));			
		}
		catch (Exception e)
		{
			System.out.println("Couldn't create Physics File.");
			throw e;
		}
		read();
		try
		{
			data.close();
		}
		catch (IOException ie)
		{
			ie.printStackTrace();
		}
	}
	
	/**
	 * 	Reads the physics file
	 * 
	 * The <code>read</code> method will attempt to read in all information
	 * that this file has.
	 */
	public void read()
	{
		// Resets the position so we know we're at the start of the file
		position = 0;
		
		// DataInputStream is big-endian. Header fields are read in file order:
		// 2+2+64+4+4+2+2+2+2+4 = 88 bytes.
		version = readShort();
		app = readShort();
		
		read(name);
		
		checksum = readInt();
		// The length is stored as a four-byte int and widened to long here.
		fileLength = readInt();
		numLevels = readShort();
		appSpecificDirSize = readShort();
		entryHeaderSize = readShort();
		baseDirectoryEntrySize = readShort();
		parentChecksum = readInt();

		int tag;
		int nextOffset;
		int length;
		
		// 88 header bytes plus these 40 give a 128-byte header before the first chunk.
		skipBytes(40);

		// Stops when position reaches fileLength or when a chunk reports nextOffset 0, whichever
		// comes first.
		while(position < fileLength)
		{
			// Each chunk header is 16 bytes: tag, next offset, length and 4 skipped bytes.
			tag = readInt();
			nextOffset = readInt();
			length = readInt();
			skipBytes(4);
			ChunkHeader ch = new ChunkHeader();
			ch.setTag(tag);
			ch.setNextOffset(nextOffset);
			ch.setLength(length);
			System.out.println("Tag:" + ch.getTagString());
			// Unlisted tags create no chunk and are not added to chunks.
			switch(tag)
			{
				// Tags are four ASCII characters packed big-endian: 'M' 0x4D, 'N' 0x4E, 'p' 0x70,
				// 'x' 0x78 give 0x4D4E7078 = 1296986232.
				case 1296986232: // 'MNpx'
					MnpxChunk mnc = new MnpxChunk(this, ch);
					System.out.println("MNpx_CHUNK" + mnc);
					mnpx = mnc;
					// chunks keeps file order. A repeated tag replaces the typed field, but both
					// chunks remain in the list.
					chunks.add(mnc);
					break;
				case 1180201080: // 'FXpx'
					FxpxChunk fxc = new FxpxChunk(this, ch);
					fxpx = fxc;
					chunks.add(fxc);
					break;
				case 1347580024: // 'PRpx'
					PrpxChunk prc = new PrpxChunk(this, ch);
					prpx = prc;
					chunks.add(prc);
					break;
				case 1347973240: // 'PXpx'
					PxpxChunk pxc = new PxpxChunk(this, ch);
					pxpx = pxc;
					chunks.add(pxc);
					break;
				case 1464889464: // 'WPpx'
					WppxChunk wpc = new WppxChunk(this, ch);
					wppx = wpc;
					chunks.add(wpc);
					break;
			}
			
			// There are no more Chunks to be read
			if (nextOffset == 0)
				break;
		}		
	}
	
	// Very short getters...
	/**
	 * Returns the MNpx Chunk in this physics file
	 * 
	 */
	public MnpxChunk getMnpxChunk() { return mnpx; }
	/**
	 * Returns the FXpx Chunk in this physics file
	 * 
	 */
	public FxpxChunk getFxpxChunk() { return fxpx; }
	/**
	 * Returns the PRpx Chunk in this physics file
	 * 
	 */
	public PrpxChunk getPrpxChunk() { return prpx; }
	/**
	 * Returns the PXpx Chunk in this physics file
	 * 
	 */
	public PxpxChunk getPxpxChunk() { return pxpx; }
	/**
	 * Returns the WPpx Chunk in this physics file
	 * 
	 */
	public WppxChunk getWppxChunk() { return wppx; }
	
	/**
	 * 	Returns an <code>ArrayList</code> which holds every chunk in this file
	 * 
	 * <code>ArrayList</code> of the Chunks within the file
	 */
	public ArrayList getChunks() { return chunks; };
	
	//#############################################################
	// Now the methods for reading data from the file
	//#############################################################
	public int skipBytes(int i)
	{
		try
		{
			// position grows by the requested count, not by the count actually skipped.
			position += i;
			return data.skipBytes(i);
		}
		catch (IOException ie)
		{
			ie.printStackTrace();
			return -1;
		}
	}

	public int read(byte[] b)
	{
		try {
			// position grows by b.length even when read returns fewer bytes or -1.
			position += b.length;
			return data.read(b);
		} catch (IOException ie) {
			ie.printStackTrace();
			return -1;
		}
	}		
		
	public byte readByte()
	{
		++position;
		try {
			return data.readByte();
		} catch (IOException ie) {
			ie.printStackTrace();
			// -1 is returned on error and cannot be told apart from a genuine -1 value in the
			// file.
			return -1;
		}
	}
	
	public short readShort()
	{
		try {
			position += 2;
			return data.readShort();
		} catch (IOException ie) {
			ie.printStackTrace();
			return -1;
		}		
	}
	
	public int readInt()
	{
		try {
			position += 4;
			return data.readInt();
		} catch (IOException ie) {
			ie.printStackTrace();			
			return -1;
		}				
	}
	
	/**
	 * Returns the position that we are currently at in the file
	 *
	 * @return the position that we are currently at in the file
	 */
	public long getPosition() { return position; }	
}
