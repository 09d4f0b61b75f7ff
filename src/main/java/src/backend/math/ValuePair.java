/*
 * Pairs a line index with a double value and gives read-only access to both.
 */
package src.backend.math;

public class ValuePair {
	int lineIndex;
	double value;

	ValuePair(final int index, final double dist) {
		lineIndex = index;
		value = dist;
	}

	public int getLineIndex() {
		return lineIndex;
	}

	public double getValue() {
		return value;
	}
}
