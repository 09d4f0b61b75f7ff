package src.backend.math;

import java.util.Comparator;

/**
 * Orders ValuePairs by ascending value, so the nearest line comes first.
 */
public class FirstSmallerComparator implements Comparator {
	public int compare(Object obj1, Object obj2) {
		return Double.compare(((ValuePair) obj1).getValue(), ((ValuePair) obj2).getValue());
	}
}
