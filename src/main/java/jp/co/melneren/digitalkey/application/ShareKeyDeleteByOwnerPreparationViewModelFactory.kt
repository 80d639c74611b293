package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_01_ShareKeyDeleteByOwnerPreparation.ShareKeyDeleteByOwnerPreparationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ShareKeyDeleteByOwnerPreparationViewModel生成用のラムダ
 */
internal object ShareKeyDeleteByOwnerPreparationViewModelFactory : (Scope, DefinitionParameters) -> ShareKeyDeleteByOwnerPreparationViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ShareKeyDeleteByOwnerPreparationViewModel {
        return ShareKeyDeleteByOwnerPreparationViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
