/*
 * Binds a user's own posts as a dated timeline. Each row shows an image grid built from a
 * semicolon-separated resourceUrl, the body when there is one, and a time. The month and day
 * labels appear only when the row's date differs from the item at position-1 in mDatas, so
 * consecutive posts from the same day share one header. A long press deletes the post through
 * WorkPlaceDao and removes the row; a tap opens ModelActivity with a raw details model and the
 * post's fields.
 */
package com.elmebex.zhilubaby.adapter;

import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.dao.WorkPlaceDao;
import com.elmebex.zhilubaby.entity.TbDynamicMessage;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.ImgGridLayout;

import java.util.ArrayList;
import java.util.List;

public class WorkPlaceRecordListAdapter extends AutoIntoValAdapter {
    @Override
    public void conver(BaseViewHolder holder, final int position,int viewType, Object obj) {
        super.conver(holder, position,viewType, obj);
	        final TbDynamicUser tbDynamicUser = (TbDynamicUser) obj;
	        
		   	Long createTime = tbDynamicUser.getCreateTime();

		   	String mainBody = null ;
			String resourceUrl = null ;
			String msgType = null ;
			
	        // When the message is null, type, body and URL stay null, so the grid and the body are
	        // both hidden.
	        final TbDynamicMessage dynamicMessage = tbDynamicUser.getDynamicMessage();
	        final ImgGridLayout resourceImage = holder.getView(R.id.imgGridLayout);
	        resourceImage.setWidth(80);
	        if (dynamicMessage != null) {
	        	msgType = dynamicMessage.getMsgType();
	    		mainBody = dynamicMessage.getMainBody();
	    		resourceUrl = dynamicMessage.getResourceUrl();
			}
	        
	        // The grid is set VISIBLE explicitly because a recycled holder may have been hidden by
	        // an earlier row without images.
	        if (dynamicMessage != null  && BaseUtils.isNotEmpty(resourceUrl) ) {
	   			resourceImage.setVisibility(View.VISIBLE);
	   			List<String> list = new ArrayList<String>();
	   			String[] picPaths = resourceUrl.split(";");
	   			for(int i=0; i< picPaths.length; i++){
	   				list.add(picPaths[i]);
	   			}
	   	   		if (BaseUtils.isListNotEmpty(list)) {
	   	   			resourceImage.setValue((ArrayList<String>) list, 10f);
				} 
	   		}else{
	       		holder.getView(R.id.imgGridLayout).setVisibility(View.GONE);
	   		}
	        
	   		if( BaseUtils.isNotEmpty(mainBody)){
	       		holder.setVisibility(R.id.mainBody, View.VISIBLE);
	   		}else{
	   			holder.setVisibility(R.id.mainBody, View.GONE);
	   		}
     		

	        // Example: posts at 10:00 and 15:00 on the same day give equal format2MM and format2dd
	        // values, so the second row hides its month and day labels. INVISIBLE keeps their
	        // space in the layout.
	        if(position >= 1){
		        // mDatas is read as TbDynamicUser items in display order; the cast fails on any
		        // other type.
		        TbDynamicUser item = (TbDynamicUser) mDatas.get(position-1);
		   	   	Long createTime2 = item.getCreateTime() ;
		   	   	if( Utils.format2MM(createTime2).equals( Utils.format2MM(createTime) ) 
		   	   			&& Utils.format2dd(createTime).equals(Utils.format2dd(createTime2))  ){
		   		   holder.setVisibility(R.id.tv_month, View.INVISIBLE);
		   		   holder.setVisibility(R.id.tv_date, View.INVISIBLE);
		   		   
		   	   	}else{
		   	   		holder.setVisibility(R.id.tv_month, View.VISIBLE);
		   	   		holder.setVisibility(R.id.tv_date, View.VISIBLE);
		   	   		holder.setText(R.id.tv_month, Utils.format2MM(createTime)+"月");
		   			holder.setText(R.id.tv_date, Utils.format2dd(createTime)+"日");
		   		}
	        } else {
	   			// The first row always shows its month and day.
	   			holder.setVisibility(R.id.tv_month, View.VISIBLE);
	   			holder.setVisibility(R.id.tv_date, View.VISIBLE);
	   			holder.setText(R.id.tv_month, Utils.format2MM(createTime)+"月");
	   			holder.setText(R.id.tv_date, Utils.format2dd(createTime)+"日");
			}
   			// Every row shows its own time from format2mmss, whether or not the date labels are
   			// hidden.
   			holder.setText(R.id.tv_time, Utils.format2mmss(createTime) );	
   			holder.getView(R.id.converView).setOnLongClickListener(new View.OnLongClickListener() {
   				
   			@Override
   			public boolean onLongClick(View v) {
   				WorkPlaceDao.removeWorkPlace(mContext, tbDynamicUser,new OnHttpListener() {
   						@Override
   						public void onSuccess(String funName, String msg, Object data) {
   							remove(position);
   							}
   							@Override
   							public void onError(String funName, int code, String msg) {
   							}
   						}) ;
   					// Returning true consumes the long press so the tap listener does not fire
   					// too.
   					return true;
   				}
   			});
   			holder.setClick(R.id.converView, new View.OnClickListener() {
	   		   	@Override
	   		   	public void onClick(View v) {
	   		   	// Body and URL are passed as null when the message is missing; userInfoId is the
	   		   	// current user's id from TbUserInfo, passed as a string.
	   		   	ActivityUtils.init(mContext, com.pelroria.commonlibrary.activity.ModelActivity.class)
	   		   	.putIntent("FILENAMEMODE", R.raw.record_grouth_details_model).putIntent("tbDynamicUser", tbDynamicUser)
	           .putIntent("userInfoId",String.valueOf(TbUserInfo.getUserId()))
	           .putIntent("mainBody",dynamicMessage == null ? null : dynamicMessage.getMainBody())
	           .putIntent("resourceUrl",dynamicMessage == null ? null : dynamicMessage.getResourceUrl())
		   	   .putIntent("createTime", tbDynamicUser.getCreateTime()).start();
		   	 }
	   		 });
   		
    }

}
