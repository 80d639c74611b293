package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06c_KeyShareByOwnerVerificationRequest.KeyShareByOwnerVerificationRequestViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * KeyShareByOwnerVerificationRequestViewModel生成用のラムダ
 */
internal object KeyShareByOwnerVerificationRequestViewModelFactory : (Scope, DefinitionParameters) -> KeyShareByOwnerVerificationRequestViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): KeyShareByOwnerVerificationRequestViewModel {
        return KeyShareByOwnerVerificationRequestViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
