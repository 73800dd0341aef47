/*
 * Holds process-wide state: the signed-in user, password, company list, geocoding results and
 * module permission data, mostly in static fields. onCreate sets up push messaging, the image
 * loader, the geocoder and the FinalDb database, and the static permission helpers that query
 * FinalDb depend on it having run. Geocoding is asynchronous, so getLatlon and getAddress only
 * start queries whose answers arrive in the two callbacks here. Module names and numbers come from
 * two parallel arrays that loadDate turns into CheckLevelModel entries, which AddCheckData and
 * StringToInt then search.
 */
package com.bm.futuretechcity.app;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.CheckLevelModel;
import com.bm.futuretechcity.bean.LevelNewModel;
import com.bm.futuretechcity.bean.LoginModel;
import com.bm.futuretechcity.bean.QiYeModel;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.utils.ToastUtil;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.FinalDb;

public class FutureApplication extends Application implements GeocodeSearch.OnGeocodeSearchListener {
	private static FutureApplication instance;
	/**
	 * Created at the end of onCreate; CheckLevMsg and GetLevelMsg use it directly and need that to
	 * have happened.
	 */
	private static FinalDb finalDb;
	public LoginModel userMsg;
	public String pswdMsg;
	public String personImage;
	public static List<UserSaveTable> list_saveTable;
	public List<QiYeModel> list_qiye;
	public static UserSaveTable userSaveTable;
	public static String cityName;
	public static String cityCode;
	public static String cityAddress;
	public GeocodeSearch geocoderSearch;
	public static LatLonPoint jingweidu_msg;
	public static String jingweidu_address;
	static List<LevelNewModel> list_lev_msg;
	public static Map<String,Long> map;
	/**
	 * ary_number[i] is the number for ary_name[i]; both hold 35 entries and each number is i + 1
	 * as text, so index 18 pairs "交通" with "19".
	 */
	private static String[] ary_number = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31","32","33","34","35"};
	private static String[] ary_name = {"首页","园区介绍","园区概况","入驻企业","园区配套","园区风采","园区要闻","通知公告","项目推荐","服务指南","招商服务","招商政策","办事指南","入驻方式","招商项目","投融资服务","人才服务","住房","交通","教育","生活配套","人才政策","人才支持","科研服务","便民服务","热线电话","休闲娱乐","园区影像","交通信息","班车信息","班车动态","班车意见","通勤车","公共交通","园区导航"};
	private static List<CheckLevelModel> list_model = new ArrayList<>();
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		Set<String> set = new LinkedHashSet<String>();
        // 把要设置的tag字符串添加到set中
        set.add("tag1");
        String test = null;
        System.out.println("test===app=======tag1");
        
