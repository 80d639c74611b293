package app.cache

import android.graphics.Bitmap
import androidx.room.Entity
import androidx.room.TypeConverters
import app.converter.Converters

/**
 * Keyed by image URL, so each URL holds one bitmap.
 */
@Entity(primaryKeys = ["carImageUrl"])
@TypeConverters(Converters.BitmapConverter::class)
data class CarImageCache(val carImageUrl: String, val picture: Bitmap)
