/*
 * Keeps the library's per-device settings in one private SharedPreferences file, as two Gson JSON
 * documents plus plain per-byte strings. The key document (SettingsRoot, keyed by macAddr) holds
 * each key's kind, flags, alarms and thresholds, along with device-wide codes, a country and a
 * stored name. The entry document (EntrySettings) holds per-device state and key/data bytes, and
 * beside them update arrays keyed by a category byte. Every accessor loads a whole document, reads
 * or changes one field, and on writes serializes the whole document back, so nothing is cached
 * between calls except the shared prefs and gson handles. The constructor must run before any
 * static method, because it sets those handles.
 */
package jp.co.brivovik.dkctllib;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.brivovik.dklib.DKLib;
import jp.co.brivovik.dklib.DKLib.BatteryLowAlarm;
import jp.co.brivovik.dklib.DKLib.Country;

class SettingsStore {

    /**
     * A single class-wide monitor shared by both documents; write paths hold it across the whole
     * load-modify-save sequence so two concurrent writers cannot both load the same text and have
     * one save discard the other's change.
     */
    private static final Object lock = new Object();
    /**
     * Set only by the constructor; each new construction replaces the handle that every static
     * method uses.
     */
    private static SharedPreferences prefs;
    private static Gson gson;

    SettingsStore(DKCtlLib dkCtlLib) {
        // For a package named a.b the preference file becomes "a.b_DKCtlLib", so each app gets its
        // own file; mode 0 is Context.MODE_PRIVATE.
        String stringBuilder = dkCtlLib.context.getPackageName() + "_" + "DKCtlLib";
        prefs = dkCtlLib.context.getSharedPreferences(stringBuilder, 0);
        gson = new Gson();
    }

