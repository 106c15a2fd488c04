package server;

/**
 * An error answer of the server: a 3-digit code other than "000" and its text.
 */
public class Fail extends RuntimeException {
    public final String code;

    public Fail(String code, String message) {
        super(message);
        this.code = code;
    }
}
