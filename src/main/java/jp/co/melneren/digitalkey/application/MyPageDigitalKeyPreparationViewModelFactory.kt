package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_07_MyPageDigitalKeyPreparation.MyPageDigitalKeyPreparationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MyPageDigitalKeyPreparationViewModel生成用のラムダ
 */
internal object MyPageDigitalKeyPreparationViewModelFactory : (Scope, DefinitionParameters) -> MyPageDigitalKeyPreparationViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MyPageDigitalKeyPreparationViewModel {
        return MyPageDigitalKeyPreparationViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