    /**
     * Returns false both for an unknown macAddr and for a stored false, so callers cannot tell the
     * two apart from this result alone.
     */
    static boolean isPaired(String macAddr) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry entry = settingInfo.entries.get(macAddr);
            if (entry != null) {
                return entry.paired;
            }
            return false;
        }
    }

    /**
     * Does nothing when no key record exists for macAddr; otherwise the new alarm reaches storage
     * only through the full-document save.
     */
    static void setAlarm(String macAddr, DKLib.BatteryLowAlarm state) {
        synchronized (lock) {
            SettingsRoot settingInfo = loadSettings();
            KeyEntry jsonDiscoverKey = settingInfo.keys.get(macAddr);
            if (jsonDiscoverKey != null) {
                jsonDiscoverKey.alarms.alarm = state;
                settingInfo.keys.replace(macAddr, jsonDiscoverKey);
                settingInfo.save();
            }
        }
    }

    /**
     * The map comes from a fresh deserialization, so changing it does not persist anything; it is
     * empty when nothing has been stored.
     */
    static HashMap<Byte, byte[]> getUpdateDataMap() {
        synchronized (lock) {
            EntrySettings settingInfoVer700 = loadEntries();
            return settingInfoVer700.updateData;
        }
    }

    /**
     * Reads the key document without taking the lock and returns false when no key record exists.
     */
    static boolean isKeyLocked(String macAddr) {
        SettingsRoot settingRoot = loadSettings();
        KeyEntry jsonDiscoverKey = settingRoot.keys.get(macAddr);
        if (jsonDiscoverKey != null) {
            return jsonDiscoverKey.keyFlags.locked;
        }
        return false;
    }

    static void setActive(String macAddr, boolean state) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry entry = settingInfo.entries.get(macAddr);
            if (entry != null) {
                entry.active = state;
                settingInfo.entries.replace(macAddr, entry);
                settingInfo.save();
            }
        }
    }

    private static void removeEntry(String macAddr) {
        EntrySettings settingInfo = loadEntries();
        Entry device = settingInfo.entries.get(macAddr);
        if (device != null) {
            settingInfo.entries.remove(macAddr);
            settingInfo.save();
        }
    }

    /**
     * Any existing record is discarded and replaced by a KeyEntry with constructor defaults
     * (enabled, unlocked, both permissions true, alarms ALWAYS, thresholds -1). The key document
     * is saved first, then initEntry resets the entry record, so key or data bytes from an earlier
     * registration of the same macAddr do not survive.
     */
    static void addKey(String macAddr, DKLib.KeyKind kind) {
        synchronized (lock) {
            SettingsRoot settingInfo = loadSettings();
            KeyEntry deviceKey = settingInfo.keys.get(macAddr);
            if (deviceKey != null) {
                settingInfo.keys.remove(macAddr);
            }
            deviceKey = new KeyEntry(kind);
            settingInfo.keys.put(macAddr, deviceKey);
            settingInfo.save();
            // initEntry stores a plain Entry with enabled false whatever the kind, unlike
            // addEntry; it is called here while the lock is still held.
            initEntry(macAddr);
        }
    }

    /**
     * Falls back to ALWAYS when no key record exists, which matches the default a new
     * AlarmSettings gets.
     */
    static DKLib.BatteryLowAlarm getDefaultAlarm(String macAddr) {
        BatteryLowAlarm alarm = DKLib.BatteryLowAlarm.ALWAYS;
        SettingsRoot settingInfo = loadSettings();
        KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
        if (jsonKeyDevice != null) {
            alarm = jsonKeyDevice.alarms.defaultAlarm;
        }
        return alarm;
    }

    static DKLib.BatteryLowAlarm getAlarm(String macAddr) {
        BatteryLowAlarm alarm = DKLib.BatteryLowAlarm.ALWAYS;
        SettingsRoot settingInfo = loadSettings();
        KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
        if (jsonKeyDevice != null) {
            alarm = jsonKeyDevice.alarms.alarm;
        }
        return alarm;
    }

    static void setPaired(String macAddr, boolean paired) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry entry = settingInfo.entries.get(macAddr);
            if (entry != null) {
                entry.paired = paired;
                settingInfo.entries.replace(macAddr, entry);
                settingInfo.save();
            }
        }
    }

    static void setSecondKeyByte(String macAddr, byte value) {
        synchronized (lock) {
            SettingsRoot settingInfo = loadSettings();
            KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
            if (jsonKeyDevice != null) {
                jsonKeyDevice.keyFlags.keyBytes.second = value;
                settingInfo.keys.replace(macAddr, jsonKeyDevice);
                settingInfo.save();
            }
        }
    }

    /**
     * Overwrites any existing entry for macAddr. The entry starts enabled only when the key
     * document records OWNER; an unknown macAddr gives a null kind, which is not OWNER, so its
     * entry stays disabled.
     */
    static void addEntry(String macAddr) {
        synchronized (lock) {
            Entry entry = new Entry();
            if (getKeyKind(macAddr) == DKLib.KeyKind.OWNER) {
                entry.enabled = true;
            }
            EntrySettings settingInfo = loadEntries();
            settingInfo.entries.put(macAddr, entry);
            settingInfo.save();
        }
    }

    /**
     * The string is stored verbatim rather than as JSON, under a key derived from src, and
     * replaces any earlier value for the same src.
     */
    static void saveSoftData(byte src, String value) {
        synchronized (lock) {
            SoftData settingInfoUpdSoftData = new SoftData();
            settingInfoUpdSoftData.data = value;
            settingInfoUpdSoftData.save(src);
        }
    }

    /**
     * The first byte of the array is its map key: {0x02, 0x10, 0x20} is stored under 2 and
     * replaces any earlier array that starts with 2. An empty array throws
     * ArrayIndexOutOfBoundsException before save, so nothing is written.
     */
    static void saveUpdateData(byte[] updateData) {
        synchronized (lock) {
            EntrySettings settingInfoVer700 = loadEntries();
            settingInfoVer700.updateData.put(updateData[0], updateData);
            settingInfoVer700.save();
        }
    }

    private static SoftData loadSoftData(byte src) {
        StringBuilder stringBuilder = new StringBuilder("DKCtlSettingInfoUpdSoftData");
        // %02X prints a byte as two uppercase hex digits, treating negatives as unsigned: src 10
        // gives "0A" and src -1 gives "FF". This key must match the one built in SoftData.save.
        stringBuilder.append(String.format("%02X", src));
        String json = prefs.getString(stringBuilder.toString(), null);
        // A missing value yields a SoftData whose data is the empty string, so getSoftData returns
        // "" rather than null.
        if (json == null) {
            AppLogger.log("DKCtlSettings", "getSettingInfoUpdSoftData():create settingInfoUpdSoftData");
            return new SoftData();
        } else {
            SoftData settingInfoUpdSoftData = new SoftData();
            settingInfoUpdSoftData.data = json;
            return settingInfoUpdSoftData;
        }
    }

    static byte getSecondKeyByte(String macAddr) {
        byte value = 0;
        SettingsRoot settingInfo = loadSettings();
        KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
        if (jsonKeyDevice != null) {
            value = jsonKeyDevice.keyFlags.keyBytes.second;
        }
        return value;
    }

    /**
     * Three cases fall back to a fresh default document, each logged: no stored text, text that
     * parses to null (such as the JSON literal null), and a parse exception. The next save then
     * writes those defaults, plus the change, over whatever text was stored.
     */
    private static SettingsRoot loadSettings() {
        String json = prefs.getString("DKCtlSettingInfo", null);
        if (json == null) {
            AppLogger.log("DKCtlSettings", "getSettingInfo():create settingInfo");
            return new SettingsRoot();
        } else {
            try {
                // The anonymous TypeToken subclass captures the full generic type for Gson,
                // including the field generics of the map it fills.
                SettingsRoot settingInfo = gson.fromJson(json, new TypeToken<SettingsRoot>() {
                }.getType());
                if (settingInfo == null) {
                    AppLogger.log("DKCtlSettings", "getSettingInfo():create settingInfo");
                    return new SettingsRoot();
                } else {
                    return settingInfo;
                }
            } catch (Exception e) {
                AppLogger.log("DKCtlSettings", "getSettingInfo():Exception(" + e.toString() + ")");
                return new SettingsRoot();
            }
        }
    }

    /**
     * Returns null when no array has been saved for this category.
     */
    static byte[] getUpdateData(byte category) {
        synchronized (lock) {
            EntrySettings settingInfoVer700 = loadEntries();
            return settingInfoVer700.updateData.get(category);
        }
    }

    /**
     * The array is serialized to JSON during this call, so later changes to the caller's array are
     * not stored; nothing happens when the entry is missing.
     */
    static void setKeyData(String macAddr, byte[] keyData) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry entry = settingInfo.entries.get(macAddr);
            if (entry != null) {
                entry.key = keyData;
                settingInfo.entries.replace(macAddr, entry);
                settingInfo.save();
            }
        }
    }

    static boolean isNotified(String macAddr) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry device = settingInfo.entries.get(macAddr);
            if (device != null) {
                return device.notified;
            } else {
                return false;
            }
        }
    }

    static boolean isEnabled(String macAddr) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry device = settingInfo.entries.get(macAddr);
            if (device != null) {
                return device.enabled;
            }
            return false;
        }
    }

    /**
     * Defaults to true when no key record exists, the same value a new KeyPermissions starts with.
     */
    static boolean isKeyPermitted(String macAddr) {
        boolean allowed = true;
        SettingsRoot settingInfo = loadSettings();
        KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
        if (jsonKeyDevice != null) {
            allowed = jsonKeyDevice.keyFlags.permissions.allowed;
        }
        return allowed;
    }

    static void setFirstKeyByte(String macAddr, byte value) {
        synchronized (lock) {
            SettingsRoot settingInfo = loadSettings();
            KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
            if (jsonKeyDevice != null) {
                jsonKeyDevice.keyFlags.keyBytes.first = value;
                settingInfo.keys.replace(macAddr, jsonKeyDevice);
                settingInfo.save();
            }
        }
    }

    static boolean isLocked(String macAddr) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry device = settingInfo.entries.get(macAddr);
            if (device != null) {
                return device.locked;
            }
            return false;
        }
    }

    /**
     * Same fallback rules as loadSettings, applied to the entry document stored under its own
     * preference key.
     */
    private static EntrySettings loadEntries() {
        String json = prefs.getString("DKCtlSettingInfo700", null);
        if (json == null) {
            AppLogger.log("DKCtlSettings", "getSettingInfo_Ver700OrMore():create settingInfoVer700OrMore");
            return new EntrySettings();
        } else {
            try {
                EntrySettings settingInfoVer700 = gson.fromJson(json, new TypeToken<EntrySettings>() {
                }.getType());
                if (settingInfoVer700 == null) {
                    AppLogger.log("DKCtlSettings", "getSettingInfo_Ver700OrMore():create settingInfoVer700OrMore");
                    return new EntrySettings();
                } else {
                    return settingInfoVer700;
                }
            } catch (Exception e) {
                AppLogger.log("DKCtlSettings", "getSettingInfo_Ver700OrMore():Exception(" + e.toString() + ")");
                return new EntrySettings();
            }
        }
    }

    static boolean isActive(String macAddr) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry entry = settingInfo.entries.get(macAddr);
            if (entry != null) {
                return entry.active;
            }
            return false;
        }
    }

    static String getStoredString() {
        return loadSettings().name;
    }

    /**
     * Adds the device-wide code1 to the key's first byte and wraps the sum to a byte: code1 100
     * plus first 50 gives 150, which becomes -106. With no key record, first stays 0 and only
     * code1 is returned.
     */
    static byte getKeyOffset(String macAddr) {
        byte first = 0;
        SettingsRoot settingInfo = loadSettings();
        KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
        byte code = settingInfo.settings.code1;
        if (jsonKeyDevice != null) {
            first = jsonKeyDevice.keyFlags.keyBytes.first;
        }
        return (byte) (code + first);
    }

    /**
     * Returns the thresholds from a fresh load, so changing them does not persist (setThresholds
     * does); returns null when no key record exists.
     */
    static Thresholds getThresholdSettings(String macAddr) {
        SettingsRoot settingInfo = loadSettings();
        KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
        if (jsonKeyDevice != null) {
            return jsonKeyDevice.thresholds.thresholds;
        }
        return null;
    }

    /**
     * Like the other getters, the object comes from a fresh load; edits to it must go through
     * setDeviceSettings or setCountry to be stored.
     */
    static DeviceSettings getDeviceSettings() {
        return loadSettings().settings;
    }

    /**
     * Returns false when no key record exists, whereas a newly added key stores allowedDefault as
     * true.
     */
    static boolean isKeyOverride(String macAddr) {
        boolean allowedDefault = false;
        SettingsRoot settingInfo = loadSettings();
        KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
        if (jsonKeyDevice != null) {
            allowedDefault = jsonKeyDevice.keyFlags.permissions.allowedDefault;
        }
        return allowedDefault;
    }

    /**
     * Takes no lock itself; its only shown caller, addKey, already holds it.
     */
    private static void initEntry(String macAddr) {
        Entry entry = new Entry();
        EntrySettings settingInfo = loadEntries();
        settingInfo.entries.put(macAddr, entry);
        settingInfo.save();
    }

    static byte[] getData(String macAddr) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry entry = settingInfo.entries.get(macAddr);
            if (entry != null) {
                return entry.data;
            }
            return null;
        }
    }

    /**
     * Changes the key document's enabled flag, which is separate from Entry.enabled in the entry
     * document set by setEnabled.
     */
    static void setKeyEnabled(String macAddr, boolean enabled) {
        synchronized (lock) {
            SettingsRoot settingInfo = loadSettings();
            KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
            if (jsonKeyDevice != null) {
                jsonKeyDevice.keyFlags.enabled = enabled;
                settingInfo.keys.replace(macAddr, jsonKeyDevice);
                settingInfo.save();
            }
        }
    }

    static void setStoredString(String name) {
        synchronized (lock) {
            SettingsRoot settingInfo = loadSettings();
            settingInfo.name = name;
            settingInfo.save();
        }
    }

    static void setNotified(String macAddr, boolean notified) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry device = settingInfo.entries.get(macAddr);
            if (device != null) {
                device.notified = notified;
                settingInfo.entries.replace(macAddr, device);
                settingInfo.save();
            }
        }
    }

    static void setKeyLocked(String macAddr, boolean locked) {
        synchronized (lock) {
            SettingsRoot settingInfo = loadSettings();
            KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
            if (jsonKeyDevice != null) {
                jsonKeyDevice.keyFlags.locked = locked;
                settingInfo.keys.replace(macAddr, jsonKeyDevice);
                settingInfo.save();
            }
        }
    }

    static DKLib.KeyKind getKeyKind(String macAddr) {
        SettingsRoot settingInfo = loadSettings();
        KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
        if (jsonKeyDevice != null) {
            return jsonKeyDevice.kind;
        }
        return null;
    }

    static void setLocked(String macAddr, boolean flag) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry device = settingInfo.entries.get(macAddr);
            if (device != null) {
                device.locked = flag;
                settingInfo.entries.replace(macAddr, device);
                settingInfo.save();
            }
        }
    }

    /**
     * Levels are stored exactly as given; the thresholds object is changed in place inside the
     * loaded key record before the whole document is saved.
     */
    static void setThresholds(String macAddr, boolean flag, int a, int b, int c, int d) {
        synchronized (lock) {
            SettingsRoot settingInfo = loadSettings();
            KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
            if (jsonKeyDevice != null) {
                Thresholds thresholdSettings = jsonKeyDevice.thresholds.thresholds;
                thresholdSettings.flag = flag;
                thresholdSettings.levelA = a;
                thresholdSettings.levelB = b;
                thresholdSettings.levelC = c;
                thresholdSettings.levelD = d;
                settingInfo.keys.replace(macAddr, jsonKeyDevice);
                settingInfo.save();
            }
        }
    }

    /**
     * Always marks the device settings enabled along with the four codes; code1 later feeds
     * getKeyOffset.
     */
    static void setDeviceSettings(byte offset1, byte offset2, byte offset3, byte offset4) {
        synchronized (lock) {
            SettingsRoot settingInfo = loadSettings();
            DeviceSettings deviceSettings = settingInfo.settings;
            deviceSettings.enabled = true;
            deviceSettings.code1 = offset1;
            deviceSettings.code2 = offset2;
            deviceSettings.code3 = offset3;
            deviceSettings.code4 = offset4;
            settingInfo.save();
        }
    }

    /**
     * Returns a new list, so changing it does not touch storage; its order follows HashMap
     * iteration and is not defined.
     */
    static List<String> getKeyNames() {
        SettingsRoot settingInfo = loadSettings();
        List<String> devicesList = new ArrayList<>();
        devicesList.addAll(settingInfo.keys.keySet());
        return devicesList;
    }

    static boolean isKeyEnabled(String macAddr) {
        boolean enabled = false;
        SettingsRoot settingInfo = loadSettings();
        KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
        if (jsonKeyDevice != null) {
            enabled = jsonKeyDevice.keyFlags.enabled;
        }
        return enabled;
    }

    static void setEnabled(String macAddr, boolean enabled) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry device = settingInfo.entries.get(macAddr);
            if (device != null) {
                device.enabled = enabled;
                settingInfo.entries.replace(macAddr, device);
                settingInfo.save();
            }
        }
    }

    /**
     * Returns "" when nothing has been saved for src, since loadSoftData then supplies an empty
     * SoftData.
     */
    static String getSoftData(byte src) {
        synchronized (lock) {
            SoftData settingInfoUpdSoftData = loadSoftData(src);
            return settingInfoUpdSoftData.data;
        }
    }

    static void setData(String macAddr, byte[] data) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry entry = settingInfo.entries.get(macAddr);
            if (entry != null) {
                entry.data = data;
                settingInfo.entries.replace(macAddr, entry);
                settingInfo.save();
            }
        }
    }

    static void setDefaultAlarm(String macAddr, BatteryLowAlarm defaultAlarm) {
        synchronized (lock) {
            SettingsRoot settingInfo = loadSettings();
            KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
            if (jsonKeyDevice != null) {
                jsonKeyDevice.alarms.defaultAlarm = defaultAlarm;
                settingInfo.keys.replace(macAddr, jsonKeyDevice);
                settingInfo.save();
            }
        }
    }

    static void setAllowedDefault(String macAddr, boolean allowed) {
        synchronized (lock) {
            SettingsRoot settingInfo = loadSettings();
            KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
            if (jsonKeyDevice != null) {
                jsonKeyDevice.keyFlags.permissions.allowedDefault = allowed;
                settingInfo.keys.replace(macAddr, jsonKeyDevice);
                settingInfo.save();
            }
        }
    }

    static byte[] getKey(String macAddr) {
        synchronized (lock) {
            EntrySettings settingInfo = loadEntries();
            Entry entry = settingInfo.entries.get(macAddr);
            if (entry != null) {
                return entry.key;
            }
            return null;
        }
    }

    /**
     * Clears the record from both documents; removeEntry runs even when no key record existed, so
     * an entry record left on its own is still removed.
     */
    static void removeKey(String macAddr) {
        synchronized (lock) {
            SettingsRoot settingInfo = loadSettings();
            KeyEntry jsonKeyDevice = settingInfo.keys.get(macAddr);
            if (jsonKeyDevice != null) {
                settingInfo.keys.remove(macAddr);
                settingInfo.save();
            }
            removeEntry(macAddr);
        }
    }

    /**
     * The country is kept inside DeviceSettings in the key document and starts as null until this
     * is called.
     */
    static void setCountry(Country country) {
        synchronized (lock) {
            SettingsRoot settingInfo = loadSettings();
            settingInfo.settings.country = country;
            settingInfo.save();
        }
    }

    /**
     * Holds a raw string; save writes data under the same per-src key that loadSoftData reads, and
     * apply() makes the value visible in memory at once while the disk write happens later.
     */
    static class SoftData {
        String data = "";

        void save(byte src) {
            SharedPreferences.Editor editor = prefs.edit();
            StringBuilder key = new StringBuilder("DKCtlSettingInfoUpdSoftData");
            key.append(String.format("%02X", src));
            editor.putString(key.toString(), data);
            editor.apply();
        }
    }

    /**
     * Both flags start false; a SettingsRoot built by its constructor always has a Flags instance.
     */
    static class Flags {
        boolean flagA;
        boolean flagB;

        Flags() {
            flagA = false;
            flagB = false;
        }
    }

    /**
     * Gson maps fields by their names, so renaming a field here changes the JSON key and leaves
     * data stored under the old name unread.
     */
    static class EntrySettings {
        private HashMap<String, Entry> entries = new HashMap<>();
        private HashMap<Byte, byte[]> updateData = new HashMap<>();

        EntrySettings() {
            entries.clear();
            updateData.clear();
        }

        /**
         * If serialization throws, the failure is logged and nothing is written, so the stored
         * text keeps its previous value; otherwise the whole document replaces the stored string.
         */
        void save() {
            String json;
            try {
                json = gson.toJson(this);
            } catch (Exception e) {
                AppLogger.log("DKCtlSettings", "SettingInfo_Ver700OrMore.apply():gson Exception(" + e.toString() + ")");
                return;
            }
            AppLogger.log("DKCtlSettings", "SettingInfo_Ver700OrMore.apply():SettingInfo=" + json);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("DKCtlSettingInfo700", json);
            editor.apply();
        }
    }

    /**
     * Root of the key document: key records by macAddr, a free-text name read by getStoredString,
     * device-wide settings and flags.
     */
    static class SettingsRoot {
        private HashMap<String, KeyEntry> keys = new HashMap<>();
        String name = "";
        DeviceSettings settings = new DeviceSettings();
        Flags flags;

        SettingsRoot() {
            keys.clear();
            flags = new Flags();
        }

        /**
         * Same save rule as EntrySettings.save, but under the preference key that loadSettings
         * reads.
         */
        void save() {
            String json;
            try {
                json = gson.toJson(this);
            } catch (Exception e) {
                AppLogger.log("DKCtlSettings", "SettingInfo.apply():gson Exception(" + e.toString() + ")");
                return;
            }
            AppLogger.log("DKCtlSettings", "SettingInfo.apply():SettingInfo=" + json);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("DKCtlSettingInfo", json);
            editor.apply();
        }
    }

    /**
     * The constructor creates every nested object, so a freshly added key never has null
     * sub-objects.
     */
    static class KeyEntry {
        DKLib.KeyKind kind;
        KeyData keyData;
        KeyFlags keyFlags;
        KeyThresholdHolder thresholds;
        AlarmSettings alarms;

        KeyEntry(DKLib.KeyKind kind) {
            this.kind = kind;
            thresholds = new KeyThresholdHolder();
            keyFlags = new KeyFlags();
            alarms = new AlarmSettings();
            keyData = new KeyData();
        }
    }

    /**
     * The four codes start at 0 and are set together by setDeviceSettings; enabled stays false
     * until that call.
     */
    static class DeviceSettings {
        Country country = null;
        boolean enabled = false;
        byte code1 = 0;
        byte code2 = 0;
        byte code3 = 0;
        byte code4 = 0;
    }

    /**
     * New keys start enabled and unlocked, with both key bytes 0 and both permissions true.
     */
    static class KeyFlags {
        boolean enabled;
        boolean locked;
        KeyBytes keyBytes;
        KeyPermissions permissions;

        KeyFlags() {
            enabled = true;
            locked = false;
            keyBytes = new KeyBytes();
            permissions = new KeyPermissions();
        }
    }

    static class KeyThresholdHolder {
        Thresholds thresholds = new Thresholds();
    }

    /**
     * The first byte is added to code1 in getKeyOffset; the second is only set and read directly.
     */
    static class KeyBytes {
        byte first;
        byte second;

        KeyBytes() {
            first = 0;
            second = 0;
        }
    }

    /**
     * Both the current and the default alarm start as ALWAYS, matching the getters' fallback for
     * unknown keys.
     */
    static class AlarmSettings {
        BatteryLowAlarm alarm;
        BatteryLowAlarm defaultAlarm = BatteryLowAlarm.ALWAYS;

        AlarmSettings() {
            alarm = BatteryLowAlarm.ALWAYS;
        }
    }

    static class KeyPermissions {
        boolean allowed;
        boolean allowedDefault;

        KeyPermissions() {
            allowed = true;
            allowedDefault = true;
        }
    }

    /**
     * The byte arrays start empty rather than null, so getKey and getData return an empty array
     * for a new entry and null only when no entry exists.
     */
    static class Entry {
        boolean enabled = false;
        boolean locked = false;
        boolean active = false;
        boolean paired = false;
        byte[] key = new byte[0];
        byte[] data = new byte[0];
        boolean notified = false;
    }

    /**
     * Starts with both flags false and an empty data array.
     */
    static class KeyData {
        boolean flagA;
        boolean flagB;
        byte[] data;

        KeyData() {
            flagA = false;
            flagB = false;
            data = new byte[0];
        }
    }

    /**
     * All four levels start at -1 and the flag at false until setThresholds stores new values.
     */
    static class Thresholds {
        boolean flag = false;
        int levelA = -1;
        int levelB = -1;
        int levelC = -1;
        int levelD = -1;
    }

}
