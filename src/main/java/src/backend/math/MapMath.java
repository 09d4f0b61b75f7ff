/*
 * Provides geometry and editing helpers for a level map: converting between view and short world
 * coordinates, testing points against lines and polygons, and appending endpoints, lines and
 * polygons to a Level's chunks. The main flow starts in getValidUnfilledPolygon. It converts a
 * clicked view point to world coordinates, orders lines by distance, and for each usable line
 * calls the recursive getValidLines to walk connected lines until the walk returns to its first
 * endpoint. The resulting endpoint index list has the form createPolygon accepts. createPolygon
 * appends a PolyEntry, then setupPolygonLinesAndAdjacentPolygons records line ownership and flags
 * and updates the neighbouring polygons. Every method is static and keeps no state of its own,
 * only the Level passed in and, during a search, a shared list of rejected lines.
 */
package src.backend.math;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import src.backend.EpntEntry;
import src.backend.Level;
import src.backend.LinsEntry;
import src.backend.PolyEntry;
import src.backend.exception.DataNotFoundException;
import src.backend.exception.InvalidDataException;
import src.backend.wad.WadTool;

/**
 * A calculator class for different data types of map
 */
public class MapMath {
	/**
	 * Rotation codes returned by getPointRotationTypeFromLine and compared with each other in
	 * isValidPolygon.
	 */
	public static int ROTATE_CLOCKWISE = 0;
	public static int ROTATE_COUNTERCLOCKWISE = 1;

	/**
	 * Returns whether the distance between a point and
	 * a line is nearby
	 * @param px World coordinate x
	 * @param py World coordinate y
	 * @param lx0 The line's vertex 0 X
	 * @param ly0 The line's vertex 0 Y
	 * @param lx1 The line's vertex 1 X
	 * @param ly1 The line's vertex 1 Y
	 * @param distance
	 * @return Returns true if nearby; otherwise false.
	 */
	public static boolean isNearbyPointToLine(double px, double py, double lx0, double ly0, double lx1, double ly1,
			double distance) {
		// The comparison is inclusive, so a point exactly distance away counts as nearby.
		try {
			if (GeometoryTool.getPointDistanceFromSeparatedLine(px, py, lx0, ly0, lx1, ly1) <= distance)
				return true;
		} catch (InvalidDataException e) {
		}
		// Reached when the distance exceeds the limit and also when the distance helper throws
		// InvalidDataException, so bad line data reads as "not nearby" rather than failing.
		return false;

	}

	/**
	 * Squared distances are compared, which avoids a square root. For example, points (0,0) and
	 * (3,4) with distance 5 give 9+16=25 <= 25, so the result is true.
	 */
	private static boolean isNearbyPoints(double px0, double py0, double px1, double py1, double distance) {
		double deltaX = px1 - px0;
		double deltaY = py1 - py0;
		if (((deltaX * deltaX) + (deltaY * deltaY)) <= (distance * distance))
			return true;
		return false;
	}

	/**
	 * 
	 * @param px
	 *            World coordinate x
	 * @param py
	 *            World coordinate y
	 * @param polygonPoints
	 *            Polygon vertex array [Total vertex][x(1) + y(1)]
	 * @return
	 */
	public static boolean isPointInPolygon(double px, double py, double[][] polygonPoints) {
		// Cast a horizontal ray from (px,py) and count the edges it crosses.
		// edge odd count -> in polygon
		// edge even count -> not in polygon
		boolean oddNodes = false;
		// j trails one step ahead of i and wraps to 0 on the last vertex, so the final edge joins
		// the last vertex back to the first.
		int j = 0;
		for (int i = 0; i < polygonPoints.length; i++) {
			j++;
			if (j == polygonPoints.length)
				j = 0;
			// Check edge from polygon point i to polygon point j as boudary
			// If the edge's X at py is less than px, toggle the node state.
			if (((polygonPoints[i][1] < py) && (polygonPoints[j][1] >= py))
					|| ((polygonPoints[j][1] < py) && (polygonPoints[i][1] >= py))) {
				// Only reached when the edge straddles py with one end strictly below and the
				// other at or above, so the two y values differ and the division cannot be by
				// zero. The half-open test also keeps a vertex lying exactly on the ray from being
				// counted twice, and horizontal edges are never counted. This expression is the
				// edge's x at height py.
				if (polygonPoints[i][0] + (py - polygonPoints[i][1]) / (polygonPoints[j][1] - polygonPoints[i][1])
						* (polygonPoints[j][0] - polygonPoints[i][0]) < px) {
					// Example: for square (0,0),(10,0),(10,10),(0,10) and point (5,5), edge
					// (10,0)-(10,10) meets the ray at x=10, which is not less than 5. Edge
					// (0,10)-(0,0) meets it at x=0, which toggles once, so the result is true.
					oddNodes = !oddNodes;
				}
			}
		}
		return oddNodes;

	}

