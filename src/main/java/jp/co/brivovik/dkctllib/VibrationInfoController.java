/*
 * Turns readings from a two-vector motion sensor into vibration reports for each registered key
 * and sends them through the shared control object's library, one key at a time. Sensor callbacks
 * fill a five-sample sliding window, and judgeVibration classifies it as indefinite, with
 * vibration or no vibration, then forwards the result to every KeyVibrationHandler. A one-second
 * tick re-evaluates each handler's prohibited window and sensitivity setting, and keeps the sensor
 * running only while some handler wants judgement. A 180-second timer produces the collation state
 * after quiet periods. ctl.state works as a shared lock: a handler may send only from IDLE, and
 * holds VIBRATION_INFO until its result arrives or times out.
 */
package jp.co.brivovik.dkctllib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import jp.co.brivovik.dklib.DKLib;

// 衝撃情報処理クラス
class VibrationInfoController {

	// 3軸センサの履歴を管理するクラス
	class SampleHistory {
		/**
		 * Eight lists across both histories are always trimmed and appended together, so index i
		 * is the same sample in every list; a true flag makes the whole window INDEFINITE.
		 */
		List<Double> xValues = new ArrayList<>();
		List<Double> yValues = new ArrayList<>();
		List<Double> zValues = new ArrayList<>();
		List<Boolean> flags = new ArrayList<>();
	}

	// センサ制御
	private SensorController detector;

	// 鍵ごとの「システム処理」を束ねる
	private HashMap<String, KeyVibrationHandler> keyInfoHandlers = new HashMap<>();

	private Context context;

	// タイマー・センサが動作中か
	private boolean timerRunning = false;
	/**
	 * Gates resetSensor, so a reset is ignored while the sensor is off.
	 */
	private boolean sensorRunning = false;

	// センサ値の履歴（直近5件）
	private SampleHistory primaryHistory;
	/**
	 * Its size is never checked; the primary history's x list governs both windows.
	 */
	private SampleHistory secondaryHistory;

	// "振動なし" の判定フラグ
	private boolean resetPending = false;
	// 180秒 で 衝撃無し判定
	private boolean noVibrationCollating = false;

	// 180秒間振動が無かった場合のタイムアウト処理
	private final Runnable noVibrationTimeout;
	/**
	 * Main-looper handler shared by the tick, the 180-second timeout and judgement posts, so these
	 * steps run one at a time on one thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	// pause 中か
	private boolean paused = false;

	// 統括となる本クラス
	private DKCtlLib ctl;

	// 鍵ごとの衝撃情報通知処理
	private class KeyVibrationHandler {
		private String keyInfoId;
		private boolean vehicleInfoReceived;
		private boolean prohibited;
		/**
		 * True while this key is outside its prohibited window and its sensitivity is 1 or 2; only
		 * then are sensor results forwarded, and any handler with it set keeps the sensor on.
		 */
		private boolean deferred;
		/**
		 * Never cleared within a handler's life; NO_VIBRATION and collation reports are dropped
		 * until a WITH_VIBRATION has been scheduled.
		 */
		private boolean withVibrationSeen;
		private DKLib.VibrationState currentState;
		/**
		 * The value actually passed to ctl_VibrationInfo; sendFinish compares it with currentState
		 * to detect a state that arrived mid-send.
		 */
		private DKLib.VibrationState lastSentState;
		/**
		 * True for a whole send cycle, from scheduleState until sendFinish finds nothing new;
		 * while set, new states only overwrite currentState.
		 */
		private boolean notifying;
		/**
		 * Tells sendRunnable to copy currentState into lastSentState before sending; without it a
		 * retry resends the earlier value.
		 */
		private boolean resendRequired;
		private boolean awaitingResult;
		private int retryCount;

