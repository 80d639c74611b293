/*
 * Stores digital-key records in app-private SharedPreferences as Gson JSON. Each parent key record
 * sits under the MainKey prefix plus its keyInfoId, and a separate index entry lists the ids in
 * registration order. Reads go through getInsideKeys, which walks the index and builds a fresh
 * MyKeyInfoInside for each id, so a change to a loaded object counts only once its apply() writes
 * it back and re-registers its id. The static methods that change records hold lockObj across that
 * load-find-modify-apply cycle. Child keys have no entry of their own and travel inside their
 * parent's JSON. cnvKey turns records into DKLib.MyKeyInfo values, and the constructor must run
 * before any static method because it sets the shared preferences, Gson and DKLib references.
 */
package jp.co.brivovik.dklib;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramevik.selrotia.api.KeyInfoState;
import com.dramevik.selrotia.api.Permission;
import com.dramevik.selrotia.api.ServiceKeyType;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import keyless.KeyInfo;
import keyless.LukInfo;

/**
 * このクラスは鍵情報の管理を行います。
 */
class KeyManagement {

    /**
     * Log tag passed to DebugLog.out by the static methods and by the inner classes' logging
     * alike.
     */
    private static final String TAG = "KeyManagement";
    /**
     * Preference key for the JSON index of registered parent keyInfoIds; the table helpers read
     * the whole index, change it and write the whole index back.
     */
    static String DATAKEY_MAINKEYINFOTBL_NAME = "MainKeyInfoIdTbl";
    /**
     * Prefix of a record's preference key: the full key is this prefix followed by the keyInfoId,
     * so the record for id "k1" is stored under "MainKeyk1".
     */
    static String DATAKEY_MAINKEYOBJ_NAME = "MainKey";
    /**
     * Name of the SharedPreferences file, the app package name plus "_DKLib", fixed per instance
     * by the constructor; for package p.q the file is "p.q_DKLib".
     */
    @NonNull
    private final String PREFERENCES_NAME;
    /**
     * DKLib instance used to build its inner classes (VehicleInfo, MyKeyInfo, MyKeyInfoChild) and
     * to reach keyManagement when static code needs an enclosing instance for this class's inner
     * types; being static, the most recently constructed KeyManagement sets it for all callers.
     */
    private static DKLib dKLibControl = null;

    /**
     * Monitor for the read-modify-write cycles of the static mutators; without it two updates
     * could each load the same JSON, and the later apply() would overwrite the earlier change.
     */
    private static Object lockObj = new Object();
    /**
     * Shared store set by the constructor; every static method reads or writes through it, so none
     * may run before a KeyManagement has been built.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Single Gson instance used for both key records and the index table.
     */
    private static Gson gson;

    /**
     * コンストラクタ
     */
    KeyManagement(@NonNull Context context, DKLib dKLibControl) {
        // Assigning the statics here is what enables the static API; building a second
        // KeyManagement replaces all three shared references for every caller.
        KeyManagement.dKLibControl = dKLibControl;
        PREFERENCES_NAME = context.getPackageName() + "_DKLib";
        // MODE_PRIVATE keeps the file private to this app; the same name always opens the same
        // store, so records survive process restarts.
        KeyManagement.sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        KeyManagement.gson = new Gson();
    }

