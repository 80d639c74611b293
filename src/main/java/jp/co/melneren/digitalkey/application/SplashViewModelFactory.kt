package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * SplashViewModel生成用のラムダ
 */
internal object SplashViewModelFactory : (Scope, DefinitionParameters) -> SplashViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): SplashViewModel {
        return SplashViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
