package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock.KeyRotationVehiclePairingEcuUnlockViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * KeyRotationVehiclePairingEcuUnlockViewModel生成用のラムダ
 */
internal object KeyRotationVehiclePairingEcuUnlockViewModelFactory : (Scope, DefinitionParameters) -> KeyRotationVehiclePairingEcuUnlockViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): KeyRotationVehiclePairingEcuUnlockViewModel {
        return KeyRotationVehiclePairingEcuUnlockViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
