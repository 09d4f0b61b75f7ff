package src.backend.wad.physics;

import src.backend.BossFilter;

/**
 * 	The class <code>PhysicsFilter</code> provides file name filtering for 
 * physics files
 */
public class PhysicsFilter
	extends
		BossFilter
{
	// 'P' is for physics.
	private static final String PREFIX = "^(P)([0-9]+.*)";
	
	/**
	 * PREFIX matches names starting with P and at least one digit, such as "P2".
	 */
	public String getPrefix() { return PREFIX; }
	
	/**
	 * Checks whether a file is a physics file
	 *
	 * @param filename File name
	 * @return true if the file is a physics file
	 */
	public boolean accept(String filename) {
		// Acceptance is decided entirely by BossFilter.
		return super.accept(filename);
	}
}
