/*
 * Shows a share picker and sends a title, description and link to the picked target: an in-app
 * friend picker, a WeChat chat, WeChat Moments, a QQ chat or QZone. Both static Shared methods
 * build a grid from the parallel label and icon arrays and route each click through dispatch.
 * dispatch matches the clicked label and builds a fresh ShareUtils through getQQShare or
 * getWeiXinShare. Each instance wraps one SDK client, so the share method called must match the
 * factory used. On a reported success, both callback types send a "SHARETYPE" broadcast carrying
 * the caller's id.
 */
package com.elmebex.zhilubaby.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class ShareUtils {

    /**
     * The labels double as routing keys: dispatch compares the clicked text against these entries,
     * not the click position. Entry i pairs with icon i in mDraws.
     */
    private static String[] mDatas = new String[]{"贝贝好友", "微信好友", "微信朋友圈", "qq好友", "qq空间"};
    /**
     * Must keep the same length and order as mDatas, because the grid pairs the two lists by
     * position.
     */
    private static Integer[] mDraws = new Integer[]{R.drawable.icon_share_job, R.drawable.icon_weixin, R.drawable.icon_weixin_quan, R.drawable.icon_share_qq, R.drawable.icon_qq_qzon};
    public static final String TAG = ShareUtils.class.getSimpleName();
    /**
     * Set only by the QQ constructor, so it is null on instances from getWeiXinShare.
     */
    private Tencent mTencent;
	/**
	 * Cast to Activity for the QQ calls and used as the resource source for the WeChat thumbnail.
	 */
	private Context mContext;
	// 微信
	private IWXAPI wxAPI;

    /**
     * Shows all five targets. The id travels to the share callbacks and into the success
     * broadcast. _Type and datas are used only when the first, in-app friend entry is picked.
     */
    public static void Shared(final Context context, final int id, final String title, final String content, final String linkUrl, final SelFriendType _Type, final Object... datas) {
        ListViewUtils lvUtil = ListViewUtils.newGridView(Arrays.asList(mDatas), Arrays.asList(mDraws), "分享一下", context);
        lvUtil.setOnListViewClick(new ListViewEvent() {

            @Override
            public void onItemLongClickEvent(int position, String item) {
            }

            @Override
            public void onItemClickEvent(int position, String item, ListView lv) {
                dispatch(context, item, id, title, content, linkUrl, _Type, datas);
            }
        }).show();
    }

    /** Shares to the target of the picked label. */
    private static void dispatch(Context context, String item, int id, String title, String content, String linkUrl, SelFriendType _Type, Object... datas) {
        // Any exception from building or sending a share is caught and only printed, so a failed
        // share ends silently. One example is a failed Activity cast on a non-Activity context.
        try {
            // Read on every click, but only the QQ and QZone branches use it, as the single share
            // image.
            String imgUrl = BaseUtils.getString(R.string.APPIMGURL);
            if (item.equals(mDatas[0])) {
                SelFriendActivity.start(context, _Type, datas);
            } else if (item.equals(mDatas[1])) {
                // Scene 0 targets a WeChat chat; the next branch passes 1 for Moments.
                ShareUtils.getWeiXinShare(context).shareToWeiXin(0, title, content, linkUrl, id);
            } else if (item.equals(mDatas[2])) {
                ShareUtils.getWeiXinShare(context).shareToWeiXin(1, title, content, linkUrl, id);
            } else if (item.equals(mDatas[3])) {
                ShareUtils.getQQShare(context).shareToQQUser(title, content, imgUrl, id, linkUrl);
            } else if (item.equals(mDatas[4])) {
                // QZone takes a list of image URLs, so the single app image is wrapped in a
                // one-item list.
                ArrayList<String> list = new ArrayList<>();
                list.add(imgUrl);
                ShareUtils.getQQShare(context).shareToQzone(title, content, linkUrl, list, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Hears which share target was picked (its index and label). */
    public interface OnShareListener {
        /**
         * The position counts within the shown grid, not within mDatas. In the four-target grid,
         * the WeChat friend entry is at position 0, although it is mDatas[1].
         */
        void onShareClick(int position, String channel);
    }

    /**
     * The share grid of the legacy workplace screens: WeChat, Moments, QQ and QZone. The listener
     * hears the picked target, then the link is shared there.
     */
    public static void Shared(final Context context, final String title, final String content, final String linkUrl, final OnShareListener listener) {
        // subList(1, length) drops the first label and icon, so the in-app friend target never
        // appears here. That is why dispatch can be passed a null type and no data.
        ListViewUtils lvUtil = ListViewUtils.newGridView(Arrays.asList(mDatas).subList(1, mDatas.length), Arrays.asList(mDraws).subList(1, mDraws.length), "分享一下", context);
        lvUtil.setOnListViewClick(new ListViewEvent() {

            @Override
            public void onItemLongClickEvent(int position, String item) {
            }

            @Override
            public void onItemClickEvent(int position, String item, ListView lv) {
                // The listener runs before the share starts, so it hears the pick even when the
                // share then fails.
                listener.onShareClick(position, item);
                // Passes id 0, so a success broadcast from this grid always carries 0.
                dispatch(context, item, 0, title, content, linkUrl, null);
            }
        }).show();
    }

	private ShareUtils(Context context) {
		// The app id comes from a string resource. An instance built here can share only to QQ or
		// QZone.
		mTencent = Tencent.createInstance(BaseUtils.getString(R.string.QQAPPID), context);
		mContext = context;
	}

    private ShareUtils(String weiXinKey, Context context) {
        // Builds the WeChat client with the app id and registers it before any request is sent.
        this.wxAPI = WXAPIFactory.createWXAPI(context, weiXinKey, true);
        wxAPI.registerApp(weiXinKey);
        mContext = context;
    }

    /**
     * Returns a new instance on every call; nothing is cached between shares.
     */
    public static ShareUtils getQQShare(Context context) {
		return new ShareUtils(context);
	}

    public static ShareUtils getWeiXinShare(Context context) {
        return new ShareUtils(BaseUtils.getString(R.string.WEIXINAPPID), context);
	}


	/**
	 * QQ空间分享
	 * 
	 * @param title
	 * @param content
	 * @param linkUrl
	 * @param imgs
	 */
	public void shareToQzone(String title, String content, String linkUrl, ArrayList<String> imgs,int id) {
		Bundle params = new Bundle();
		params.putString("title", title);// 标题
		params.putString("summary", content);// 描述
		params.putString("targetUrl", linkUrl);// 点击后的链接
		params.putStringArrayList("imageUrl", imgs);
		// mContext must be an Activity here, or the cast throws ClassCastException.
		mTencent.shareToQzone((Activity) mContext, params, new BaseUiListener(id));
	}

	/**
	 * QQ用户分享
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            描述
	 * @param imgUrl
	 *            图片链接
	 * @param id
	 * @param linkUrl
	 *            点击后的链接
	 */
	public void shareToQQUser(String title, String content, String imgUrl,
			int id, String linkUrl) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("imageUrl", imgUrl);
		// The title is reused as the app name.
		params.putString("appName", title);
		params.putString("targetUrl", linkUrl);
		mTencent.shareToQQ((Activity) mContext, params, new BaseUiListener(id));
	}

	/**
	 * Listens for WeChat responses. Only ERR_OK sends the broadcast; every other code is ignored.
	 */
	public class WXAPIHandler implements IWXAPIEventHandler {

		private int _Id = 0;

		public WXAPIHandler(int id) {
			super();
			_Id = id;
		}

		@Override
		public void onReq(BaseReq req) {

		}

		@Override
		public void onResp(BaseResp resp) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// 通知
				BroadCastUtils.getInstance().putIntent("id", _Id)
						.sendBroadCast("SHARETYPE");
				break;
			default:
				break;
			}
		}
	}

    public void shareToWeiXin(int flag, String title, String content, String linkUrl, int id) {
		// When WeChat is not installed, only a toast is shown, nothing is sent and no callback
		// fires.
		boolean isAuthenticated = wxAPI.isWXAppInstalled();
		if (!isAuthenticated) {
            BaseUtils.showToast("您还未安装微信客户端");
		} else {
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = linkUrl;
			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = content;
			// The thumbnail is always the launcher icon, whatever page is shared.
			Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.ic_launcher);
			msg.setThumbImage(thumb);
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Tags the request with the current time in milliseconds.
			req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
			req.message = msg;
			// Receives 0 or 1 from dispatch, which picks a WeChat chat or Moments.
			req.scene = flag;
			// 调用api接口发送数据到微信
			wxAPI.sendReq(req);
			wxAPI.handleIntent(null, new WXAPIHandler(id));
		}
	}

	/**
	 * QQ share callback. Errors and cancels only log, while completion logs the result and
	 * broadcasts the id the same way WXAPIHandler does.
	 */
	public class BaseUiListener implements IUiListener {

		private int _Id;

		public BaseUiListener(int id) {
			super();
			this._Id = id;
		}

		@Override
		public void onError(UiError e) {
			LogUtils.e(TAG, "code:" + e.errorCode + ", msg:" + e.errorMessage
					+ ", detail:" + e.errorDetail);
		}

		@Override
		public void onCancel() {
			LogUtils.e(TAG, "onCancel");
		}

		@Override
		public void onComplete(Object result) {
			LogUtils.e(TAG, "onComplete" + result);
			// Uses the same "SHARETYPE" action and "id" extra as WXAPIHandler, so one receiver
			// hears successes from either SDK.
			BroadCastUtils.getInstance().putIntent("id", _Id)
					.sendBroadCast("SHARETYPE");
		}

	}
}
