package com.dramevik.selrotia.metadata.vdp.storage.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The SDK's VDP metadata database ("vdp_metadata.db").
 */
@Database(entities = {VdpMetadataEntity.class}, version = 1, exportSchema = false)
public abstract class MetadataDatabase extends RoomDatabase {
    private static volatile MetadataDatabase instance;

    public abstract VdpMetadataDao vdpMetadataDao();

    /**
     * The context is used only on the first call.
     */
    public static MetadataDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MetadataDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), MetadataDatabase.class, "vdp_metadata.db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
