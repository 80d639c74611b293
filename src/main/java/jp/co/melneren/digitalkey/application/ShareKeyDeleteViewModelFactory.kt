/*
 * Creates ShareKeyDeleteByOwnerViewModel from a Koin scope and definition parameters.
 */
package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner.ShareKeyDeleteByOwnerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShareKeyDeleteViewModelFactory : (Scope, DefinitionParameters) -> ShareKeyDeleteByOwnerViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ShareKeyDeleteByOwnerViewModel {
        // The scope resolves the first argument by the constructor's parameter type; the
        // SavedStateHandle is read from the first definition parameter, so callers must pass it
        // there.
        return ShareKeyDeleteByOwnerViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
