/*
 * Detects whether an open file carries a Mac binary header, so callers know whether to shift data
 * positions by a fixed extra offset.
 */
package src.backend.file;

import java.io.IOException;
import java.io.RandomAccessFile;

public class MarathonFileTool {
	/**
	 * Size of the header that precedes the data when the test succeeds.
	 */
	public static long MAC_BINARY_FILE_EXTRA_OFFSET = 128;
	/**
	 * Macのヘッダを解析して拡張オフセットを持つかどうか決める。
	 * @param rf
	 * @return
	 * @throws IOException 
	 */
	public static boolean macBinTest(RandomAccessFile rf) throws IOException {
		// The file pointer is left three bytes past offset 65 after the test, so callers must seek
		// again before reading.
		rf.seek(65);
		byte byte1 = rf.readByte();
		byte byte2 = rf.readByte();
		byte byte3 = rf.readByte();
		System.out.println("Mac binary test:" + byte1 + " " + byte2 + " " + byte3);

		// All three bytes must match in order for the file to count as Mac binary.
		if (byte1 == 0x73 && byte2 == 0x63 && byte3 == 0x65) {
			System.out.println("Mac binary found.");
			return true;
		}
		System.out.println("No mac binary found.");		
		return false;
	}
}
