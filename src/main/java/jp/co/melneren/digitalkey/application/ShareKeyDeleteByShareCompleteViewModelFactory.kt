package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04c_ShareKeyDeleteByShareComplete.ShareKeyDeleteCompleteViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ShareKeyDeleteCompleteViewModel生成用のラムダ
 */
internal object ShareKeyDeleteByShareCompleteViewModelFactory : (Scope, DefinitionParameters) -> ShareKeyDeleteCompleteViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ShareKeyDeleteCompleteViewModel {
        return ShareKeyDeleteCompleteViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
