package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.mu28_01_NotMatchUser.NotMatchUserViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * NotMatchUserViewModel生成用のラムダ
 */
internal object NotMatchUserViewModelFactory : (Scope, DefinitionParameters) -> NotMatchUserViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): NotMatchUserViewModel {
        return NotMatchUserViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
