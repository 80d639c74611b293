package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_04_AdviceNotificationReleasePowerSaving.AdviceNotificationReleasePowerSavingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AdviceNotificationReleasePowerSavingViewModel生成用のラムダ
 */
internal object AdviceNotificationReleasePowerSavingViewModelFactory : (Scope, DefinitionParameters) -> AdviceNotificationReleasePowerSavingViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): AdviceNotificationReleasePowerSavingViewModel {
        return AdviceNotificationReleasePowerSavingViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
