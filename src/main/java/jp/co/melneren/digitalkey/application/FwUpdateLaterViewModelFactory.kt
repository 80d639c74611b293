package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02c_FwUpdateLater.FwUpdateLaterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * FwUpdateLaterViewModel生成用のラムダ
 */
internal object FwUpdateLaterViewModelFactory : (Scope, DefinitionParameters) -> FwUpdateLaterViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): FwUpdateLaterViewModel {
        return FwUpdateLaterViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
