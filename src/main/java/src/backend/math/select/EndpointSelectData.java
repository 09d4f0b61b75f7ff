/*
 * Holds a selected endpoint's index, its world position and the offset from the mouse point to it.
 * Both points are either copied from arguments or derived from the level and the current mouse
 * point; clone passes the current points to the copying constructor, so the copy shares no Point
 * with this one.
 */
package src.backend.math.select;

import java.awt.Point;

import src.backend.Level;
import src.backend.math.MapMath;

public class EndpointSelectData extends AbstractSelectData {

	private Point offsetFromMousePoint;
	private Point originalWorldPoint;
	
	public EndpointSelectData(int index, Point origin, Point offset){
		super(index);
		
		originalWorldPoint = (Point)origin.clone();
		offsetFromMousePoint = (Point) offset.clone();
	}
	
	public EndpointSelectData(int ind, Level level, Point mouseWorldPoint){
		super(ind);
	
		// The world position comes from MapMath for endpoint ind, and the offset is then taken
		// against mouseWorldPoint.
		originalWorldPoint = MapMath.getEndpointWorldPoint(ind, level);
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
		EndpointSelectData sel = new EndpointSelectData(this.getIndex(), this.getOriginalWorldPoint(), this.getOffsetFromMousePoint());
        return sel;
	}

}
