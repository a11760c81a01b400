/*
 * Checked exception carrying only a message, with no cause.
 */
package vast.parser.consumers;

public final class VastParseException extends Exception {

    public VastParseException(String message) {
        super(message);
    }
}
