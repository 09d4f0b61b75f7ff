package src.backend.exception.kajiya;

/**
 * 選択されていない場合
 */
public class NoSelectedException extends EditorOneException {

}
