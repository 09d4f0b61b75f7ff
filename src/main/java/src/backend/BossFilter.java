package src.backend;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is a fairly simple file filter.  It makes the assumption
 * that all JUICE filters will be derived from the layout of
 * a tower-of-babel implementation of marathon levels.
 */
public class BossFilter {
    private final static String PREFIX = "JUICE";

    /**
     * Determines whether or not the given filename should
     * be accepted by a JuiceLevelloader as being a JUICE level.
     * @param filename The String to test as being a JUICE level.
     * @return True if the level is a JUICE level, and false otherwise.
     */
    public boolean accept(String filename) {
        // The prefix is used as the whole regular expression, and lookingAt() needs only the start
        // of the filename to match it, so "JUICE" accepts any name that starts with it.
        Pattern p = Pattern.compile(getPrefix());
        Matcher m = p.matcher(filename);
        return m.lookingAt();
    }

    /**
     * Returns the filter's prefix.
     * @return The prefix for the filter.
     */
    public String getPrefix() {
        return PREFIX;
    }
}
