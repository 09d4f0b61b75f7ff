/*
 * Holds a selected line's index plus, for each of its two endpoints, the world position and the
 * offset from the mouse point. Both constructors create arrays of length two: the copying one
 * reads indices 0 and 1, and the level one resolves the line's two endpoint indexes through
 * MapMath. clone passes the current arrays to the copying constructor, which clones every point.
 */
package src.backend.math.select;

import java.awt.Point;

import src.backend.Level;
import src.backend.LinsEntry;
import src.backend.exception.InvalidDataException;
import src.backend.math.MapMath;

public class LineSelectData extends AbstractSelectData {
	private Point[] offsetFromMousePoints;
	private Point[] originalWorldPoints;
	
	public LineSelectData(int ind, Point[] original, Point[] offset) {
		super(ind);
		
		offsetFromMousePoints = new Point[2];
		originalWorldPoints = new Point[2];
		// Only the first two elements are read; an argument array shorter than two throws
		// ArrayIndexOutOfBoundsException.
		for(int i = 0; i < 2; i++){
			originalWorldPoints[i] = (Point)original[i].clone();
			offsetFromMousePoints[i] = (Point) offset[i].clone();
		}
	}

	public LineSelectData(int ind, Level level, Point mouseWorldPoint) throws InvalidDataException {
		super(ind);
		offsetFromMousePoints = new Point[2];
		originalWorldPoints = new Point[2];
		LinsEntry line = level.getLinsChunk().getEntry(ind);
		for(int i = 0; i < 2; i++){
			Point endpointWorldPoint = MapMath.getEndpointWorldPoint(line.getEndpoints()[i], level);
			originalWorldPoints[i] = endpointWorldPoint;
			offsetFromMousePoints[i] = MapMath.getOffsetFromMousePoint(endpointWorldPoint, mouseWorldPoint);
		}
		
	}
	/**
	 * @return the offsetFromMousePoints
	 */
	public Point[] getOffsetFromMousePoint() {
		// Returns the internal array; writing to its elements changes this selection.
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
	public Point[] getOriginalWorldPoint() {
		return originalWorldPoints;
	}


	/**
	 * @param originalWorldPoints the originalWorldPoints to set
	 */
	public void setOriginalWorldPoint(Point[] originalWorldPoints) {
		this.originalWorldPoints = originalWorldPoints;
	}
	
	public Object clone(){
		LineSelectData sel = new LineSelectData(getIndex(), getOriginalWorldPoint(), getOffsetFromMousePoint());

        return sel;
	}


}
