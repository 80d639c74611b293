package app.cache

import android.graphics.Bitmap
import androidx.room.Entity
import androidx.room.TypeConverters
import app.converter.Converters

/**
 * チュートリアル画像を保持するクラス
 */
@Entity(primaryKeys = ["number"])
@TypeConverters(Converters.BitmapConverter::class)
data class CONF006_TutorialPictureCache(val number: Int, val picture: Bitmap)
