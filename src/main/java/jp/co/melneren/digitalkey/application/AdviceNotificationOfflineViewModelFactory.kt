package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_15AdviceNotificationOffline.AdviceNotificationOfflineViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AdviceNotificationOfflineViewModel生成用のラムダ
 */
internal object AdviceNotificationOfflineViewModelFactory : (Scope, DefinitionParameters) -> AdviceNotificationOfflineViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): AdviceNotificationOfflineViewModel {
        return AdviceNotificationOfflineViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
