package converters;

import java.util.Collection;

/**
 * Turns a log's id set into the single text the log format carries: the ids joined with ',' in
 * their set order. Null or empty gives "", as StringListConverter writes for the Room columns.
 */
public final class TimestampConverter {
    public String convert(Collection<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        return String.join(",", ids);
    }
}
