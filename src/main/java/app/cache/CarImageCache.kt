/*
 * Room entity caching a car image Bitmap keyed by its URL, persisted through BitmapConverter.
 */
package app.cache

import android.graphics.Bitmap
import androidx.room.Entity
import androidx.room.TypeConverters
import app.converter.BitmapConverter

@Entity(primaryKeys = ["carImageUrl"])
@TypeConverters(BitmapConverter::class)
data class CarImageCache(val carImageUrl: String, val picture: Bitmap)