    /**
     * Appends a child to the parent whose id matches and persists the parent. No check is made for
     * an existing child with the same id, so repeated calls store duplicates, which later lookups
     * meet in list order. An unknown parent id changes nothing.
     */
    static void addChildKey(@NonNull String myKeyInfoId, KeyInfo childKeyInfo) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    // MyKeyInfoInsideChild is an inner class and needs an enclosing instance,
                    // which a static method can only get through dKLibControl.keyManagement.
                    insideKey.addChildKey(dKLibControl.keyManagement.new MyKeyInfoInsideChild(childKeyInfo));
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Queues a deactivate package at the tail of the parent's list; removeDeactivateDataPackageMsg
     * takes from index 0, so packages leave in the order they arrived. An unknown id is ignored
     * without error.
     */
    static void addDeactivateDataPackageMsg(@NonNull String myKeyInfoId, @NonNull byte[] deactivateDataPackage) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.saveDeactivateDataPackageMsg.add(deactivateDataPackage);
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Same FIFO queue as the deactivate one, for recovery packages; clearRecoveryDataPackageMsg
     * also resets the version and send flag kept beside this queue.
     */
    static void addRecoveryDataPackageMsg(@NonNull String myKeyInfoId, @NonNull byte[] recoveryDataPackage) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.saveRecoveryDataPackageMsg.add(recoveryDataPackage);
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * True only when a parent with this id exists and its daState is INPROCESS_DA; an unknown id
     * gives false. Child ids are not searched, so a child id also gives false.
     */
    static boolean checkDAStateInprocess(@NonNull String myKeyInfoId) {
        boolean result;
        synchronized (lockObj) {
            result = false;
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    if (insideKey.daState == DKLib.DAState.INPROCESS_DA) {
                        result = true;
                    }
                    // The index holds each id at most once, so the search can stop at the first
                    // match whatever its state.
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Scans every parent and returns true as soon as one is INPROCESS_DA; an empty store gives
     * false.
     */
    static boolean checkDAStateInprocessAll() {
        boolean result;
        synchronized (lockObj) {
            result = false;
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.daState == DKLib.DAState.INPROCESS_DA) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Matches by connectInfo instead of id and looks only at the first parent, in index order,
     * with that value. With keys A (IDLE) and B (INPROCESS_DA) both holding "X", the call returns
     * false because A is found first. Passing "" matches the first key that was never given
     * connect info.
     */
    static boolean checkDAStateInprocessForConnectInfo(@NonNull String connectInfo) {
        boolean result;
        synchronized (lockObj) {
            result = false;
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.connectInfo.equals(connectInfo)) {
                    if (insideKey.daState == DKLib.DAState.INPROCESS_DA) {
                        result = true;
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Empties the deactivate queue by swapping in a new list; unlike the recovery counterpart it
     * leaves the other fields alone.
     */
    static void clearDeactivateDataPackageMsg(@NonNull String myKeyInfoId) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.saveDeactivateDataPackageMsg = new ArrayList<>();
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Puts the recovery fields back to the constructor defaults: version -1, send flag false and
     * an empty queue.
     */
    static void clearRecoveryDataPackageMsg(@NonNull String myKeyInfoId) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.recoveryPkgVersion = -1;
                    insideKey.recoveryPkgCanBeSentFlg = false;
                    insideKey.saveRecoveryDataPackageMsg = new ArrayList<>();
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Lowers the transfer counter by one but never below zero; a key already at 0 is not
     * rewritten.
     */
    static void decrementVehicleTransferProcessingCnt(@NonNull String myKeyInfoId) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    // The break sits inside this branch, so a match at zero keeps scanning; with
                    // unique ids the remaining iterations find nothing.
                    if(insideKey.vehicleTransferProcessingCnt > 0) {
                        int cnt = insideKey.vehicleTransferProcessingCnt;
                        cnt--;
                        insideKey.vehicleTransferProcessingCnt = cnt;
                        insideKey.apply();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Finds the parent that holds the child, removes the child and rewrites the parent. An unknown
     * id does nothing, and so does a parent id, because only child lists are searched.
     */
    static void delChildKey(@NonNull String childKeyInfoId) {
        synchronized (lockObj) {
            MyKeyInfoInside myKeyInfoInside = getInsideKeyIncludeChild(childKeyInfoId);
            if (myKeyInfoInside != null) {
                myKeyInfoInside.delChildKey(childKeyInfoId);
                myKeyInfoInside.apply();
            }
        }
    }

    /**
     * Deletes each record and its index entry one at a time. delete() as written returns true in
     * every case, so the result is true, and it is also true for an empty store.
     */
    public static boolean deleteAllInsideKeys() {
        synchronized (lockObj) {
            String funcName = "deleteAllInsideKeys()";
            DebugLog.out(TAG, funcName + ":start");
            boolean result = true;
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside keyInside : list) {
                if (!keyInside.delete()) {
                    result = false;
                }
            }
            return result;
        }
    }

    /**
     * Treats the id first as a parent, deleting its whole record (its children go with it, since
     * they are stored inside it), and otherwise as a child of some parent, removing only that
     * child. Each parent's own id is checked before its children. Returns false when nothing
     * matches.
     */
    public static boolean deleteInsideKey(@NonNull String myKeyInfoId) {
        synchronized (lockObj) {
            String funcName = "deleteInsideKey(" + "):start" + " keyInfoId=" + myKeyInfoId;
            DebugLog.out(TAG, funcName);
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside keyInside : list) {
                if (keyInside.keyInfoId.equals(myKeyInfoId)) {
                    if (keyInside.delete()) {
                        return true;
                    }
                } else {
                    // 子Keyの場合は保持している子KeyインスタンスのkeyInfoIdより検索する。
                    for (MyKeyInfoInsideChild child : keyInside.myKeyInfoInsideChilds) {
                        if (child.keyInfoId.equals(myKeyInfoId)) {
                            keyInside.delChildKey(myKeyInfoId);
                            keyInside.apply();
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Snapshot of all parents in index order, each built by cnvKey with its children nested
     * inside. It runs without lockObj, so it reads whatever each record holds at the moment it is
     * loaded.
     */
    static ArrayList<DKLib.MyKeyInfo> getAllKeyInfos() {
        ArrayList<DKLib.MyKeyInfo> myKeyInfoList = new ArrayList<DKLib.MyKeyInfo>();
        ArrayList<MyKeyInfoInside> myKeyInfoInsideList = getInsideKeys();
        for (MyKeyInfoInside myKeyInfoInside : myKeyInfoInsideList) {
            myKeyInfoList.add(myKeyInfoInside.cnvKey());
        }
        return myKeyInfoList;
    }

    @Nullable
    public static MyKeyInfoInside getInsideKey(@NonNull String myKeyInfoId) {
        String funcName = "getInsideKey(" + "):";
        MyKeyInfoInside keyInside = null;
        // Null when no JSON is stored under MainKey + id; child ids never have an entry of their
        // own, so they also give null here.
        String str_KeyDataD = sharedPreferences.getString(DATAKEY_MAINKEYOBJ_NAME + myKeyInfoId, null);
        if (str_KeyDataD == null) {
            DebugLog.out(TAG, "getKeyInfoIdTbl():gson str_KeyDataD=null");
            return null;
        }

        // A parse failure is only logged and leaves keyInside null, so callers see the same null
        // as for a missing record.
        try {
            Type type = new TypeToken<MyKeyInfoInside>() {
            }.getType();
            // A new object is built on every call, so edits to one loaded copy stay invisible to
            // other copies until apply() writes them.
            keyInside = gson.fromJson(str_KeyDataD, type);
        } catch (Exception e) {
            DebugLog.out(TAG, funcName + "gson Exception(" + e.toString() + ")");
        }
        return keyInside;
    }

    /**
     * First child with this id across parents in index order, or null. The returned child is
     * detached: a change to it persists only if its owning parent is loaded and applied, which
     * getInsideKeyIncludeChild provides.
     */
    @Nullable
    public static MyKeyInfoInsideChild getInsideKeyChild(@NonNull String keyInfoId) {
        List<MyKeyInfoInside> list = getInsideKeys();
        for (MyKeyInfoInside insideKey : list) {
            for (MyKeyInfoInsideChild child : insideKey.myKeyInfoInsideChilds) {
                if (child.keyInfoId.equals(keyInfoId)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Same search as getInsideKeyChild, but it returns the owning parent, which is the object a
     * caller must apply() after changing a child.
     */
    @Nullable
    public static MyKeyInfoInside getInsideKeyIncludeChild(@NonNull String childKeyInfoId) {
        List<MyKeyInfoInside> list = getInsideKeys();
        for (MyKeyInfoInside insideKey : list) {
            for (MyKeyInfoInsideChild child : insideKey.myKeyInfoInsideChilds) {
                if (child.keyInfoId.equals(childKeyInfoId)) {
                    return insideKey;
                }
            }
        }
        return null;
    }

    /**
     * All parents whose KeyInfo vehicle id equals the argument, in index order, or an empty list.
     * It calls keyInfo.getVehicleId() on every loaded record.
     */
    static ArrayList<MyKeyInfoInside> getInsideKeyforVehicleId(@NonNull String vehicleId) {
        ArrayList<MyKeyInfoInside> myKeyInfoInsideList = new ArrayList<MyKeyInfoInside>();
        ArrayList<MyKeyInfoInside> keyInsideList = getInsideKeys();
        for (MyKeyInfoInside myKeyInfoInside : keyInsideList) {
            if (myKeyInfoInside.keyInfo.getVehicleId().equals(vehicleId)) {
                myKeyInfoInsideList.add(myKeyInfoInside);
            }
        }
        return myKeyInfoInsideList;
    }

    /**
     * Central loader that nearly every method goes through. It walks the index in stored order and
     * deserializes each id. Ids whose record is missing or unparsable are skipped, and a missing
     * index gives an empty list, never null.
     */
    @NonNull
    public static ArrayList<MyKeyInfoInside> getInsideKeys() {
        ArrayList<MyKeyInfoInside> keyInsideList = new ArrayList<MyKeyInfoInside>();

        MyKeyInfoIdTbl keyInfoIdTbl = getKeyInfoIdTbl();
        if (keyInfoIdTbl != null) {
            for (String keyInfoId : keyInfoIdTbl.keyInfoIdTbl) {

                // Each getInsideKey call is a separate read, so the list holds independent fresh
                // objects rather than shared cached ones.
                MyKeyInfoInside keyInside = getInsideKey(keyInfoId);
                if (keyInside != null) {
                    keyInsideList.add(keyInside);
                }
            }
        }
        return keyInsideList;
    }

    /**
     * First parent whose connectInfo equals the argument, or null. Passing "" matches a key never
     * given connect info, because new records start with "".
     */
    @Nullable
    static MyKeyInfoInside getInsideKeysforConnInfo(@NonNull String connectInfo) {
        ArrayList<MyKeyInfoInside> keyInsideList = KeyManagement.getInsideKeys();
        for (MyKeyInfoInside keyInside : keyInsideList) {
            if (keyInside.connectInfo.equals(connectInfo)) {
                return keyInside;
            }
        }
        return null;
    }

    /**
     * Public view of a single parent built by cnvKey; null for an unknown id and for a child id.
     */
    @Nullable
    static DKLib.MyKeyInfo getKeyInfo(@NonNull String myKeyInfoId) {
        DKLib.MyKeyInfo myKeyInfo = null;
        MyKeyInfoInside myKeyInfoInside = getInsideKey(myKeyInfoId);
        if (myKeyInfoInside != null) {
            myKeyInfo = myKeyInfoInside.cnvKey();
        }
        return myKeyInfo;
    }

    /**
     * Static reader of the index. It returns null when the entry is absent, when the stored JSON
     * is a literal null, or when parsing throws, since keyTbl is still null then. The inner class
     * keeps its own copy of this logic, which apply() and delete() use.
     */
    @Nullable
    public static MyKeyInfoIdTbl getKeyInfoIdTbl() {
        String funcName = "getKeyInfoIdTbl():";
        MyKeyInfoIdTbl keyTbl = null;
        String str_keyTbl = sharedPreferences.getString(DATAKEY_MAINKEYINFOTBL_NAME, null);
        if (str_keyTbl == null) {
            DebugLog.out(TAG, funcName + "gson str_keyTbl=null");
            return null;
        }
        try {
            Type type = new TypeToken<MyKeyInfoIdTbl>() {
            }.getType();
            keyTbl = gson.fromJson(str_keyTbl, type);
            if (keyTbl == null) {
                DebugLog.out(TAG, funcName + "gson keyTbl=null");
                return null;
            }
        } catch (Exception e) {
            DebugLog.out(TAG, funcName + "gson Exception(" + e.toString() + ")");
        }
        return keyTbl;
    }

    /**
     * Counts installed parents that accept vehicle connection. Both conditions are tested because
     * setVehicleConnectAccept can set the flag whatever the status, while setKeyStatusKeyInside
     * only clears it when the status leaves INSTALLED.
     */
    static int getVehicleConnectAcceptCount() {
        int keyCount = 0;
        ArrayList<MyKeyInfoInside> insideKeys = getInsideKeys();
        for (MyKeyInfoInside myKeyInfoInside : insideKeys) {
            if (myKeyInfoInside.keyStatus == DKLib.KeyStatus.INSTALLED && myKeyInfoInside.isVehicleConnectAccept) {
                keyCount++;
            }
        }
        return keyCount;
    }

    /**
     * Number of distinct connectInfo values among BLE-connected parents, so several keys sharing
     * one link count once. Connected keys with "A", "A" and "B" give 2; keys with bleConnectFlg
     * false are ignored.
     */
    static int getVehicleConnectCount() {
        List<String> connectInfoArrayList = new ArrayList<String>();
        ArrayList<MyKeyInfoInside> insideKeys = getInsideKeys();
        for (MyKeyInfoInside myKeyInfoInside : insideKeys) {
            if (myKeyInfoInside.bleConnectFlg) {
                String connectInfo = myKeyInfoInside.connectInfo;
                if (!connectInfoArrayList.contains(connectInfo)) {
                    connectInfoArrayList.add(connectInfo);
                }
            }
        }
        return connectInfoArrayList.size();
    }

    /**
     * Reads a parent's transfer counter; an unknown id gives 0, the same as a key with no transfer
     * running.
     */
    static int getVehicleTransferProcessingCnt(@NonNull String keyInfoId) {
        synchronized (lockObj) {
            int vehicleTransferProcessingCnt = 0;
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(keyInfoId)) {
                    vehicleTransferProcessingCnt = insideKey.vehicleTransferProcessingCnt;
                    break;
                }
            }
            return vehicleTransferProcessingCnt;
        }
    }

    /**
     * Raises the counter by one and persists it, with no upper bound; an unknown id is ignored.
     * setVehicleCommunicationProcessingCnt overwrites the same field outright.
     */
    static void incrementVehicleTransferProcessingCnt(@NonNull String keyInfoId) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(keyInfoId)) {
                    insideKey.vehicleTransferProcessingCnt++;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * 鍵インスタンスを生成し、秘匿領域に保存します。
     *
     * @param keyInfo    登録する鍵情報です。
     * @param keyInfoState   鍵の状態
     * @param availableTokenNumber Bluetooth LE通信Soft TokenのAvailable Token Number
     * @param maxExpiry             可変有効期限値
     */
    static MyKeyInfoInside registrationDownloadKey(@NonNull KeyInfo keyInfo, @NonNull KeyInfoState keyInfoState, int availableTokenNumber, @NonNull String maxExpiry) {
        // Creates or refreshes a parent record from a downloaded KeyInfo. For an existing record,
        // only a non-negative token number and a non-empty maxExpiry replace the stored values:
        // stored 5 with an argument of -1 stays 5. A new record takes both values as given. Flags,
        // queues and children of an existing record are kept.
        synchronized (lockObj) {
            //既に存在すれば上書きを行う(登録済み再DLのケースなど)
            MyKeyInfoInside insideKey = getInsideKey(keyInfo.getKeyInfoId());
            if (insideKey != null) {
                if (availableTokenNumber >= 0) {
                    insideKey.availableTokenNumber = availableTokenNumber;
                }
                if (!maxExpiry.isEmpty()) {
                    insideKey.maxExpiry = maxExpiry;
                }
            } else {
                insideKey = dKLibControl.keyManagement.new MyKeyInfoInside(keyInfo.getKeyInfoId());
                insideKey.availableTokenNumber = availableTokenNumber;
                insideKey.maxExpiry = maxExpiry;
            }
            // Kind mapping: OWNER stays OWNER, LUK becomes LIMITED, and every other service type,
            // including null, becomes MAAS_OWNER.
            if (keyInfo.getServiceKeyType() == ServiceKeyType.OWNER) {
                insideKey.keyKind = DKLib.KeyKind.OWNER;
            } else if (keyInfo.getServiceKeyType() == ServiceKeyType.LUK) {
                insideKey.keyKind = DKLib.KeyKind.LIMITED;
            } else {
                insideKey.keyKind = DKLib.KeyKind.MAAS_OWNER;
            }
            insideKey.keyInfo = keyInfo;
            // Every state other than INSTALLED is stored as REGISTERED.
            if (keyInfoState == KeyInfoState.INSTALLED) {
                insideKey.keyStatus = DKLib.KeyStatus.INSTALLED;
            } else {
                insideKey.keyStatus = DKLib.KeyStatus.REGISTERED;
            }
            // A single apply() after all fields are set, so the record and the index are each
            // written once per call.
            insideKey.apply();
            return insideKey;
        }
    }

    /**
     * 既存の鍵インスタンスおよび鍵内の子鍵インスタンスを生成し、秘匿領域に保存します。
     *
     * @param keyInfo    登録する鍵情報です。
     * @param keyInfoState   鍵の状態
     * @param availableTokenNumber Bluetooth LE通信Soft TokenのAvailable Token Number
     * @param maxExpiry             可変有効期限値
     */
    static MyKeyInfoInside registrationRotationKey(@NonNull KeyInfo keyInfo, @NonNull KeyInfoState keyInfoState, int availableTokenNumber, @NonNull String maxExpiry) {
        // Same merge rules for token number and maxExpiry as registrationDownloadKey, and the same
        // kind and status mapping. It also marks the record as a rotation key and rebuilds the
        // child list from keyInfo.
        synchronized (lockObj) {
            //既に存在すれば上書きを行う(登録済み再DLのケースなど)
            MyKeyInfoInside insideKey = KeyManagement.getInsideKey(keyInfo.getKeyInfoId());
            if (insideKey != null) {
                if (availableTokenNumber >= 0) {
                    insideKey.availableTokenNumber = availableTokenNumber;
                }
                if (!maxExpiry.isEmpty()) {
                    insideKey.maxExpiry = maxExpiry;
                }
            } else {
                insideKey = dKLibControl.keyManagement.new MyKeyInfoInside(keyInfo.getKeyInfoId());
                insideKey.availableTokenNumber = availableTokenNumber;
                insideKey.maxExpiry = maxExpiry;
            }
            if (keyInfo.getServiceKeyType() == ServiceKeyType.OWNER) {
                insideKey.keyKind = DKLib.KeyKind.OWNER;
            } else if (keyInfo.getServiceKeyType() == ServiceKeyType.LUK) {
                insideKey.keyKind = DKLib.KeyKind.LIMITED;
            } else {
                insideKey.keyKind = DKLib.KeyKind.MAAS_OWNER;
            }
            insideKey.isRotation = true;
            insideKey.keyInfo = keyInfo;
            if (keyInfoState == KeyInfoState.INSTALLED) {
                insideKey.keyStatus = DKLib.KeyStatus.INSTALLED;
            } else {
                insideKey.keyStatus = DKLib.KeyStatus.REGISTERED;
            }
            // Old children are dropped instead of merged, so child statuses set earlier through
            // setKeyStatusKeyInside are replaced by fresh INSTALLED children.
            insideKey.myKeyInfoInsideChilds = new ArrayList<MyKeyInfoInsideChild>();
            if (keyInfo.getKeyInfos() != null) {
                for (KeyInfo keyInfo2 : keyInfo.getKeyInfos()) {
                    // Only direct children whose state is INSTALLED are kept.
                    if (keyInfo2.getKeyInfoState() == KeyInfoState.INSTALLED) {
                        insideKey.addChildKey(dKLibControl.keyManagement.new MyKeyInfoInsideChild(keyInfo2));
                    }
                    // For OWNER and MAAS_OWNER parents the second level is flattened into the same
                    // list, and INSTALLED grandchildren are added even when the child above them
                    // was not. An owner whose child C1 is not installed but holds an installed C2
                    // stores only C2. LIMITED parents keep one level.
                    if (insideKey.keyKind == DKLib.KeyKind.OWNER
                            || insideKey.keyKind == DKLib.KeyKind.MAAS_OWNER) {
                        if (keyInfo2.getKeyInfos() != null) {
                            for (KeyInfo keyInfo3 : keyInfo2.getKeyInfos()) {
                                if (keyInfo3.getKeyInfoState() == KeyInfoState.INSTALLED) {
                                    insideKey.addChildKey(dKLibControl.keyManagement.new MyKeyInfoInsideChild(keyInfo3));
                                }
                            }
                        }
                    }
                }
            }
            insideKey.apply();
            return insideKey;
        }
    }

    /**
     * Drops the oldest queued deactivate package. The queue must not be empty: List.remove(0) on
     * an empty list throws IndexOutOfBoundsException, and then nothing is written.
     */
    static void removeDeactivateDataPackageMsg(@NonNull String myKeyInfoId) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.saveDeactivateDataPackageMsg.remove(0);
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Same head removal for the recovery queue, with the same non-empty precondition; version and
     * send flag are left as they are.
     */
    static void removeRecoveryDataPackageMsg(@NonNull String myKeyInfoId) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.saveRecoveryDataPackageMsg.remove(0);
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Unlike the registration methods, overwrites both values unconditionally, so -1 and "" are
     * stored as given.
     */
    static void setAvailableToken(@NonNull String myKeyInfoId, int availableTokenNumber, @NonNull String maxExpiry) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.availableTokenNumber = availableTokenNumber;
                    insideKey.maxExpiry = maxExpiry;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Replaces only the token number; maxExpiry keeps its stored value.
     */
    static void setAvailableTokenNumber(@NonNull String myKeyInfoId, int availableTokenNumber) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.availableTokenNumber = availableTokenNumber;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * KeyInside内のbleConnectFlgをセットします。
     * @param myKeyInfoId   設定を行う鍵インスタンスのID
     * @param bleConnectFlg 設定(通信状態)
     */
    static void setBleConnectFlg(@NonNull String myKeyInfoId, boolean bleConnectFlg) {
        // The flag feeds getVehicleConnectCount and is copied to MyKeyInfo.bleConnectFlg by
        // cnvKey.
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.bleConnectFlg = bleConnectFlg;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Persists the notification flag for the parent with this id; an unknown id is ignored.
     */
    static void setBleLinkStatusConnectNotified(@NonNull String myKeyInfoId, boolean isBleLinkStatusConnectNotified) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.isBleLinkStatusConnectNotified = isBleLinkStatusConnectNotified;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Persists canBeDeletedFlg for the parent with this id; an unknown id is ignored.
     */
    static void setCanBeKeyDeletedFlg(@NonNull String myKeyInfoId, boolean canBeDeletedFlg) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.canBeDeletedFlg = canBeDeletedFlg;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Stores a copy of the list, so later changes to the caller's list do not reach the record. It
     * is kept apart from myKeyInfoInsideChilds, which holds the child objects themselves.
     */
    static void setChildKeyInfIds(@NonNull String myKeyInfoId, @NonNull List<String> childKeyInfIds) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.childKeyInfIds = new ArrayList<>(childKeyInfIds);
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * A non-empty value makes cnvKey report bleRegister true, and "" makes it false. The value is
     * also what getInsideKeysforConnInfo and checkDAStateInprocessForConnectInfo match on.
     */
    static void setConnectInfo(@NonNull String myKeyInfoId, @NonNull String connectInfo) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.connectInfo = connectInfo;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Sets daState for one parent; the check methods above only compare against INPROCESS_DA.
     */
    static void setDAState(@NonNull String myKeyInfoId, @NonNull DKLib.DAState daState) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.daState = daState;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Moves every INPROCESS_DA parent to IDLE and writes only the records that changed; parents in
     * other states are not rewritten.
     */
    static void setDAStateIdleAll() {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.daState == DKLib.DAState.INPROCESS_DA) {
                    insideKey.daState = DKLib.DAState.IDLE;
                    insideKey.apply();
                }
            }
        }
    }

    /**
     * Stores the index that cnvKey copies to MyKeyInfo.deviceIndex.
     */
    static void setDeviceIndex(@NonNull String myKeyInfoId, int deviceIndex) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.deviceIndex = deviceIndex;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * 秘匿領域の鍵情報.鍵状態を指定値に設定します。
     *
     * @param myKeyInfoId   設定対象の鍵情報.鍵情報ID
     * @param keyStatus 設定対象の鍵状態
     * @return 実行結果(true=成功、false=失敗)
     */
    public static boolean setKeyStatusKeyInside(@NonNull String myKeyInfoId, @NonNull DKLib.KeyStatus keyStatus) {
        // Searches each parent and then its children. A parent match sets its status and, for any
        // status but INSTALLED, clears isVehicleConnectAccept, so getVehicleConnectAcceptCount
        // stops counting it. A child match changes only that child. Returns false when no id
        // matches.
        synchronized (lockObj) {
            String funcName = "setKeyStatusKeyInside(" + "):start" + " keyInfoId=" + myKeyInfoId + ", keyStatus=" + keyStatus;
            DebugLog.out(TAG, funcName);
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside myKeyInfoInside : list) {
                if (myKeyInfoInside.keyInfoId.equals(myKeyInfoId)) {
                    myKeyInfoInside.keyStatus = keyStatus;
                    if (keyStatus != DKLib.KeyStatus.INSTALLED) {
                        myKeyInfoInside.isVehicleConnectAccept = false;
                    }
                    myKeyInfoInside.apply();
                    return true;
                } else {
                    List<MyKeyInfoInsideChild> myKeyInfoInsideChilds = myKeyInfoInside.myKeyInfoInsideChilds;
                    for (MyKeyInfoInsideChild child : myKeyInfoInsideChilds) {
                        if (child.keyInfoId.equals(myKeyInfoId)) {
                            child.keyStatus = keyStatus;
                            // The child lives in the parent's JSON, so applying the parent is what
                            // persists the child's new status.
                            myKeyInfoInside.apply();
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Stores the recovery package version; clearRecoveryDataPackageMsg puts it back to -1.
     */
    static void setRecoveryDataPackageVersion(@NonNull String keyInfoId, int recoveryPackageVersion) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(keyInfoId)) {
                    insideKey.recoveryPkgVersion = recoveryPackageVersion;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Stores the send flag kept beside the recovery queue; clearRecoveryDataPackageMsg resets it
     * to false together with the queue.
     */
    static void setRecoveryPkgCanBeSentFlg(@NonNull String keyInfoId, boolean canBeSent) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(keyInfoId)) {
                    insideKey.recoveryPkgCanBeSentFlg = canBeSent;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Persists the completion-notified flag for the parent with this id; an unknown id is ignored.
     */
    static void setRegisterKeyCompNotified(@NonNull String myKeyInfoId, boolean isRegisterKeyCompNotified) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.isRegisterKeyCompNotified = isRegisterKeyCompNotified;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * 秘匿領域の鍵情報.残り利用回数を設定します。
     *
     * @param keyInfId    設定対象の鍵情報ID
     * @param remainCount 設定対象の残り利用回数
     */
    static void setRemainCount(@NonNull String keyInfId, int remainCount) {
        // Stores remainCount, which new records start at -1 and cnvKey copies to
        // MyKeyInfo.remainCount.
        synchronized (lockObj) {
            String funcName = "setRemainCount():";
            DebugLog.out(TAG, funcName + "start" + " keyInfoId=" + keyInfId + ", remainCount=" + remainCount);
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside myKeyInfoInside : list) {
                if (myKeyInfoInside.keyInfoId.equals(keyInfId)) {
                    myKeyInfoInside.remainCount = remainCount;
                    myKeyInfoInside.apply();
                    break;
                }
            }
        }
    }

    /**
     * While isSyncing is true, cnvKey reports SYNCING instead of the stored keyStatus. The stored
     * status itself is untouched, so clearing the flag brings the old status back.
     */
    static void setSyncing(@NonNull String myKeyInfoId, boolean isSyncing) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.isSyncing = isSyncing;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Persists isVDPSending for the parent with this id; an unknown id is ignored.
     */
    static void setVDPSending(@NonNull String myKeyInfoId, boolean isVDPSending) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(myKeyInfoId)) {
                    insideKey.isVDPSending = isVDPSending;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * Overwrites the transfer counter directly, for example back to 0 after several increments.
     * Negative values are stored as given, and decrementVehicleTransferProcessingCnt only acts
     * above zero.
     */
    static void setVehicleCommunicationProcessingCnt(@NonNull String keyInfoId, int vehicleTransferProcessingCnt) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside insideKey : list) {
                if (insideKey.keyInfoId.equals(keyInfoId)) {
                    insideKey.vehicleTransferProcessingCnt = vehicleTransferProcessingCnt;
                    insideKey.apply();
                    break;
                }
            }
        }
    }

    /**
     * 秘匿領域の鍵情報.車両接続受入設定を設定します。
     *
     * @param keyInfId           設定対象の鍵情報ID
     * @param vehicleConnectFlag 設定対象の車両接続受入設定
     */
    static void setVehicleConnectAccept(@NonNull String keyInfId, boolean vehicleConnectFlag) {
        // Sets the flag alone without looking at keyStatus, which is why
        // getVehicleConnectAcceptCount tests both.
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside myKeyInfoInside : list) {
                if (myKeyInfoInside.keyInfoId.equals(keyInfId)) {
                    myKeyInfoInside.isVehicleConnectAccept = vehicleConnectFlag;
                    myKeyInfoInside.apply();
                    break;
                }
            }
        }
    }

    /**
     * 秘匿領域の鍵情報.車両データを設定します。
     *
     * @param vehicleXML   設定対象の車両情報データ
     * @param keyInfoId 設定対象の鍵情報ID
     */
    static void setVehicleInfo(byte[] vehicleXML, @NonNull String keyInfoId) {
        // Copies the bytes into a new array, so later changes to the caller's array leave the
        // stored data alone, and stamps the current time. The loop has no break, so every parent
        // with this id is updated; the index keeps ids unique, so that is one record.
        synchronized (lockObj) {
            String funcName = "setVehicleInfo():";
            DebugLog.out(TAG, funcName + "Start");
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside myKeyInfoInside : list) {
                if (myKeyInfoInside.keyInfoId.equals(keyInfoId)) {
                    // vehicleXML must be non-null, because its length sizes the copy.
                    myKeyInfoInside.vehicleInfo.vehicleInfoData = new byte[vehicleXML.length];
                    System.arraycopy(vehicleXML, 0, myKeyInfoInside.vehicleInfo.vehicleInfoData, 0, vehicleXML.length);
                    myKeyInfoInside.vehicleInfo.timestamp = new Date();
                    myKeyInfoInside.apply();
                }
            }
        }
    }

    /**
     * 秘匿領域の鍵情報.車両情報受信フラグを設定します。
     *
     * @param keyInfId       設定対象の鍵情報ID
     * @param vehicleInfoRcv 設定対象の車両情報受信フラグ
     */
    static void setVehicleInfoRcv(@NonNull String keyInfId, boolean vehicleInfoRcv) {
        synchronized (lockObj) {
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside myKeyInfoInside : list) {
                if (myKeyInfoInside.keyInfoId.equals(keyInfId)) {
                    myKeyInfoInside.vehicleInfoRcvFlag = vehicleInfoRcv;
                    myKeyInfoInside.apply();
                    break;
                }
            }
        }
    }

    /**
     * 秘匿領域の鍵情報.車両バイブレーション状態を設定します。
     *
     * @param keyInfId 設定対象の鍵情報ID
     */
    static void setVibrationState(@NonNull String keyInfId, byte deviceStatus) {
        // Stores the status byte for the parent with this id; new records start at 0x00.
        synchronized (lockObj) {
            String funcName = "setVibrationState(" + "):start keyInfoId=" + keyInfId + ", deviceStatus=" + deviceStatus;
            DebugLog.out(TAG, funcName);
            List<MyKeyInfoInside> list = getInsideKeys();
            for (MyKeyInfoInside myKeyInfoInside : list) {
                if (myKeyInfoInside.keyInfoId.equals(keyInfId)) {
                    myKeyInfoInside.deviceStatus = deviceStatus;
                    myKeyInfoInside.apply();
                    break;
                }
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////////

    class MyKeyInfoInside {
        /**
         * Persisted per-parent state: the fields below become the JSON stored under MainKey +
         * keyInfoId, so renaming or retyping one changes how records already saved are read back.
         */
        @NonNull
        String keyInfoId;
        @NonNull
        DKLib.KeyKind keyKind;
        /**
         * Set true by registrationRotationKey; no method in this class sets it back to false.
         */
        boolean isRotation;
        boolean isVehicleConnectAccept;
        int availableTokenNumber;
        /**
         * Empty means the key has no BLE registration; cnvKey derives bleRegister from it.
         */
        @NonNull
        String connectInfo;
        /**
         * New records start INACTIVE; the registration methods overwrite it with INSTALLED or
         * REGISTERED.
         */
        @NonNull
        DKLib.KeyStatus keyStatus;
        boolean isSyncing;
        boolean bleConnectFlg;
        boolean vehicleInfoRcvFlag;
        boolean canBeDeletedFlg;
        /**
         * Holds the vehicle data bytes and the time of their last update, both set by
         * setVehicleInfo.
         */
        @NonNull
        DKLib.VehicleInfo vehicleInfo;
        int deviceIndex;
        int remainCount;
        @NonNull
        String maxExpiry;
        byte deviceStatus;
        boolean isRegisterKeyCompNotified;
        boolean isBleLinkStatusConnectNotified;
        boolean isVDPSending;
        @NonNull
        DKLib.DAState daState;
        /**
         * Counter raised and lowered by the increment and decrement methods and set outright by
         * setVehicleCommunicationProcessingCnt.
         */
        int  vehicleTransferProcessingCnt;
        /**
         * FIFO queue of deactivate packages: appended at the tail and removed from index 0.
         */
        @NonNull
        List<byte[]> saveDeactivateDataPackageMsg;
        /**
         * Starts at -1, and clearRecoveryDataPackageMsg returns it to -1.
         */
        int recoveryPkgVersion;
        boolean recoveryPkgCanBeSentFlg;
        @NonNull
        List<byte[]> saveRecoveryDataPackageMsg;

        /**
         * Child key objects stored inline in this record's JSON; rebuilt whole by
         * registrationRotationKey and extended by addChildKey.
         */
        @NonNull
        List<MyKeyInfoInsideChild> myKeyInfoInsideChilds;

        /**
         * May be null; cnvKey checks it before every use.
         */
        KeyInfo keyInfo;

        /**
         * Plain id list set only through setChildKeyInfIds, separate from the child objects above.
         */
        @NonNull
        List<String> childKeyInfIds;


        /**
         * Defaults for a brand-new record; the registration methods overwrite kind, status, token
         * number and expiry before the first apply().
         */
        MyKeyInfoInside(@NonNull String keyInfoId) {
            this.keyInfoId = keyInfoId;
            this.keyKind = DKLib.KeyKind.OWNER;
            this.isRotation = false;
            this.isVehicleConnectAccept = false;
            this.availableTokenNumber = 0;
            this.connectInfo = "";
            this.keyStatus = DKLib.KeyStatus.INACTIVE;
            this.isSyncing = false;
            this.bleConnectFlg = false;
            this.vehicleInfoRcvFlag = false;
            this.canBeDeletedFlg = false;
            // VehicleInfo is an inner class of DKLib, so it also needs the shared dKLibControl
            // instance.
            this.vehicleInfo = dKLibControl.new VehicleInfo();
            this.deviceIndex = 0;
            this.remainCount = -1;
            this.maxExpiry = "";
            this.deviceStatus = 0x00;
            this.isRegisterKeyCompNotified = false;
            this.isBleLinkStatusConnectNotified = false;
            this.isVDPSending = false;
            this.daState = DKLib.DAState.IDLE;
            this.vehicleTransferProcessingCnt = 0;
            this.saveDeactivateDataPackageMsg = new ArrayList<byte[]>();
            this.recoveryPkgVersion = -1;
            this.recoveryPkgCanBeSentFlg = false;
            this.saveRecoveryDataPackageMsg = new ArrayList<byte[]>();

            this.myKeyInfoInsideChilds = new ArrayList<MyKeyInfoInsideChild>();
            this.childKeyInfIds = new ArrayList<String>();
        }

        /**
         * Serializes the whole record and writes it under MainKey + keyInfoId, then adds the id to
         * the index; it returns false without writing if serialization throws. Editor.apply()
         * updates the in-memory preferences at once and saves to disk in the background, so the
         * next getInsideKeys sees the change.
         */
        boolean apply() {
            String funcName = "KeyInfoInside.apply():";
            String this_str = "";
            try {
                this_str = gson.toJson(this);
            } catch (Exception e) {
                DebugLog.out(TAG, funcName + "gson Exception(" + e.toString() + ")");
                return false;
            }
            DebugLog.out(TAG, funcName + "keyInfoId=" + this.keyInfoId + ", this_str=" + this_str);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(DATAKEY_MAINKEYOBJ_NAME + this.keyInfoId, this_str);
            // Record and index are written in two separate edits; a newly stored record stays out
            // of getInsideKeys until setKeyInfoIdTbl has added its id.
            edit.apply();

            // A record with an empty id is written but never indexed, so getInsideKeys never
            // returns it.
            if (!keyInfoId.isEmpty()) {
                setKeyInfoIdTbl(this.keyInfoId);
            }
            return true;
        }

        /**
         * Builds the public DKLib.MyKeyInfo view of this record without changing the record
         * itself.
         */
        DKLib.MyKeyInfo cnvKey() {
            String funcName = "KeyInfoInside.cnvKey():";

            // A null keyInfo is only logged; the steps below skip whatever needs it.
            if (this.keyInfo == null) {
                DebugLog.out(TAG, funcName + "this.keyInfo is null");
            }
            DKLib.MyKeyInfo myKeyInfo = dKLibControl.new MyKeyInfo();
            myKeyInfo.keyInfoId = this.keyInfoId;
            myKeyInfo.keyKind = this.keyKind;
            myKeyInfo.isRotation = this.isRotation;
            myKeyInfo.isVehicleConnectAccept = this.isVehicleConnectAccept;
            myKeyInfo.bleConnectFlg = this.bleConnectFlg;
            if (!this.connectInfo.isEmpty()) {
                myKeyInfo.bleRegister = true;
            } else {
                myKeyInfo.bleRegister = false;
            }
            myKeyInfo.availableTokenNumber = this.availableTokenNumber;
            // The syncing flag overrides the stored status in the view only.
            if (isSyncing) {
                myKeyInfo.keyStatus = DKLib.KeyStatus.SYNCING;
            } else {
                myKeyInfo.keyStatus = this.keyStatus;
            }

            // Formats the enrolment value in UTC down to milliseconds and parses the text back
            // with the same pattern, which produces a new Date for the same instant instead of
            // handing out the value KeyInfo holds.
            if (this.keyInfo != null && this.keyInfo.getEnrolmentDate() != null) {
                String strDateFormat = "yyyyMMddHHmmssSSS";
                SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat, Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String strDate = sdf.format(this.keyInfo.getEnrolmentDate());
                try {
                    Date dt = sdf.parse(strDate);
                    myKeyInfo.enrolmentDate = dt;
                } catch (ParseException e) {
                    DebugLog.out(TAG, funcName + "enrolmentDate Parse Fail");
                }
            }
            // Owner and MaaS owner keys get a fixed validity window parsed from the literals below
            // in UTC, a counter of 255 and all seven permissions, whatever LUK data keyInfo
            // carries.
            if (this.keyKind == DKLib.KeyKind.OWNER
                    || this.keyKind == DKLib.KeyKind.MAAS_OWNER) {
                String strDateFormat = "yyyy/MM/dd HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat, Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    Date startDate = sdf.parse("2000/01/01 00:00");
                    Date expirationDate = sdf.parse("2099/01/01 00:00");
                    myKeyInfo.myLukInfo.startDate = startDate;
                    myKeyInfo.myLukInfo.expirationDate = expirationDate;
                } catch (ParseException e) {
                    DebugLog.out(TAG, funcName + "Date Parse Fail ParseException=" + e.toString());
                }
                myKeyInfo.myLukInfo.counter = 255;
                myKeyInfo.myLukInfo.vehiclePermission.lockUnlockFL = true;
                myKeyInfo.myLukInfo.vehiclePermission.lockUnlockFR = true;
                myKeyInfo.myLukInfo.vehiclePermission.lockUnlockRR = true;
                myKeyInfo.myLukInfo.vehiclePermission.lockUnlockRL = true;
                myKeyInfo.myLukInfo.vehiclePermission.lockUnlockTrunk = true;
                myKeyInfo.myLukInfo.vehiclePermission.engineStartStop = true;
                myKeyInfo.myLukInfo.vehiclePermission.issueLimitedKey = true;
            } else {
                // Limited keys take window, counter and permissions from the LUK info; without LUK
                // info, myLukInfo is left as MyKeyInfo built it.
                if (this.keyInfo != null && this.keyInfo.getLukInfo() != null) {
                    LukInfo lukInfo = this.keyInfo.getLukInfo();
                    // 秒単位の日時をミリ秒に変換し、UTCで文字列化して日付に戻す
                    String strDateFormat = "yyyyMMddHHmmssSSS";
                    SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat, Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    long startDate = 0;
                    long expirationDate = 0;
                    // Seconds become milliseconds, which format() takes as an epoch offset. A
                    // start of 90 formats as "19700101000130000" and parses back to 90 s past the
                    // epoch; a null start stays 0 and gives the epoch itself.
                    if (lukInfo.getStartDate() != null) {
                        startDate = lukInfo.getStartDate().longValue() * 1000L;
                    }
                    if (lukInfo.getExpirationDate() != null) {
                        expirationDate = lukInfo.getExpirationDate().longValue() * 1000L;
                    }
                    String strstartDate = sdf.format(startDate);
                    String strexpirationDate = sdf.format(expirationDate);
                    try {
                        Date dt = sdf.parse(strstartDate);
                        myKeyInfo.myLukInfo.startDate = dt;

                        dt = sdf.parse(strexpirationDate);
                        myKeyInfo.myLukInfo.expirationDate = dt;

                    } catch (ParseException e) {
                        DebugLog.out(TAG, funcName + "Date Parse Fail");
                    }

                    // A null counter is reported as 0.
                    if (lukInfo.getCounter() != null) {
                        myKeyInfo.myLukInfo.counter = lukInfo.getCounter();
                    } else {
                        myKeyInfo.myLukInfo.counter = 0;
                    }

                    // Each permission is true exactly when its enum value appears in the LUK
                    // permission list.
                    myKeyInfo.myLukInfo.vehiclePermission.lockUnlockFL = lukInfo.getPermissionList().contains(Permission.LOCK_UNLOCK_FL);
                    myKeyInfo.myLukInfo.vehiclePermission.lockUnlockFR = lukInfo.getPermissionList().contains(Permission.LOCK_UNLOCK_FR);
                    myKeyInfo.myLukInfo.vehiclePermission.lockUnlockRR = lukInfo.getPermissionList().contains(Permission.LOCK_UNLOCK_RR);
                    myKeyInfo.myLukInfo.vehiclePermission.lockUnlockRL = lukInfo.getPermissionList().contains(Permission.LOCK_UNLOCK_RL);
                    myKeyInfo.myLukInfo.vehiclePermission.lockUnlockTrunk = lukInfo.getPermissionList().contains(Permission.LOCK_UNLOCK_TRUNK);
                    myKeyInfo.myLukInfo.vehiclePermission.engineStartStop = lukInfo.getPermissionList().contains(Permission.ENGINE_START_STOP);
                    myKeyInfo.myLukInfo.vehiclePermission.issueLimitedKey = lukInfo.getPermissionList().contains(Permission.ISSUE_LUK);
                }
            }

            // vehicleInfo is assigned by reference, so the view and this loaded record share one
            // VehicleInfo object.
            myKeyInfo.vehicleInfo = this.vehicleInfo;
            myKeyInfo.deviceIndex = this.deviceIndex;
            myKeyInfo.remainCount = this.remainCount;
            myKeyInfo.maxExpiry = this.maxExpiry;
            // additionalKeyInfo is set only when keyInfo is present.
            if (this.keyInfo != null) {
                myKeyInfo.additionalKeyInfo = this.keyInfo.getAdditionalKeyInfo();
            }
            // Children are converted in stored order and nested in the parent view.
            for (MyKeyInfoInsideChild child : this.myKeyInfoInsideChilds) {
                myKeyInfo.myKeyInfoChilds.add(child.cnvKey());
            }
            return myKeyInfo;
        }

        /**
         * Removes the first child with this id and leaves the list unchanged if there is none; the
         * caller must apply() the parent to persist it.
         */
        void delChildKey(@NonNull String childKeyInfId) {
            MyKeyInfoInsideChild child_delete = null;
            for (MyKeyInfoInsideChild child : myKeyInfoInsideChilds) {
                if (child.keyInfoId.equals(childKeyInfId)) {
                    child_delete = child;
                    break;
                }
            }
            if (child_delete != null) {
                myKeyInfoInsideChilds.remove(child_delete);
            }
        }

        /**
         * Removes the record, then its index entry, and returns true in every case. The object
         * stays in memory, and calling apply() on it afterwards would write both back.
         */
        boolean delete() {
            String funcName = "KeyInfoInside.delete():";
            DebugLog.out(TAG, funcName + "start keyInfoId=" + keyInfoId);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove(DATAKEY_MAINKEYOBJ_NAME + keyInfoId).apply();

            if (!keyInfoId.isEmpty()) {
                deleteKeyInfoIdTbl(keyInfoId);
            }
            return true;
        }

        /**
         * Loads the index, or starts from an empty one when it is missing, removes the first
         * occurrence of keyInfoId and writes the index back even when the id was absent, so a
         * missing index becomes an empty one. Returns false only if serialization throws.
         */
        boolean deleteKeyInfoIdTbl(@NonNull String keyInfoId) {
            String funcName = "KeyInfoInside.deleteKeyInfoIdTbl():";
            String this_str = "";

            MyKeyInfoIdTbl keyTbl = new MyKeyInfoIdTbl();
            MyKeyInfoIdTbl keyTbl1 = getKeyInfoIdTbl();
            if (keyTbl1 != null) {
                keyTbl = keyTbl1;
            }
            // indexOf gives -1 for an absent id; it is logged and the removal is skipped.
            int target_index = keyTbl.keyInfoIdTbl.indexOf(keyInfoId);
            DebugLog.out(TAG, "[D]" + funcName + "KeyInfoIdTbl target Index=" + target_index);
            if (target_index >= 0) {
                keyTbl.keyInfoIdTbl.remove(target_index);
            }
            try {
                this_str = gson.toJson(keyTbl);
            } catch (Exception e) {
                DebugLog.out(TAG, funcName + "gson Exception(" + e.toString() + ")");
                return false;
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(DATAKEY_MAINKEYINFOTBL_NAME, this_str);
            edit.apply();
            return true;
        }

        /**
         * Instance copy of the static reader; inside this class an unqualified getKeyInfoIdTbl()
         * resolves to this method. Returns null on a missing entry, a null JSON value or a parse
         * failure.
         */
        @Nullable
        MyKeyInfoIdTbl getKeyInfoIdTbl() {
            String funcName = "KeyInfoInside.getKeyInfoIdTbl():";
            MyKeyInfoIdTbl keyTbl = null;
            String str_keyTbl = sharedPreferences.getString(DATAKEY_MAINKEYINFOTBL_NAME, null);
            if (str_keyTbl == null) {
                DebugLog.out(TAG, funcName + "str_keyTbl is null");
                return null;
            }
            try {
                Type type = new TypeToken<MyKeyInfoIdTbl>() {
                }.getType();
                keyTbl = gson.fromJson(str_keyTbl, type);
                if (keyTbl == null) {
                    DebugLog.out(TAG, funcName + "keyTbl is null");
                    return null;
                }
            } catch (Exception e) {
                DebugLog.out(TAG, funcName + "gson Exception(" + e.toString() + ")");
                return null;
            }
            return keyTbl;
        }

        /**
         * Adds keyInfoId to the index only when it is absent, keeping first-registration order, so
         * repeated apply() calls neither duplicate nor reorder ids. With index [a, b], applying a
         * leaves [a, b], and applying c gives [a, b, c].
         */
        boolean setKeyInfoIdTbl(@NonNull String keyInfoId) {
            String funcName = "KeyInfoInside.setKeyInfoIdTbl():";
            String this_str = "";

            MyKeyInfoIdTbl keyTbl = new MyKeyInfoIdTbl();
            MyKeyInfoIdTbl keyTbl1 = getKeyInfoIdTbl();
            if (keyTbl1 != null) {
                keyTbl = keyTbl1;
            }

            if (keyTbl.keyInfoIdTbl.indexOf(keyInfoId) < 0) {
                keyTbl.keyInfoIdTbl.add(keyInfoId);
            }
            try {
                this_str = gson.toJson(keyTbl);
            } catch (Exception e) {
                DebugLog.out(TAG, funcName + "gson Exception(" + e.toString() + ")");
                return false;
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(DATAKEY_MAINKEYINFOTBL_NAME, this_str);
            edit.apply();
            return true;
        }

        /**
         * Plain append with no duplicate check; callers must apply() the parent to persist it.
         */
        void addChildKey(@NonNull MyKeyInfoInsideChild child) {
            myKeyInfoInsideChilds.add(child);
        }
    }

    /**
     * Shape of the stored index: one field, so its JSON is an object holding the list, such as
     * {"keyInfoIdTbl":["a","b"]}.
     */
    class MyKeyInfoIdTbl {
        List<String> keyInfoIdTbl;

        /**
         * Starts empty so a missing index can be filled and written back without null checks.
         */
        MyKeyInfoIdTbl() {
            this.keyInfoIdTbl = new ArrayList<String>();
        }
    }

    /**
     * Child key kept only inside its parent's JSON, with no preference entry or index entry of its
     * own.
     */
    class MyKeyInfoInsideChild {
        @NonNull
        String keyInfoId;
        @NonNull
        DKLib.KeyStatus keyStatus;

        KeyInfo keyInfo;

        /**
         * Takes its id from keyInfo, which must be non-null here, and starts as INSTALLED,
         * matching the filter used by registrationRotationKey.
         */
        MyKeyInfoInsideChild(KeyInfo keyInfo) {
            keyInfoId = keyInfo.getKeyInfoId();
            this.keyInfo = keyInfo;
            keyStatus = DKLib.KeyStatus.INSTALLED;
        }

        /**
         * Same enrolment and LUK conversion as a limited parent, but there is no fixed owner
         * window: a child without LUK info keeps the myLukInfo that MyKeyInfoChild was constructed
         * with.
         */
        @NonNull
        DKLib.MyKeyInfoChild cnvKey() {
            String funcName = "KeyInfoInsideChild.cnvKey():";

            // The id and status pass through the constructor; the other fields are filled below
            // only when keyInfo supplies them.
            DKLib.MyKeyInfoChild myKeyInfoChild = dKLibControl.new MyKeyInfoChild(this.keyInfoId, this.keyStatus);

            if (this.keyInfo != null && this.keyInfo.getEnrolmentDate() != null) {
                String strDateFormat = "yyyyMMddHHmmssSSS";
                SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat, Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String strDate = sdf.format(this.keyInfo.getEnrolmentDate());
                try {
                    Date dt = sdf.parse(strDate);
                    myKeyInfoChild.enrolmentDate = dt;
                } catch (ParseException e) {
                    DebugLog.out(TAG, funcName + "myKeyInfoChild enrolmentDate Parse Fail");
                }
            }

            if (this.keyInfo != null && this.keyInfo.getLukInfo() != null) {
                LukInfo lukInfo = this.keyInfo.getLukInfo();
                // 秒単位の日時をミリ秒に変換し、UTCで文字列化して日付に戻す
                String strDateFormat = "yyyyMMddHHmmssSSS";
                SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat, Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                long startDate = 0;
                long expirationDate = 0;
                // A null start or expiry stays 0 and converts to the epoch; otherwise seconds are
                // multiplied by 1000, as in the parent conversion.
                if (lukInfo.getStartDate() != null) {
                    startDate = lukInfo.getStartDate().longValue() * 1000L;
                }
                if (lukInfo.getExpirationDate() != null) {
                    expirationDate = lukInfo.getExpirationDate().longValue() * 1000L;
                }
                String strstartDate = sdf.format(startDate);
                String strexpirationDate = sdf.format(expirationDate);
                try {
                    Date dt = sdf.parse(strstartDate);
                    myKeyInfoChild.myLukInfo.startDate = dt;

                    dt = sdf.parse(strexpirationDate);
                    myKeyInfoChild.myLukInfo.expirationDate = dt;

                } catch (ParseException e) {
                    DebugLog.out(TAG, funcName + "myKeyInfoChild Date Parse Fail");
                }

                // A null counter is reported as 0, the same as for a limited parent.
                if (lukInfo.getCounter() != null) {
                    myKeyInfoChild.myLukInfo.counter = lukInfo.getCounter();
                } else {
                    myKeyInfoChild.myLukInfo.counter = 0;
                }

                myKeyInfoChild.myLukInfo.vehiclePermission.lockUnlockFL = lukInfo.getPermissionList().contains(Permission.LOCK_UNLOCK_FL);
                myKeyInfoChild.myLukInfo.vehiclePermission.lockUnlockFR = lukInfo.getPermissionList().contains(Permission.LOCK_UNLOCK_FR);
                myKeyInfoChild.myLukInfo.vehiclePermission.lockUnlockRR = lukInfo.getPermissionList().contains(Permission.LOCK_UNLOCK_RR);
                myKeyInfoChild.myLukInfo.vehiclePermission.lockUnlockRL = lukInfo.getPermissionList().contains(Permission.LOCK_UNLOCK_RL);
                myKeyInfoChild.myLukInfo.vehiclePermission.lockUnlockTrunk = lukInfo.getPermissionList().contains(Permission.LOCK_UNLOCK_TRUNK);
                myKeyInfoChild.myLukInfo.vehiclePermission.engineStartStop = lukInfo.getPermissionList().contains(Permission.ENGINE_START_STOP);
                myKeyInfoChild.myLukInfo.vehiclePermission.issueLimitedKey = lukInfo.getPermissionList().contains(Permission.ISSUE_LUK);

            }
            return myKeyInfoChild;
        }
    }
}
