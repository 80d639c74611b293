/*
 * Loads a tutorial picture by index from the data repository on the IO dispatcher and publishes it
 * through a LiveEvent exposed by getImage.
 */
package jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.LiveEvent
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TutorialItemViewModel(
    val dataRepository: DataRepository,
    state: SavedStateHandle
) : ViewModel() {

    /**
     * 写真
     */
    private val image = LiveEvent<Bitmap>()

    /**
     * 写真読み込み
     */
    fun setImage(index: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val bitmap = dataRepository.getTutorialPicture(index)
            // postValue is needed because this runs off the main thread.
            image.postValue(bitmap)
        }
    }

    /**
     * 写真
     */
    fun getImage() = image
}
