package src.backend.terminal;

import java.util.Comparator;

/**
 * Orders FontChange objects by ascending index, returning 0 for equal indexes; any other object
 * type fails the cast with ClassCastException.
 */
public class FontChangeIndexComparator implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		FontChange fc0 = (FontChange) o1;
		FontChange fc1 = (FontChange) o2;
		
		if (fc0.getIndex() < fc1.getIndex())
		{
			return -1;
		}
		else if (fc0.getIndex() == fc1.getIndex())
		{
			return 0;
		}
		return 1;
	}
}
