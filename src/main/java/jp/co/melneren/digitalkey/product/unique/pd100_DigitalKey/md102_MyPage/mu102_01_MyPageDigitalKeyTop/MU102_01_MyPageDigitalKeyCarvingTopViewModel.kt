/*
 * Picks the next screen after the carving top screen is shown. If the data repository reports a
 * registered key, it posts the action to the my-page top; otherwise it posts the action to the key
 * preparation flow. The check runs inside runWithViewModelScope, and its result is delivered by
 * posting to navDirections rather than by navigating directly.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Job
import logger.Logger

@Suppress("DEPRECATION")
class MU102_01_MyPageDigitalKeyCarvingTopViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    fun initialize(args: MU102_01_MyPageDigitalKeyCarvingTopFragmentArgs): Job = runWithViewModelScope {
        if (dataRepository.checkExistRegisteredKey(true)) {
            Logger.info("myKeyInfoList --> goToMyPageTop()")
            goToMyPageTop(args)
        } else {
            Logger.info("myKeyInfoList --> goToMyPageDigitalKeyPreparation()")
            goToMyPageDigitalKeyPreparation()
        }
    }

    private fun goToMyPageTop(args: MU102_01_MyPageDigitalKeyCarvingTopFragmentArgs) {
        // isAnimation false, for example from a bundle holding isAnimation=false, selects the
        // no-animation action to the same top screen.
        if (args.isAnimation) {
            navDirections.postValue(
                CarvingTopFragmentDirections.actionToTop()
            )
        } else {
            navDirections.postValue(
                CarvingTopFragmentDirections.actionToTopNoAnim()
            )
        }
    }

    private fun goToMyPageDigitalKeyPreparation() {
        navDirections.postValue(
            CarvingTopFragmentDirections.actionToPreparation()
        )
    }
}
