/*
 * Holds a report message with a logging level and an optional exception. The level defaults to
 * FINEST until a constructor sets it.
 */
package src.backend.exception;

import java.util.logging.Level;

public class BugSet {
	private Exception e = null;
	private String report;
	private Level logLevel = Level.FINEST;

	public BugSet(String report, Level lvl) {
		this.report = report;
		logLevel = lvl;
	}

	public BugSet(String report, Level lvl, Exception e) {
		this.report = report;
		this.logLevel = lvl;
		this.e = e;
	}

	public Exception getE(){
		return e;
	}

	public String getReport(){
		return report;
	}

	@Override
	public String toString() {
		// The exception's text is appended directly after the report only when an exception was
		// given.
		String text = logLevel + " " + report;
		if (e != null)
			text += "Exception:" + e;
		return text;
	}

	public Level getLogLevel() {
		return logLevel;
	}
}
