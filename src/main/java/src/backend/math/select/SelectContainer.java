/*
 * Keeps the current editor selection of a level as five lists of select-data entries, one each for
 * endpoints, lines, polygons, objects and annotations, plus a side index where -1 means no side.
 * Each entry pairs an element index in the level with its offset from the mouse world point at the
 * time it was captured. Callers add entries with the add methods, then after the mouse moves call
 * setWorldPoint to write each element's new position into the level's chunks as mouse point plus
 * stored offset. updateOffsetFromMouseWorldPoint recaptures all offsets against a new mouse point,
 * so a later drag is measured from there.
 */
package src.backend.math.select;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import src.backend.EpntEntry;
import src.backend.Level;
import src.backend.LinsEntry;
import src.backend.ObjsEntry;
import src.backend.PolyEntry;
import src.backend.exception.InvalidDataException;
import src.backend.exception.kajiya.NoDataException;
import src.backend.math.MapMath;
import src.backend.wad.NoteEntry;

public class SelectContainer implements Cloneable {
	/**
	 * Raw lists; each holds only the select-data type its add method creates, and the typed
	 * getters cast on that basis.
	 */
	private List endpoints; 
	private List lines;
	private List polygons;
	private List objects;
	private List annotations;
	/**
	 * -1 means no side is selected; the constructor and clear both restore it.
	 */
	int sideIndex;