		private Handler handler = new Handler(Looper.getMainLooper());
		/**
		 * Each attempt either sends and waits for onResult or the timeout, reposts itself every
		 * 500 ms while the lock is busy, or ends the cycle on any other error.
		 */
		private final Runnable sendRunnable = new Runnable() {
			@Override
			public void run() {
				AppLogger.log("VibrationInfoCtl", "VibrationInfoProcCtl.sendVibrationInfo():keyInfoId=" + keyInfoId);

				// 通知結果待ちの間は送信しない
				if (awaitingResult) {
					// Returns without reposting; the pending result or timeout continues the
					// cycle.
					return;
				}

				// Vibration Info再送要求中か
				if (resendRequired) {
					resendRequired = false;
					lastSentState = currentState;
				}

				// Only one key may hold the lock; the others poll every 500 ms until it returns to
				// IDLE.
				if (ctl.state == DKCtlLib.CtlState.IDLE) {
					// ファンクションアイドルなら ctl_VibrationInfo 実行
					AppLogger.log("VibrationInfoCtl", "IF | S, CR, ctl_VibrationInfo():keyInfoId=" + keyInfoId + ", vibrationState=" + lastSentState);
					DKLib.Result result = ctl.dkLib.ctl_VibrationInfo(keyInfoId, lastSentState);

					// On success the lock is taken and a 7-second result timer armed; the order
					// matters because the timeout and onResult both require VIBRATION_INFO.
					if (result.result() == DKLib.RES_RESULT_CODE.SUCCESS) {
						// 状態をVibrationInfoに遷移
						ctl.setCtlState2(DKCtlLib.CtlState.VIBRATION_INFO);

						// 衝撃情報通知応答待ちタイマ起動
						handler.postDelayed(resultTimeoutRunnable, 7000);
						// 衝撃情報通知応答待ち
						awaitingResult = true;
					} else if (result.result() == DKLib.RES_RESULT_CODE.ERROR_INPROCESS) {
						// 排他ロック中なら再実行
						handler.postDelayed(this, 500);
					} else {
						// 異常
						sendFinish();
					}

				} else {
					// ファンクションアイドルでなければ再実行を待つ
					handler.postDelayed(this, 500);
				}
			}
		};

		// Vibration Info通知結果 待ちタイムアウト
		private final Runnable resultTimeoutRunnable = new Runnable() {
			// Fires 7 s after a successful send with no result; it releases the lock and resends
			// the same lastSentState, because resendRequired is not set here.
			@Override
			public void run() {
				AppLogger.log("VibrationInfoCtl", "VibrationInfoProcCtl.vibrationInfoResultWaitTimeout():keyInfoId=" + keyInfoId);

				// 外部制御状態がVibrationInfoか
				if (ctl.state != DKCtlLib.CtlState.VIBRATION_INFO) {
					return;
				}

				// Vibration Info通知結果受信待ちか
				if (!awaitingResult) {
					return;
				}

				awaitingResult = false;

				// 状態をIDLEに遷移
				ctl.setCtlState2(DKCtlLib.CtlState.IDLE);

				ctl.logRegistration(keyInfoId, "Device State", "ERROR", "45", "E006");

				// retryCount starts at 0, so a key can be sent up to 11 times, five seconds apart,
				// before giving up.
				if (retryCount < 10) {
					retryCount++;

					// 「リトライ回数」＝「リトライ回数」+１
					handler.postDelayed(sendRunnable, 5000);
				} else {
					// 「リトライ回数」＞「最大リトライ回数」
					sendFinish();
				}
			}
		};

		/**
		 * currentState starts null, so the first evaluate differs from every state and schedules a
		 * send.
		 */
		KeyVibrationHandler(String id) {
			AppLogger.log("VibrationInfoCtl", "VibrationInfoProcCtl():keyInfoId=" + id);

			vehicleInfoReceived = false;
			prohibited = false;
			deferred = false;
			withVibrationSeen = false;
			currentState = null;
			lastSentState = null;
			notifying = false;
			resendRequired = false;
			awaitingResult = false;
			retryCount = 0;

			keyInfoId = id;
		}

		/**
		 * Cancels only a queued send; an outstanding result wait and its timeout stay in place,
		 * and clearing notifying lets the next scheduleState start a fresh cycle.
		 */
		private void pause7() {
			AppLogger.log("VibrationInfoCtl", "VibrationInfoProcCtl.pause():keyInfoId=" + keyInfoId);
			handler.removeCallbacks(sendRunnable);
			notifying = false;
		}

