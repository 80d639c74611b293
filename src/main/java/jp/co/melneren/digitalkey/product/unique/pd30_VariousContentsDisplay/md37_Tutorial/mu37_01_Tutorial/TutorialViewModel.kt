/*
 * Drives a paged tutorial screen. On construction it blocks until a shuffled list of numbers from
 * the repository fills indexItems, and posts noImageEvent when that list is empty. ViewPager2 page
 * changes arrive through pageChangeCallback, which records the selected position in currentItem
 * and sets finalItemFlg for the last page. currentItem and finalItemFlg are backed by the
 * SavedStateHandle, so they survive process recreation. Button handlers post navigation, finish or
 * URI events, or write flags to the repository on the IO dispatcher.
 */
package jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial

import android.net.Uri
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.livedata.LiveEvent
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class TutorialViewModel(
    val dataRepository: DataRepository,
    state: SavedStateHandle,
    ) : BaseViewModel(state) {

    /**
     * Must be assigned before any page is selected, because handlePageSelected reads its
     * itemCount.
     */
    lateinit var tutorialAdapter: TutorialPagerAdapter
    val indexItems: ObservableArrayList<Int> = ObservableArrayList()

    val currentItem: MutableLiveData<Int> = state.getLiveData("currentItem", 0)
    val finalItemFlg: MutableLiveData<Boolean> = state.getLiveData("finalItemFlg", false)
    val finishEvent = LiveEvent<Boolean>()
    val noImageEvent = LiveEvent<Boolean>()
    /** 次へボタン押下イベント */
    private val nextEvent = LiveEvent<Boolean>()

    fun nextButtonClickEvent() = nextEvent

    val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                handlePageSelected(position)
            }
        }

    init {
        startTutorial()
    }

    // A missing current item resets the position to 0
    fun navigate(forward: Boolean) {
        // For example, a current value of 2 posts 3 when moving forward and 1 when moving back.
        // postValue is asynchronous, so two quick calls can both read the same old value.
        if (forward) currentItem.postValue(currentItem.value?.plus(1) ?: 0)
        else if (!forward) currentItem.postValue(currentItem.value?.minus(1) ?: 0)
    }

    fun handlePageSelected(position: Int) {
        // For example, with 3 pages, position 2 sets finalItemFlg to true and positions 0 or 1 set
        // it to false.
        val tutorialCnts = tutorialAdapter.itemCount
        val isFinal = position == tutorialCnts - 1
        if(isFinal){
            finalItemFlg.postValue(true)
        }else if(!isFinal) finalItemFlg.postValue(false)
        // With one page the only position is 0, so this repeats the true already posted above.
        if(tutorialCnts==1){
            finalItemFlg.postValue(true)
        }
        currentItem.postValue(position)
    }

    // Loads the tutorial pages in random order and waits until they are loaded
    private fun startTutorial() = runBlocking {
        // runBlocking plus join holds the constructing thread until this IO job ends, so
        // indexItems is filled before the constructor returns. Failures go to exceptionHandler
        // instead of the caller.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler){
            Logger.debug("startTutorial start")
            indexItems.clear()
            dataRepository.getTokenNumbers().forEach {
                indexItems.add(it)
            }
            // Each new view model shuffles again, so the page order can differ between openings.
            indexItems.shuffle()
            if(indexItems.size == 0) {
                Logger.debug("tutorialImage nothing")
                notifyNoImage()
            }
            Logger.debug("startTutorial end")
        }.join()
    }

    fun notifyNoImage() {
        noImageEvent.postValue(true)
    }

    fun closeTutorial() {
        finishEvent.postValue(true)
    }

    fun navigateToMain() {
        navDirections.postValue(TutorialNavigation.actionToSplash())
    }

    /**
     * Each load function reads its string off the main thread and posts it as a Uri to uriEvent.
     * loadOemTutorial parses the stored region string directly.
     */
    fun loadLexusTutorial() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        uriEvent.postValue(Uri.parse(dataRepository.getConfig().lexusOfficialURL))
    }

    fun loadOemTutorial() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        uriEvent.postValue(Uri.parse(dataRepository.getStoredRegion()))
    }

    fun loadToyotaTutorial() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        uriEvent.postValue(Uri.parse(dataRepository.getConfig().toyotaOfficialURL))
    }

    fun setCheckedTutorialFlag(flag: Boolean) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        Logger.debug("TutorialViewModel setCheckedTutorialFlag flag:${flag}")
        dataRepository.setCheckedTutorialFlag(flag)
    }
    /**
     * Writes the flag through setUserNotificationSupport on the IO dispatcher.
     */
    fun saveFirstStartFlag(flag: Boolean) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        Logger.debug("TutorialViewModel saveFirstStartFlag flag:${flag}")
        dataRepository.setUserNotificationSupport(flag)
    }

}
