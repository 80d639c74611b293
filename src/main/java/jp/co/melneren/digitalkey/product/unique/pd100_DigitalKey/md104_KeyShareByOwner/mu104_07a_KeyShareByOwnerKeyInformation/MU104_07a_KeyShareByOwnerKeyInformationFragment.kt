/*
 * Builds the owner key-sharing key information screen: it inflates the data-bound layout, gives
 * the view model a decoded default car bitmap before initializing it, and reports fixed screen
 * settings to the base fragment. Before observation starts, it watches the view model's error
 * event and raw name fields and posts derived text into separate label fields. On error, the
 * layout shows a no-limit start and expiration date; otherwise it shows the key name in
 * parentheses and the grantor name with an honorific suffix.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07a_KeyShareByOwnerKeyInformation

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.KeyShareByOwnerKeyInformationBinding

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * MU104_07a_KeyShareByOwnerKeyInformationFragment
 * オーナーによるキー共有 キー情報画面
 */
class MU104_07a_KeyShareByOwnerKeyInformationFragment : BaseScreenFragment() {
    private val viewModel: KeyInformationViewModel by stateViewModel()
    private var screenType: ScreenType = ScreenType.Screen_4_7a
    /**
     * Nothing in this class reassigns it, so isModalAllowed always returns true.
     */
    private var modalAllowed: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = KeyShareByOwnerKeyInformationBinding.inflate(inflater)
        // Lets bound LiveData update the views only while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // set car default image
        val carImage = BitmapFactory.decodeResource(
            resources,
            R.drawable.defalut_car_image
        )
        // The bitmap is set before initialize runs, so it is already in place during
        // initialization.
        viewModel.defaultImage = carImage
        viewModel.initialize()
        return binding.root
    }

    override fun navigateToSplash() =
        getString(R.string.mu104_07a_key_share_by_owner_key_information_title)

    override fun isModalAllowed() = modalAllowed

    override fun shouldShowBottomBar() = true

    override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun getScreenType(): ScreenType = screenType

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        viewModel.apply {
            errorEvent.observe(this@MU104_07a_KeyShareByOwnerKeyInformationFragment) {
                // 開始期日と有効期限に「期限なし」を表示する
                startDate.postValue(
                    getString(R.string.mu104_07a_expiration_date_no_limited)
                )
                expirationDate.postValue(
                    getString(R.string.mu104_07a_expiration_date_no_limited)
                )
            }

            // 共有するデジタルキーの名称表示に括弧付与
            shareKeyName.observe(this@MU104_07a_KeyShareByOwnerKeyInformationFragment) {
                // For example, a key name Home is posted to the label as (Home).
                shareNameLabel.postValue(
                    "($it)"
                )
            }

            // ユーザー名に敬称付与
            grantorName.observe(this@MU104_07a_KeyShareByOwnerKeyInformationFragment) {
                // For example, a grantor name Owner becomes "Owner さん".
                grantorNameLabel.postValue(
                    "$it さん"
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
