/*
 * Keeps one shared DictUtil whose maps turn dictionary codes into names for six local tables; each
 * map is built from its table the first time its getter runs and is then reused. load() fetches
 * seven tables from the server, replaces the local rows of each and resets the shared instance to
 * null, so the next getInstance builds new maps from the fresh rows. init() builds all six maps at
 * once, while schools are fetched but get no map here.
 */
package com.elmebex.zhilubaby.util;

import android.annotation.SuppressLint;

import com.elmebex.zhilubaby.MyServerUrl;
import com.elmebex.zhilubaby.entity.dict.AdvantageEntity;
import com.elmebex.zhilubaby.entity.dict.CityEntity;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.entity.dict.MajorEntity;
import com.elmebex.zhilubaby.entity.dict.PositionEntity;
import com.elmebex.zhilubaby.entity.dict.SchoolEntity;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获得本地字典库的工具类
 */
@SuppressLint("UseSparseArrays")
public class DictUtil {

	/**
	 * Set to null by the load callbacks; code still holding an earlier instance keeps its old
	 * maps.
	 */
	public static DictUtil _Instance;
	/**字典数据**/
	private Map<Integer, String> _DictiDatas = null;
	/**职位数据字典**/
	private Map<Integer, String> _PositionDatas = null;
	/**行业数据字典**/
	private Map<Integer, String> _IndustryDatas = null;
	/**专业数据字典**/	
	private Map<Integer, String> _MajorDatas = null;
	/**优势数据字典**/	
	private Map<Integer, String> _AdvantageDatas = null;
	/**地点数据字典**/
	private Map<String, String> cityDatas = null;
	
	public static synchronized DictUtil getInstance() {
		if (_Instance == null) {
			_Instance = new DictUtil();
		}
		return _Instance;
	}
	
	/**
	 * 获取所有数据字典信息: each local dictionary table (named after its row class) is filled again
	 * from the server, and the lookup maps are built anew from it.
	 */
	public static void load() {
		// urls and tables are paired by index and must keep the same length and order: tables[i]
		// goes to HttpUtils with urls[i] and also names the table written, so index 1 pairs
		// DICTIQUERYCITYALL with CityEntity.
		String[] urls = {MyServerUrl.DICTIQUERYALL, MyServerUrl.DICTIQUERYCITYALL, MyServerUrl.DICTIQUERYINDUALL,
				MyServerUrl.DICTIQUERYPOSIALL, MyServerUrl.DICTIQUERYSCHOOLALL, MyServerUrl.DICTIQUERYMAJORALL,
				MyServerUrl.DICTIQUERYADVANTAGEALL};
		Class[] tables = {DictiTable.class, CityEntity.class, IndustryEntity.class, PositionEntity.class,
				SchoolEntity.class, MajorEntity.class, AdvantageEntity.class};
		for (int i = 0; i < urls.length; i++) {
			// The simple class name is the table name, the same one the getters query, such as
			// "CityEntity".
			final String table = tables[i].getSimpleName();
			HttpUtils.getInstance(urls[i], tables[i]).setOnHttpListener(new OnHttpListener() {
				@Override
				public void onSuccess(String funName, String msg, Object data) {
					// Null data or an error keeps the existing rows. On success the rows are
					// deleted and saved anew, then the instance is dropped, once per table, so up
					// to seven resets can happen as responses arrive.
					if (data != null) {
						DataBaseUtil.deleteAll(table);
						DataBaseUtil.save((List) data, table);
						_Instance = null;
					}
				}

				@Override
				public void onError(String funName, int code, String msg) {
				}
			}).doGet();
		}
	}

	/**
	 * Fills every map eagerly and returns the static _Instance, which is this object only when it
	 * came from getInstance and load has not reset it since.
	 */
	public DictUtil init(){
		getDictData();
		getPositionData();
		getAdvantageData();
		getIndustryData();
		getMajorData();
		getCityData();
		return _Instance;
	}
	
	/**
	 * 获取 DictiTable 表数据
	 */
	public Map<Integer, String> getDictData(){
		// The map is assigned before the query, so an empty table leaves an empty map that this
		// instance never queries again; duplicate codes keep the last row's name.
		if(_DictiDatas==null){
			//初始化
			_DictiDatas = new HashMap<>();
			String sql = "SELECT * FROM DictiTable";
			List<DictiTable> _DictTables = DataBaseUtil.queryList(sql, DictiTable.class);
			if(BaseUtils.isListNotEmpty(_DictTables)){
				for(DictiTable _Dict:_DictTables){
					_DictiDatas.put(_Dict.getCode(), _Dict.getName());
				}
			}
		}
		return _DictiDatas;
	}
	/**
	 * 获取对应code为 的字典名称
	 * @param code
	 * @return
	 */
	public String getDictByCode(int code){
		// An unknown code returns null, as Map.get does.
		Map<Integer, String> _DictData = getDictData();
		if(_DictData!=null){
			return _DictData.get(code);
		}
		return null;
	}
	
