package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect.DeviceSelectViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DeviceSelectViewModel生成用のラムダ
 */
internal object KeyRotationDeviceSelectViewModelFactory : (Scope, DefinitionParameters) -> DeviceSelectViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): DeviceSelectViewModel {
        return DeviceSelectViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
