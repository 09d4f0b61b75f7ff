/*
 * Holds a selected polygon's index and, for each vertex, the world position and offset from the
 * mouse point, in the order of the polygon's endpoint indexes. The level constructor sizes both
 * arrays by the vertex count; the copying constructor requires equal-length arrays and copies each
 * point. clone goes through the copying constructor and returns null if it throws.
 */
package src.backend.math.select;

import java.awt.Point;

import src.backend.Level;
import src.backend.PolyEntry;
import src.backend.exception.InvalidDataException;
import src.backend.math.MapMath;

public class PolygonSelectData extends AbstractSelectData {
	private Point[] offsetFromMousePoints;
	private Point[] originalWorldPoints;
	
	public PolygonSelectData(int ind, Point[] original, Point[] offset) throws InvalidDataException {
		super(ind);
		
		offsetFromMousePoints = new Point[offset.length];
		originalWorldPoints = new Point[original.length];
		
		// Unequal lengths, for example 4 original points and 3 offsets, throw InvalidDataException
		// before any point is copied.
		if(original.length != offset.length)
			throw new InvalidDataException();
		for(int i = 0; i < original.length; i++){
			originalWorldPoints[i] = new Point(original[i]);
			offsetFromMousePoints[i] = new Point(offset[i]);
		}
	}
	public PolygonSelectData(int ind, Level level, Point mouseWorldPoint){
		super(ind);
		PolyEntry polygon = level.getPolyChunk().getEntry(ind);
		offsetFromMousePoints = new Point[polygon.getVertex_count()];
		originalWorldPoints = new Point[offsetFromMousePoints.length];
		for(int i = 0; i < polygon.getVertex_count(); i++){
			// Vertex i maps to endpoint getEndpoint_indexes()[i]; only the first vertex_count
			// entries are used.
			Point endpointWorldPoint =  MapMath.getEndpointWorldPoint(polygon.getEndpoint_indexes()[i], level);
			originalWorldPoints[i] = endpointWorldPoint;
			offsetFromMousePoints[i] = MapMath.getOffsetFromMousePoint(endpointWorldPoint, mouseWorldPoint);
		}
		
	}
	
	/**
	 * @return the offsetFromMousePoints
	 */
	public Point[] getOffsetFromMousePoints() {
		return offsetFromMousePoints;
	}


	/**
	 * @param offsetFromMousePoints the offsetFromMousePoints to set
	 */
	public void setOffsetFromMousePoint(Point[] offsetFromMousePoints) {
		this.offsetFromMousePoints = offsetFromMousePoints;
	}


	/**
	 * @return the originalWorldPoints
	 */
	public Point[] getOriginalWorldPoints() {
		return originalWorldPoints;
	}


	/**
	 * @param originalWorldPoints the originalWorldPoints to set
	 */
	public void setOriginalWorldPoints(Point[] originalWorldPoints) {
		this.originalWorldPoints = originalWorldPoints;
	}

	public Object clone(){
		PolygonSelectData sel = null;
		try {
			sel = new PolygonSelectData(this.getIndex(), this.getOriginalWorldPoints(), this.getOffsetFromMousePoints());
		} catch (InvalidDataException e) {
			// The exception is only printed, so sel stays null and the caller receives null.
			e.printStackTrace();
		}
    	
        return sel;
	}

}
