/*
 * Builds KeyRequestCompleteViewModel for the AppModule.Definitions entry keyed by that class,
 * pairing the caller's SavedStateHandle with a DataRepository taken from the scope.
 */
package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07c_KeyShareByOwnerKeyRequestComplete.KeyRequestCompleteViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * KeyRequestCompleteViewModel生成用のラムダ
 */
internal object KeyRequestCompleteViewModelFactory :
Function2<Scope, DefinitionParameters, KeyRequestCompleteViewModel> {

    override fun invoke(viewModel: Scope, params: DefinitionParameters): KeyRequestCompleteViewModel {
        // Throws unless params.component1() returns a non-null SavedStateHandle.
        val savedStateHandle: SavedStateHandle = params.component1<Any?>() as SavedStateHandle

        // Each call returns a new KeyRequestCompleteViewModel. The object holds no state of its
        // own, so one object serves every request.
        return KeyRequestCompleteViewModel(
            viewModel.get(DataRepository::class, null, null),
            savedStateHandle
        )
    }
}
