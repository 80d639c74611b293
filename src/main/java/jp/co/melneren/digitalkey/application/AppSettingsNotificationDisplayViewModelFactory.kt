package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_03_AppSettingsNotificationDisplay.NotificationSettingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * NotificationSettingViewModel生成用のラムダ
 */
internal object AppSettingsNotificationDisplayViewModelFactory : (Scope, DefinitionParameters) -> NotificationSettingViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): NotificationSettingViewModel {
        return NotificationSettingViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
