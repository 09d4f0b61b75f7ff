/*
 * Holds a selected object's index with its world position and the offset from the mouse point. The
 * position is either copied from given points or computed from the object entry's x and y through
 * MapMath; clone copies the current points through the copying constructor.
 */
package src.backend.math.select;

import java.awt.Point;

import src.backend.Level;
import src.backend.ObjsEntry;
import src.backend.math.MapMath;

public class ObjectSelectData extends AbstractSelectData {

	private Point offsetFromMousePoint;
	private Point originalWorldPoint;

	/**
	 * new Point(Point) copies the coordinates, so later changes to the caller's arguments don't
	 * reach this selection.
	 */
	public ObjectSelectData(int ind, Point original, Point offset) {
		super(ind);
		originalWorldPoint = new Point(original);
		offsetFromMousePoint = new Point(offset);
		
	}
	public ObjectSelectData(int ind, Level level, Point mouseWorldPoint) {
		super(ind);
		ObjsEntry obj = level.getObjsChunk().getEntry(ind);
		// The first two values of the returned short array are used as world x and y, and that
		// point is the reference for the mouse offset.
		short[] vertex = MapMath.getWorldPointFromObjectVertexRatio(obj.getX(), obj.getY());
		originalWorldPoint = new Point(vertex[0], vertex[1]);
		offsetFromMousePoint = MapMath.getOffsetFromMousePoint(originalWorldPoint, mouseWorldPoint);
		
	}
	/**
	 * @return the offsetFromMousePoint
	 */
	public Point getOffsetFromMousePoint() {
		return offsetFromMousePoint;
	}


	/**
	 * @param offsetFromMousePoint the offsetFromMousePoint to set
	 */
	public void setOffsetFromMousePoint(Point offsetFromMousePoint) {
		this.offsetFromMousePoint = offsetFromMousePoint;
	}


	/**
	 * @return the originalWorldPoint
	 */
	public Point getOriginalWorldPoint() {
		return originalWorldPoint;
	}


	/**
	 * @param originalWorldPoint the originalWorldPoint to set
	 */
	public void setOriginalWorldPoint(Point originalWorldPoint) {
		this.originalWorldPoint = originalWorldPoint;
	}
	
	public Object clone(){
		ObjectSelectData sel = new ObjectSelectData(this.getIndex(), this.originalWorldPoint, this.offsetFromMousePoint);
        return sel;
	}
	
}
