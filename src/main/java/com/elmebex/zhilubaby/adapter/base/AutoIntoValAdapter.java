package com.elmebex.zhilubaby.adapter.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 自动化取值Adapter,真正意义上基类
 * 问题如下
 *    传入数据类型必须统一为JSONObject
 *    取值方式须与控件命名相同
 *    图片取值通过setImgUrl来设置
 *    TextView和ImageView,只能被正确赋值,Button和EditText,等其他控件不能发正确赋值
 */
@SuppressLint("UseSparseArrays")
public class AutoIntoValAdapter extends CommonAdapter<JSONObject>{
	private Map<Integer,Object> mAutoVal = new HashMap<Integer,Object>();
	public AutoIntoValAdapter(){
				
	}
	public AutoIntoValAdapter(Context context,List<JSONObject> datas,int layoutId) {
		super(context,datas,layoutId);
	}
	@Override
	public void conver(final BaseViewHolder helper, View con, int position,int viewType, JSONObject jsonData){
		try{
			// Once any row has bound a view, later rows reuse this id-to-key map and only look
			// up by name the keys that are not recorded in it yet.
			if(!mAutoVal.isEmpty()){//normal
				Set<Integer> set = mAutoVal.keySet();
				for(Integer id:set){
					try{
						helper.setValue(id,jsonData.get(mAutoVal.get(id)));
					}catch(Exception e){
						e.printStackTrace();
						continue;
					}
				}
				if(mAutoVal.values().containsAll(jsonData.keySet())){
					return;
				}
			}
			Set<String> set = jsonData.keySet();
			int ids;
			for(String key:set){
				if(mAutoVal.containsValue(key)){
					continue;
				}
				try{
					// Each JSON key is looked up as a view id of the same name; a key that fails
					// here is skipped by the catch and not recorded, so later rows try it again.
					ids = Utils.getIdByName(key, "id");
					helper.setValue(ids,jsonData.get(key));
					mAutoVal.put(ids,key);
				}catch(Exception e){
					e.printStackTrace();
					continue;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
