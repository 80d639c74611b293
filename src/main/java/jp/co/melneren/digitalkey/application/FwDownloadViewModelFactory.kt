package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01a_FwDownload.FwDownloadViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * FwDownloadViewModel生成用のラムダ
 */
internal object FwDownloadViewModelFactory : (Scope, DefinitionParameters) -> FwDownloadViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): FwDownloadViewModel {
        return FwDownloadViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