	/**
	 * Copies the integer vertices into the [n][2] double layout the main overload expects.
	 */
	public static boolean isPointInPolygon(double px, double py, Point[] points) {
		double[][] doublePoints = new double[points.length][2];
		for (int i = 0; i < doublePoints.length; i++) {
			doublePoints[i][0] = points[i].x;
			doublePoints[i][1] = points[i].y;
		}
		return MapMath.isPointInPolygon(px, py, doublePoints);
	}

	/**
	 * Direction style algorithm.
	 * 
	 * @param points
	 * @return
	 */
	public static boolean isValidPolygon(double[][] points) {
		// The first triple's side becomes the reference, and every later triple must match it. An
		// empty array skips the loop and returns true.
		boolean isFirst = true;
		int rotTypeRemember = 0;
		// Each vertex A is paired with the next two vertices B and C, wrapping around the array.
		// With four points, i=2 uses (2,3,0) and i=3 uses (3,0,1).
		for (int i = 0; i < points.length; i++) {
			int pAIndex = i;
			int pBIndex = i + 1;
			int pCIndex = i + 2;
			if (i == points.length - 2)
				pCIndex = 0;
			if (i == points.length - 1) {
				pBIndex = 0;
				pCIndex = 1;
			}
			// Legend:
			// P=Point , L=Line(vertex[0]-vertex[1])
			// PA - L - PB
			//
			// |
			// | PB
			// |/
			// PC --- PA
			// Is PC at the clockwise or counterclockwise side of L?
			int rotType = getPointRotationTypeFromLine(points[pCIndex][0], points[pCIndex][1],
					points[pAIndex][0], points[pAIndex][1],
					points[pBIndex][0], points[pBIndex][1]);
			if (isFirst) {
				isFirst = false;
				rotTypeRemember = rotType;
			} else {
				// A change of side at any corner means the outline turns both ways, for example a
				// concave or self-crossing shape, so it is rejected at once.
				if (rotTypeRemember != rotType)
					return false;
			}
		}
		return true;
	}

	/**
	 * Returns whether the point is on clockwise or counter-clockwise side from
	 * given line: (line0x,line0y) - (line1x,line1y)
	 */
	private static int getPointRotationTypeFromLine(double px, double py, double line0x, double line0y, double line1x,
			double line1y) {
		// The angle is measured at line0 from the line's direction to the direction toward the
		// point.
		int rotType = MapMath.ROTATE_CLOCKWISE;
		// PA - L - PB
		//
		// |
		// | PB
		// |/
		// PC --- PA
		double deg = 0;
		// If the angle cannot be computed, a stack trace is printed and deg stays 0, which
		// classifies the point as clockwise.
		try {
			deg = DegreeMath.getTwoLinesDegree(line0x, line0y, line1x, line1y, line0x, line0y, px, py);
		} catch (InvalidDataException e) {
			e.printStackTrace();
		}
		double optDeg = DegreeMath.optimizeDegree(deg);
		// Angles below 180 after DegreeMath.optimizeDegree count as clockwise. Everything else,
		// 180 included, counts as counterclockwise.
		if (optDeg < 180)
			rotType = MapMath.ROTATE_CLOCKWISE;
		else
			rotType = MapMath.ROTATE_COUNTERCLOCKWISE;
		return rotType;
	}

	/**
	 * Normalizes a drag rectangle whose width or height went negative. For example, x=10, width=-4
	 * becomes x=6, width=4, so the rectangle covers the same span.
	 */
	public static Rectangle getValidRectangle(int x, int y, int width, int height) {
		Rectangle rect = new Rectangle();
		if (width < 0) {
			x = x + width;
			width = Math.abs(width);
		}
		if (height < 0) {
			y = y + height;
			height = Math.abs(height);
		}
		rect.setBounds(x, y, width, height);
		return rect;
	}

	public static Point getViewPointFromWorldPoint(short worldPointX, short worldPointY, Point offset, double zoom) {
		Point point = new Point();
		// Adding |Short.MIN_VALUE| (32768) shifts world coordinates from -32768..32767 to 0..65535
		// before zooming, so view coordinates start at 0 before the offset is subtracted. With
		// world x=0, zoom 0.5 and offset 0, the view x is 16384.
		point.x = (int) ((Math.abs(Short.MIN_VALUE) + worldPointX) * zoom - offset.x);
		point.y = (int) ((Math.abs(Short.MIN_VALUE) + worldPointY) * zoom - offset.y);
		return point;
	}

	public static Point getWorldPointFromViewPoint(Point viewPoint, Point offset, double zoom) {
		Point point = new Point();
		// Exact inverse of getViewPointFromWorldPoint, except that the int cast truncates toward
		// zero. Fractional view positions therefore round toward 0 in world units rather than
		// down.
		point.x = (int) ((viewPoint.x + offset.x) / zoom - Math.abs(Short.MIN_VALUE));
		point.y = (int) ((viewPoint.y + offset.y) / zoom - Math.abs(Short.MIN_VALUE));
		return point;
	}

