package src.backend.math.select.search;

import java.awt.Point;
import java.util.List;

import src.backend.Level;

/**
 * Hit-tests map items at a mouse position that the implementations treat as view coordinates. Each
 * lookup returns the first matching entry index.
 */
public interface IMapItemSearcher
	{
	/**
	 * @see src.backend.math.select.search.AnnotationSearcher
	 */
	public boolean isPointGrabItem(Point mouseViewPoint, int index, Level level, Point offsetPoint, double zoomRatio);
    
    /**
	 * @return -1 for not finding any matching element
	 * @see src.backend.math.select.search.AnnotationSearcher
	 */
	public int getItemFromPoint(Point mouseViewPoint, Point offsetPoint, double zoomRatio, Level level);
    
    /**
	 * @return -1 for not finding any matching element
	 * @see src.backend.math.select.search.AnnotationSearcher
	 */
	public int getItemFromPointUseIndexList(Point mouseViewPoint, List indexList, Point offsetPoint, double zoomRatio, Level level);
	}
