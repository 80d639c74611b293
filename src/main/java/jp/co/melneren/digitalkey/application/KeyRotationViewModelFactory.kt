package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_KeyRotation.KeyRotationCarvingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * KeyRotationCarvingViewModel生成用のラムダ
 */
internal object KeyRotationViewModelFactory : (Scope, DefinitionParameters) -> KeyRotationCarvingViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): KeyRotationCarvingViewModel {
        return KeyRotationCarvingViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