	public static short[] getWorldPointFromObjectVertexRatio(double x, double y) {
		// Scales a ratio by WadTool.WORLD_ONE. The short cast wraps any product outside the short
		// range instead of clamping it.
		short[] vertex = { (short) (x * WadTool.WORLD_ONE), (short) (y * WadTool.WORLD_ONE) };
		return vertex;
	}

	public static double[] getObjectVertexRatioFromWorldPoint(short x, short y) {
		// Inverse of getWorldPointFromObjectVertexRatio, done in double so the fraction is kept.
		double[] ratio = { ((double) x) / WadTool.WORLD_ONE, ((double) y) / WadTool.WORLD_ONE };
		return ratio;
	}

	public static Point getOffsetFromMousePoint(Point worldPoint, Point mouseWorldPoint) {
		// The offset is the world point minus the mouse point, so adding it back to a later mouse
		// position keeps the same relative placement.
		Point point = new Point(worldPoint.x - mouseWorldPoint.x, worldPoint.y - mouseWorldPoint.y);
		return point;
	}

	public static Point getEndpointWorldPoint(int index, Level level) {
		short[] vertex = level.getEpntChunk().getEntry(index).getVertex();
		Point worldPoint = new Point(vertex[0], vertex[1]);
		return worldPoint;
	}

	/**
	 * Creates an Endpoint.
	 * 
	 * @param worldX
	 * @param worldY
	 * @return
	 */
	public static short createEndpoint(int worldX, int worldY, boolean isEPNT, Level level) {
		// The entry is attached to the endpoint chunk, and isEPNT is passed straight to the
		// EpntEntry constructor.
		EpntEntry entry = new EpntEntry(level.getEpntChunk(), isEPNT);
		short[] vertex = { (short) worldX, (short) worldY };
		entry.setVertex(vertex);
		// An EPNT endpoint also stores its transformed position, the same as its vertex.
		entry.setTransformed(vertex);
		level.getEpntChunk().addEntry(entry);
		// The new index is read as the entry count minus one after adding, i.e. the last slot,
		// narrowed to short.
		return (short) (level.getEpntChunk().getNumEntries() - 1);
	}

	/**
	 * Create a line.
	 * 
	 * @param startPointIndex
	 * @param endPointIndex
	 * @return New line index
	 */
	public static short createLine(short startPointIndex, short endPointIndex, Level level) {
		// The line stores only endpoint indexes, which must already exist in the endpoint chunk
		// for the length lookup below.
		LinsEntry line = new LinsEntry(level.getLinsChunk());
		short[] endpointIndexes = { startPointIndex, endPointIndex };
		line.setEndpoints(endpointIndexes);
		level.getLinsChunk().addEntry(line);
		// The line is added before its length is computed because GeometoryTool.getLength looks
		// the line up by index in the level. Reversing these steps would ask for an index that is
		// not there yet.
		short newIndex = (short) (level.getLinsChunk().getNumEntries() - 1);
		line.setLength(GeometoryTool.getLength(newIndex, level));
		return newIndex;
	}

	/**
	 * Returns whether two lines has same endpoints.
	 * 
	 * @param line0EndpointStart
	 * @param line0EndpointEnd
	 * @param line1EndpointStart
	 * @param line1EndpointEnd
	 * @return
	 */
	public static boolean isTwoLinesHaveSameEndpoints(short line0EndpointStart, short line0EndpointEnd,
			short line1EndpointStart, short line1EndpointEnd) {
		// Matches in either direction, so line (3,7) and line (7,3) count as the same pair.
		if (line0EndpointStart == line1EndpointStart && line0EndpointEnd == line1EndpointEnd)
			return true;
		if (line0EndpointStart == line1EndpointEnd && line0EndpointEnd == line1EndpointStart)
			return true;
		return false;

	}

	public static boolean isHeightsContainsLine(int index, Level level, short floorHeight, short ceilingHeight) {
		LinsEntry line = level.getLinsChunk().getEntry(index);
		// Both bounds are inclusive: the line passes only when its highest adjacent floor is at or
		// above floorHeight and its lowest adjacent ceiling is at or below ceilingHeight.
		if (line.getHighestAdjacentFloor() >= floorHeight && line.getLowestAdjacentCeiling() <= ceilingHeight)
			return true;
		return false;
	}

	public static boolean isHeightsContainsPolygon(int index, Level level, short floorHeight, short ceilingHeight) {
		PolyEntry poly = level.getPolyChunk().getEntry(index);
		// Uses the same inclusive test as isHeightsContainsLine, applied to the polygon's own
		// floor and ceiling.
		if (poly.getFloor_height() >= floorHeight && poly.getCeiling_height() <= ceilingHeight)
			return true;
		return false;
	}

