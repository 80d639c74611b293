package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl.AdviceNotificationRemoteControlViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AdviceNotificationRemoteControlViewModel生成用のラムダ
 */
internal object AdviceNotificationRemoteControlViewModelFactory : (Scope, DefinitionParameters) -> AdviceNotificationRemoteControlViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): AdviceNotificationRemoteControlViewModel {
        return AdviceNotificationRemoteControlViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
