package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.databinding.DeviceKeyRotationBinding
import app.databinding.KeyItemBindingBase
import app.databinding.KeyRotationDeviceItemBinding
import app.databinding.KeyRotationDeviceSelectBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.remote.opposite.response.VehicleInfo
import jp.co.melneren.digitalkey.util.ScreenType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * MU110_01_鍵のローテーション_デバイス選択
 * 本スマホの鍵と、同じユーザーの他のスマホ(デバイス)ごとの鍵を一覧にし、引き継ぐデバイスを選ばせる
 */
class MU110_01_KeyRotationDeviceSelectFragment : BaseScreenFragment() {

    companion object

    private val viewModel: DeviceSelectViewModel by stateViewModel()

    private lateinit var binding: KeyRotationDeviceSelectBinding

    override fun getScreenType(): ScreenType = ScreenType.Screen_10_1

    override fun isModalAllowed() = true

    override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = KeyRotationDeviceSelectBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // 車両画像が取得できない場合の画像
        viewModel.defaultImage =
            ContextCompat.getDrawable(requireContext(), R.drawable.defalut_car_image)!!.toBitmap()
        viewModel.initialize()
        return binding.root
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        // 取得処理が終わるたびに(再読み込みを含む)一覧を作り直す
        viewModel.isKeyRotation.observe(this) { finished ->
            if (finished == true) showDevices()
        }
    }

    /**
     * 本スマホの鍵と、他デバイスの鍵の一覧を表示する
     */
    private fun showDevices() {
        val inflater = layoutInflater
        binding.myDeviceLayout.removeAllViews()
        binding.keyRotationLayout.removeAllViews()

        // 本スマホ
        viewModel.storageKeyInfos?.let { storageKeyInfos ->
            val myDevice = DataBindingUtil.inflate<DeviceKeyRotationBinding>(
                inflater, R.layout.mu110_01_key_my_rotation_item, binding.myDeviceLayout, false
            )
            myDevice.deviceNameText.text = Build.MODEL
            storageKeyInfos.forEach { key ->
                val item = inflateKeyItem(inflater, myDevice.myKeyLayout)
                item.keyType.text = getString(if (key.keyType == "Owner") R.string.keyTypeOwner else R.string.keyTypeShare)
                item.keyName.text = key.keyName
                item.keyVehicleName.text = key.vehicleName
                item.keyNumber.text = key.number
                loadImage(item.vehicleImage) { viewModel.loadCarImage(key.vehicleImagePass.orEmpty()) }
                myDevice.myKeyLayout.addView(item.root)
            }
            binding.myDeviceLayout.addView(myDevice.root)
        }

        // 他デバイス(デバイスIDごとにまとめる)
        val infoList = viewModel.getInfoList.orEmpty()
        val devices = infoList.groupBy { it.first.deviceId }.map { (deviceId, keys) ->
            DeviceSelectState().apply {
                deviceName = deviceId
                this.devices = keys.map { (digitalKey, vehicle) ->
                    KeyRotationDevice().apply {
                        this.deviceId = digitalKey.deviceId
                        keyInfoId = digitalKey.keyInfoId
                        vin = digitalKey.vin
                        nickname = digitalKey.keyName
                        modelName = vehicle.vehicleName
                        label = vehicle.number
                    }
                }
            }
        }
        viewModel.keyRotationDevices = devices
        Logger.d("keyRotationDevices: ${devices.size}")

        devices.forEachIndexed { index, device ->
            val deviceItem = DataBindingUtil.inflate<KeyRotationDeviceItemBinding>(
                inflater, R.layout.mu110_01_key_rotation_item, binding.keyRotationLayout, false
            )
            deviceItem.dispNum.text = (index + 1).toString()
            deviceItem.deviceName.text = device.deviceName
            device.devices.orEmpty().forEach { key ->
                val item = inflateKeyItem(inflater, deviceItem.keyLinearLayout)
                item.keyType.text = getString(R.string.keyTypeOwner)
                item.keyName.text = key.nickname
                item.keyVehicleName.text = key.modelName
                item.keyNumber.text = key.label
                val vehicleInfo = infoList.firstOrNull { it.first.keyInfoId == key.keyInfoId }?.second?.vehicleInfo
                loadImage(item.vehicleImage) { carImage(vehicleInfo) }
                deviceItem.keyLinearLayout.addView(item.root)
            }
            deviceItem.changeLayout.setOnClickListener { onDeviceSelected(index, device) }
            binding.keyRotationLayout.addView(deviceItem.root)
        }
    }

    /**
     * 引き継ぐデバイスの選択。本スマホの鍵と重複する場合や、登録可能数を超える場合は選択できない
     */
    private fun onDeviceSelected(index: Int, device: DeviceSelectState) {
        if (viewModel.checkExistRegisteredKey(device, viewModel.storageKeyInfos)) {
            viewModel.isNotRotationWarning.postValue(false)
            viewModel.clickRegisterTemporaryKeyInfo(index)
        } else {
            Logger.d("選択したデバイスの鍵は引き継げない: ${device.deviceName}")
            viewModel.isNotRotationWarning.postValue(true)
        }
    }

    private fun inflateKeyItem(inflater: LayoutInflater, parent: ViewGroup): KeyItemBindingBase =
        DataBindingUtil.inflate(inflater, R.layout.mu110_01_key_rotation_key_item, parent, false)

    private fun carImage(vehicleInfo: VehicleInfo?): Bitmap =
        if (vehicleInfo == null) viewModel.defaultImage
        else viewModel.loadCarImage(viewModel.getImageUrl(vehicleInfo))

    /** 車両画像は通信を伴うため、画面スレッドの外で取得してから表示する */
    private fun loadImage(view: ImageView, load: () -> Bitmap) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val image = load()
            withContext(Dispatchers.Main) { view.setImageBitmap(image) }
        }
    }
}