	public static List getValidUnfilledPolygon(Point viewPoint, Point offset, double zoom, Level level,
			short floorHeight,
			short ceilingHeight) {
		// The click arrives in view coordinates, but all line distances and side tests below use
		// world coordinates.
		Point worldPoint = getWorldPointFromViewPoint(viewPoint, offset, zoom);
		System.out.println("MapMath#getValidUnfilledPolygon-----------------");
		List lineList = new ArrayList();
		System.out.println("mouse world point: (" + worldPoint.x + "," + worldPoint.y + ")");
		// make a sort list
		// lineIndex - distance from point to line
		// Get lines which nearest with point. -> sort.
		for (int i = 0; i < level.getLinsChunk().getNumEntries(); i++) {
			LinsEntry line = level.getLinsChunk().getEntry(i);
			int startEndpointIndex = line.getEndpoints()[0];
			// Endpoints are read in stored order, so the side tests later use the line's own
			// start-to-end direction.
			int endEndpointIndex = line.getEndpoints()[1];
			EpntEntry start = level.getEpntChunk().getEntry(startEndpointIndex);
			EpntEntry end = level.getEpntChunk().getEntry(endEndpointIndex);
			double distance = Double.MAX_VALUE;
			try {
				distance = GeometoryTool.getPointDistanceFromSeparatedLine(worldPoint.x, worldPoint.y,
						start.getVertex()[0], start.getVertex()[1],
						end.getVertex()[0], end.getVertex()[1]);
			} catch (InvalidDataException e) {
				// Lines whose distance cannot be computed are left out of the candidate list
				// entirely, so they are never tried as starting lines.
				continue;
			}
			ValuePair pair = new ValuePair(i, distance);
			lineList.add(pair);
		}
		// sort
		Collections.sort(lineList, new FirstSmallerComparator());
		// Debug listing only. It prints each candidate in the order it will be tried.
		for (int i = 0; i < lineList.size(); i++) {
			ValuePair pair = (ValuePair) lineList.get(i);
			if (pair.getValue() != Double.MAX_VALUE)
				System.out.println("[Line ID=" + pair.getLineIndex() + "] Distance=" + pair.getValue());
		}
		// check
		List<Integer> doneList = new ArrayList<Integer>();
		for (int i = 0; i < lineList.size(); i++) {
			ValuePair pair = (ValuePair) lineList.get(i);
			System.out.println("[Line ID=" + pair.getLineIndex() + "]");
			if (doneList.contains(pair.getLineIndex())) {
				// Got done list, skip it.
				System.out.println(" Already checked. -> skip");
				continue;
			}
			// Check the line height range
			if (!MapMath.isHeightsContainsLine(pair.getLineIndex(), level, floorHeight, ceilingHeight)) {
				System.out.println(" out of height range. -> add into doneList and skip");
				doneList.add(pair.getLineIndex());
				continue;
			}
			// Check if the point is at left or right side of the line.
			LinsEntry line = level.getLinsChunk().getEntry(pair.getLineIndex());
			EpntEntry start = level.getEpntChunk().getEntry(line.getEndpoints()[0]);
			EpntEntry end = level.getEpntChunk().getEntry(line.getEndpoints()[1]);
			// The side of the click relative to the directed line picks which owner slot must be
			// free and which turning rule getValidLines follows for the whole walk.
			boolean isRightSide = DegreeMath.isPointAtClockwiseFromDirectedLine(worldPoint.x, worldPoint.y,
					start.getVertex()[0],
					start.getVertex()[1], end.getVertex()[0], end.getVertex()[1]);
			if (isRightSide) {
				System.out.println(" clockwise from line.");
				// An owner of -1 means that side of the line has no polygon yet. Any other value
				// means the area on the click's side is already filled.
				if (line.getClockwisePolyOwner() != -1) {
					doneList.add(pair.getLineIndex());
					System.out.println(" other polygon already exists. -> add into doneList and skip");
					continue;
				}
			} else {
				System.out.println(" counter-clockwise from line.");
				if (line.getCounterClockwisePolyOwner() != -1) {
					System.out.println(" other polygon already exists. -> add into doneList and skip");
					doneList.add(pair.getLineIndex());
					continue;
				}
			}
			// The walk starts at the line's end vertex, and the list already holds start then end.
			// A successful walk finishes by appending the start vertex again.
			int nowBasePointIndex = line.getEndpoints()[1];
			System.out.println(" First base endpoint index = " + nowBasePointIndex);
			int baseLineIndex = pair.getLineIndex();
			System.out.println(" First base line index = " + baseLineIndex);
			List<Integer> pointIndexes = new ArrayList<Integer>();
			pointIndexes.add(new Integer(line.getEndpoints()[0]));
			pointIndexes.add(new Integer(line.getEndpoints()[1]));
			int firstDepth = 0;
			// Returns true only if the chain of connected lines closes back on pointIndexes.get(0)
			// within the vertex limit. pointIndexes is filled in place as the walk proceeds.
			boolean isValid = getValidLines(nowBasePointIndex, baseLineIndex, pointIndexes, isRightSide, doneList,
					floorHeight, ceilingHeight, worldPoint, level, firstDepth);
			// remove last point (it's same as first point)
			if (isValid) {
				// Drops the repeated closing vertex. For example, a walk 4,5,6,4 becomes the
				// triangle 4,5,6.
				pointIndexes.remove(pointIndexes.size() - 1);
				// A walk with the click on its left side goes counter-clockwise; polygons are
				// stored clockwise.
				if (!isRightSide)
					Collections.reverse(pointIndexes);
				return pointIndexes;
			}
		}
		// An empty list means no starting line produced a closed loop around the click.
		return new ArrayList();
	}

