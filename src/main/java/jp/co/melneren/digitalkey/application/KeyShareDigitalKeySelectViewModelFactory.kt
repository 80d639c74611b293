/*
 * Builds KeyShareDigitalKeySelectViewModel for its AppModule.Definitions entry: the first request
 * parameter becomes the handle, and the scope supplies DataRepository.
 */
package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect.KeyShareDigitalKeySelectViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * KeyShareDigitalKeySelectViewModel生成用のラムダ
 */
internal object KeyShareDigitalKeySelectViewModelFactory :
Function2<Scope, DefinitionParameters, KeyShareDigitalKeySelectViewModel> {

    override fun invoke(viewModel: Scope, params: DefinitionParameters): KeyShareDigitalKeySelectViewModel {
        // Throws when params.component1() returns null or anything other than a SavedStateHandle.
        val handle: SavedStateHandle = params.component1<Any?>() as SavedStateHandle

        // The repository is the first constructor argument and the handle the second, the same
        // order that the ViewModels lambdas in AppModule use.
        return KeyShareDigitalKeySelectViewModel(
            viewModel.get(DataRepository::class, null, null),
            handle
        )
    }
}
