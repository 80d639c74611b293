package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_13_AdviceNotificationUserAuthentication.AdviceNotificationAuthViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AdviceNotificationAuthViewModel生成用のラムダ
 */
internal object AdviceNotificationUserAuthenticationViewModelFactory : (Scope, DefinitionParameters) -> AdviceNotificationAuthViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): AdviceNotificationAuthViewModel {
        return AdviceNotificationAuthViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
