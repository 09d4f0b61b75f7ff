/*
 * Subclass of EditorOneException that adds no members of its own.
 */
package src.backend.exception.kajiya;

public class BackwardException extends EditorOneException {
}
