package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01b_KeyShareByShareQRCodeScanner.KeyShareByShareQRCodeScannerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * KeyShareByShareQRCodeScannerViewModel生成用のラムダ
 */
internal object KeyShareQRCodeScannerViewModelFactory : (Scope, DefinitionParameters) -> KeyShareByShareQRCodeScannerViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): KeyShareByShareQRCodeScannerViewModel {
        return KeyShareByShareQRCodeScannerViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
