package src.backend;

//only accepts names starting with L or N followed by digits
public class LevelFilter extends BossFilter {
    /**
     * The first group is the L or N letter, which compareBase ignores.
     */
    private static final String PREFIX = "^(L|N)([0-9]+.*)";
    public String getPrefix() {
	return PREFIX;
    }

    public boolean accept(String filename) {
	return super.accept(filename);
	    }

    /**
     * Ignores the first character, so L12 and N12 match. An empty name throws.
     */
    public boolean compareBase(String levelName, String otherName) {
	levelName=levelName.substring(1);
	otherName=otherName.substring(1);
	if(levelName.equals(otherName)) return true;
	return false;
    }
}
