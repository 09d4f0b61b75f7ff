package src.backend.math.optimizer;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import src.backend.EpntEntry;
import src.backend.Level;
import src.backend.LinsEntry;
import src.backend.ObjsEntry;
import src.backend.PolyEntry;
import src.backend.SidsEntry;
import src.backend.exception.InvalidDataException;
import src.backend.exception.kajiya.NoDataException;
import src.backend.math.ArrayTool;
import src.backend.math.MapMath;
import src.backend.math.select.AbstractSelectData;
import src.backend.math.select.SelectContainer;
import src.backend.math.select.search.SelectDataComparator;
import src.backend.wad.NoteEntry;

/**
 * Removes selected items from the level and rewrites the index references that other chunks hold
 * into the removed chunk.
 */
public class DeleteIndexer {
	/**
	 * Returns at once when no endpoints are selected. Otherwise it first deletes every line that
	 * uses a selected endpoint, with the polygons that use those lines, then remaps line and
	 * polygon endpoint references and removes the endpoints. The removed items leave the selection.
	 */
	public static void deleteEndpoint(SelectContainer target, Level level) throws NoDataException, InvalidDataException{
	
		if(target.getEndpoints().size() == 0)
			return;
		deleteReliedLinesWithEndpoint(target, level);
		// newIDList maps each old endpoint index to its new index. A deleted endpoint maps to -1,
		// and any other endpoint shifts down by the number of deleted endpoints below it. For
		// example, deleting 2 and 5 out of 8 gives 0,1,-1,2,3,-1,4,5.
		List<Integer> newIDList = new ArrayList<Integer>();
		for(int index = 0; index < level.getEpntChunk().getNumEntries(); index++){
			if(AbstractSelectData.contains(target.getEndpoints(), index) >= 0){
				newIDList.add(Integer.valueOf(-1));
			}else{
				int fixCount = 0;
				for(int t = 0; t < target.getEndpoints().size(); t++){
					if(index > target.getEndpoint(t).getIndex()){
						fixCount++;
					}
				}
				newIDList.add(Integer.valueOf(index - fixCount));
			}
		}
		
		//Fix Lines, Polygons (endpoint references)
		for(int index = 0; index < level.getLinsChunk().getNumEntries(); index++){
			LinsEntry line = level.getLinsChunk().getEntry(index);
			short[] endpointIndexes = line.getEndpoints();
			for(int i = 0; i < endpointIndexes.length; i++){
				// Only non-negative references are looked up, so negative ones stay as they are. A
				// reference to a deleted endpoint becomes -1.
				if(endpointIndexes[i] >= 0){
					endpointIndexes[i] = newIDList.get(endpointIndexes[i]).shortValue();
				}
			}
			line.setEndpoints(endpointIndexes[0], endpointIndexes[1]);
		}
		
		for(int index = 0; index < level.getPolyChunk().getNumEntries(); index++){
			PolyEntry polygon = level.getPolyChunk().getEntry(index);
			short[] endpointIndexes = polygon.getEndpoint_indexes();
			// Only the first vertex_count slots are remapped, and the rest of the array is written
			// back unchanged.
			for(int i = 0; i < polygon.getVertex_count(); i++){
				if(endpointIndexes[i] >= 0){
					endpointIndexes[i] = newIDList.get(endpointIndexes[i]).shortValue();
				}
			}
			polygon.setEndpoint_indexes(endpointIndexes);
		}
		
		Collections.sort(target.getEndpoints(), new SelectDataComparator());
		for(int index = target.getEndpoints().size() - 1; index >= 0; index--){
			level.getEpntChunk().removeEntry(level.getEpntChunk().getEntry(target.getEndpoint(index).getIndex()));
		}
		target.getEndpoints().clear();
		
	}
	
	/**
	 * Adds every line that references any selected endpoint to the line selection, using a (0,0)
	 * mouse point, and deletes the selected lines.
	 */
	private static void deleteReliedLinesWithEndpoint(SelectContainer target, Level level) throws NoDataException, InvalidDataException{
		for(int e = 0; e < target.getEndpoints().size(); e++){
			List<Integer> deleteTargetLineList = MapMath.getLineIndexesIncludeEndpoint(target.getEndpoint(e).getIndex(), level);
			for(int i = 0; i < deleteTargetLineList.size(); i++){	
				target.addLine(deleteTargetLineList.get(i), level, new Point());
			}
		}
		deleteLine(target, level);

	}
	
	/**
	 * Deletes the polygons that use a selected line, then the selected lines, and remaps the line
	 * references of polygons and sides.
	 */
	private static void deleteLine(SelectContainer target, Level level) throws NoDataException{
		
		deleteReliedPolygonsWithLines(target, level);
		List<Integer> newIDList = ArrayTool.getIndexOffsetListFromSelectDataList(target.getLines(), level.getLinsChunk().getNumEntries());
		for(int p = 0; p < level.getPolyChunk().getNumEntries(); p++){
			PolyEntry polygon = level.getPolyChunk().getEntry(p);
			short[] lineIndexes = polygon.getLine_indexes();
			for(int i = 0; i < polygon.getVertex_count(); i++){
				lineIndexes[i] = getNewIndex(newIDList, lineIndexes[i]);
			}
			polygon.setLine_indexes(lineIndexes);
		}
		for(int s = 0; s < level.getSidsChunk().getNumEntries(); s++){
			SidsEntry side = level.getSidsChunk().getEntry(s);
			side.setLineIndex(getNewIndex(newIDList, side.getLineIndex()));
		}
		for(int t = target.getNumberOfLines() - 1; t >= 0; t--){
			level.getLinsChunk().removeEntry(target.getLine(t).getIndex());
		}
		target.getLines().clear();
	}
	
