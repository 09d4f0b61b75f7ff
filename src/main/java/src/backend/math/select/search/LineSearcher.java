/*
 * Picks the map line near a mouse position, limited to lines inside a floor-to-ceiling height band
 * fixed at construction. The searches visit entries in index order or list order and stop at the
 * first line that isPointGrabItem accepts. That test rejects lines outside the band, converts the
 * line's two endpoints to view points and checks whether the mouse lies within the line-selection
 * distance threshold of the segment between them.
 */
package src.backend.math.select.search;

import java.awt.Point;
import java.util.List;

import src.backend.Level;
import src.backend.LinsEntry;
import src.backend.StaticFunctions;
import src.backend.math.MapItemPointConverter;
import src.backend.math.MapMath;

public class LineSearcher implements IMapItemSearcher
	{
	private short floorHeight, ceilingHeight;
	
	public LineSearcher(short floor, short ceiling)
		{
		floorHeight = floor;
		ceilingHeight = ceiling;
		}

	public int getItemFromPoint(Point mouseViewPoint, Point offsetPoint, double shrinkRatio, Level level)
		{
		for (int i = 0; i < level.getLinsChunk().getNumEntries(); i++)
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
	    // This check runs first, so a line outside the band is never grabbed however close the
	    // mouse is.
	    if (!MapMath.isHeightsContainsLine(index, level, floorHeight, ceilingHeight))
	    	{
	    	return false;
	    	}
	    
	    // Test the line
	    LinsEntry entry = level.getLinsChunk().getEntry(index);
	    Point pointArray[] =  MapItemPointConverter.getViewPointsFromLine(entry, level, offsetPoint, shrinkRatio);
	    if (MapMath.isNearbyPointToLine(
	    		mouseViewPoint.x, 
    			mouseViewPoint.y, 
    			pointArray[0].x, 
    			pointArray[0].y, 
    			pointArray[1].x, 
    			pointArray[1].y, 
    			StaticFunctions.LINE_SELECT_DISTANCE_THRESHOLD))
	    	{
	    	return true;
	    	}
	    	
		return false;
		}
    
	}