		/**
		 * Starts a cycle only when idle; otherwise the new value is picked up by sendFinish.
		 * Example: WITH_VIBRATION then INDEFINITE during one send leaves INDEFINITE to be sent
		 * next.
		 */
		private void scheduleState(DKLib.VibrationState state) {
			currentState = state;
			if (!notifying) {
				notifying = true;
				resendRequired = true;
				retryCount = 0;
				handler.post(sendRunnable);
			}
		}

		/**
		 * Rotates the clock so the start time becomes minute 0. Example: start 22:00 (1320), end
		 * 06:00 (360): baseline 120, endOffset 480; 23:30 gives 1530-1440=90<480, prohibited;
		 * 07:00 gives 540, not. If start equals end, endOffset becomes 0 and nothing is ever
		 * prohibited.
		 */
		private void updateProhibited(int hour, int minute) {
			SettingsStore.Thresholds settings = SettingsStore.getThresholdSettings(keyInfoId);

			if (settings != null && settings.flag) {
				// 禁止時間設定が有効な場合、開始時刻を基準(0)に換算して比較する
				int start = settings.levelA * 60 + settings.levelB;
				int end = settings.levelC * 60 + settings.levelD;
				int baseline = 1440 - start;
				int adjustedEnd = end + baseline;
				int adjustedCurrent = hour * 60 + minute + baseline;

				int currentOffset = (1440 <= adjustedCurrent) ? adjustedCurrent - 1440 : adjustedCurrent;
				int endOffset = (1440 <= adjustedEnd) ? adjustedEnd - 1440 : adjustedEnd;

				if (currentOffset < endOffset) {
					// 現在時刻 ＜ 禁止終了時間　 Y
					// 禁止フラグ = Yes
					prohibited = true;
				} else {
					// 現在時刻 ＜ 禁止終了時間　 N
					// 禁止フラグ = No
					prohibited = false;
				}
			} else {
				// 禁止フラグ = No
				prohibited = false;
			}
		}

		private void disconnect8() {
			AppLogger.log("VibrationInfoCtl", "VibrationInfoProcCtl.disconnect():keyInfoId=" + keyInfoId);
			finish();
		}

		// 動作設定を確認し、衝撃判定の要否を決める
		private void evaluate() {
			// Keeps the old deferred value so a false-to-true change can be detected below;
			// deferred stays false until vehicle info has arrived.
			boolean awaitVibrationResult = deferred;
			deferred = false;

			if (vehicleInfoReceived) {
				// 車両データ・システム設定受信済み

				Calendar calendar = Calendar.getInstance();
				int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
				int currentMinute = calendar.get(Calendar.MINUTE);

				updateProhibited(currentHour, currentMinute);
				if (prohibited) {
					// 禁止フラグONかつ現在の状態が PROHIBITED でない → 送信要求
					if (currentState != DKLib.VibrationState.PROHIBITED) {
						scheduleState(DKLib.VibrationState.PROHIBITED);
					}
				} else {
					// Only sensitivity 1 or 2 enables sensor judgement; any other value reports
					// INDEFINITE once.
					byte sensitivity = SettingsStore.getDeviceSettings().code3;
					if (sensitivity == 1 || sensitivity == 2) {
						deferred = true;
					} else {
						// 判定対象外なら "不明" を出す
						if (currentState != DKLib.VibrationState.INDEFINITE) {
							scheduleState(DKLib.VibrationState.INDEFINITE);
						}
					}
				}

				// 判定が新たに有効になった場合
				if (!awaitVibrationResult && deferred) {
					// When judgement has just become enabled, collation is reported again if the
					// 180-second timeout already fired after a seen vibration, or if the key is
					// leaving the prohibited state.
					if ((noVibrationCollating && withVibrationSeen) || currentState == DKLib.VibrationState.PROHIBITED) {
						scheduleState(DKLib.VibrationState.NO_VIBRATION_COLLATION);
					}
				}
			}
		}

		// S,CR,ctl_VehicleInfoを受理
		private void onVehicleInfo() {
			AppLogger.log("VibrationInfoCtl", "VibrationInfoProcCtl.recv_ctl_VehicleInfo():keyInfoId=" + keyInfoId);

			// 車両データ・システム設定受信済として内部フラグをONにする。
			vehicleInfoReceived = true;
		}

