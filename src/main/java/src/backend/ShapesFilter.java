/*
 * Supplies a pattern for names that start with S followed by a digit as its prefix, and leaves
 * acceptance to BossFilter.
 */
package src.backend;

public class ShapesFilter extends BossFilter {

	private static final String PREFIX = "^(S)([0-9]+.*)";
	
	public String getPrefix(){
		return PREFIX;
	}
	
	public boolean accept(String filename){
		return super.accept(filename);
	}
}
