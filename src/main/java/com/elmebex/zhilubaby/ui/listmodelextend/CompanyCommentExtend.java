/*
 * Shows a company's interaction list under a header that holds the "top" action and comment
 * controls. It fetches interactions for the enterprise passed in the Intent and keeps commentSize
 * in step with the header. Comments and replies go through CommentDialog, and the typed text comes
 * back to onEvent(String, String), which uses the dialog type to choose between commenting and
 * replying. EventBus add/remove events then update the list and the count. The class registers on
 * the bus in initView and unregisters in onDestroy.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.InteractionAdapter;
import com.elmebex.zhilubaby.entity.TbEnterprise;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.ui.view.CommentDialog;
import com.elmebex.zhilubaby.ui.view.TopRelayLayout;
import com.elmebex.zhilubaby.util.DataUtils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

public class CompanyCommentExtend extends AbstractListModelExtend implements OnTopBarListener{
	@GetView(R.id.topRelayLayout)	TopRelayLayout topRelayLayout;
	@GetView(R.id.commentNum)	private View commentNum;
	@GetView(R.id.relayNum)	 private View relayNum;
	@GetView(R.id.comment)	LinearLayout comment;
	private TbEnterprise tbEnterprise;
	private CommentDialog commentDialog;
	/**
	 * Starts from the count returned by setCompanyInteracations and then moves by one for each add
	 * or remove event.
	 */
	private Integer commentSize = 0 ;
	@Override
	protected void initData() {
		super.initData();
		tbEnterprise = (TbEnterprise) mIntent.getSerializableExtra("tbEnterprise");
		// With no "tbEnterprise" extra nothing is fetched, but later sends and the "top" action
		// still read tbEnterprise.
		if (tbEnterprise!=null) {
			findInteraction();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		EventBus.getInstance().register(this);
		View mHeadView = BaseUtils.inflate(mContext, R.layout.include_dynamic_details_top_relay);
		// The header is added before injection. The @GetView fields are then used just below, so
		// injection has to run first.
		mListModelBaseView.getListView().addHeaderView(mHeadView);
		Inject.init(this).initView().initClick();
		topRelayLayout.setOnExtendClickListener(new TopRelayLayout.OnExtendClickListener() {
			@Override
			public void onTopClick(View v) {
				topEnterprise();
			}
			@Override
			public void onRelayClick(View v) {

			}
			@Override
			public void onCommentNumExtendClick(View v) {

			}
		});
		if (mAdapter instanceof InteractionAdapter) {
			((InteractionAdapter)mAdapter).setType(2);
		}
		relayNum.setVisibility(View.GONE);
		commentNum.setVisibility(View.GONE);
	}

	@Override
	public boolean onLeftIconClick(View v) {
		return false;
	}

	@Override
	public void onRightIconClick(View v) {

	}

	@Override
	public void onCenterLayoutClick(View v) {

	}

	@Override
	protected boolean onDestroy() {
		EventBus.getInstance().unregister(this);
		return super.onDestroy();
	}

	@OnClick(R.id.send)
	public void send_click(){
		// Any open dialog is dismissed before a new one opens, so at most one is tracked.
		// "COMPANY_102803" marks a new comment and "COMPANY_102807" marks a reply.
		if (commentDialog != null) {
			commentDialog.dismiss();
		}
		commentDialog = CommentDialog.newInstance("COMPANY_102803", null);
		commentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
	}

	public void onEvent(TbInteraction tbInteraction){
		// The interaction being replied to is kept in the comment view's tag. onEvent(String,
		// String) reads it back when the reply text arrives.
		comment.setTag(tbInteraction);
		if (commentDialog != null) {
			commentDialog.dismiss();
		}
		commentDialog = CommentDialog.newInstance("COMPANY_102807", tbInteraction);
		commentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
	}

	private void findInteraction(){
		final JSONObject param = new JSONObject();
		param.put("foreignId", tbEnterprise.getId());
		HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/enterprise/searchInter")
		.postJSON(param.toJSONString())
		.setOnHttpListener(new OnHttpListener() {
			@Override
			public void onSuccess(String funName, String msg, Object data) {
				// The response body, msg, is parsed as an array, and the header's returned count
				// becomes the new commentSize.
				List<TbInteraction> tbInteractions = JSON.parseArray(msg, TbInteraction.class);
				topRelayLayout.setExtendLayout(View.VISIBLE);
				commentSize = topRelayLayout.setCompanyInteracations(tbInteractions);
				topRelayLayout.setRelayVisibility(View.GONE);
			}

			@Override
			public void onError(String funName, int code, String msg) {
				BaseUtils.showToast("查询企业互动失败"+msg);
			}
		});

	}

	public void onEvent(String commentType, String commentInfo) {
		// The type string set when the dialog opened decides the action. Other types are ignored.
		if (commentType.equals("COMPANY_102803")) {
			DataUtils.commentCompany(tbEnterprise, commentInfo);
		}else if (commentType.equals("COMPANY_102807")) {
			DataUtils.replyCompany(tbEnterprise, (TbInteraction)comment.getTag(), commentInfo);
		}
	}
	private void topEnterprise(){
		final JSONObject jsonObject = new JSONObject();
		jsonObject.put("foreignId", tbEnterprise.getId());
		// The request sends the enterprise id and the current user id as an integer. On success,
		// the interactions are fetched again to show the new order.
		jsonObject.put("interactUserId", Integer.valueOf(TbUserInfo.getUserId()));
		HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/enterprise/topInter")
		.postJSON(jsonObject.toJSONString())
		.setOnHttpListener(new OnHttpListener() {
			@Override
			public void onSuccess(String funName, String msg, Object data) {
				findInteraction();
			}

			@Override
			public void onError(String funName, int code, String msg) {
				LogUtils.e("top resume error:"+msg);
				BaseUtils.showToast(msg);
			}
		});
	}
	public void onEvent(String buscode, TbInteraction data){
		// New comments and replies are put at index 0 of the list and raise the count. For
		// example, 5 becomes 6.
		if (buscode.equals("enterprise_com_add")||buscode.equals("enterprise_rep_add")) {
			mDatas.add(0,data);
			mAdapter.notifyDataSetChanged();
			topRelayLayout.setCommentSize(++commentSize);
		}else if (buscode.equals("enterprise_com_rem")) {
			List<TbInteraction> datas = mAdapter.getDatas();
			Iterator<TbInteraction> iterator = datas.iterator();
			while (iterator.hasNext()) {
				TbInteraction next = iterator.next();
				if (next.getId().equals(data.getId())) {
					iterator.remove();
					break;
				}
			}
			mAdapter.notifyDataSetChanged();
			topRelayLayout.setCommentSize(--commentSize);
		}
	}
}
