package src.backend.exception.kajiya;

/**
 * オーバーフローが起きたことを示す。
 *
 */
public class IntegerOverFlowException extends EditorOneException {
}
