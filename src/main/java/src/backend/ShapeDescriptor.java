/*
 * Packs a texture reference into one int with three fields: bitmap in bits 0 to 7, collection in
 * bits 8 to 12, and clut in bits 13 and 14. interpretDesc splits desc into the fields and
 * updateDesc rebuilds desc from them, and every constructor and setter calls one of the two.
 */
package src.backend;

public class ShapeDescriptor {
	
	private int desc;
	private short bitmap, collection, clut;
	
	public ShapeDescriptor(int d){
		desc = d;
		interpretDesc();
	}
	
	public ShapeDescriptor(short s){
		desc = s;
		interpretDesc();
	}
	
	public int getDesc(){
		return desc;
	}
	
	public short getBmp(){
		return bitmap;
	}
	
	public short getColl(){
		return collection;
	}
	
	public short getClut(){
		return clut;
	}
	
	public void setDesc(int d){
		desc = d;
		interpretDesc();
	}
	
	public void setBmp(short b){
		bitmap = b;
		updateDesc();
	}
	
	public void setColl(short c){
		collection = c;
		updateDesc();
	}
	
	public void setClut(short c){
		clut = c;
		updateDesc();
	}
	
	public void setBmp(int b){
		bitmap = (short)b;
		updateDesc();
	}
	
	public void setColl(int c){
		collection = (short)c;
		updateDesc();
	}
	
	public void setClut(int c){
		clut = (short)c;
		updateDesc();
	}
	
	//+--------+----------+--------------------------+
	//| 0      | 0        | bit-map (0-255)          |
	//| 1      | 8        | collection (0~31)        |
	//| 00     | 13       | clut (0~3)               |
	//+--------+----------+--------------------------+
	
	public void interpretDesc(){
		// Example: desc 8453 gives bitmap 8453 & 255 = 5, collection (8453 >> 8) & 31 = 33 & 31 =
		// 1, and clut (8453 >> 13) & 3 = 1.
		bitmap = (short)(desc & 255);
		collection = (short)((desc >> 8) & 31);
		clut = (short)((desc >> 13) & 3);
	}
	
	
	public void updateDesc(){
		// Rebuilding from 5, 1, 1 gives 8192 | 256 | 5 = 8453 again. Callers must keep bitmap in 0
		// to 255, collection in 0 to 31 and clut in 0 to 3, because nothing is masked here and
		// larger values would overlap the neighbouring fields. Any bits of an earlier desc above
		// bit 14 are dropped.
		desc = (clut << 13) | (collection << 8) | bitmap;
	}


}
