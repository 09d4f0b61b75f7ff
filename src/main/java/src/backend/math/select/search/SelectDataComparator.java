/*
 * Orders select data by ascending index, for sorting selections. Explicit comparisons avoid the
 * overflow that subtracting two large indexes could give.
 */
package src.backend.math.select.search;

import java.util.Comparator;

import src.backend.math.select.AbstractSelectData;

public class SelectDataComparator implements Comparator
	{
	public int compare(Object obj1, Object obj2)
		{

		int index1 = ((AbstractSelectData) obj1).getIndex();
		int index2 = ((AbstractSelectData) obj2).getIndex();
		if (index1 > index2)
			{
			return 1;
			}
		else
			{
			if (index1 < index2)
				{
				return -1;
				}
			else
				{
				return 0;
				}
			}
		
		}
	
	}
