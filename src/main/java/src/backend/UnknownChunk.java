package src.backend;

import src.backend.wad.physics.PhysicsFile;

/**
 * This class will be initialized on any tag that is not a known tag...
 * or when the unknown tag causes the program to choke
 *
 */

public class UnknownChunk extends Chunk implements IChunk
{
	protected byte[] data;

	
	public UnknownChunk (Level level, ChunkHeader header)
	{
		super(level, header);
		
		// The payload is kept as raw bytes and written back unchanged, so an unrecognised chunk
		// keeps its content through a save.
		data = new byte[header.getLength()];

		MapWriter mapWriter = this.level.getMapData().getMapWriter();

		mapWriter.seek(this.header.getOffset() + 
				getLevel().getMapData().getEntryHeaderSize());
		mapWriter.read(data);
	}


	public UnknownChunk(PhysicsFile physicsFile, ChunkHeader header) 
	{
		// The payload is read from the file's current position, right after the header.
		this.header = header;
		data = new byte[header.getLength()];
		physicsFile.read(data);
	}

	public void write()
	{
		super.write();
		MapWriter mapWriter = level.getMapData().getMapWriter();
		// The write position adds the level's offset, which the read in the constructor does not.
		mapWriter.seek(header.getOffset() + 
				getLevel().getMapData().getEntryHeaderSize() +
				getLevel().getOffset());
		mapWriter.write(data);
	}
	
	/**
	 * The whole payload counts as a single entry.
	 */
	public int getNumEntries(){return 1;}

	public int getEntryLength()
	{
		return data.length;
	}
	
	public int calc()
	{
		return super.calc();
	}
}
