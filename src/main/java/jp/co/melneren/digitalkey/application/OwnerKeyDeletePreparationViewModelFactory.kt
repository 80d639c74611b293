package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_01_OwnerkeyDeletePreparation.OwnerKeyDeletePreparationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * OwnerKeyDeletePreparationViewModel生成用のラムダ
 */
internal object OwnerKeyDeletePreparationViewModelFactory : (Scope, DefinitionParameters) -> OwnerKeyDeletePreparationViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): OwnerKeyDeletePreparationViewModel {
        return OwnerKeyDeletePreparationViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
