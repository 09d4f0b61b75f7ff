/*
 * Reads a texture conversion script line by line and applies each mapping to a level, either
 * directly on a Level or through the Model by level index; all of the work runs inside the
 * constructor. Each line holds two sides split by '-', each a comma list of two, three or four
 * integers, and the count on the left picks which conversion overload is called. The Model path
 * also collects every mapping with its two sides swapped and writes that text to the output file.
 */
package src.backend;

import java.util.StringTokenizer;

import src.gui.Model;

/**
 * This Class takes a Level and a filename and will parse the input file
 * to provide the conversion map to convert textures in the provided level
 *
 */

public class TextureScriptParser
{
	
	/**
	 * Constructor:
	 * 
	 * 
	 * Given a filename and the level to convert this method will read the contents
	 * of the file (IF Possible) and will create the converison map for the Level
	 *
	 */
	public TextureScriptParser(int levelIndex, Model model, String infile, String outfile)
	{
		parse(levelIndex, model, infile, outfile);
	}
	public TextureScriptParser(Level level, String infile)
	{
		parse(level, infile);
	}
	
	/**
	 * Errors never stop the run: a bad line is skipped and parsing continues to end of file.
	 */
	private void parse(Level level, String _infile)
	{
		GetFile file = new GetFile(_infile);
		String partLine = "";
		int line = 0;
		String writeLine = "";
		while( !file.havehitEOF() )
		{
			// Counted before any check, so reported line numbers include comment and blank lines.
			++line;
			int col1, col2;
			int bit1, bit2;
			int trans1, trans2;
			int cp1, cp2;
			StringTokenizer st1, st2;
			trans1 = trans2 = cp1 = cp2 = -1;
			try
			{
				//It is IMPORTANT that this is read first....
				st1 = new StringTokenizer(file.getLine(),"-");
				// Lines whose first part starts with '#' are comments; an empty line makes
				// nextToken throw and is skipped silently by the catch below. Because '-' always
				// splits the sides, no number can be written negative, so -1 can only mean a field
				// was absent.
				partLine = st1.nextToken();
				if( partLine.substring(0,1).equals("#"))
					continue;
				st2 = new StringTokenizer(partLine, ",");
			}
			catch(Exception e){ continue; }
			try
			{
				col1 = Integer.parseInt(st2.nextToken());
				bit1 = Integer.parseInt(st2.nextToken());
				
				
				// The left side's field count decides how many fields are read on the right: two,
				// three or four. Extra fields on the right are ignored; too few throw and the line
				// counts as a syntax error. For "1,2,3-4,5,6" trans1 is 3 and cp1 stays -1, so the
				// six-argument overload runs.
				if ( st2.hasMoreTokens() )
				{
					trans1 = Integer.parseInt(st2.nextToken());
					if( st2.hasMoreTokens() )
					{
						cp1 = Integer.parseInt(st2.nextToken());	
						st2 = new StringTokenizer(st1.nextToken(),",");
						col2 = Integer.parseInt(st2.nextToken());
						bit2 = Integer.parseInt(st2.nextToken());
						trans2 = Integer.parseInt(st2.nextToken());
						cp2 = Integer.parseInt(st2.nextToken());
						
						
						writeLine += col2 + "," + bit2 + "," + trans2 + "," + cp2 + "-" + col1 + "," + bit1 + "," + trans1 + "," + cp1 +"\n";
					}
					else
					{
						st2 = new StringTokenizer(st1.nextToken(),",");
						col2 = Integer.parseInt(st2.nextToken());
						bit2 = Integer.parseInt(st2.nextToken());
						trans2 = Integer.parseInt(st2.nextToken());
						
						
						writeLine += col2 + "," + bit2 + "," + trans2 + "-" + col1 + "," + bit1 + "," + trans1 + "\n";
					}
				}
				else
				{
					st2 = new StringTokenizer(st1.nextToken(),",");
					col2 = Integer.parseInt(st2.nextToken());
					bit2 = Integer.parseInt(st2.nextToken());
					
					
					writeLine += col2 + "," + bit2 + "-" + col1 + "," + bit1 + "\n";
				}
				//Convert Here
				
				if (trans1 == -1)
					level.convertLevelTextures(col1,bit1,col2,bit2);
				else if(cp1 == -1)
					level.convertLevelTextures(col1, bit1, trans1, col2,bit2,trans2);
				else
					level.convertLevelTextures(col1, bit1, trans1, cp1,col2,bit2, trans2, cp2);
					
			}
			catch(Exception e)
			{
				// Parse failures and exceptions from the conversion calls both land here; since
				// the calls come last, a line that fails to parse converts nothing.
				System.out.println("Syntax error in script: Line " + line);
				continue;
			}

		}
		file.close();
	}
	