		/**
		 * Releases the lock only when this key holds it, so other keys can send, then removes
		 * itself from the map; callers that loop over the map must iterate over a copy of its
		 * keys.
		 */
		private void finish() {
			AppLogger.log("VibrationInfoCtl", "VibrationInfoProcCtl.finish():keyInfoId=" + keyInfoId);
			handler.removeCallbacks(sendRunnable);
			if (ctl.state == DKCtlLib.CtlState.VIBRATION_INFO) {
				if (awaitingResult) {
					// ・Vibration Info通知結果受信待ちタイマを停止する。
					handler.removeCallbacks(resultTimeoutRunnable);
					// ・外部制御状態を IDLE に遷移
					ctl.setCtlState2(DKCtlLib.CtlState.IDLE);
				}
			}

			// ・「システム処理」インスタンスを削除する。
			keyInfoHandlers.remove(keyInfoId);
		}

		// 通知結果
		private void onResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail) {
			AppLogger.log("VibrationInfoCtl", "VibrationInfoProcCtl.recv_ctl_VibrationInfoResult():keyInfoId=" + keyInfoId);

			// ・外部制御状態がVibrationInfoか
			if (ctl.state != DKCtlLib.CtlState.VIBRATION_INFO) {
				return;
			}
			// ・Vibration Info通知結果受信待ちか
			if (!awaitingResult) {
				return;
			}

			// Stays 0 for detail codes not listed, which ends the cycle without a retry.
			int delay = 0;
			awaitingResult = false;

			// Vibration情報通知結果受信待ちタイマ停止
			handler.removeCallbacks(resultTimeoutRunnable);

			// ・状態をIDLEに遷移
			ctl.setCtlState2(DKCtlLib.CtlState.IDLE);

			// Success still goes through sendFinish, which sends again if the state changed
			// meanwhile.
			if (result == DKLib.NOT_RESULT_CODE.SUCCESS) {
				// 成功
				sendFinish();
			} else {
				// 異常
				switch (detail) {
					// No response from the vehicle link resends the same value after 5 s; the
					// listed errors resend the latest currentState after 0.5 s.
					case VIBRATION_INFO_VEHICLE_LINK_NO_RESPONSE:
						delay = 5000;
						break;
					case VIBRATION_INFO_KEY_STATE:
					case VIBRATION_INFO_VEHICLE_SEND:
					case VIBRATION_INFO_VEHICLE_EXECUTION_SAVE_NG:
					case VIBRATION_INFO_VEHICLE_EXECUTION_OTHER:
					case VIBRATION_INFO_OTHER:
						delay = 500;
						resendRequired = true;
						break;
					default:
						break;
				}

				// リトライ対象なら最大10回まで再送する
				if (delay != 0) {
					// After 10 retries sendFinish runs; it may still start a new cycle with a zero
					// count if currentState changed.
					if (retryCount < 10) {
						// 「リトライ回数」＝「リトライ回数」+１
						retryCount++;
						handler.postDelayed(sendRunnable, delay);
						return;
					}
				}

				sendFinish();
			}
		}

		private void unregister8() {
			AppLogger.log("VibrationInfoCtl", "VibrationInfoProcCtl.unregister():keyInfoId=" + keyInfoId);
			// ・「システム処理」のfinish() を呼び出す。
			finish();
		}

		// 衝撃判定結果を受け取り、必要なら送信要求する
		private void onVibrationState(DKLib.VibrationState input) {

			// Everything is ignored unless judgement is enabled for this key.
			AppLogger.log("VibrationInfoCtl", "VibrationInfoProcCtl.vibrationInfo():keyInfoId=" + keyInfoId + ", vibrationState=" + input);

			if (deferred) {
				// Not deduplicated against currentState, so every forwarded NO_VIBRATION after a
				// seen vibration schedules a send.
				if (input == DKLib.VibrationState.NO_VIBRATION) {
					// 振動なし
					if (withVibrationSeen) {						// ・過去に衝撃情報「振動あり」を処理済か
						scheduleState(DKLib.VibrationState.NO_VIBRATION);
					}

				} else if (input == DKLib.VibrationState.NO_VIBRATION_COLLATION) {
					// 振動なし(照合)（180秒間タイムアウト）
					if (withVibrationSeen) {
						scheduleState(DKLib.VibrationState.NO_VIBRATION_COLLATION);
					}

				} else if (input == DKLib.VibrationState.WITH_VIBRATION) {
					// 振動あり

					if (currentState != input) {
						// 前回値と比較することで重複送信を防ぐ
						scheduleState(DKLib.VibrationState.WITH_VIBRATION);
						withVibrationSeen = true;
					}
				} else if (input == DKLib.VibrationState.INDEFINITE) {
					// 判定不能状態のとき
					if (currentState != input) {
						scheduleState(DKLib.VibrationState.INDEFINITE);
					}
				}
			}
		}

		// 送信完了後、未送信の状態があれば再送する
		private void sendFinish() {
			// A state that changed during the send gets a new attempt with the retry count reset;
			// notifying stays true until the two states match.
			AppLogger.log("VibrationInfoCtl","VibrationInfoProcCtl.sendVibrationInfoFinish():keyInfoId=" + keyInfoId);

			if (currentState != lastSentState) {
				lastSentState = currentState;
				retryCount = 0;
				handler.post(sendRunnable);
			} else {
				// 送信済みのため通知処理を終える
				notifying = false;
			}
		}
	}


	//====================================== 共通関数 ==========================================

	void setOpeProhibitTime3(String keyInfoId, boolean threshold_flag, int startHour, int startMinute,
							 int endHour, int endMinute) {
		// The stored window takes effect at the next evaluate, from the one-second tick or from
		// vehicle info.
		AppLogger.log("VibrationInfoCtl", "setOpeProhibitTime():keyInfoId=" + keyInfoId + ", enable=" + threshold_flag + ", startHour=" + startHour + ", startMinute=" + startMinute + ", endHour=" + endHour + ", endMinute=" + endMinute);

		SettingsStore.setThresholds(keyInfoId, threshold_flag, startHour, startMinute, endHour, endMinute);
	}

	void forceCancel5() {
		AppLogger.log("VibrationInfoCtl", "forceCancel()");

		// ・全ての「システム処理」を finish() する。
		List<String> ids = new ArrayList<>(keyInfoHandlers.keySet());
		for (String id : ids) {
			KeyVibrationHandler node = keyInfoHandlers.get(id);
			if (node != null) {
				node.finish();
			}
		}

		// Clearing paused here makes a later resume6 do nothing.
		paused = false;
		stopDetection();
	}

	void resume6() {
		AppLogger.log("VibrationInfoCtl", "resume()");
		if (!paused) {
			return;
		}
		paused = false;
		// Passing true re-evaluates every key at once instead of waiting for the first tick.
		startDetection(true);
	}

	void unregister7(String keyInfoId) {
		AppLogger.log("VibrationInfoCtl", "unregister():keyInfoId=" + keyInfoId);

		KeyVibrationHandler node = keyInfoHandlers.get(keyInfoId);
		if (node != null) {
			// ・鍵ごとの「システム処理」に対して、unregister()のイベントを通知する。
			node.unregister8();
		}

		// While paused, detection is already stopped and resume6 recomputes it.
		if (paused) {
			return;
		}

		if (keyInfoHandlers.isEmpty()) {
			// センサーOFF・ポーリングOFF
			stopDetection();
		} else {
			// Recomputes sensor need from the remaining handlers' current deferred flags without
			// re-evaluating them.
			updateSensorState(false);
		}
	}

	void connect4(String keyInfoId) {
		AppLogger.log("VibrationInfoCtl", "connect():keyInfoId=" + keyInfoId);

		// A reconnect finishes the old handler, dropping its queued send and lock, and starts
		// clean with vehicleInfoReceived false.
		KeyVibrationHandler node = keyInfoHandlers.get(keyInfoId);
		if (node != null) {
			node.finish();
		}

		node = new KeyVibrationHandler(keyInfoId);
		keyInfoHandlers.put(keyInfoId, node);
	}

	void onVibrationInfoResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail, String keyInfoId) {
		AppLogger.log("VibrationInfoCtl", "recv_ctl_VibrationInfoResult():keyInfoId=" + keyInfoId);

		KeyVibrationHandler node = keyInfoHandlers.get(keyInfoId);
		// Results for keys with no handler are dropped.
		if (node != null) {
			// ・対象の鍵の「システム処理」に通知結果を渡す。
			node.onResult(result, detail);
		}
	}


	void pause6() {
		AppLogger.log("VibrationInfoCtl", "pause()");
		// 既にpauseの場合は何もしない
		if (paused) {
			return;
		}
		// 鍵ごとの「システム処理」に対してpause()を呼び出す。
		for (String keyInfoId : keyInfoHandlers.keySet()) {
			KeyVibrationHandler node = keyInfoHandlers.get(keyInfoId);
			if (node != null) {
				node.pause7();
			}
		}

		// ・センサー・タイマ停止
		stopDetection();

		paused = true;
	}

	void onVehicleInfo(String keyInfoId) {
		AppLogger.log("VibrationInfoCtl", "recv_ctl_VehicleInfo():keyInfoId=" + keyInfoId);

		// 既にpause状態の場合は何もしない
		if (paused) {
			return;
		}

		// 鍵ごとの「システム処理」に対して、車両データ・システム設定完了済フラグがOFF状態か
		KeyVibrationHandler node = keyInfoHandlers.get(keyInfoId);
		// Only the first vehicle info per handler has an effect.
		if (node != null && !node.vehicleInfoReceived) {
			node.onVehicleInfo(); // 車両データ・システム設定受信済みのマークをする

			// Evaluating this key first lets startDetection(false) see its fresh deferred value
			// without re-evaluating the other keys.
			node.evaluate();

			startDetection(false);
		}
	}

	void disconnect7(String keyInfoId) {
		AppLogger.log("VibrationInfoCtl", "disconnect():keyInfoId=" + keyInfoId);

		KeyVibrationHandler node = keyInfoHandlers.get(keyInfoId);
		if (node != null) {
			node.disconnect8();
		}

		if (paused) {
			return;
		}

		if (keyInfoHandlers.isEmpty()) {
			// センサー・ポーリング停止
			stopDetection();
		} else {
			// Same recalculation as in unregister7 after a key leaves.
			updateSensorState(false);
		}
	}

	//====================================== 初期化系 ==========================================

	VibrationInfoController(DKCtlLib ctl) {
		this.ctl = ctl;
		this.context = ctl.context;

		// Stored once so postDelayed and removeCallbacks act on the same Runnable instance.
		noVibrationTimeout = this::onNoVibrationCollationTimeout;

		// detectionListener is a field initializer, which runs before this constructor body, so it
		// is already set here.
		detector = new SensorController(ctl, detectionListener);

		primaryHistory = new SampleHistory();
		secondaryHistory = new SampleHistory();
	}

	//====================================== センサのコールバック ==========================================

	private SensorController.SensorCallback detectionListener = new SensorController.SensorCallback() {
		@Override
		public void onVectors(SensorController.SensorVector primary, SensorController.SensorVector secondary) {

			// Samples arriving while paused are dropped, not buffered.
			if (paused) {
				return;
			}

			// 直近5件のみ保持する
			if (5 <= primaryHistory.xValues.size()) {
				primaryHistory.xValues.remove(0);
				primaryHistory.yValues.remove(0);
				primaryHistory.zValues.remove(0);
				primaryHistory.flags.remove(0);
				secondaryHistory.xValues.remove(0);
				secondaryHistory.yValues.remove(0);
				secondaryHistory.zValues.remove(0);
				secondaryHistory.flags.remove(0);
			}

			primaryHistory.xValues.add((double) primary.valueX);
			primaryHistory.yValues.add((double) primary.valueY);
			primaryHistory.zValues.add((double) primary.valueZ);
			primaryHistory.flags.add(primary.valid);
			secondaryHistory.xValues.add((double) secondary.valueX);
			secondaryHistory.yValues.add((double) secondary.valueY);
			secondaryHistory.zValues.add((double) secondary.valueZ);
			secondaryHistory.flags.add(secondary.valid);

			// Once the window is full, every new sample triggers a judgement over the latest five.
			if (5 <= primaryHistory.xValues.size()) {
				// Posting moves the judgement onto the main looper with the timers and senders.
				handler.post(() -> judge());
			}
		}

		private void judge() {
			// Checked again because a pause can come between the post and its run.
			if (paused) {
				return;
			}
			judgeVibration();
		}
	};

	// 直近5件のどれかにフラグが立っていれば判定不能、しきい値以上の値があれば振動あり
	private void judgeVibration() {
		// A flagged sample anywhere wins as INDEFINITE; otherwise one sample at or above a
		// threshold gives WITH_VIBRATION. Example: primary (0.1, -0.2, 0.1) sums to 0.4, which is
		// at least 0.35, so the result is WITH_VIBRATION.
		DKLib.VibrationState result = DKLib.VibrationState.NO_VIBRATION;
		for (int i = 0; i < primaryHistory.xValues.size(); ++i) {
			if (primaryHistory.flags.get(i) ||
					secondaryHistory.flags.get(i)) {
				result = DKLib.VibrationState.INDEFINITE;
				break;
			}
			// After a vibration is found the sums are skipped, but later samples are still checked
			// for flags.
			if (result == DKLib.VibrationState.NO_VIBRATION) {
				double mainSum = Math.abs(primaryHistory.xValues.get(i)) + Math.abs(primaryHistory.yValues.get(i)) + Math.abs(primaryHistory.zValues.get(i));
				double subSum = Math.abs(secondaryHistory.xValues.get(i)) + Math.abs(secondaryHistory.yValues.get(i)) + Math.abs(secondaryHistory.zValues.get(i));
				// ifは短絡評価
				if (mainSum >= 0.35f || subSum >= 0.02f) {
					result = DKLib.VibrationState.WITH_VIBRATION;
				}
			}
		}

		if (result == DKLib.VibrationState.INDEFINITE) {
			// 判定不能状態のとき
			// ⇒鍵ごとに「判定不能」を通知する。
			for (String keyInfo : keyInfoHandlers.keySet()) {
				KeyVibrationHandler node = keyInfoHandlers.get(keyInfo);
				if (node != null) {
					node.onVibrationState(DKLib.VibrationState.INDEFINITE);
				}
			}
		} else if (result == DKLib.VibrationState.NO_VIBRATION) {
			// 衝撃なしのとき

			if (resetPending) {
				resetPending = false;

				for (String keyInfo : keyInfoHandlers.keySet()) {
					KeyVibrationHandler node = keyInfoHandlers.get(keyInfo);
					if (node != null) {
						node.onVibrationState(DKLib.VibrationState.NO_VIBRATION);
					}
				}
			}
		} else {
			// 衝撃ありのとき
			// ⇒鍵ごとの「システム処理」に対して、「振動あり」の通知を行い、センサをリセットする。
			for (String keyInfo : keyInfoHandlers.keySet()) {
				KeyVibrationHandler node = keyInfoHandlers.get(keyInfo);
				if (node != null) {
					node.onVibrationState(DKLib.VibrationState.WITH_VIBRATION);
				}
			}

			// The reset empties the window, so the next judgement waits for five fresh samples and
			// the 180-second timer restarts.
			resetSensor();
		}
	}

	/**
	 * Without isJudge it only reads existing deferred flags; the sensor stays on while any handler
	 * has one set.
	 */
	private void updateSensorState(boolean isJudge) {
		AppLogger.log("VibrationInfoCtl", "sensorJudge()isJudge=" + isJudge);
		boolean needsDetection = false;

		for (String key : keyInfoHandlers.keySet()) {
			KeyVibrationHandler n = keyInfoHandlers.get(key);
			if (n != null) {
				if (isJudge) {
					n.evaluate();
				}
				if (n.deferred) {
					needsDetection = true;
				}
			}
		}

		if (needsDetection) {
			if (!sensorRunning) {
				startSensor();
			}
		} else {
			if (sensorRunning) {
				stopSensor();
			}
		}
	}

	//====================================== 力学センサ ==========================================

	private void startDetection(boolean newFlag) {
		AppLogger.log("VibrationInfoCtl", "vibrationDetectStart()isJudge=" + newFlag);

		// With no keys neither the tick nor the sensor starts.
		if (keyInfoHandlers.isEmpty()) {
			return;
		}
		if (!timerRunning) {
			startTimer();
		}
		updateSensorState(newFlag);
	}

	private void stopDetection() {
		AppLogger.log("VibrationInfoCtl", "vibrationDetectStop()");
		if (sensorRunning) {
			stopSensor();
		}
		if (timerRunning) {
			stopTimer();
		}
	}

	/**
	 * After a reset the next quiet window reports NO_VIBRATION again, and the earlier timeout is
	 * removed so only one stays pending.
	 */
	private void resetSensor() {
		AppLogger.log("VibrationInfoCtl", "sensorReset()");
		if (sensorRunning) {
			primaryHistory.xValues.clear();
			primaryHistory.yValues.clear();
			primaryHistory.zValues.clear();
			primaryHistory.flags.clear();
			secondaryHistory.xValues.clear();
			secondaryHistory.yValues.clear();
			secondaryHistory.zValues.clear();
			secondaryHistory.flags.clear();

			resetPending = true;
			noVibrationCollating = false;

			detector.reset2();

			handler.removeCallbacks(noVibrationTimeout);
			handler.postDelayed(noVibrationTimeout, 180000);
		}
	}

	//====================================== モニタリング ==========================================

	// 1秒周期で判定を更新する
	private final Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			updateSensorState(true);

			handler.postDelayed(this, 1000);
		}
	};

	private void startTimer() {
		AppLogger.log("VibrationInfoCtl", "getTimeStart()");
		if (!timerRunning) {
					// The first tick runs one second after start, not at once.
					handler.postDelayed(tickRunnable, 1000);
			timerRunning = true;
		}
	}

	private void stopTimer() {
		AppLogger.log("VibrationInfoCtl", "getTimeStop()");
		if (timerRunning) {
			handler.removeCallbacks(tickRunnable);
			timerRunning = false;
		}
	}

	private void startSensor() {
		AppLogger.log("VibrationInfoCtl", "sensorStart()");
		if (!sensorRunning) {
			sensorRunning = true;
			primaryHistory.xValues.clear();
			primaryHistory.yValues.clear();
			primaryHistory.zValues.clear();
			primaryHistory.flags.clear();
			secondaryHistory.xValues.clear();
			secondaryHistory.yValues.clear();
			secondaryHistory.zValues.clear();
			secondaryHistory.flags.clear();

			resetPending = true;
			noVibrationCollating = false;

			// The sensor is started after the window is cleared and resetPending is set, so the
			// first judgement uses only new samples.
			detector.start2();

			handler.postDelayed(noVibrationTimeout, 180000);
		}
	}

	private void stopSensor() {
		AppLogger.log("VibrationInfoCtl", "sensorStop()");
		if (sensorRunning) {
			// Removing the timeout first keeps a late collation from firing after the sensor is
			// off.
			handler.removeCallbacks(noVibrationTimeout);

					detector.stop2();
			primaryHistory.xValues.clear();
			primaryHistory.yValues.clear();
			primaryHistory.zValues.clear();
			primaryHistory.flags.clear();
			secondaryHistory.xValues.clear();
			secondaryHistory.yValues.clear();
			secondaryHistory.zValues.clear();
			secondaryHistory.flags.clear();
			sensorRunning = false;
		}
	}

	/**
	 * Fires once per sensor start or reset; handlers forward it only when judgement is on and a
	 * vibration was seen.
	 */
	private void onNoVibrationCollationTimeout() {
		AppLogger.log("VibrationInfoCtl", "noVibrationCollationTimeout()");

		for (String keyInfo : keyInfoHandlers.keySet()) {
			KeyVibrationHandler node = keyInfoHandlers.get(keyInfo);
			if (node != null) {
				node.onVibrationState(DKLib.VibrationState.NO_VIBRATION_COLLATION);
			}
		}
		// Set after the broadcast so evaluate can resend collation when judgement is re-enabled
		// later.
		noVibrationCollating = true;
	}
}
