package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04c_ShareKeyDeleteByOwnerComplete.ShareKeyDeleteByOwnerCompleteViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ShareKeyDeleteByOwnerCompleteViewModel生成用のラムダ
 */
internal object ShareKeyDeleteByOwnerCompleteViewModelFactory : (Scope, DefinitionParameters) -> ShareKeyDeleteByOwnerCompleteViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ShareKeyDeleteByOwnerCompleteViewModel {
        return ShareKeyDeleteByOwnerCompleteViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