	/**
	 * Same grammar as the Level version, but conversions go through the Model by level index and
	 * the swapped mappings are saved.
	 */
	private void parse(int levelIndex, Model model, String _infile, String _outfile)
	{
		GetFile file = new GetFile(_infile);
		GetFile ofile = new GetFile(_outfile);
		ofile = new GetFile(_outfile);
		String partLine = "";
		int line = 0;
		String writeLine = "";
		while( !file.havehitEOF() )
		{
			++line;
			int col1, col2;
			int bit1, bit2;
			int trans1, trans2;
			int cp1, cp2;
			StringTokenizer st1, st2;
			trans1 = trans2 = cp1 = cp2 = -1;
			try
			{
				//It is IMPORTANT that this is read first....
				st1 = new StringTokenizer(file.getLine(),"-");
				partLine = st1.nextToken();
				if( partLine.substring(0,1).equals("#"))
					continue;
				st2 = new StringTokenizer(partLine, ",");
			}
			catch(Exception e){ continue; }
			try
			{
				col1 = Integer.parseInt(st2.nextToken());
				bit1 = Integer.parseInt(st2.nextToken());
				
				
				if ( st2.hasMoreTokens() )
				{
					trans1 = Integer.parseInt(st2.nextToken());
					if( st2.hasMoreTokens() )
					{
						cp1 = Integer.parseInt(st2.nextToken());	
						st2 = new StringTokenizer(st1.nextToken(),",");
						col2 = Integer.parseInt(st2.nextToken());
						bit2 = Integer.parseInt(st2.nextToken());
						trans2 = Integer.parseInt(st2.nextToken());
						cp2 = Integer.parseInt(st2.nextToken());
						
						
						writeLine += col2 + "," + bit2 + "," + trans2 + "," + cp2 + "-" + col1 + "," + bit1 + "," + trans1 + "," + cp1 +"\n";
					}
					else
					{
						st2 = new StringTokenizer(st1.nextToken(),",");
						col2 = Integer.parseInt(st2.nextToken());
						bit2 = Integer.parseInt(st2.nextToken());
						trans2 = Integer.parseInt(st2.nextToken());
						writeLine += col2 + "," + bit2 + "," + trans2 + "-" + col1 + "," + bit1 + "," + trans1 + "\n";
					}
				}
				else
				{
					st2 = new StringTokenizer(st1.nextToken(),",");
					col2 = Integer.parseInt(st2.nextToken());
					bit2 = Integer.parseInt(st2.nextToken());
						
					
					writeLine += col2 + "," + bit2 + "-" + col1 + "," + bit1 + "\n";
				}
				//Convert Here
				
				if (trans1 == -1)
					model.convertTextures(levelIndex,col1,bit1,col2,bit2);
				else if(cp1 == -1)
					model.convertTextures(levelIndex, col1, bit1, trans1, col2,bit2,trans2);
				else
					model.convertTextures(levelIndex, col1, bit1, trans1, cp1,col2,bit2, trans2, cp2);
				
					
			}
			catch(Exception e)
			{
				System.out.println("Syntax error in script: Line " + line);
				continue;
			}

		}
		// The swapped mappings are written in one call after the whole input is read, one line for
		// each mapping that parsed fully.
		ofile.setLine(writeLine);
		file.close();
		ofile.close();
	}
}
