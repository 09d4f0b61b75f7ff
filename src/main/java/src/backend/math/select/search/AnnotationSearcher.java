/*
 * Finds which annotation (note) in a level lies under a mouse position given in view coordinates.
 * getItemFromPoint walks the note entries in index order and asks isPointGrabItem about each one.
 * That test maps the note's world location into view space with the caller's offset and shrink
 * ratio, then checks whether the mouse falls inside a square pick box centred there.
 */
package src.backend.math.select.search;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import src.backend.Level;
import src.backend.StaticFunctions;
import src.backend.math.MapMath;
import src.backend.wad.NoteEntry;

public class AnnotationSearcher implements IMapItemSearcher
	{
	boolean isSearch;
	
	public AnnotationSearcher(boolean isSearch)
		{
		this.isSearch = isSearch;
		}
	
	/**
	 * Returns the lowest index whose box holds the mouse, so the earlier note wins when boxes
	 * overlap. It returns -1 if no box holds the mouse, including when the chunk is empty.
	 */
	public int getItemFromPoint(Point mouseViewPoint, Point offsetPoint, double shrinkRatio, Level level)
		{
		for (int i = 0; i < level.getNoteChunk().getNumEntries(); i++)
			{
			if (isPointGrabItem(mouseViewPoint, i, level, offsetPoint, shrinkRatio))
				{
				return i;
				}
			}
		return -1;
		}

	public int getItemFromPointUseIndexList(Point mouseViewPoint, List indexList, Point offsetPoint, double shrinkRatio, Level level)
		{
		return -1;
		}
	
	public boolean isPointGrabItem(Point mouseViewPoint, int index, Level level, Point offsetPoint, double shrinkRatio)
		{
		NoteEntry entry = level.getNoteChunk().getEntry(index);
		Point tempPoint = MapMath.getViewPointFromWorldPoint(entry.getLocation()[0], entry.getLocation()[1], offsetPoint, shrinkRatio);
		Rectangle rect = new Rectangle(tempPoint.x - StaticFunctions.OBJECT_SELECT_SIZE / 2,
					tempPoint.y - StaticFunctions.OBJECT_SELECT_SIZE / 2,
					StaticFunctions.OBJECT_SELECT_SIZE, 
					StaticFunctions.OBJECT_SELECT_SIZE);
		if (rect.contains(mouseViewPoint))
			{
			return true;
			}
		return false;
		}
	}
