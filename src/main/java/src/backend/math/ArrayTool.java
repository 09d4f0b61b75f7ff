/*
 * Static helpers for arrays and lists of points, shorts and integers used by the map code. They
 * copy arrays, find extremes, convert integer lists to short arrays and comma-separated strings,
 * and renumber entries after a deletion.
 */
package src.backend.math;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import src.backend.exception.DataNotFoundException;
import src.backend.exception.InvalidDataException;
import src.backend.math.select.AbstractSelectData;
import src.backend.math.select.search.SelectDataComparator;

/**
 * 配列操作に関する便利メソッド
 *
 */
public class ArrayTool {
	/**
	 * 頂点配列の内容をコピーする。
	 * @param coordinates コピー元
	 * @param coordinatesCopy コピー先
	 * @throws InvalidDataException 
	 */
	public static void copyAtoB(Point[] coordinates, Point[] coordinatesCopy) throws InvalidDataException {
		// The destination may be longer than the source but not shorter. Each point is cloned, so
		// later changes to a destination point leave the source point as it was.
		if(coordinatesCopy.length<coordinates.length)throw new InvalidDataException();
		for( int i = 0; i < coordinates.length; i++){		
			coordinatesCopy[i] = (Point)coordinates[i].clone();
		}
	}

	public static int getMinimumFromList(List<Integer> list) {
		// An empty list returns Integer.MAX_VALUE.
		int min = Integer.MAX_VALUE;
		for( int i = 0; i < list.size(); i++){
			int val = list.get(i);
			if(val<min)min = val;
		}
		return min;
	}

	public static int getMaximumFromList(List<Integer> list) {
		// An empty list returns Integer.MIN_VALUE.
		int max = Integer.MIN_VALUE;
		for( int i = 0; i < list.size(); i++){
			int val = list.get(i);
			if(val>max)max = val;
		}
		return max;
	}

	/**
	 * s,s,sのようにシリアルで返す。末尾に,はなし。空の場合は""。
	 * @param indexes
	 * @return
	 */
	public static String getListStringFromArray(short[] indexes) {
		String listString = "";
		if(indexes.length==0)return listString;
		// Every element but the last gets a trailing comma. For example, {3,5,7} becomes "3,5,7".
		for( int i = 0; i < indexes.length-1; i++){
			listString += indexes[i]+",";
		}
		listString += indexes[indexes.length-1];
		return listString;
	}
	/**
	 * 配列の要素1と2を入れ替える
	 * @param array
	 */
	public static void exchange(int[] array){
		// The array needs at least two elements, and any elements after the first two are left
		// untouched.
		int dummy = array[0];
		array[0] = array[1];
		array[1] = dummy;
	}
	/**
	 * コンバートする
	 * @param endpointList
	 * @return
	 */
	public static short[] getShortArrayFromIntegerCollection(
			List<Integer> endpointList) {
		short[] array = new short[endpointList.size()];
		for( int i = 0; i < endpointList.size(); i++){
			// Each value is narrowed to its low 16 bits, so 70000 becomes 4464.
			array[i] = (short)(int)endpointList.get(i);
		}
		return array;
	}

	

	/**
	 * line_indexesの中から探す
	 * @param lineIndex 探されるほう
	 * @param line_indexes 探すほう
	 * @return
	 * @throws DataNotFoundException
	 */
	public static int getOrderFromArray(int lineIndex, short[] line_indexes)
			throws DataNotFoundException {
		for( int i = 0; i < line_indexes.length; i++){
			// Both sides are compared as shorts, and the position of the first match is returned.
			if(line_indexes[i]==(short)lineIndex)return i;
		}
		throw new DataNotFoundException();
	}

	public static String getListStringFromIntegerList(List<Integer> endpointList) {
		short[] list = ArrayTool.getShortArrayFromIntegerCollection(endpointList);

		return getListStringFromArray(list);
	}

	/**
	 * debug用の文字列表現取得
	 * @param string
	 * @param depth
	 * @return
	 */
	public static String getRepeatedString(String string, int depth) {
		String str = "";
		for( int i = 0; i < depth; i++){
			str += string;
		}
		return str;
	}
	/**
	 * A->B
	 * @param a
	 * @param b
	 */
	public static void copySmallerToBigger(short[] a, short[] b) {
		// Copies only as many elements as the shorter array holds, and the rest of b keeps its
		// values.
		for( int i = 0; i < a.length&&i<b.length; i++){
			b[i] = a[i];
		}

	}

	/**
	 * 少ないほうのA側からB side用に配列をコピーする.
	 * @param indexesA
	 * @param indexesB
	 */
	public static void copyAtoB(short[] indexesA, short[] indexesB) {
		for( int i = 0; i < indexesA.length&&i<indexesB.length; i++){
			indexesB[i] = indexesA[i];
		}
	}
	public static short[] getFilledShortArray(int length, short value) {
		short[] array = new short[length];
		Arrays.fill(array, value);
		return array;
	}

	/**
	 * entry用のselectDataのlistを与えたときに、各indexが生き残った場合の
	 * 新しいindex(0~)、消えた場合は-1を返す
	 * @param deleteList
	 * @param listSize
	 * @return
	 */
	public static List<Integer> getIndexOffsetListFromSelectDataList(List deleteList, int listSize) {
		// Sorts deleteList in place before scanning. For listSize 4 with index 1 deleted, the
		// result is [0,-1,1,2]: survivors are numbered in order and deleted entries get -1.
		List<Integer> indexOffsetList = new ArrayList<Integer>();
		Collections.sort(deleteList, new SelectDataComparator());
		int counter = 0;
		for( int i = 0; i < listSize; i++){
			int index = -1;
			if(AbstractSelectData.contains(deleteList, i)>=0){
				index = -1;
			}else{
				index = counter;
				counter++;
			}
			indexOffsetList.add(index);
		}
		return indexOffsetList;
	}
}
