/*
 * Binds resume search results to rows. Each item is converted to JSON and parsed into a TbResume.
 * Its fields fill the avatar, a name and sex label, up to three skill tags, a published or
 * unpublished label and a days-left validity text. The tbResume field is overwritten on every
 * bind. The row click opens the resume viewer in query mode with that row's record.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.ui.activity.ResumeShowActivity;
import com.elmebex.zhilubaby.ui.view.LabelUser;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;

import java.util.Arrays;
import java.util.Date;

public class SearchPersonnelShowAdapter extends AutoIntoValAdapter {
	private int isShowPublish = 0,isShowNOPublish = 0;
    private TbResume tbResume;
	@SuppressLint("NewApi")
	@Override
		public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
		super.conver(holder, position, viewType, obj);
		// Turning the item into a JSONObject lets every field below be read by key, whatever the
		// item's class.
		final JSONObject resume_json = (JSONObject) JSON.toJSON(obj);

		tbResume=JSON.parseObject(resume_json.toJSONString(), TbResume.class);
		//设置头像
		String headPicUrl = "";
		// Only the first ';'-separated entry is used, so "a.jpg;b.jpg" gives "a.jpg". Without
		// headPic an empty URL is passed along with the default avatar resources.
		if(resume_json.getString("headPic")!=null){

		    String headpic = resume_json.getString("headPic");
			String[] headpics = headpic.split(";");
			headPicUrl = headpics[0];
		}
		ImgLoadUtils.setImage((ImageView)holder.getView(R.id.headpic),headPicUrl, R.drawable.default_useravatar, R.drawable.default_useravatar);
		//设置标签
		LabelUser _labelUser = (LabelUser)holder.getView(R.id.labeluser);
		JSONObject userinfo = new JSONObject();
		userinfo.put("userName", resume_json.getString("userName"));
		// isVip is passed as an empty string for every row.
		userinfo.put("isVip", "");
		userinfo.put("sex", resume_json.getString("sex"));

        _labelUser.setValue(userinfo);

		//设置技能，最多显示三个
		if(resume_json.getString("resumeKeyword")!=null){
			String resumeEdage = resume_json.getString("resumeKeyword");
			String[] resumeEdages = resumeEdage.split(";");
			 // Keeps the first three entries: "java;sql;git;c" shows java, sql and git.
			 if (resumeEdages.length > 3) {
			 	resumeEdages = Arrays.copyOfRange(resumeEdages, 0, 3);
			 }
			MyTagAdapter adapter = new MyTagAdapter(resumeEdages, mContext);
			TagFlowLayout tagView = (TagFlowLayout) holder.getView(R.id.tv_edage);
			tagView.setAdapter(adapter);
		}
		//显示是否发布
		if(resume_json.getString("isShowPublish")!=null||resume_json.getString("isShowNoPublish")!=null){
			holder.getView(R.id.ispublish).setVisibility(View.VISIBLE);
			holder.setValue(R.id.ispublish, resume_json.getString("isShowNoPublish")!=null?"未发布":"已发布");
		}else{
			holder.getView(R.id.ispublish).setVisibility(View.GONE);
		}	
		//显示时间
		String time = "";
		if(resume_json.getLong("publishTime") != null && resume_json.getLong("publishTime") !=0){
			// Elapsed milliseconds divided by 86,400,000 give whole days. Published 2 days 5 hours
			// ago gives 2 and "有效期28天". Under a day gives 0 and the one-month text. 45 days gives
			// max(0, -15) = 0, so the text reads "有效期0天".
			long publishTime = (new Date().getTime() - resume_json.getLong("publishTime"))  /(24*60*60*1000);
			if( publishTime == 0){
				time ="有效期一个月";
			}else{
				time = "有效期"+Math.max(0, 30 - publishTime) + "天";
			}
		}
		holder.setValue(R.id.publishtime, time);
		
		// 本行的简历，避免点击时取到最后绑定的那一行
		final TbResume rowResume = tbResume;
		holder.setClick(R.id.converView, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ActivityUtils.init(mContext, ResumeShowActivity.class)
				.putIntent("tbResume", rowResume)
				.putIntent("isQuery",true)
				.start();
			}
			
		});
	}

}
