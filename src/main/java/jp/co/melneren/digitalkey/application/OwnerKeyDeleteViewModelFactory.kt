package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete.OwnerKeyDeleteViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * OwnerKeyDeleteViewModel生成用のラムダ
 */
internal object OwnerKeyDeleteViewModelFactory : (Scope, DefinitionParameters) -> OwnerKeyDeleteViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): OwnerKeyDeleteViewModel {
        return OwnerKeyDeleteViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
