/*
 * Connects the app's layout resources to the binding classes that bind them, so the data binding
 * framework can turn an inflated root view into a typed binding object. A static SparseIntArray
 * gives each known layout resource id an internal id from 1 to 96. getDataBinder reads the view's
 * tag, picks one of two switch methods from that internal id, and the matching case builds the
 * binding only if the tag equals that layout's exact tag string. getLayoutId goes the other way,
 * from tag string to layout resource id, and convertBrIdToString turns property ids into names.
 * All tables are filled in static initializers and are only read after that.
 */
package jp.co.melneren.digitalkey;

import app.databinding.AdviceNotificationBatteryLowBinding;
import app.databinding.AdviceNotificationBinding;
import app.databinding.AdviceNotificationBindingImpl;
import app.databinding.AdviceNotificationBindingImpl2;
import app.databinding.AdviceNotificationNoOperationBinding;
import app.databinding.AdviceNotificationPowerSavingBindingImpl;
import app.databinding.AdviceNotificationPowerSavingBinding2;
import app.databinding.AdviceNotificationRemoteControlBinding;
import app.databinding.AdviceNotificationStoppedStateBinding;
import app.databinding.AnnouncementBinding;
import app.databinding.AnnouncementListBinding;
import app.databinding.AppSettingsCalibrationBinding;
import app.databinding.AppSettingsNotificationDisplayBinding;
import app.databinding.AppSettingsPortalFragmentBindingImpl;
import app.databinding.AppSettingsProhibitTimeBinding2;
import app.databinding.BatteryInfoBinding;
import app.databinding.BatteryLowAlertBindingImpl;
import app.databinding.BeforeLoginTopBinding;
import app.databinding.DigitalKeySelectBinding;
import app.databinding.DownloadKeySelectBinding;
import app.databinding.FromToTitleBinding;
import app.databinding.FwDownloadBinding;
import app.databinding.FwDownloadLaterBinding;
import app.databinding.FwUpdateBindingImpl;
import app.databinding.FwUpdateLaterBinding;
import app.databinding.KeyDetailBindingImpl;
import app.databinding.KeyListItemBinding;
import app.databinding.KeyRotationBindingImpl;
import app.databinding.KeyRotationDeviceSelectFullBinding;
import app.databinding.KeyRotationDownloadBinding;
import app.databinding.KeyRotationItemBinding;
import app.databinding.KeyRotationItemBinding2;
import app.databinding.KeyRotationItemBinding3;
import app.databinding.KeyRotationKeyListBinding;
import app.databinding.KeyRotationPairingBinding;
import app.databinding.KeyRotationPreparationBindingImpl;
import app.databinding.KeyRotationRegistrationCompleteBinding2;
import app.databinding.KeySelectBindingImpl;
import app.databinding.KeyShareAuthCodeBindingImpl;
import app.databinding.KeyShareByOwnerKeyInformationBinding;
import app.databinding.KeyShareByOwnerKeyRequestCompleteBindingImpl;
import app.databinding.KeyShareByOwnerPreparationBinding;
import app.databinding.KeyShareByShareKeyDownloadBinding;
import app.databinding.KeyShareByOwnerDetailedSettingBinding;
import app.databinding.KeyShareRegistrationCompleteBinding;
import app.databinding.KeyShareSendSmsBinding2;
import app.databinding.KeyShareSharePreparationBinding;
import app.databinding.KeyShareUnRegisteredListBinding;
import app.databinding.KeyShareVerificationResultBinding;
import app.databinding.KeyVerificationRequestBinding;
import app.databinding.LicensesWebViewBinding;
import app.databinding.MainActivityBindingImpl;
import app.databinding.MenuItemTitleBinding;
import app.databinding.MessageBeforeLoginBindingImpl;
import app.databinding.ProgressDialogBindingImpl;
import app.databinding.MyPageAnnouncementBinding3;
import app.databinding.MyPageDigitalKeyDetailBindingImpl;
import app.databinding.MyPageDigitalKeyListBinding;
import app.databinding.MyPageDigitalKeyPreparationBinding;
import app.databinding.MyPageDigitalKeyTopBinding;
import app.databinding.MyPageKeyListBinding;
import app.databinding.MyPageKeyTopBinding;
import app.databinding.NotMatchUserBinding;
import app.databinding.OwnerKeyDeleteBinding2;
import app.databinding.OwnerKeyDeleteCompleteBinding;
import app.databinding.OwnerKeyDeleteFragmentBindingImpl;
import app.databinding.OwnerKeyDownloadBinding;
import app.databinding.OwnerKeyDownloadBinding2;
import app.databinding.OwnerKeyPreparationBindingImpl;
import app.databinding.OwnerKeyRegistrationCompleteBindingImpl;
import app.databinding.OwnerKeyVehiclePairingBindingImpl;
import app.databinding.OwnerKeyVehicleSelectBinding2;
import app.databinding.OwnerKeyVehicleSelectBinding3;
import app.databinding.PairingEcuUnlockBinding;
import app.databinding.PermissionUsageExplanationBindingImpl;
import app.databinding.ProgressCardBinding;
import app.databinding.QrScannerBinding;
import app.databinding.RegisteredKeyListBinding;
import app.databinding.ShareKeyDeleteByOwnerBindingImpl;
import app.databinding.ShareKeyDeleteBindingImpl;
import app.databinding.ShareKeyDeleteBySharePreparationBinding2;
import app.databinding.ShareKeyDeleteCompleteBinding;
import app.databinding.ShareKeyDeleteOwnerBinding;
import app.databinding.ShareKeyDeleteOwnerCompleteBinding;
import app.databinding.ShowQRBinding;
import app.databinding.SplashBindingImpl;
import app.databinding.SupportBinding;
import app.databinding.SupportFragmentItemBindingImpl;
import app.databinding.TitleBarBindingImpl;
import app.databinding.TutorialBinding;
import app.databinding.TutorialFragmentItemBindingImpl;
import app.databinding.UnRegisteredKeyListItemBindingImpl;
import app.databinding.UserMenuBinding;
import app.databinding.VehiclePairingBinding;
import app.databinding.WithdrawalCompleteBindingImpl;
import app.databinding.WithdrawalFragmentBindingImpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup that misses here returns null or 0 rather than throwing, so a caller that combines
 * several mappers can treat that result as "not a layout or id of this module". The mappers of two
 * libraries are reported through collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are the internal ids that the two switch methods use
   * as case labels. SparseIntArray.get returns 0 for a key that was never put, which is why the
   * internal ids start at 1: a value of 0 means "not a layout of this module". The capacity of 96
   * equals the number of entries put in the static block below, but it is only a starting size.
   */
  private static final SparseIntArray layoutToInternalId = new SparseIntArray(96);

  static {

    // Internal id 1 is handled by bindFirstGroup, which returns a BatteryInfoBinding for this
    // layout when the view's tag is "layout/common_function_0". Every id put here needs exactly
    // one case with the same number in one of the two switch methods, or getDataBinder returns
    // null for it.
    layoutToInternalId.put(R.layout.common_function, 1);


    layoutToInternalId.put(R.layout.common_menu_item, 2);


    layoutToInternalId.put(R.layout.common_midpoint_text_item, 3);


    // The binding class of each case is written in that case, not worked out from the layout name:
    // id 4 returns a ProgressCardBinding and id 5 returns a ProgressDialogBindingImpl.
    layoutToInternalId.put(R.layout.dialog_contract_expiration, 4);


    layoutToInternalId.put(R.layout.dialog_progress, 5);


    layoutToInternalId.put(R.layout.main_activity, 6);


    // Ids 7 and 8 are neighbouring layouts of the same screen group, but case 7 returns
    // MyPageDigitalKeyTopBinding and case 8 returns MyPageKeyTopBinding, so a renumbered entry has
    // to move its own case along with it.
    layoutToInternalId.put(R.layout.mu102_01_my_page_digital_key_carving_top_fragment, 7);


    layoutToInternalId.put(R.layout.mu102_01_my_page_digital_key_top_fragment, 8);


    layoutToInternalId.put(R.layout.mu102_02_my_page_announcement_detail_fragment, 9);


    layoutToInternalId.put(R.layout.mu102_02_my_page_announcement_fragment, 10);


    layoutToInternalId.put(R.layout.mu102_02_my_page_announcement_fragment_item, 11);


    layoutToInternalId.put(R.layout.mu102_03_my_page_user_menu_fragment, 12);


    // Id 13 returns RegisteredKeyListBinding and its row layout, id 14, returns
    // DigitalKeySelectBinding; a list layout and its item layout each get their own id and their
    // own binding.
    layoutToInternalId.put(R.layout.mu102_04_my_page_digital_key_select_fragment, 13);


    layoutToInternalId.put(R.layout.mu102_04_my_page_digital_key_select_fragment_item, 14);


    layoutToInternalId.put(R.layout.mu102_05_my_page_digital_key_list_fragment, 15);


    layoutToInternalId.put(R.layout.mu102_05_my_page_digital_key_list_fragment_item, 16);


    layoutToInternalId.put(R.layout.mu102_06_my_page_digital_key_detail_fragment, 17);


    layoutToInternalId.put(R.layout.mu102_07_my_page_digital_key_preparation_fragment, 18);


    layoutToInternalId.put(R.layout.mu102_09_my_page_license_information_fragment, 19);


    layoutToInternalId.put(R.layout.mu103_01_owner_key_vehicle_select_fragment, 20);


    layoutToInternalId.put(R.layout.mu103_01_owner_key_vehicle_select_fragment_item, 21);


    layoutToInternalId.put(R.layout.mu103_02_owner_key_preparation_registration_fragment, 22);


    // Ids 23 and 24 share the mu103_05 prefix but return different classes,
    // OwnerKeyDownloadBinding2 for the dialog layout and OwnerKeyDownloadBinding for the other
    // one.
    layoutToInternalId.put(R.layout.mu103_05_owner_key_download_dialog_fragment, 23);


    layoutToInternalId.put(R.layout.mu103_05_owner_key_download_fragment, 24);


    layoutToInternalId.put(R.layout.mu103_07_owner_key_vehicle_pairing_fragment, 25);


    layoutToInternalId.put(R.layout.mu103_08_owner_key_registration_complete_fragment, 26);


    layoutToInternalId.put(R.layout.mu104_01_key_share_by_owner_preparation_fragment, 27);


    layoutToInternalId.put(R.layout.mu104_05_key_share_by_owner_detailed_setting_fragment, 28);


    layoutToInternalId.put(R.layout.mu104_06a_key_share_by_owner_show_qr_fragment, 29);


    layoutToInternalId.put(R.layout.mu104_06b_key_share_by_owner_send_sms_fragment, 30);


    layoutToInternalId.put(R.layout.mu104_06c_key_share_by_owner_verification_request_fragment, 31);


    layoutToInternalId.put(R.layout.mu104_07a_key_share_by_owner_key_information_fragment, 32);


    layoutToInternalId.put(R.layout.mu104_07c_key_share_by_owner_key_request_complete_fragment, 33);


    layoutToInternalId.put(R.layout.mu105_01b_key_share_by_share_qr_code_scanner_fragment, 34);


    layoutToInternalId.put(R.layout.mu105_01c_key_share_by_share_auth_code_fragment, 35);


    layoutToInternalId.put(R.layout.mu105_01d_key_share_verification_request_fragment, 36);


    // The layout name here, with un_registerd, appears letter for letter in the tag string of case
    // 37 and in the InnerLayoutIdLookup key. The tag test uses equals, so all three places must
    // agree or this layout's binding throws IllegalArgumentException.
    layoutToInternalId.put(R.layout.mu105_02_key_share_by_share_un_registerd_list_fragment_item, 37);


    layoutToInternalId.put(R.layout.mu105_02_key_share_by_share_un_registered_list_fragment, 38);


    layoutToInternalId.put(R.layout.mu105_03_key_share_by_share_key_detail_fragment, 39);


    layoutToInternalId.put(R.layout.mu105_05_key_share_by_share_preparation_fragment, 40);


    layoutToInternalId.put(R.layout.mu105_08_key_share_by_share_key_download_fragment, 41);


    layoutToInternalId.put(R.layout.mu105_09_key_share_by_share_vehicle_pairing_fragment, 42);


    layoutToInternalId.put(R.layout.mu105_10_key_share_by_share_registration_complete_fragment, 43);


    layoutToInternalId.put(R.layout.mu105_12_key_share_by_share_digital_key_select_fragment, 44);


    layoutToInternalId.put(R.layout.mu105_12_key_share_by_share_digital_key_select_fragment_item, 45);


    layoutToInternalId.put(R.layout.mu106_01_owner_key_delete_preparation_fragment, 46);


    layoutToInternalId.put(R.layout.mu106_04_owner_key_delete_fragment, 47);


    layoutToInternalId.put(R.layout.mu106_06_owner_key_delete_complete_fragment, 48);


    layoutToInternalId.put(R.layout.mu107_01_share_key_delete_by_owner_preparation_fragment, 49);


    // Id 50 is the last id of the first group: (50 - 1) / 50 = 0, so getDataBinder still sends it
    // to bindFirstGroup, which returns ShareKeyDeleteByOwnerBindingImpl.
    layoutToInternalId.put(R.layout.mu107_04_share_key_delete_by_owner_fragment, 50);


    // Id 51 starts the second group: (51 - 1) / 50 = 1, so it goes to bindSecondGroup, which
    // returns ShareKeyDeleteOwnerCompleteBinding for this layout.
    layoutToInternalId.put(R.layout.mu107_04c_share_key_delete_by_owner_fragment, 51);


    layoutToInternalId.put(R.layout.mu108_01_share_key_delete_by_share_preparation_fragment, 52);


    layoutToInternalId.put(R.layout.mu108_04_share_key_delete_by_share_fragment, 53);


    layoutToInternalId.put(R.layout.mu108_04c_share_key_delete_by_share_complete_fragment, 54);


    // Ids 55, 57 and 58 are three item layouts of the same screen group; their cases return
    // KeyRotationItemBinding2, KeyRotationItemBinding and KeyListItemBinding, in that order.
    layoutToInternalId.put(R.layout.mu110_01_key_my_rotation_item, 55);


    layoutToInternalId.put(R.layout.mu110_01_key_rotation_device_select_fragment, 56);


    layoutToInternalId.put(R.layout.mu110_01_key_rotation_item, 57);


    layoutToInternalId.put(R.layout.mu110_01_key_rotation_key_item, 58);


    layoutToInternalId.put(R.layout.mu110_02_key_rotation_preparation_fragment, 59);


    layoutToInternalId.put(R.layout.mu110_05_key_rotation_download_fragment, 60);


    layoutToInternalId.put(R.layout.mu110_06_key_rotation_key_list_fragment, 61);


    layoutToInternalId.put(R.layout.mu110_06_key_rotation_key_list_fragment_item, 62);


    layoutToInternalId.put(R.layout.mu110_07_key_rotation_vehicle_pairing_normal_fragment, 63);


    layoutToInternalId.put(R.layout.mu110_08_key_rotation_registration_complete_fragment, 64);


    layoutToInternalId.put(R.layout.mu110_10_key_rotation_vehicle_pairing_ecu_unlock_fragment, 65);


    // Id 66 returns KeyRotationBindingImpl; its layout name has no number after the mu110 prefix,
    // and it still takes the next free id after 65.
    layoutToInternalId.put(R.layout.mu110_key_rotation_carving_fragment, 66);


    layoutToInternalId.put(R.layout.mu112_02_appsettings_operation_prohibittime_fragment, 67);


    layoutToInternalId.put(R.layout.mu112_03_appsettings_notification_display_fragment, 68);


    layoutToInternalId.put(R.layout.mu112_05_appsettings_battery_lowalert_fragment, 69);


    layoutToInternalId.put(R.layout.mu112_06_appsettings_calibration_fragment, 70);


    layoutToInternalId.put(R.layout.mu112_07_appsettings_portal_fragment, 71);


    // Ids 72 to 80 cover nine notification layouts, and each of them has its own case in
    // bindSecondGroup.
    layoutToInternalId.put(R.layout.mu113_01_advice_notification_remotecontrol_fragment, 72);


    layoutToInternalId.put(R.layout.mu113_02_advice_notification_stoppedstate_fragment, 73);


    layoutToInternalId.put(R.layout.mu113_03_advice_notification_powersaving_fragment, 74);


    layoutToInternalId.put(R.layout.mu113_04_advice_notification_release_powersaving_fragment, 75);


    layoutToInternalId.put(R.layout.mu113_06_advice_notification_digitalkey_nooperation_fragment, 76);


    layoutToInternalId.put(R.layout.mu113_12_advice_notification_battery_lowalarm_fragment, 77);


    layoutToInternalId.put(R.layout.mu113_13_advice_notification_user_authentication_fragment, 78);


    // Ids 78, 79 and 80 return AdviceNotificationBindingImpl2, AdviceNotificationBinding and
    // AdviceNotificationBindingImpl; the number at the end of a class name says nothing about
    // which id it belongs to.
    layoutToInternalId.put(R.layout.mu113_14_advice_notification_operation_prohibittime_fragment, 79);


    layoutToInternalId.put(R.layout.mu113_15_advice_notification_offline_fragment, 80);


    layoutToInternalId.put(R.layout.mu114_01a_ble_fw_update_fw_download, 81);


    layoutToInternalId.put(R.layout.mu114_01c_ble_fw_update_fw_download_later, 82);


    layoutToInternalId.put(R.layout.mu114_02a_ble_fw_update_fw_update, 83);


    layoutToInternalId.put(R.layout.mu114_02c_ble_fw_update_fw_update_later, 84);


    layoutToInternalId.put(R.layout.mu115_02_support_fragment, 85);


    layoutToInternalId.put(R.layout.mu115_02_support_fragment_item, 86);


    layoutToInternalId.put(R.layout.mu116_01_withdrawal_fragment, 87);


    layoutToInternalId.put(R.layout.mu116_02_withdrawal_complete_fragment, 88);


    layoutToInternalId.put(R.layout.mu21_01_splash_fragment, 89);


    layoutToInternalId.put(R.layout.mu22_01_message_before_login_fragment, 90);


    layoutToInternalId.put(R.layout.mu23_01_before_login_top_fragment, 91);


    layoutToInternalId.put(R.layout.mu28_01_not_match_user_fragment, 92);


    // Id 93 returns FromToTitleBinding for this layout, another case where the binding class
    // cannot be found by searching for the layout name.
    layoutToInternalId.put(R.layout.mu36_01_maintenance_fragment, 93);


    layoutToInternalId.put(R.layout.mu37_01_tutorial_fragment, 94);


    layoutToInternalId.put(R.layout.mu37_01_tutorial_fragment_item, 95);


    // Id 96 is the highest: (96 - 1) / 50 = 1, still the second group. A new entry with id 97 to
    // 100 would also land in bindSecondGroup and needs a case there. Id 101 or higher would give
    // group 2, which getDataBinder has no case for, so the binding would be null. A new layout
    // also needs its key in InnerLayoutIdLookup.
    layoutToInternalId.put(R.layout.mu39_01_permission_usage_explanation_fragment, 96);

  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the view's tag with the one
   * tag string of its layout. On a match it constructs that case's binding class with the given
   * component and root view. On a mismatch it throws IllegalArgumentException naming the layout
   * and the tag it received. For example, id 12 with tag
   * "layout/mu102_03_my_page_user_menu_fragment_0" returns a new UserMenuBinding, while id 12 with
   * the tag of id 11 throws.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent com, View view, int internalId,
      Object tag) {
    switch (internalId) {
      case 1: {
        // The string literal is on the left of equals, so a tag that is not a String gives false
        // and reaches the throw below instead of failing inside equals. getDataBinder has already
        // rejected a null tag.
        if ("layout/common_function_0".equals(tag)) {
          return new BatteryInfoBinding(com, view);
        }
        // The message appends the received tag through string concatenation, so a tag of any type
        // is shown in its string form.
        throw new IllegalArgumentException("The tag for common_function is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/common_menu_item_0".equals(tag)) {
          return new TitleBarBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for common_menu_item is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/common_midpoint_text_item_0".equals(tag)) {
          return new MenuItemTitleBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for common_midpoint_text_item is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/dialog_contract_expiration_0".equals(tag)) {
          return new ProgressCardBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for dialog_contract_expiration is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/dialog_progress_0".equals(tag)) {
          return new ProgressDialogBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/main_activity_0".equals(tag)) {
          return new MainActivityBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
      }
      // Every case follows the same pattern, one exact tag and one binding class. Here a root view
      // tagged for this layout yields MyPageDigitalKeyTopBinding.
      case 7: {
        if ("layout/mu102_01_my_page_digital_key_carving_top_fragment_0".equals(tag)) {
          return new MyPageDigitalKeyTopBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu102_01_my_page_digital_key_carving_top_fragment is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/mu102_01_my_page_digital_key_top_fragment_0".equals(tag)) {
          return new MyPageKeyTopBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu102_01_my_page_digital_key_top_fragment is invalid. Received: " + tag);
      }
      // The detail layout, id 9, returns MyPageAnnouncementBinding3, while the list, id 10, and
      // its item, id 11, return AnnouncementListBinding and AnnouncementBinding.
      case 9: {
        if ("layout/mu102_02_my_page_announcement_detail_fragment_0".equals(tag)) {
          return new MyPageAnnouncementBinding3(com, view);
        }
        throw new IllegalArgumentException("The tag for mu102_02_my_page_announcement_detail_fragment is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/mu102_02_my_page_announcement_fragment_0".equals(tag)) {
          return new AnnouncementListBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu102_02_my_page_announcement_fragment is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/mu102_02_my_page_announcement_fragment_item_0".equals(tag)) {
          return new AnnouncementBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu102_02_my_page_announcement_fragment_item is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/mu102_03_my_page_user_menu_fragment_0".equals(tag)) {
          return new UserMenuBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu102_03_my_page_user_menu_fragment is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/mu102_04_my_page_digital_key_select_fragment_0".equals(tag)) {
          return new RegisteredKeyListBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu102_04_my_page_digital_key_select_fragment is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/mu102_04_my_page_digital_key_select_fragment_item_0".equals(tag)) {
          return new DigitalKeySelectBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu102_04_my_page_digital_key_select_fragment_item is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/mu102_05_my_page_digital_key_list_fragment_0".equals(tag)) {
          return new MyPageKeyListBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu102_05_my_page_digital_key_list_fragment is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/mu102_05_my_page_digital_key_list_fragment_item_0".equals(tag)) {
          return new MyPageDigitalKeyListBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu102_05_my_page_digital_key_list_fragment_item is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/mu102_06_my_page_digital_key_detail_fragment_0".equals(tag)) {
          return new MyPageDigitalKeyDetailBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu102_06_my_page_digital_key_detail_fragment is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/mu102_07_my_page_digital_key_preparation_fragment_0".equals(tag)) {
          return new MyPageDigitalKeyPreparationBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu102_07_my_page_digital_key_preparation_fragment is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/mu102_09_my_page_license_information_fragment_0".equals(tag)) {
          return new LicensesWebViewBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu102_09_my_page_license_information_fragment is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/mu103_01_owner_key_vehicle_select_fragment_0".equals(tag)) {
          return new OwnerKeyVehicleSelectBinding2(com, view);
        }
        throw new IllegalArgumentException("The tag for mu103_01_owner_key_vehicle_select_fragment is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/mu103_01_owner_key_vehicle_select_fragment_item_0".equals(tag)) {
          return new OwnerKeyVehicleSelectBinding3(com, view);
        }
        throw new IllegalArgumentException("The tag for mu103_01_owner_key_vehicle_select_fragment_item is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/mu103_02_owner_key_preparation_registration_fragment_0".equals(tag)) {
          return new OwnerKeyPreparationBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu103_02_owner_key_preparation_registration_fragment is invalid. Received: " + tag);
      }
      // The tag must end in _0 exactly as written here; a view carrying the tag of the
      // neighbouring id 24 makes this case throw instead of returning OwnerKeyDownloadBinding2.
      case 23: {
        if ("layout/mu103_05_owner_key_download_dialog_fragment_0".equals(tag)) {
          return new OwnerKeyDownloadBinding2(com, view);
        }
        throw new IllegalArgumentException("The tag for mu103_05_owner_key_download_dialog_fragment is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/mu103_05_owner_key_download_fragment_0".equals(tag)) {
          return new OwnerKeyDownloadBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu103_05_owner_key_download_fragment is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/mu103_07_owner_key_vehicle_pairing_fragment_0".equals(tag)) {
          return new OwnerKeyVehiclePairingBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu103_07_owner_key_vehicle_pairing_fragment is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/mu103_08_owner_key_registration_complete_fragment_0".equals(tag)) {
          return new OwnerKeyRegistrationCompleteBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu103_08_owner_key_registration_complete_fragment is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/mu104_01_key_share_by_owner_preparation_fragment_0".equals(tag)) {
          return new KeyShareByOwnerPreparationBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu104_01_key_share_by_owner_preparation_fragment is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/mu104_05_key_share_by_owner_detailed_setting_fragment_0".equals(tag)) {
          return new KeyShareByOwnerDetailedSettingBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu104_05_key_share_by_owner_detailed_setting_fragment is invalid. Received: " + tag);
      }
      // Id 29 returns ShowQRBinding; ids 29, 30 and 31 are the a, b and c layouts of the mu104_06
      // group, each with its own binding class.
      case 29: {
        if ("layout/mu104_06a_key_share_by_owner_show_qr_fragment_0".equals(tag)) {
          return new ShowQRBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu104_06a_key_share_by_owner_show_qr_fragment is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/mu104_06b_key_share_by_owner_send_sms_fragment_0".equals(tag)) {
          return new KeyShareSendSmsBinding2(com, view);
        }
        throw new IllegalArgumentException("The tag for mu104_06b_key_share_by_owner_send_sms_fragment is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/mu104_06c_key_share_by_owner_verification_request_fragment_0".equals(tag)) {
          return new KeyVerificationRequestBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu104_06c_key_share_by_owner_verification_request_fragment is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/mu104_07a_key_share_by_owner_key_information_fragment_0".equals(tag)) {
          return new KeyShareByOwnerKeyInformationBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu104_07a_key_share_by_owner_key_information_fragment is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/mu104_07c_key_share_by_owner_key_request_complete_fragment_0".equals(tag)) {
          return new KeyShareByOwnerKeyRequestCompleteBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu104_07c_key_share_by_owner_key_request_complete_fragment is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/mu105_01b_key_share_by_share_qr_code_scanner_fragment_0".equals(tag)) {
          return new QrScannerBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu105_01b_key_share_by_share_qr_code_scanner_fragment is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/mu105_01c_key_share_by_share_auth_code_fragment_0".equals(tag)) {
          return new KeyShareAuthCodeBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu105_01c_key_share_by_share_auth_code_fragment is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/mu105_01d_key_share_verification_request_fragment_0".equals(tag)) {
          return new KeyShareVerificationResultBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu105_01d_key_share_verification_request_fragment is invalid. Received: " + tag);
      }
      // The tag checked here keeps the un_registerd spelling of the layout name, matching the
      // entry for id 37 in layoutToInternalId.
      case 37: {
        if ("layout/mu105_02_key_share_by_share_un_registerd_list_fragment_item_0".equals(tag)) {
          return new UnRegisteredKeyListItemBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu105_02_key_share_by_share_un_registerd_list_fragment_item is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/mu105_02_key_share_by_share_un_registered_list_fragment_0".equals(tag)) {
          return new KeyShareUnRegisteredListBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu105_02_key_share_by_share_un_registered_list_fragment is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/mu105_03_key_share_by_share_key_detail_fragment_0".equals(tag)) {
          return new KeyDetailBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu105_03_key_share_by_share_key_detail_fragment is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/mu105_05_key_share_by_share_preparation_fragment_0".equals(tag)) {
          return new KeyShareSharePreparationBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu105_05_key_share_by_share_preparation_fragment is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/mu105_08_key_share_by_share_key_download_fragment_0".equals(tag)) {
          return new KeyShareByShareKeyDownloadBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu105_08_key_share_by_share_key_download_fragment is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/mu105_09_key_share_by_share_vehicle_pairing_fragment_0".equals(tag)) {
          return new VehiclePairingBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu105_09_key_share_by_share_vehicle_pairing_fragment is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/mu105_10_key_share_by_share_registration_complete_fragment_0".equals(tag)) {
          return new KeyShareRegistrationCompleteBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu105_10_key_share_by_share_registration_complete_fragment is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/mu105_12_key_share_by_share_digital_key_select_fragment_0".equals(tag)) {
          return new DownloadKeySelectBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu105_12_key_share_by_share_digital_key_select_fragment is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/mu105_12_key_share_by_share_digital_key_select_fragment_item_0".equals(tag)) {
          return new KeySelectBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu105_12_key_share_by_share_digital_key_select_fragment_item is invalid. Received: " + tag);
      }
      // Id 46 returns OwnerKeyDeleteBinding2, id 47 OwnerKeyDeleteFragmentBindingImpl and id 48
      // OwnerKeyDeleteCompleteBinding.
      case 46: {
        if ("layout/mu106_01_owner_key_delete_preparation_fragment_0".equals(tag)) {
          return new OwnerKeyDeleteBinding2(com, view);
        }
        throw new IllegalArgumentException("The tag for mu106_01_owner_key_delete_preparation_fragment is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/mu106_04_owner_key_delete_fragment_0".equals(tag)) {
          return new OwnerKeyDeleteFragmentBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu106_04_owner_key_delete_fragment is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/mu106_06_owner_key_delete_complete_fragment_0".equals(tag)) {
          return new OwnerKeyDeleteCompleteBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu106_06_owner_key_delete_complete_fragment is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/mu107_01_share_key_delete_by_owner_preparation_fragment_0".equals(tag)) {
          return new ShareKeyDeleteOwnerBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu107_01_share_key_delete_by_owner_preparation_fragment is invalid. Received: " + tag);
      }
      // Id 50 is the last case of this method; by the grouping in getDataBinder, id 51 never
      // reaches this switch.
      case 50: {
        if ("layout/mu107_04_share_key_delete_by_owner_fragment_0".equals(tag)) {
          return new ShareKeyDeleteByOwnerBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu107_04_share_key_delete_by_owner_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 1 to 50. getDataBinder picks this method only when the id is
    // above 0 and (id - 1) / 50 is 0, so with the current table this line is not reached from
    // there.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 96 with the same rules as bindFirstGroup: an exact
   * tag match constructs the case's class, and any other tag throws IllegalArgumentException. For
   * example, id 89 with tag "layout/mu21_01_splash_fragment_0" returns a SplashBindingImpl, while
   * id 89 with the tag of id 90 throws.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent com, View view, int internalId,
      Object tag) {
    switch (internalId) {
      case 51: {
        if ("layout/mu107_04c_share_key_delete_by_owner_fragment_0".equals(tag)) {
          return new ShareKeyDeleteOwnerCompleteBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu107_04c_share_key_delete_by_owner_fragment is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/mu108_01_share_key_delete_by_share_preparation_fragment_0".equals(tag)) {
          return new ShareKeyDeleteBySharePreparationBinding2(com, view);
        }
        throw new IllegalArgumentException("The tag for mu108_01_share_key_delete_by_share_preparation_fragment is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/mu108_04_share_key_delete_by_share_fragment_0".equals(tag)) {
          return new ShareKeyDeleteBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu108_04_share_key_delete_by_share_fragment is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/mu108_04c_share_key_delete_by_share_complete_fragment_0".equals(tag)) {
          return new ShareKeyDeleteCompleteBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu108_04c_share_key_delete_by_share_complete_fragment is invalid. Received: " + tag);
      }
      // Id 55 returns KeyRotationItemBinding2 even though id 57 is the one that returns
      // KeyRotationItemBinding; the pairing is fixed by these cases alone.
      case 55: {
        if ("layout/mu110_01_key_my_rotation_item_0".equals(tag)) {
          return new KeyRotationItemBinding2(com, view);
        }
        throw new IllegalArgumentException("The tag for mu110_01_key_my_rotation_item is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/mu110_01_key_rotation_device_select_fragment_0".equals(tag)) {
          return new KeyRotationDeviceSelectFullBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu110_01_key_rotation_device_select_fragment is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/mu110_01_key_rotation_item_0".equals(tag)) {
          return new KeyRotationItemBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu110_01_key_rotation_item is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/mu110_01_key_rotation_key_item_0".equals(tag)) {
          return new KeyListItemBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu110_01_key_rotation_key_item is invalid. Received: " + tag);
      }
      // Id 59 returns KeyRotationPreparationBindingImpl; ids 59 to 65 follow the numbered steps in
      // the layout names, and each step has its own class.
      case 59: {
        if ("layout/mu110_02_key_rotation_preparation_fragment_0".equals(tag)) {
          return new KeyRotationPreparationBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu110_02_key_rotation_preparation_fragment is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/mu110_05_key_rotation_download_fragment_0".equals(tag)) {
          return new KeyRotationDownloadBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu110_05_key_rotation_download_fragment is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/mu110_06_key_rotation_key_list_fragment_0".equals(tag)) {
          return new KeyRotationKeyListBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu110_06_key_rotation_key_list_fragment is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/mu110_06_key_rotation_key_list_fragment_item_0".equals(tag)) {
          return new KeyRotationItemBinding3(com, view);
        }
        throw new IllegalArgumentException("The tag for mu110_06_key_rotation_key_list_fragment_item is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/mu110_07_key_rotation_vehicle_pairing_normal_fragment_0".equals(tag)) {
          return new KeyRotationPairingBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu110_07_key_rotation_vehicle_pairing_normal_fragment is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/mu110_08_key_rotation_registration_complete_fragment_0".equals(tag)) {
          return new KeyRotationRegistrationCompleteBinding2(com, view);
        }
        throw new IllegalArgumentException("The tag for mu110_08_key_rotation_registration_complete_fragment is invalid. Received: " + tag);
      }
      // Id 65 returns PairingEcuUnlockBinding for the pairing variant of this group, and id 63
      // returns KeyRotationPairingBinding for the normal one.
      case 65: {
        if ("layout/mu110_10_key_rotation_vehicle_pairing_ecu_unlock_fragment_0".equals(tag)) {
          return new PairingEcuUnlockBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu110_10_key_rotation_vehicle_pairing_ecu_unlock_fragment is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/mu110_key_rotation_carving_fragment_0".equals(tag)) {
          return new KeyRotationBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu110_key_rotation_carving_fragment is invalid. Received: " + tag);
      }
      // Ids 67 to 71 are the settings layouts. Id 67 returns AppSettingsProhibitTimeBinding2, and
      // id 69 returns BatteryLowAlertBindingImpl.
      case 67: {
        if ("layout/mu112_02_appsettings_operation_prohibittime_fragment_0".equals(tag)) {
          return new AppSettingsProhibitTimeBinding2(com, view);
        }
        throw new IllegalArgumentException("The tag for mu112_02_appsettings_operation_prohibittime_fragment is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/mu112_03_appsettings_notification_display_fragment_0".equals(tag)) {
          return new AppSettingsNotificationDisplayBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu112_03_appsettings_notification_display_fragment is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/mu112_05_appsettings_battery_lowalert_fragment_0".equals(tag)) {
          return new BatteryLowAlertBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu112_05_appsettings_battery_lowalert_fragment is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/mu112_06_appsettings_calibration_fragment_0".equals(tag)) {
          return new AppSettingsCalibrationBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu112_06_appsettings_calibration_fragment is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/mu112_07_appsettings_portal_fragment_0".equals(tag)) {
          return new AppSettingsPortalFragmentBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu112_07_appsettings_portal_fragment is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/mu113_01_advice_notification_remotecontrol_fragment_0".equals(tag)) {
          return new AdviceNotificationRemoteControlBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu113_01_advice_notification_remotecontrol_fragment is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/mu113_02_advice_notification_stoppedstate_fragment_0".equals(tag)) {
          return new AdviceNotificationStoppedStateBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu113_02_advice_notification_stoppedstate_fragment is invalid. Received: " + tag);
      }
      // Ids 74 and 75 share a prefix but return AdviceNotificationPowerSavingBindingImpl and
      // AdviceNotificationPowerSavingBinding2 respectively, so the tag decides which class is
      // built.
      case 74: {
        if ("layout/mu113_03_advice_notification_powersaving_fragment_0".equals(tag)) {
          return new AdviceNotificationPowerSavingBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu113_03_advice_notification_powersaving_fragment is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/mu113_04_advice_notification_release_powersaving_fragment_0".equals(tag)) {
          return new AdviceNotificationPowerSavingBinding2(com, view);
        }
        throw new IllegalArgumentException("The tag for mu113_04_advice_notification_release_powersaving_fragment is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/mu113_06_advice_notification_digitalkey_nooperation_fragment_0".equals(tag)) {
          return new AdviceNotificationNoOperationBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu113_06_advice_notification_digitalkey_nooperation_fragment is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/mu113_12_advice_notification_battery_lowalarm_fragment_0".equals(tag)) {
          return new AdviceNotificationBatteryLowBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu113_12_advice_notification_battery_lowalarm_fragment is invalid. Received: " + tag);
      }
      // Ids 78, 79 and 80 build three different classes from the same family of names, and only
      // this tag comparison ties each class to its layout.
      case 78: {
        if ("layout/mu113_13_advice_notification_user_authentication_fragment_0".equals(tag)) {
          return new AdviceNotificationBindingImpl2(com, view);
        }
        throw new IllegalArgumentException("The tag for mu113_13_advice_notification_user_authentication_fragment is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/mu113_14_advice_notification_operation_prohibittime_fragment_0".equals(tag)) {
          return new AdviceNotificationBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu113_14_advice_notification_operation_prohibittime_fragment is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/mu113_15_advice_notification_offline_fragment_0".equals(tag)) {
          return new AdviceNotificationBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu113_15_advice_notification_offline_fragment is invalid. Received: " + tag);
      }
      // Ids 81 to 84 are download, download-later, update and update-later layouts. Each returns
      // its own binding class, FwDownloadBinding through FwUpdateLaterBinding.
      case 81: {
        if ("layout/mu114_01a_ble_fw_update_fw_download_0".equals(tag)) {
          return new FwDownloadBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu114_01a_ble_fw_update_fw_download is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/mu114_01c_ble_fw_update_fw_download_later_0".equals(tag)) {
          return new FwDownloadLaterBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu114_01c_ble_fw_update_fw_download_later is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/mu114_02a_ble_fw_update_fw_update_0".equals(tag)) {
          return new FwUpdateBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu114_02a_ble_fw_update_fw_update is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/mu114_02c_ble_fw_update_fw_update_later_0".equals(tag)) {
          return new FwUpdateLaterBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu114_02c_ble_fw_update_fw_update_later is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/mu115_02_support_fragment_0".equals(tag)) {
          return new SupportBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu115_02_support_fragment is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/mu115_02_support_fragment_item_0".equals(tag)) {
          return new SupportFragmentItemBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu115_02_support_fragment_item is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/mu116_01_withdrawal_fragment_0".equals(tag)) {
          return new WithdrawalFragmentBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu116_01_withdrawal_fragment is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/mu116_02_withdrawal_complete_fragment_0".equals(tag)) {
          return new WithdrawalCompleteBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu116_02_withdrawal_complete_fragment is invalid. Received: " + tag);
      }
      // Ids 89 to 96 belong to the layouts with two-digit prefixes after mu, and they come after
      // mu116 in the table.
      case 89: {
        if ("layout/mu21_01_splash_fragment_0".equals(tag)) {
          return new SplashBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu21_01_splash_fragment is invalid. Received: " + tag);
      }
      case 90: {
        if ("layout/mu22_01_message_before_login_fragment_0".equals(tag)) {
          return new MessageBeforeLoginBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu22_01_message_before_login_fragment is invalid. Received: " + tag);
      }
      case 91: {
        if ("layout/mu23_01_before_login_top_fragment_0".equals(tag)) {
          return new BeforeLoginTopBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu23_01_before_login_top_fragment is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/mu28_01_not_match_user_fragment_0".equals(tag)) {
          return new NotMatchUserBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu28_01_not_match_user_fragment is invalid. Received: " + tag);
      }
      // Id 93 returns FromToTitleBinding when the tag is this maintenance layout's tag; a tag from
      // any other layout throws.
      case 93: {
        if ("layout/mu36_01_maintenance_fragment_0".equals(tag)) {
          return new FromToTitleBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu36_01_maintenance_fragment is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/mu37_01_tutorial_fragment_0".equals(tag)) {
          return new TutorialBinding(com, view);
        }
        throw new IllegalArgumentException("The tag for mu37_01_tutorial_fragment is invalid. Received: " + tag);
      }
      case 95: {
        if ("layout/mu37_01_tutorial_fragment_item_0".equals(tag)) {
          return new TutorialFragmentItemBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu37_01_tutorial_fragment_item is invalid. Received: " + tag);
      }
      // Id 96 is the last assigned case; no id above it is handled by either switch.
      case 96: {
        if ("layout/mu39_01_permission_usage_explanation_fragment_0".equals(tag)) {
          return new PermissionUsageExplanationBindingImpl(com, view);
        }
        throw new IllegalArgumentException("The tag for mu39_01_permission_usage_explanation_fragment is invalid. Received: " + tag);
      }
    }
    // Reached for an id outside 51 to 96. Through getDataBinder that can only be 97 to 100, which
    // the table does not assign.
    return null;
  }

  /**
   * Returns a new two-element list on each call: the base adapters mapper of the data binding
   * library and the DataBinderMapperImpl of the base_android library package. Their layouts and
   * property ids are answered by those mappers, not by the tables in this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.co.cec_ltd.base_android.lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a layout resource id and the root view inflated from it into that layout's binding. An
   * unknown layout id becomes internal id 0 and returns null. A known id needs a tag on the view,
   * and then the group number picks the switch method that checks the tag. For example, the layout
   * id of mu37_01_tutorial_fragment gives internal id 94, group (94 - 1) / 50 = 1, and
   * bindSecondGroup returns a TutorialBinding when the tag is
   * "layout/mu37_01_tutorial_fragment_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id not put in the static block, including layouts handled by the dependency
    // mappers, comes back as 0.
    int internalId = layoutToInternalId.get(layoutId);
    // All stored values are 1 to 96, so this test alone tells a known layout from an unknown one.
    if(internalId > 0) {
      // The tag is read only once the layout is known to this class, so views of other layouts
      // need not carry one.
      Object tag = view.getTag();
      if(tag == null) {
        // A known layout with an untagged root view fails loudly instead of returning the null
        // that means "unknown layout".
        throw new RuntimeException("view must have a tag");
      }
      // ids are split into groups of 50 to keep each method small
      int group = (internalId - 1) / 50;
      // Only groups 0 and 1 have cases. Group 0 holds ids 1 to 50 and group 1 holds ids 51 to 100,
      // of which 51 to 96 are assigned.
      switch(group) {
        case 0: {
          return bindFirstGroup(component, view, internalId, tag);
        }
        case 1: {
          return bindSecondGroup(component, view, internalId, tag);
        }
      }
    }
    // Reached for unknown layout ids and for a group number with no case.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id through InnerLayoutIdLookup. A null tag or
   * a tag with no entry gives 0, the same "not here" value that the forward table uses. For
   * example, "layout/dialog_progress_0" gives R.layout.dialog_progress, which getDataBinder maps
   * to internal id 5.
   */
  @Override
  public int getLayoutId(String tag) {
    // This check runs before InnerLayoutIdLookup is touched, so a null tag never triggers that
    // class's static initialization.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs its static block and fills the map once;
    // later calls only read it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing keeps a missing entry from throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose root is several views. A null or empty array gives null. For a
   * layout of this module, the first view must carry a tag or a RuntimeException is thrown. Every
   * path that does not throw returns null, so this method builds no binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutToInternalId.get(layoutId) > 0) {
      // Only views[0] is read; the tags of the other views in the array are never checked.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Names a bindable property id from InnerBrLookup. Ids 0 to 8 give their stored name, and any
   * other id gives null, which is SparseArray's default for a missing key. For example, 3 gives
   * "data", and 9 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the names of the nine property ids, indexed by id. As a nested class it is initialized
   * on its first use by convertBrIdToString, not when the mapper class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 9 matches the nine entries, ids 0 to 8.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0, "_all", is the name the data binding library uses to mean every property of an
      // object at once.
      sKeys.put(0, "_all");
      // Each property name is paired with a matching Text name at the next id: batteryInformation
      // at 1 with batteryInformationText at 2, and vibrationSensor at 6 with vibrationSensorText
      // at 7.
      sKeys.put(1, "batteryInformation");
      sKeys.put(2, "batteryInformationText");
      sKeys.put(3, "data");
      sKeys.put(4, "text");
      sKeys.put(5, "textTitle");
      sKeys.put(6, "vibrationSensor");
      sKeys.put(7, "vibrationSensorText");
      // Id 8 is the highest entry, so convertBrIdToString returns null for 9 and above and for any
      // negative id.
      sKeys.put(8, "viewModel");
    }
  }

  /**
   * Maps each tag string to its R.layout id, covering the same 96 layouts as layoutToInternalId.
   * Each key must equal the string compared in that layout's switch case: a key that differs would
   * still resolve through getLayoutId, but its view would then throw in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A capacity of 96 rounds up to a table of 128 slots with a threshold of 96 under the default
     * load factor of 0.75, so the 96 entries fit without a resize; a 97th entry would cause one.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(96);

    static {
      // Each key is the layout name with "layout/" in front and "_0" at the end, the same form
      // that bindFirstGroup and bindSecondGroup compare against.
      sKeys.put("layout/common_function_0", R.layout.common_function);
      sKeys.put("layout/common_menu_item_0", R.layout.common_menu_item);
      sKeys.put("layout/common_midpoint_text_item_0", R.layout.common_midpoint_text_item);
      sKeys.put("layout/dialog_contract_expiration_0", R.layout.dialog_contract_expiration);
      sKeys.put("layout/dialog_progress_0", R.layout.dialog_progress);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/mu102_01_my_page_digital_key_carving_top_fragment_0", R.layout.mu102_01_my_page_digital_key_carving_top_fragment);
      sKeys.put("layout/mu102_01_my_page_digital_key_top_fragment_0", R.layout.mu102_01_my_page_digital_key_top_fragment);
      sKeys.put("layout/mu102_02_my_page_announcement_detail_fragment_0", R.layout.mu102_02_my_page_announcement_detail_fragment);
      sKeys.put("layout/mu102_02_my_page_announcement_fragment_0", R.layout.mu102_02_my_page_announcement_fragment);
      sKeys.put("layout/mu102_02_my_page_announcement_fragment_item_0", R.layout.mu102_02_my_page_announcement_fragment_item);
      sKeys.put("layout/mu102_03_my_page_user_menu_fragment_0", R.layout.mu102_03_my_page_user_menu_fragment);
      sKeys.put("layout/mu102_04_my_page_digital_key_select_fragment_0", R.layout.mu102_04_my_page_digital_key_select_fragment);
      sKeys.put("layout/mu102_04_my_page_digital_key_select_fragment_item_0", R.layout.mu102_04_my_page_digital_key_select_fragment_item);
      sKeys.put("layout/mu102_05_my_page_digital_key_list_fragment_0", R.layout.mu102_05_my_page_digital_key_list_fragment);
      sKeys.put("layout/mu102_05_my_page_digital_key_list_fragment_item_0", R.layout.mu102_05_my_page_digital_key_list_fragment_item);
      sKeys.put("layout/mu102_06_my_page_digital_key_detail_fragment_0", R.layout.mu102_06_my_page_digital_key_detail_fragment);
      sKeys.put("layout/mu102_07_my_page_digital_key_preparation_fragment_0", R.layout.mu102_07_my_page_digital_key_preparation_fragment);
      sKeys.put("layout/mu102_09_my_page_license_information_fragment_0", R.layout.mu102_09_my_page_license_information_fragment);
      sKeys.put("layout/mu103_01_owner_key_vehicle_select_fragment_0", R.layout.mu103_01_owner_key_vehicle_select_fragment);
      sKeys.put("layout/mu103_01_owner_key_vehicle_select_fragment_item_0", R.layout.mu103_01_owner_key_vehicle_select_fragment_item);
      sKeys.put("layout/mu103_02_owner_key_preparation_registration_fragment_0", R.layout.mu103_02_owner_key_preparation_registration_fragment);
      sKeys.put("layout/mu103_05_owner_key_download_dialog_fragment_0", R.layout.mu103_05_owner_key_download_dialog_fragment);
      sKeys.put("layout/mu103_05_owner_key_download_fragment_0", R.layout.mu103_05_owner_key_download_fragment);
      sKeys.put("layout/mu103_07_owner_key_vehicle_pairing_fragment_0", R.layout.mu103_07_owner_key_vehicle_pairing_fragment);
      sKeys.put("layout/mu103_08_owner_key_registration_complete_fragment_0", R.layout.mu103_08_owner_key_registration_complete_fragment);
      sKeys.put("layout/mu104_01_key_share_by_owner_preparation_fragment_0", R.layout.mu104_01_key_share_by_owner_preparation_fragment);
      sKeys.put("layout/mu104_05_key_share_by_owner_detailed_setting_fragment_0", R.layout.mu104_05_key_share_by_owner_detailed_setting_fragment);
      sKeys.put("layout/mu104_06a_key_share_by_owner_show_qr_fragment_0", R.layout.mu104_06a_key_share_by_owner_show_qr_fragment);
      sKeys.put("layout/mu104_06b_key_share_by_owner_send_sms_fragment_0", R.layout.mu104_06b_key_share_by_owner_send_sms_fragment);
      sKeys.put("layout/mu104_06c_key_share_by_owner_verification_request_fragment_0", R.layout.mu104_06c_key_share_by_owner_verification_request_fragment);
      sKeys.put("layout/mu104_07a_key_share_by_owner_key_information_fragment_0", R.layout.mu104_07a_key_share_by_owner_key_information_fragment);
      sKeys.put("layout/mu104_07c_key_share_by_owner_key_request_complete_fragment_0", R.layout.mu104_07c_key_share_by_owner_key_request_complete_fragment);
      sKeys.put("layout/mu105_01b_key_share_by_share_qr_code_scanner_fragment_0", R.layout.mu105_01b_key_share_by_share_qr_code_scanner_fragment);
      sKeys.put("layout/mu105_01c_key_share_by_share_auth_code_fragment_0", R.layout.mu105_01c_key_share_by_share_auth_code_fragment);
      sKeys.put("layout/mu105_01d_key_share_verification_request_fragment_0", R.layout.mu105_01d_key_share_verification_request_fragment);
      // This key keeps the un_registerd spelling of its layout name. Getting it back through
      // getLayoutId depends on the tag in the view matching it exactly.
      sKeys.put("layout/mu105_02_key_share_by_share_un_registerd_list_fragment_item_0", R.layout.mu105_02_key_share_by_share_un_registerd_list_fragment_item);
      sKeys.put("layout/mu105_02_key_share_by_share_un_registered_list_fragment_0", R.layout.mu105_02_key_share_by_share_un_registered_list_fragment);
      sKeys.put("layout/mu105_03_key_share_by_share_key_detail_fragment_0", R.layout.mu105_03_key_share_by_share_key_detail_fragment);
      sKeys.put("layout/mu105_05_key_share_by_share_preparation_fragment_0", R.layout.mu105_05_key_share_by_share_preparation_fragment);
      sKeys.put("layout/mu105_08_key_share_by_share_key_download_fragment_0", R.layout.mu105_08_key_share_by_share_key_download_fragment);
      sKeys.put("layout/mu105_09_key_share_by_share_vehicle_pairing_fragment_0", R.layout.mu105_09_key_share_by_share_vehicle_pairing_fragment);
      sKeys.put("layout/mu105_10_key_share_by_share_registration_complete_fragment_0", R.layout.mu105_10_key_share_by_share_registration_complete_fragment);
      sKeys.put("layout/mu105_12_key_share_by_share_digital_key_select_fragment_0", R.layout.mu105_12_key_share_by_share_digital_key_select_fragment);
      sKeys.put("layout/mu105_12_key_share_by_share_digital_key_select_fragment_item_0", R.layout.mu105_12_key_share_by_share_digital_key_select_fragment_item);
      sKeys.put("layout/mu106_01_owner_key_delete_preparation_fragment_0", R.layout.mu106_01_owner_key_delete_preparation_fragment);
      sKeys.put("layout/mu106_04_owner_key_delete_fragment_0", R.layout.mu106_04_owner_key_delete_fragment);
      sKeys.put("layout/mu106_06_owner_key_delete_complete_fragment_0", R.layout.mu106_06_owner_key_delete_complete_fragment);
      sKeys.put("layout/mu107_01_share_key_delete_by_owner_preparation_fragment_0", R.layout.mu107_01_share_key_delete_by_owner_preparation_fragment);
      sKeys.put("layout/mu107_04_share_key_delete_by_owner_fragment_0", R.layout.mu107_04_share_key_delete_by_owner_fragment);
      // This key differs from the one above only by the letter c after 04, and it maps to a
      // different layout, internal id 51 instead of 50.
      sKeys.put("layout/mu107_04c_share_key_delete_by_owner_fragment_0", R.layout.mu107_04c_share_key_delete_by_owner_fragment);
      sKeys.put("layout/mu108_01_share_key_delete_by_share_preparation_fragment_0", R.layout.mu108_01_share_key_delete_by_share_preparation_fragment);
      sKeys.put("layout/mu108_04_share_key_delete_by_share_fragment_0", R.layout.mu108_04_share_key_delete_by_share_fragment);
      sKeys.put("layout/mu108_04c_share_key_delete_by_share_complete_fragment_0", R.layout.mu108_04c_share_key_delete_by_share_complete_fragment);
      sKeys.put("layout/mu110_01_key_my_rotation_item_0", R.layout.mu110_01_key_my_rotation_item);
      sKeys.put("layout/mu110_01_key_rotation_device_select_fragment_0", R.layout.mu110_01_key_rotation_device_select_fragment);
      sKeys.put("layout/mu110_01_key_rotation_item_0", R.layout.mu110_01_key_rotation_item);
      sKeys.put("layout/mu110_01_key_rotation_key_item_0", R.layout.mu110_01_key_rotation_key_item);
      sKeys.put("layout/mu110_02_key_rotation_preparation_fragment_0", R.layout.mu110_02_key_rotation_preparation_fragment);
      sKeys.put("layout/mu110_05_key_rotation_download_fragment_0", R.layout.mu110_05_key_rotation_download_fragment);
      sKeys.put("layout/mu110_06_key_rotation_key_list_fragment_0", R.layout.mu110_06_key_rotation_key_list_fragment);
      sKeys.put("layout/mu110_06_key_rotation_key_list_fragment_item_0", R.layout.mu110_06_key_rotation_key_list_fragment_item);
      sKeys.put("layout/mu110_07_key_rotation_vehicle_pairing_normal_fragment_0", R.layout.mu110_07_key_rotation_vehicle_pairing_normal_fragment);
      sKeys.put("layout/mu110_08_key_rotation_registration_complete_fragment_0", R.layout.mu110_08_key_rotation_registration_complete_fragment);
      sKeys.put("layout/mu110_10_key_rotation_vehicle_pairing_ecu_unlock_fragment_0", R.layout.mu110_10_key_rotation_vehicle_pairing_ecu_unlock_fragment);
      // The layout for internal id 66, whose case in bindSecondGroup returns
      // KeyRotationBindingImpl.
      sKeys.put("layout/mu110_key_rotation_carving_fragment_0", R.layout.mu110_key_rotation_carving_fragment);
      sKeys.put("layout/mu112_02_appsettings_operation_prohibittime_fragment_0", R.layout.mu112_02_appsettings_operation_prohibittime_fragment);
      sKeys.put("layout/mu112_03_appsettings_notification_display_fragment_0", R.layout.mu112_03_appsettings_notification_display_fragment);
      sKeys.put("layout/mu112_05_appsettings_battery_lowalert_fragment_0", R.layout.mu112_05_appsettings_battery_lowalert_fragment);
      sKeys.put("layout/mu112_06_appsettings_calibration_fragment_0", R.layout.mu112_06_appsettings_calibration_fragment);
      sKeys.put("layout/mu112_07_appsettings_portal_fragment_0", R.layout.mu112_07_appsettings_portal_fragment);
      sKeys.put("layout/mu113_01_advice_notification_remotecontrol_fragment_0", R.layout.mu113_01_advice_notification_remotecontrol_fragment);
      sKeys.put("layout/mu113_02_advice_notification_stoppedstate_fragment_0", R.layout.mu113_02_advice_notification_stoppedstate_fragment);
      sKeys.put("layout/mu113_03_advice_notification_powersaving_fragment_0", R.layout.mu113_03_advice_notification_powersaving_fragment);
      sKeys.put("layout/mu113_04_advice_notification_release_powersaving_fragment_0", R.layout.mu113_04_advice_notification_release_powersaving_fragment);
      sKeys.put("layout/mu113_06_advice_notification_digitalkey_nooperation_fragment_0", R.layout.mu113_06_advice_notification_digitalkey_nooperation_fragment);
      sKeys.put("layout/mu113_12_advice_notification_battery_lowalarm_fragment_0", R.layout.mu113_12_advice_notification_battery_lowalarm_fragment);
      sKeys.put("layout/mu113_13_advice_notification_user_authentication_fragment_0", R.layout.mu113_13_advice_notification_user_authentication_fragment);
      sKeys.put("layout/mu113_14_advice_notification_operation_prohibittime_fragment_0", R.layout.mu113_14_advice_notification_operation_prohibittime_fragment);
      sKeys.put("layout/mu113_15_advice_notification_offline_fragment_0", R.layout.mu113_15_advice_notification_offline_fragment);
      sKeys.put("layout/mu114_01a_ble_fw_update_fw_download_0", R.layout.mu114_01a_ble_fw_update_fw_download);
      sKeys.put("layout/mu114_01c_ble_fw_update_fw_download_later_0", R.layout.mu114_01c_ble_fw_update_fw_download_later);
      sKeys.put("layout/mu114_02a_ble_fw_update_fw_update_0", R.layout.mu114_02a_ble_fw_update_fw_update);
      sKeys.put("layout/mu114_02c_ble_fw_update_fw_update_later_0", R.layout.mu114_02c_ble_fw_update_fw_update_later);
      sKeys.put("layout/mu115_02_support_fragment_0", R.layout.mu115_02_support_fragment);
      sKeys.put("layout/mu115_02_support_fragment_item_0", R.layout.mu115_02_support_fragment_item);
      sKeys.put("layout/mu116_01_withdrawal_fragment_0", R.layout.mu116_01_withdrawal_fragment);
      sKeys.put("layout/mu116_02_withdrawal_complete_fragment_0", R.layout.mu116_02_withdrawal_complete_fragment);
      sKeys.put("layout/mu21_01_splash_fragment_0", R.layout.mu21_01_splash_fragment);
      sKeys.put("layout/mu22_01_message_before_login_fragment_0", R.layout.mu22_01_message_before_login_fragment);
      sKeys.put("layout/mu23_01_before_login_top_fragment_0", R.layout.mu23_01_before_login_top_fragment);
      sKeys.put("layout/mu28_01_not_match_user_fragment_0", R.layout.mu28_01_not_match_user_fragment);
      // The key for the layout of internal id 93, which bindSecondGroup binds as
      // FromToTitleBinding.
      sKeys.put("layout/mu36_01_maintenance_fragment_0", R.layout.mu36_01_maintenance_fragment);
      sKeys.put("layout/mu37_01_tutorial_fragment_0", R.layout.mu37_01_tutorial_fragment);
      sKeys.put("layout/mu37_01_tutorial_fragment_item_0", R.layout.mu37_01_tutorial_fragment_item);
      // The last of the 96 keys, matching internal id 96, the highest one in layoutToInternalId.
      sKeys.put("layout/mu39_01_permission_usage_explanation_fragment_0", R.layout.mu39_01_permission_usage_explanation_fragment);
    }
  }
}
