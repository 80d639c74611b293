package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult.KeyShareVerificationRequestViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * KeyShareVerificationRequestViewModel生成用のラムダ
 */
internal object VerificationResultViewModelFactory :
Function2<Scope, DefinitionParameters, KeyShareVerificationRequestViewModel> {

    override fun invoke(viewModel: Scope, params: DefinitionParameters): KeyShareVerificationRequestViewModel {
        // Throws if params.component1() returns null or a value that is not a SavedStateHandle, so
        // callers must pass the handle.
        val savedStateHandle: SavedStateHandle = params.component1<Any?>() as SavedStateHandle

        // DataRepository is looked up by class alone, with no qualifier or parameters.
        return KeyShareVerificationRequestViewModel(
            viewModel.get(DataRepository::class, null, null),
            savedStateHandle
        )
    }
}
