package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement.MyPageAnnouncementDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MyPageAnnouncementDetailViewModel生成用のラムダ
 */
internal object MyPageAnnouncementViewModelFactory : (Scope, DefinitionParameters) -> MyPageAnnouncementDetailViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MyPageAnnouncementDetailViewModel {
        return MyPageAnnouncementDetailViewModel(
            scope.get(),
            params.component1<SavedStateHandle>()
        )
    }
}
