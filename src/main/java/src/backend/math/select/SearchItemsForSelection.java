/*
 * Turns mouse input on the map view into SelectContainer selections. A click tests objects,
 * endpoints, lines and polygons in that order and keeps only the first hit, while a drag rectangle
 * collects every endpoint, line, object and polygon whose view-space points fall inside it. Both
 * paths convert world coordinates to view coordinates with the same offset and zoom, and each call
 * fills a fresh container.
 */
package src.backend.math.select;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import src.backend.EpntEntry;
import src.backend.Level;
import src.backend.LinsEntry;
import src.backend.ObjsEntry;
import src.backend.PolyEntry;
import src.backend.exception.InvalidDataException;
import src.backend.exception.kajiya.NoKeyFoundException;
import src.backend.math.MapMath;
import src.backend.math.select.search.EndpointSearcher;
import src.backend.math.select.search.LineSearcher;
import src.backend.math.select.search.ObjectSearcher;
import src.backend.math.select.search.PolygonSearcher;

public class SearchItemsForSelection {

	/**
	 * Compared against every searcher's result to mean nothing was found at the point.
	 */
	public final static int NOPE = -1;
	
	/**
	 * Returns a container with at most one item, or an empty one when no searcher hits. Objects
	 * win over endpoints, endpoints over lines and lines over polygons, so a point that hits both
	 * an object and a line selects only the object.
	 */
	public SelectContainer getOneSelectionFromPoint(java.awt.Point mouseViewPoint, Point offset, double zoom, Level level, short floorHeight, short ceilingHeight, 
	boolean isShowMonsters, boolean isShowPlayers, boolean isShowItems, boolean isShowGoals, boolean isShowScenery, boolean isShowSounds) throws InvalidDataException, NoKeyFoundException{
		SelectContainer selectContainer = new SelectContainer();

		// The searchers take the view point; the world point is needed only to record the chosen
		// item's offset from the mouse.
		Point mouseWorldPoint = MapMath.getWorldPointFromViewPoint(mouseViewPoint, offset, zoom);
		
		// The show flags and the height range go to the object searcher; the endpoint searcher
		// below gets neither.
		ObjectSearcher searcher = new ObjectSearcher(isShowMonsters, isShowPlayers, isShowItems, isShowGoals, isShowScenery, isShowSounds, floorHeight, ceilingHeight);
		int objectIndex = searcher.getItemFromPoint(mouseViewPoint, offset, zoom, level);
		if(objectIndex != NOPE){
			selectContainer.addObject(objectIndex, level, mouseWorldPoint);
			return selectContainer;
		}
		EndpointSearcher endpointSearcher = new EndpointSearcher();
		int endpointIndex = endpointSearcher.getItemFromPoint(mouseViewPoint, offset, zoom, level);
		if(endpointIndex != NOPE){
			
			selectContainer.addEndpoint(endpointIndex, level, mouseWorldPoint);
			return selectContainer;
		}
		LineSearcher lineSearcher = new LineSearcher(floorHeight, ceilingHeight);
		int lineIndex = lineSearcher.getItemFromPoint(mouseViewPoint, offset, zoom, level);
		if(lineIndex != NOPE){
			selectContainer.addLine(lineIndex, level, mouseWorldPoint);
			return selectContainer;
		}
		PolygonSearcher polygonSearcher = new PolygonSearcher(floorHeight, ceilingHeight);
		int polygonIndex = polygonSearcher.getItemFromPoint(mouseViewPoint, offset, zoom, level);
		if(polygonIndex != NOPE){
			selectContainer.addPolygon(polygonIndex, level, mouseWorldPoint);
		}
	
		return selectContainer;
		
	}

	/**
	 * Rectangle.contains is half-open, so for a rectangle at (0,0) of size 100x100 a view point at
	 * (99,50) is inside but (100,50) is not.
	 */
	private List getEndpointsInRect(Rectangle viewRect, Point offset, double zoom, Level level){
		List<Integer> list = new ArrayList<Integer>();
		for(int i = 0; i < level.getEpntChunk().getNumEntries(); i++){
			EpntEntry ep = level.getEpntChunk().getEntry(i);
			Point viewPoint = MapMath.getViewPointFromWorldPoint(ep.getVertex()[0], ep.getVertex()[1], offset, zoom);
			if(viewRect.contains(viewPoint)){
				list.add(new Integer(i));
			}
		}
		return list;
	}
	
