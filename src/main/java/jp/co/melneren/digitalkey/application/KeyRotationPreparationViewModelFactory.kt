package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_02_KeyRotationPreparation.KeyRotationPreparationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * KeyRotationPreparationViewModel生成用のラムダ
 */
internal object KeyRotationPreparationViewModelFactory : (Scope, DefinitionParameters) -> KeyRotationPreparationViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): KeyRotationPreparationViewModel {
        return KeyRotationPreparationViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
