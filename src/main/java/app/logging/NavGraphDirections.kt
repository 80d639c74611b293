/*
 * Turns screen transitions into NavDirections objects that a NavController can follow. Each public
 * factory in the companion returns one of two things: a private data class that holds the
 * transition's arguments, or an ActionOnlyNavDirections with no arguments. Each private class
 * pairs one generated action id with a Bundle built from its properties under fixed string keys. A
 * destination reading its arguments by name gets values only when its names equal these keys.
 * Several factories only forward to splashNav, myPageTopNav, keyShareByShare or the key-share
 * graph's factory, so they change whenever those targets change.
 */
package app.logging

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

/**
 * The private constructor leaves the companion object Directions as the only entry point, so
 * callers write NavGraphDirections.myPageTopNav() without creating an instance.
 */
class NavGraphDirections private constructor() {
    companion object Directions {
        /**
         * @param offLine offline flag
         */
        fun myPageTopNav(offLine: Boolean = false): NavDirections {
            // With the default, the Bundle still carries offLine=false, so the key is present in
            // the Bundle even when the caller omits the flag.
            return ActionGlobalMd10201MyPageTopNav(offLine)
        }

        /**
         * @param isFooter default:true
         */
        fun digitalKeyListNav(isFooter: Boolean = true): NavDirections {
            // digitalKeyListNav() with no argument yields a Bundle with isFooter=true.
            return ActionMd10205MyPageDigitalKeyListNav(isFooter)
        }

        fun beforeLoginTopNav(): NavDirections {
            // ActionOnlyNavDirections attaches no values, so this destination gets nothing from
            // the caller.
            return ActionOnlyNavDirections(R.id.action_global_md23_before_login_top_nav)
        }

        /**
         * @param externalLeaveServiceFlag External leave service flag
         */
        fun withdrawalNav(externalLeaveServiceFlag: Boolean = false): NavDirections {
            // The flag defaults to false and is always written into the Bundle under
            // externalLeaveServiceFlag.
            return ActionGlobalMd116WithdrawalNav(externalLeaveServiceFlag)
        }

        /**
         * @param keyInfoId        key's ID
         * @param vin              VIN
         * @param ecuPairingFlag   ecu pairing flag
         * @param isFromDigitalKeyDetail is from digital key detail screen
         */
        fun keyRotationPairingNav(
            keyInfoId: String,
            vin: String,
            ecuPairingFlag: Boolean,
            isFromDigitalKeyDetail: Boolean,
        ): NavDirections {
            // Both strings go in with putString and both flags with putBoolean. Swapping keyInfoId
            // and vin still compiles because both are String, so callers must keep the parameter
            // order.
            return ActionMU10206MyPageDigitalKeyDetailFragmentToMd110KeyRotationPairingNav(
                keyInfoId,
                vin,
                ecuPairingFlag,
                isFromDigitalKeyDetail,
            )
        }

        /**
         * @param isFooter default:true
         * @param isAnimation default:true
         */
        fun myPageTopNavAnimated(isFooter: Boolean = true, isAnimation: Boolean = true): NavDirections {
            // Unlike myPageTopNav, this uses the non-global action_md102_01_my_page_top_nav and
            // sends isFooter and isAnimation, both true by default, instead of offLine.
            return ActionMd10201MyPageTopNav(isFooter, isAnimation)
        }

        /**
         * @param isFooter default:true
         */
        fun keyRegistrationDownloadNav(isFooter: Boolean = true): NavDirections {
            return ActionMd103OwnerKeyRegistrationDownloadNav(isFooter)
        }

        /**
         * @param alreadyLogin already login flag
         */
        fun splashNavAlready(alreadyLogin: Boolean = false): NavDirections {
            // This targets a different global action from splashNav and sends alreadyLogin rather
            // than needLogin, so the two splash factories are not interchangeable.
            return ActionGlobalMu21SplashNavAlready(alreadyLogin)
        }

        /**
         * @param isFooter5Btn default:true
         */
        fun announcementNav(isFooter5Btn: Boolean = true): NavDirections {
            // The Bundle key here is isFooter5Btn, not the isFooter used by the other footer
            // flags.
            return ActionMd10202MyPageAnnouncementNav(isFooter5Btn)
        }

        /**
         * @param keyInfoId Key Info ID
         * @param parentKeyInfoId Parent Key Info ID
         * @param keyName Key Name
         */
        fun digitalKeyDetailPopNav(
            keyInfoId: String,
            parentKeyInfoId: String,
            keyName: String,
        ): NavDirections {
            // None of the three strings has a default, so every caller must supply keyInfoId,
            // parentKeyInfoId and keyName.
            return PopActionMd10206myPageDigitalKeyDetailNav(keyInfoId, parentKeyInfoId, keyName)
        }

        /**
         * @param isFooter default:true
         */
        fun digitalKeyPreparationNav(isFooter: Boolean = true): NavDirections {
            return ActionMd10207MyPageDigitalKeyPreparationNav(isFooter)
        }

        /**
         * @param needLogin need login flag
         */
        fun splashNav(needLogin: Boolean = false): NavDirections {
            // actionToOneIdLogin and action both return this result unchanged, so editing the
            // action id or key here changes all three.
            return ActionGlobalMd21SplashNav(needLogin)
        }

        /**
         * @param isFooter default:true
         */
        fun keyShareByShare(isFooter: Boolean = true): NavDirections {
            // resetFromCodeNav also lands here, always with isFooter=true.
            return ActionMd105KeyShareByShare(isFooter)
        }

        /**
         * Navigate to operation prohibit time settings screen.
         *
         * @param keyInfoId ID of the target key
         * @param fromKeySetting `true` if navigating to the operation prohibit time screen from the key
         * setting screen, `false` otherwise
         */
        fun prohibitTimeNav(
            keyInfoId: String,
            fromKeySetting: Boolean,
        ): NavDirections {
            // fromKeySetting has no default, so each caller must say whether the key setting
            // screen is the origin.
            return ActionMd112AppsettingsOparationProhibitTimeNav(keyInfoId, fromKeySetting)
        }

        /**
         * OneIDログインのためスプラッシュへ遷移
         * @param needLogin need login flag
         */
        fun actionToOneIdLogin(needLogin: Boolean = false): NavDirections = splashNav(needLogin)

        /**
         * This gives the same result as actionToOneIdLogin. For example, action(true) yields a
         * direction whose Bundle holds needLogin=true.
         */
        fun action(needLogin: Boolean = false): NavDirections = splashNav(needLogin)

        /**
         * toMyPage, actionMyPageTopNav, actionCommonToMyPageTop and createMyPageTopNav all call
         * myPageTopNav() with offLine=false, so they return equal data class instances. None of
         * them reaches the isAnimation variant.
         */
        fun toMyPage(): NavDirections = myPageTopNav()

        fun actionMyPageTopNav(): NavDirections = myPageTopNav()

        fun actionCommonToMyPageTop(): NavDirections = myPageTopNav()

        fun createMyPageTopNav(): NavDirections = myPageTopNav()

        /**
         * シェアキー受領準備へ戻る（キー共有グラフのアクション）
         */
        fun navigate(): NavDirections = KeyShareNavGraphDirections.keySharePreparationNav()

        /**
         * シェアキー受領をやり直す
         */
        fun resetFromCodeNav(): NavDirections = keyShareByShare()

        /**
         * キー詳細画面まで戻る（画面を作り直さない）
         */
        fun digitalKeyDetailPop(): NavDirections =
            ActionOnlyNavDirections(R.id.popAction_back_to_MU102_06_MyPageDigitalKeyDetailFragment)
    }

