/*
 * Subclasses PlaceholderDao only to report that it needs no type converters.
 */
package app.database.dao;

import java.util.Collections;
import java.util.List;

public final class RequiredConvertersDao extends PlaceholderDao {

    public static List<java.lang.Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
