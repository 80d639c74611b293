package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_03_KeyShareByShareKeyDetail.MU105_03_KeyShareByShareKeyDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MU105_03_KeyShareByShareKeyDetailViewModel生成用のラムダ
 */
internal object KeyShareByShareKeyDetailViewModelFactory : (Scope, DefinitionParameters) -> MU105_03_KeyShareByShareKeyDetailViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MU105_03_KeyShareByShareKeyDetailViewModel {
        return MU105_03_KeyShareByShareKeyDetailViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
