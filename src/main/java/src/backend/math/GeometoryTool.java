package src.backend.math;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import src.backend.EpntEntry;
import src.backend.Level;
import src.backend.LinsEntry;
import src.backend.PolyEntry;
import src.backend.exception.InvalidDataException;

/**
 * 基本幾何用ツール
 *
 */
public class GeometoryTool {

	/**
	 * Tolerance shared by getPointDistanceFromSeparatedLine and isPointOnTheLine. It is not final,
	 * so a change affects both.
	 */
	public static double EPS = 0.001;

	/**
	 * 点が矩形内にあるかどうかを判定する
	 * @param px
	 * @param py
	 * @param rx
	 * @param ry
	 * @param rw
	 * @param rh
	 * @return
	 */
	public static boolean isPointInRect(double px, double py,
			double rx, double ry, double rw, double rh) {
		// A negative width extends left of rx: rx=10 with rw=-4 tests x in [6, 10]. Edges are
		// inclusive.
		if(rw<0){
			rw = Math.abs(rw);
			rx-=rw;
		}
		if(rh<0){
			rh = Math.abs(rh);
			ry-=rh;
		}
		if(rx<=px && px<=rx+rw && ry<=py && py<=ry+rh)return true;
		return false;
	}

	/**
	 * 点が矩形内にあるかどうかを判定する
	 * @param p
	 * @param rect
	 * @return
	 */
	public static boolean isPointInRect(Point p, Rectangle rect) {
		// Normalizes the caller's Rectangle in place, so it keeps the positive width and height
		// afterwards.
		if(rect.width<0){
			rect.x+=rect.width;
			rect.width = Math.abs(rect.width);
		}
		if(rect.height<0){
			rect.y+=rect.height;
			rect.height = Math.abs(rect.height);
		}
		if(rect.x<=p.x && p.x<=rect.x+rect.width && rect.y<=p.y && p.y<=rect.y+rect.height)return true;
		return false;
	}

	/**
	 * 点Cから線分ABまでの距離を返す。
	 * 射影点が線分AB上にない場合は認めない。
	 * @param cx
	 * @param cy
	 * @param ax
	 * @param ay
	 * @param bx
	 * @param by
	 * @return
	 * @throws InvalidDataException 
	 */
	public static double getPointDistanceFromSeparatedLine(double cx, double cy,
			double ax, double ay, double bx, double by) throws InvalidDataException {
		double[] AB = {bx-ax,by-ay};
		double[] AC = {cx-ax,cy-ay};
		double[] BC = {cx-bx,cy-by};
		double[] BA = {ax-bx,ay-by};
		//以下射影点が線分の外にあるかどうかの判断。
		if(getDot(AB[0],AB[1],AC[0],AC[1])<EPS)throw new InvalidDataException();
		if(getDot(BA[0],BA[1],BC[0],BC[1])<EPS)throw new InvalidDataException();
		double distance = getPointDistanceFromFullLine(cx,cy,ax,ay,bx,by);
		return distance;
	}

	

	/**
	 * 角度を求める前にベクトルABCDのドットの値をreturn
	 * @param vabx
	 * @param vaby
	 * @param vcdx
	 * @param vcdy
	 * @return
	 */
	public static double getDot(double vabx,double vaby, double vcdx, double vcdy)
	{
		// Same value as getInnerProduct.
		return  vabx*vcdx + vaby*vcdy;
	}

	/**
	 * ベクトルの長さを返す
	 * @param x
	 * @param y
	 * @return
	 */
	public static double getLength(double x, double y) {
		double length = Math.sqrt(x*x+y*y);
		return length;
	}

	/**
	 * ベクトルの内積を返す
	 * <x0,y0>*<x1,y1>をreturn
	 * @param x0
	 * @param y0
	 * @param x1
	 * @param y1
	 * @return
	 */
	public static double getInnerProduct(double x0, double y0, double x1, double y1) {
		double num = x0*x1+y0*y1;
		return num;
	}

	/**
	 * 点Pが線AB上にいるかどうかを返す
	 * 線の長さが本質的に0の場合は点Aと等しいものだけtrue
	 * @param px
	 * @param py
	 * @param lx0
	 * @param ly0
	 * @param lx1
	 * @param ly1
	 * @return
	 */
	public static boolean isPointOnTheLine(double px, double py,
			double lx0, double ly0, double lx1, double ly1) {
		//AB+EPS >= PA+PB
		double A2B = Math.pow(lx1-lx0, 2) + Math.pow(ly1-ly0, 2);
		double A2C = Math.pow(lx0-px, 2)+Math.pow(ly0-py, 2);
		double B2C = Math.pow(lx1-px,2)+Math.pow(ly1-py, 2);
		// PA+PB ≤ AB+EPS holds only for P on the segment or within a thin ellipse around it.
		// A(0,0), B(2,0), P(1,0.5) gives 2.236 > 2.001, which is false. With A=B, P must lie
		// within 0.0005 of A.
		if(Math.sqrt(A2B)+EPS>=Math.sqrt(A2C)+Math.sqrt(B2C))return true;
		return false;
	}

