package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.base.camera.CameraPermissionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * CameraPermissionViewModel生成用のラムダ
 */
internal object CameraPermissionViewModelFactory : (Scope, DefinitionParameters) -> CameraPermissionViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): CameraPermissionViewModel {
        return CameraPermissionViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
