/*
 * Builds MyPageDigitalKeyTopViewModel, despite the shorter object name, for the
 * AppModule.Definitions entry keyed by that class. It uses the caller's SavedStateHandle and a
 * DataRepository resolved from the scope.
 */
package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MyPageDigitalKeyTopViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MyPageDigitalKeyTopViewModel生成用のラムダ
 */
internal object MyPageViewModelFactory :
Function2<Scope, DefinitionParameters, MyPageDigitalKeyTopViewModel> {

    override fun invoke(viewModel: Scope, params: DefinitionParameters): MyPageDigitalKeyTopViewModel {
        // A null or non-SavedStateHandle value from params.component1() makes this cast throw.
        val savedStateHandle: SavedStateHandle = params.component1<Any?>() as SavedStateHandle

        // Only the first request parameter is read, and any other parameters passed with the
        // request are ignored.
        return MyPageDigitalKeyTopViewModel(
            viewModel.get(DataRepository::class, null, null),
            savedStateHandle
        )
    }
}
