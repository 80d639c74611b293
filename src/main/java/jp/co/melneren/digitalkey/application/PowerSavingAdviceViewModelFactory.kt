/*
 * Builds AdviceNotificationPowerSavingViewModel for its AppModule.Definitions entry, taking the
 * SavedStateHandle from the first request parameter and a DataRepository from the scope it is
 * invoked with.
 */
package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_03_AdviceNotificationPowerSaving.AdviceNotificationPowerSavingViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AdviceNotificationPowerSavingViewModel生成用のラムダ
 */
internal object PowerSavingAdviceViewModelFactory :
Function2<Scope, DefinitionParameters, AdviceNotificationPowerSavingViewModel> {

    override fun invoke(viewModel: Scope, params: DefinitionParameters): AdviceNotificationPowerSavingViewModel {
        // The cast fails with an exception when params.component1() gives null or any type other than
        // SavedStateHandle.
        val savedStateHandle: SavedStateHandle = params.component1<Any?>() as SavedStateHandle

        // As an object implementing Function2, it is passed to BeanDefinition directly as the
        // factory. Under the factory kind, Koin calls this invoke on every request, so each
        // request gets a fresh instance.
        return AdviceNotificationPowerSavingViewModel(
            viewModel.get(DataRepository::class, null, null),
            savedStateHandle
        )
    }
}
