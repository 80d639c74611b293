package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_02_WithdrawalComplete.WithdrawalCompleteViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * WithdrawalCompleteViewModel生成用のラムダ
 */
internal object WithdrawalCompleteViewModelFactory : (Scope, DefinitionParameters) -> WithdrawalCompleteViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): WithdrawalCompleteViewModel {
        return WithdrawalCompleteViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
