/*
 * Detects a shake and calls SnakeCallBack.snakeCallBack. The constructor picks the sensor type
 * from the device's list, start registers for that type's default sensor at game rate, and stop
 * unregisters it. onSensorChanged counts strong readings and fires the callback on the fourth,
 * then resets the count.
 */
package com.alvatia.witkey.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

/**
 * 摇一摇
 * 
 */
public class SnakeHelper implements SensorEventListener {

	int counts = 0;
	float NS2S = 1.0f / 1000000000.0f;
	boolean bool = false;

	final double alpha = 0.8;

	double[] gravity = new double[3];

	int[] linear_acceleration = new int[3];

	int speed = 0;

	public interface SnakeCallBack {
		public void snakeCallBack();
	}

	private Context context = null;
	private SnakeCallBack mCallBack = null;
	private SensorManager sensor = null;

	int SENSOR_TYPE = 0;

	public SnakeHelper(Context context, SnakeCallBack snakeCallBack) {
		this.context = context;
		mCallBack = snakeCallBack;
		init();
	}

	private void init() {
		sensor = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> list = sensor.getSensorList(Sensor.TYPE_ALL);
		// When both types exist, whichever comes last in the list wins.
		for (int i = 0; i < list.size(); i++) {
			Sensor sen = list.get(i);
			if (sen.getType() == Sensor.TYPE_ACCELEROMETER) {
				SENSOR_TYPE = Sensor.TYPE_ACCELEROMETER;
			} else if (sen.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
				SENSOR_TYPE = Sensor.TYPE_LINEAR_ACCELERATION;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (Sensor.TYPE_LINEAR_ACCELERATION == event.sensor.getType()) {

			// Only positive values above 10 on an axis count.
			if (event.values[0] > 10 || event.values[1] > 10
					|| event.values[2] > 10)
				counts++;
		}

		if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
			// 低通滤波分离重力
			gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
			gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
			gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];

			linear_acceleration[0] = (int) (event.values[0] - gravity[0]);
			linear_acceleration[1] = (int) (event.values[1] - gravity[1]);
			linear_acceleration[2] = (int) (event.values[2] - gravity[2]);

			speed = linear_acceleration[0] + linear_acceleration[1]
					+ linear_acceleration[2];

			// The three truncated axes are summed, so movements on different axes can cancel out.
			if (speed > 20 || speed < -20)
				counts++;
		}

		// Counts are never cleared between readings, so four strong readings spread over any
		// length of time also trigger.
		if (counts > 3) {
			counts = 0;
			mCallBack.snakeCallBack();
		}
	}

	public void start() {
		sensor.registerListener(this, sensor.getDefaultSensor(SENSOR_TYPE),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		sensor.unregisterListener(this);
	}
}