	/**
	 * 获取职位数据 PositionEntity 存储数据
	 * @return
	 */
	public Map<Integer, String> getPositionData(){
		if(_PositionDatas==null){
			_PositionDatas = new HashMap<>();
			String sql = "SELECT * FROM PositionEntity";
			List<PositionEntity> _PositionEntitys = DataBaseUtil.queryList(sql,PositionEntity.class);
			if(BaseUtils.isListNotEmpty(_PositionEntitys)){
				for(PositionEntity _Position:_PositionEntitys){
					_PositionDatas.put(_Position.getCode(), _Position.getName());
				}
			}
		}
		return _PositionDatas;
	}
	
	/**
	 * 通过岗位code 获取岗位名字
	 * @param code 岗位ID
	 * @return 得到对应的positiion名字
	 */
	public String getPosByCode(int code){
		Map<Integer, String> _PositionDatas = getPositionData();
		if(_PositionDatas != null){
			return _PositionDatas.get(code);
		}
		return null;
	}
	
	
	/**
	 * 获取行政区划数据 CityEntity存储数据
	 * @return
	 */
	public Map<String, String> getCityData(){
		if(cityDatas==null){
			cityDatas = new HashMap<>();
			String sql = "SELECT * FROM CityEntity";
			List<CityEntity> cityDatas = DataBaseUtil.queryList(sql,CityEntity.class);
			if(BaseUtils.isListNotEmpty(cityDatas)){
				for(CityEntity cityData:cityDatas){
					// this. is needed because the local list named cityDatas shadows the field; at
					// the return below the local is out of scope, so the field map is returned.
					// Keys here are strings, unlike the Integer-keyed maps.
					this.cityDatas.put(cityData.getCityCode(), cityData.getName());
				}
			}
		}
		return cityDatas;
	}
	
	/**
	 * 通过 cityCode 获取城市名字
	 * @param code 
	 * @return 得到对应的城市名
	 */
	public String getCityByCode(String code){
		Map<String, String> cityDatas = getCityData();
		if(cityDatas != null){
			return cityDatas.get(code);
		}
		return null;

	}
	
	/**
	 * 获取行业数据 IndustryEntity 存储
	 * @return
	 */
	public Map<Integer, String> getIndustryData(){
		if(_IndustryDatas==null){
			_IndustryDatas = new HashMap<>();
			String sql = "SELECT * FROM IndustryEntity";
			List<IndustryEntity> _IndustryEntitys = DataBaseUtil.queryList(sql,IndustryEntity.class);
			if(BaseUtils.isListNotEmpty(_IndustryEntitys)){
				for(IndustryEntity _Industry:_IndustryEntitys){
					_IndustryDatas.put(_Industry.getCode(), _Industry.getName());
				}
			}
		}
		return _IndustryDatas;
	}
	/**
	 * 通过code 获得 行业对应的名字
	 * @param code
	 * @return
	 */
	public String getIndByCode(int code) {
		Map<Integer, String> _IndustryDatas = getIndustryData();
		if(_IndustryDatas != null){
			return _IndustryDatas.get(code);
		}
		return null;
	}
	
	public Map<Integer, String> getMajorData(){
		if(_MajorDatas==null){
			_MajorDatas = new HashMap<>();
			String sql = "SELECT * FROM MajorEntity";
			List<MajorEntity> _MajorTables = DataBaseUtil.queryList(sql, MajorEntity.class);
			if(BaseUtils.isListNotEmpty(_MajorTables)){
				for(MajorEntity _Major :_MajorTables){
					_MajorDatas.put(_Major.getCode(), _Major.getName());
				}
			}
		}
		return _MajorDatas;
	}
	
	public String getMajorByCode(int code){
		Map<Integer, String> _MajorDatas = getMajorData();
		if(_MajorDatas!=null){
			return _MajorDatas.get(code);
		}
		return null;
	}
	
	public Map<Integer, String> getAdvantageData(){
		if(_AdvantageDatas==null){
			//初始化
			_AdvantageDatas = new HashMap<>();
			String sql = "SELECT * FROM AdvantageEntity";
			List<AdvantageEntity> _AdvantageEntitys = DataBaseUtil.queryList(sql,AdvantageEntity.class);
			if(BaseUtils.isListNotEmpty(_AdvantageEntitys)){
				for(AdvantageEntity _Advantage:_AdvantageEntitys){
					_AdvantageDatas.put(_Advantage.getCode(), _Advantage.getName());
				}
			}
		}
		return _AdvantageDatas;
	}
	
	/**
	 * 通过code 获取优势对应的意思
	 * @param code
	 * @return
	 */
	public String getAdvantageByCode(int code){
		Map<Integer, String> _AdvantageDatas = getAdvantageData();
		if(_AdvantageDatas!=null){
			return _AdvantageDatas.get(code);
		}
		return null;
	}
	
}
