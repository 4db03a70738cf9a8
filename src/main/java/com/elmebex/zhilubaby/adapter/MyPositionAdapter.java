/*
 * Binds each TbJob row of a job-posting list, showing its industry icon, company picture, publish
 * state, résumé counts, salary and at most three skill tags. Each row has three click handlers:
 * toggle publishing, delete after a confirmation dialog, or open a detail screen. Toggling and
 * deleting go through sendHttp, which posts JSON behind a loading dialog. On success, sendHttp
 * edits the inherited mDatas list and the TbJob objects in place, redraws the list and sends
 * broadcasts. The callback's funName is compared with each request URL to decide which outcome to
 * apply.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.ui.MyApplcation;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.maplibrary.entity.MyPointMsg;

import java.util.Arrays;
import java.util.Iterator;

public class MyPositionAdapter extends AutoIntoValAdapter {

	@SuppressLint("NewApi")
	@Override
	public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
		// The superclass binding runs first, so where it sets the same views as the calls below,
		// the values set here are the ones left shown.
		super.conver(holder, position, viewType, obj);
		final TbJob tbJob = (TbJob) obj;
		ImageView iv_industry=(ImageView) holder.getView(R.id.industry);
		iv_industry.setImageResource(BaseDataUtils.getIndustryIcon(tbJob.getIndustry()));
		//头像
		try {
			// headPic may hold several entries separated by ';', and only the first is shown. A
			// null enterprise or picture throws here; the error is logged and the default picture is shown.
			ImgLoadUtils.setImage((ImageView) holder.getView(R.id.iv_company_headpic), tbJob.getEnterprise().getHeadPic().split(";")[0],
					R.drawable.default_position,R.drawable.default_position);
		} catch (Exception e) {
			e.printStackTrace();
			((ImageView) holder.getView(R.id.iv_company_headpic)).setImageResource(R.drawable.default_position);
		}
		TextView isPublish=(TextView) holder.getView(R.id.isPublish);
		// Only the value 102501 counts as published. A null or any other value gets the
		// unpublished texts. The publishStatus button always offers the opposite action to the
		// current state.
		if (tbJob.getIsPublish()!=null) {
		if (tbJob.getIsPublish().equals("102501")) {//已发布
			isPublish.setTextColor(Color.parseColor("#ff0000"));
			holder.setValue(R.id.isPublish, "已发布");
			holder.setValue(R.id.publishStatus, "取消发布");
		}else{
			isPublish.setTextColor(Color.parseColor("#cccccc"));
			holder.setValue(R.id.isPublish, "未发布");
			holder.setValue(R.id.publishStatus, "发布");
		}
		}else{
			isPublish.setTextColor(Color.parseColor("#cccccc"));
			holder.setValue(R.id.isPublish, "未发布");
			holder.setValue(R.id.publishStatus, "发布");
		}
		//投递简历数  薪资
		holder.setValue(R.id.tv_postinfo,"投递简历数 "+tbJob.getDeliverNum()+"/"+tbJob.getRecruitNum());
		holder.setValue(R.id.salaryName, tbJob.getSalaryName()+"/月");
		//技能标签
		TagFlowLayout tagView=(TagFlowLayout) holder.getView(R.id.tv_edage);
		// For example, edge "Java;SQL;Git;Linux" splits into four tags, and copyOfRange keeps
		// indexes 0 to 2: Java, SQL and Git. Visibility is set in both branches, so a row without
		// tags hides the view.
		if (BaseUtils.isNotEmpty(tbJob.getEdge())) {
			tagView.setVisibility(View.VISIBLE);
			String[] skills=tbJob.getEdge().split(";");
			if (skills.length>3) {
				skills=Arrays.copyOfRange(skills, 0, 3);
			}
			MyTagAdapter adapter=new MyTagAdapter(skills, mContext);
			tagView.setAdapter(adapter);
		}else{
			tagView.setVisibility(View.GONE);
		}
		holder.setClick(R.id.publishStatus, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The state is read when the button is clicked, not when the row was bound, so the
				// in-place update in sendHttp flips which request the next click sends. Cancelling
				// sends only the id. Publishing also sends the application's current city as
				// publishCity when a location is known.
				if (tbJob.getIsPublish()!=null) {
				if (tbJob.getIsPublish().equals("102501")) {
					JSONObject params=new JSONObject();
					params.put("id", tbJob.getId());
					sendHttp(params.toJSONString(),"http://203.0.113.10/webapp/job/cancelJob","正在取消...",tbJob);
				}else{
					JSONObject params=new JSONObject();
					params.put("id", tbJob.getId());
					MyPointMsg pointMsg= MyApplcation.getInstance_4().getPointMsg();
					if (pointMsg!=null) {
						params.put("publishCity", MyApplcation.getInstance_4().getPointMsg().getCity());
					}
					sendHttp(params.toJSONString(),"http://203.0.113.10/webapp/job/publishJob","正在发布...",tbJob);
				}
				}else{
					JSONObject params=new JSONObject();
					params.put("id", tbJob.getId());
					MyPointMsg pointMsg= MyApplcation.getInstance_4().getPointMsg();
					if (pointMsg!=null) {
						params.put("publishCity", MyApplcation.getInstance_4().getPointMsg().getCity());
					}
					sendHttp(params.toJSONString(),"http://203.0.113.10/webapp/job/publishJob","正在发布...",tbJob);
				}
			}
		});
		holder.setClick(R.id.tv_delete, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A published job is never deleted, and the user only gets a toast. Otherwise the
				// remove request is sent only from the confirmation dialog's button, which then
				// closes the dialog.
				if (tbJob.getIsPublish()!=null) {
					if (tbJob.getIsPublish().equals("102501")) {
						BaseUtils.showToast("发布职位不能删除");
					}else{
						DialogUtils.showMsgDialog(mContext,"提示", "职位删除后该职位收到的简历将一并删除，是否删除该职位?", "立即删除", new DialogClickEvent() {
							
							@Override
							public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
								JSONObject jsonobject=new JSONObject();
								jsonobject.put("id", tbJob.getId());
								sendHttp(jsonobject.toJSONString(), "http://203.0.113.10/webapp/job/removeJob","正在删除...",tbJob);
								dialog.dismiss();
							}
						});
					}
				}else{
					DialogUtils.showMsgDialog(mContext,"提示", "职位删除后该职位收到的简历将一并删除，是否删除该职位?", "立即删除", new DialogClickEvent() {
						
						@Override
						public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
							JSONObject jsonobject=new JSONObject();
							jsonobject.put("id", tbJob.getId());
							sendHttp(jsonobject.toJSONString(), "http://203.0.113.10/webapp/job/removeJob","正在删除...",tbJob);
							dialog.dismiss();
						}
					});
				}
			}
		});
		//查看职位
		holder.setClick(R.id.myposition, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens ModelActivity for this job. It passes the job as JSON, its id as the
				// string foreignId, fromto 0, a raw layout-model resource and the TbJob object
				// itself.
				ActivityUtils.init(mContext, ModelActivity.class)
				.putIntent("positionInfo", tbJob.toJSON())
				.putIntent("foreignId", String.valueOf(tbJob.getId()))
				.putIntent("fromto", 0)
				.putIntent("FILENAMEMODE", R.raw.myposition_detail_model)
				.putIntent("tbJob", tbJob)
				.start();
			}
		});
	}

	/**
	 * Url is both the request target and the key that the callbacks match funName against. The
	 * loading dialog is opened before the request, and each callback branch ends by dismissing it.
	 */
	public void sendHttp(String param, String Url, String msg, final TbJob tbJob) {
		final Dialog loadingDialog = DialogUtils.showLoadingDialog(mContext, msg);
		HttpUtils.getInstance(Url).postJSON(param).setOnHttpListener(new OnHttpListener() {

			@Override
			public void onSuccess(String funName,String msg, Object data) {
				if ("http://203.0.113.10/webapp/job/removeJob".equals(funName)) {
					// Removes only the first item with a matching id and stops there. Removing
					// through the iterator keeps the loop from failing with a
					// ConcurrentModificationException.
					for(Iterator<Object> iterator = mDatas.iterator(); iterator.hasNext();){  
						TbJob _tbJob=(TbJob) iterator.next();
						if (_tbJob.getId()==tbJob.getId()) {
							iterator.remove();
						break;
						}
					}
					notifyDataSetChanged();
					showToast("已删除");
				}else if ("http://203.0.113.10/webapp/job/publishJob".equals(funName)) {
					showToast("发布成功");
					BroadCastUtils.getInstance().sendBroadCast("PUBJOBSTATUS");//职位列表状态广播
					// Every other item that is not already 102501 is set to 102502, and then this
					// job is set to 102501. For example, states [102501, null, 102502], when the
					// third is published, become [102501, 102502, 102501].
					for (Object item : mDatas) {
						TbJob _tbJob=(TbJob) item;
						if (!"102501".equals(_tbJob.getIsPublish())) {
							_tbJob.setIsPublish("102502");
						}
					}
					tbJob.setIsPublish("102501");
					notifyDataSetChanged();
					BroadCastUtils.getInstance().sendBroadCast("REFRESHPOS");//操作成功刷新列表
				}else if ("http://203.0.113.10/webapp/job/cancelJob".equals(funName)) {
					showToast("已取消");
					// Both broadcasts are chained on the one instance. This job is then marked
					// 102502, so its row and button show the unpublished texts.
					BroadCastUtils.getInstance().sendBroadCast("CANCELPUBJOBSTATUS")
					.sendBroadCast("REFRESHPOS");
					tbJob.setIsPublish("102502");
					notifyDataSetChanged();
				}
				// A funName that matches no branch still gets the dialog dismissed and the list
				// redrawn.
				loadingDialog.dismiss();
				notifyDataSetChanged();
			}
			
			@Override
			public void onError(String funName, int code, String msg) {
				// On failure the list is left as it was, so the row keeps its old state. The
				// server message is appended to the toast that matches the request.
				if ("http://203.0.113.10/webapp/job/removeJob".equals(funName)) {
					showToast("移除职位失败" + msg);
				}else if ("http://203.0.113.10/webapp/job/publishJob".equals(funName)) {
					showToast("发布失败" + msg);
				}else if ("http://203.0.113.10/webapp/job/defaultJob".equals(funName)) {
					showToast("设置主体职位失败" + msg);
				}else if ("http://203.0.113.10/webapp/job/cancelJob".equals(funName)) {
					showToast("取消发布失败" + msg);
				}
				loadingDialog.dismiss();
			}
			
		});
	}

}