	/**
	 * A line counts only when both its endpoints are inside; the inner loop breaks at the first
	 * one outside.
	 */
	private List getLinesInRect(Rectangle viewRect, Point offset, double zoom, Level level){
		List<Integer> list = new ArrayList<Integer>();
		for(int i = 0; i < level.getLinsChunk().getNumEntries(); i++){
			LinsEntry line = level.getLinsChunk().getEntry(i);
			boolean in = true;
			for(int epIndex = 0; epIndex < 2; epIndex++){
				EpntEntry ep = level.getEpntChunk().getEntry(line.getEndpoints()[epIndex]);
				Point viewPoint = MapMath.getViewPointFromWorldPoint(ep.getVertex()[0], ep.getVertex()[1], offset, zoom);
				if(!viewRect.contains(viewPoint)){
					in = false;
					break;
				}
			}
			if(in == true){
				list.add(new Integer(i));
			}
		}
		return list;
	}
	
	private List getObjectsInRect(Rectangle viewRect, Point offset, double zoom, Level level){
		List<Integer> list = new ArrayList<Integer>();
		for(int i = 0; i < level.getObjsChunk().getNumEntries(); i++){
			ObjsEntry obj = level.getObjsChunk().getEntry(i);
			// Object x and y are first turned into a world point through MapMath, then into view
			// coordinates.
			short[] objectVertex = MapMath.getWorldPointFromObjectVertexRatio(obj.getX(), obj.getY());
			Point viewPoint = MapMath.getViewPointFromWorldPoint(objectVertex[0], objectVertex[1], offset, zoom);
			if(viewRect.contains(viewPoint)){
				list.add(new Integer(i));
			}
		}
		return list;
	}
	private List getPolygonsInRect(Rectangle viewRect, Point offset, double zoom, Level level){
		List<Integer> list = new ArrayList<Integer>();
		for(int i = 0; i < level.getPolyChunk().getNumEntries(); i++){
			PolyEntry poly = level.getPolyChunk().getEntry(i);
			boolean in = true;
			// As with lines, a polygon is kept only if all vertex_count endpoints are inside; a
			// polygon with zero vertices passes.
			for(int epIndex = 0; epIndex < poly.getVertex_count(); epIndex++){
				EpntEntry ep = level.getEpntChunk().getEntry(poly.getEndpoint_indexes()[epIndex]);
				Point viewPoint = MapMath.getViewPointFromWorldPoint(ep.getVertex()[0], ep.getVertex()[1], offset, zoom);
				if(!viewRect.contains(viewPoint)){
					in = false;
					break;
				}
			}
			if(in == true){
				list.add(new Integer(i));
			}
		}
		return list;
	}
	
	
	/**
	 * Collects items by kind in the order endpoints, lines, objects, polygons, each added with a
	 * fresh (0,0) Point as mouse world point rather than a cursor position.
	 */
	public SelectContainer getSelectionsFromRectangle(Rectangle viewRect, Point offset, double zoom, Level level) throws InvalidDataException{
		SelectContainer selectContainer = new SelectContainer();

		List epList = getEndpointsInRect(viewRect, offset, zoom, level);
		for(int i = 0; i < epList.size(); i++){
			selectContainer.addEndpoint(((Integer)epList.get(i)).intValue(), level, new Point());
		}
		
		List lineList = getLinesInRect(viewRect, offset, zoom, level);

		for(int i = 0; i < lineList.size(); i++){
			selectContainer.addLine(((Integer)lineList.get(i)).intValue(), level, new Point());
		}
		
		List objList = getObjectsInRect(viewRect, offset, zoom, level);
		for(int i = 0; i < objList.size(); i++){
			selectContainer.addObject(((Integer)objList.get(i)).intValue(), level, new Point());
		}
		
		List polyList = getPolygonsInRect(viewRect, offset, zoom, level);
		for(int i = 0; i < polyList.size(); i++){
			selectContainer.addPolygon(((Integer)polyList.get(i)).intValue(), level, new Point());
		}
		return selectContainer;
	}
}
