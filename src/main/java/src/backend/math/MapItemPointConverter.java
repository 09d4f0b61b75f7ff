/*
 * Converts map lines and polygons from endpoint indexes into points. It first looks up each
 * endpoint's vertex in the level's endpoint chunk. For view coordinates, each world vertex then
 * passes through MapMath with the caller's offset and zoom.
 */
package src.backend.math;

import java.awt.Point;

import src.backend.EpntEntry;
import src.backend.Level;
import src.backend.LinsEntry;
import src.backend.PolyEntry;

/*
 * このクラスはMapItemのさまざまな値をpointなどに変換する
 * クラスです
 * 
 */
public class MapItemPointConverter {

	public static Point[] getViewPointsFromLine(LinsEntry line, Level level,
			Point offset, double zoom) {
		Point[] viewPoints = new Point[2];
		// A line always yields exactly two view points, in endpoint order.
		for( int epIndex = 0; epIndex < 2; epIndex++){
			EpntEntry ep = level.getEpntChunk().getEntry(line.getEndpoints()[epIndex]);
			Point point = MapMath.getViewPointFromWorldPoint(ep.getVertex()[0],
					ep.getVertex()[1], offset, zoom);
			viewPoints[epIndex] = point;
		}
		return viewPoints;
	}
	/**
	 * ポリゴンの頂点をビュー座標に変換する。
	 * @param poly
	 * @param level
	 * @param offset
	 * @param zoom
	 * @return
	 */
	public static Point[] getViewPointsFromPolygon(PolyEntry poly,
			Level level, Point offset, double zoom) {
		Point[] worldPoints = getWorldPointsFromPolygon(poly,level);
		Point[] viewPoints = new Point[worldPoints.length];
		for( int i = 0; i < viewPoints.length; i++){
			// World coordinates are narrowed back to short before mapping, which matches the
			// vertex type used for lines.
			Point epntViewPoint = MapMath.getViewPointFromWorldPoint(
					(short)worldPoints[i].x, (short)worldPoints[i].y, 
					offset, zoom);
			viewPoints[i] = epntViewPoint;
		}
		return viewPoints;
	}
	public static Point[] getWorldPointsFromPolygon(PolyEntry poly, Level level) {
		// The array is sized by the vertex count, not by the length of the endpoint index array,
		// so only the first vertex-count indexes are read.
		Point[] worldPoints = new Point[poly.getVertex_count()];
		short[] epIndexes = poly.getEndpoint_indexes();
		for( int i = 0; i < worldPoints.length; i++){
			EpntEntry ep = level.getEpntChunk().getEntry(epIndexes[i]);
			worldPoints[i] = new Point(ep.getVertex()[0], ep.getVertex()[1]);
		}
		return worldPoints;
	}
}
