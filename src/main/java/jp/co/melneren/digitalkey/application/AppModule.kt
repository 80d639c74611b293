/*
 * Tells Koin how to build the app's screen ViewModels. ViewModels holds lambdas that each read a
 * SavedStateHandle from the first request parameter and one constructor argument from the scope.
 * Definitions.invoke pairs each ViewModel class with either such a lambda or a standalone factory
 * object, wraps the pair in a factory-kind BeanDefinition, saves it into module.rootScope and
 * marks it with setIsViewModel. Nothing is built while invoke runs: a factory is called only when
 * its class is requested, with that request's scope and parameters, so a missing dependency or
 * handle shows up at that point.
 */
package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import dialog.DialogViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect.MyPageDigitalKeySelectViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_05_MyPageDigitalKeyList.MyPageDigitalKeyListViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_09_MyPageLicenseInformation.LicenseInformationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_08_OwnerKeyRegistrationComplete.OwnerKeyRegistrationCompleteViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode.KeyShareByShareAuthCodeViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_10_KeyShareByShareRegistrationComplete.MU105_10_KeyShareByShareRegistrationCompleteViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement.MU102_02_MyPageAnnouncementViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_02_KeyShareByShareUnRegisteredList.MU105_02_KeyShareByShareUnRegisteredListViewModel
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md22_MessageBeforeLogin.mu22_01_MessageBeforeLogin.MessageBeforeLoginViewModel
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md23_Login.mu23_01_BeforeLoginTop.MU23_01_BeforeLoginTopViewModel
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.mu28_01_NotMatchUser.NotMatchUserViewModel
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md36_Maintenance.mu36_01_Maintenance.MaintenanceViewModel
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial.TutorialItemViewModel
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial.TutorialViewModel
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md39_PermissionUsageExplanation.mu39_01_PermissionUsageExplanation.PermissionUsageViewModel
import jp.co.melneren.digitalkey.base.camera.CameraPermissionViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MU102_01_MyPageDigitalKeyCarvingTopViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MyPageDigitalKeyTopViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement.MyPageAnnouncementDetailViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail.MU102_06_MyPageDigitalKeyDetailViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_07_MyPageDigitalKeyPreparation.MyPageDigitalKeyPreparationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_02_OwnerKeyPreparationRegistration.OwnerKeyPreparationRegistrationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.OwnerKeyDownloadViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.OwnerKeyDownloadViewModel2
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing.OwnerKeyVehiclePairingViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_01_KeyShareByOwnerPreparation.MU104_01_KeyShareByOwnerPreparationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_05_KeyShareByOwnerDetailedSetting.MU104_05_KeyShareByOwnerDetailedSettingViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR.MU104_06a_KeyShareByOwnerShowQRViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06b_KeyShareByOwnerSendSMS.MU104_06b_KeyShareByOwnerSendSMSViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06c_KeyShareByOwnerVerificationRequest.KeyShareByOwnerVerificationRequestViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07a_KeyShareByOwnerKeyInformation.KeyInformationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07c_KeyShareByOwnerKeyRequestComplete.KeyRequestCompleteViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01b_KeyShareByShareQRCodeScanner.KeyShareByShareQRCodeScannerViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult.KeyShareVerificationRequestViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_03_KeyShareByShareKeyDetail.MU105_03_KeyShareByShareKeyDetailViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_05_KeyShareBySharePreparation.KeyShareBySharePreparationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload.KeyShareByShareKeyDownloadViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing.MU105_09_KeyShareByShareVehiclePairingViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect.KeyShareDigitalKeySelectViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_01_OwnerkeyDeletePreparation.OwnerKeyDeletePreparationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete.OwnerKeyDeleteViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_06_OwnerKeyDeleteComplete.OwnerKeyDeleteCompleteViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_01_ShareKeyDeleteByOwnerPreparation.ShareKeyDeleteByOwnerPreparationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner.ShareKeyDeleteByOwnerViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04c_ShareKeyDeleteByOwnerComplete.ShareKeyDeleteByOwnerCompleteViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_01_ShareKeyDeleteBySharePreparation.ShareKeyDeletePreparationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare.ShareKeyDeleteByShareViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04c_ShareKeyDeleteByShareComplete.ShareKeyDeleteCompleteViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect.DeviceSelectViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_02_KeyRotationPreparation.KeyRotationPreparationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload.MU110_05_KeyRotationDownloadViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyRotationKeyListViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_07_KeyRotationVehiclePairingNormal.KeyRotationVehiclePairingNormalViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_08_KeyRotationRegistrationComplete.KeyRotationRegistrationCompleteViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock.KeyRotationVehiclePairingEcuUnlockViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_KeyRotation.KeyRotationCarvingViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime.ProhibitTimeViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_03_AppSettingsNotificationDisplay.NotificationSettingViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_05_AppSettingsBatteryLowAlert.AppSettingsBatteryLowAlertViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_06_AppSettingsCalibration.CalibrationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_07_AppSettingsPortal.AppSettingsPortalViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl.AdviceNotificationRemoteControlViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_02_AdviceNotificationStoppedState.AdviceNotificationStoppedViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_03_AdviceNotificationPowerSaving.AdviceNotificationPowerSavingViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_04_AdviceNotificationReleasePowerSaving.AdviceNotificationReleasePowerSavingViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_06_AdviceNotificationDigitalKeyNoOperation.NoOperationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_12_AdviceNotificationBatteryLowAlarm.BatteryLowAlarmViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_13_AdviceNotificationUserAuthentication.AdviceNotificationAuthViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime.AdviceNotificationProhibitTimeViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_15AdviceNotificationOffline.AdviceNotificationOfflineViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01a_FwDownload.FwDownloadViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater.FwDownloadLaterViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02a_FwUpdate.MU114_02a_BleFwUpdateFwUpdateViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02c_FwUpdateLater.FwUpdateLaterViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md115_Support.mu115_02_Support.SupportViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal.WithdrawalViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_02_WithdrawalComplete.WithdrawalCompleteViewModel
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DI設定
 *
 * Holds only the ViewModel definition list below. Every entry is built the same way and differs
 * only in the ViewModel class and the factory object it is paired with.
 */
internal object AppModule {
    // View model definitions: each gets the repository from the scope and the
    // SavedStateHandle passed as the first definition parameter.
    object ViewModels {

        /**
         * Used by the DialogViewModel entry in Definitions. The (handle: SavedStateHandle)
         * parameter destructures DefinitionParameters through component1, so only the first
         * parameter is read and it must be a SavedStateHandle. scope.get() names no class, so the
         * compiler infers the type from DialogViewModel's first constructor parameter and resolves
         * it with no qualifier.
         */
        val repositoryBackedViewModel: (Scope, DefinitionParameters) -> DialogViewModel = { scope, (handle: SavedStateHandle) ->
            DialogViewModel(
                scope.get(),
                handle
            )
        }

        /**
         * Paired with MessageBeforeLoginViewModel in Definitions. Each call builds a new instance,
         * while the lambda itself is created once, when ViewModels is first touched, and is shared
         * by every later resolution.
         */
        val messageBeforeLoginViewModel: (Scope, DefinitionParameters) -> MessageBeforeLoginViewModel = { scope, (handle: SavedStateHandle) ->
            MessageBeforeLoginViewModel(
                scope.get(),
                handle
            )
        }

        /**
         * Factory for MyPageDigitalKeySelectViewModel. If that class's first constructor parameter
         * changes type, scope.get() follows the change with no edit here, unlike the standalone
         * factory objects, which name DataRepository::class explicitly.
         */
        val myPageDigitalKeySelectViewModel: (Scope, DefinitionParameters) -> MyPageDigitalKeySelectViewModel = { scope, (handle: SavedStateHandle) ->
            MyPageDigitalKeySelectViewModel(
                scope.get(),
                handle
            )
        }

        /**
         * Factory for MyPageDigitalKeyListViewModel. Any parameters after the first are ignored,
         * because the destructuring declares only one component.
         */
        val myPageDigitalKeyListViewModel: (Scope, DefinitionParameters) -> MyPageDigitalKeyListViewModel = { scope, (handle: SavedStateHandle) ->
            MyPageDigitalKeyListViewModel(
                scope.get(),
                handle
            )
        }

