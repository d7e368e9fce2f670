/*
 * Shows one place on an AMap 2D map. ARouter injection first fills lat, lon and title from the
 * Intent. init then converts the point with bd09_To_Gcj02, puts a red marker with a custom popup
 * there and centres the camera on it. The popup's navigation button opens a map-choice dialog. The
 * activity's onCreate, onResume, onPause, onSaveInstanceState and onDestroy are each forwarded to
 * the MapView.
 */
package com.alvatia.witkey.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.utils.GPSConverterUtils;
import com.alvatia.witkey.forum.R;

@Route(path = "/bundle_forum/map")
public class MapActivity extends ZbjBaseActivity {
	/**
	 * This starts the activity without extras, so when it is opened this way lat and lon keep
	 * their default 0.0 and title is null.
	 */
	public static void open(Context context) {
		Intent intent = new Intent(context, MapActivity.class);
		context.startActivity(intent);
	}
	private MapView bundle_forum_activity_mapview;
	private AMap mAMap;
	/**
	 * Public and annotated so that the injector class writes it directly from the Intent extra of
	 * the same name.
	 */
	@Autowired
	public double lon;
	@Autowired
	public double lat;
	@Autowired
	public String title;
	
	/**
	 * Converted coordinates used for the marker and the camera; lat and lon keep the values as
	 * received.
	 */
	private double gdLat;
	private double gdLon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bundle_forum_activity_map);
		// This must run before init, because init reads lat, lon and title.
		ARouter.getInstance().inject(this);
		init(savedInstanceState);
	}
	
	private void init(Bundle savedInstanceState) {
		findViewById(R.id.bundle_forum_activity_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		bundle_forum_activity_mapview = findViewById(R.id.bundle_forum_activity_mapview);
		// The MapView must receive onCreate before getMap is used.
		bundle_forum_activity_mapview.onCreate(savedInstanceState);
		mAMap = bundle_forum_activity_mapview.getMap();
		mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(Marker marker) {
				// Returning a whole view here replaces the default window, so getInfoContents is
				// left returning null.
				return getPopup(marker.getTitle());
			}
			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}
		});
		// 百度坐标转高德坐标
		double[] lagt = GPSConverterUtils.bd09_To_Gcj02(lat, lon);
		// Index 0 is read as latitude and index 1 as longitude, the same order as the arguments
		// passed in.
		gdLat = lagt[0];
		gdLon = lagt[1];
		
		Marker marker = mAMap.addMarker(new MarkerOptions()
				.position(new LatLng(gdLat, gdLon))
				.title(title)
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
				.draggable(true));
		// The popup opens at once, so the title and the navigation button show without a tap.
		marker.showInfoWindow();
		moveToPoint();
	}
	
	private void moveToPoint() {
		// Zoom 15 with tilt and bearing 0 gives a flat, north-up view centred on the marker.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
				new LatLng(gdLat, gdLon), 15, 0, 0));
		mAMap.moveCamera(cameraUpdate);
	}
	
	private View getPopup(final String title) {
		View view = LayoutInflater.from(this).inflate(R.layout.bundle_forum_activity_map_popup, null);
		TextView tv = (TextView) view.findViewById(R.id.bundle_forum_activity_map_popup_title);
		tv.setText(title);
		// The dialog receives the lat and lon as received, not the converted gdLat and gdLon.
		view.findViewById(R.id.bundle_forum_activity_map_popup_nav).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 弹出导航对话框
				CommonUtils.showSelectMapDialog(MapActivity.this, lat, lon, title);
			}
		});
		return view;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle call is passed on to the MapView, which relies on them to manage its
		// drawing and its saved state.
		bundle_forum_activity_mapview.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		bundle_forum_activity_mapview.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		bundle_forum_activity_mapview.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		bundle_forum_activity_mapview.onDestroy();
	}
}
