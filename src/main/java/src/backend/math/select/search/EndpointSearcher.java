/*
 * Hit-tests level endpoints against a mouse position in view coordinates. Both search methods
 * delegate to isPointGrabItem, which projects an endpoint's world vertex into view space. It then
 * checks whether the mouse falls inside a square pick box centred on that point, and the first hit
 * ends the search.
 */
package src.backend.math.select.search;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import src.backend.EpntEntry;
import src.backend.Level;
import src.backend.StaticFunctions;
import src.backend.math.MapMath;

public class EndpointSearcher implements IMapItemSearcher
	{
	public int getItemFromPoint(Point mouseViewPoint, Point offsetPoint, double shrinkRatio, Level level)
		{
		for (int i = 0; i < level.getEpntChunk().getNumEntries(); i++)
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
		for (int i = 0; i < indexList.size(); i++)
			{
			// Each list element must be an Integer, or the cast throws. Hits follow list order,
			// not index order.
			int index = ((Integer) indexList.get(i)).intValue();
			if (isPointGrabItem(mouseViewPoint, index, level, offsetPoint, shrinkRatio))
				{
				return index;
				}
			}
		return -1;
		}
    
	public boolean isPointGrabItem(Point mouseViewPoint, int index, Level level, Point offsetPoint, double shrinkRatio)
		{
		EpntEntry entry = level.getEpntChunk().getEntry(index);
		int worldX = entry.getVertex()[0];
		int worldY = entry.getVertex()[1];
		// The vertex is narrowed to short for the projection, so its coordinates must fit in
		// -32768 to 32767 to map correctly.
		Point tempPoint = MapMath.getViewPointFromWorldPoint((short) worldX, (short) worldY, offsetPoint, shrinkRatio);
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