        /**
         * Factory for LicenseInformationViewModel. For example, a request carrying
         * parametersOf(handle) gives handle to the destructuring, and the scope supplies the other
         * constructor argument.
         */
        val licenseInformationViewModel: (Scope, DefinitionParameters) -> LicenseInformationViewModel = { scope, (handle: SavedStateHandle) ->
            LicenseInformationViewModel(
                scope.get(),
                handle
            )
        }

        /**
         * Factory for OwnerKeyRegistrationCompleteViewModel. Definitions passes this val unchanged
         * to BeanDefinition as the factory argument, so its declared return type must stay the
         * class that the entry is keyed by.
         */
        val ownerKeyRegistrationCompleteViewModel: (Scope, DefinitionParameters) -> OwnerKeyRegistrationCompleteViewModel = { scope, (handle: SavedStateHandle) ->
            OwnerKeyRegistrationCompleteViewModel(
                scope.get(),
                handle
            )
        }

        /**
         * Factory for KeyShareByShareAuthCodeViewModel. If no definition matches the type that
         * scope.get() infers, the lookup fails at the moment the ViewModel is requested, not when
         * Definitions runs.
         */
        val keyShareByShareAuthCodeViewModel: (Scope, DefinitionParameters) -> KeyShareByShareAuthCodeViewModel = { scope, (handle: SavedStateHandle) ->
            KeyShareByShareAuthCodeViewModel(
                scope.get(),
                handle
            )
        }

        /**
         * Factory for MU105_10_KeyShareByShareRegistrationCompleteViewModel. The val name drops
         * the MU105_10 prefix, so search by class name when tracing which entry uses it.
         */
        val keyShareByShareRegistrationCompleteViewModel: (Scope, DefinitionParameters) -> MU105_10_KeyShareByShareRegistrationCompleteViewModel = { scope, (handle: SavedStateHandle) ->
            MU105_10_KeyShareByShareRegistrationCompleteViewModel(
                scope.get(),
                handle
            )
        }

        /**
         * Factory for MU102_02_MyPageAnnouncementViewModel. MyPageAnnouncementDetailViewModel is
         * registered separately with the MyPageAnnouncementViewModelFactory object, not with this
         * lambda.
         */
        val myPageAnnouncementViewModel: (Scope, DefinitionParameters) -> MU102_02_MyPageAnnouncementViewModel = { scope, (handle: SavedStateHandle) ->
            MU102_02_MyPageAnnouncementViewModel(
                scope.get(),
                handle
            )
        }

        /**
         * Factory for MU105_02_KeyShareByShareUnRegisteredListViewModel. The handle passed in
         * becomes the second constructor argument, after the one resolved from the scope.
         */
        val keyShareByShareUnRegisteredListViewModel: (Scope, DefinitionParameters) -> MU105_02_KeyShareByShareUnRegisteredListViewModel = { scope, (handle: SavedStateHandle) ->
            MU105_02_KeyShareByShareUnRegisteredListViewModel(
                scope.get(),
                handle
            )
        }
        /**
         * Factory for MaintenanceViewModel. The handle is forwarded exactly as received, with no
         * default if the caller leaves it out.
         */
        val maintenanceViewModel: (Scope, DefinitionParameters) -> MaintenanceViewModel = { scope, (handle: SavedStateHandle) ->
            MaintenanceViewModel(
                scope.get(),
                handle
            )
        }

        /**
         * Factory for TutorialViewModel. TutorialItemViewModel from the same package is built by
         * the TutorialViewModelFactory object instead, which returns TutorialItemViewModel despite
         * its name.
         */
        val tutorialViewModel: (Scope, DefinitionParameters) -> TutorialViewModel = { scope, (handle: SavedStateHandle) ->
            TutorialViewModel(
                scope.get(),
                handle
            )
        }

        /**
         * Factory for the advice-side BatteryLowAlarmViewModel. The settings-side
         * AppSettingsBatteryLowAlertViewModel uses BatteryLowAlertViewModelFactory instead.
         */
        val adviceNotificationBatteryLowAlarmViewModel: (Scope, DefinitionParameters) -> BatteryLowAlarmViewModel = { scope, (handle: SavedStateHandle) ->
            BatteryLowAlarmViewModel(
                scope.get(),
                handle
            )
        }
        /**
         * Factory for KeyShareBySharePreparationViewModel. Nothing is cached between calls, so two
         * requests that reach this definition get two separate instances.
         */
        val keyShareBySharePreparationViewModel: (Scope, DefinitionParameters) -> KeyShareBySharePreparationViewModel = { scope, (handle: SavedStateHandle) ->
            KeyShareBySharePreparationViewModel(
                scope.get(),
                handle
            )
        }
        /**
         * Factory for KeyRotationVehiclePairingNormalViewModel.
         * KeyRotationVehiclePairingEcuUnlockViewModel has its own factory object, so edits here
         * affect only the normal pairing class.
         */
        val keyRotationVehiclePairingNormalViewModel: (Scope, DefinitionParameters) -> KeyRotationVehiclePairingNormalViewModel = { scope, (handle: SavedStateHandle) ->
            KeyRotationVehiclePairingNormalViewModel(
                scope.get(),
                handle
            )
        }
        /**
         * Factory for KeyInformationViewModel. The val name carries a KeyShareByOwner prefix that
         * the class name lacks, and Definitions refers to the lambda by this val name.
         */
        val keyShareByOwnerKeyInformationViewModel: (Scope, DefinitionParameters) -> KeyInformationViewModel = { scope, (handle: SavedStateHandle) ->
            KeyInformationViewModel(
                scope.get(),
                handle
            )
        }
        /**
         * Factory for WithdrawalViewModel. WithdrawalCompleteViewModel is registered with the
         * WithdrawalCompleteViewModelFactory object, so the two withdrawal classes are built by
         * different factories.
         */
        val withdrawalViewModel: (Scope, DefinitionParameters) -> WithdrawalViewModel = { scope, (handle: SavedStateHandle) ->
            WithdrawalViewModel(
                scope.get(),
                handle
            )
        }
        /**
         * Factory for SupportViewModel. Both arguments are taken fresh on each call: the first
         * from the scope, the second from the request parameters.
         */
        val supportViewModel: (Scope, DefinitionParameters) -> SupportViewModel = { scope, (handle: SavedStateHandle) ->
            SupportViewModel(
                scope.get(),
                handle
            )
        }
        /**
         * Factory for MU104_06a_KeyShareByOwnerShowQRViewModel. The MU104_06b SMS lambda that
         * follows is built the same way, so the two differ only in the class they construct.
         */
        val keyShareByOwnerShowQRViewModel: (Scope, DefinitionParameters) -> MU104_06a_KeyShareByOwnerShowQRViewModel = { scope, (handle: SavedStateHandle) ->
            MU104_06a_KeyShareByOwnerShowQRViewModel(
                scope.get(),
                handle
            )
        }
        /**
         * Factory for MU104_06b_KeyShareByOwnerSendSMSViewModel. The MU104_06c
         * verification-request class is not built here; it uses the
         * KeyShareByOwnerVerificationRequestViewModelFactory object.
         */
        val keyShareByOwnerSendSMSViewModel: (Scope, DefinitionParameters) -> MU104_06b_KeyShareByOwnerSendSMSViewModel = { scope, (handle: SavedStateHandle) ->
            MU104_06b_KeyShareByOwnerSendSMSViewModel(
                scope.get(),
                handle
            )
        }
        /**
         * Factory for the share-side ShareKeyDeletePreparationViewModel. The owner-side
         * ShareKeyDeleteByOwnerPreparationViewModel is built by a separate factory object.
         */
        val shareKeyDeleteBySharePreparationViewModel: (Scope, DefinitionParameters) -> ShareKeyDeletePreparationViewModel = { scope, (handle: SavedStateHandle) ->
            ShareKeyDeletePreparationViewModel(
                scope.get(),
                handle
            )
        }
        /**
         * Factory for ShareKeyDeleteByShareViewModel. ShareKeyDeleteCompleteViewModel is
         * registered with ShareKeyDeleteByShareCompleteViewModelFactory rather than with a lambda
         * here.
         */
        val shareKeyDeleteByShareViewModel: (Scope, DefinitionParameters) -> ShareKeyDeleteByShareViewModel = { scope, (handle: SavedStateHandle) ->
            ShareKeyDeleteByShareViewModel(
                scope.get(),
                handle
            )
        }
        /**
         * Factory for KeyRotationRegistrationCompleteViewModel. Apart from this one and the normal
         * pairing class, every key-rotation entry in Definitions uses a standalone factory object.
         */
        val keyRotationRegistrationCompleteViewModel: (Scope, DefinitionParameters) -> KeyRotationRegistrationCompleteViewModel = { scope, (handle: SavedStateHandle) ->
            KeyRotationRegistrationCompleteViewModel(
                scope.get(),
                handle
            )
        }
    }

