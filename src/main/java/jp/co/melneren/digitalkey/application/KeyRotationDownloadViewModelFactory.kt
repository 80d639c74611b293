package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload.MU110_05_KeyRotationDownloadViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MU110_05_KeyRotationDownloadViewModel生成用のラムダ
 */
internal object KeyRotationDownloadViewModelFactory : (Scope, DefinitionParameters) -> MU110_05_KeyRotationDownloadViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MU110_05_KeyRotationDownloadViewModel {
        return MU110_05_KeyRotationDownloadViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
