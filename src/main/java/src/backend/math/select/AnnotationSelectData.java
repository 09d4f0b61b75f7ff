/*
 * Holds a selected note's index, its world position and that position's offset from the mouse
 * point, so the note can later be placed relative to the cursor. The points are either passed in
 * and copied, or read from the level's note chunk; clone builds a new instance from the current
 * points.
 */
package src.backend.math.select;

import java.awt.Point;

import src.backend.Level;
import src.backend.math.MapMath;
import src.backend.wad.NoteEntry;

public class AnnotationSelectData extends AbstractSelectData {

	Point offsetFromMousePoint;
	Point originalWorldPoint;
	
	public AnnotationSelectData(int ind, Point origin, Point offset){
		super(ind);
		originalWorldPoint = (Point)origin.clone();
		offsetFromMousePoint = (Point)offset.clone();
	}
	/**
	 * Takes x and y from the first two location values of note ind in the level's note chunk, so
	 * ind must be a valid note index.
	 */
	public AnnotationSelectData(int ind, Level level, Point mouseWorldPoint){
		
		super(ind);
		NoteEntry note = level.getNoteChunk().getEntry(ind);
		
		originalWorldPoint = new Point(note.getLocation()[0], note.getLocation()[1]);
		offsetFromMousePoint = MapMath.getOffsetFromMousePoint(originalWorldPoint, mouseWorldPoint);

	}
	
	public Object clone(){
		AnnotationSelectData sel = new AnnotationSelectData(getIndex(), getOriginalWorldPoint(), getOffsetFromMousePoint());
        return sel;
	}


	/**
	 * @return the offsetFromMousePoint
	 */
	public Point getOffsetFromMousePoint() {
		// Returns the stored Point itself, so changing it changes this selection.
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
}
