package app.common.text.format;

/**
 * Builds the fields of protocol headers.
 */
public final class HeaderHelper {
    private HeaderHelper() {
    }

    /** Appends the parts to the builder, a null part as empty text. */
    public static String concat(StringBuilder builder, String... parts) {
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