    // Registers every screen's ViewModel as a factory definition in the module's root scope.
    internal object Definitions : Function1<Module, Unit> {
        /**
         * Each call saves every definition below onto the given module again. The body only saves
         * and flags definitions, so it builds no ViewModel and resolves no dependency itself.
         */
        override fun invoke(module: Module) {
            // Every block has the same shape: a factory object, a fresh module.rootScope read,
            // a BeanDefinition, then save and setIsViewModel. To add a screen, copy a block and
            // change only the ViewModel class and the factory, so the new entry is built with the
            // same arguments as the others.
            @Suppress("UNCHECKED_CAST")
            val splashFactory = SplashViewModelFactory
            // Every BeanDefinition in this method shares this value. Kind.Factory makes Koin call
            // the paired factory on each resolution instead of keeping one instance. To give a
            // single entry a different kind, declare a separate value for it rather than changing
            // this one.
            val kind = Kind.Factory
            // module.rootScope is read again for every entry rather than reused. Its result is both
            // the first BeanDefinition argument and the object that saves the definition, so each
            // definition is stored by the same object it was built with.
            val splashScope = module.rootScope
            // The arguments are, in order: that object, the primary class, a null qualifier, the
            // factory, the shared kind, an empty list of secondary types, and module.makeOptions(false).
            // Because the qualifier is null, the class alone tells entries apart, so a second
            // entry for an already listed class would need a qualifier. Because the secondary
            // types list is empty, the instance resolves only by its exact class, not by a
            // supertype or interface.
            val splashDefinition = BeanDefinition(splashScope, SplashViewModel::class, null, splashFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            // `also` hands the definition to save and passes it on unchanged; `let` then passes
            // that same definition to setIsViewModel. Save therefore always runs before
            // setIsViewModel, and whatever `let` returns is discarded.
            splashDefinition.also(splashScope::save).let(BeanDefinition<*>::setIsViewModel)
            // Each block uses a prefix of its own for its local names. A copied block that keeps
            // an existing prefix redeclares those vals and will not compile. Resolving
            // NotMatchUserViewModel calls NotMatchUserViewModelFactory with the scope and the
            // caller's parameters.
            @Suppress("UNCHECKED_CAST")
            val notMatchUserFactory = NotMatchUserViewModelFactory
            val notMatchUserScope = module.rootScope
            val notMatchUserDefinition = BeanDefinition(notMatchUserScope, NotMatchUserViewModel::class, null, notMatchUserFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            notMatchUserDefinition.also(notMatchUserScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MessageBeforeLoginViewModel is built by the ViewModels lambda, so its first
            // constructor argument comes from scope.get() with an inferred type and its handle
            // from the first request parameter.
            @Suppress("UNCHECKED_CAST")
            val messageBeforeLoginFactory = ViewModels.messageBeforeLoginViewModel
            val messageBeforeLoginScope = module.rootScope
            val messageBeforeLoginDefinition = BeanDefinition(messageBeforeLoginScope, MessageBeforeLoginViewModel::class, null, messageBeforeLoginFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            messageBeforeLoginDefinition.also(messageBeforeLoginScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU23_01_BeforeLoginTopViewModel is keyed by its full MU23_01 class name, which the
            // factory object's name omits. Only the class literal in the definition decides which
            // requests this entry answers.
            @Suppress("UNCHECKED_CAST")
            val beforeLoginTopFactory = BeforeLoginTopViewModelFactory
            val beforeLoginTopScope = module.rootScope
            val beforeLoginTopDefinition = BeanDefinition(beforeLoginTopScope, MU23_01_BeforeLoginTopViewModel::class, null, beforeLoginTopFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            beforeLoginTopDefinition.also(beforeLoginTopScope::save).let(BeanDefinition<*>::setIsViewModel)
            // DialogViewModel comes from the dialog package rather than a product screen package,
            // yet it is registered here the same way, through the repositoryBackedViewModel
            // lambda. A request for DialogViewModel runs that lambda.
            @Suppress("UNCHECKED_CAST")
            val dialogFactory = ViewModels.repositoryBackedViewModel
            val dialogScope = module.rootScope
            val dialogDefinition = BeanDefinition(dialogScope, DialogViewModel::class, null, dialogFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            dialogDefinition.also(dialogScope::save).let(BeanDefinition<*>::setIsViewModel)
            // A request for MaintenanceViewModel runs ViewModels.maintenanceViewModel, which
            // returns a MaintenanceViewModel built from scope.get() and the first request
            // parameter.
            @Suppress("UNCHECKED_CAST")
            val maintenanceFactory = ViewModels.maintenanceViewModel
            val maintenanceScope = module.rootScope
            val maintenanceDefinition = BeanDefinition(maintenanceScope, MaintenanceViewModel::class, null, maintenanceFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            maintenanceDefinition.also(maintenanceScope::save).let(BeanDefinition<*>::setIsViewModel)
            // TutorialViewModel uses the ViewModels lambda. The next block registers
            // TutorialItemViewModel, so the two Tutorial classes are separate keys and a request
            // for one never reaches the other's factory.
            @Suppress("UNCHECKED_CAST")
            val tutorialFactory = ViewModels.tutorialViewModel
            val tutorialScope = module.rootScope
            val tutorialDefinition = BeanDefinition(tutorialScope, TutorialViewModel::class, null, tutorialFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            tutorialDefinition.also(tutorialScope::save).let(BeanDefinition<*>::setIsViewModel)
            // TutorialViewModelFactory returns a TutorialItemViewModel built from DataRepository
            // and the handle, which matches the class literal below. Despite its name, it never
            // answers a TutorialViewModel request.
            @Suppress("UNCHECKED_CAST")
            val tutorialItemFactory = TutorialViewModelFactory
            val tutorialItemScope = module.rootScope
            val tutorialItemDefinition = BeanDefinition(tutorialItemScope, TutorialItemViewModel::class, null, tutorialItemFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            tutorialItemDefinition.also(tutorialItemScope::save).let(BeanDefinition<*>::setIsViewModel)
            // PermissionUsageViewModel resolves through the PermissionUsageViewModelFactory
            // object. Whatever that object's invoke returns for the scope and the caller's
            // parameters becomes the instance that is handed out.
            @Suppress("UNCHECKED_CAST")
            val permissionUsageFactory = PermissionUsageViewModelFactory
            val permissionUsageScope = module.rootScope
            val permissionUsageDefinition = BeanDefinition(permissionUsageScope, PermissionUsageViewModel::class, null, permissionUsageFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            permissionUsageDefinition.also(permissionUsageScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MyPageDigitalKeySelectViewModel comes from
            // ViewModels.myPageDigitalKeySelectViewModel. KeyShareDigitalKeySelectViewModel,
            // registered further down, is a different key with its own factory object.
            @Suppress("UNCHECKED_CAST")
            val digitalKeySelectFactory = ViewModels.myPageDigitalKeySelectViewModel
            val digitalKeySelectScope = module.rootScope
            val digitalKeySelectDefinition = BeanDefinition(digitalKeySelectScope, MyPageDigitalKeySelectViewModel::class, null, digitalKeySelectFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            digitalKeySelectDefinition.also(digitalKeySelectScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MyPageDigitalKeyListViewModel uses its ViewModels lambda. Its handle is the first
            // parameter the caller passes, and that lambda drops any further parameters.
            @Suppress("UNCHECKED_CAST")
            val digitalKeyListFactory = ViewModels.myPageDigitalKeyListViewModel
            val digitalKeyListScope = module.rootScope
            val digitalKeyListDefinition = BeanDefinition(digitalKeyListScope, MyPageDigitalKeyListViewModel::class, null, digitalKeyListFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            digitalKeyListDefinition.also(digitalKeyListScope::save).let(BeanDefinition<*>::setIsViewModel)
            // LicenseInformationViewModel uses the ViewModels lambda of the same name. This line
            // names that val directly, so renaming the val means changing this reference too.
            @Suppress("UNCHECKED_CAST")
            val licenseInformationFactory = ViewModels.licenseInformationViewModel
            val licenseInformationScope = module.rootScope
            val licenseInformationDefinition = BeanDefinition(licenseInformationScope, LicenseInformationViewModel::class, null, licenseInformationFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            licenseInformationDefinition.also(licenseInformationScope::save).let(BeanDefinition<*>::setIsViewModel)
            // OwnerKeyRegistrationCompleteViewModel is built by a ViewModels lambda, while the
            // other owner-key registration classes below use standalone factory objects. Both
            // kinds of factory receive the same scope and parameters.
            @Suppress("UNCHECKED_CAST")
            val ownerKeyCompleteFactory = ViewModels.ownerKeyRegistrationCompleteViewModel
            val ownerKeyCompleteScope = module.rootScope
            val ownerKeyCompleteDefinition = BeanDefinition(ownerKeyCompleteScope, OwnerKeyRegistrationCompleteViewModel::class, null, ownerKeyCompleteFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            ownerKeyCompleteDefinition.also(ownerKeyCompleteScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyShareByShareAuthCodeViewModel uses the ViewModels lambda. A request without a
            // SavedStateHandle as its first parameter fails inside that lambda when the ViewModel
            // is requested, not while this definition is saved.
            @Suppress("UNCHECKED_CAST")
            val authCodeFactory = ViewModels.keyShareByShareAuthCodeViewModel
            val authCodeScope = module.rootScope
            val authCodeDefinition = BeanDefinition(authCodeScope, KeyShareByShareAuthCodeViewModel::class, null, authCodeFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            authCodeDefinition.also(authCodeScope::save).let(BeanDefinition<*>::setIsViewModel)
            // The MU105_10 registration-complete class is keyed by its full name. The shorter
            // shareRegistrationComplete prefix on the local names only needs to be unique inside
            // invoke.
            @Suppress("UNCHECKED_CAST")
            val shareRegistrationCompleteFactory = ViewModels.keyShareByShareRegistrationCompleteViewModel
            val shareRegistrationCompleteScope = module.rootScope
            val shareRegistrationCompleteDefinition = BeanDefinition(shareRegistrationCompleteScope, MU105_10_KeyShareByShareRegistrationCompleteViewModel::class, null, shareRegistrationCompleteFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            shareRegistrationCompleteDefinition.also(shareRegistrationCompleteScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU102_02_MyPageAnnouncementViewModel resolves through the ViewModels lambda. The
            // announcement detail class registered a few blocks later is a separate key with a
            // separate factory object.
            @Suppress("UNCHECKED_CAST")
            val announcementFactory = ViewModels.myPageAnnouncementViewModel
            val announcementScope = module.rootScope
            val announcementDefinition = BeanDefinition(announcementScope, MU102_02_MyPageAnnouncementViewModel::class, null, announcementFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            announcementDefinition.also(announcementScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU105_02_KeyShareByShareUnRegisteredListViewModel uses the ViewModels lambda, so its
            // first constructor argument is whatever type that class declares first, resolved from
            // the scope without a qualifier.
            @Suppress("UNCHECKED_CAST")
            val unRegisteredListFactory = ViewModels.keyShareByShareUnRegisteredListViewModel
            val unRegisteredListScope = module.rootScope
            val unRegisteredListDefinition = BeanDefinition(unRegisteredListScope, MU105_02_KeyShareByShareUnRegisteredListViewModel::class, null, unRegisteredListFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            unRegisteredListDefinition.also(unRegisteredListScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU102_01_MyPageDigitalKeyCarvingTopViewModel is paired with
            // MyPageDigitalKeyTopViewModelFactory, and the next block pairs
            // MyPageDigitalKeyTopViewModel with MyPageViewModelFactory. The factory names
            // therefore do not line up one-to-one with the classes they serve.
            @Suppress("UNCHECKED_CAST")
            val carvingTopFactory = MyPageDigitalKeyTopViewModelFactory
            val carvingTopScope = module.rootScope
            val carvingTopDefinition = BeanDefinition(carvingTopScope, MU102_01_MyPageDigitalKeyCarvingTopViewModel::class, null, carvingTopFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            carvingTopDefinition.also(carvingTopScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MyPageViewModelFactory returns a MyPageDigitalKeyTopViewModel built from
            // DataRepository and the handle. That is the same class this definition is keyed by,
            // so a request for MyPageDigitalKeyTopViewModel reaches it.
            @Suppress("UNCHECKED_CAST")
            val digitalKeyTopFactory = MyPageViewModelFactory
            val digitalKeyTopScope = module.rootScope
            val digitalKeyTopDefinition = BeanDefinition(digitalKeyTopScope, MyPageDigitalKeyTopViewModel::class, null, digitalKeyTopFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            digitalKeyTopDefinition.also(digitalKeyTopScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MyPageAnnouncementDetailViewModel is keyed here and served by the
            // MyPageAnnouncementViewModelFactory object. The non-detail announcement class is
            // served by a ViewModels lambda instead.
            @Suppress("UNCHECKED_CAST")
            val announcementDetailFactory = MyPageAnnouncementViewModelFactory
            val announcementDetailScope = module.rootScope
            val announcementDetailDefinition = BeanDefinition(announcementDetailScope, MyPageAnnouncementDetailViewModel::class, null, announcementDetailFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            announcementDetailDefinition.also(announcementDetailScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU102_03_MyPageUserMenuViewModel resolves through MyPageUserMenuViewModelFactory,
            // which is called with the scope and the request's parameters each time the ViewModel
            // is requested.
            @Suppress("UNCHECKED_CAST")
            val userMenuFactory = MyPageUserMenuViewModelFactory
            val userMenuScope = module.rootScope
            val userMenuDefinition = BeanDefinition(userMenuScope, MU102_03_MyPageUserMenuViewModel::class, null, userMenuFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            userMenuDefinition.also(userMenuScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU102_06_MyPageDigitalKeyDetailViewModel uses
            // MyPageDigitalKeyDetailViewModelFactory. The share-side key detail class, MU105_03,
            // is a separate key registered later.
            @Suppress("UNCHECKED_CAST")
            val digitalKeyDetailFactory = MyPageDigitalKeyDetailViewModelFactory
            val digitalKeyDetailScope = module.rootScope
            val digitalKeyDetailDefinition = BeanDefinition(digitalKeyDetailScope, MU102_06_MyPageDigitalKeyDetailViewModel::class, null, digitalKeyDetailFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            digitalKeyDetailDefinition.also(digitalKeyDetailScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MyPageDigitalKeyPreparationViewModel uses its own factory object. The owner-key,
            // share-key and rotation preparation classes below each have separate entries, and
            // none of them shares this one.
            @Suppress("UNCHECKED_CAST")
            val digitalKeyPreparationFactory = MyPageDigitalKeyPreparationViewModelFactory
            val digitalKeyPreparationScope = module.rootScope
            val digitalKeyPreparationDefinition = BeanDefinition(digitalKeyPreparationScope, MyPageDigitalKeyPreparationViewModel::class, null, digitalKeyPreparationFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            digitalKeyPreparationDefinition.also(digitalKeyPreparationScope::save).let(BeanDefinition<*>::setIsViewModel)
            // The class registered here is OwnerKeyVehicleSelectViewModel2, as imported. A request
            // for any other vehicle-select class name finds no definition in this method.
            @Suppress("UNCHECKED_CAST")
            val vehicleSelectFactory = OwnerKeyVehicleSelectViewModelFactory
            val vehicleSelectScope = module.rootScope
            val vehicleSelectDefinition = BeanDefinition(vehicleSelectScope, OwnerKeyVehicleSelectViewModel2::class, null, vehicleSelectFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            vehicleSelectDefinition.also(vehicleSelectScope::save).let(BeanDefinition<*>::setIsViewModel)
            // OwnerKeyDownloadViewModel2 is paired with OwnerKeyDownloadViewModelFactory, and the
            // next block pairs OwnerKeyDownloadViewModel with OwnerKeyDownloadViewModelFactory2.
            // Swapping the two factory references would change which object builds each class.
            @Suppress("UNCHECKED_CAST")
            val ownerKeyDownload2Factory = OwnerKeyDownloadViewModelFactory
            val ownerKeyDownload2Scope = module.rootScope
            val ownerKeyDownload2Definition = BeanDefinition(ownerKeyDownload2Scope, OwnerKeyDownloadViewModel2::class, null, ownerKeyDownload2Factory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            ownerKeyDownload2Definition.also(ownerKeyDownload2Scope::save).let(BeanDefinition<*>::setIsViewModel)
            // Here the local names and the class have no 2 suffix but the factory does. Read the
            // definition line, not the local names, to see which class this entry answers.
            @Suppress("UNCHECKED_CAST")
            val ownerKeyDownloadFactory = OwnerKeyDownloadViewModelFactory2
            val ownerKeyDownloadScope = module.rootScope
            val ownerKeyDownloadDefinition = BeanDefinition(ownerKeyDownloadScope, OwnerKeyDownloadViewModel::class, null, ownerKeyDownloadFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            ownerKeyDownloadDefinition.also(ownerKeyDownloadScope::save).let(BeanDefinition<*>::setIsViewModel)
            // OwnerKeyPreparationRegistrationViewModel resolves through
            // OwnerKeyPreparationRegistrationViewModelFactory, which receives the request's
            // parameters unchanged.
            @Suppress("UNCHECKED_CAST")
            val preparationRegistrationFactory = OwnerKeyPreparationRegistrationViewModelFactory
            val preparationRegistrationScope = module.rootScope
            val preparationRegistrationDefinition = BeanDefinition(preparationRegistrationScope, OwnerKeyPreparationRegistrationViewModel::class, null, preparationRegistrationFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            preparationRegistrationDefinition.also(preparationRegistrationScope::save).let(BeanDefinition<*>::setIsViewModel)
            // OwnerKeyVehiclePairingViewModel uses OwnerKeyVehiclePairingViewModelFactory. The
            // share-side and rotation pairing classes registered below are separate keys.
            @Suppress("UNCHECKED_CAST")
            val ownerKeyPairingFactory = OwnerKeyVehiclePairingViewModelFactory
            val ownerKeyPairingScope = module.rootScope
            val ownerKeyPairingDefinition = BeanDefinition(ownerKeyPairingScope, OwnerKeyVehiclePairingViewModel::class, null, ownerKeyPairingFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            ownerKeyPairingDefinition.also(ownerKeyPairingScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU104_01_KeyShareByOwnerPreparationViewModel is the first of the MU104 entries.
            // Those entries mix standalone factory objects and ViewModels lambdas, so check each
            // block for its factory.
            @Suppress("UNCHECKED_CAST")
            val shareByOwnerPreparationFactory = KeyShareByOwnerPreparationViewModelFactory
            val shareByOwnerPreparationScope = module.rootScope
            val shareByOwnerPreparationDefinition = BeanDefinition(shareByOwnerPreparationScope, MU104_01_KeyShareByOwnerPreparationViewModel::class, null, shareByOwnerPreparationFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            shareByOwnerPreparationDefinition.also(shareByOwnerPreparationScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU104_05_KeyShareByOwnerDetailedSettingViewModel resolves through
            // KeyShareByOwnerDetailedSettingViewModelFactory on every request, because the shared
            // kind keeps no instance.
            @Suppress("UNCHECKED_CAST")
            val detailedSettingFactory = KeyShareByOwnerDetailedSettingViewModelFactory
            val detailedSettingScope = module.rootScope
            val detailedSettingDefinition = BeanDefinition(detailedSettingScope, MU104_05_KeyShareByOwnerDetailedSettingViewModel::class, null, detailedSettingFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            detailedSettingDefinition.also(detailedSettingScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU104_06a_KeyShareByOwnerShowQRViewModel is built by a ViewModels lambda, so the
            // type of its scope-resolved argument follows that class's constructor rather than a
            // class named here.
            @Suppress("UNCHECKED_CAST")
            val showQrFactory = ViewModels.keyShareByOwnerShowQRViewModel
            val showQrScope = module.rootScope
            val showQrDefinition = BeanDefinition(showQrScope, MU104_06a_KeyShareByOwnerShowQRViewModel::class, null, showQrFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            showQrDefinition.also(showQrScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU104_06b_KeyShareByOwnerSendSMSViewModel also uses a ViewModels lambda, so a
            // request for it must pass a SavedStateHandle as its first parameter.
            @Suppress("UNCHECKED_CAST")
            val sendSmsFactory = ViewModels.keyShareByOwnerSendSMSViewModel
            val sendSmsScope = module.rootScope
            val sendSmsDefinition = BeanDefinition(sendSmsScope, MU104_06b_KeyShareByOwnerSendSMSViewModel::class, null, sendSmsFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            sendSmsDefinition.also(sendSmsScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyShareByOwnerVerificationRequestViewModel, the MU104_06c class, uses a standalone
            // factory object. The similarly named KeyShareVerificationRequestViewModel from
            // MU105_01d is registered later under its own key.
            @Suppress("UNCHECKED_CAST")
            val ownerVerificationRequestFactory = KeyShareByOwnerVerificationRequestViewModelFactory
            val ownerVerificationRequestScope = module.rootScope
            val ownerVerificationRequestDefinition = BeanDefinition(ownerVerificationRequestScope, KeyShareByOwnerVerificationRequestViewModel::class, null, ownerVerificationRequestFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            ownerVerificationRequestDefinition.also(ownerVerificationRequestScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyInformationViewModel is served by
            // ViewModels.keyShareByOwnerKeyInformationViewModel. The class literal is the short
            // name, so requests must use KeyInformationViewModel.
            @Suppress("UNCHECKED_CAST")
            val keyInformationFactory = ViewModels.keyShareByOwnerKeyInformationViewModel
            val keyInformationScope = module.rootScope
            val keyInformationDefinition = BeanDefinition(keyInformationScope, KeyInformationViewModel::class, null, keyInformationFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            keyInformationDefinition.also(keyInformationScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyRequestCompleteViewModelFactory builds a KeyRequestCompleteViewModel from
            // DataRepository and the handle, matching this key. It casts the handle before it
            // resolves the repository.
            @Suppress("UNCHECKED_CAST")
            val keyRequestCompleteFactory = KeyRequestCompleteViewModelFactory
            val keyRequestCompleteScope = module.rootScope
            val keyRequestCompleteDefinition = BeanDefinition(keyRequestCompleteScope, KeyRequestCompleteViewModel::class, null, keyRequestCompleteFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            keyRequestCompleteDefinition.also(keyRequestCompleteScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyShareBySharePreparationViewModel uses its ViewModels lambda. The owner-side
            // MU104_01 preparation class is registered earlier with a factory object.
            @Suppress("UNCHECKED_CAST")
            val shareBySharePreparationFactory = ViewModels.keyShareBySharePreparationViewModel
            val shareBySharePreparationScope = module.rootScope
            val shareBySharePreparationDefinition = BeanDefinition(shareBySharePreparationScope, KeyShareBySharePreparationViewModel::class, null, shareBySharePreparationFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            shareBySharePreparationDefinition.also(shareBySharePreparationScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyShareByShareQRCodeScannerViewModel is paired with
            // KeyShareQRCodeScannerViewModelFactory. The factory name lacks ByShare, but the class
            // literal alone sets the key.
            @Suppress("UNCHECKED_CAST")
            val qrCodeScannerFactory = KeyShareQRCodeScannerViewModelFactory
            val qrCodeScannerScope = module.rootScope
            val qrCodeScannerDefinition = BeanDefinition(qrCodeScannerScope, KeyShareByShareQRCodeScannerViewModel::class, null, qrCodeScannerFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            qrCodeScannerDefinition.also(qrCodeScannerScope::save).let(BeanDefinition<*>::setIsViewModel)
            // VerificationResultViewModelFactory returns a KeyShareVerificationRequestViewModel,
            // the class this entry is keyed by, so a request for that class gets DataRepository
            // plus the caller's handle.
            @Suppress("UNCHECKED_CAST")
            val verificationResultFactory = VerificationResultViewModelFactory
            val verificationResultScope = module.rootScope
            val verificationResultDefinition = BeanDefinition(verificationResultScope, KeyShareVerificationRequestViewModel::class, null, verificationResultFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            verificationResultDefinition.also(verificationResultScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU105_03_KeyShareByShareKeyDetailViewModel uses
            // KeyShareByShareKeyDetailViewModelFactory, which is invoked with the scope and
            // parameters on every request.
            @Suppress("UNCHECKED_CAST")
            val shareKeyDetailFactory = KeyShareByShareKeyDetailViewModelFactory
            val shareKeyDetailScope = module.rootScope
            val shareKeyDetailDefinition = BeanDefinition(shareKeyDetailScope, MU105_03_KeyShareByShareKeyDetailViewModel::class, null, shareKeyDetailFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            shareKeyDetailDefinition.also(shareKeyDetailScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyShareByShareKeyDownloadViewModel uses its own factory object. The owner-key and
            // rotation download classes registered elsewhere in this method are separate keys.
            @Suppress("UNCHECKED_CAST")
            val shareKeyDownloadFactory = KeyShareByShareKeyDownloadViewModelFactory
            val shareKeyDownloadScope = module.rootScope
            val shareKeyDownloadDefinition = BeanDefinition(shareKeyDownloadScope, KeyShareByShareKeyDownloadViewModel::class, null, shareKeyDownloadFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            shareKeyDownloadDefinition.also(shareKeyDownloadScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU105_09_KeyShareByShareVehiclePairingViewModel uses
            // KeyShareByShareVehiclePairingViewModelFactory. The owner-key pairing class above is
            // a different key.
            @Suppress("UNCHECKED_CAST")
            val sharePairingFactory = KeyShareByShareVehiclePairingViewModelFactory
            val sharePairingScope = module.rootScope
            val sharePairingDefinition = BeanDefinition(sharePairingScope, MU105_09_KeyShareByShareVehiclePairingViewModel::class, null, sharePairingFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            sharePairingDefinition.also(sharePairingScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyShareDigitalKeySelectViewModelFactory returns a KeyShareDigitalKeySelectViewModel
            // built from DataRepository and the handle. This entry and
            // MyPageDigitalKeySelectViewModel's entry therefore build from the same two inputs
            // through different factories.
            @Suppress("UNCHECKED_CAST")
            val shareDigitalKeySelectFactory = KeyShareDigitalKeySelectViewModelFactory
            val shareDigitalKeySelectScope = module.rootScope
            val shareDigitalKeySelectDefinition = BeanDefinition(shareDigitalKeySelectScope, KeyShareDigitalKeySelectViewModel::class, null, shareDigitalKeySelectFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            shareDigitalKeySelectDefinition.also(shareDigitalKeySelectScope::save).let(BeanDefinition<*>::setIsViewModel)
            // CameraPermissionViewModel comes from the base camera package rather than a product
            // screen package, but it is registered the same way and served by
            // CameraPermissionViewModelFactory.
            @Suppress("UNCHECKED_CAST")
            val cameraPermissionFactory = CameraPermissionViewModelFactory
            val cameraPermissionScope = module.rootScope
            val cameraPermissionDefinition = BeanDefinition(cameraPermissionScope, CameraPermissionViewModel::class, null, cameraPermissionFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            cameraPermissionDefinition.also(cameraPermissionScope::save).let(BeanDefinition<*>::setIsViewModel)
            // OwnerKeyDeletePreparationViewModel begins the three owner-key deletion entries, and
            // each of the three is paired with its own factory object.
            @Suppress("UNCHECKED_CAST")
            val ownerKeyDeletePreparationFactory = OwnerKeyDeletePreparationViewModelFactory
            val ownerKeyDeletePreparationScope = module.rootScope
            val ownerKeyDeletePreparationDefinition = BeanDefinition(ownerKeyDeletePreparationScope, OwnerKeyDeletePreparationViewModel::class, null, ownerKeyDeletePreparationFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            ownerKeyDeletePreparationDefinition.also(ownerKeyDeletePreparationScope::save).let(BeanDefinition<*>::setIsViewModel)
            // OwnerKeyDeleteViewModel resolves through OwnerKeyDeleteViewModelFactory. Its
            // preparation and completion classes are separate keys in the neighbouring blocks.
            @Suppress("UNCHECKED_CAST")
            val ownerKeyDeleteFactory = OwnerKeyDeleteViewModelFactory
            val ownerKeyDeleteScope = module.rootScope
            val ownerKeyDeleteDefinition = BeanDefinition(ownerKeyDeleteScope, OwnerKeyDeleteViewModel::class, null, ownerKeyDeleteFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            ownerKeyDeleteDefinition.also(ownerKeyDeleteScope::save).let(BeanDefinition<*>::setIsViewModel)
            // OwnerKeyDeleteCompleteViewModel uses OwnerKeyDeleteCompleteViewModelFactory, and
            // whatever that object's invoke returns is handed out as is for each request.
            @Suppress("UNCHECKED_CAST")
            val ownerKeyDeleteCompleteFactory = OwnerKeyDeleteCompleteViewModelFactory
            val ownerKeyDeleteCompleteScope = module.rootScope
            val ownerKeyDeleteCompleteDefinition = BeanDefinition(ownerKeyDeleteCompleteScope, OwnerKeyDeleteCompleteViewModel::class, null, ownerKeyDeleteCompleteFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            ownerKeyDeleteCompleteDefinition.also(ownerKeyDeleteCompleteScope::save).let(BeanDefinition<*>::setIsViewModel)
            // ShareKeyDeleteByOwnerPreparationViewModel uses its own factory object. Its
            // share-side counterpart, ShareKeyDeletePreparationViewModel, uses a ViewModels lambda
            // a few blocks later.
            @Suppress("UNCHECKED_CAST")
            val ownerShareDeletePreparationFactory = ShareKeyDeleteByOwnerPreparationViewModelFactory
            val ownerShareDeletePreparationScope = module.rootScope
            val ownerShareDeletePreparationDefinition = BeanDefinition(ownerShareDeletePreparationScope, ShareKeyDeleteByOwnerPreparationViewModel::class, null, ownerShareDeletePreparationFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            ownerShareDeletePreparationDefinition.also(ownerShareDeletePreparationScope::save).let(BeanDefinition<*>::setIsViewModel)
            // ShareKeyDeleteByOwnerViewModel is paired with ShareKeyDeleteViewModelFactory, whose
            // name lacks ByOwner. The share-side ShareKeyDeleteByShareViewModel uses a ViewModels
            // lambda instead.
            @Suppress("UNCHECKED_CAST")
            val ownerShareDeleteFactory = ShareKeyDeleteViewModelFactory
            val ownerShareDeleteScope = module.rootScope
            val ownerShareDeleteDefinition = BeanDefinition(ownerShareDeleteScope, ShareKeyDeleteByOwnerViewModel::class, null, ownerShareDeleteFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            ownerShareDeleteDefinition.also(ownerShareDeleteScope::save).let(BeanDefinition<*>::setIsViewModel)
            // ShareKeyDeleteByOwnerCompleteViewModel uses
            // ShareKeyDeleteByOwnerCompleteViewModelFactory. The share-side completion class uses
            // a differently named factory object further down.
            @Suppress("UNCHECKED_CAST")
            val ownerShareDeleteCompleteFactory = ShareKeyDeleteByOwnerCompleteViewModelFactory
            val ownerShareDeleteCompleteScope = module.rootScope
            val ownerShareDeleteCompleteDefinition = BeanDefinition(ownerShareDeleteCompleteScope, ShareKeyDeleteByOwnerCompleteViewModel::class, null, ownerShareDeleteCompleteFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            ownerShareDeleteCompleteDefinition.also(ownerShareDeleteCompleteScope::save).let(BeanDefinition<*>::setIsViewModel)
            // ShareKeyDeletePreparationViewModel uses
            // ViewModels.shareKeyDeleteBySharePreparationViewModel. The val name includes
            // BySharePreparation, while the class name does not.
            @Suppress("UNCHECKED_CAST")
            val shareDeletePreparationFactory = ViewModels.shareKeyDeleteBySharePreparationViewModel
            val shareDeletePreparationScope = module.rootScope
            val shareDeletePreparationDefinition = BeanDefinition(shareDeletePreparationScope, ShareKeyDeletePreparationViewModel::class, null, shareDeletePreparationFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            shareDeletePreparationDefinition.also(shareDeletePreparationScope::save).let(BeanDefinition<*>::setIsViewModel)
            // ShareKeyDeleteByShareViewModel uses the ViewModels lambda of the same name. As with
            // every such lambda, its scope-resolved argument is looked up with no qualifier.
            @Suppress("UNCHECKED_CAST")
            val shareDeleteFactory = ViewModels.shareKeyDeleteByShareViewModel
            val shareDeleteScope = module.rootScope
            val shareDeleteDefinition = BeanDefinition(shareDeleteScope, ShareKeyDeleteByShareViewModel::class, null, shareDeleteFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            shareDeleteDefinition.also(shareDeleteScope::save).let(BeanDefinition<*>::setIsViewModel)
            // ShareKeyDeleteCompleteViewModel is paired with
            // ShareKeyDeleteByShareCompleteViewModelFactory. Here the factory name has ByShare and
            // the class does not, the reverse of the owner-side naming.
            @Suppress("UNCHECKED_CAST")
            val shareDeleteCompleteFactory = ShareKeyDeleteByShareCompleteViewModelFactory
            val shareDeleteCompleteScope = module.rootScope
            val shareDeleteCompleteDefinition = BeanDefinition(shareDeleteCompleteScope, ShareKeyDeleteCompleteViewModel::class, null, shareDeleteCompleteFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            shareDeleteCompleteDefinition.also(shareDeleteCompleteScope::save).let(BeanDefinition<*>::setIsViewModel)
            // DeviceSelectViewModel, the first key-rotation entry, is paired with
            // KeyRotationDeviceSelectViewModelFactory. Requests must use the short class name
            // DeviceSelectViewModel.
            @Suppress("UNCHECKED_CAST")
            val deviceSelectFactory = KeyRotationDeviceSelectViewModelFactory
            val deviceSelectScope = module.rootScope
            val deviceSelectDefinition = BeanDefinition(deviceSelectScope, DeviceSelectViewModel::class, null, deviceSelectFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            deviceSelectDefinition.also(deviceSelectScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyRotationPreparationViewModel resolves through
            // KeyRotationPreparationViewModelFactory, with the caller's parameters, on each
            // request.
            @Suppress("UNCHECKED_CAST")
            val rotationPreparationFactory = KeyRotationPreparationViewModelFactory
            val rotationPreparationScope = module.rootScope
            val rotationPreparationDefinition = BeanDefinition(rotationPreparationScope, KeyRotationPreparationViewModel::class, null, rotationPreparationFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            rotationPreparationDefinition.also(rotationPreparationScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU110_05_KeyRotationDownloadViewModel is keyed by its MU110_05 name and built by
            // KeyRotationDownloadViewModelFactory.
            @Suppress("UNCHECKED_CAST")
            val rotationDownloadFactory = KeyRotationDownloadViewModelFactory
            val rotationDownloadScope = module.rootScope
            val rotationDownloadDefinition = BeanDefinition(rotationDownloadScope, MU110_05_KeyRotationDownloadViewModel::class, null, rotationDownloadFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            rotationDownloadDefinition.also(rotationDownloadScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyRotationKeyListViewModel uses KeyRotationKeyListViewModelFactory. As with every
            // entry here, no instance is cached between requests.
            @Suppress("UNCHECKED_CAST")
            val rotationKeyListFactory = KeyRotationKeyListViewModelFactory
            val rotationKeyListScope = module.rootScope
            val rotationKeyListDefinition = BeanDefinition(rotationKeyListScope, KeyRotationKeyListViewModel::class, null, rotationKeyListFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            rotationKeyListDefinition.also(rotationKeyListScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyRotationCarvingViewModel is paired with KeyRotationViewModelFactory, whose name
            // has no Carving. The class literal decides the key.
            @Suppress("UNCHECKED_CAST")
            val rotationCarvingFactory = KeyRotationViewModelFactory
            val rotationCarvingScope = module.rootScope
            val rotationCarvingDefinition = BeanDefinition(rotationCarvingScope, KeyRotationCarvingViewModel::class, null, rotationCarvingFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            rotationCarvingDefinition.also(rotationCarvingScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyRotationVehiclePairingNormalViewModel uses the ViewModels lambda, while the
            // ECU-unlock pairing class two blocks later uses a factory object.
            @Suppress("UNCHECKED_CAST")
            val rotationPairingNormalFactory = ViewModels.keyRotationVehiclePairingNormalViewModel
            val rotationPairingNormalScope = module.rootScope
            val rotationPairingNormalDefinition = BeanDefinition(rotationPairingNormalScope, KeyRotationVehiclePairingNormalViewModel::class, null, rotationPairingNormalFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            rotationPairingNormalDefinition.also(rotationPairingNormalScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyRotationRegistrationCompleteViewModel uses its ViewModels lambda, so a request
            // for it must supply the SavedStateHandle as its first parameter.
            @Suppress("UNCHECKED_CAST")
            val rotationCompleteFactory = ViewModels.keyRotationRegistrationCompleteViewModel
            val rotationCompleteScope = module.rootScope
            val rotationCompleteDefinition = BeanDefinition(rotationCompleteScope, KeyRotationRegistrationCompleteViewModel::class, null, rotationCompleteFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            rotationCompleteDefinition.also(rotationCompleteScope::save).let(BeanDefinition<*>::setIsViewModel)
            // KeyRotationVehiclePairingEcuUnlockViewModel uses
            // KeyRotationVehiclePairingEcuUnlockViewModelFactory and is the last key-rotation
            // entry.
            @Suppress("UNCHECKED_CAST")
            val rotationEcuUnlockFactory = KeyRotationVehiclePairingEcuUnlockViewModelFactory
            val rotationEcuUnlockScope = module.rootScope
            val rotationEcuUnlockDefinition = BeanDefinition(rotationEcuUnlockScope, KeyRotationVehiclePairingEcuUnlockViewModel::class, null, rotationEcuUnlockFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            rotationEcuUnlockDefinition.also(rotationEcuUnlockScope::save).let(BeanDefinition<*>::setIsViewModel)
            // The app-settings ProhibitTimeViewModel is paired with
            // AppSettingsOperationProhibitTimeViewModelFactory. The object named
            // ProhibitTimeViewModelFactory serves AdviceNotificationProhibitTimeViewModel further
            // down, so the two names cross.
            @Suppress("UNCHECKED_CAST")
            val prohibitTimeSettingFactory = AppSettingsOperationProhibitTimeViewModelFactory
            val prohibitTimeSettingScope = module.rootScope
            val prohibitTimeSettingDefinition = BeanDefinition(prohibitTimeSettingScope, ProhibitTimeViewModel::class, null, prohibitTimeSettingFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            prohibitTimeSettingDefinition.also(prohibitTimeSettingScope::save).let(BeanDefinition<*>::setIsViewModel)
            // NotificationSettingViewModel uses AppSettingsNotificationDisplayViewModelFactory.
            // The class name and the factory name differ, and only the class literal matters for
            // lookups.
            @Suppress("UNCHECKED_CAST")
            val notificationSettingFactory = AppSettingsNotificationDisplayViewModelFactory
            val notificationSettingScope = module.rootScope
            val notificationSettingDefinition = BeanDefinition(notificationSettingScope, NotificationSettingViewModel::class, null, notificationSettingFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            notificationSettingDefinition.also(notificationSettingScope::save).let(BeanDefinition<*>::setIsViewModel)
            // BatteryLowAlertViewModelFactory builds an AppSettingsBatteryLowAlertViewModel from
            // DataRepository and the handle, matching this key. The advice-side
            // BatteryLowAlarmViewModel is registered separately.
            @Suppress("UNCHECKED_CAST")
            val batteryLowAlertFactory = BatteryLowAlertViewModelFactory
            val batteryLowAlertScope = module.rootScope
            val batteryLowAlertDefinition = BeanDefinition(batteryLowAlertScope, AppSettingsBatteryLowAlertViewModel::class, null, batteryLowAlertFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            batteryLowAlertDefinition.also(batteryLowAlertScope::save).let(BeanDefinition<*>::setIsViewModel)
            // CalibrationViewModel is paired with AppSettingsCalibrationViewModelFactory and is
            // built anew on each request.
            @Suppress("UNCHECKED_CAST")
            val calibrationFactory = AppSettingsCalibrationViewModelFactory
            val calibrationScope = module.rootScope
            val calibrationDefinition = BeanDefinition(calibrationScope, CalibrationViewModel::class, null, calibrationFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            calibrationDefinition.also(calibrationScope::save).let(BeanDefinition<*>::setIsViewModel)
            // AppSettingsPortalViewModel uses AppSettingsPortalViewModelFactory and is the last
            // app-settings entry before the advice-notification ones.
            @Suppress("UNCHECKED_CAST")
            val portalFactory = AppSettingsPortalViewModelFactory
            val portalScope = module.rootScope
            val portalDefinition = BeanDefinition(portalScope, AppSettingsPortalViewModel::class, null, portalFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            portalDefinition.also(portalScope::save).let(BeanDefinition<*>::setIsViewModel)
            // AdviceNotificationRemoteControlViewModel uses its own factory object. Every
            // advice-notification entry uses a factory object except BatteryLowAlarmViewModel.
            @Suppress("UNCHECKED_CAST")
            val remoteControlAdviceFactory = AdviceNotificationRemoteControlViewModelFactory
            val remoteControlAdviceScope = module.rootScope
            val remoteControlAdviceDefinition = BeanDefinition(remoteControlAdviceScope, AdviceNotificationRemoteControlViewModel::class, null, remoteControlAdviceFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            remoteControlAdviceDefinition.also(remoteControlAdviceScope::save).let(BeanDefinition<*>::setIsViewModel)
            // AdviceNotificationStoppedViewModel is paired with
            // AdviceNotificationStoppedStateViewModelFactory. The factory name adds State, but the
            // key is the class literal.
            @Suppress("UNCHECKED_CAST")
            val stoppedAdviceFactory = AdviceNotificationStoppedStateViewModelFactory
            val stoppedAdviceScope = module.rootScope
            val stoppedAdviceDefinition = BeanDefinition(stoppedAdviceScope, AdviceNotificationStoppedViewModel::class, null, stoppedAdviceFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            stoppedAdviceDefinition.also(stoppedAdviceScope::save).let(BeanDefinition<*>::setIsViewModel)
            // PowerSavingAdviceViewModelFactory builds an AdviceNotificationPowerSavingViewModel
            // from DataRepository and the handle, the same class this entry is keyed by.
            @Suppress("UNCHECKED_CAST")
            val powerSavingAdviceFactory = PowerSavingAdviceViewModelFactory
            val powerSavingAdviceScope = module.rootScope
            val powerSavingAdviceDefinition = BeanDefinition(powerSavingAdviceScope, AdviceNotificationPowerSavingViewModel::class, null, powerSavingAdviceFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            powerSavingAdviceDefinition.also(powerSavingAdviceScope::save).let(BeanDefinition<*>::setIsViewModel)
            // AdviceNotificationReleasePowerSavingViewModel uses its own factory object, separate
            // from the power-saving one above, so the two advice classes can be built differently.
            @Suppress("UNCHECKED_CAST")
            val releasePowerSavingAdviceFactory = AdviceNotificationReleasePowerSavingViewModelFactory
            val releasePowerSavingAdviceScope = module.rootScope
            val releasePowerSavingAdviceDefinition = BeanDefinition(releasePowerSavingAdviceScope, AdviceNotificationReleasePowerSavingViewModel::class, null, releasePowerSavingAdviceFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            releasePowerSavingAdviceDefinition.also(releasePowerSavingAdviceScope::save).let(BeanDefinition<*>::setIsViewModel)
            // NoOperationViewModel is paired with AdviceNotificationNoOperationViewModelFactory,
            // and requests must use the short class name.
            @Suppress("UNCHECKED_CAST")
            val noOperationAdviceFactory = AdviceNotificationNoOperationViewModelFactory
            val noOperationAdviceScope = module.rootScope
            val noOperationAdviceDefinition = BeanDefinition(noOperationAdviceScope, NoOperationViewModel::class, null, noOperationAdviceFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            noOperationAdviceDefinition.also(noOperationAdviceScope::save).let(BeanDefinition<*>::setIsViewModel)
            // BatteryLowAlarmViewModel is the only advice-notification entry built by a ViewModels
            // lambda, so the type of its scope-resolved argument comes from its own constructor.
            @Suppress("UNCHECKED_CAST")
            val batteryLowAlarmFactory = ViewModels.adviceNotificationBatteryLowAlarmViewModel
            val batteryLowAlarmScope = module.rootScope
            val batteryLowAlarmDefinition = BeanDefinition(batteryLowAlarmScope, BatteryLowAlarmViewModel::class, null, batteryLowAlarmFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            batteryLowAlarmDefinition.also(batteryLowAlarmScope::save).let(BeanDefinition<*>::setIsViewModel)
            // AdviceNotificationAuthViewModel is paired with
            // AdviceNotificationUserAuthenticationViewModelFactory and is built on each request.
            @Suppress("UNCHECKED_CAST")
            val authAdviceFactory = AdviceNotificationUserAuthenticationViewModelFactory
            val authAdviceScope = module.rootScope
            val authAdviceDefinition = BeanDefinition(authAdviceScope, AdviceNotificationAuthViewModel::class, null, authAdviceFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            authAdviceDefinition.also(authAdviceScope::save).let(BeanDefinition<*>::setIsViewModel)
            // AdviceNotificationProhibitTimeViewModel is paired with the object named
            // ProhibitTimeViewModelFactory, not with the factory of the app-settings
            // ProhibitTimeViewModel. Editing either object affects only the class it is paired
            // with here.
            @Suppress("UNCHECKED_CAST")
            val prohibitTimeAdviceFactory = ProhibitTimeViewModelFactory
            val prohibitTimeAdviceScope = module.rootScope
            val prohibitTimeAdviceDefinition = BeanDefinition(prohibitTimeAdviceScope, AdviceNotificationProhibitTimeViewModel::class, null, prohibitTimeAdviceFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            prohibitTimeAdviceDefinition.also(prohibitTimeAdviceScope::save).let(BeanDefinition<*>::setIsViewModel)
            // AdviceNotificationOfflineViewModel uses AdviceNotificationOfflineViewModelFactory
            // and is the last advice-notification entry.
            @Suppress("UNCHECKED_CAST")
            val offlineAdviceFactory = AdviceNotificationOfflineViewModelFactory
            val offlineAdviceScope = module.rootScope
            val offlineAdviceDefinition = BeanDefinition(offlineAdviceScope, AdviceNotificationOfflineViewModel::class, null, offlineAdviceFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            offlineAdviceDefinition.also(offlineAdviceScope::save).let(BeanDefinition<*>::setIsViewModel)
            // FwDownloadViewModel uses FwDownloadViewModelFactory. The later-download class in the
            // next block is a separate key.
            @Suppress("UNCHECKED_CAST")
            val fwDownloadFactory = FwDownloadViewModelFactory
            val fwDownloadScope = module.rootScope
            val fwDownloadDefinition = BeanDefinition(fwDownloadScope, FwDownloadViewModel::class, null, fwDownloadFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            fwDownloadDefinition.also(fwDownloadScope::save).let(BeanDefinition<*>::setIsViewModel)
            // FwDownloadLaterViewModelFactory builds a FwDownloadLaterViewModel from
            // DataRepository and the handle, matching this key.
            @Suppress("UNCHECKED_CAST")
            val fwDownloadLaterFactory = FwDownloadLaterViewModelFactory
            val fwDownloadLaterScope = module.rootScope
            val fwDownloadLaterDefinition = BeanDefinition(fwDownloadLaterScope, FwDownloadLaterViewModel::class, null, fwDownloadLaterFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            fwDownloadLaterDefinition.also(fwDownloadLaterScope::save).let(BeanDefinition<*>::setIsViewModel)
            // MU114_02a_BleFwUpdateFwUpdateViewModel is paired with FwUpdateViewModelFactory. The
            // class literal carries the MU114_02a prefix that the factory name lacks.
            @Suppress("UNCHECKED_CAST")
            val fwUpdateFactory = FwUpdateViewModelFactory
            val fwUpdateScope = module.rootScope
            val fwUpdateDefinition = BeanDefinition(fwUpdateScope, MU114_02a_BleFwUpdateFwUpdateViewModel::class, null, fwUpdateFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            fwUpdateDefinition.also(fwUpdateScope::save).let(BeanDefinition<*>::setIsViewModel)
            // FwUpdateLaterViewModel uses FwUpdateLaterViewModelFactory and is built anew on each
            // request.
            @Suppress("UNCHECKED_CAST")
            val fwUpdateLaterFactory = FwUpdateLaterViewModelFactory
            val fwUpdateLaterScope = module.rootScope
            val fwUpdateLaterDefinition = BeanDefinition(fwUpdateLaterScope, FwUpdateLaterViewModel::class, null, fwUpdateLaterFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            fwUpdateLaterDefinition.also(fwUpdateLaterScope::save).let(BeanDefinition<*>::setIsViewModel)
            // SupportViewModel uses its ViewModels lambda, so the caller's SavedStateHandle must
            // be the first request parameter.
            @Suppress("UNCHECKED_CAST")
            val supportFactory = ViewModels.supportViewModel
            val supportScope = module.rootScope
            val supportDefinition = BeanDefinition(supportScope, SupportViewModel::class, null, supportFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            supportDefinition.also(supportScope::save).let(BeanDefinition<*>::setIsViewModel)
            // WithdrawalViewModel uses a ViewModels lambda, while WithdrawalCompleteViewModel uses
            // a factory object. The two withdrawal classes are separate keys.
            @Suppress("UNCHECKED_CAST")
            val withdrawalFactory = ViewModels.withdrawalViewModel
            val withdrawalScope = module.rootScope
            val withdrawalDefinition = BeanDefinition(withdrawalScope, WithdrawalViewModel::class, null, withdrawalFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            withdrawalDefinition.also(withdrawalScope::save).let(BeanDefinition<*>::setIsViewModel)
            // WithdrawalCompleteViewModel is served by WithdrawalCompleteViewModelFactory. Nothing
            // runs after its setIsViewModel call, so invoke returns once this entry is saved.
            @Suppress("UNCHECKED_CAST")
            val withdrawalCompleteFactory = WithdrawalCompleteViewModelFactory
            val withdrawalCompleteScope = module.rootScope
            val withdrawalCompleteDefinition = BeanDefinition(withdrawalCompleteScope, WithdrawalCompleteViewModel::class, null, withdrawalCompleteFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            withdrawalCompleteDefinition.also(withdrawalCompleteScope::save).let(BeanDefinition<*>::setIsViewModel)
        }
    }
}
