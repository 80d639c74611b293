package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload.KeyShareByShareKeyDownloadViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * KeyShareByShareKeyDownloadViewModel生成用のラムダ
 */
internal object KeyShareByShareKeyDownloadViewModelFactory : (Scope, DefinitionParameters) -> KeyShareByShareKeyDownloadViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): KeyShareByShareKeyDownloadViewModel {
        return KeyShareByShareKeyDownloadViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
