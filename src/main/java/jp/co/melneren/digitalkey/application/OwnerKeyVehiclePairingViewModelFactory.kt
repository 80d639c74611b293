package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing.OwnerKeyVehiclePairingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * OwnerKeyVehiclePairingViewModel生成用のラムダ
 */
internal object OwnerKeyVehiclePairingViewModelFactory : (Scope, DefinitionParameters) -> OwnerKeyVehiclePairingViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): OwnerKeyVehiclePairingViewModel {
        return OwnerKeyVehiclePairingViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
