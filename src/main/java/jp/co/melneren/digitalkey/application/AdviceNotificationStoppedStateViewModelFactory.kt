package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_02_AdviceNotificationStoppedState.AdviceNotificationStoppedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AdviceNotificationStoppedViewModel生成用のラムダ
 */
internal object AdviceNotificationStoppedStateViewModelFactory : (Scope, DefinitionParameters) -> AdviceNotificationStoppedViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): AdviceNotificationStoppedViewModel {
        return AdviceNotificationStoppedViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
