/*
 * Supplies the insert statement for event rows and binds an entity's three fields to its
 * placeholders in column order.
 */
package keyinfo.event;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds the columns of a KeyInfoEventEntity to the insert statement.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KeyInfoEventInsertionAdapter extends EntityInsertionAdapter<KeyInfoEventEntity> {
    public KeyInfoEventInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // INSERT OR ABORT makes a conflicting row, such as a duplicate id, fail the statement
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `KeyInfoEventEntity` (`id`,`keyInfoId`,`event`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, KeyInfoEventEntity entity) {
        // A null id binds NULL, which SQLite turns into a new generated id for the integer primary
        // key.
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.id);
        }

        if (entity.keyInfoId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.keyInfoId);
        }

        if (entity.event == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.event);
        }
    }
}