	/**
	 * Returns point indexes.
	 * 
	 * @param nowBasePointIndex
	 * @param baseLineIndex
	 * @param pointIndexes
	 * @param isRightSide
	 * @param doneList
	 * @param level
	 * @param depth
	 * @return Is finished (true/false)
	 */
	private static boolean getValidLines(int nowBasePointIndex, int baseLineIndex, List<Integer> pointIndexes,
			boolean isRightSide,
			List<Integer> doneList, short floorHeight, short ceilingHeight, Point worldPoint, Level level, int depth) {
		// Local switch for the indented trace output. With it false, only the unconditional prints
		// below appear.
		boolean isDebugGetValidLines = false;
		if (isDebugGetValidLines)
			System.out.println(
					" " + ArrayTool.getRepeatedString(" ", depth) + "Searching Valid Lines---[Line ID=" + baseLineIndex
							+ "]-");
		LinsEntry baseLine = level.getLinsChunk().getEntry(baseLineIndex);
		// The endpoint pair is copied into a local array so it can be swapped without changing the
		// stored line.
		int[] baseLineEndpointIndexes = { baseLine.getEndpoints()[0], baseLine.getEndpoints()[1] };
		// Orients the base line so that index 1 is the current vertex and index 0 the vertex the
		// walk came from. The angle below depends on this direction.
		if (baseLineEndpointIndexes[0] == nowBasePointIndex) {
			if (isDebugGetValidLines)
				System.out.println(" " + ArrayTool.getRepeatedString(" ", depth) + "Exchage from {"
						+ baseLineEndpointIndexes[0] + "," + baseLineEndpointIndexes[1] + "}");
			ArrayTool.exchange(baseLineEndpointIndexes);
			if (isDebugGetValidLines)
				System.out.println(" " + ArrayTool.getRepeatedString(" ", depth) + "Exchage to {"
						+ baseLineEndpointIndexes[0] + "," + baseLineEndpointIndexes[1] + "}");
		}
		// The starting sentinel lets the first qualifying line win. Clockwise walks look for the
		// largest non-negative angle and counterclockwise walks for the smallest non-positive one.
		double topDegree = Double.MAX_VALUE;
		if (isRightSide)
			topDegree = -Double.MAX_VALUE;
		int topLineIndex = -1;
		// ideal last point index; It will be pass to next step when it's most believe.
		int lastPointIndex = -1;
		// Lines connected to the far endpoint of the base line.
		List<Integer> relayedLineIndexes = GeometoryTool
				.getRelayedLineIndexesFromEndpointIndex(baseLineEndpointIndexes[1], level);
		// Keep lines with the mouse point on the same side, then pick the best degree.
		if (isDebugGetValidLines)
			System.out.println(" " + ArrayTool.getRepeatedString(" ", depth) + "Relayed lines = {"
					+ ArrayTool.getListStringFromIntegerList(relayedLineIndexes) + "}");
		for (int i = 0; i < relayedLineIndexes.size(); i++) {
			int otherLineIndex = relayedLineIndexes.get(i);
			if (isDebugGetValidLines)
				System.out
						.println(
								"   " + ArrayTool.getRepeatedString(" ", depth) + "Other line [ID=" + otherLineIndex
										+ "]");
			String space = "    " + ArrayTool.getRepeatedString(" ", depth);
			// The base line is always among the lines touching its own endpoint and must not be
			// taken again.
			if (otherLineIndex == baseLineIndex) {
				if (isDebugGetValidLines)
					System.out.println(space + "same as base line");
				continue;
			}
			if (doneList.contains(new Integer(otherLineIndex))) {
				if (isDebugGetValidLines)
					System.out.println(space + "already checked");
				continue;
			}
			// Check line height range.
			if (!isHeightsContainsLine(otherLineIndex, level, floorHeight, ceilingHeight)) {
				if (isDebugGetValidLines)
					System.out.println(space + "out of height range");
				continue;
			}
			// get an index
			LinsEntry otherLine = level.getLinsChunk().getEntry(otherLineIndex);
			int[] otherLineEndpointIndexes = { otherLine.getEndpoints()[0], otherLine.getEndpoints()[1] };
			// Flips the candidate so it runs from the current vertex outward, with index 1 as the
			// vertex the walk would move to next.
			if (nowBasePointIndex == otherLineEndpointIndexes[1]) {
				if (isDebugGetValidLines)
					System.out.println(space + "Exchage from {" + otherLineEndpointIndexes[0] + ","
							+ otherLineEndpointIndexes[1] + "}");
				ArrayTool.exchange(otherLineEndpointIndexes);
				if (isDebugGetValidLines)
					System.out.println(space + "Exchage to {" + otherLineEndpointIndexes[0] + ","
							+ otherLineEndpointIndexes[1] + "}");
			}
			EpntEntry start = level.getEpntChunk().getEntry(otherLineEndpointIndexes[0]);
			EpntEntry end = level.getEpntChunk().getEntry(otherLineEndpointIndexes[1]);
			boolean isNewRight = DegreeMath.isPointAtClockwiseFromDirectedLine(worldPoint.x, worldPoint.y,
					start.getVertex()[0],
					start.getVertex()[1],
					end.getVertex()[0],
					end.getVertex()[1]);
			System.out.println(
					space + "Mouse point is " + (isNewRight ? "Right" : "Left") + " from this relayed line.");
			// A candidate is kept only if the click is on the same side of it as of the starting
			// line, so the loop stays wound around the click. Lines that fail are marked done for
			// the rest of the search.
			if (isRightSide != isNewRight) {
				if (isDebugGetValidLines)
					System.out.println(space + "Different direction. -> add to doneList and skip");
				doneList.add(new Integer(otherLineIndex));
				continue;
			}
			// get degree (baseLine-nowLine)
			EpntEntry baseStart = level.getEpntChunk().getEntry(baseLineEndpointIndexes[0]);
			double degree = 0;
			// If the angle cannot be computed, a stack trace is printed and degree stays 0. Zero
			// passes either sign test and can still be selected.
			try {
				degree = DegreeMath.getTwoLinesDegree(baseStart.getVertex()[0],
						baseStart.getVertex()[1], start.getVertex()[0], start.getVertex()[1],
						start.getVertex()[0], start.getVertex()[1], end.getVertex()[0], end.getVertex()[1]);
			} catch (InvalidDataException e) {
				e.printStackTrace();
			}
			if (isDebugGetValidLines)
				System.out.println(space + "degree =" + degree);
			// check if best degree
			boolean isTarget = false;
			// Example on a clockwise walk: candidates at 30 and 90 degrees leave the 90-degree
			// line chosen, and a -20-degree line is ignored.
			if (isRightSide && degree >= 0 && degree > topDegree) {
				isTarget = true;
			}
			if (!isRightSide && degree <= 0 && degree < topDegree) {
				isTarget = true;
			}
			if (isTarget) {
				if (isDebugGetValidLines)
					System.out.println(space + "This is the target to check");
				topDegree = degree;
				topLineIndex = otherLineIndex;
				lastPointIndex = otherLineEndpointIndexes[1];
			} else {
				if (isDebugGetValidLines)
					System.out.println(space + "This is not BEST target.");
			}

			// possible duplicate record.
			doneList.add(new Integer(baseLineIndex));
		}
		// Dead end: every connected line was the base line, done, out of range or on the wrong
		// side, or no angle passed the sign test.
		if (topLineIndex == -1) {
			if (isDebugGetValidLines)
				System.out
						.println(
								"  " + ArrayTool.getRepeatedString(" ", depth) + "Couldn't find line. -> return false");
			return false;
		}

		// check is done
		System.out.println("   " + ArrayTool.getRepeatedString(" ", depth) + "Choose line ID = " + topLineIndex);
		String space = "    " + ArrayTool.getRepeatedString(" ", depth);
		LinsEntry lastLine = level.getLinsChunk().getEntry(topLineIndex);
		System.out.println(space + "start endpoint ID = " + lastLine.getEndpoints()[0]);
		System.out.println(space + "end   endpoint ID = " + lastLine.getEndpoints()[1]);
		// The far vertex of the chosen line becomes the newest polygon vertex before the closing
		// and size checks.
		pointIndexes.add(new Integer(lastPointIndex));
		// Closure is checked before the size limit, so a loop that closes on the ninth list entry,
		// which is 8 distinct vertices plus the repeated first vertex, still succeeds.
		if (lastPointIndex == pointIndexes.get(0).intValue()) {
			if (isDebugGetValidLines)
				System.out
						.println(
								space + "last point is same as first point of polygon. -> return true");
			return true;
		}
		// At 9 entries without closing, the outline would need more than 8 vertices, so the walk
		// gives up. This limit also bounds the recursion depth.
		if (pointIndexes.size() >= 9) {
			if (isDebugGetValidLines)
				System.out
						.println(
								space
										+ "Over the maximum number of polygon end-point vertex. -> return false");
			return false;
		}
		// The chosen line and its far vertex become the base for the next step, and the result of
		// the deeper call is passed straight back.
		baseLineIndex = topLineIndex;
		nowBasePointIndex = lastPointIndex;
		boolean isFound = getValidLines(nowBasePointIndex, baseLineIndex, pointIndexes, isRightSide, doneList,
				floorHeight, ceilingHeight, worldPoint, level, depth + 1);
		return isFound;
	}

