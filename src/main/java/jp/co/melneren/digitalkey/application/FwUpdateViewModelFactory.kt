/*
 * Creates MU114_02a_BleFwUpdateFwUpdateViewModel from a Koin scope and definition parameters.
 */
package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02a_FwUpdate.MU114_02a_BleFwUpdateFwUpdateViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FwUpdateViewModelFactory : (Scope, DefinitionParameters) -> MU114_02a_BleFwUpdateFwUpdateViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MU114_02a_BleFwUpdateFwUpdateViewModel {
        // The first argument is resolved from the scope by the constructor's parameter type;
        // callers must pass the SavedStateHandle as the first definition parameter.
        return MU114_02a_BleFwUpdateFwUpdateViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
