/*
 * Detects a shake from motion sensor readings. init picks a sensor type, and start registers this
 * object as a listener at game rate. onSensorChanged counts strong movements and calls
 * snakeCallBack once the count passes 3, then starts counting from zero again. stop unregisters
 * the listener. The count has no time window and is kept across stop and start.
 */
package com.alvatia.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class SnakeHelper  implements SensorEventListener{
	private Context context=null;
	private SnakeCallBack mCallBack=null;
	private SensorManager sensor=null;
	/**
	 * Stays 0 when neither the accelerometer nor the linear acceleration sensor is found.
	 */
	int SENSOR_TYPE=0;//代表指定的加速度传感器
	int counts=0;
	float NS2S = 1.0f / 1000000000.0f; 
	boolean bool=false;
	final double alpha = 0.8;  
	double[] gravity=new double[3];  
	int[] linear_acceleration = new int[3]; 
	int speed=0;
	
	public SnakeHelper(Context context,SnakeCallBack snakeCallBack){
		this.context=context;
		this.mCallBack=snakeCallBack;
		init();
	}
	private void init(){
		sensor=(SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		 List<Sensor> list=sensor.getSensorList(Sensor.TYPE_ALL);
		 // When both types exist, whichever appears last in the list wins, because each match
		 // overwrites SENSOR_TYPE.
		 for(int i=0;i<list.size();i++){
				Sensor sens = list.get(i);
				if(sens.getType()== Sensor.TYPE_ACCELEROMETER){  
					SENSOR_TYPE= Sensor.TYPE_ACCELEROMETER;
				}else if(sens.getType()==Sensor.TYPE_LINEAR_ACCELERATION){
					SENSOR_TYPE=Sensor.TYPE_LINEAR_ACCELERATION;
				}
			}
	}
	
	
	@Override  
	public void onSensorChanged(SensorEvent event) {  
		if(Sensor.TYPE_LINEAR_ACCELERATION==event.sensor.getType()){  
			// A linear acceleration reading counts when any axis exceeds 10 in the positive
			// direction.
			if(event.values[0]>10||event.values[1]>10||event.values[2]>10){  
				counts++;  
			}  
		}  
		if(Sensor.TYPE_ACCELEROMETER==event.sensor.getType()){  
			// A low-pass filter with alpha 0.8 estimates gravity. Starting from zero, a z reading
			// of 9.8 gives gravity 0.2 × 9.8 = 1.96 and a linear value of (int)7.84 = 7.
			gravity[0] = alpha*gravity[0]+(1-alpha)*event.values[0];  
			gravity[1] = alpha*gravity[1]+(1-alpha)*event.values[1];  
			gravity[2] = alpha*gravity[2]+(1-alpha)*event.values[2];  
			linear_acceleration[0] = (int) (event.values[0]-gravity[0]);  
			linear_acceleration[1] = (int) (event.values[1]-gravity[1]);  
			linear_acceleration[2] = (int) (event.values[2]-gravity[2]);  
			// The three axes are summed with their signs, so opposite movements on two axes can
			// cancel before the ±20 test.
			speed = linear_acceleration[0]+linear_acceleration[1]+linear_acceleration[2];  
			if(speed>20||speed<-20){  
				counts++;  
			}  
		}  
		// The fourth counted reading fires the callback and resets the count.
		if(counts>3){  
			counts=0;  
			mCallBack.snakeCallBack();
		}  

	}  

	@Override  
	public void onAccuracyChanged(Sensor sensor, int accuracy) {  
	}  
	public void start(){
		sensor.registerListener(this, sensor.getDefaultSensor(SENSOR_TYPE), SensorManager.SENSOR_DELAY_GAME);
	}
	public void stop(){
		// Removes this listener from every sensor it is registered with.
		sensor.unregisterListener(this);
	}
	
	public interface SnakeCallBack{
		public void snakeCallBack();
	}
}
