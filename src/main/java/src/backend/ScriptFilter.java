/*
 * Supplies a pattern for names that start with J followed by a digit as its prefix, and leaves
 * acceptance to BossFilter.
 */
package src.backend;

public class ScriptFilter extends BossFilter {
	
	private static final String PREFIX = "^(J)([0-9]+.*)";
	
	public String getPrefix(){
		return PREFIX;
	}
	
	public boolean accept(String filename){
		return super.accept(filename);
	}

}
