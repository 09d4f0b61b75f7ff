/*
 * Checked exception raised when a lookup finds no matching element.
 */
package src.backend.exception;

public class DataNotFoundException extends JUICEException {

}
