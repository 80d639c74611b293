package com.dramevik.selrotia.key.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import keyinfo.event.KeyInfoEventDao;
import keyinfo.event.KeyInfoEventEntity;

/**
 * The SDK's key-info event database ("key_info_events.db").
 */
@Database(entities = {KeyInfoEventEntity.class}, version = 1, exportSchema = false)
public abstract class KeyDatabase extends RoomDatabase {
    private static volatile KeyDatabase instance;

    public abstract KeyInfoEventDao keyInfoEventDao();

    /**
     * The context is used only on the first call.
     */
    public static KeyDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (KeyDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), KeyDatabase.class, "key_info_events.db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
