/*
 * Shows the line entries of one level as Swing table rows and writes cell edits back to those
 * LinsEntry objects. The constructor fills data from the Model and records each row's original
 * line number in indexNums. getValueAt and setValueAt map each column to a getter or setter, and
 * the flag columns use bit masks on getFlags. sort reorders data and indexNums together with a
 * recursive merge sort, so the index column still shows each line's own number, and then tells the
 * table that every row changed. Whether a cell is editable is checked against model.isOptimized
 * each time the table asks.
 */
package src.gui;

import javax.swing.table.AbstractTableModel;

import src.backend.LinsEntry;

/**
 * Table model listing the line entries of a level, one LinsEntry per row.
 * 
 */

public class LinsTableModel extends AbstractTableModel {
	/**
	 * Column numbers; colNames must list the headers in this order.
	 */
	public static final int LINS_INDEX = 0;
	public static final int LINS_SOLID = 1;
	public static final int LINS_TRANS = 2;
	public static final int LINS_LANDSCAPED = 3;
	public static final int LINS_LENGTH = 4;
	public static final int LINS_HIGHFLOOR = 5;
	public static final int LINS_LOWCEILING = 6;
	public static final int LINS_CPOWNER = 7;
	public static final int LINS_CCPOWNER = 8;
	/**
	 * Single bits within getFlags. Each NOT mask, ANDed with the flags, clears its matching bit.
	 * For example, 0x6000 & FLAG_NOT_SOLID (0x3FFF) gives 0x2000, so solid is cleared and
	 * transparent is kept.
	 */
	public static final int FLAG_SOLID = 0x4000;
	public static final int FLAG_TRANSPARENT = 0x2000;
	public static final int FLAG_LANDSCAPED = 0x1000;
	public static final int FLAG_NOT_SOLID = 0x3FFF;
	public static final int FLAG_NOT_TRANSPARENT = 0x5FFF;
	public static final int FLAG_NOT_LANDSCAPED = 0x6FFF;

	/**
	 * Header texts supplied by the caller; getColumnCount returns this array's length, so it
	 * decides how many of the columns are shown.
	 */
	private String[] colNames;
	/**
	 * Entries obtained from model.getLin; setValueAt calls setters on these objects.
	 */
	private LinsEntry[] data;
	/**
	 * Original position of each row's entry in the level's line list. It is permuted in step with
	 * data during sorting, so row r always pairs indexNums[r] with data[r].
	 */
	private int[] indexNums;
	private Model model;

	/**
	 * Row i starts as line i with index number i; sorting later reorders the rows.
	 */
	public LinsTableModel(String[] colNames, Model model, int levelIndex) {
		this.colNames = colNames;
		this.model = model;
		data = new LinsEntry[this.model.getLinsNumber(levelIndex)];
		indexNums = new int[this.model.getLinsNumber(levelIndex)];
		for (int i = 0; i < this.model.getLinsNumber(levelIndex); i++) {
			indexNums[i] = i;
			data[i] = this.model.getLin(levelIndex, i);
		}
	}

	public String getColumnName(int col) {
		return colNames[col];
	}

	/**
	 * The flag columns hold Booleans, so the table shows and edits them as tick boxes.
	 */
	public Class getColumnClass(int column) {
		if (column >= LINS_SOLID && column <= LINS_LANDSCAPED)
			return Boolean.class;
		return Object.class;
	}

	/**
	 * The index and both polygon-owner columns are never editable, and the three flag columns
	 * always are.
	 */
	public boolean isCellEditable(int row, int column) {
		if (column == LINS_INDEX)
			return false;
		// length, highest floor and lowest ceiling are only editable
		// once the map has been optimized
		else if (column == LINS_LENGTH && !model.isOptimized())
			return false;
		else if (column == LINS_HIGHFLOOR && !model.isOptimized())
			return false;
		else if (column == LINS_LOWCEILING && !model.isOptimized())
			return false;
		else if (column == LINS_CPOWNER)
			return false;
		else if (column == LINS_CCPOWNER)
			return false;
		return true;
	}

	/**
	 * A flag cell is true when its bit is set: flags 0x5000 show Solid true, Transparent false and
	 * Landscaped true. An unknown column yields a plain Object.
	 */
	public Object getValueAt(int row, int column) {
		switch (column) {
		case LINS_INDEX:
			return new Integer(indexNums[row]);
		case LINS_SOLID:
			return new Boolean((data[row].getFlags() & FLAG_SOLID) > 0);
		case LINS_TRANS:
			return new Boolean((data[row].getFlags() & FLAG_TRANSPARENT) > 0);
		case LINS_LANDSCAPED:
			return new Boolean((data[row].getFlags() & FLAG_LANDSCAPED) > 0);
		case LINS_LENGTH:
			return new Integer(data[row].getLength());
		case LINS_HIGHFLOOR:
			return new Integer(data[row].getHighestAdjacentFloor());
		case LINS_LOWCEILING:
			return new Integer(data[row].getLowestAdjacentCeiling());
		case LINS_CPOWNER:
			return new Integer(data[row].getClockwisePolyOwner());
		case LINS_CCPOWNER:
			return new Integer(data[row].getCounterClockwisePolyOwner());
		}
		return new Object();
	}

