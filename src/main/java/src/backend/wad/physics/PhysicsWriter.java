package src.backend.wad.physics;

import java.io.IOException;
import java.io.Serializable;

import src.backend.MapWriter;
import src.backend.wad.WadTool;

/**
 *	The class <code>PhysicsWriter</code> holds the methods necessary
 *  for checking validity of a physics file.
 *  
 * 
 */
public class PhysicsWriter extends MapWriter implements Serializable{

/** A boolean value which is set to true if our file is a valid physics file */
private boolean isValidPhysicsFile = false;

	/**
	 * Creates a <code>PhysicsWriter</code> object by opening the file
	 * through the parent class
	 *  
	 * @param inFileString The absolute path of the file
	 */
	public PhysicsWriter (String inFileString) {
		// Validity is computed once, after the parent has opened the file, and is not rechecked
		// later.
		super(inFileString);
		/* 
		 * Check the Version and Data Version so that we
		 * can verify that our file is valid. 
		 */
		isValidPhysicsFile = verifyValidPhysicsFile();
			
	}
	
	/**
	 * Checks whether the file is a valid physics file using the Wad version and Wad Data
	 * version values.
	 * 
	 * @return true if the file is a valid physics file, else false
	 */
	private boolean verifyValidPhysicsFile () {
		// The first two shorts at offset 0 are the WAD version and data version. Beyond the
		// WadTool check, data version must be 0 or 1.
		super.seek(0);
		int version = 0, dataVersion = 0;
		version = super.readShort();
		dataVersion = super.readShort();
		if (WadTool.isValidWadFile(version, dataVersion) && 
					(dataVersion == WadTool.BUNGIE_PHYSICS_DATA_VERSION || dataVersion == WadTool.PHYSICS_DATA_VERSION))
			return true;
		else {
			System.out.println("The file specified is not a valid physics file");
			return false;
		}
	}
	
	/**
	 * Tests the current physics file to see if it is a MacBinary file
	 * by checking its 128 byte header:
	 * <pre>
	 * 1. The first byte must be 0 (zero). 
	 * 2. The second byte (filename size) must be at most 63.
	 * 3. The 75th byte must be 0 (zero). 
	 * 4. The 124th byte must be at most 129.
	 * </pre>
	 * 
	 * @return true if file is a valid MacBinary file
	 */
	protected boolean macBinTest() throws IOException
	{
		seek(0);
		byte[] header = new byte[128];
		read(header);
		// Indices 0, 1, 74 and 123 are the 1st, 2nd, 75th and 124th header bytes.
		if (header[0] == 0 && header[1] <= 63 && header[74] == 0 && header[123] <= 129)
		{
			// MacBinary handling is set up only when all four checks pass.
			setupMacBinary();
			return true;
		}
		return false;
	}
	
	/**
	 * @return the isValidPhysicsFile
	 */
	public boolean isValidPhysicsFile() {
		return isValidPhysicsFile;
	}
}
