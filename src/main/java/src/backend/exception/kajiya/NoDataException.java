package src.backend.exception.kajiya;

/**
 * データが存在しない場合に表示される
 */
public class NoDataException extends EditorOneException{
}
