/*
 * Checked exception in the JUICEException family, with no added members.
 */
package src.backend.exception;

public class InvalidWadFileException extends JUICEException {

}