	/**
	 * 正負可能な幅と高さのレクトから幅と高さが正のレクトを生成する
	 * @param startX
	 * @param startY
	 * @param width
	 * @param height
	 * @return
	 */
	public static Rectangle getValidRectangle(int startX, int startY, int width,
			int height) {
		int sx = startX;
		int sy = startY;
		int wx = width;
		int hy = height;
		// Example: (10, 10, -4, -6) becomes (6, 4, 4, 6).
		if(width<0){
			wx = Math.abs(width);
			sx -= Math.abs(wx);
		}
		if(height<0){
			hy = Math.abs(height);
			sy -= hy;
		}
		return new Rectangle(sx,sy,wx,hy);
	}

	/**
	 * lineの長さを返す(short)
	 */
	public static short getLength(int line_index, Level level) {
		// endpoint_index_1 to endpoint_index_2
		LinsEntry line = level.getLinsChunk().getEntry(line_index);
		EpntEntry ep0 = level.getEpntChunk().getEntry(line.getEndpoints()[0]);
		EpntEntry ep1 = level.getEpntChunk().getEntry(line.getEndpoints()[1]);
		// The vertex values select the short overload below, so the length is truncated to short.
		return getLength(ep0.getVertex()[0], ep0.getVertex()[1],
				ep1.getVertex()[0], ep1.getVertex()[1]);

	}

	public static short getLength(short x0, short y0, short x1, short y1) {
		// Truncated toward zero: (0,0) to (1,1) gives 1, not 1.41.
		return (short)Math.sqrt(Math.pow(x1-x0,2)+Math.pow(y1-y0,2));
	}


	/**
	 * polygonの頂点の順番に従った符号付き面積を出す
	 * @param polygon
	 * @param level
	 * @return
	 */
	public static int getArea(int polygon, Level level) {
		double[][] points = getLoopPointsFromPolygon(polygon, level);
		// Truncated to int; the sign follows the vertex order.
		int area = (int)getArea(points);
		return area;
	}
	/**
	 * ポリゴンの頂点(実在点)を取得する
	 * @param poly_i
	 * @param level
	 * @return
	 */
	private static double[][] getPointsFromPolygon(int poly_i, Level level) {
		PolyEntry polygon = level.getPolyChunk().getEntry(poly_i);
		double[][] points = new double[polygon.getVertex_count()][2];
		for( int i = 0; i < polygon.getVertex_count(); i++){
			EpntEntry endpoint = level.getEpntChunk().getEntry(polygon.getEndpoint_indexes()[i]);
			points[i][0] = endpoint.getVertex()[0];
			points[i][1] = endpoint.getVertex()[1];
		}
		return points;
	}
	/**
	 * ポリゴンの頂点(実在点)を、末尾に先頭の点を加えたループとして取得する
	 * @param poly_i
	 * @param level
	 * @return
	 */
	private static double[][] getLoopPointsFromPolygon(int poly_i, Level level) {
		PolyEntry polygon = level.getPolyChunk().getEntry(poly_i);
		// One extra slot repeats the first vertex so that the i, i+1 pairs close the polygon.
		double[][] points = new double[polygon.getVertex_count()+1][2];
		for( int i = 0; i < polygon.getVertex_count(); i++){
			EpntEntry endpoint = level.getEpntChunk().getEntry(polygon.getEndpoint_indexes()[i]);
			points[i][0] = endpoint.getVertex()[0];
			points[i][1] = endpoint.getVertex()[1];
		}
		points[polygon.getVertex_count()][0] = points[0][0];
		points[polygon.getVertex_count()][1] = points[0][1];
		return points;
	}



	/**
	 * ベクトル(ax,ay)と(bx,by)の外積を返す。
	 * cross==0の場合は一直線。
	 * @param ax
	 * @param ay
	 * @param bx
	 * @param by
	 * @return
	 */
	public static double getCross(double ax, double ay, double bx, double by) {
		double cross = ax*by-ay*bx;
		return cross;
	}
	/**
	 * ポリゴンの頂点ループ配列から符号付き面積を求める
	 * @param loopPoints
	 * @return
	 */
	public static double getArea(double[][] loopPoints) {
		double area = 0;
		// Shoelace sum. The square (0,0),(1,0),(1,1),(0,1) looped back gives crosses 0,1,1,0 and
		// area 1; reversing the order gives -1.
		for( int i = 0; i < loopPoints.length-1; i++){
			area+=getCross(loopPoints,i);
		}
		area/=2;
		return area;
	}

