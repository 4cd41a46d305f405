/*
 * Shows a company location on a map and plans a walking or driving route to it from the device's
 * position. onCreate starts the map manager and location updates, adds a MapView and registers a
 * search listener. If the device is online, initWidget looks the location record up by module id
 * on a worker thread, then posts back to the main thread to pin the address and wire the route
 * buttons. onLocationChanged keeps currentPos current, and ButtonClick pairs it with companyPos
 * for each search; pause, resume and destroy stop, restart and release the same manager.
 */
package com.norberex.template;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.norberex.dataop.ModuleMapDetail;
import com.norberex.dataop.dbop.ModuleMapDetailDBImpl;
import com.norberex.dataop.netop.ModuleMapDetailNetImpl;
import com.norberex.dataop.proxy.ModuleMapDetailProxy;
import com.norberex.mobile_1467.MapViewCtrlClickSearch;
import com.norberex.mobile_1467.R;
import com.norberex.model.LocationMap;
import com.norberex.tools.CheckNetStateTool;

public class ModuleBDMapActivity extends MapActivity implements
		LocationListener {
	BMapManager mapMan;// mapManager定位管理器
	final String KEY = "YOUR_BAIDU_MAP_KEY";
	MapView mapview;
	GeoPoint currentPos;// 当前位置
	GeoPoint companyPos;// 目标位置

    /*
    获取model参数
     */
	private Bundle moduleParam;

	// 公司地址对象
    ModuleMapDetail DBMx;
    ModuleMapDetail netMx;
	ModuleMapDetailProxy mp;
	// 当前城市和目标城市信息
	String currentCity;
	String companyCity;

	// 2.添加搜索服务
	MKSearch mapSearch;

	// 3.判断Route是否显示（当在路线已被检索出并显示在MapView上时，MapView此方法应返回true。）
	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this answer, and it stays false whatever searches ButtonClick
		// starts.
		return false;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.bdmap);
		moduleParam = getIntent().getBundleExtra("moduleParam");
		// 2.初始化Header布局
		initHeader(this, moduleParam.getString("module_name"));

		DBMx = new ModuleMapDetailDBImpl(this);
		netMx = new ModuleMapDetailNetImpl();
		// initWidget asks only this proxy for the location, which is given both the network and
		// the database source.
		mp = new ModuleMapDetailProxy(netMx, DBMx);

		// 3.配置地图Token，监听事件
		mapMan = new BMapManager(getApplication());
		// The key is registered here, before the location manager is taken from mapMan and before
		// start; the listener only prints the permission and network codes it receives.
		mapMan.init(KEY, new MKGeneralListener() {
			@Override
			public void onGetPermissionState(int iError) {
				// 权限状态
				System.out.println("当前权限状态：" + iError);
			}

			@Override
			public void onGetNetworkState(int networkState) {
				System.out.println("当前网络状态：" + networkState);
			}
		});

		// 4.地图位置监听器
		mapMan.getLocationManager().requestLocationUpdates(this);
		// 4.1激活该定位提供者
		mapMan.getLocationManager().enableProvider(0);
		// 4.2 设置位置监听器相关数据更新时间和距离
		mapMan.getLocationManager().setNotifyInternal(10, 5);

		// 5.启动定位程序
		mapMan.start();

		// 6.获取MapView对象
		mapview = new MapView(this);
		RelativeLayout mb = (RelativeLayout) findViewById(R.id.mymapbox);
		// The MapView is created in code and placed in the mymapbox container of the bdmap layout,
		// so drawAddress can later add child views to it.
		mb.addView(mapview);

		// 7.MapActivity类的initMapActivity()方法，初始化地图信息
		super.initMapActivity(mapMan);

		// 2.1添加搜索服务(在方法initMapActivity之后，需要实例化MKsearch)
		mapSearch = new MKSearch();
		// 2.1.1 初始化mapSearch，注册事件监听者
		mapSearch.init(mapMan, new MapViewCtrlClickSearch(mapview, this,
				mapSearch));

		// 8.判断网络连接是否开启
		CheckNetStateTool cnst = new CheckNetStateTool(this);
		// When offline, only the toast appears: initWidget never runs, so no address is pinned and
		// the route buttons get no listeners.
		if (cnst.isOnline()) {// 8.1网络连接开启
			// 9.初始化控件
			initWidget(ModuleBDMapActivity.this);
		} else {
			// 10.网络连接未开启
			Toast.makeText(this, "地图导航，请链接网络", Toast.LENGTH_SHORT).show();
		}

	}

	// 地图位置监听器
	@Override
	public void onLocationChanged(Location location) {
		// Latitude and longitude become integer microdegrees by multiplying by 1E6 and truncating,
		// e.g. 39.915 becomes 39915000; a null fix keeps the previous currentPos, which is null
		// until the first fix arrives.
		if (location != null) {
			currentPos = new GeoPoint(
					(int) (location.getLatitude() * 1E6),
					(int) (location.getLongitude() * 1E6)
			);
		}
	}

	// 地址标记视图在MapView中的位置
	public static final int TextViewPosition = 2;

	// 任务队列
	Handler mhandler = new Handler();

	// 9 初始化控件
	private void initWidget(Context context) {
		// The lookup runs on a worker thread, the parsing and drawing back on the main thread; the
		// pin and buttons are only set up when a location record is found.
		new Thread() {
			public void run() {
				// 9.1 获取公司LocationMap对象
				final LocationMap locMap = mp.getLocationById(moduleParam
						.getString("module_id"));
		// The handler was created on the main thread together with the activity, so this Runnable
		// may touch views; locMap reaches it as a final local from the worker.
		mhandler.post(new Runnable() {

			@Override
			public void run() {
				if (locMap != null) {
					System.out.println("地理locMap-->" + locMap);
					// xx and yy arrive as decimal strings; a value that is not numeric makes
					// parseDouble throw a NumberFormatException on the main thread.
					double xx = Double.parseDouble(locMap.getXx());
					// yy becomes the latitude and xx the longitude, each times 1E6: xx "116.404"
					// with yy "39.915" gives GeoPoint(39915000, 116404000).
					double yy = Double.parseDouble(locMap.getYy());
					// 9.2 获得公司的GeoPoint
					companyPos = new GeoPoint((int) (yy * 1E6),
							(int) (xx * 1E6));// 本公司的位置

					// 11.确定中心位置并标记位置,显示出来
					System.out.println("两点之间-----");
					drawAddress(companyPos, locMap.getAddress());

					// 12.初始化交通路径地图选择按钮
					initCtrlMap();
				}
			}
		});
			}
		}.start();

	}

	// drawAddress(先初始化视图，再加入)
	private void drawAddress(GeoPoint pos, String address) {
		// The pop layout is inflated without a parent and its first child must be a TextView; the
		// layout params anchor it at pos, so it stays on that map point as the map moves.
		LinearLayout pop = (LinearLayout) LayoutInflater
				.from(getBaseContext()).inflate(R.layout.pop, null);
		// 获取TextView对象,并设置text
		TextView addr = (TextView) pop.getChildAt(0);
		addr.setText(address);
		// 将视图加入到MapView中
		mapview.addView(pop, TextViewPosition, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, pos,
				16));
		// 设置标记为中心点
		mapview.getController().setCenter(pos);
		// 添加新视图，重绘
		mapview.invalidate();
	}

	// 初始化Header导航条
	private void initHeader(Context context, String moduleName) {
		// 初始化RelativeLayout(id==header)
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.header);
		// 初始化Textview，设置标题
		TextView tv = (TextView) layout.getChildAt(0);
		// The header's first child must be the title TextView and its second the back area,
		// otherwise these casts fail.
		tv.setText(moduleName);

		// 初始化返回按钮，设置点击事件
		RelativeLayout back = (RelativeLayout) layout.getChildAt(1);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// 13.关闭manager
		if (mapMan != null) {
			// Clearing the field after destroy makes the null checks in the lifecycle methods skip
			// the released manager.
			mapMan.destroy();
			mapMan = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// 14.关闭地图定位程序
		if (mapMan != null) {
			// Stopping the manager while paused halts location updates until onResume starts it
			// again.
			mapMan.stop();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// 15.重新启动定位程序
		if (mapMan != null) {
			mapMan.start();
		}
		super.onResume();
	}

	// 11.初始化控制交通方式地图按钮控件,添加监听器
	private void initCtrlMap() {
		// The three buttons come from the bdmap layout and each gets its own ButtonClick, whose
		// switch on the view id picks the mode.
		Button bus = (Button) findViewById(R.id.ctrlbus);
		Button walk = (Button) findViewById(R.id.ctrlwalk);
		Button driver = (Button) findViewById(R.id.ctrldriver);
		bus.setOnClickListener(new ButtonClick());
		walk.setOnClickListener(new ButtonClick());
		driver.setOnClickListener(new ButtonClick());
	}

	// 12.自定义按钮监听器类，并添加OnClickListener接口
	private class ButtonClick implements View.OnClickListener {
		// 当前位置，公司位置
		@Override
		public void onClick(View v) {
			// 开始搜索交通路线
			MKPlanNode from = new MKPlanNode();
			MKPlanNode to = new MKPlanNode();
			// currentPos holds whatever onLocationChanged last stored and is null until the first
			// fix.
			from.pt = currentPos;
			// The company's GeoPoint that initWidget found; the buttons are only set up once there
			// is one.
			to.pt = companyPos;
			System.out.println("两点之间:当前" + currentPos + "， 公司" + companyPos);
			// Driving and walking results go to the MapViewCtrlClickSearch listener registered
			// with mapSearch in onCreate; the bus button only shows a toast and starts no search.
			switch (v.getId()) {
			case R.id.ctrlbus:
				// 公交
				Toast.makeText(getApplicationContext(), "对不起，没有查到结果",
						10).show();
				break;
			case R.id.ctrldriver:
				// 驾车模式
				mapSearch.drivingSearch(null, from, null, to);
				break;
			case R.id.ctrlwalk:
				// 步行模式
				mapSearch.walkingSearch(null, from, null, to);
				break;
			default:
				break;
			}
		}
	}

}
