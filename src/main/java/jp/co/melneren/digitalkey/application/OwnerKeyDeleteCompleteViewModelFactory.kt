package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_06_OwnerKeyDeleteComplete.OwnerKeyDeleteCompleteViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * OwnerKeyDeleteCompleteViewModel生成用のラムダ
 */
internal object OwnerKeyDeleteCompleteViewModelFactory : (Scope, DefinitionParameters) -> OwnerKeyDeleteCompleteViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): OwnerKeyDeleteCompleteViewModel {
        return OwnerKeyDeleteCompleteViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
