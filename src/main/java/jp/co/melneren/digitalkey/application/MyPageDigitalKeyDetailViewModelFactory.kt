package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail.MU102_06_MyPageDigitalKeyDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MU102_06_MyPageDigitalKeyDetailViewModel生成用のラムダ
 */
internal object MyPageDigitalKeyDetailViewModelFactory : (Scope, DefinitionParameters) -> MU102_06_MyPageDigitalKeyDetailViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MU102_06_MyPageDigitalKeyDetailViewModel {
        return MU102_06_MyPageDigitalKeyDetailViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
