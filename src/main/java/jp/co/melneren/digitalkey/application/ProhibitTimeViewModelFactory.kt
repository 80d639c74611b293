/*
 * Creates AdviceNotificationProhibitTimeViewModel from a Koin scope and the parameters passed at
 * lookup time.
 */
package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime.AdviceNotificationProhibitTimeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProhibitTimeViewModelFactory : (Scope, DefinitionParameters) -> AdviceNotificationProhibitTimeViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): AdviceNotificationProhibitTimeViewModel {
        // The first argument is resolved from the scope by the constructor's parameter type; the
        // caller must put the SavedStateHandle first among the definition parameters.
        return AdviceNotificationProhibitTimeViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
