package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyRotationKeyListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * KeyRotationKeyListViewModel生成用のラムダ
 */
internal object KeyRotationKeyListViewModelFactory : (Scope, DefinitionParameters) -> KeyRotationKeyListViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): KeyRotationKeyListViewModel {
        return KeyRotationKeyListViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