	/**
	 * Creates a new polygon.
	 * 
	 * @param endpointList
	 * @param level
	 * @return polygon index.
	 * @throws InvalidDataException
	 * @throws DataNotFoundException
	 */
	public static int createPolygon(List endpointList, Level level) throws InvalidDataException, DataNotFoundException {
		// Expects consecutive endpoints to be joined by existing lines, as returned by
		// getValidUnfilledPolygon. Any pair without a line makes the setup below throw
		// InvalidDataException.
		short[] endpointIndexes = ArrayTool.getShortArrayFromIntegerCollection(endpointList);
		PolyEntry polygon = new PolyEntry(level.getPolyChunk());
		polygon.setVertex_count(endpointIndexes.length);
		polygon.setEndpoint_indexes(endpointIndexes);
		level.getPolyChunk().addEntry(polygon);
		// The polygon is added before area and center are computed because GeometoryTool looks it
		// up by index in the level.
		int polygonIndex = level.getPolyChunk().getNumEntries() - 1;
		// Set area
		polygon.setArea(GeometoryTool.getArea(polygonIndex, level));
		// Set center
		Point center = GeometoryTool.getCenter(polygonIndex, level);
		polygon.setCenter_x((short) center.x);
		polygon.setCenter_y((short) center.y);
		// Set vertex-side index
		short[] side_indexes = new short[endpointIndexes.length];
		// Every vertex starts with side index -1.
		for (int i = 0; i < side_indexes.length; i++)
			side_indexes[i] = -1;
		System.out.println("Side indexes={" + ArrayTool.getListStringFromArray(side_indexes));
		polygon.setSide_indexes(side_indexes);
		// If this call throws partway through, the polygon stays in the chunk, and the lines
		// handled before the failure keep their new owner and flag values.
		setupPolygonLinesAndAdjacentPolygons(polygonIndex, level);
		return polygonIndex;
	}

