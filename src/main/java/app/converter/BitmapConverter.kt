/*
 * Room type converters that store a Bitmap as a Base64 string of its PNG bytes and rebuild the
 * Bitmap from that string.
 */
package app.converter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.room.TypeConverter
import java.io.ByteArrayOutputStream

class BitmapConverter {
    // コンバーター（BASE64文字列 -> Bitmap型）
    @TypeConverter
    fun String.fromBase64(): Bitmap {
        val imageByte = Base64.decode(this, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(imageByte, 0, imageByte.size)
    }

    @TypeConverter
    fun Bitmap.toBase64(): String {
        val baos = ByteArrayOutputStream()

        // PNG is lossless, so the quality value 50 has no effect; if compression fails, an empty
        // string is stored.
        if (!compress(Bitmap.CompressFormat.PNG, 50, baos)) {
            return ""
        }
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }
}
