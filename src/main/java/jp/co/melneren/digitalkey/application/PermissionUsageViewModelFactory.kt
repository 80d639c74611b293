/*
 * Creates PermissionUsageViewModel from a Koin scope and definition parameters.
 */
package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md39_PermissionUsageExplanation.mu39_01_PermissionUsageExplanation.PermissionUsageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PermissionUsageViewModelFactory : (Scope, DefinitionParameters) -> PermissionUsageViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): PermissionUsageViewModel {
        // The scope supplies the first argument, looked up by the type the constructor expects,
        // while the SavedStateHandle must arrive as the first definition parameter.
        return PermissionUsageViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
