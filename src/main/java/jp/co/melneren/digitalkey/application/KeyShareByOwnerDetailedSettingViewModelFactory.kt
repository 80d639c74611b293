package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_05_KeyShareByOwnerDetailedSetting.MU104_05_KeyShareByOwnerDetailedSettingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MU104_05_KeyShareByOwnerDetailedSettingViewModel生成用のラムダ
 */
internal object KeyShareByOwnerDetailedSettingViewModelFactory : (Scope, DefinitionParameters) -> MU104_05_KeyShareByOwnerDetailedSettingViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MU104_05_KeyShareByOwnerDetailedSettingViewModel {
        return MU104_05_KeyShareByOwnerDetailedSettingViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