        JPushInterface.setAliasAndTags(getApplicationContext(), test, set, null);
		initImageLoader();
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		finalDb = FinalDb.create(getApplicationContext());
	}
	
	private void initImageLoader() {
		// Images decode to at most 100x100 for the memory cache, and loader threads run two steps
		// below normal priority. LIFO order serves the most recently requested image first, and
		// the disk cache holds at most 100 files or 50 MB.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCacheExtraOptions(100, 100)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(5 * 1024 * 1024))
				.memoryCacheSize(50 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileCount(100)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);

	}
	/**
	 * 地址转经纬度
	 */
	public void getLatlon(String name) {
		// The query only starts the lookup; its answer lands in onGeocodeSearched, so
		// jingweidu_msg still holds the previous result right after this call returns.
		GeocodeQuery query = new GeocodeQuery(name, "029");
		geocoderSearch.getFromLocationNameAsyn(query);
	}
	
	/**
	 *  经纬度转地址
	 * @param latLonPoint
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		// 200 is the search range around the point, and the answer arrives in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// 0 means success, while 27 and 32 pick the network and key error messages. Any other code
		// is appended to the generic error text, e.g. 30 shows error_other followed by 30.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				address.getLatLonPoint();
				jingweidu_msg = address.getLatLonPoint();
				jingweidu_address = address.getFormatAddress();
			} else {
				ToastUtil.show(getApplicationContext(), R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(getApplicationContext(), R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(getApplicationContext(), R.string.error_key);
		} else {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.error_other) + rCode);
		}
	}
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 0) {
			// On success the address is only checked for being present; an empty answer shows
			// no_result and nothing is stored.
			if (result == null || result.getRegeocodeAddress() == null
					|| result.getRegeocodeAddress().getFormatAddress() == null) {
				ToastUtil.show(getApplicationContext(), R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(getApplicationContext(), R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(getApplicationContext(), R.string.error_key);
		} else {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.error_other) + rCode);
		}
	}
	
	public void SaveUserMessage(LoginModel userMessage){
		userMsg = userMessage;
	}
	public void ExitUserMessage(LoginModel userMessage){
		userMsg = userMessage;
	}
	public void SavePswd(String pswd){
		pswdMsg = pswd;
	}
	public static List<CheckLevelModel> loadDate() {
		
		for (int i = 0; i < ary_name.length; i++) {
			CheckLevelModel model = new CheckLevelModel();
			model.setName(ary_name[i]);
			model.setNumber(ary_number[i]);
			list_model.add(model);
		}
		return list_model;
	}
	
	public static String[] StringChangeArray(String stringMsg){
		// Splitting on commas keeps spaces, so "2, 5" gives "2" and " 5", and the second matches
		// no module number.
		return stringMsg.split(",");
	}
	private static List<String> list_string_check;
	/**
	 * Maps each number in arrayMsg to the name whose number equals it, e.g. ["2","5"] gives
	 * ["园区介绍","园区配套"]. Unknown numbers are dropped, and the result also becomes the list CheckMsg
	 * searches, so CheckMsg returns false until this has run.
	 */
	public static List<String> AddCheckData(String[] arrayMsg,List<CheckLevelModel> list_model){
		List<String> list_add_data = new ArrayList<>();
		for (int i = 0; i < arrayMsg.length; i++) {
			String newMsg = arrayMsg[i] + "";
			for (int j = 0; j < list_model.size(); j++) {
				if(newMsg.equals(list_model.get(j).getNumber())){
					list_add_data.add(list_model.get(j).getName());
				}
			}
		}
		list_string_check = list_add_data;
		return list_add_data;
	}
	
	public static boolean CheckMsg(String checkMsg){
		if(!TextUtils.isEmpty(checkMsg) && list_string_check != null){
			for (int i = 0; i < list_string_check.size(); i++) {
				if(checkMsg.equals(list_string_check.get(i))){
					return true;
				}
			}
		}
		return false;
	}
	
	public void SaveQiYeMsg(List<QiYeModel> list_msg){
		list_qiye = list_msg;
	}
	
	public void LevelDataMsg(){
		loadDate();
	}
	public static String CheckLevMsg(int number,String rolesMsg){
		// Reads every LevelNewModel row on each call and walks them in order for the entry whose
		// module id equals number.
		list_lev_msg = finalDb.findAll(LevelNewModel.class);
		if(list_lev_msg == null || list_lev_msg.size() == 0){
			return "权限获取存在问题。";
		}
		for (int i = 0; i < list_lev_msg.size(); i++) {
			if(number == list_lev_msg.get(i).getModuleId()){
				if(TextUtils.isEmpty(list_lev_msg.get(i).getRoles())){
					return "您没有使用该模块的权限。";
				}
				String[] msg = list_lev_msg.get(i).getRoles().split(",");
				// rolesMsg must equal one of the split entries exactly.
				if(Arrays.asList(msg).contains(rolesMsg)){
					return "ok";
				}else{
					// Throws NumberFormatException if rolesMsg is not an integer. Example: roles
					// "3,4" with rolesMsg "1" give s = 2 and the login-and-card message, while
					// roles "4" with rolesMsg "3" give the advanced-only message whatever s is.
					int roleId = Integer.parseInt(rolesMsg);
					// distance between the lowest allowed role and the user's role
					int s = Integer.parseInt(msg[0]) - roleId;
					switch (roleId) {
					case 1:
						switch (s) {
						case 1:
							return "您需要注册并登录才能使用该功能。";
						case 2:
							return "您需要登录并绑定一卡通才能使用该功能。";
						case 3:
							return "只有高级权限才能使用该功能。";
						}
						// A gap with no message breaks out of the switch and the loop goes on to
						// the next row, so the method can end with the generic problem message.
						break;
					case 2:
						switch (s) {
						case 1:
							return "您需要绑定一卡通才能使用该功能。";
						case 2:
							return "只有高级权限才能使用该功能。";
						}
						break;
					case 3:
						return "只有高级权限才能使用该功能。";
					}
				}
			}
		}
		return "权限获取存在问题。";
	}
	/**
	 * Looks the name up in list_model, which loadDate or LevelDataMsg fills, and returns its
	 * number, e.g. "交通" gives 19. Returns 0 if the name is absent or the list is still empty.
	 */
	public int StringToInt(String msg){
		for (int i = 0; i < list_model.size(); i++) {
			if(msg.equals(list_model.get(i).getName())){
				System.out.println("==============name====" + Integer.parseInt(list_model.get(i).getNumber()));
				return Integer.parseInt(list_model.get(i).getNumber());
			}
		}
		return 0;
	}
	
	public static String GetLevelMsg(){
		String personLevel = null;
		// Only the first stored row counts, and it is also kept in userSaveTable; with no rows the
		// level defaults to "1".
		list_saveTable = finalDb.findAll(UserSaveTable.class);
		if(list_saveTable != null && list_saveTable.size() != 0){
			userSaveTable = list_saveTable.get(0);
			personLevel = userSaveTable.getLevel();
		}else{
			personLevel = "1";
		}
		return personLevel;
	}
	public static FutureApplication getInstance() {
		if(instance == null)
			instance = new FutureApplication();
		return instance;
	}
}
