package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_01_KeyShareByOwnerPreparation.MU104_01_KeyShareByOwnerPreparationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MU104_01_KeyShareByOwnerPreparationViewModel生成用のラムダ
 */
internal object KeyShareByOwnerPreparationViewModelFactory : (Scope, DefinitionParameters) -> MU104_01_KeyShareByOwnerPreparationViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MU104_01_KeyShareByOwnerPreparationViewModel {
        return MU104_01_KeyShareByOwnerPreparationViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
