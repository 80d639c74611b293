/*
 * Supplies the license information screen's view model, which holds a DataRepository and forwards
 * the SavedStateHandle to BaseViewModel without adding behaviour.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_09_MyPageLicenseInformation

import androidx.lifecycle.SavedStateHandle

import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository

class LicenseInformationViewModel constructor(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state)
