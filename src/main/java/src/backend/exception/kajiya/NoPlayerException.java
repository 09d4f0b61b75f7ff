package src.backend.exception.kajiya;

/**
 * プレイヤがいないときに例外エラーを投げる
 *
 */
public class NoPlayerException extends Exception {
}
