package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_06_AdviceNotificationDigitalKeyNoOperation.NoOperationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * NoOperationViewModel生成用のラムダ
 */
internal object AdviceNotificationNoOperationViewModelFactory : (Scope, DefinitionParameters) -> NoOperationViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): NoOperationViewModel {
        return NoOperationViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
