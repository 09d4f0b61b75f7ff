/*
 * Checked exception for an index outside an entry range.
 */
package src.backend.exception;

public class OutOfEntriesIndexException extends JUICEException {

	public static final String ERROR_MESSAGE = "Out of entry index. Debug it!";
	private static final long serialVersionUID = 1L;

	private OutOfEntriesIndexException(String message){
		super(message);
	}

	private OutOfEntriesIndexException(){
	}

	/**
	 * The range and index go only to standard error, so the exception's message stays null.
	 */
	public OutOfEntriesIndexException(int min, int max, int index) {
		System.err.println("["+min+", "+max+"] and target entry is "+index);
	}
}
