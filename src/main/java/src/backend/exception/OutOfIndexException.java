/*
 * Checked exception for an index outside a range.
 */
package src.backend.exception;

public class OutOfIndexException extends JUICEException {

	public static final String ERROR_MESSAGE = "Out of index. Debug it!";

	private OutOfIndexException(){
	}

	/**
	 * Writes "[min, max] and target is index" to standard error and leaves the message unset.
	 */
	public OutOfIndexException(int min, int max, int index) {
		System.err.println("["+min+", "+max+"] and target is "+index);
	}
}
