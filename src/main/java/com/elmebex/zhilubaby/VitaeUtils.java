/*
 * Stores résumé JSON, experience, a default record and a default job in SharePreUtil. Keys are the
 * user's phone number, optionally with a "EXPRIENCE", "RECORD" or "JOBMSG" suffix, or a résumé
 * code. Readers parse the stored string with fastjson and return null when nothing is stored.
 * getDefUserRecordMsg, getDefJob and getRecordByResumesCode return a cached value synchronously.
 * On a cache miss with a non-null callback, they show a loading dialog, POST to the backend and
 * hand the fetched object, once cached, to the callback, while returning null at once.
 * queryDefRecord and queryDefJob fetch the same data silently and only refresh the cache.
 */
package com.elmebex.zhilubaby;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.bean.UserRecordExp;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.LoadDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class VitaeUtils
{

	public static final String VITAEKEY = "VITAEKEY";

	public static void cacheVitae( String vitae )
	{
		cacheVitae( vitae, MyApp.getUserPhone() );
	}

	/**
	 * This is a shallow merge. Top-level keys in the new JSON overwrite stored ones, and stored
	 * keys absent from it are kept. For example, stored {"a":1,"b":2} merged with {"b":3} becomes
	 * {"a":1,"b":3}. Nested objects are replaced whole, not merged.
	 */
	public static void cacheVitae( String vitae, String userPhone )
	{
		SharePreUtil sharePreUtil = SharePreUtil.getInstance();
		String object = (String) sharePreUtil.get( userPhone, "" );
		if ( !TextUtils.isEmpty( object ) )
		{
			// 将新数据合并到已缓存的数据中
			JSONObject data = JSON.parseObject( object );
			JSONObject new_Data = JSON.parseObject( vitae );
			Set<String> set = new_Data.keySet();
			Iterator<String> iterator = set.iterator();
			String key = null;
			while ( iterator.hasNext() )
			{
				key = iterator.next();
				data.put( key, new_Data.get( key ) );
			}
			sharePreUtil.put( userPhone, data.toJSONString() );
		}
		else
		{

			// With no stored entry, the new string is saved verbatim without being parsed.
			sharePreUtil.put( userPhone, vitae );
		}
	}

	public static void cacheExpr( String UserRecordExpStr )
	{
		cacheExpr( UserRecordExpStr, MyApp.getUserPhone() + "EXPRIENCE" );
	}

	/**
	 * Overwrites the stored value outright, unlike cacheVitae, which merges.
	 */
	public static void cacheExpr( String UserRecordExpStr, String userPhone )
	{
		SharePreUtil sharePreUtil = SharePreUtil.getInstance();
		sharePreUtil.put( userPhone, UserRecordExpStr );
	}

	/**
	 * Takes the full key. A caller reading what the one-argument cacheExpr wrote must append
	 * "EXPRIENCE" to the phone number itself.
	 */
	public static UserRecordExp getExpr( String userPhone )
	{
		SharePreUtil sharePreUtil = SharePreUtil.getInstance();
		String object = (String) sharePreUtil.get( userPhone, "" );
		if ( TextUtils.isEmpty( object ) )
			return null;
		UserRecordExp vitae = JSON.parseObject( object, UserRecordExp.class );
		return vitae;
	}

	public static void clearExpr( String userPhone )
	{
		try
		{
			SharePreUtil sharePreUtil = SharePreUtil.getInstance();
			sharePreUtil.remove( userPhone );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	public static JSONObject getVitae()
	{
		return getVitae( MyApp.getUserPhone() );
	}

	/**
	 * Reads the same phone-number key that cacheVitae writes, so it returns the merged JSON.
	 */
	public static JSONObject getVitae( String userPhone )
	{
		SharePreUtil sharePreUtil = SharePreUtil.getInstance();
		String object = (String) sharePreUtil.get( userPhone, "" );
		if ( TextUtils.isEmpty( object ) )
			return null;
		JSONObject vitae = JSON.parseObject( object );
		return vitae;
	}

	/**
	 * Any exception from the store is printed and swallowed, so clearing never throws.
	 */
	public static void clearVitae()
	{
		try
		{
			SharePreUtil sharePreUtil = SharePreUtil.getInstance();
			sharePreUtil.remove( MyApp.getUserPhone() );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	public static void clearVitae( String userPhone )
	{
		try
		{
			SharePreUtil sharePreUtil = SharePreUtil.getInstance();
			sharePreUtil.remove( userPhone );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads the same stored JSON as getVitae, returned as an untyped Map.
	 */
	public static Map getVitaeMap()
	{
		SharePreUtil sharePreUtil = SharePreUtil.getInstance();
		String object = (String) sharePreUtil.get( MyApp.getUserPhone() , "" );
		if ( TextUtils.isEmpty( object ) )
			return null;
		Map vitae = JSON.parseObject( object, Map.class );
		return vitae;
	}

	public static UserRecord getUserRecordMsg()
	{
		return getUserRecordMsg( MyApp.getUserPhone() );
	}

	/**
	 * Uses the bare phone key, the same entry cacheVitae fills. The UserRecord is therefore parsed
	 * from the merged résumé JSON, not from the "RECORD" entry.
	 */
	public static UserRecord getUserRecordMsg( String userPhone )
	{
		SharePreUtil sharePreUtil = SharePreUtil.getInstance();
		String object = (String) sharePreUtil.get( userPhone, "" );
		if ( TextUtils.isEmpty( object ) )
			return null;
		UserRecord vitae = JSON.parseObject( object, UserRecord.class );
		return vitae;
	}

	public static void setDefUserRecordMsg( UserRecord userRecord )
	{
		SharePreUtil sharePreUtil = SharePreUtil.getInstance();
		// The "RECORD" suffix keeps the default record separate from the résumé cache under the
		// bare phone key.
		sharePreUtil.put( MyApp.getUserPhone() + "RECORD", JSON.toJSONString( userRecord ) );
	}

	/**
	 * On a cache miss this returns null even when a request is started, because the fetched record
	 * arrives only through the callback. With a null callback, a miss makes no request at all.
	 */
	public static UserRecord getDefUserRecordMsg( Context context, final OnQueryDefRecordCallback callback )
	{
		SharePreUtil sharePreUtil = SharePreUtil.getInstance();
		String object = (String) sharePreUtil.get( MyApp.getUserPhone() + "RECORD", "" );
		if ( !TextUtils.isEmpty( object ) )
		{
			UserRecord userRecord = JSON.parseObject( object, UserRecord.class );
			return userRecord;
		}
		else
		{
			// 去后台查询
			if ( callback != null )
			{
				// Outside touches cannot close the dialog. Both onFailure and onSuccess dismiss
				// it.
				final LoadDialog mDialog = new LoadDialog( context ).initLoad().setText( "正在查询..." );
				mDialog.setCanceledOnTouchOutside( false );
				mDialog.show();

				Map<String, String> paramters = new HashMap<>();
				paramters.put( "phoneNo", MyApp.getUserPhone() );
				Type type = new TypeToken<UserRecord>() {}.getType();
				ObjectCallback<UserRecord> ojbcallback = new ObjectCallback<UserRecord>( type ) {

					@Override
					public void onFailure( String errorDesc )
					{
						mDialog.dismiss();
						Utils.showToast( "网络出小差了,请检查网络连接!" );
					}

					@Override
					public void onSuccess( UserRecord userRecord )
					{
						mDialog.dismiss();
						// A non-null record is cached before it is delivered. A null record is
						// still passed to the callback, and the toast is shown only if the
						// callback returns true.
						if ( userRecord != null )
						{
							setDefUserRecordMsg( userRecord );
							callback.onCallback( userRecord );
						}
						else
						{
							boolean show = callback.onCallback( userRecord );
							if ( show == true )
							{
								Utils.showToast( "您还没有创建一个默认的简历!" );
							}
						}
					}
				};
				HttpUtil httpUtil = HttpUtil.getInstance( DemoApplication.getInstance() );
				httpUtil.sendRequest( RequestMethod.POST, "http://app.example/uba.webapp/record/user/findRecordInfoByPhone", paramters, ojbcallback );
			}
		}
		return null;
	}

	/**
	 * Failures are ignored, and only a non-null result replaces the cached default record.
	 */
	public static void queryDefRecord()
	{
		Map<String, String> paramters = new HashMap<>();
		paramters.put( "phoneNo", MyApp.getUserPhone() );
		Type type = new TypeToken<UserRecord>() {}.getType();
		ObjectCallback<UserRecord> ojbcallback = new ObjectCallback<UserRecord>( type ) {

			@Override
			public void onFailure( String errorDesc )
			{

			}

			@Override
			public void onSuccess( UserRecord userRecord )
			{
				if ( userRecord != null )
					setDefUserRecordMsg( userRecord );
			}
		};
		HttpUtil httpUtil = HttpUtil.getInstance( DemoApplication.getInstance() );
		httpUtil.sendRequest( RequestMethod.POST, "http://app.example/uba.webapp/record/user/findRecordInfoByPhone", paramters, ojbcallback );
	}

	/**
	 * 获取默认的岗位
	 */
	public static JobListModel getDefJob( Context context, final OnQueryDefJobCallback callback )
	{
		SharePreUtil sharePreUtil = SharePreUtil.getInstance();
		String object = (String) sharePreUtil.get( MyApp.getUserPhone() + "JOBMSG", "" );
		if ( !TextUtils.isEmpty( object ) )
		{
			JobListModel jobListModel = JSON.parseObject( object, JobListModel.class );
			return jobListModel;
		}
		else
		{
			// 去后台查询
			if ( callback != null )
			{
				final LoadDialog mDialog = new LoadDialog( context ).initLoad().setText( "正在查询..." );
				mDialog.setCanceledOnTouchOutside( false );
				mDialog.show();

				Map<String, String> paramters = new HashMap<>();
				paramters.put( "phoneNo", MyApp.getUserPhone() );
				Type type = new TypeToken<JobListModel>() {}.getType();
				ObjectCallback<JobListModel> ojbcallback = new ObjectCallback<JobListModel>( type ) {

					@Override
					public void onFailure( String errorDesc )
					{
						mDialog.dismiss();
						Utils.showToast( "网络好像出小差了,请检查网络连接!" );

					}

					@Override
					public void onSuccess( JobListModel jobListModel )
					{
						// Unlike the record lookup, a null job never reaches the callback. The
						// dialog is dismissed after delivery.
						if ( jobListModel != null )
						{
							setDefJobMsg( jobListModel );
							callback.onCallback( jobListModel );
						}
						mDialog.dismiss();
					}
				};
				HttpUtil httpUtil = HttpUtil.getInstance( DemoApplication.getInstance() );
				httpUtil.sendRequest( RequestMethod.POST, "http://app.example/uba.webapp/jobs/findDefault", paramters, ojbcallback );
			}
		}
		return null;
	}

	public static void setDefJobMsg( JobListModel jobListModel )
	{
		SharePreUtil sharePreUtil = SharePreUtil.getInstance();
		sharePreUtil.put( MyApp.getUserPhone() + "JOBMSG", JSON.toJSONString( jobListModel ) );
	}

	public static void queryDefJob()
	{
		// Only user type 2 triggers the fetch. For any other type the cache is left as it is.
		if ( MyApp.getUserType() == 2 )
		{
			Map<String, String> paramters = new HashMap<>();
			paramters.put( "phoneNo", MyApp.getUserPhone() );
			Type type = new TypeToken<JobListModel>() {}.getType();
			ObjectCallback<JobListModel> ojbcallback = new ObjectCallback<JobListModel>( type ) {

				@Override
				public void onFailure( String errorDesc )
				{

				}

				@Override
				public void onSuccess( JobListModel jobListModel )
				{
					if ( jobListModel != null )
						setDefJobMsg( jobListModel );
				}
			};
			HttpUtil httpUtil = HttpUtil.getInstance( DemoApplication.getInstance() );
			httpUtil.sendRequest( RequestMethod.POST, "http://app.example/uba.webapp/jobs/findDefault", paramters, ojbcallback );
		}
	}

	/**
	 * 根据简历code获取简历
	 * @param context 
	 * @param resumesCode 
	 * @param callback 
	 * @return
	 */
	public static UserRecord getRecordByResumesCode( Context context, String resumesCode, final OnQueryDefRecordCallback callback )
	{
		SharePreUtil sharePreUtil = SharePreUtil.getInstance();
		// The résumé code itself is the cache key, with no phone prefix.
		String object = (String) sharePreUtil.get( resumesCode, "" );
		if ( !TextUtils.isEmpty( object ) )
		{
			UserRecord userRecord = JSON.parseObject( object, UserRecord.class );
			return userRecord;
		}
		else
		{
			// 去后台查询
			if ( callback != null )
			{
				final LoadDialog mDialog = new LoadDialog( context ).initLoad().setText( "正在查询..." );
				mDialog.setCanceledOnTouchOutside( false );
				mDialog.show();

				Map<String, String> paramters = new HashMap<>();
				paramters.put( "phoneNo", MyApp.getUserPhone() );
				paramters.put( "resumesCode", resumesCode );
				Type type = new TypeToken<UserRecord>() {}.getType();
				ObjectCallback<UserRecord> ojbcallback = new ObjectCallback<UserRecord>( type ) {

					@Override
					public void onFailure( String errorDesc )
					{
						mDialog.dismiss();
						Utils.showToast( "网络好像出小差了,请检查网络连接!" );
					}

					@Override
					public void onSuccess( UserRecord userRecord )
					{
						if ( userRecord != null )
						{
							// Caches through cacheVitae under the résumé code, so a later fetch
							// merges into this entry instead of replacing it.
							VitaeUtils.cacheVitae( JSON.toJSONString( userRecord ), resumesCode );
							callback.onCallback( userRecord );
						}
						mDialog.dismiss();
					}
				};
				HttpUtil httpUtil = HttpUtil.getInstance( DemoApplication.getInstance() );
				httpUtil.sendRequest( RequestMethod.POST, "http://app.example/uba.webapp/record/user/findRecordInfoByResumes", paramters, ojbcallback );
			}
		}
		return null;
	}

	/**
	 * The returned boolean decides whether the "no default résumé" toast is shown when the backend
	 * returns no record.
	 */
	public interface OnQueryDefRecordCallback
	{
		public boolean onCallback( UserRecord userRecord );
	}

	public interface OnQueryDefJobCallback
	{
		public void onCallback( JobListModel jobListModel );
	}
}
