/*
 * Static helpers that open selector screens and read or write local dictionary and cache data.
 * Each select method starts ListModelActivity or ModelActivity with extras, always including a raw
 * model file id under "FILENAMEMODE", and most then cast the context to Activity to set the slide
 * transition, so they need an Activity context. Lookup methods read rows through DataBaseUtil. The
 * write methods either run raw SQL inside a transaction or save resume work and education entries
 * as JSONStoreMsg rows keyed by modelName.
 */
package com.elmebex.zhilubaby.util;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResumeEdu;
import com.elmebex.zhilubaby.entity.TbResumeWork;
import com.elmebex.zhilubaby.entity.dict.CityEntity;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.entity.dict.PositionEntity;
import com.elmebex.zhilubaby.ui.listmodelextend.BaseDataSelectorExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseDataUtils {
    /** 地点获取  参数区分条件  **/
    public static final String KEY_PID = "pid";
    /** 计算层级关系即可  0为一级   **/
    public static final String KEY_LEVEL = "level";
    /**
     * Extra key carrying createType to the list selector.
     */
    public static final String KEY_CREATE_TYPE= "createType";
    /**
     * Extra key used only by selectLocation; the industry selectors pass their level under
     * KEY_LEVEL instead.
     */
    public static final String KEY_LEVEL_TYPE = "levelType";
    
    /**
     * Passing the int -1 binds to the int overload, not the Integer one, so CODEKEY is sent as -1.
     */
    public static void select(Context mContext, String pid) {
        select(mContext, pid, -1);
    }
    /**
     * 基础数据选择器
     * @param mContext
     * @param pid 父ID
     * @param code 操作码
     */
    public static void select(Context mContext, String pid, int code) {
        // Start comes before overridePendingTransition so the slide animation applies to this
        // launch; the cast throws ClassCastException if mContext is not an Activity.
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent(KEY_PID, pid)
                .putIntent(BaseDataSelectorExtend.CODEKEY, code).putIntent("FILENAMEMODE", R.raw.basedata_selector_listmodel).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    
    /**
     * 基础数据选择器
     * @param mContext
     * @param pid 父ID
     * @param currentCode 选择的时候 底色的位置,也就是当前的位置
     */
    public static void select(Context mContext, String pid, Integer currentCode) {
        // Same extras as the int overload; a call with an int literal binds there, and one with an
        // Integer object binds here.
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent(KEY_PID, pid)
                .putIntent(BaseDataSelectorExtend.CODEKEY, currentCode).putIntent("FILENAMEMODE", R.raw.basedata_selector_listmodel).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    /**
     * 基础数据选择器
     * @param mContext
     * @param pid 父ID
     * @param currentCode 选择的时候 底色的位置,也就是当前的位置
     * @param sql 特定条件，给予获得数据
     */
    public static void select(Context mContext, String pid, String createType,Integer currentCode, String sql) {
        // Besides pid and createType, the sql string rides along under BaseDataSelectorExtend.SQL
        // for the selector to restrict its rows.
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent(KEY_PID, pid).putIntent(KEY_CREATE_TYPE, createType)
                .putIntent(BaseDataSelectorExtend.CODEKEY, currentCode).putIntent(BaseDataSelectorExtend.SQL, sql).putIntent("FILENAMEMODE", R.raw.basedata_selector_listmodel).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    
    /**
     * 基础数据选择器
     * @param mContext
     * @param pid 父ID
     * @param createType 区分类型   "1"表示人员选择器
     */
    public static void select(Context mContext, String pid, String createType) {
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent(KEY_PID, pid)
        .putIntent(KEY_CREATE_TYPE, createType).putIntent("FILENAMEMODE", R.raw.basedata_selector_listmodel).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    
    /**
     * 基础数据选择器（what 参数不传入界面）
     * @param mContext
     * @param pid 父ID
     * @param createType 区分类型
     */
    public static void select(Context mContext, String pid, String createType, String what) {
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent(KEY_PID, pid)
        .putIntent(KEY_CREATE_TYPE, createType).putIntent("FILENAMEMODE", R.raw.basedata_selector_listmodel).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    
    /**
     * 基础数据选择器
     * @param mContext
     * @param pid 父ID
     */
    public static void select(Context mContext, String pid, String createType, Integer currentCode) {
        // Sets pid, createType and CODEKEY together, without the sql extra of the five-argument
        // overload.
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent(KEY_PID, pid)
        .putIntent(KEY_CREATE_TYPE, createType).putIntent(BaseDataSelectorExtend.CODEKEY, currentCode).putIntent("FILENAMEMODE", R.raw.basedata_selector_listmodel).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    
    
    /**
     * 职位选择器
     * @param mContext
     */
    public static void selectPosition(Context mContext, int code) {
        // The title defaults to position name; codes 1005 and 1006 switch it to major name, so
        // code 1005 gives "专业名称". The code only picks the title and is not put into the intent.
        String menber = "职位名称";
        if(code==1005||code==1006){
            //专业关键字或相关专业
            menber = "专业名称";
        }
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent("MODELTITLENAME", menber).putIntent("FILENAMEMODE", R.raw.basedata_position_selector_listmodel)
        .start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    
    /**地点
     * 城市选择器 
     *@param mContext
     */
    public static void selectLocation(Context mContext, String levelType) {
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent(KEY_LEVEL_TYPE, levelType)
        .putIntent("FILENAMEMODE", R.raw.basedata_city_selector_listmodel).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    
    /**
     * 行业
     * @param mContext
     */
    public static void selectIndustry(Context mContext, String levelType) {
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent(KEY_LEVEL, levelType).putIntent("FILENAMEMODE", R.raw.basedata_industry_selector_listmodel)
        .start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    /**
     * 订阅行业
     * @param mContext
     */
    public static void SubIndustry(Context mContext, String levelType) {
        // Unlike the other industry selectors this one sets no transition, so it never casts
        // mContext to Activity.
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent(KEY_LEVEL, levelType).putIntent("FILENAMEMODE", R.raw.industry_subscription_listmodel)
                .start();
    }
    
    /**
     * 行业&职位
     * @param mContext
     */
    public static void selectIndustryAndPosition(Context mContext, String levelType) {
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent(KEY_LEVEL, levelType).putIntent("FILENAMEMODE", R.raw.basedata_industry_and_position_selector_listmodel)
                .start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    
    /** 时间选择器 **/
    public static void selectDate(Context mContext) {
        // Uses ModelActivity instead of ListModelActivity and passes no DATE or title extra.
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.date_time_selector_model).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    /**
     * 时间选择器
     * @param mContext
     * @param date 传入时间
     * @param formatez 传入时间格式策略
     * @param title 界面标题
     */
    public static void selectDate(Context mContext, String date, String formatez, String title) {
        // A non-empty date is parsed with the formatez pattern into a long and sent as DATE
        // together with the title, and this branch sets no transition. An empty date falls back to
        // the no-argument selector, which drops the title but does apply the transition.
        if(BaseUtils.isNotEmpty(date)){
            long createTime = DateUtil.stringToLong(date, formatez);
            ActivityUtils.init(mContext, ModelActivity.class)
            .putIntent("DATE", createTime)
            .putIntent("MODELTITLENAME", title)
            .putIntent("FILENAMEMODE", R.raw.date_time_selector_model).start();
            
        }else{
            selectDate(mContext);
        }
        
    }
    /** 年龄选择器 **/
    public static void selectAge(Context mContext) {
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.age_selector_model).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    
  /** 专业选择器 **/
    public static void selectMajor(Context mContext) {
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent("FILENAMEMODE", R.raw.basedata_major_selector_listmodel).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
 /** 学校选择器 **/
    public static void selectSchool(Context mContext) {
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent("FILENAMEMODE", R.raw.basedata_school_selector_listmodel).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    
    /** 
     * 获得行业通过Code
          @param code  
     */  
    public static IndustryEntity getIndustryByCode(String code){
        // Null gives null. The code is trimmed and parsed as a long so only a number reaches the
        // SQL: " 2301 " becomes 2301, "23ab" returns null, and "0101" is queried as 101, losing
        // the leading zero.
        if(code == null){
            return null;
        }
        long codeValue;
        try {
            codeValue = Long.parseLong(code.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        String sql = "SELECT * FROM IndustryEntity WHERE code = "+codeValue;
        return DataBaseUtil.queryObject(sql, IndustryEntity.class);
    }
    
    /** 
     * 获得 职位信息 通过  positionValue
     * param positionValue  
     */
    public static PositionEntity getPositionByCode(String positionValue){
        // Loads every position row and compares String.valueOf(getCode()) with the input,
        // returning the first match; there is no trimming, so " 12" does not match code 12, and
        // null matches nothing.
        PositionEntity _PositionEntity=null;
        String sql = "SELECT * FROM PositionEntity";
        List<PositionEntity> _PositionEntitys = DataBaseUtil.queryList(sql,PositionEntity.class);
        if(_PositionEntitys!=null && !_PositionEntitys.isEmpty()){
            for(PositionEntity _Position:_PositionEntitys){
                if(String.valueOf(_Position.getCode()).equals(positionValue)){
                    _PositionEntity = _Position;
                    break;
                }
            }
        }
        return _PositionEntity;
    }
  
    /**
     * 获得计算项通过  CalcValue
     * param CalcValue
     */
    public static DictiTable getDictiTableByCode(String CalcValue){
        // Same full-table scan as getPositionByCode, over DictiTable; null when nothing matches.
        DictiTable _DictiTable=null;
        String sql = "SELECT * FROM DictiTable";
        List<DictiTable> _Dictlst = DataBaseUtil.queryList(sql, DictiTable.class);
        if(_Dictlst!=null && !_Dictlst.isEmpty()){
            for(DictiTable dicti:_Dictlst){
                if(String.valueOf(dicti.getCode()).equals(CalcValue)){
                    _DictiTable = dicti;
                    break;
                }
            }
        }
        return _DictiTable;
    }
    
    /**
     * 获得地点通过  cityValue
     * param cityValue
     */
    public static CityEntity getCityByCode(String cityValue){
        // Matches on String.valueOf(getCityCode()); getCityEntityByCode below returns the same
        // first match.
        CityEntity _CityEntity=null;
        String sql = "SELECT * FROM CityEntity";
        List<CityEntity> _CityEntitylst = DataBaseUtil.queryList(sql, CityEntity.class);
        if(_CityEntitylst!=null && !_CityEntitylst.isEmpty()){
            for(CityEntity city : _CityEntitylst){
                if(String.valueOf(city.getCityCode()).equals(cityValue)){
                    _CityEntity = city;
                    break;
                }
            }
        }
        return _CityEntity;
    }
    
    
    /** 
     * 更改对应行业的TAG标签
     * param @param industryCode  行业的Code
     */
    public static void updateIndustryLabelByCode(int industryCode, List<String> labels){
        // Null or empty labels do nothing. The list is written as its JSON string, so ["a","it's"]
        // ends up as ["a","it''s"] inside the SQL literal once single quotes are doubled.
        if(labels!=null && !labels.isEmpty()){
            // The writable database is fetched outside the try, so a failure there reaches the
            // caller instead of being logged.
            SQLiteDatabase sqLiteDatabase = SuperDatabaseManager.getInstance().getWritableDatabase();
            try {
                String labelTmp = JSON.toJSONString(labels);
                // 转义单引号，避免标签内容破坏 SQL 语句
                String sql = "UPDATE IndustryEntity SET lable = '"+labelTmp.replace("'", "''")+"' where code = "+industryCode;
                LogUtils.d(sql);
                // setTransactionSuccessful runs only after execSQL returns, so a failing statement
                // is rolled back by endTransaction in finally and only logged.
                sqLiteDatabase.beginTransaction();
                sqLiteDatabase.execSQL(sql);
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.e("update industry lable error!");
                e.printStackTrace();
            } finally{
                sqLiteDatabase.endTransaction();
            }
        }
    }
  
    /**
     * 删除本地 cache_resume_education ,cache_resume_work 存储
     */
    public static void deleteWorkAndEduExprience(){
        SQLiteDatabase sqLiteDatabase = SuperDatabaseManager.getInstance().getWritableDatabase();
        try {
            // The WHERE filters on modelName alone, so both cache kinds are removed regardless of
            // the user id the insert methods stored with them.
            String sql = "DELETE FROM JSONStoreMsg"+
                         " WHERE modelName = 'cache_resume_education'"+
                             " OR modelName = 'cache_resume_work'";
            LogUtils.d(sql);
            System.out.println(sql);
            sqLiteDatabase.beginTransaction();
            sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.e("delete exprience error!");
            e.printStackTrace();
        } finally{
            sqLiteDatabase.endTransaction();
        }
    }
    
    /**
     * 保存工作经验信息到本地存储
     * @param tbResumeWorks 工作经验集合
     */
    public static void insertWorkExprience(List<TbResumeWork> tbResumeWorks){
        // Each entry becomes a JSONStoreMsg under cache_resume_work with its JSON and the current
        // user id as a string, and all are saved in one call. Nothing is deleted here;
        // deleteWorkAndEduExprience is what clears these rows, and a null list throws
        // NullPointerException at the loop.
        List<JSONStoreMsg> jsonStoreMsgs = new ArrayList<JSONStoreMsg>();
        for(TbResumeWork _tbResumeWork : tbResumeWorks){
            jsonStoreMsgs.add(new JSONStoreMsg(null, "cache_resume_work", _tbResumeWork.toJSON(),0, TbUserInfo.getUserId()+""));
        }
        DataBaseUtil.save(jsonStoreMsgs, "JSONStoreMsg");
    }
    
    /**
     * 保存教育经验信息到本地存储
     * @param tbResumeEdus 教育经验集合
     */
    public static void insertEduExprience(List<TbResumeEdu> tbResumeEdus){
        // Mirrors insertWorkExprience with modelName cache_resume_education, which
        // deleteWorkAndEduExprience also clears.
        List<JSONStoreMsg> jsonStoreMsgs = new ArrayList<JSONStoreMsg>();
        for(TbResumeEdu _tbResumeEdu : tbResumeEdus){
            jsonStoreMsgs.add(new JSONStoreMsg(null, "cache_resume_education", _tbResumeEdu.toJSON(),0, TbUserInfo.getUserId()+""));
        }
        DataBaseUtil.save(jsonStoreMsgs, "JSONStoreMsg");
    }
    
    
    /**
     * 根据行业code，获取图标资源ID
     * @param code 
     */
    public static int getIndustryIcon(String code){
        // -1 means no icon: a null or blank code, or a long code whose industry is not found.
        // Codes of up to four characters map straight to a drawable name, "0101" to "i_0101";
        // longer ones such as "010203" are looked up and their parent code is used instead. The
        // length test uses the untrimmed string.
        int drawId = -1;
        if(code!=null && code.trim().length()>0){
            if(code.length()<=4){
                drawId = BaseUtils.getDrawId("i_"+code);
            }else{
                IndustryEntity industryEntity = getIndustryByCode(code);
                if(industryEntity!=null){
                    drawId = BaseUtils.getDrawId("i_"+industryEntity.getParentCode());
                }
            }
        }
        return drawId;
    }

    /**
     * Returns inside the loop at the first city whose code string equals cityCode, which yields
     * the same entity as getCityByCode, or null if none matches.
     */
    public static CityEntity getCityEntityByCode(String cityCode) {
        CityEntity cityEntity = null;
        String sql="SELECT * FROM CityEntity";
        List<CityEntity> cities=DataBaseUtil.queryList(sql, CityEntity.class);
        if(cities!=null&&!cities.isEmpty()){
            for(CityEntity city:cities){
                if(String.valueOf(city.getCityCode()).equals(cityCode)){
                    cityEntity = city;
                    return cityEntity;
                }
            }
        }
        return cityEntity;
    }
}
