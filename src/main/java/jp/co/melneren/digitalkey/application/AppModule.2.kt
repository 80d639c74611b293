package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR.MU104_06a_KeyShareByOwnerShowQRViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06b_KeyShareByOwnerSendSMS.MU104_06b_KeyShareByOwnerSendSMSViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07a_KeyShareByOwnerKeyInformation.KeyInformationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_05_KeyShareBySharePreparation.KeyShareBySharePreparationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_01_ShareKeyDeleteBySharePreparation.ShareKeyDeletePreparationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare.ShareKeyDeleteByShareViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_07_KeyRotationVehiclePairingNormal.KeyRotationVehiclePairingNormalViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_08_KeyRotationRegistrationComplete.KeyRotationRegistrationCompleteViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_12_AdviceNotificationBatteryLowAlarm.BatteryLowAlarmViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md115_Support.mu115_02_Support.SupportViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal.WithdrawalViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * These factories are only stored as function values. Nothing in this object registers them, so
 * each one must be handed to a module definition before the matching view model can be resolved.
 * Adding a property here without doing that has no effect.
 */
object AppModule {
    object ViewModels {
        /**
         * As in the dialog factory, the type fetched by scope.get() is inferred from the
         * constructor's first parameter. Changing that parameter's type quietly changes which
         * definition is looked up, and the new type must be resolvable from the same scope.
         */
        val adviceNotificationBatteryLowAlarmViewModel: (Scope, DefinitionParameters) -> BatteryLowAlarmViewModel = { scope, (handle: SavedStateHandle) ->
            BatteryLowAlarmViewModel(
                scope.get(),
                handle
            )
        }
        val keyShareBySharePreparationViewModel: (Scope, DefinitionParameters) -> KeyShareBySharePreparationViewModel = { scope, (handle: SavedStateHandle) ->
            KeyShareBySharePreparationViewModel(
                scope.get(),
                handle
            )
        }
        val keyRotationVehiclePairingNormalViewModel: (Scope, DefinitionParameters) -> KeyRotationVehiclePairingNormalViewModel = { scope, (handle: SavedStateHandle) ->
            KeyRotationVehiclePairingNormalViewModel(
                scope.get(),
                handle
            )
        }
        val keyShareByOwnerKeyInformationViewModel: (Scope, DefinitionParameters) -> KeyInformationViewModel = { scope, (handle: SavedStateHandle) ->
            KeyInformationViewModel(
                scope.get(),
                handle
            )
        }
        val withdrawalViewModel: (Scope, DefinitionParameters) -> WithdrawalViewModel = { scope, (handle: SavedStateHandle) ->
            WithdrawalViewModel(
                scope.get(),
                handle
            )
        }
        val supportViewModel: (Scope, DefinitionParameters) -> SupportViewModel = { scope, (handle: SavedStateHandle) ->
            SupportViewModel(
                scope.get(),
                handle
            )
        }
        /**
         * The property name drops the MU104_06a prefix that the class name keeps; use the class
         * name when searching for usages.
         */
        val keyShareByOwnerShowQRViewModel: (Scope, DefinitionParameters) -> MU104_06a_KeyShareByOwnerShowQRViewModel = { scope, (handle: SavedStateHandle) ->
            MU104_06a_KeyShareByOwnerShowQRViewModel(
                scope.get(),
                handle
            )
        }
        val keyShareByOwnerSendSMSViewModel: (Scope, DefinitionParameters) -> MU104_06b_KeyShareByOwnerSendSMSViewModel = { scope, (handle: SavedStateHandle) ->
            MU104_06b_KeyShareByOwnerSendSMSViewModel(
                scope.get(),
                handle
            )
        }
        val shareKeyDeleteBySharePreparationViewModel: (Scope, DefinitionParameters) -> ShareKeyDeletePreparationViewModel = { scope, (handle: SavedStateHandle) ->
            ShareKeyDeletePreparationViewModel(
                scope.get(),
                handle
            )
        }
        val shareKeyDeleteByShareViewModel: (Scope, DefinitionParameters) -> ShareKeyDeleteByShareViewModel = { scope, (handle: SavedStateHandle) ->
            ShareKeyDeleteByShareViewModel(
                scope.get(),
                handle
            )
        }
        val keyRotationRegistrationCompleteViewModel: (Scope, DefinitionParameters) -> KeyRotationRegistrationCompleteViewModel = { scope, (handle: SavedStateHandle) ->
            KeyRotationRegistrationCompleteViewModel(
                scope.get(),
                handle
            )
        }
    }
}
