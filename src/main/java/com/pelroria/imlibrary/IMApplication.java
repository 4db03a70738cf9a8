/*
 * Sets up the IM layer and keeps a per-user cache of friend records, both as a list and as a map
 * keyed by user info id. init starts IMHelper, loads the cache, subscribes to the FRIENDACTION
 * broadcast and registers CallReceiver for incoming calls, then runs the parent's init.
 * getFriendMsgs reads the IMFriendMsg table only when the cached list is empty and the user id is
 * not -1. The broadcast forces a reload, and clearFriend empties the cache so the next read
 * queries again.
 */
package com.pelroria.imlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hyphenate.chat.EMClient;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.imlibrary.entity.IMFriendMsg;
import com.pelroria.imlibrary.receiver.CallReceiver;
import com.pelroria.imlibrary.util.IMHelper;
import com.pelroria.maplibrary.ui.MapApplication;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMApplication extends MapApplication implements com.pelroria.commonlibrary.utils.BroadCastUtils.OnBroadcastReceiver {
	public static IMApplication mInstance;
	private Map<Integer, IMFriendMsg> _FriendMaps;
	protected BroadCastUtils _BrCastUtils;
	private List<IMFriendMsg> _FriendMsgs;

    /**
     * Returns mInstance, which is null until init has run.
     */
    public static MapApplication getInstance() {
		return getInstance_3();
	}

	@Override
	protected void init() {
		mInstance = this;
		//EaseIM
		IMHelper.getInstance().init(mInstance);
		getFriendMsgs();
		_BrCastUtils = BroadCastUtils.getInstance(mInstance).register("FRIENDACTION").setOnBroadcastReceiver(this);
		//环信调用相关
		IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
		registerReceiver(new CallReceiver(), callFilter);
		super.init();
	}

	public static IMApplication getInstance_3() {
		return mInstance;
	}
    
    public List<IMFriendMsg> getFriendMsgs() {
        int _UserId = TbUserInfo.getUserId();
        // A non-empty cache is returned as is, so new table rows appear only after a FRIENDACTION
        // broadcast or clearFriend.
        if(BaseUtils.isListNotEmpty(_FriendMsgs) || -1 == _UserId){
            //列表判断不通过或未登陆
            return _FriendMsgs;
        }else{
            _FriendMsgs = DataBaseUtil.queryList("SELECT * FROM IMFriendMsg WHERE userId = " + _UserId, IMFriendMsg.class);
            if (BaseUtils.isListNotEmpty(_FriendMsgs)) {
                setFriendMap();
            } else {
                _FriendMaps = new HashMap<>();
            }
            return _FriendMsgs;
        }
    }
    
    private void setFriendMap(){
    	if(_FriendMaps == null){
    		_FriendMaps = new HashMap<>();
    	}
        // getFriendMsgs returns the cached list here when it is non-empty, so this does not query
        // again or recurse. A later entry with the same id replaces an earlier one.
        if(BaseUtils.isListNotEmpty(getFriendMsgs())){
            for(IMFriendMsg _IMFriendMsg : getFriendMsgs()){
                _FriendMaps.put(_IMFriendMsg.getUserInfoId(), _IMFriendMsg);
            }
        }
    }
    
    public Map<Integer, IMFriendMsg> getFriendMaps() {
    	if(_FriendMaps == null || _FriendMaps.isEmpty()){
    		setFriendMap();
    	}
		return _FriendMaps;
	}
    
    public boolean isFriendRel(int _UserId){
        getFriendMsgs();
        Map<Integer, IMFriendMsg> _FriendMap = getFriendMaps();
        if(null != _FriendMap && null != _FriendMap.get(_UserId)){
            return true;
        }else{
            return false;
        }
    }
    
    public void clearFriend(){
        _FriendMaps = new HashMap<>();
        _FriendMsgs = null;
    }
    
    @Override
    public void onTerminate() {
    	super.onTerminate();
    	if(_BrCastUtils != null){
    		_BrCastUtils.unregisterReceiver();
    	}
    }

	@Override
	public void onReceive(Context context, Intent intent, String action) {
		 int _UserId = TbUserInfo.getUserId();
		 if(-1 != _UserId){
            _FriendMsgs = DataBaseUtil.queryList("SELECT * FROM IMFriendMsg WHERE userId = " + _UserId, IMFriendMsg.class);
            // The map is replaced before setFriendMap, so removed friends drop out instead of
            // lingering from the old map.
            _FriendMaps = new HashMap<>();
            setFriendMap();
        }
	}

}
