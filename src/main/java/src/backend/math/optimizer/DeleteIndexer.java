package src.backend.math.optimizer;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import src.backend.Level;
import src.backend.LinsEntry;
import src.backend.ObjsEntry;
import src.backend.PolyEntry;
import src.backend.exception.InvalidDataException;
import src.backend.exception.kajiya.NoDataException;
import src.backend.math.ArrayTool;
import src.backend.math.MapMath;
import src.backend.math.select.AbstractSelectData;
import src.backend.math.select.SelectContainer;
import src.backend.math.select.search.SelectDataComparator;

/**
 * Removes selected items from the level and rewrites the index references that other chunks hold
 * into the removed chunk.
 */
public class DeleteIndexer {
	/**
	 * Returns at once when no endpoints are selected. Otherwise it first adds every line that uses
	 * a selected endpoint to the selection, then remaps line and polygon endpoint references.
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
			
		deleteLine(target, level);
		
		Collections.sort(target.getEndpoints(), new SelectDataComparator());
		for(int index = target.getEndpoints().size() - 1; index >= 0; index--){
		}

		
	}
	
	/**
	 * Adds every line that references any selected endpoint to the line selection, using a (0,0)
	 * mouse point.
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
	
	private static void deleteLine(SelectContainer target, Level level){
		
		deleteReliedPolygonsWithLines(target, level);
	}
	
	
	private static void deleteReliedPolygonsWithLines(SelectContainer target, Level level){
		
	}
	
	/**
	 * Adds to the object selection every object whose polygon is a selected polygon. Objects
	 * already selected are skipped so none is added twice.
	 */
	private static void deletePolygon(SelectContainer target, Level level) throws NoDataException{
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
	 * index, then removes the selected objects. A first_object of -1 is kept as is.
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
		
	}
}
