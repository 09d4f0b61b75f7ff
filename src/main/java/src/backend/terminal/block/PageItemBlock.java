package src.backend.terminal.block;

import java.util.ArrayList;
import java.util.List;

import src.backend.terminal.TerminalStaticData;

/** 
 * Class: PageItemBlock.<br>
 */
public class PageItemBlock extends AbstractGroupingBlock {
  
	/**
	 * Constructor.<br>
	 */
	 public PageItemBlock( 
			 short type,
			 short permutation,
			 int startLineIndex ,
			 List stringList ,
			 int startIndex ,
			 int length ){
		 
		super( type , permutation, startIndex, length );
		
		// Debug output is printed for every block built.
		TerminalStaticData.debugln( "  ==== Page Item Block ====" );
		TerminalStaticData.debuglnList( stringList , "  " );
		TerminalStaticData.debugln( "  Start Index:" + startIndex + " & Length: "+ length );
		

		this.startLineIndex = startLineIndex;
		// The caller's list is kept, not copied. MissionBlock starts a new list for each grouping,
		// so this one is not added to afterwards.
		this.stringLines = stringList;
		
	}
	 
	/**
     * The line position index(line number) when the page item start.
     */
    int     startLineIndex  = 0;
    
    
    /**
     * The script code lines of this page.
     */
    List stringLines = new ArrayList();
	
}
