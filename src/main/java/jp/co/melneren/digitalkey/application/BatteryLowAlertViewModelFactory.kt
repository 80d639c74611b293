/*
 * Builds AppSettingsBatteryLowAlertViewModel for the AppModule.Definitions entry keyed by that
 * class. It combines the first request parameter, cast to SavedStateHandle, with a DataRepository
 * resolved from the given scope.
 */
package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_05_AppSettingsBatteryLowAlert.AppSettingsBatteryLowAlertViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AppSettingsBatteryLowAlertViewModel生成用のラムダ
 */
internal object BatteryLowAlertViewModelFactory :
Function2<Scope, DefinitionParameters, AppSettingsBatteryLowAlertViewModel> {

    override fun invoke(viewModel: Scope, params: DefinitionParameters): AppSettingsBatteryLowAlertViewModel {
        // The cast throws if params.component1() yields null or a type other than SavedStateHandle.
        val savedStateHandle: SavedStateHandle = params.component1<Any?>() as SavedStateHandle

        // The handle is cast before the repository is resolved, so a bad parameter fails without
        // any DataRepository lookup. The lookup itself uses no qualifier and no parameters.
        return AppSettingsBatteryLowAlertViewModel(
            viewModel.get(DataRepository::class, null, null),
            savedStateHandle
        )
    }
}
