package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md23_Login.mu23_01_BeforeLoginTop.MU23_01_BeforeLoginTopViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MU23_01_BeforeLoginTopViewModel生成用のラムダ
 */
internal object BeforeLoginTopViewModelFactory : (Scope, DefinitionParameters) -> MU23_01_BeforeLoginTopViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MU23_01_BeforeLoginTopViewModel {
        return MU23_01_BeforeLoginTopViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
