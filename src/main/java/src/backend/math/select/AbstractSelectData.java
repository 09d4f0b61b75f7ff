package src.backend.math.select;

import java.util.List;

/**
 * Base of the selection records: the index of the selected item.
 */
public abstract class AbstractSelectData {
	private int index;

	public AbstractSelectData(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * @return the position in list of the record for the item index, or -1
	 */
	public static int contains(List list, int index) {
		for (int i = 0; i < list.size(); i++) {
			if (((AbstractSelectData) list.get(i)).getIndex() == index) {
				return i;
			}
		}
		return -1;
	}
}
