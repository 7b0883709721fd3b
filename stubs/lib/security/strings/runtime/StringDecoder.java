package security.strings.runtime;

/**
 * Stand-in for the outside string-protection runtime that OnlineDAO calls. It decodes nothing:
 * every call answers an empty string.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(long id) {
        return "";
    }
}
