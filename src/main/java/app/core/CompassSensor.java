/*
 * Turns orientation-sensor readings into a heading corrected for display rotation, and passes that
 * heading to a rotation target and, optionally, to the listener as a camera update. start
 * registers this object with the SensorManager and stop unregisters it. Each event is throttled to
 * 100 ms, moved onto ThreadUtil2, normalized into -180..180 degrees, and dropped unless it differs
 * from the last applied heading by at least 3 degrees. The fields lastX and lastUpdate, and the
 * target and flag set through the setters, are the state shared between callbacks.
 */
package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.WindowManager;

import com.amap.api.maps.f_2;
import com.amap.api.maps.model.d_2;

public final class CompassSensor implements SensorEventListener {
    private Context context;
    private CompassRotationListener listener;
    private SensorManager sensorManager;
    private Sensor sensor;
    private d_2 rotationTarget;
    private long lastUpdate = 0;
    private float lastX;
    private boolean lastCompassOnMap = true;

    /** Maps the display rotation to degrees; 0 when unknown. */
    public static int getDisplayRotation(Context context) {
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                try {
                    // Rotation codes 1, 2 and 3 (Surface.ROTATION_90, 180 and 270) give 90, 180
                    // and -90. Code 0, or any Throwable thrown here, falls through to 0.
                    int rotation = defaultDisplay.getRotation();
                    if (rotation == 1) {
                        return 90;
                    }
                    if (rotation == 2) {
                        return 180;
                    }
                    if (rotation == 3) {
                        return -90;
                    }
                } catch (Throwable th) {
                }
            }
        }
        return 0;
    }

    public CompassSensor(Context context1, CompassRotationListener rotationListener) {
        this.context = context1.getApplicationContext();
        this.listener = rotationListener;
        try {
            this.sensorManager = (SensorManager) context1.getSystemService("sensor");
            if (this.sensorManager != null) {
                // Type 3 is the Android orientation sensor. If it or the manager is missing, or
                // the lookup throws, sensor stays null and both start and stop do nothing.
                this.sensor = this.sensorManager.getDefaultSensor(3);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void start() {
        if (!(this.sensorManager == null || this.sensor == null)) {
            // Delay 3 is SENSOR_DELAY_NORMAL.
            this.sensorManager.registerListener(this, this.sensor, 3);
        }
    }

    public final void setTarget(d_2 target) {
        this.rotationTarget = target;
    }

    public final void setRotateMap(boolean isRotateMap) {
        this.lastCompassOnMap = isRotateMap;
    }

    public final void stop() {
        if (!(this.sensorManager == null || this.sensor == null)) {
            this.sensorManager.unregisterListener(this, this.sensor);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(final SensorEvent sensorEvent) {
        try {
            // Skip events arriving within 100 ms of the last applied update.
            if (System.currentTimeMillis() - this.lastUpdate < 100) {
                return;
            }
            final int sensorType = sensorEvent.sensor.getType();
            final float heading = sensorEvent.values[0];
            ThreadUtil2.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    if (sensorType == 3) {
                        // Example: a heading of 350 at display rotation 90 gives 440 % 360 = 80. A
                        // heading of 300 at rotation 0 stays 300, which the next step turns into
                        // -60.
                        float x = (heading + CompassSensor.getDisplayRotation(CompassSensor.this.context)) % 360.0f;
                        if (x > 180.0f) {
                            x -= 360.0f;
                        } else if (x < -180.0f) {
                            x += 360.0f;
                        }
                        // Ignore changes smaller than 3 degrees.
                        if (!(Math.abs(CompassSensor.this.lastX - x) < 3.0f)) {
                            // A NaN heading makes the 3-degree comparison false, so it reaches
                            // this point and is applied as 0.
                            if (Float.isNaN(x)) {
                                x = 0.0f;
                            }
                            CompassSensor.this.lastX = x;
                            if (CompassSensor.this.rotationTarget != null) {
                                try {
                                    // With map rotation on, the listener gets a camera update
                                    // built from the heading and the target gets its negation (80
                                    // gives -80). Otherwise the target gets 360 minus the heading
                                    // (80 gives 280).
                                    if (CompassSensor.this.lastCompassOnMap) {
                                        CompassSensor.this.listener.applyCameraUpdate(f_2.a(CompassSensor.this.lastX));
                                        CompassSensor.this.rotationTarget.s(-CompassSensor.this.lastX);
                                    } else {
                                        CompassSensor.this.rotationTarget.s(360.0f - CompassSensor.this.lastX);
                                    }
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                            // This is set only after an applied change, so events rejected by the
                            // 3-degree check do not restart the 100 ms window.
                            CompassSensor.this.lastUpdate = System.currentTimeMillis();
                        }
                    }
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
