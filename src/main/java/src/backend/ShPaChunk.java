/*
 * Wraps exactly one shapes patch, kept as a ShPaEntry over raw bytes, as a chunk of a level. The
 * patch comes from a byte array, from a file on disk, or from the map file through read, and write
 * puts its bytes back through the MapWriter. The file constructor accepts a file only if it is at
 * most MAXIMUM_LENGTH bytes long and ends with the SHPA_MAGIC_END marker.
 */
package src.backend;

import java.io.RandomAccessFile;

public class ShPaChunk extends Chunk implements IChunk {
	
	/**
	 * MAXIMUM_LENGTH is 262144 bytes, which is 256 KiB.
	 */
	private static final int MAXIMUM_LENGTH = 262144, SHPA_MAGIC_END = 1701733475;
	
	private ShPaEntry patch;
	
	public ShPaChunk(Level level, ChunkHeader header){
		super(level,header);
	}
	
	public ShPaChunk(){}
	
	public ShPaChunk(byte[] data)
	{
		patch = new ShPaEntry(this, data);
	}
	
	public ShPaChunk(String path) throws NotShPaException,TooLongException
	{
		try (RandomAccessFile r = new RandomAccessFile(path, "r"))
		{
			if (r.length() > MAXIMUM_LENGTH)
			{
				System.out.println("File " + path + " exceeds maximum patch length.");
				throw new TooLongException();
			}
			// RandomAccessFile.readInt reads the last four bytes as a big-endian int for
			// comparison with the marker.
			r.seek(r.length() - 4);
			int magic = r.readInt();
			if (magic != SHPA_MAGIC_END)
			{
				System.out.println("File " + path + " is not a shapes patch.");
				throw new NotShPaException();
			}
			r.seek(0);
			byte[] b = new byte[(int)r.length()];
			r.read(b);
			patch = new ShPaEntry(this, b);
		}
		catch (NotShPaException notShape)
		{
			throw new NotShPaException();
		}
		catch (TooLongException tooLong)
		{
			throw new TooLongException();
		}
		
		catch (Exception e)
		{
			System.out.println("Exception in ShPa chunk:");
			e.printStackTrace();
			// An unreadable file, such as one shorter than the end marker, is no patch either.
			throw new NotShPaException();
		}
	}
	
	public void read(){
		super.read();
		MapWriter mw = level.getMapData().getMapWriter();
		// The patch bytes begin after the entry header, and header.getLength gives how many to
		// read.
		mw.seek(header.getOffset() + getLevel().getMapData().getEntryHeaderSize());
		byte[] b = new byte[header.getLength()];
		mw.read(b);
		patch = new ShPaEntry(this, b);
	}

	public void write(){
		super.write();
		MapWriter mw = level.getMapData().getMapWriter();
		mw.seek(header.getOffset() + getLevel().getMapData().getEntryHeaderSize() + getLevel().getOffset());
		mw.write(patch.getData());
	}

	public int getEntryLength(){
		return patch.length();
	}

	/**
	 * The chunk reports a single entry whose length is the length of the patch.
	 */
	public int getNumEntries(){
		return 1;
	}

	public int calc(){
		return super.calc();
	}
	
	public ShPaEntry getPatch(){
		return patch;
	}
	
	public void setPatch(ShPaEntry p){
		patch = p;
	}

}
