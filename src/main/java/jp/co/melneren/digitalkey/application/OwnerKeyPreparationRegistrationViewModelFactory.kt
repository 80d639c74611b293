package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_02_OwnerKeyPreparationRegistration.OwnerKeyPreparationRegistrationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * OwnerKeyPreparationRegistrationViewModel生成用のラムダ
 */
internal object OwnerKeyPreparationRegistrationViewModelFactory : (Scope, DefinitionParameters) -> OwnerKeyPreparationRegistrationViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): OwnerKeyPreparationRegistrationViewModel {
        return OwnerKeyPreparationRegistrationViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
