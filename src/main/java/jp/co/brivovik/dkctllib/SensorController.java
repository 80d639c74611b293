/*
 * Listens to the first linear-acceleration sensor and the first gyroscope sensor, and every 100 ms
 * passes their latest values to the callback. onSensorChanged overwrites two shared SensorVector
 * objects; readings are sign-inverted and acceleration is converted to g, with valid set to false.
 * start2 and reset2 zero both vectors, set valid to true and restart the 100 ms period. The same
 * two objects are passed on every tick, all on the main looper.
 */
package jp.co.brivovik.dkctllib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

//端末加速度・角速度取得処理
class SensorController implements SensorEventListener {

    public interface SensorCallback {
        void onVectors(SensorVector accel, SensorVector gyro);
    }

    private static final String TAG = "Sensors";

    private DKCtlLib ctlLib;
    private SensorCallback listener;
    private SensorManager sensorManager;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * These instances are reused for every tick, so the callback receives live objects that later
     * readings overwrite.
     */
    private SensorVector accel;
    private SensorVector gyro;
    private boolean running = false;

    //100ms周期で取得値を通知する
    private final Runnable pollRunnable = new Runnable() {
        // Reschedules itself after each delivery, so the period runs until stop2 or reset2 removes
        // it.
        public void run() {
            dispatch(accel, gyro);
            listener.onVectors(accel, gyro);
            handler.postDelayed(this, 100L);
        }
    };

    SensorController(DKCtlLib ctlLib, SensorCallback listener) {
        this.ctlLib = ctlLib;
        this.listener = listener;
        this.sensorManager = (SensorManager) ctlLib.context.getSystemService(Context.SENSOR_SERVICE);
        accel = new SensorVector();
        gyro = new SensorVector();
    }

    /**
     * Only the first sensor of each type is used; if a type is missing, its vector stays at zero
     * with valid true. The first delivery comes 100 ms after the call.
     */
    void start2() {
        AppLogger.log(TAG, "start()");
        if (running) {
            return;
        }
        accel.valueX = 0;
        accel.valueY = 0;
        accel.valueZ = 0;
        accel.valid = true;

        gyro.valueX = 0;
        gyro.valueY = 0;
        gyro.valueZ = 0;
        gyro.valid = true;

        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_LINEAR_ACCELERATION);
        if (sensors.size() > 0) {
            sensorManager.registerListener(this, sensors.get(0), SensorManager.SENSOR_DELAY_FASTEST);
        }

        sensors = sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE);
        if (sensors.size() > 0) {
            sensorManager.registerListener(this, sensors.get(0), SensorManager.SENSOR_DELAY_FASTEST);
        }

        handler.postDelayed(pollRunnable, 100L);
        running = true;
    }

    /**
     * The last values are kept after stopping; start2 zeroes them again.
     */
    void stop2() {
        AppLogger.log(TAG, "stop()");
        if (!running) {
            return;
        }
        handler.removeCallbacks(pollRunnable);
        sensorManager.unregisterListener(this);
        running = false;
    }

    /**
     * Also restarts the period, so the next delivery comes 100 ms after the reset.
     */
    void reset2() {
        AppLogger.log(TAG, "reset()");
        if (!running) {
            return;
        }
        accel.valueX = 0;
        accel.valueY = 0;
        accel.valueZ = 0;
        accel.valid = true;

        gyro.valueX = 0;
        gyro.valueY = 0;
        gyro.valueZ = 0;
        gyro.valid = true;

        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, 100L);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Example: 9.806 m/s² on the x axis gives accel.valueX = -1.0.
        if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
            //m/s^2 をG単位に変換（符号反転）
            accel.valueX = (float) (event.values[0] / -9.806);
            accel.valueY = (float) (event.values[1] / -9.806);
            accel.valueZ = (float) (event.values[2] / -9.806);
            accel.valid = false;
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // Gyroscope values are negated but keep the platform units, radians per second.
            gyro.valueX = event.values[0] * -1;
            gyro.valueY = event.values[1] * -1;
            gyro.valueZ = event.values[2] * -1;
            gyro.valid = false;
        }
    }

    /**
     * Valid is true after a zeroing and false once a sensor reading has overwritten the values.
     */
    class SensorVector {
        float valueX = 0;
        float valueY = 0;
        float valueZ = 0;
        boolean valid = true;
    }

    private void dispatch(SensorVector accel, SensorVector gyro) {
    }

}
