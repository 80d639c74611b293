package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_06_AppSettingsCalibration.CalibrationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * CalibrationViewModel生成用のラムダ
 */
internal object AppSettingsCalibrationViewModelFactory : (Scope, DefinitionParameters) -> CalibrationViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): CalibrationViewModel {
        return CalibrationViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
