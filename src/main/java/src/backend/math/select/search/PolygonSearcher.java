/*
 * Finds the polygon that contains a point, in two forms. The view-space overloads project each
 * polygon's vertices with the caller's offset and shrink ratio and run a point-in-polygon test on
 * the mouse. The world-space overloads take a point already in world units, skip polygons outside
 * the floor-to-ceiling band given at construction, and test against world vertices. Both scans
 * return the first containing index, or -1.
 */
package src.backend.math.select.search;

import java.awt.Point;
import java.util.List;

import src.backend.Level;
import src.backend.PolyEntry;
import src.backend.math.MapItemPointConverter;
import src.backend.math.MapMath;

public class PolygonSearcher implements IMapItemSearcher
	{
	private short floorHeight, ceilingHeight;
	
	public PolygonSearcher(short floor, short ceiling)
		{
		floorHeight = floor;
		ceilingHeight = ceiling;
		}

	public int getItemFromPoint(Point mouseViewPoint, Point offsetPoint, double shrinkRatio, Level level)
		{
		for (int i = 0; i < level.getPolyChunk().getNumEntries(); i++)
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
    
	/**
	 * This view-space test applies no height filter, so the band given at construction does not
	 * affect it.
	 */
	public boolean isPointGrabItem(Point mouseViewPoint, int index, Level level, Point offsetPoint, double shrinkRatio)
		{
	    // Test the polygon
	    PolyEntry entry = level.getPolyChunk().getEntry(index);
	    Point graphPointArray[] =  MapItemPointConverter.getViewPointsFromPolygon(entry, level, offsetPoint, shrinkRatio);
	    if (MapMath.isPointInPolygon(mouseViewPoint.x, mouseViewPoint.y, graphPointArray))
	    	{
	    	return true;
	    	}
	    	
		return false;
		}
	
	/**
	 * Expects world coordinates, not view coordinates.
	 */
	public boolean isPointGrabItem(Point mouseWorldPoint, int index, Level level)
		{  	    
	    if (!MapMath.isHeightsContainsPolygon(index, level, floorHeight, ceilingHeight))
	    	{
	    	return false;
	    	}
	    
	    PolyEntry entry = level.getPolyChunk().getEntry(index);
	    Point pointArray[] =  MapItemPointConverter.getWorldPointsFromPolygon(entry, level);
	    if (MapMath.isPointInPolygon(mouseWorldPoint.x, mouseWorldPoint.y, pointArray))
	    	{
	    	return true;
	    	}
	    	
		return false;
		}

	/**
	 * Scans in index order, so where polygons overlap the lowest index that contains the point
	 * wins.
	 */
	public int getItemFromPoint(Point mouseWorldPoint, Level level)
		{
		for (int i = 0; i < level.getPolyChunk().getNumEntries(); i++)
			{
			if (isPointGrabItem(mouseWorldPoint, i, level))
				{
				return i;
				}
			}
		return -1;
		}
	}