	/**
	 * Setup polygon here !
	 * 
	 * @param polygonIndex
	 * @param level
	 * @throws InvalidDataException
	 * @throws DataNotFoundException
	 */
	private static void setupPolygonLinesAndAdjacentPolygons(int polygonIndex, Level level) throws InvalidDataException,
			DataNotFoundException {
		boolean isDebugSetupPolygonLinesAndAdjacentPolygons = true;
		if (isDebugSetupPolygonLinesAndAdjacentPolygons)
			System.out.println("Start setup polygon [ID=" + polygonIndex + "]-----------------");
		// Set lines index
		// From endpoint A to endpoint B, got line.
		// Pass to right polyside (if needed)
		// Or pass to left polyside (if needed)
		// If needed, set neighboring.
		short[] endpoint_indexes = level.getPolyChunk().getEntry(polygonIndex).getEndpoint_indexes();
		String space = " ";
		if (isDebugSetupPolygonLinesAndAdjacentPolygons)
			System.out.println(space + "Endpoint indexes = {" + ArrayTool.getListStringFromArray(endpoint_indexes)
					+ "}");
		PolyEntry polygon = level.getPolyChunk().getEntry(polygonIndex);
		// One extra slot repeats the first endpoint at the end, so pairs (i, i+1) also cover the
		// closing edge.
		short[] indexes = new short[polygon.getVertex_count() + 1];
		for (int i = 0; i < polygon.getVertex_count(); i++)
			indexes[i] = endpoint_indexes[i];
		// put start point to last point
		indexes[indexes.length - 1] = endpoint_indexes[0];
		short[] lineIndexes = ArrayTool.getFilledShortArray(endpoint_indexes.length, (short) -1);
		short[] adjacentPolygonIndex = new short[polygon.getVertex_count()];
		int neighborCount = 0;
		int firstNeighbor = -1;
		short minFloorHeight = Short.MAX_VALUE;
		short maxCeilingHeight = Short.MIN_VALUE;
		// Each iteration handles polygon edge i and the line that joins its two endpoints.
		for (int i = 0; i < indexes.length - 1; i++) {
			if (isDebugSetupPolygonLinesAndAdjacentPolygons) {
				System.out.println(space + "index[" + i + "] = " + indexes[i]);
				System.out.println(space + "index[" + (i + 1) + "] = " + indexes[i + 1]);
			}
			String sp = space + " ";
			// Lines are matched regardless of direction, so the stored line may run opposite to
			// the polygon's vertex order. The center test below accounts for that.
			int lineIndex = getLineIndexFromTwoEndpoints(indexes[i], indexes[i + 1], level);
			if (lineIndex == -1)
				throw new InvalidDataException();
			if (isDebugSetupPolygonLinesAndAdjacentPolygons) {
				System.out.println(sp + "Line ID = " + lineIndex);
			}
			lineIndexes[i] = (short) lineIndex;
			LinsEntry line = level.getLinsChunk().getEntry(lineIndex);
			EpntEntry start = level.getEpntChunk().getEntry(line.getEndpoints()[0]);
			EpntEntry end = level.getEpntChunk().getEntry(line.getEndpoints()[1]);
			// push polygon
			boolean isRight = DegreeMath.isPointAtClockwiseFromDirectedLine(polygon.getCenter_x(),
					polygon.getCenter_y(),
					start.getVertex()[0], start.getVertex()[1], end.getVertex()[0], end.getVertex()[1]);
			if (isRight)
				line.setClockwisePolyOwner((short) polygonIndex);
			else
				line.setCounterClockwisePolyOwner((short) polygonIndex);
			// Adjust adjacent polygon
			int adjacentIndex = line.getClockwisePolyOwner();
			if (isRight)
				adjacentIndex = line.getCounterClockwisePolyOwner();
			adjacentPolygonIndex[i] = (short) adjacentIndex;
			if (adjacentIndex != -1) {
				// Add neighbor
				neighborCount++;
				if (firstNeighbor == -1)
					firstNeighbor = adjacentIndex;
				PolyEntry adjacentPolygon = level.getPolyChunk().getEntry(adjacentIndex);
				// Set adjustment on adjacent polygon
				int lineOrderInAdjacentLineIndexes = ArrayTool.getOrderFromArray(lineIndex,
						adjacentPolygon.getLine_indexes());
				short[] otherAdjacentIndexes = adjacentPolygon.getAdjacent_polygon_indexes();
				otherAdjacentIndexes[lineOrderInAdjacentLineIndexes] = (short) polygonIndex;
				adjacentPolygon.setAdjacent_polygon_indexes(otherAdjacentIndexes);
				adjacentPolygon.updateNeighborCount();
				// Push Line flag
				short flags = LinsEntry.FLAG_TRANSPARENT;
				flags = WadTool.addOrRemoveFlag(flags, LinsEntry.FLAG_HAS_TRANSFPARENT_SIDE, true);
				line.setFlags(flags);
				line.setClockwisePolySideIndex((short) -1);
				line.setCounterClockwisePolySideIndex((short) -1);
				// Take the lowest adjacent floor and the highest adjacent ceiling.
				if (adjacentPolygon.getFloor_height() < minFloorHeight)
					minFloorHeight = adjacentPolygon.getFloor_height();
				if (adjacentPolygon.getCeiling_height() > maxCeilingHeight)
					maxCeilingHeight = adjacentPolygon.getCeiling_height();
			} else {
				// No neighbor on this line
				short flags = line.getFlags();
				flags = WadTool.addOrRemoveFlag(flags, LinsEntry.FLAG_TRANSPARENT, false);
				flags = WadTool.addOrRemoveFlag(flags, LinsEntry.FLAG_SOLID, true);
				line.setFlags(flags);
			}
		}
		if (isDebugSetupPolygonLinesAndAdjacentPolygons)
			System.out.println(space + "Line indexes={"
					+ ArrayTool.getListStringFromArray(lineIndexes));
		polygon.setLine_indexes(lineIndexes);
		polygon.setNeighbor_count((short) neighborCount);
		polygon.setAdjacent_polygon_indexes(adjacentPolygonIndex);
		if (isDebugSetupPolygonLinesAndAdjacentPolygons)
			System.out.println(space + "Adjacent polygon indexes={"
					+ ArrayTool.getListStringFromArray(adjacentPolygonIndex));
		// firstNeighbor stays -1 when no edge had a neighbour.
		polygon.setFirst_neighbor_index((short) firstNeighbor);
		// The floor and ceiling from neighbours are applied only if at least one neighbour was
		// seen. Otherwise the sentinels remain and the polygon keeps its own heights.
		if (minFloorHeight != Short.MAX_VALUE)
			polygon.setFloor_height(minFloorHeight);
		if (maxCeilingHeight != Short.MIN_VALUE)
			polygon.setCeiling_height(maxCeilingHeight);
	}

