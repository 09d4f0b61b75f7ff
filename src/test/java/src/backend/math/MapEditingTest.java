// Tests of the map-editing calls (select, move, delete, fill) on the two-squares level of MapFiles.
package src.backend.math;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import src.backend.Level;
import src.backend.LinsEntry;
import src.backend.MapData;
import src.backend.MapFiles;
import src.backend.PolyEntry;
import src.backend.math.optimizer.DeleteIndexer;
import src.backend.math.select.AbstractSelectData;
import src.backend.math.select.SearchItemsForSelection;
import src.backend.math.select.SelectContainer;

public class MapEditingTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** With zoom 1 and this offset a view point equals its world point. */
	static final Point OFFSET = new Point(32768, 32768);
	/**
	 * Reassigned by open() before every test, so no edit carries over from one test to the next.
	 */
	File file;
	MapData md;
	Level level;

	@Before
	public void open() throws Exception {
		file = MapFiles.write(dir.newFile("edit.sceA"), false, null, null, MapFiles.twoSquares("Edit", 0));
		md = new MapData(file.getPath());
		level = md.getLevel(0);
	}

	/**
	 * Writes the open map back to its own file and parses that file again. The returned level is a
	 * different object from the field level, which still points at the edited in-memory one.
	 */
	Level saveAndReopen() throws Exception {
		md.write();
		return new MapData(file.getPath()).getLevel(0);
	}

	/**
	 * OFFSET and zoom 1 make view and world points equal, so x and y are world coordinates; the
	 * full short range is passed as the height bounds.
	 */
	SelectContainer click(int x, int y) throws Exception {
		return new SearchItemsForSelection().getOneSelectionFromPoint(new Point(x, y), OFFSET, 1, level,
				Short.MIN_VALUE, Short.MAX_VALUE, true, true, true, true, true, true);
	}

	/**
	 * Keeps the selection's order, so assertArrayEquals also checks the order in which items were
	 * found; an element that is not an AbstractSelectData fails with a ClassCastException.
	 */
	static int[] indexes(List selection) {
		int[] result = new int[selection.size()];
		for (int i = 0; i < result.length; i++) result[i] = ((AbstractSelectData) selection.get(i)).getIndex();
		return result;
	}

	/**
	 * Widens the first count shorts so int arrays can be compared; count must not exceed
	 * values.length, and entries past count, such as the unused slots of an eight-slot index
	 * array, are ignored.
	 */
	static int[] ints(short[] values, int count) {
		int[] result = new int[count];
		for (int i = 0; i < count; i++) result[i] = values[i];
		return result;
	}

	static int[] vertex(Level l, int endpoint) {
		return ints(l.getEpntChunk().getEntry(endpoint).getVertex(), 2);
	}

	static int[] owners(Level l, int line) {
		LinsEntry entry = l.getLinsChunk().getEntry(line);
		return new int[] {entry.getClockwisePolyOwner(), entry.getCounterClockwisePolyOwner()};
	}

	/** Adds the endpoints (x, y pairs), then a line for each endpoint index pair. */
	void addLines(int[] points, int[] lines) {
		// New endpoints and lines are numbered after the six endpoints and seven lines already
		// there, so the first added endpoint is 6 and the first added line is 7.
		for (int i = 0; i < points.length; i += 2) MapMath.createEndpoint(points[i], points[i + 1], true, level);
		for (int i = 0; i < lines.length; i += 2) MapMath.createLine((short) lines[i], (short) lines[i + 1], level);
	}

	List fill(int x, int y) {
		return MapMath.getValidUnfilledPolygon(new Point(x, y), OFFSET, 1, level, Short.MIN_VALUE, Short.MAX_VALUE);
	}

	@Test
	public void clickSelectsTheObjectEndpointLineOrPolygonUnderIt() throws Exception {
		assertArrayEquals(new int[] {0}, indexes(click(256, 256).getObjects()));
		assertArrayEquals(new int[] {4}, indexes(click(2048, 0).getEndpoints()));
		assertArrayEquals(new int[] {4}, indexes(click(1536, 2).getLines()));
		SelectContainer inside = click(1536, 300);
		assertTrue(inside.containsAPolygon());
		assertEquals(1, inside.getPolygon(0).getIndex());
	}

	@Test
	public void rectangleSelectsEverythingOfOneSquare() throws Exception {
		// The rectangle spans -10 to 1034 on both axes, enclosing square 0 with a 10-unit margin
		// but not endpoint 4 at (2048, 0).
		SelectContainer s = new SearchItemsForSelection().getSelectionsFromRectangle(new Rectangle(-10, -10, 1044, 1044),
				OFFSET, 1, level);
		assertArrayEquals(new int[] {0, 1, 2, 3}, indexes(s.getEndpoints()));
		assertArrayEquals(new int[] {0, 1, 2, 3}, indexes(s.getLines()));
		assertArrayEquals(new int[] {0}, indexes(s.getPolygons()));
		assertArrayEquals(new int[] {0}, indexes(s.getObjects()));
	}

	@Test
	public void movingAClonedSelectionMovesEveryItemOfIt() throws Exception {
		SelectContainer s = new SearchItemsForSelection().getSelectionsFromRectangle(new Rectangle(-10, -10, 1044, 1044),
				OFFSET, 1, level);
		s.addAnnotation(0, level, new Point());
		// The mouse goes from (500, 500) to (510, 510), a shift of (10, 10): endpoint 0 moves from
		// (0, 0) to (10, 10), endpoint 2 to (1034, 1034) and object 0's x from 256 to 266, while
		// the unselected endpoint 4 and object 1 stay put; moving the clone still moves the
		// level's items.
		s.updateOffsetFromMouseWorldPoint(new Point(500, 500), level);
		((SelectContainer) s.clone()).setWorldPoint(new Point(510, 510), level);
		Level l = saveAndReopen();
		assertArrayEquals(new int[] {10, 10}, vertex(l, 0));
		assertArrayEquals(new int[] {1034, 1034}, vertex(l, 2));
		assertArrayEquals(new int[] {2048, 0}, vertex(l, 4));
		assertEquals(266.0 / 1024, l.getObjsChunk().getEntry(0).getX(), 0);
		assertEquals(700.0 / 1024, l.getObjsChunk().getEntry(1).getY(), 0);
		assertArrayEquals(new int[] {310, 410}, ints(l.getNoteChunk().getEntry(0).getLocation(), 2));
	}

	@Test
	public void deletingAnObjectCorrectsFirstObjects() throws Exception {
		// Object 0 sits in polygon 0 and object 1 in polygon 1; after the deletion the former
		// object 1 becomes index 0, so polygon 0 has no first object (-1) and polygon 1's first
		// object drops from 1 to 0.
		DeleteIndexer.deleteObject(click(256, 256), level);
		Level l = saveAndReopen();
		assertEquals(1, l.getObjsChunk().getNumEntries());
		assertEquals(1800.0 / 1024, l.getObjsChunk().getEntry(0).getX(), 0);
		assertEquals(-1, l.getPolyChunk().getEntry(0).getFirst_object());
		assertEquals(0, l.getPolyChunk().getEntry(1).getFirst_object());
	}

	@Test
	public void deletingACornerRemovesItsLinesAndSquareAndKeepsTheOtherSquare() throws Exception {
		SelectContainer s = click(0, 0);
		assertArrayEquals(new int[] {0}, indexes(s.getEndpoints()));
		DeleteIndexer.deleteEndpoint(s, level);
		// The selection is emptied too, so it no longer names deleted indexes.
		assertFalse(s.containsSomewhat());
		Level l = saveAndReopen();
		assertEquals(5, l.getEpntChunk().getNumEntries());
		assertArrayEquals(new int[] {1024, 0}, vertex(l, 0));
		// Lines 1, 2, 4, 5 and 6 remain, with endpoints renumbered and polygon 1 now polygon 0.
		assertEquals(5, l.getLinsChunk().getNumEntries());
		int[][] ends = {{0, 1}, {1, 2}, {0, 3}, {3, 4}, {4, 1}};
		int[][] owners = {{-1, 0}, {-1, -1}, {0, -1}, {0, -1}, {0, -1}};
		for (int i = 0; i < 5; i++) {
			assertArrayEquals(ends[i], ints(l.getLinsChunk().getEntry(i).getEndpoints(), 2));
			assertArrayEquals(owners[i], owners(l, i));
		}
		assertEquals(1, l.getPolyChunk().getNumEntries());
		PolyEntry p = l.getPolyChunk().getEntry(0);
		assertArrayEquals(new int[] {0, 3, 4, 1}, ints(p.getEndpoint_indexes(), 4));
		assertArrayEquals(new int[] {2, 3, 4, 0}, ints(p.getLine_indexes(), 4));
		assertArrayEquals(new int[] {-1, -1, -1, -1}, ints(p.getAdjacent_polygon_indexes(), 4));
		assertEquals(0, p.getNeighbor_count());
		assertEquals(0, p.getFirst_object());
		// The object of the removed square goes with it.
		assertEquals(1, l.getObjsChunk().getNumEntries());
		assertEquals(0, l.getObjsChunk().getEntry(0).getPolygon());
		assertEquals(-1, l.getSidsChunk().getEntry(0).getPolygonIndex());
		assertEquals(-1, l.getSidsChunk().getEntry(0).getLineIndex());
		assertEquals(0, l.getSidsChunk().getEntry(1).getPolygonIndex());
		assertEquals(0, l.getSidsChunk().getEntry(1).getLineIndex());
		assertEquals(-1, l.getNoteChunk().getEntry(0).getPolygonIndex());
	}

	@Test
	public void fillingAClosedLoopMakesAClockwisePolygonWithItsNeighbour() throws Exception {
		// Endpoints 6 and 7 below square 0; lines 7, 8 and 9 close a loop with line 2 (2-3).
		addLines(new int[] {1024, 2048, 0, 2048}, new int[] {2, 6, 6, 7, 7, 3});
		List loop = fill(512, 1536);
		assertEquals("[6, 7, 3, 2]", loop.toString());
		// Polygons 0 and 1 already exist, so the new one gets index 2.
		assertEquals(2, MapMath.createPolygon(loop, level));
		Level l = saveAndReopen();
		PolyEntry p = l.getPolyChunk().getEntry(2);
		assertEquals(4, p.getVertex_count());
		assertEquals(1024 * 1024, p.getArea());
		assertArrayEquals(new int[] {8, 9, 2, 7, -1, -1, -1, -1}, ints(p.getLine_indexes(), 8));
		assertArrayEquals(new int[] {-1, -1, 0, -1}, ints(p.getAdjacent_polygon_indexes(), 4));
		assertArrayEquals(new int[] {0, 2}, owners(l, 2));
		assertArrayEquals(new int[] {2, -1}, owners(l, 7));
		assertArrayEquals(new int[] {2, -1}, owners(l, 8));
		assertArrayEquals(new int[] {-1, 1, 2, -1}, ints(l.getPolyChunk().getEntry(0).getAdjacent_polygon_indexes(), 4));
		assertEquals(2, l.getPolyChunk().getEntry(0).getNeighbor_count());
		assertArrayEquals(new int[] {0, 2048}, vertex(l, 7));
		assertEquals(1024, l.getLinsChunk().getEntry(8).getLength());
	}

	@Test
	public void fillWalksStraightOnThroughACollinearEndpoint() throws Exception {
		// Endpoint 8 lies halfway along the left side of the loop 7-8-3-2-6.
		addLines(new int[] {1024, 2048, 0, 2048, 0, 1536}, new int[] {2, 6, 6, 7, 7, 8, 8, 3});
		// Endpoint 8 at (0, 1536) splits the left side, and the walk keeps it as a fifth vertex
		// instead of turning there.
		assertEquals("[7, 8, 3, 2, 6]", fill(200, 1700).toString());
	}

	@Test
	public void onlyConvexPolygonsAreValid() {
		assertTrue(MapMath.isValidPolygon(new double[][] {{0, 0}, {10, 0}, {10, 10}, {0, 10}}));
		// The point (5, 5) pushes the outline inward, making it concave.
		assertFalse(MapMath.isValidPolygon(new double[][] {{0, 0}, {10, 0}, {5, 5}, {10, 10}, {0, 10}}));
	}
}
