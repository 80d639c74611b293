package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * OwnerKeyVehicleSelectViewModel2生成用のラムダ
 */
internal object OwnerKeyVehicleSelectViewModelFactory : (Scope, DefinitionParameters) -> OwnerKeyVehicleSelectViewModel2 {
    override fun invoke(scope: Scope, params: DefinitionParameters): OwnerKeyVehicleSelectViewModel2 {
        return OwnerKeyVehicleSelectViewModel2(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
