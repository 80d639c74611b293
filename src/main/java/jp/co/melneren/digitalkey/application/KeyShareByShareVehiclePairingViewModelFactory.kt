package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing.MU105_09_KeyShareByShareVehiclePairingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MU105_09_KeyShareByShareVehiclePairingViewModel生成用のラムダ
 */
internal object KeyShareByShareVehiclePairingViewModelFactory : (Scope, DefinitionParameters) -> MU105_09_KeyShareByShareVehiclePairingViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MU105_09_KeyShareByShareVehiclePairingViewModel {
        return MU105_09_KeyShareByShareVehiclePairingViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