	/**
	 * Builds a fresh container and fills it with a clone of every entry, kind by kind, so changes
	 * to the copy's lists leave this one's lists alone. The indices stay within each list's size,
	 * so the NoDataException handlers only print the stack trace.
	 */
	public Object clone() {
		SelectContainer selectContainer = new SelectContainer();
		for (int i = 0; i < endpoints.size(); i++) {
			try {
				EndpointSelectData sel = (EndpointSelectData) getEndpoint(i).clone();
				selectContainer.getEndpoints().add(sel);
			} catch (NoDataException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < lines.size(); i++) {
			try {
				LineSelectData sel = (LineSelectData) getLine(i).clone();
				selectContainer.getLines().add(sel);
			} catch (NoDataException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < polygons.size(); i++) {
			try {
				PolygonSelectData sel = (PolygonSelectData) getPolygon(i).clone();
				selectContainer.getPolygons().add(sel);
			} catch (NoDataException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < objects.size(); i++) {
			try {
				ObjectSelectData sel = (ObjectSelectData) getObject(i).clone();
				selectContainer.getObjects().add(sel);
			} catch (NoDataException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < annotations.size(); i++) {
			try {
				AnnotationSelectData sel = (AnnotationSelectData) getAnnotation(i).clone();
				selectContainer.getAnnotations().add(sel);
			} catch (NoDataException e) {
				e.printStackTrace();
			}
		}
		return selectContainer;
	}
	public int getNumberOfEndpoints() {
		return endpoints.size();
	}
	public int getNumberOfLines() {
		return lines.size();
	}
	public int getNumberOfPolygons() {
		return polygons.size();
	}
	
	public int getNumberOfObjects() {
		return objects.size();
	}
	public int getNumberOfAnnotations() {
		return annotations.size();
	}
	
	/**
	 * Each step rebuilds its entries against the given point and level. A line can also fail with
	 * InvalidDataException, and entries already rebuilt by earlier steps stay rebuilt.
	 */
	public void updateOffsetFromMouseWorldPoint(Point mouseWorldPoint,
			Level level) throws NoDataException, InvalidDataException {
		
		updateEndpointOffsetFromMouseWorldPoint(mouseWorldPoint, level);
		updateLineOffsetFromMouseWorldPoint(mouseWorldPoint, level);
		updatePolygonOffsetFromMouseWorldPoint(mouseWorldPoint, level);
		updateObjecttOffsetFromMouseWorldPoint(mouseWorldPoint, level);
		updateAnnotationOffsetFromMouseWorldPoint(mouseWorldPoint, level);
	}

	/**
	 * Replaces each entry in place with a new one for the same element index, so list positions
	 * returned earlier by addAnnotation stay valid; the endpoint, object, polygon and line
	 * versions below work the same way.
	 */
	private void updateAnnotationOffsetFromMouseWorldPoint(
			Point mouseWorldPoint, Level level) throws NoDataException {
		for (int i = 0; i < getAnnotations().size(); i++) {
			AnnotationSelectData select = new AnnotationSelectData(getAnnotation(i).getIndex(), level, mouseWorldPoint);
			getAnnotations().set(i, select);
		}
	}

	private void updateEndpointOffsetFromMouseWorldPoint(
			Point mouseWorldPoint, Level level) throws NoDataException {
		for (int i = 0; i < getEndpoints().size(); i++) {
			EndpointSelectData select = new EndpointSelectData(getEndpoint(i).getIndex(), level, mouseWorldPoint);
			getEndpoints().set(i, select);
		}
	}
	private void updateObjecttOffsetFromMouseWorldPoint(
			Point mouseWorldPoint, Level level) throws NoDataException {
		for (int i = 0; i < getObjects().size(); i++) {
			ObjectSelectData select = new ObjectSelectData(getObject(i).getIndex(), level, mouseWorldPoint);
			getObjects().set(i, select);
		}
	}	
	private void updatePolygonOffsetFromMouseWorldPoint(
			Point mouseWorldPoint, Level level) throws NoDataException {
		for (int i = 0; i < getPolygons().size(); i++) {
			PolygonSelectData select = new PolygonSelectData(getPolygon(i).getIndex(), level, mouseWorldPoint);
			getPolygons().set(i, select);
		}
		
	}

	private void updateLineOffsetFromMouseWorldPoint(Point mouseWorldPoint, Level level) throws InvalidDataException, NoDataException {
		for (int i = 0; i < getLines().size(); i++) {
			LineSelectData select = new LineSelectData(getLine(i).getIndex(), level, mouseWorldPoint);
			getLines().set(i, select);
		}
	}

	public SelectContainer() {
		endpoints = new ArrayList();
		lines = new ArrayList();
		polygons = new ArrayList();
		objects = new ArrayList();
		annotations = new ArrayList();

		sideIndex = -1;
	}	
	
	/**
	 * Returns the list position of the endpoint's entry. An index already present is not added
	 * twice: with entries for endpoints 5 and 9, adding 9 returns 1 and adding 12 appends it and
	 * returns 2. The other add methods follow the same rule.
	 */
	public int addEndpoint(int endpointIndex, Level level, Point mouseWorldPoint){
		int n = AbstractSelectData.contains(endpoints, endpointIndex);
		if(n>=0) return n;		
		
		EndpointSelectData select = new EndpointSelectData(endpointIndex, level, mouseWorldPoint);
		endpoints.add(select);
		return endpoints.size() - 1;
	}	
	public int addLine(int lineIndex, Level level, Point mouseWorldPoint) throws InvalidDataException {
		int n = AbstractSelectData.contains(lines, lineIndex);
		if(n>=0) return n;		
		
		LineSelectData select = new LineSelectData(lineIndex, level, mouseWorldPoint);
		lines.add(select);
		return lines.size() - 1;
	}
	public int addPolygon(int polygonIndex, Level level, Point mouseWorldPoint) {
		int n = AbstractSelectData.contains(polygons, polygonIndex);
		if(n>=0) return n;		
		
		PolygonSelectData select = new PolygonSelectData(polygonIndex, level, mouseWorldPoint);
		polygons.add(select);
		return polygons.size() - 1;
	}
	
	public void setSide(int side) {
		sideIndex = side;
	}
	public int addObject(int objectIndex, Level level, Point mouseWorldPoint) {
		int n = AbstractSelectData.contains(objects, objectIndex);
		if(n>=0) return n;		
		
		ObjectSelectData select = new ObjectSelectData(objectIndex, level, mouseWorldPoint);
		objects.add(select);
		return objects.size() - 1;
	}		
	
	public int addAnnotation(int index, Level level, Point mouseWorldPoint) {
		int n = AbstractSelectData.contains(annotations, index);
		if(n>=0) return n;		

		AnnotationSelectData sel = new AnnotationSelectData(index, level, mouseWorldPoint);
		annotations.add(sel);
		return annotations.size() - 1;
	}

	/**
	 * Range-checked access by list position, not by level element index; out of range throws
	 * NoDataException. The other getters check the same way.
	 */
	public EndpointSelectData getEndpoint(int index) throws NoDataException{
		if(index <0 || index >= getNumberOfEndpoints()) throw new NoDataException();
		return (EndpointSelectData)endpoints.get(index);
	}

	public LineSelectData getLine(int index) throws NoDataException{
		if(index <0 || index >= getNumberOfLines()) throw new NoDataException();
		return (LineSelectData)lines.get(index);
	}
	public PolygonSelectData getPolygon(int index) throws NoDataException{
		if(index <0 || index >= getNumberOfPolygons()) throw new NoDataException();
		return (PolygonSelectData)polygons.get(index);
	}

	/**
	 * Returns the same field as getSideIndex.
	 */
	public int getSide() {
		return sideIndex;
	}
	public ObjectSelectData getObject(int index) throws NoDataException {
		if(index <0 || index >= getNumberOfObjects()) throw new NoDataException();
		return (ObjectSelectData)objects.get(index);
	}		
	public AnnotationSelectData getAnnotation(int index) throws NoDataException {
		if(index <0 || index >= getNumberOfAnnotations()) throw new NoDataException();
		return (AnnotationSelectData)annotations.get(index);
	}
	
	/**
	 * Linear scan comparing level element indices, so it is O(n) per call.
	 */
	public boolean containsEndpoint(int entry) throws NoDataException {
		for (int i = 0; i < getEndpoints().size(); i++) {
			if (getEndpoint(i).getIndex() == entry) {
				return true;
			}
		}
		return false;
	}
	public boolean containsLine(int entry) throws NoDataException {
		for (int i = 0; i < getLines().size(); i++) {
			if (getLine(i).getIndex() == entry) {
				return true;
			}
		}
		return false;
	}
	public boolean containsPolygon(int entry) throws NoDataException {
		for (int i = 0; i < getPolygons().size(); i++) {
			if (getPolygon(i).getIndex() == entry) {
				return true;
			}
		}
		return false;
	}
	
	public boolean containsObject(int entry) throws NoDataException{
		for (int i = 0; i < getObjects().size(); i++) {
			if (getObject(i).getIndex() == entry) {
				return true;
			}
		}
		return false;
	}

	public boolean containsAnnotation(int entry) throws NoDataException {
		for (int i = 0; i < getAnnotations().size(); i++) {
			if (getAnnotation(i).getIndex() == entry) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when at least one list of any kind is non-empty.
	 */
	public boolean containsSomewhat() {
		if (getEndpoints().size() > 0 || getLines().size() > 0
				|| getPolygons().size() > 0 || getObjects().size() > 0 || getAnnotations().size() > 0) {
			return true;
		}

		return false;
	}
	
	/**
	 * True only for exactly one endpoint and nothing of any other kind; one endpoint plus one line
	 * gives false. The four checks below apply the same rule to their own kind.
	 */
	public boolean containsAnEndpoint() {
		if (getEndpoints().size() == 1
				&& getLines().size() + getPolygons().size()
						+ getObjects().size() + getAnnotations().size() == 0) {
			return true;
		}
		return false;
	}
	
	public boolean containsALine() {
		if (getLines().size() == 1
				&& getEndpoints().size() + getPolygons().size()
						+ getObjects().size() + getAnnotations().size() == 0) {
			return true;
		}
		return false;
	}
	public boolean containsAPolygon() {
		if (getPolygons().size() == 1
				&& getLines().size() + getEndpoints().size()
						+ getObjects().size() + getAnnotations().size() == 0) {
			return true;
		}
		return false;
	} 
	
	public boolean containsAnObject() {
		if (getObjects().size() == 1
				&& getLines().size() + getPolygons().size()
						+ getEndpoints().size() + getAnnotations().size() == 0) {
			return true;
		}
		return false;
	}
	
	public boolean containsAnAnnotation() {
		if (getAnnotations().size() == 1
				&& getLines().size() + getPolygons().size()
						+ getEndpoints().size() + getObjects().size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * The live list is returned, so callers that add or remove through it change this container
	 * directly.
	 */
	public List getEndpoints() {
		return endpoints;
	}

	public List getLines() {
		return lines;
	}

	public List getPolygons() {
		return polygons;
	}

	public int getSideIndex() {
		return sideIndex;
	}

	/**
	 * Typed for ObjectSelectData, unlike the other raw-list getters.
	 */
	public List<ObjectSelectData> getObjects() {
		return objects;
	}

	public List getAnnotations() {
		return annotations;
	}

	public void clear() {
		endpoints.clear();
		lines.clear();
		objects.clear();
		polygons.clear();
		annotations.clear();

		sideIndex = -1;
	}

	/**
	 * moveDonePointList records every endpoint index already written, so an endpoint shared by
	 * several selected elements is placed once, by the first entry that reaches it. Explicit
	 * endpoint entries go first and take priority over line and polygon offsets.
	 */
	public void setWorldPoint(Point mouseWorldPoint, Level level) {
		
		List moveDonePointList = new ArrayList();
		for(int i = 0 ; i < getEndpoints().size(); i++){
			try {
				setWorldPointToEndpoint(
						getEndpoint(i).getIndex(), getEndpoint(i).getOffsetFromMousePoint(), level, mouseWorldPoint, moveDonePointList); 
			} catch (NoDataException e) {
				e.printStackTrace();
			}
		}
		
		for (int i = 0; i < getLines().size(); i++) {
			try {
				// A line's two endpoints pair up with the two offsets stored in its select data.
				LinsEntry line = level.getLinsChunk().getEntry(getLine(i).getIndex());

				// A NoDataException for one line skips what is left of that line only; the loop
				// then carries on with the next line.
				for(int ep = 0 ; ep < 2 ; ep++){
					int epIndex = line.getEndpoints()[ep];
					if(moveDonePointList.contains(new Integer(epIndex))) continue;
					
					setWorldPointToEndpoint(
							epIndex, getLine(i).getOffsetFromMousePoint()[ep], level, mouseWorldPoint, moveDonePointList); 
				}
				
			} catch (NoDataException e) {
				e.printStackTrace();
			}
		}
		
		for (int i = 0; i < getPolygons().size(); i++) {
			try {
				PolyEntry polygon = level.getPolyChunk().getEntry(getPolygon(i).getIndex());

				// Offsets are indexed by vertex position, matching the order of the polygon's
				// endpoint index array.
				for(int ep = 0 ; ep < polygon.getVertex_count() ; ep++){
					int epIndex = polygon.getEndpoint_indexes()[ep];
					if(moveDonePointList.contains(new Integer(epIndex))) continue;
					
					setWorldPointToEndpoint(
							epIndex, getPolygon(i).getOffsetFromMousePoints()[ep], level, mouseWorldPoint, moveDonePointList); 
				}
				

			} catch (NoDataException e) {
				e.printStackTrace();
			}
		}
		
		// Objects are stored in a form MapMath derives from a world point, so the target point is
		// converted before setX and setY.
		for (int i = 0; i < getObjects().size(); i++) {
			try {
				ObjsEntry obj = level.getObjsChunk().getEntry(getObject(i).getIndex());
				// The sums are narrowed to short, so values outside -32768..32767 wrap; 40000
				// becomes -25536.
				double[] ratio = MapMath.getObjectVertexRatioFromWorldPoint(
											(short)(mouseWorldPoint.x + getObject(i).getOffsetFromMousePoint().x),
											(short)(mouseWorldPoint.y + getObject(i).getOffsetFromMousePoint().y));  
				obj.setX(ratio[0]);
				obj.setY(ratio[1]);
			} catch (NoDataException e) {
				e.printStackTrace();
			}
		}
		// Annotations take the target point directly as a two-element short location.
		for (int i = 0; i < getNumberOfAnnotations(); i++) {
			try {
				NoteEntry entry = level.getNoteChunk().getEntry(getAnnotation(i).getIndex());
				short[] location = new short[] { (short) (mouseWorldPoint.x + getAnnotation(i).getOffsetFromMousePoint().x),
						(short) (mouseWorldPoint.y + getAnnotation(i).getOffsetFromMousePoint().y) };
				entry.setLocation(location);
			} catch (NoDataException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes mouse point plus offset into the endpoint, then marks it as moved. For mouse (100,
	 * 200) and offset (-10, 5) the vertex becomes (90, 205).
	 */
	private void setWorldPointToEndpoint(int epIndex, Point selectDelta, Level level,
			Point mouseWorldPoint, List moveDonePointList) throws NoDataException {
		EpntEntry ep = level.getEpntChunk().getEntry(epIndex);
		// The new array starts at zero, so the compound additions below just assign; += also
		// narrows the int sum to short without an explicit cast.
		short[] vertex = new short[2];
		vertex[0] += mouseWorldPoint.x + selectDelta.x;
		vertex[1] += mouseWorldPoint.y + selectDelta.y;
		ep.setVertex(vertex);
		// Integer boxing lets contains in setWorldPoint match by value through equals.
		moveDonePointList.add(new Integer(epIndex));
	}
	/**
	 * Subset test by level element index: true when every entry of every kind in newContainer is
	 * also selected here. An empty newContainer gives true, and the first missing entry returns
	 * false at once.
	 */
	public boolean contains(SelectContainer newContainer) throws NoDataException {
		for(int i = 0 ; i <  newContainer.getPolygons().size(); i++ ){
			if(!this.containsPolygon(newContainer.getPolygon(i).getIndex())) return false;
		}
		for(int i = 0 ; i <  newContainer.getLines().size(); i++ ){
			if(!this.containsLine(newContainer.getLine(i).getIndex())) return false;
		}
		for(int i = 0 ; i <  newContainer.getObjects().size(); i++ ){
			if(!this.containsObject(newContainer.getObject(i).getIndex())) return false;
		}
		for(int i = 0 ; i <  newContainer.getEndpoints().size(); i++ ){
			if(!this.containsEndpoint(newContainer.getEndpoint(i).getIndex())) return false;
		}
		
		for (int i = 0; i < newContainer.getAnnotations().size(); i++) {
			if (!this.containsAnnotation(newContainer.getAnnotation(i)
					.getIndex())) {
				return false;
			}
		}		
		
		return true;
	}
}
