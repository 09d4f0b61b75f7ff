package src.backend.math;

import src.backend.exception.InvalidDataException;

/**
 * 角度-理論値に関するメソッド。
 */
public class DegreeMath {
	public static final int ROUND_DEGREE = 360;
	/**
	 * ラジアンを度に変換する
	 * @param rad
	 * @return
	 */
	public static double getDegreeFromRadian(double rad){
		double deg = rad*180/Math.PI;
		return deg;
	}
	/**
	 * 角度をラジアンに変換する
	 * @param deg
	 * @return
	 */
	public static double getRadianFromDegree(double deg){
		double rad = deg*Math.PI/180;
		return rad;
	}
	/**
	 * ベクトルのラジアンを算出する
	 * @param dx
	 * @param dy
	 * @return
	 */
	public static double getRadianFromVector(double dx, double dy) {
		// atan2 takes y first; the result is in (-π, π].
		return Math.atan2(dy, dx);
	}
	/**
	 * 一般に2つの線の交わる角度をRadianで取得する
	 * @param pax
	 * @param pay
	 * @param pbx
	 * @param pby
	 * @param pcx
	 * @param pcy
	 * @param pdx
	 * @param pdy
	 * @return
	 * @throws InvalidDataException
	 */
	public static double getTwoLinesRadian(double pax,double pay, double pbx, double pby,
			double pcx, double pcy, double pdx, double pdy)
					throws InvalidDataException {
		double[] AB = {pbx-pax,pby-pay};
		double[] CD = {pdx-pcx,pdy-pcy};
		double dotABCD = GeometoryTool.getDot(AB[0], AB[1], CD[0], CD[1]);
		double crossABCD = GeometoryTool.getCross(AB[0], AB[1], CD[0], CD[1]);
		// atan2(cross, dot) is the signed angle from AB to CD, in (-π, π]. AB=(1,0) and CD=(0,1)
		// give π/2.
		double rad = Math.atan2(crossABCD,dotABCD);
		return rad;
	}
	/**
	 * 線で形成されるRadianをDegreeに変換したもの
	 * @param pax
	 * @param pay
	 * @param pbx
	 * @param pby
	 * @param pcx
	 * @param pcy
	 * @param pdx
	 * @param pdy
	 * @return
	 * @throws InvalidDataException
	 */
	public static double getTwoLinesDegree(double pax,double pay, double pbx, double pby,
			double pcx, double pcy, double pdx, double pdy)
					throws InvalidDataException {
		double rad = getTwoLinesRadian(pax,pay,pbx,pby,pcx,pcy,pdx,pdy);
		double deg = getDegreeFromRadian(rad);
		return deg;
	}
	/**
	 * ベクトルのdegreeを取得する
	 * @param x
	 * @param y
	 * @return
	 */
	public static double getDegreeFromVector(double x, double y) {
		double rad = getRadianFromVector(x,y);
		double deg = getDegreeFromRadian(rad);
		return deg;
	}
	/**
	 * deg範囲の数値を0-360に正規化する。
	 * @return
	 */
	public static double optimizeDegree(double deg) {
		final double MAX_DEGREE = 360;
		final double MIN_DEGREE = 0;
		// Examples: -30 gives 330, -400 gives 320 and 400 gives 40. Results lie in [0, 360]:
		// exactly 360 is returned unchanged, and -360 also gives 360.
		deg = deg + (deg<MIN_DEGREE ? 1:0)*MAX_DEGREE*(Math.abs((int)(deg/MAX_DEGREE))+1)
				+ (deg>MAX_DEGREE ? -1:0)*MAX_DEGREE*(int)(deg/MAX_DEGREE);
		return deg;
	}
	/**
	 * ラジアンを角度経由で0-2piにする
	 * @param rad
	 * @return
	 */
	public static double optimizeRadian(double rad) {
		// The result lies in [0, 2π] and inherits optimizeDegree's handling of 360.
		double deg = getDegreeFromRadian(rad);
		double optDeg=optimizeDegree(deg);
		double optRad = getRadianFromDegree(optDeg);
		return optRad;
	}
	/**
	 * 点(px,py)が有向線start->endよりも時計周りになっているかどうか
	 * @param px
	 * @param py
	 * @param startx
	 * @param starty
	 * @param endx
	 * @param endy
	 * @return
	 */
	public static boolean isPointAtClockwiseFromDirectedLine(double px,
			double py, double startx, double starty, double endx, double endy) {
		double[] ab = {endx-startx, endy-starty};
		double[] ac = {px-startx, py-starty};
		double cross = ab[0]*ac[1] - ab[1]*ac[0];
		// Points on the line (cross 0) count as clockwise.
		if(cross>=0){
			return true;
		}
		return false;
	}
	
}
