package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.OwnerKeyDownloadViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * OwnerKeyDownloadViewModel生成用のラムダ
 */
internal object OwnerKeyDownloadViewModelFactory2 : (Scope, DefinitionParameters) -> OwnerKeyDownloadViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): OwnerKeyDownloadViewModel {
        return OwnerKeyDownloadViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
