package src.backend.terminal.block;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import src.backend.exception.SyntaxErrorException;
import src.backend.terminal.TerminalGrouping;
import src.backend.terminal.TerminalStaticData;

/** 
 * Class: MissionBlock.<br>
 */
public class MissionBlock extends AbstractGroupingBlock{

	/**
	 * Constructor for  "#Logon Perm".<br>
	 */
	 public MissionBlock( 
			 short type ,
			 int startLineIndex ,
			 List stringList ,
			 int startIndex ,
			 int length ) throws SyntaxErrorException{
		 
		// A mission itself carries no permutation, so it passes -1.
		super( type , (short)-1, startIndex, length );
		
		this.startLineIndex = startLineIndex;
		
		// lastByteLength starts at the mission's byte offset. storingByteLength counts the
		// plain-text bytes of the grouping being filled.
		this.lastByteLength = startIndex;
		this.storingByteLength = 0;
		
	     for(int i = 0 ; i < stringList.size() ; i++ ){	 
	        String line = (String)stringList.get( i );
	        int index = i + startLineIndex;
	        
	        // Each pattern must match the whole trimmed line. Patterns built with
	        // PERMUTATION_SUFFIX need whitespace after the word, so "#LOGON" alone matches none of
	        // them and reaches the '#' warning below.
	        if( TerminalStaticData.LOGON_PATTERN.matcher( line.trim() ).matches() ){
	        	
	        	// Found #LOGON in the mission data
	        	// Message print.
	        	if( this.gtype != -1 ){
	        		// #LOGON is found in the middle of mission.
	        		TerminalStaticData.addErrorMessage(
	        				"#LOGON must locate the first place of mission." ,
	        				index ,
	        				line,
	        				Level.SEVERE );
	
	        	}
	        	
	        	// gtype is still -1 only before the first command. A #LOGON after any grouping is
	        	// recorded as SEVERE but still processed, so parsing goes on and the constructor
	        	// throws at the end.
	        	checkGroup ( line ,
	        			index ,
	        			TerminalGrouping.TYPE_LOGON_GROUP,
	        			"LOGON" ,
	        			true ,
	        			this.lastByteLength ,
	        			this.storingByteLength);
	        }
	        else if( TerminalStaticData.LOGOFF_PATTERN.matcher( line.trim() ).matches() ){
	        	checkGroup ( line ,
	        			index ,
	        			TerminalGrouping.TYPE_LOGOFF_GROUP,
	        			"LOGOFF" ,
	        			true ,
	        			this.lastByteLength ,
	        			this.storingByteLength);
	        	
	        }else if( TerminalStaticData.PICT_PATTERN.matcher( line.trim() ).matches() ){
	        	checkGroup ( line ,
	        			index ,
	        			TerminalGrouping.TYPE_PICT_GROUP,
	        			"PICT" ,
	        			true ,
	        			this.lastByteLength ,
	        			this.storingByteLength);
	        }else if( TerminalStaticData.CHECKPOINT_PATTERN.matcher( line.trim() ).matches() ){
	        	checkGroup ( line ,
	        			index ,
	        			TerminalGrouping.TYPE_CHECKPOINT_GROUP,
	        			"CHECKPOINT" ,
	        			true ,
	        			this.lastByteLength ,
	        			this.storingByteLength);
		        }else if( TerminalStaticData.INFORMATION_PATTERN.matcher( line.trim() ).matches() ){
		        	checkGroup ( line ,
		        			index ,
		        			TerminalGrouping.TYPE_INFORMATION_GROUP,
		        			"INFORMATION" ,
		        			false ,
		        			this.lastByteLength ,
		        			this.storingByteLength);
			    }else if( TerminalStaticData.INTERLEVEL_TELEPORT_PATTERN.matcher( line.trim() ).matches() ){
		        	checkGroup ( line ,
		        			index ,
		        			TerminalGrouping.TYPE_INTERLEVEL_TELEPORT_GROUP,
		        			"INTERLEVEL TELEPORT" ,
		        			true ,
		        			this.lastByteLength ,
		        			this.storingByteLength );
		        }else if( TerminalStaticData.INTRALEVEL_TELEPORT_PATTERN.matcher( line.trim() ).matches() ){
		        	checkGroup ( line ,
		        			index ,
		        			TerminalGrouping.TYPE_INTRALEVEL_TELEPORT_GROUP,
		        			"INTRALEVEL TELEPORT" ,
		        			true ,
		        			this.lastByteLength ,
		        			this.storingByteLength );
		          }else if( TerminalStaticData.SOUND_PATTERN.matcher( line.trim() ).matches() ){
			        	checkGroup ( line ,
			        			index ,
			        			TerminalGrouping.TYPE_SOUND_GROUP,
			        			"SOUND" ,
			        			true ,
			        			this.lastByteLength ,
			        			this.storingByteLength );
			          }else if( TerminalStaticData.MOVIE_PATTERN.matcher( line.trim() ).matches() ){
				        	checkGroup ( line ,
				        			index ,
				        			TerminalGrouping.TYPE_MOVIE_GROUP,
				        			"MOVIE" ,
				        			true ,
				        			this.lastByteLength ,
				        			this.storingByteLength );
				          }else if( TerminalStaticData.TRACK_PATTERN.matcher( line.trim() ).matches() ){
					        	checkGroup ( line ,
					        			index ,
					        			TerminalGrouping.TYPE_TRACK_GROUP,
					        			"TRACK" ,
					        			true ,
					        			this.lastByteLength ,
					        			this.storingByteLength );
	          }
	          else if( line.trim().startsWith( "#" ) ){
	        	  
	        	// There is a line which start at '#', but we can't find any valid mark.
	        	// Add message to output.
	        	TerminalStaticData.addErrorMessage(
	        			"Invalid command [" + line + "] found.",
	        			index,
	        			line,
	        			Level.WARNING );
	        	
	          }else if( !line.startsWith( TerminalStaticData.COMMENT ) ){
	        	  
	        	  // Plain text line: store it in the current grouping. Comment lines are not text.
	        	  this.strLine.add(line);
	        	  // getBytes() uses the platform default charset, so in UTF-8 "é" counts 2. Line
	        	  // terminators and command lines add nothing.
	        	  this.storingByteLength += line.getBytes().length;
	          }
	      }
		 
		 // The last grouping is added to array.
		 if( this.gtype != -1 ){
			 // This flushes the last grouping, with or without text lines, as checkGroup does for
			 // the others. Text before the first command is never put in any block.
			 PageItemBlock pb = new PageItemBlock(
					gtype,
					gperm,
					(short)indexRemain,
					strLine,
					this.lastByteLength,
					this.storingByteLength );
			 
			 this.pageItemBlocks.add( pb );
		 }
		 
		 // This checks the shared error list, so a SEVERE message left from an earlier compile
		 // also throws unless it was reset.
		 if( TerminalStaticData.containsLevel( Level.SEVERE ) )
			 throw new SyntaxErrorException();
	}
	 
	
	 /**
	  * Check current grouping status.<br> 
	  * @param line current line text.
	  * @param index index in script
	  * @param type type identifier in TerminalGrouping.
	  * @param typename
	  * @param isPerm whether the command carries a permutation.
	  * @param byteStartIndex position in script.
	  * @param byteLength length in a grouping.
	  */
	 private void checkGroup ( String line ,
			 int index ,
			 short type,
			 String typename ,
			 boolean isPerm,
			 int byteStartIndex ,
			 int byteLength) {
		 
		 // The previous grouping is closed before the new one opens. The first command only opens
		 // one.
		 if ( this.gtype != -1 ){
			 // There is already a set of grouping to be needed to stored.
			   
			  PageItemBlock itemBlock = new PageItemBlock(
					 this.gtype,
					 this.gperm,
					 (short)indexRemain ,
					 strLine,
					 byteStartIndex,
					 byteLength );
			  
			  this.pageItemBlocks.add( itemBlock );
		  }
		 
		   // A new list is made instead of clearing the old one, because the PageItemBlock just
		   // built keeps a reference to it.
		   strLine = new ArrayList();
		 
		 this.gtype = type;
		 
		 if( isPerm ){
			 
			 // #PICT nn 
			 try{
				 // If parsing fails, gperm keeps the previous grouping's value. The SEVERE message
				 // makes the constructor throw at the end.
				 this.gperm = this.getPermutation(  line );
			 }catch( NumberFormatException e ){
				 
				 TerminalStaticData.addErrorMessage(
	    				 "Invalid #" + typename + " permutation." ,
	    				 index ,
	    				 line,
	    				 Level.SEVERE );
				 
			 }
			 
		 }else
			 this.gperm = -1;
		 
		 // prepare to next block.
		 this.indexRemain = index; // line start index.
		 // The arguments were snapshots taken before this call. Here the next grouping's start
		 // moves past the bytes just stored: a start of 100 with 30 bytes stored makes the next
		 // start 130.
		 this.lastByteLength += this.storingByteLength;
		 this.storingByteLength = 0;
		 
	 }
	 
	
	 /**
	  * Get permutation as a short number from a line string.<br> 
	  * @param line line string.
	  * @return
	  * @throws NumberFormatException
	  */
	 private short getPermutation( String line ) throws NumberFormatException{
		 
		 short perm;
		 // The number is read as the last word of the trimmed line: "#PICT 12" gives 12 and
		 // "#INTERLEVEL TELEPORT 3" gives 3.
		 String[] items = line.trim().split( "[ \t]+" );
   	  
		 if( items.length < 2 ){
			 
			 throw new NumberFormatException();
			 
		 }else{
			 
			 int num = Integer.parseInt( items[ items.length - 1 ] ); 
			 
			 // The narrowing cast wraps large values: 70000 becomes 4464.
			 perm = (short)num;
		 }
		 
		 return perm;
	 }
	
	/**
	 * Lines of the current grouping.
	 */
	private List strLine = new ArrayList();
	
	/**
	 * Byte position where the current grouping starts.
	 */
	int lastByteLength = 0;
	
	/**
	 * Byte length stored so far for the current grouping.
	 */
	int storingByteLength = 0;

	
	/**
	 * Font changes (unused).
	 */
	List fontChanges = new ArrayList();
	
	/**
	 * represent the start line of a grouping.
	 */
	 int startLineIndex = 0;
	 /**
	  * gtype and gperm of -1 mean no grouping is open and no permutation is set. indexRemain is
	  * the script line index of the current grouping's command.
	  */
	 private short gtype = -1;
	 private short gperm = -1;
	 private int indexRemain = 0;
	
	/**
	 * Array of PageItemBlock objects.
	 */
	private List pageItemBlocks = new ArrayList();
	
	/**
	 * Getter for pageItemBlocks.
	 * @return
	 */
	public List getPageItemBlocks(){
		return pageItemBlocks;
	}
	
}
