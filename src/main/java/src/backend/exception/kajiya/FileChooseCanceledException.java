package src.backend.exception.kajiya;

/**
 * ファイル選択におけるキャンセル例外
 *
 */
public class FileChooseCanceledException extends EditorOneException {
}
