package app.cache

import android.graphics.Bitmap
import androidx.room.Entity
import androidx.room.TypeConverters
import app.converter.BitmapConverter

/**
 * チュートリアル画像を保持するクラス
 */
@Entity(primaryKeys = ["number"])
@TypeConverters(BitmapConverter::class)
data class CONF006_TutorialPictureCache(val number: Int, val picture: Bitmap)