	/**
	 * A value that is not a Boolean, or null, makes the cast throw; the catch swallows it and
	 * boolValue stays false. Numeric columns expect a String instead. An unknown column only
	 * prints a message, and the cell update event still fires.
	 */
	public void setValueAt(Object value, int row, int column) {
		boolean boolValue = false;
		try {
			boolValue = (Boolean) value;
		} catch (Exception e) {
		}
		switch (column) {
		case LINS_SOLID:
			if (boolValue)
				data[row].setFlags(data[row].getFlags() | FLAG_SOLID);
			else
				data[row].setFlags(data[row].getFlags() & FLAG_NOT_SOLID);
			break;
		case LINS_TRANS:
			if (boolValue)
				data[row]
						.setFlags(data[row].getFlags() | FLAG_TRANSPARENT);
			else
				data[row].setFlags(data[row].getFlags()
						& FLAG_NOT_TRANSPARENT);
			break;
		case LINS_LANDSCAPED:
			if (boolValue)
				data[row].setFlags(data[row].getFlags()
						| FLAG_LANDSCAPED);
			else
				data[row].setFlags(data[row].getFlags()
						& FLAG_NOT_LANDSCAPED);
			break;
		case LINS_LENGTH:
			// Text that is not a number throws NumberFormatException out of this method. The
			// parsed value is narrowed to short, so "40000" is stored as -25536.
			Integer tempValue = Integer.valueOf((String) value);
			data[row].setLength(tempValue.shortValue());
			break;
		case LINS_HIGHFLOOR:
			tempValue = Integer.valueOf((String) value);
			data[row].setHighestAdjacentFloor(tempValue.shortValue());
			break;
		case LINS_LOWCEILING:
			tempValue = Integer.valueOf((String) value);
			data[row].setLowestAdjacentCeiling(tempValue.shortValue());
			break;
		default:
			System.out.println("Invalid LinsTable index");
		}
		fireTableCellUpdated(row, column);
	}

	public int getRowCount() {
		return data.length;
	}

	public int getColumnCount() {
		return colNames.length;
	}

	/**
	 * header is a column number, and reverse selects descending order. Exceptions during sorting
	 * are swallowed, and fireTableDataChanged redraws all rows after any sort.
	 */
	public void sort(int header, boolean reverse) {
		try {
			switch (header) {
			case LINS_INDEX:
				sortBy(reverse, "index");
				break;
			case LINS_SOLID:
				sortBy(reverse, "solid");
				break;
			case LINS_TRANS:
				sortBy(reverse, "transparent");
				break;
			case LINS_LANDSCAPED:
				sortBy(reverse, "landscaped");
				break;
			case LINS_LENGTH:
				sortBy(reverse, "length");
				break;
			case LINS_HIGHFLOOR:
				sortBy(reverse, "hf");
				break;
			case LINS_LOWCEILING:
				sortBy(reverse, "lc");
				break;
			case LINS_CPOWNER:
				sortBy(reverse, "cpowner");
				break;
			case LINS_CCPOWNER:
				sortBy(reverse, "ccpowner");
				break;
			default:
				break;
			}
			fireTableDataChanged();
		} catch (Exception e) {
		}
	}

	private void sortBy(boolean reverse, String type) {
		mergeSort(0, data.length, reverse, type);
	}

	/**
	 * Sorts the n rows starting at first. n1 = n / 2 splits them, e.g. n = 5 gives runs of 2 and
	 * 3, and the runs are merged once both are sorted. Runs of 0 or 1 rows are left as they are.
	 */
	private void mergeSort(int first, int n, boolean reverse, String type) {
		if (n > 1) {
			int n1 = n / 2;
			int n2 = n - n1;
			mergeSort(first, n1, reverse, type);
			mergeSort(first + n1, n2, reverse, type);
			merge(first, n1, n2, reverse, type);
		}
	}

