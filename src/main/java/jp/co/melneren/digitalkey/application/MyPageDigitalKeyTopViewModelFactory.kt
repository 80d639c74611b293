package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MU102_01_MyPageDigitalKeyCarvingTopViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MU102_01_MyPageDigitalKeyCarvingTopViewModel生成用のラムダ
 */
internal object MyPageDigitalKeyTopViewModelFactory : (Scope, DefinitionParameters) -> MU102_01_MyPageDigitalKeyCarvingTopViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MU102_01_MyPageDigitalKeyCarvingTopViewModel {
        return MU102_01_MyPageDigitalKeyCarvingTopViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
