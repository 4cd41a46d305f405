/*
 * Runs in the background while started, checking every minute whether modules stored on the device
 * have newer versions on the server. A start command builds the database helpers and a polling
 * thread. The thread reads the server address once. Each round it loads the local module list into
 * maps, sleeps a minute, asks the server about each module's version and records any changed
 * version. Names of changed modules are gathered in the shared notices string and shown as a
 * notification and a toast, and then an app-wide version check runs. onDestroy clears the poller
 * field and interrupts the thread, which ends the loop.
 */
package com.norberex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.norberex.dataop.AppServerUrl;
import com.norberex.dataop.ModulelistDetail;
import com.norberex.dataop.dbop.AppModuleState;
import com.norberex.dataop.dbop.AppServerUrlImpl;
import com.norberex.dataop.dbop.ModuleContactDetailDBImpl;
import com.norberex.dataop.dbop.ModuleMapDetailDBImpl;
import com.norberex.dataop.dbop.ModulePartnerDetailDBImpl;
import com.norberex.dataop.dbop.ModuleRecruitDetailDBImpl;
import com.norberex.dataop.dbop.ModuleVideoDetailDBImpl;
import com.norberex.dataop.dbop.ModuleXDetailDBImpl;
import com.norberex.dataop.dbop.ModuleYDetailDBImpl;
import com.norberex.dataop.dbop.ModuleYXDetailDBImpl;
import com.norberex.dataop.dbop.ModuleYZDetailDBImpl;
import com.norberex.dataop.dbop.ModulelistDetailDBImpl;
import com.norberex.mobile_1467.R;
import com.norberex.model.Modulelist;
import com.norberex.model.ServerUrl;
import com.norberex.template.StartClientActivity;
import com.norberex.tools.GetResponseContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushMessageService_1467 extends Service{
	
	List<Modulelist> modules;
	ModulelistDetail mproxy;
	/**
	 * Reused on every round: it is cleared and refilled from the module table before the version
	 * checks.
	 */
	private List<Map<String, Object>> moduleList = null;

	ServerUrl server;
	ModulelistDetailDBImpl modulep;
	//模块ModuleContactus
	ModuleContactDetailDBImpl contactusP;
	ModuleYDetailDBImpl yp;
	ModuleXDetailDBImpl xp;
	ModuleYXDetailDBImpl yxp;
	ModuleYZDetailDBImpl yzp;
	//ModuleMap
	ModuleMapDetailDBImpl mapP;
	//ModulePartner
	ModulePartnerDetailDBImpl partnerP;
	//ModuleRecruit 
	ModuleRecruitDetailDBImpl recruitP;
	//ModuleVideo
	ModuleVideoDetailDBImpl videoP;
	
	AppModuleState state;
	ModulelistDetailDBImpl dbmx; 
	// The polling thread: one for this service, ended by onDestroy.
	private volatile Thread poller;
	
	/**
	 * Creates one database helper per module family, plus the list and proxy used by the polling
	 * loop. It runs before the thread starts, so the thread sees these fields already set.
	 */
	private void initAllProxy(){
		contactusP=new ModuleContactDetailDBImpl(this);
		mapP=new ModuleMapDetailDBImpl(this);
		partnerP=new ModulePartnerDetailDBImpl(this);
		recruitP=new ModuleRecruitDetailDBImpl(this);
		videoP=new ModuleVideoDetailDBImpl(this);
		xp=new ModuleXDetailDBImpl(this);
		yp=new ModuleYDetailDBImpl(this);
		yxp=new ModuleYXDetailDBImpl(this);
		yzp=new ModuleYZDetailDBImpl(this);
		modulep=new ModulelistDetailDBImpl(this);
		state=new AppModuleState(this);
		dbmx=new ModulelistDetailDBImpl(this);
		
		moduleList=new ArrayList<Map<String,Object>>();
		mproxy=new ModulelistDetailDBImpl(getApplicationContext());
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
	
	/**
	 * 开始异步运行代码
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start command while the polling thread runs leaves it as it is; otherwise the objects
		// are rebuilt and a polling thread started.
		if (poller == null || !poller.isAlive()) {
		initAllProxy();
		poller = new Thread(){
			public void run() {
				
				// The server address is read once per thread. If none is stored, the thread ends
				// without polling, and a later start command tries again because that thread is no
				// longer alive.
				AppServerUrl urlP=new AppServerUrlImpl(PushMessageService_1467.this);
				server=urlP.queryUrl();
				
				if(server!=null){
					// Each thread compares itself with the field. Once onDestroy sets the field to
					// null, or a newer thread takes its place, the loop stops after its current
					// round.
					while(poller == this){	
						// notices is static and is emptied at the start of every round, so it
						// lists only the modules changed in this round.
						notices="";
						modules=mproxy.queryModulelist();
						//每轮重新生成模块列表
						moduleList.clear();
						moduleTranslateMap(modules);
						// An empty local module table ends the thread, and no check runs until the
						// service is started again.
						if(moduleList==null||moduleList.size()==0)return;
						
						try {
							// The one-minute sleep sits inside the try: an interrupt from onDestroy is
							// caught, and the loop then ends.
							Thread.sleep(1000*60);
							//逻辑功能：对比各模块的版本号，有变动就更新
								for(int i=0;i<moduleList.size();i++){
									Map<String,Object> module =moduleList.get(i); 
									String mid=module.get("id").toString();
									String moduleCode=module.get("modulecode").toString();
									// Module codes without a version table give null here, and
									// isNew then returns false without a network call.
									String version = getLocalVersion(moduleCode,mid);									
								
									//逻辑功能：更新各模块数据
									if(isNew(moduleCode, mid,version,"false")){
										// Names are joined with a trailing comma, so two changed
										// modules named News and Jobs give "News,Jobs,".
										notices+=module.get("name")+",";
									}
									
								}
								
								System.out.println("notices:t"+notices);
								// Only a round with at least one changed module raises the
								// notification and the toast.
								if(notices.trim().length()!=0){
									
									doNotice(notices);
									final Context context = getApplication().getApplicationContext();
									final CharSequence text = notices;
									final int duration = Toast.LENGTH_LONG;
									//Toast须在主线程显示
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										public void run() {
											Toast toast = Toast.makeText(context, text, duration);
											toast.show();
										}
									});
								}
								
								//更新所有模块版本值
								Map<String,Object> mainModule = moduleList.get(0);
								// The early return above keeps the list non-empty here. The first
								// module in table order supplies the id for the app-wide version
								// check, whose result is not used.
								String mainModuleId=mainModule.get("id").toString();								
								isNewModuleVer(mainModuleId);
						} catch (Exception e) {
							// Any failure in a round, including the interrupt that onDestroy sends
							// during the sleep, is printed, and then the loop condition is tested
							// again.
							System.out.println("this is service Exception!");
							e.printStackTrace();
						}
					}
				}
				
			};
		};
		poller.start();
		}
		// The base class passes this start id on to onStart, which does nothing more here, and
		// returns its default restart mode.
		return super.onStartCommand(intent, flags, 3);
	}
	
	public void onCreate() {
		super.onCreate();
		System.out.println("--PushMessageService_1467 has been created--");
	}
	
	public void onDestroy() {
		// The field is cleared before the interrupt, so the running thread's loop test fails even
		// if the interrupt arrives while it is outside the sleep.
		Thread stopped = poller;
		poller = null;
		if (stopped != null) {
			stopped.interrupt();
		}
		super.onDestroy();
		System.out.println("--PushMessageService_1467 has been destroyed--");
	}
	
	//转化结果给模块列表
	private void moduleTranslateMap(List<Modulelist> modules){
		
		// A null or empty list adds nothing, which leaves moduleList empty so the caller's check
		// ends the thread.
		if(modules!=null&&modules.size()>0){
			for(int i=0;i<modules.size();i++){
				Modulelist module =modules.get(i); 
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("id", module.getModuleid());
				map.put("type",module.getType());
				map.put("type2",module.getType2());
				map.put("name",module.getName());
				map.put("imageid",module.getImageid());
				map.put("version",module.getVersion());
				map.put("refreshversion",module.getRefreshversion());
				map.put("icon",module.getIcon());
				map.put("modulecode",module.getModulecode());
				map.put("moduleorder",module.getModuleorder());
				moduleList.add(map);
			}
		}
		
	}
	
	   public void onStart(Intent intent, int startId)
  {
   super.onStart(intent, startId);

  }
	
	
	static String notices="";
	
	/**
	 * Posts one notification under a fixed id, so each new notice replaces the previous one
	 * instead of stacking. Tapping it opens StartClientActivity, and its text is the module names
	 * followed by a string resource.
	 */
	public void doNotice(String noticeStr) {
	    NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE); 
		Notification notice = new Notification(
				R.drawable.appicon, this.getString(R.string.lpnotice), System.currentTimeMillis()); 
		notice.flags = Notification.FLAG_AUTO_CANCEL; 
		notice.defaults = Notification.DEFAULT_ALL; 
		notice.defaults |= Notification.DEFAULT_SOUND;

		Intent intent = new Intent(getBaseContext(), StartClientActivity.class); 
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The same request code with FLAG_UPDATE_CURRENT reuses one pending intent across notices.
		PendingIntent contentIntent = PendingIntent.getActivity(getBaseContext(), 
				R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT); 

		notice.setLatestEventInfo(getBaseContext(), this.getString(R.string.lpnotice), noticeStr+this.getString(R.string.lpentry), contentIntent);
		nm.notify(R.string.app_name, notice); 
	}
	
	//获取服务平台的模块信息比较，如有版本变更，告诉用户哪些模块更新了
	public boolean isNew(String modulecode,String moduleid,String version,String loaddata){
		
		//初始化默认：没有更新模块
		boolean haveNew = false;
		// A null local version skips the network call and returns false. Otherwise the module id,
		// local version and load flag are sent as query parameters. The reply must be JSON whose
		// msg equals success in any letter case, and its version is compared as a string with the
		// local one. For local 3 and server 4, the value 4 is written through refreshVersion and
		// true is returned. A null reply, a failed parse or another msg returns false.
		if(version!=null){
			
			//联网查询
			String result = GetResponseContent.getResponseText(server.getServerUrl()
					+ "getmoduleupdate?relationId=" + moduleid.trim()+"&version="
					+ version.trim()+"&loadData="+loaddata.trim());

			if(result!=null){
				try {					
					JSONObject obj = new JSONObject(result);
					String code = obj.getString("msg");
					if(code.toLowerCase().equals("success")){
						//取得模块最新版本号
						String verValue = obj.getString("version");
						//版本号不一致时，更新该模块数据
						if(!version.equals(verValue)){
							System.out.println("对比："+version+",新"+verValue);
							//更新本地模块最新版本号
							refreshVersion(modulecode,verValue,moduleid);
							
							haveNew = true;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		
		//结果
		return haveNew;
	}
	
	/**
	 * Chooses the version helper by module code. sys_1, 4, 12 and 16 use xp. sys_2, 3, 6, 7, 8, 9,
	 * 10 and 13 use yp. sys_5, 11, 14, 15 and 19 each have their own helper. sys_17, sys_18 and
	 * any other code leave the result null.
	 */
	public String getLocalVersion(String modulecode,String moduleid){
		
		String versionLocal = null;
		if (modulecode.equals("sys_1") ||modulecode.equals("sys_4") || modulecode.equals("sys_12")	|| modulecode.equals("sys_16")) {
			versionLocal =xp.queryVersion(moduleid);	
						
		} else if (modulecode.equals("sys_2") ||modulecode.equals("sys_3") || modulecode.equals("sys_9") || modulecode.equals("sys_10")||
				modulecode.equals("sys_6") ||modulecode.equals("sys_7") || modulecode.equals("sys_8") || modulecode.equals("sys_13")) {
			versionLocal =yp.queryVersion(moduleid);
								
		} else if (modulecode.equals("sys_5")) {
			//招聘
			versionLocal =recruitP.queryVersion(moduleid);	

		} else if (modulecode.equals("sys_11")) {
			//外链
			versionLocal =partnerP.queryVersion(moduleid);				
			
		}else if (modulecode.equals("sys_14")) {
			//地图
			versionLocal =mapP.queryVersion(moduleid);	
					
			
		}else if (modulecode.equals("sys_15")) {
			//联系方式
			versionLocal =contactusP.queryVersion(moduleid);	
				
			
		}else if (modulecode.equals("sys_18")) {
			//评论留言
			System.out.println("--评论留言待解析--");					
			
		}else if (modulecode.equals("sys_19")) {
			//视频
			versionLocal =videoP.queryVersion(moduleid);
								
												
		}else if (modulecode.equals("sys_17")) {
												
		}	
		return versionLocal;
	}
	
	/**
	 * Writes the version through the same helper that getLocalVersion reads for that code, so the
	 * two mappings must change together. Codes with no helper write nothing.
	 */
	public void refreshVersion(String modulecode,String version,String moduleid){
		
		//只获取需要有更新的表
		if (modulecode.equals("sys_1") ||modulecode.equals("sys_4") || modulecode.equals("sys_12")	|| modulecode.equals("sys_16")) {
			xp.updateVersion(version,moduleid);	
						
		} else if (modulecode.equals("sys_2") ||modulecode.equals("sys_3") || modulecode.equals("sys_9") || modulecode.equals("sys_10")||
				modulecode.equals("sys_6") ||modulecode.equals("sys_7") || modulecode.equals("sys_8") || modulecode.equals("sys_13")) {
			yp.updateVersion(version,moduleid);
								
		} else if (modulecode.equals("sys_5")) {
			//招聘
			recruitP.updateVersion(version,moduleid);	

		} else if (modulecode.equals("sys_11")) {
			//外链
			partnerP.updateVersion(version,moduleid);				
				
		}else if (modulecode.equals("sys_14")) {
			//地图
			mapP.updateVersion(version,moduleid);	
					
				
		}else if (modulecode.equals("sys_15")) {
			//联系方式
			contactusP.updateVersion(version,moduleid);	
				
				
		}else if (modulecode.equals("sys_18")) {
			//评论留言
			System.out.println("--评论留言待解析--");					
				
		}else if (modulecode.equals("sys_19")) {
			//视频
			videoP.updateVersion(version,moduleid);
								
												
		}else if (modulecode.equals("sys_17")) {
												
		}	

	}
	
	/**
	 * Sends the local version stored for the given module id, together with the app id, to the
	 * server. A different version in a success reply sets the module state to 1 and writes the new
	 * version to every row through updateAllVersion. A null local version, a null reply or a
	 * failed parse changes nothing and returns false.
	 */
	private boolean isNewModuleVer(String moduleIdP){
	    
	    //初始化默认：没有更新模块
	    boolean haveNew = false;
	    
	    //获取模块本地版本号
	    String version=modulep.queryVersion(moduleIdP);
	    System.out.println("取version"+version+",mid:"+moduleIdP);	    
	    
	    if(version!=null){	
		    //联网查询
		    String appId=server.getAppId();
		    String result = GetResponseContent.getResponseText(server.getServerUrl()
		      + "getappmoduleupdate?appId=" + appId+"&version="
		      + version.trim()+"&status="+"false");
		    
		    if(result!=null){   
		     try {
		      
		      JSONObject obj = new JSONObject(result);
		      String code = obj.getString("msg");
		      if(code.toLowerCase().equals("success")){
		       //取得模块当前最新版本号
		       String newVersion = obj.getString("version");
		       System.out.println("模块本地version 当前"+newVersion+":"+version);
		       if(!newVersion.equals(version)){		
		       	state.updateModuleState(1);
		       	//更新本地模块最新版本号
		       	modulep.updateAllVersion(newVersion);		        
		        haveNew=true;
		       }
		      }
		      
		     } catch (Exception e) {
		      e.printStackTrace();
		     }   
		    }  
	    }
	    
	    //结果
	    return haveNew;
	}
}
