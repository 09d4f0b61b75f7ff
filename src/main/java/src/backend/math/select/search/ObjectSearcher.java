/*
 * Hit-tests map objects against a mouse position in view coordinates, using per-type search flags
 * and a floor-to-ceiling height band set at construction. getItemFromPoint scans objects in index
 * order, skips types whose flag is off, and returns the first object that isPointGrabItem accepts.
 * That test drops objects whose polygon lies outside the band. It then converts the object's
 * stored position to world and then view coordinates and checks the mouse against a square pick
 * box centred there.
 */
package src.backend.math.select.search;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import src.backend.Level;
import src.backend.ObjsEntry;
import src.backend.StaticFunctions;
import src.backend.math.MapMath;

public class ObjectSearcher implements IMapItemSearcher
	{
	private short floorHeight, ceilingHeight;
	boolean isSearchMonster, isSearchPlayer, isSearchItem, isSearchGoal, isSearchScenely, isSearchSounds;
	
	public ObjectSearcher(boolean isSearchMonster, boolean isSearchPlayer, boolean isSearchItem, boolean isSearchGoal, boolean isSearchScenely, boolean isSearchSounds, short floor, short ceiling)
		{
		this.isSearchMonster = isSearchMonster;
		this.isSearchPlayer = isSearchPlayer;
		this.isSearchItem = isSearchItem;
		this.isSearchGoal = isSearchGoal;
		this.isSearchScenely = isSearchScenely;
		this.isSearchSounds = isSearchSounds;
		floorHeight = floor;
		ceilingHeight = ceiling;
		}

	public int getItemFromPoint(Point mouseViewPoint, Point offsetPoint, double shrinkRatio, Level level)
		{
		for (int i = 0; i < level.getObjsChunk().getNumEntries(); i++)
			{
			ObjsEntry entry = level.getObjsChunk().getEntry(i);
			// Skip objects whose type has its search flag turned off; other types are always searched
			if (((entry.getType() != ObjsEntry.TYPE_MONSTER) || (isSearchMonster))
					&& ((entry.getType() != ObjsEntry.TYPE_PLAYER) || (isSearchPlayer))
					&& ((entry.getType() != ObjsEntry.TYPE_ITEM) || (isSearchItem))
					&& ((entry.getType() != ObjsEntry.TYPE_GOAL) || (isSearchGoal))
					&& ((entry.getType() != ObjsEntry.TYPE_OBJECT) || (isSearchScenely))
					&& ((entry.getType() != ObjsEntry.TYPE_SOUND_SOURCE) || (isSearchSounds)))
				{
				if (isPointGrabItem(mouseViewPoint, i, level, offsetPoint, shrinkRatio))
					{
					return i;
					}
				}
			}
		return -1;
		}

	/**
	 * Only the height band in isPointGrabItem applies here. The type flags are not consulted, so a
	 * listed monster is found even when monster search is off. List elements must be Integer.
	 */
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
		ObjsEntry objectEntry = level.getObjsChunk().getEntry(index);
		// A polygon of -1 skips the height check, so such objects are tested on position alone.
		if (objectEntry.getPolygon() != -1)
			{
			if (!MapMath.isHeightsContainsPolygon(objectEntry.getPolygon(), level, floorHeight, ceilingHeight))
		    	{
		    	return false;
		    	}
			}
		
		// The object's stored coordinates are not world coordinates, so they are converted to
		// world coordinates before projecting to view space.
		short[] worldCoord = MapMath.getWorldPointFromObjectVertexRatio(objectEntry.getX(), objectEntry.getY());
		Point tempPoint = MapMath.getViewPointFromWorldPoint(worldCoord[0], worldCoord[1], offsetPoint, shrinkRatio);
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