    /**
     * Data class equality makes two instances with the same offLine compare equal. getArguments
     * builds a new Bundle on every call, so edits a caller makes to one returned Bundle do not
     * show up in the next.
     */
    private data class ActionGlobalMd10201MyPageTopNav(val offLine: Boolean = false) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_md102_01_my_page_top_nav
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("offLine", this.offLine)
                return result
            }
    }

    /**
     * This holds the isFooter flag for the digital key list action, written as a boolean under
     * isFooter.
     */
    private data class ActionMd10205MyPageDigitalKeyListNav(val isFooter: Boolean = true) : NavDirections {
        override fun getActionId(): Int = R.id.action_md102_05_my_page_digital_key_list_nav
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("isFooter", this.isFooter)
                return result
            }
    }

    /**
     * The only value sent is externalLeaveServiceFlag. withdrawalNav() with no argument sends
     * false.
     */
    private data class ActionGlobalMd116WithdrawalNav(
        val externalLeaveServiceFlag: Boolean = false,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_md116_withdrawal_nav
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("externalLeaveServiceFlag", this.externalLeaveServiceFlag)
                return result
            }
    }

    /**
     * Here the action id names a source fragment, so it belongs to the digital key detail screen
     * rather than being global. The Bundle holds four entries: two strings and two booleans.
     */
    private data class ActionMU10206MyPageDigitalKeyDetailFragmentToMd110KeyRotationPairingNav(
        val keyInfoId: String,
        val vin: String,
        val ecuPairingFlag: Boolean,
        val isFromDigitalKeyDetail: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU102_06_MyPageDigitalKeyDetailFragment_to_md110_key_rotation_pairing_nav
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                result.putString("vin", this.vin)
                result.putBoolean("ecuPairingFlag", this.ecuPairingFlag)
                result.putBoolean("isFromDigitalKeyDetail", this.isFromDigitalKeyDetail)
                return result
            }
    }

    /**
     * This shares the isFooter key with several classes but pairs it with isAnimation. For
     * example, myPageTopNavAnimated(isAnimation = false) gives isFooter=true and
     * isAnimation=false.
     */
    private data class ActionMd10201MyPageTopNav(
        val isFooter: Boolean = true,
        val isAnimation: Boolean = true,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_md102_01_my_page_top_nav
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("isFooter", this.isFooter)
                result.putBoolean("isAnimation", this.isAnimation)
                return result
            }
    }

    /**
     * This writes the same isFooter key as the list and preparation classes, but under the owner
     * key registration download action id.
     */
    private data class ActionMd103OwnerKeyRegistrationDownloadNav(val isFooter: Boolean = true) : NavDirections {
        override fun getActionId(): Int = R.id.action_md103_owner_key_registration_download_nav
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("isFooter", this.isFooter)
                return result
            }
    }

    /**
     * The alreadyLogin value defaults to false, and the Bundle always contains it.
     */
    private data class ActionGlobalMu21SplashNavAlready(val alreadyLogin: Boolean = false) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_mu21_splash_nav_already
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("alreadyLogin", this.alreadyLogin)
                return result
            }
    }

    /**
     * The footer flag travels under isFooter5Btn and defaults to true.
     */
    private data class ActionMd10202MyPageAnnouncementNav(val isFooter5Btn: Boolean = true) : NavDirections {
        override fun getActionId(): Int = R.id.action_md102_02_my_page_announcement_nav
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("isFooter5Btn", this.isFooter5Btn)
                return result
            }
    }

    /**
     * The id is a pop action rather than a forward action. All three strings are stored under the
     * same names as the properties.
     */
    private data class PopActionMd10206myPageDigitalKeyDetailNav(
        val keyInfoId: String,
        val parentKeyInfoId: String,
        val keyName: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.popAction_md102_06my_page_digital_key_detail_nav
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                result.putString("parentKeyInfoId", this.parentKeyInfoId)
                result.putString("keyName", this.keyName)
                return result
            }
    }

    /**
     * This has the same single-flag shape as the key list class, but with the digital key
     * preparation action id.
     */
    private data class ActionMd10207MyPageDigitalKeyPreparationNav(val isFooter: Boolean = true) : NavDirections {
        override fun getActionId(): Int = R.id.action_md102_07_my_page_digital_key_preparation_nav
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("isFooter", this.isFooter)
                return result
            }
    }

    /**
     * This is the target shared by splashNav, actionToOneIdLogin and action. needLogin defaults to
     * false.
     */
    private data class ActionGlobalMd21SplashNav(val needLogin: Boolean = false) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_md21_splash_nav
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("needLogin", this.needLogin)
                return result
            }
    }

    /**
     * keyShareByShare and resetFromCodeNav both build this class. Its only entry is isFooter.
     */
    private data class ActionMd105KeyShareByShare(val isFooter: Boolean = true) : NavDirections {
        override fun getActionId(): Int = R.id.action_md105_key_share_by_share
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("isFooter", this.isFooter)
                return result
            }
    }

    /**
     * keyInfoId and fromKeySetting are read without this, which still refers to the same
     * properties. Neither has a default, so both must be supplied.
     */
    private data class ActionMd112AppsettingsOparationProhibitTimeNav(
        val keyInfoId: String,
        val fromKeySetting: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_md112_appsettings_oparation_prohibit_time_nav

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", keyInfoId)
                result.putBoolean("fromKeySetting", fromKeySetting)
                return result
            }
    }
}