	/**
	 * i番目とi+1番目の点の外積を計算する(ポリゴンの面積の一部)
	 * @param loopPoints
	 * @param i
	 * @return
	 */
	public static double getCross(double[][] loopPoints, int i) {
		return getCross(loopPoints[i][0],loopPoints[i][1],
				loopPoints[i+1][0],loopPoints[i+1][1]);
	}


	/**
	 * ポリゴンを指定してその重心位置を返す関数
	 * @param polygonIndex
	 * @param level
	 * @return
	 */
	public static Point getCenter(int polygonIndex, Level level) {
		double[][] loopPoints = getLoopPointsFromPolygon(polygonIndex, level);
		double[] center = getCenter(loopPoints);
		// The int cast truncates toward zero, and NaN becomes 0.
		return new Point((int)center[0],(int)center[1]);
	}
	/**
	 * ポリゴンの面積を使って重心を求める。
	 * @param loopPoints
	 * @return 
	 */
	private static double[] getCenter(double[][] loopPoints) {
		double[] center = {0,0};
		// Centroid is Σ(xi+xi+1)·crossi / (6·area); the unit square above gives x = 3/6 = 0.5. A
		// zero-area polygon divides by zero, giving NaN or infinity.
		for( int i = 0; i < loopPoints.length-1; i++){
			double cross = getCross(loopPoints,i);
			center[0] += (loopPoints[i][0]+loopPoints[i+1][0])*cross;
			center[1] += (loopPoints[i][1]+loopPoints[i+1][1])*cross;
		}
		double area = getArea(loopPoints);
		for( int i = 0; i < center.length; i++){
			center[i]/=(6*area);
		}
		return center;
	}
	/**
	 * ベクトル(ax,ay)と直交するベクトルを返す。rightで向きを選ぶ
	 * @param ax
	 * @param ay
	 * @param right
	 * @return
	 */
	public static double[] getCrossVector(double ax, double ay, boolean right) {
		// right gives (-ay, ax), so (1,0) becomes (0,1); otherwise the result is (0,-1).
		double[] cross = {-ay,ax};
		if(!right){
			cross[0] = ay;
			cross[1] = -ax;
		}
		return cross;
	}
	/**
	 * Scales (ax, ay) to length 1: (3,4) gives (0.6, 0.8). A zero vector returns (0, 0) instead of
	 * dividing by zero.
	 */
	public static double[] getNormalVector(double ax, double ay) {
		double length = getLength(ax,ay);
		double[] cross = {ax,ay};
		if(length==0){
			double[] zero = {0,0};
			return zero;
		}
		for( int i = 0; i < cross.length; i++){
			cross[i]/=length;
		}
		return cross;
	}
	/**
	 * 指定した点に接続しているlineをリストに入れて返す.接続されていない場合は
	 * empty
	 * @param endpoint_index
	 * @param level
	 * @return List<Integer>
	 */
	public static List<Integer> getRelayedLineIndexesFromEndpointIndex(
			int endpoint_index, Level level) {
		List<Integer> relayedLineIndexes = new ArrayList<Integer>();
		// Scans every line, so results come in ascending line order. A line whose two endpoints
		// are equal is added once.
		for( int i = 0; i < level.getLinsChunk().getNumEntries(); i++){
			LinsEntry line = level.getLinsChunk().getEntry(i);
			if(line.getEndpoints()[0]==endpoint_index||
					line.getEndpoints()[1]==endpoint_index){
				relayedLineIndexes.add(new Integer(i));
			}
		}
		return relayedLineIndexes;
	}
	/**
	 * 点Cから直線ABまでの距離を算出する
	 * @param cx
	 * @param cy
	 * @param ax
	 * @param ay
	 * @param bx
	 * @param by
	 * @return
	 * @throws InvalidDataException
	 */
	public static double getPointDistanceFromFullLine(double cx, double cy,
			double ax, double ay, double bx, double by)
					throws InvalidDataException {
		//三角形ABCの面積を線ABを底辺として高さを返す。
		double[] AB = {bx-ax,by-ay};
		double[] AC = {cx-ax,cy-ay};
		//底辺は不変
		double lengthAB = getLength(AB[0],AB[1]);
		//線がない場合には投げる
		if(lengthAB==0)throw new InvalidDataException();
		double crossAB_AC = GeometoryTool.getCross(AB[0],AB[1],AC[0],AC[1]);
		//高さ = 平行四辺形の面積 / 底辺
		double distance = Math.abs(crossAB_AC)/lengthAB;
		return distance;
	}
}
