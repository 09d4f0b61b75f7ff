package src.backend.wad.physics;

import java.util.ArrayList;

import src.backend.Level;
import src.backend.MapData;
import src.backend.exception.InvalidWadFileException;

/**
 * 	The class <code>PhysicsData</code> represents a physics file (constructed
 * according to Bungie's WAD file format)
 */
public class PhysicsData
	extends
		MapData
{
	
	/**
	 * This constructor should never be used.  It's options are defined by the Constructor below
	 */
	private PhysicsData() 
	{
		
	}
	
	/**
	 * Creates a PhysicsData object with an automatically generated PhysicsWriter
	 * @param filePath The file path of the physics file you wish to open
	 * @throws InvalidWadFileException
	 */
	public PhysicsData(String filePath) throws InvalidWadFileException
	{		
		fPath = filePath;
		
		System.out.println("Reading physics ...");
		mw = new PhysicsWriter(filePath);
		if (!mw.getFileLoaded())
		{
			throw new InvalidWadFileException();
		}
		if (mw.isMacBinary())
		{
			// For a MacBinary file the length comes from the header at offset 0x53 instead of the
			// file size, since the header precedes the data.
			mw.seek(0x53);
			fileLength = mw.readLong();
		}
		else
			fileLength = mw.length();		
		
		if (!((PhysicsWriter)mw).isValidPhysicsFile())
		{
			throw new InvalidWadFileException();
		}
		
		readHeader();
		
		if (getAppSpecificDirSize() != 74) {
			this.setMergedMapFile(false);
		}
		
		levels = new ArrayList();		
		/* We can only have one level per physics file */
		if (getNumLevels() != 1)
		{
			// Exactly one level is accepted; zero or several levels are both rejected.
			throw new InvalidWadFileException();
		}
		
		Level l = new Level(this);
		/* Move the MapWriter pointer to where the directory first occurs */
		mw.seek(getMapLength());
		print("Map length:" + getMapLength());
		// The directory entry at getMapLength() holds the level's offset and then its length, in
		// that order.
		l.setOffset(mw.readInt());
		l.setLength(mw.readInt());		
		
		// Needs the offset and length set above before chunks can be processed.
		l.processChunks();		
		
		levels.add(l);
	}
}
