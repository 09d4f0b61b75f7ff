/*
 * Opens a shapes file for reading and writing, creating it if it is absent. If the file tests as
 * MacBinary, it also sets up MacBinary handling.
 */
package src.backend.shapes;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import src.backend.file.AbstractWriter;
import src.backend.file.MarathonFileTool;

public class ShapesWriter extends AbstractWriter
	{

	public ShapesWriter(String fileName) throws IOException
		{
		inFileString = fileName;
		File file = new File(inFileString);
		rf = new RandomAccessFile(file, "rw");
		isMacBinary = MarathonFileTool.macBinTest(rf);
		if (isMacBinary)
			{
			setupMacBinary();
			}
		}

	}
