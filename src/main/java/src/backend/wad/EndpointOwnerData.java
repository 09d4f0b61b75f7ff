/*
 * Holds, for one endpoint, the first index and count of its owning polygons and of its owning
 * lines as shorts. The first indices default to -1 and the counts to 0.
 */
package src.backend.wad;

public class EndpointOwnerData {

	private short firstPolygonIndex = -1;
	private short polygonIndexCount = 0;
	private short firstLineIndex = -1;
	private short lineIndexCount = 0;

	public short getFirstPolygonIndex() {
		return firstPolygonIndex;
	}
	public void setFirstPolygonIndex(short firstPolygonIndex) {
		this.firstPolygonIndex = firstPolygonIndex;
	}
	public short getPolygonIndexCount() {
		return polygonIndexCount;
	}
	public void setPolygonIndexCount(short polygonIndexCount) {
		this.polygonIndexCount = polygonIndexCount;
	}
	public short getFirstLineIndex() {
		return firstLineIndex;
	}
	public void setFirstLineIndex(short firstLineIndex) {
		this.firstLineIndex = firstLineIndex;
	}
	public short getLineIndexCount() {
		return lineIndexCount;
	}
	public void setLineIndexCount(short lineIndexCount) {
		this.lineIndexCount = lineIndexCount;
	}
}