	/**
	 * Merges the sorted runs [first, first+n1) and [first+n1, first+n1+n2) into temporary arrays,
	 * moving each index number together with its entry, then copies the result back over the same
	 * range.
	 */
	private void merge(int first, int n1, int n2, boolean reverse,
			String type) {
		int[] temp = new int[n1 + n2];
		LinsEntry[] tempEntry = new LinsEntry[n1 + n2];
		int copied = 0; // number copied so far
		int copied1 = 0; // number copied from first half
		int copied2 = 0; // number copied from second half
		while (copied1 < n1 && copied2 < n2) {
			// On equal keys compare returns false, so the right run's element is taken first.
			if (compare(reverse, type, first, copied1, copied2, n1)) {
				temp[copied++] = indexNums[first + copied1++];
				// copied and copied1 were already incremented by the line above, so copied - 1 is
				// the slot just filled and copied1 - 1 is the element just taken.
				tempEntry[copied - 1] = data[first + copied1 - 1];
			} else {
				temp[copied++] = indexNums[first + n1 + copied2++];
				tempEntry[copied - 1] = data[first + n1 + copied2 - 1];
			}
		}
		// Once one run is used up, the rest of the other run is appended in its existing order.
		while (copied1 < n1) {
			temp[copied++] = indexNums[first + copied1++];
			tempEntry[copied - 1] = data[first + copied1 - 1];
		}
		while (copied2 < n2) {
			temp[copied++] = indexNums[first + n1 + copied2++];
			tempEntry[copied - 1] = data[first + n1 + copied2 - 1];
		}
		for (int i = 0; i < n1 + n2; i++) {
			indexNums[first + i] = temp[i];
			data[first + i] = tempEntry[i];
		}
	}

	/**
	 * Returns true when the left run's current entry (first+copied1) goes before the right run's
	 * current entry (first+n1+copied2). reverse turns < into >. For the flag types only the left
	 * entry is examined: it goes first when the flag is set, or unset when reversed. An unknown
	 * type always returns false.
	 */
	private boolean compare(boolean reverse, String type, int first, int copied1,
			int copied2, int n1) {
		if (!reverse && type.equals("index")) {
			if (indexNums[first + copied1] < indexNums[first + n1 + copied2])
				return true;
			else
				return false;
		} else if (reverse && type.equals("index")) {
			if (indexNums[first + copied1] > indexNums[first + n1 + copied2])
				return true;
			else
				return false;
		} else if (!reverse && type.equals("solid")) {
			if ((data[first + copied1].getFlags() & FLAG_SOLID) > 0)
				return true;
			else
				return false;
		} else if (reverse && type.equals("solid")) {
			if ((data[first + copied1].getFlags() & FLAG_SOLID) == 0)
				return true;
			else
				return false;
		} else if (!reverse && type.equals("transparent")) {
			if ((data[first + copied1].getFlags() & FLAG_TRANSPARENT) > 0)
				return true;
			else
				return false;
		} else if (reverse && type.equals("transparent")) {
			if ((data[first + copied1].getFlags() & FLAG_TRANSPARENT) == 0)
				return true;
			else
				return false;
		} else if (!reverse && type.equals("landscaped")) {
			if ((data[first + copied1].getFlags() & FLAG_LANDSCAPED) > 0)
				return true;
			else
				return false;
		} else if (reverse && type.equals("landscaped")) {
			if ((data[first + copied1].getFlags() & FLAG_LANDSCAPED) == 0)
				return true;
			else
				return false;
		} else if (!reverse && type.equals("length")) {
			if (data[first + copied1].getLength() < data[first + n1 + copied2]
					.getLength())
				return true;
			else
				return false;
		} else if (reverse && type.equals("length")) {
			if (data[first + copied1].getLength() > data[first + n1 + copied2]
					.getLength())
				return true;
			else
				return false;
		} else if (!reverse && type.equals("hf")) {
			if (data[first + copied1].getHighestAdjacentFloor() < data[first
					+ n1 + copied2].getHighestAdjacentFloor())
				return true;
			else
				return false;
		} else if (reverse && type.equals("hf")) {
			if (data[first + copied1].getHighestAdjacentFloor() > data[first
					+ n1 + copied2].getHighestAdjacentFloor())
				return true;
			else
				return false;
		} else if (!reverse && type.equals("lc")) {
			if (data[first + copied1].getLowestAdjacentCeiling() < data[first
					+ n1 + copied2].getLowestAdjacentCeiling())
				return true;
			else
				return false;
		} else if (reverse && type.equals("lc")) {
			if (data[first + copied1].getLowestAdjacentCeiling() > data[first
					+ n1 + copied2].getLowestAdjacentCeiling())
				return true;
			else
				return false;
		} else if (!reverse && type.equals("cpowner")) {
			if (data[first + copied1].getClockwisePolyOwner() < data[first
					+ n1 + copied2].getClockwisePolyOwner())
				return true;
			else
				return false;
		} else if (reverse && type.equals("cpowner")) {
			if (data[first + copied1].getClockwisePolyOwner() > data[first
					+ n1 + copied2].getClockwisePolyOwner())
				return true;
			else
				return false;
		} else if (!reverse && type.equals("ccpowner")) {
			if (data[first + copied1].getCounterClockwisePolyOwner() < data[first
					+ n1 + copied2].getCounterClockwisePolyOwner())
				return true;
			else
				return false;
		} else if (reverse && type.equals("ccpowner")) {
			if (data[first + copied1].getCounterClockwisePolyOwner() > data[first
			        + n1 + copied2].getCounterClockwisePolyOwner())
				return true;
			else
				return false;
		}
		return false;
	}
}