	/**
	 * Returns a line index from two endpoint index.
	 * 
	 * @param startEndpointIndex
	 * @param endEndpointIndex
	 * @param level
	 * @return
	 */
	public static int getLineIndexFromTwoEndpoints(short startEndpointIndex, short endEndpointIndex, Level level) {
		// Linear scan that returns the first line joining the two endpoints in either order, or -1
		// if none does.
		for (int i = 0; i < level.getLinsChunk().getNumEntries(); i++) {
			LinsEntry line = level.getLinsChunk().getEntry(i);
			if (line.getEndpoints()[0] == startEndpointIndex && line.getEndpoints()[1] == endEndpointIndex)
				return i;
			if (line.getEndpoints()[1] == startEndpointIndex && line.getEndpoints()[0] == endEndpointIndex)
				return i;
		}
		return -1;
	}

	/**
	 * Collects every line with the endpoint at either end, in index order. The result is empty if
	 * no line uses it.
	 */
	public static List<Integer> getLineIndexesIncludeEndpoint(int endpointIndex, Level level) {
		List<Integer> lineIndexList = new ArrayList<Integer>();
		for (int i = 0; i < level.getLinsChunk().getNumEntries(); i++) {
			LinsEntry line = level.getLinsChunk().getEntry(i);
			if (line.getEndpoints()[0] == endpointIndex || line.getEndpoints()[1] == endpointIndex)
				lineIndexList.add(new Integer(i));
		}
		return lineIndexList;
	}
}
