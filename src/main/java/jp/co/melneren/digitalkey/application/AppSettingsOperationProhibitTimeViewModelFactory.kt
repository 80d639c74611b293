package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime.ProhibitTimeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ProhibitTimeViewModel生成用のラムダ
 */
internal object AppSettingsOperationProhibitTimeViewModelFactory : (Scope, DefinitionParameters) -> ProhibitTimeViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProhibitTimeViewModel {
        return ProhibitTimeViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
