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
         * The parenthesised parameter unpacks DefinitionParameters through component1, so the
         * handle is always taken from index 0. A caller that passes no parameters, or puts another
         * value first, fails when this definition is resolved; no default handle is substituted. A
         * new handle is never created here, so whatever the caller supplies is the one the view
         * model keeps.
         */
        val repositoryBackedViewModel: (Scope, DefinitionParameters) -> DialogViewModel = { scope, (handle: SavedStateHandle) ->
            DialogViewModel(
                scope.get(),
                handle
            )
        }

        val messageBeforeLoginViewModel: (Scope, DefinitionParameters) -> MessageBeforeLoginViewModel = { scope, (handle: SavedStateHandle) ->
            MessageBeforeLoginViewModel(
                scope.get(),
                handle
            )
        }

        val myPageDigitalKeySelectViewModel: (Scope, DefinitionParameters) -> MyPageDigitalKeySelectViewModel = { scope, (handle: SavedStateHandle) ->
            MyPageDigitalKeySelectViewModel(
                scope.get(),
                handle
            )
        }

        val myPageDigitalKeyListViewModel: (Scope, DefinitionParameters) -> MyPageDigitalKeyListViewModel = { scope, (handle: SavedStateHandle) ->
            MyPageDigitalKeyListViewModel(
                scope.get(),
                handle
            )
        }

        val licenseInformationViewModel: (Scope, DefinitionParameters) -> LicenseInformationViewModel = { scope, (handle: SavedStateHandle) ->
            LicenseInformationViewModel(
                scope.get(),
                handle
            )
        }

        val ownerKeyRegistrationCompleteViewModel: (Scope, DefinitionParameters) -> OwnerKeyRegistrationCompleteViewModel = { scope, (handle: SavedStateHandle) ->
            OwnerKeyRegistrationCompleteViewModel(
                scope.get(),
                handle
            )
        }

        val keyShareByShareAuthCodeViewModel: (Scope, DefinitionParameters) -> KeyShareByShareAuthCodeViewModel = { scope, (handle: SavedStateHandle) ->
            KeyShareByShareAuthCodeViewModel(
                scope.get(),
                handle
            )
        }

        val keyShareByShareRegistrationCompleteViewModel: (Scope, DefinitionParameters) -> MU105_10_KeyShareByShareRegistrationCompleteViewModel = { scope, (handle: SavedStateHandle) ->
            MU105_10_KeyShareByShareRegistrationCompleteViewModel(
                scope.get(),
                handle
            )
        }

        val myPageAnnouncementViewModel: (Scope, DefinitionParameters) -> MU102_02_MyPageAnnouncementViewModel = { scope, (handle: SavedStateHandle) ->
            MU102_02_MyPageAnnouncementViewModel(
                scope.get(),
                handle
            )
        }

        val keyShareByShareUnRegisteredListViewModel: (Scope, DefinitionParameters) -> MU105_02_KeyShareByShareUnRegisteredListViewModel = { scope, (handle: SavedStateHandle) ->
            MU105_02_KeyShareByShareUnRegisteredListViewModel(
                scope.get(),
                handle
            )
        }
        val maintenanceViewModel: (Scope, DefinitionParameters) -> MaintenanceViewModel = { scope, (handle: SavedStateHandle) ->
            MaintenanceViewModel(
                scope.get(),
                handle
            )
        }

        val tutorialViewModel: (Scope, DefinitionParameters) -> TutorialViewModel = { scope, (handle: SavedStateHandle) ->
            TutorialViewModel(
                scope.get(),
                handle
            )
        }
    }

    // Registers every screen's ViewModel as a factory definition in the module's root scope.
    internal object Definitions : Function1<Module, Unit> {
        /**
         * Each call runs every registration below against the given module. Nothing here checks
         * whether a class was already registered, so running it twice on one module repeats all
         * eighty-one registrations.
         */
        override fun invoke(module: Module) {
            // Every block has the same shape: a factory object, a fresh YeCHt() result, a
            // BeanDefinition, then save and DNRdD. To add a screen, copy a block and change only
            // the ViewModel class and the factory, so the new entry is built with the same
            // arguments as the others.
            @Suppress("UNCHECKED_CAST")
            val splashFactory = SplashViewModelFactory
            // This one Kind.Factory value is shared by every entry. Koin therefore builds a new
            // ViewModel on each resolution instead of caching one, and state held in one instance
            // is never seen by another lookup of the same class.
            val kind = Kind.Factory
            // YeCHt() is called again for every entry rather than reused. Its result is both the
            // first BeanDefinition argument and the object that saves the definition, so each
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
            // that same definition to DNRdD. Save therefore always runs before DNRdD, and whatever
            // `let` returns is discarded.
            splashDefinition.also(splashScope::save).let(BeanDefinition<*>::setIsViewModel)
            @Suppress("UNCHECKED_CAST")
            val notMatchUserFactory = NotMatchUserViewModelFactory
            val notMatchUserScope = module.rootScope
            val notMatchUserDefinition = BeanDefinition(notMatchUserScope, NotMatchUserViewModel::class, null, notMatchUserFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            notMatchUserDefinition.also(notMatchUserScope::save).let(BeanDefinition<*>::setIsViewModel)
            @Suppress("UNCHECKED_CAST")
            val messageBeforeLoginFactory = ViewModels.messageBeforeLoginViewModel
            val messageBeforeLoginScope = module.rootScope
            val messageBeforeLoginDefinition = BeanDefinition(messageBeforeLoginScope, MessageBeforeLoginViewModel::class, null, messageBeforeLoginFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            messageBeforeLoginDefinition.also(messageBeforeLoginScope::save).let(BeanDefinition<*>::setIsViewModel)
            @Suppress("UNCHECKED_CAST")
            val beforeLoginTopFactory = BeforeLoginTopViewModelFactory
            val beforeLoginTopScope = module.rootScope
            val beforeLoginTopDefinition = BeanDefinition(beforeLoginTopScope, MU23_01_BeforeLoginTopViewModel::class, null, beforeLoginTopFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            beforeLoginTopDefinition.also(beforeLoginTopScope::save).let(BeanDefinition<*>::setIsViewModel)
            // DialogViewModel comes from the viewmodel package, outside the screen packages. It is
            // paired with RepositoryBackedViewModelFactory, a name that does not match the class
            // it builds.
            @Suppress("UNCHECKED_CAST")
            val dialogFactory = ViewModels.repositoryBackedViewModel
            val dialogScope = module.rootScope
            val dialogDefinition = BeanDefinition(dialogScope, DialogViewModel::class, null, dialogFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            dialogDefinition.also(dialogScope::save).let(BeanDefinition<*>::setIsViewModel)
            @Suppress("UNCHECKED_CAST")
            val maintenanceFactory = ViewModels.maintenanceViewModel
            val maintenanceScope = module.rootScope
            val maintenanceDefinition = BeanDefinition(maintenanceScope, MaintenanceViewModel::class, null, maintenanceFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            maintenanceDefinition.also(maintenanceScope::save).let(BeanDefinition<*>::setIsViewModel)
            // The suffixes cross here: TutorialViewModelFactory2 is the factory for
            // TutorialViewModel. The next block pairs TutorialViewModelFactory with
            // TutorialItemViewModel.
            @Suppress("UNCHECKED_CAST")
            val tutorialFactory = ViewModels.tutorialViewModel
            val tutorialScope = module.rootScope
            val tutorialDefinition = BeanDefinition(tutorialScope, TutorialViewModel::class, null, tutorialFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            tutorialDefinition.also(tutorialScope::save).let(BeanDefinition<*>::setIsViewModel)
            // TutorialViewModelFactory is paired with TutorialItemViewModel, not with
            // TutorialViewModel. Keep the two tutorial blocks' factories as they stand.
            @Suppress("UNCHECKED_CAST")
            val tutorialItemFactory = TutorialViewModelFactory
            val tutorialItemScope = module.rootScope
            val tutorialItemDefinition = BeanDefinition(tutorialItemScope, TutorialItemViewModel::class, null, tutorialItemFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            tutorialItemDefinition.also(tutorialItemScope::save).let(BeanDefinition<*>::setIsViewModel)
            @Suppress("UNCHECKED_CAST")
            val permissionUsageFactory = PermissionUsageViewModelFactory
            val permissionUsageScope = module.rootScope
            val permissionUsageDefinition = BeanDefinition(permissionUsageScope, PermissionUsageViewModel::class, null, permissionUsageFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            permissionUsageDefinition.also(permissionUsageScope::save).let(BeanDefinition<*>::setIsViewModel)
            @Suppress("UNCHECKED_CAST")
            val digitalKeySelectFactory = ViewModels.myPageDigitalKeySelectViewModel
            val digitalKeySelectScope = module.rootScope
            val digitalKeySelectDefinition = BeanDefinition(digitalKeySelectScope, MyPageDigitalKeySelectViewModel::class, null, digitalKeySelectFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            digitalKeySelectDefinition.also(digitalKeySelectScope::save).let(BeanDefinition<*>::setIsViewModel)
            @Suppress("UNCHECKED_CAST")
            val digitalKeyListFactory = ViewModels.myPageDigitalKeyListViewModel
            val digitalKeyListScope = module.rootScope
            val digitalKeyListDefinition = BeanDefinition(digitalKeyListScope, MyPageDigitalKeyListViewModel::class, null, digitalKeyListFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            digitalKeyListDefinition.also(digitalKeyListScope::save).let(BeanDefinition<*>::setIsViewModel)
            @Suppress("UNCHECKED_CAST")
            val licenseInformationFactory = ViewModels.licenseInformationViewModel
            val licenseInformationScope = module.rootScope
            val licenseInformationDefinition = BeanDefinition(licenseInformationScope, LicenseInformationViewModel::class, null, licenseInformationFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            licenseInformationDefinition.also(licenseInformationScope::save).let(BeanDefinition<*>::setIsViewModel)
            @Suppress("UNCHECKED_CAST")
            val ownerKeyCompleteFactory = ViewModels.ownerKeyRegistrationCompleteViewModel
            val ownerKeyCompleteScope = module.rootScope
            val ownerKeyCompleteDefinition = BeanDefinition(ownerKeyCompleteScope, OwnerKeyRegistrationCompleteViewModel::class, null, ownerKeyCompleteFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            ownerKeyCompleteDefinition.also(ownerKeyCompleteScope::save).let(BeanDefinition<*>::setIsViewModel)
            @Suppress("UNCHECKED_CAST")
            val authCodeFactory = ViewModels.keyShareByShareAuthCodeViewModel
            val authCodeScope = module.rootScope
            val authCodeDefinition = BeanDefinition(authCodeScope, KeyShareByShareAuthCodeViewModel::class, null, authCodeFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            authCodeDefinition.also(authCodeScope::save).let(BeanDefinition<*>::setIsViewModel)
            @Suppress("UNCHECKED_CAST")
            val shareRegistrationCompleteFactory = ViewModels.keyShareByShareRegistrationCompleteViewModel
            val shareRegistrationCompleteScope = module.rootScope
            val shareRegistrationCompleteDefinition = BeanDefinition(shareRegistrationCompleteScope, MU105_10_KeyShareByShareRegistrationCompleteViewModel::class, null, shareRegistrationCompleteFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            shareRegistrationCompleteDefinition.also(shareRegistrationCompleteScope::save).let(BeanDefinition<*>::setIsViewModel)
            @Suppress("UNCHECKED_CAST")
            val announcementFactory = ViewModels.myPageAnnouncementViewModel
            val announcementScope = module.rootScope
            val announcementDefinition = BeanDefinition(announcementScope, MU102_02_MyPageAnnouncementViewModel::class, null, announcementFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            announcementDefinition.also(announcementScope::save).let(BeanDefinition<*>::setIsViewModel)
            @Suppress("UNCHECKED_CAST")
            val unRegisteredListFactory = ViewModels.keyShareByShareUnRegisteredListViewModel
            val unRegisteredListScope = module.rootScope
            val unRegisteredListDefinition = BeanDefinition(unRegisteredListScope, MU105_02_KeyShareByShareUnRegisteredListViewModel::class, null, unRegisteredListFactory, kind, kotlin.collections.emptyList(), module.makeOptions(false))
            unRegisteredListDefinition.also(unRegisteredListScope::save).let(BeanDefinition<*>::setIsViewModel)
        }
    }
}
