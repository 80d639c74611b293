package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_07_AppSettingsPortal.AppSettingsPortalViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AppSettingsPortalViewModel生成用のラムダ
 */
internal object AppSettingsPortalViewModelFactory : (Scope, DefinitionParameters) -> AppSettingsPortalViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppSettingsPortalViewModel {
        return AppSettingsPortalViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
