package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MU102_03_MyPageUserMenuViewModel生成用のラムダ
 */
internal object MyPageUserMenuViewModelFactory : (Scope, DefinitionParameters) -> MU102_03_MyPageUserMenuViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MU102_03_MyPageUserMenuViewModel {
        return MU102_03_MyPageUserMenuViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