	/**
	 * Adds every polygon that uses a selected line to the selection and deletes the selected
	 * polygons with their objects. Polygon references of lines, polygons, sides, objects, notes
	 * and endpoints are remapped; one to a deleted polygon becomes -1.
	 */
	private static void deleteReliedPolygonsWithLines(SelectContainer target, Level level) throws NoDataException{
		for(int p = 0; p < level.getPolyChunk().getNumEntries(); p++){
			PolyEntry polygon = level.getPolyChunk().getEntry(p);
			for(int i = 0; i < polygon.getVertex_count(); i++){
				if(target.containsLine(polygon.getLine_indexes()[i])){
					target.addPolygon(p, level, new Point());
				}
			}
		}
		selectObjectsInSelectedPolygons(target, level);
		deleteObject(target, level);
		List<Integer> newIDList = ArrayTool.getIndexOffsetListFromSelectDataList(target.getPolygons(), level.getPolyChunk().getNumEntries());
		for(int l = 0; l < level.getLinsChunk().getNumEntries(); l++){
			LinsEntry line = level.getLinsChunk().getEntry(l);
			line.setClockwisePolyOwner(getNewIndex(newIDList, line.getClockwisePolyOwner()));
			line.setCounterClockwisePolyOwner(getNewIndex(newIDList, line.getCounterClockwisePolyOwner()));
		}
		for(int p = 0; p < level.getPolyChunk().getNumEntries(); p++){
			PolyEntry polygon = level.getPolyChunk().getEntry(p);
			short[] adjacentIndexes = polygon.getAdjacent_polygon_indexes();
			for(int i = 0; i < polygon.getVertex_count(); i++){
				adjacentIndexes[i] = getNewIndex(newIDList, adjacentIndexes[i]);
			}
			polygon.setAdjacent_polygon_indexes(adjacentIndexes);
			polygon.updateNeighborCount();
			polygon.setFirst_neighbor_index(getNewIndex(newIDList, polygon.getFirst_neighbor_index()));
		}
		for(int s = 0; s < level.getSidsChunk().getNumEntries(); s++){
			SidsEntry side = level.getSidsChunk().getEntry(s);
			side.setPolygonIndex(getNewIndex(newIDList, side.getPolygonIndex()));
		}
		for(int o = 0; o < level.getObjsChunk().getNumEntries(); o++){
			ObjsEntry obj = level.getObjsChunk().getEntry(o);
			obj.setPolygon(getNewIndex(newIDList, obj.getPolygon()));
		}
		for(int n = 0; n < level.getNoteChunk().getNumEntries(); n++){
			NoteEntry note = level.getNoteChunk().getEntry(n);
			note.setPolygonIndex(getNewIndex(newIDList, note.getPolygonIndex()));
		}
		for(int e = 0; e < level.getEpntChunk().getNumEntries(); e++){
			EpntEntry endpoint = level.getEpntChunk().getEntry(e);
			endpoint.setSupporting_polygon_index(getNewIndex(newIDList, endpoint.getSupporting_polygon_index()));
		}
		for(int t = target.getNumberOfPolygons() - 1; t >= 0; t--){
			level.getPolyChunk().removeEntry(target.getPolygon(t).getIndex());
		}
		target.getPolygons().clear();
	}
	
	/**
	 * Maps an old index through newIDList; a negative index stays as it is.
	 */
	private static short getNewIndex(List<Integer> newIDList, short index){
		if(index < 0)
			return index;
		return newIDList.get(index).shortValue();
	}
	
	/**
	 * Adds to the object selection every object whose polygon is a selected polygon. Objects
	 * already selected are skipped so none is added twice.
	 */
	private static void selectObjectsInSelectedPolygons(SelectContainer target, Level level) throws NoDataException{
		for(int p = 0; p < target.getPolygons().size(); p++){
			level.getPolyChunk().getEntry(target.getPolygon(p).getIndex());
			for(int i = 0; i < level.getObjsChunk().getNumEntries(); i++){
				ObjsEntry obj = level.getObjsChunk().getEntry(i);
				if(obj.getPolygon() == target.getPolygon(p).getIndex()){
					if(target.containsObject(i)){
						continue;
					}
					target.addObject(i, level, new Point());
				}
			}
		}
	}
	
	/**
	 * Remaps each polygon's first-object reference through an offset list indexed by old object
	 * index, then removes the selected objects, which leave the selection. A first_object of -1 is
	 * kept as is.
	 */
	public static void deleteObject(SelectContainer target, Level level) throws NoDataException{
		List<Integer> offsetList = ArrayTool.getIndexOffsetListFromSelectDataList(target.getObjects(), level.getObjsChunk().getNumEntries());
	
		for(int p = 0; p < level.getPolyChunk().getNumEntries(); p++){
			PolyEntry poly = level.getPolyChunk().getEntry(p);
			if(poly.getFirst_object() != -1){
				poly.setFirst_object((short)offsetList.get(poly.getFirst_object()).intValue());
				
			}
		}

		
	
		// The ascending sort lets the loop below remove the highest index first, so each removal
		// leaves the indexes still to be removed unchanged.
		Collections.sort(target.getObjects(), new SelectDataComparator());
		for(int t = target.getNumberOfObjects() - 1; t >= 0; t--){
			level.getObjsChunk().removeEntry(target.getObject(t).getIndex());
		}
		target.getObjects().clear();
		
	}
}
