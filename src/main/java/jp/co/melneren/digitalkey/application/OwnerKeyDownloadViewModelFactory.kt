package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.OwnerKeyDownloadViewModel2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * OwnerKeyDownloadViewModel2生成用のラムダ
 */
internal object OwnerKeyDownloadViewModelFactory : (Scope, DefinitionParameters) -> OwnerKeyDownloadViewModel2 {
    override fun invoke(scope: Scope, params: DefinitionParameters): OwnerKeyDownloadViewModel2 {
        return OwnerKeyDownloadViewModel2(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
