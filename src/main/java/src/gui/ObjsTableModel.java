package src.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.table.AbstractTableModel;

import src.backend.ObjsChunk;
import src.backend.ObjsEntry;
import src.backend.StaticFunctions;

/**
 * Table model listing the objects of a level, one ObjsEntry per row, in ObjsFrame's columns:
 * type and subtype by name, facing in degrees, polygon, and x, y, z in world units.
 */
public class ObjsTableModel extends AbstractTableModel {
	private String[] colNames;
	private ArrayList data;
	private Model model;
	private int levelIndex;

	public ObjsTableModel(String[] colNames, Model model, int levelIndex) {
		this.colNames = colNames;
		this.model = model;
		this.levelIndex = levelIndex;
		loadTable();
	}

	/**
	 * The rows are the level's own entries, so a change to one is a change to the level.
	 */
	public ArrayList getData() {
		return data;
	}

	/**
	 * Reads the level's objects again, in the level's order.
	 */
	public void loadTable() {
		ObjsChunk chunk = model.getObjsChunk(levelIndex);
		data = new ArrayList();
		for (int i = 0; i < chunk.getNumEntries(); i++) {
			data.add(chunk.getEntry(i));
		}
		fireTableDataChanged();
	}

	/**
	 * Adds the row of an object already added to the level; the caller fires the event.
	 */
	public void addEntry(ObjsEntry entry) {
		data.add(entry);
	}

	/**
	 * Removes the row and its object from the level; the caller fires the event.
	 */
	public void removeEntry(int row) {
		model.getObjsChunk(levelIndex).removeEntry((ObjsEntry)data.remove(row));
	}

	public String getColumnName(int col) {
		return colNames[col];
	}

	public int getRowCount() {
		return data.size();
	}

	public int getColumnCount() {
		return colNames.length;
	}

	/**
	 * ObjsFrame's type drop-down does not offer Sound, so a sound's type cannot be edited there.
	 */
	public boolean isCellEditable(int row, int column) {
		return column != 0 || ((ObjsEntry)data.get(row)).getType() != ObjsEntry.TYPE_SOUND_SOURCE;
	}

	public Object getValueAt(int row, int column) {
		return value((ObjsEntry)data.get(row), column);
	}

	/**
	 * A type or subtype without a name, such as a subtype kept from another type, shows as its
	 * number.
	 */
	private Object value(ObjsEntry entry, int column) {
		try {
			switch (column) {
			case 0:
				return StaticFunctions.OBJS_TYPES[entry.getType()];
			case 1:
				return StaticFunctions.OBJS_SUBTYPES[entry.getType()][entry.getSubtype()];
			case 2:
				return new Integer(entry.getFacing());
			case 3:
				return new Integer(entry.getPolygon());
			case 4:
				return new Double(entry.getX());
			case 5:
				return new Double(entry.getY());
			case 6:
				return new Double(entry.getZ());
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			return String.valueOf(column == 0 ? entry.getType() : entry.getSubtype());
		}
		return new Object();
	}

	/**
	 * Type and subtype arrive as names from ObjsFrame's drop-downs, the other columns as text. A
	 * value that is not a name or a number leaves the object as it was. A subtype name listed twice,
	 * such as "Bones", keeps the object's own subtype while it is left unchanged.
	 */
	public void setValueAt(Object value, int row, int column) {
		ObjsEntry entry = (ObjsEntry)data.get(row);
		try {
			switch (column) {
			case 0:
				int type = Arrays.asList(StaticFunctions.OBJS_TYPES).indexOf(value);
				if (type >= 0)
					entry.setType((short)type);
				break;
			case 1:
				int subtype = Arrays.asList(StaticFunctions.OBJS_SUBTYPES[entry.getType()]).indexOf(value);
				if (subtype >= 0 && !value.equals(getValueAt(row, 1)))
					entry.setSubtype((short)subtype);
				break;
			case 2:
				entry.setFacing(Short.parseShort(value.toString().trim()));
				break;
			case 3:
				entry.setPolygon(Short.parseShort(value.toString().trim()));
				break;
			case 4:
				entry.setX(Double.parseDouble(value.toString()));
				break;
			case 5:
				entry.setY(Double.parseDouble(value.toString()));
				break;
			case 6:
				entry.setZ(Double.parseDouble(value.toString()));
				break;
			}
		} catch (Exception e) {
		}
		// the whole row, since a new type renames the subtype
		fireTableRowsUpdated(row, row);
	}

	/**
	 * Sorts the rows by the shown values of the clicked column, as LinsTableModel does; the level
	 * keeps its own order. Any exception is swallowed and the table is then not told to refresh.
	 */
	public void sort(final int column, final boolean reverse) {
		try {
			Collections.sort(data, new Comparator() {
				public int compare(Object a, Object b) {
					int c = ((Comparable)value((ObjsEntry)a, column)).compareTo(value((ObjsEntry)b, column));
					return reverse ? -c : c;
				}
			});
			fireTableDataChanged();
		} catch (Exception e) {
		}
	}
}
