/*
 * Feeds a ListView with posts in four row layouts, picked from each ActivityModel's msgType, and
 * keeps the buttons on each row live. getView inflates a new row or reuses one, gets the row's
 * view holder, and passes it to one of four handler methods. Each handler fills in the avatar,
 * name, badges, counters and body and attaches the click listeners. The top and share buttons post
 * to the same comment endpoint through HttpUtil. On success the callback finds the item with the
 * same id in activityModels, changes its counters in place and calls notifyDataSetChanged. Every
 * row shares the model list, one SparseBooleanArray for expandable text and one ProgressDialog,
 * and the constructor must build the dialog before share can run.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.video.widget.VideoSuperPlayer;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.ui.activity.ActiveDetailActivity;
import com.elmebex.zhilubaby.ui.activity.ImagePagerActivity;
import com.elmebex.zhilubaby.ui.activity.NetUserInfoActivity;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.ShareUtils;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.widget.CircleImageView;
import com.elmebex.zhilubaby.widget.ExpandableTextView;
import com.elmebex.zhilubaby.widget.ImgGridLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint's NewApi check is silenced for the whole class, so calls that need a higher API level than
 * the project minimum are not flagged anywhere in this adapter.
 */
@SuppressLint("NewApi")
public class ActiveAdapterSEO extends BaseAdapter {
	/**
	 * Log tag used when topSubmit and share print their request parameters as JSON before sending.
	 */
	private static final String TAG = ActiveAdapterSEO.class.getSimpleName();
	/**
	 * Used for inflating, resource lookups, toasts, starting activities and building the
	 * ProgressDialog; a dialog needs a window to attach to, so this is expected to be an Activity
	 * context.
	 */
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Never null after construction or update, because both swap a null argument for an empty
	 * list; the adapter keeps the caller's list object itself, and the network callbacks change
	 * its items in place.
	 */
	private List<ActivityModel> activityModels;

	/**
	 * One state array shared by the text, image-text and video rows and passed to
	 * ExpandableTextView with the row position, so whatever the widget records is keyed by list
	 * position, not by item.
	 */
	private SparseBooleanArray mConvertTextCollapsedStatus = new SparseBooleanArray();
	/**
	 * A single dialog shared by all rows; share() shows it and only the request callback dismisses
	 * it, so at most one share request is expected to be in flight at a time.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Optional hooks set from outside; while null, a tap or long press on the row body does
	 * nothing beyond the listener itself.
	 */
	private OnActiveItemClickListener onActiveItemClickListener;
	private OnActiveItemLongClickListener onActiveItemLongClickListener;

	/**
	 * Takes the context and an initial list, which may be null. The dialog is built here, so it
	 * exists before any row can trigger share().
	 */
	public ActiveAdapterSEO(Context mContext, List<ActivityModel> aciActivityModels) {
		super();
		this.mContext = mContext;
		this.activityModels = aciActivityModels == null ? new ArrayList<ActivityModel>() : aciActivityModels;
		this.inflater = LayoutInflater.from(mContext);
		// Must stay in the constructor: share() calls progressDialog.show() with no null check, so
		// a dialog built later would fail on the first share tap.
		initProgressDialog();
	}

	/**
	 * Sets up a spinner dialog with a wait message that cannot be dismissed by the user, so it
	 * stays on screen until the share callback closes it.
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		// Returning true for KEYCODE_BACK swallows the back press while the dialog shows; other
		// keys return false and are handled normally. Together with
		// setCanceledOnTouchOutside(false), this leaves dismiss() in the callbacks as the only way
		// to close it.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * Replaces the whole list and redraws. mConvertTextCollapsedStatus is not cleared, so a new
	 * item at position 2 sees whatever state was stored for the old item at position 2.
	 */
	public void update(List<ActivityModel> activityModels) {
		this.activityModels = activityModels == null ? new ArrayList<ActivityModel>() : activityModels;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Row count comes straight from the list, which is never null, so an empty or null input
		// gives 0 rows rather than a crash.
		return this.activityModels.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0 to size-1, like List.get.
		return this.activityModels.get(position);
	};

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable: after update, id 3 simply means
		// whatever now sits in row 3.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		ActivityModel activityModel = activityModels.get(position);
		return activityModel.getMsgType() - 1;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of row layouts getView can inflate. Adding a fifth msgType means
		// raising this to 5 and adding a case to each of the three switches in getView.
		return 4;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Works in three steps: build or fetch the holder for this row's type, then bind the model
		// through the matching handler, then return the row.
		final ActivityModel activityModel = this.activityModels.get(position);
		// Adds back the 1 that getItemViewType took off, so the switches below test the raw
		// msgType, e.g. view type 0 becomes msgType 1 for a text post.
		int msgType = getItemViewType(position);
		msgType += 1;
		// Only the holder matching msgType is ever assigned; the other three stay null and are
		// never passed on, because the bind switch uses the same case number.
		ViewHolderText viewHolderText = null;
		ViewHolderImage viewHolderImage = null;
		ViewHolderImageText viewHolderImageText = null;
		ViewHolderVideo viewHolderVideo = null;
		// msgType: 1 text, 2 image, 3 image with text, 4 video
		if (convertView == null) {
			// No recycled row is available, so inflate the layout for this type, look up its child
			// views once, and store the holder as the row's tag for later reuse.
			switch (msgType) {
			case 1:
				viewHolderText = new ViewHolderText();
				// Inflated with a null parent, so the layout root's own width and height
				// attributes are not resolved against the ListView; the list supplies default
				// layout params instead.
				convertView = inflater.inflate(R.layout.item_adaper_active_layout_text, null);
				findActiveTextView(viewHolderText, convertView);
				convertView.setTag(viewHolderText);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.item_adaper_active_layout_image, null);
				viewHolderImage = new ViewHolderImage();
				findActiveImageView(viewHolderImage, convertView);
				convertView.setTag(viewHolderImage);
				break;
			case 3:
				convertView = inflater.inflate(R.layout.item_adaper_active_layout_image_text, null);
				viewHolderImageText = new ViewHolderImageText();
				findActiveImageTextView(viewHolderImageText, convertView);
				convertView.setTag(viewHolderImageText);
				break;
			case 4:
				convertView = inflater.inflate(R.layout.item_adaper_active_layout_video, null);
				viewHolderVideo = new ViewHolderVideo();
				findActiveVideoView(viewHolderVideo, convertView);
				convertView.setTag(viewHolderVideo);
				break;
			default:
				break;
			}
		} else {
			// ListView only hands back a recycled row of the same view type as this position, so
			// casting the tag to the holder class for msgType matches what was stored when that
			// row was created.
			switch (msgType) {
			case 1:
				viewHolderText = (ViewHolderText) convertView.getTag();
				break;
			case 2:
				viewHolderImage = (ViewHolderImage) convertView.getTag();
				break;
			case 3:
				viewHolderImageText = (ViewHolderImageText) convertView.getTag();
				break;
			case 4:
				viewHolderVideo = (ViewHolderVideo) convertView.getTag();
				break;
			default:
				break;
			}
		}
		// The binding runs on every call, for new and reused rows alike, so each handler must set
		// every field. Otherwise a reused row would keep the previous post's values.
		switch (msgType) {
		case 1:
			handlerText(viewHolderText, activityModel, position);
			break;
		case 2:
			handlerImage(convertView, viewHolderImage, activityModel, position);
			break;
		case 3:
			handlerImageText(convertView, viewHolderImageText, activityModel, position);
			break;
		case 4:
			handlerVideo(convertView, viewHolderVideo, activityModel, position);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Caches the text layout's children in the holder. The four layouts share the same ids for
	 * their common widgets, so the four find methods differ only in the type-specific views.
	 */
	private void findActiveTextView(ViewHolderText viewHolderText, View convertView) {
		viewHolderText.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
		viewHolderText.iv_head_pic = (CircleImageView) convertView.findViewById(R.id.iv_head_pic);
		viewHolderText.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
		viewHolderText.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);

		viewHolderText.tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
		// Saves the nickname's color state list from the inflated layout. Each bind restores it
		// before applying the male or female color, so a reused row does not keep the previous
		// poster's color.
		viewHolderText.nick_name_colors = viewHolderText.tv_nick_name.getTextColors();
		viewHolderText.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
		viewHolderText.rb_star_level = (RatingBar) convertView.findViewById(R.id.rb_star_level);
		viewHolderText.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
		viewHolderText.tv_body = (ExpandableTextView) convertView.findViewById(R.id.tv_body);
		viewHolderText.tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
		viewHolderText.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

		viewHolderText.tv_share_num = (TextView) convertView.findViewById(R.id.tv_share_num);
		viewHolderText.tv_top_num = (TextView) convertView.findViewById(R.id.tv_top_num);
		viewHolderText.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);

		viewHolderText.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
		viewHolderText.ll_top = (LinearLayout) convertView.findViewById(R.id.ll_top);
		viewHolderText.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
	}

	/**
	 * Same lookups as the text row, plus the ImgGridLayout for pictures and no body text view.
	 */
	private void findActiveImageView(ViewHolderImage viewHolderImage, View convertView) {
		viewHolderImage.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
		viewHolderImage.iv_head_pic = (CircleImageView) convertView.findViewById(R.id.iv_head_pic);
		viewHolderImage.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
		viewHolderImage.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
		viewHolderImage.tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
		viewHolderImage.nick_name_colors = viewHolderImage.tv_nick_name.getTextColors();
		viewHolderImage.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
		viewHolderImage.rb_star_level = (RatingBar) convertView.findViewById(R.id.rb_star_level);
		viewHolderImage.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
		viewHolderImage.ng_pic = (ImgGridLayout) convertView.findViewById(R.id.ng_pic);
		viewHolderImage.tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
		viewHolderImage.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

		viewHolderImage.tv_share_num = (TextView) convertView.findViewById(R.id.tv_share_num);
		viewHolderImage.tv_top_num = (TextView) convertView.findViewById(R.id.tv_top_num);
		viewHolderImage.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);

		viewHolderImage.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
		viewHolderImage.ll_top = (LinearLayout) convertView.findViewById(R.id.ll_top);
		viewHolderImage.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
	}

	/**
	 * Combines the text and image lookups: both the expandable body and the picture grid are
	 * cached.
	 */
	private void findActiveImageTextView(ViewHolderImageText viewHolderImageText, View convertView) {
		viewHolderImageText.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
		viewHolderImageText.iv_head_pic = (CircleImageView) convertView.findViewById(R.id.iv_head_pic);
		viewHolderImageText.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
		viewHolderImageText.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);

		viewHolderImageText.tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
		viewHolderImageText.nick_name_colors = viewHolderImageText.tv_nick_name.getTextColors();
		viewHolderImageText.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
		viewHolderImageText.rb_star_level = (RatingBar) convertView.findViewById(R.id.rb_star_level);
		viewHolderImageText.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
		viewHolderImageText.tv_body = (ExpandableTextView) convertView.findViewById(R.id.tv_body);
		viewHolderImageText.ng_pic = (ImgGridLayout) convertView.findViewById(R.id.ng_pic);
		viewHolderImageText.tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
		viewHolderImageText.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

		viewHolderImageText.tv_share_num = (TextView) convertView.findViewById(R.id.tv_share_num);
		viewHolderImageText.tv_top_num = (TextView) convertView.findViewById(R.id.tv_top_num);
		viewHolderImageText.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);

		viewHolderImageText.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
		viewHolderImageText.ll_top = (LinearLayout) convertView.findViewById(R.id.ll_top);
		viewHolderImageText.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
	}

	/**
	 * Caches the shared widgets and the body text, plus the video container, cover and play image
	 * views and the VideoSuperPlayer found under id v_player.
	 */
	private void findActiveVideoView(ViewHolderVideo viewHolderVideo, View convertView) {
		viewHolderVideo.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
		viewHolderVideo.iv_head_pic = (CircleImageView) convertView.findViewById(R.id.iv_head_pic);
		viewHolderVideo.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
		viewHolderVideo.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
		viewHolderVideo.tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
		viewHolderVideo.nick_name_colors = viewHolderVideo.tv_nick_name.getTextColors();
		viewHolderVideo.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
		viewHolderVideo.rb_star_level = (RatingBar) convertView.findViewById(R.id.rb_star_level);
		viewHolderVideo.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
		viewHolderVideo.tv_body = (ExpandableTextView) convertView.findViewById(R.id.tv_body);
		viewHolderVideo.rl_video = (RelativeLayout) convertView.findViewById(R.id.rl_video);
		viewHolderVideo.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
		viewHolderVideo.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
		viewHolderVideo.videoSuperPlayer = (VideoSuperPlayer) convertView.findViewById(R.id.v_player);
		viewHolderVideo.tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
		viewHolderVideo.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

		viewHolderVideo.tv_share_num = (TextView) convertView.findViewById(R.id.tv_share_num);
		viewHolderVideo.tv_top_num = (TextView) convertView.findViewById(R.id.tv_top_num);
		viewHolderVideo.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);

		viewHolderVideo.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
		viewHolderVideo.ll_top = (LinearLayout) convertView.findViewById(R.id.ll_top);
		viewHolderVideo.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
	}

	/**
	 * Holder for text rows. It is a static nested class, so holders kept as view tags hold no
	 * reference to the adapter.
	 */
	static class ViewHolderText {
		private LinearLayout ll_item;
		private CircleImageView iv_head_pic;
		private ImageView iv_sex;
		private ImageView iv_top;
		private TextView tv_nick_name;
		private ColorStateList nick_name_colors;
		private TextView tv_group_name;
		private RatingBar rb_star_level;
		private TextView tv_position;
		private ExpandableTextView tv_body;
		private TextView tv_vip;
		private TextView tv_time;

		private TextView tv_share_num;
		private TextView tv_top_num;
		private TextView tv_comment_num;

		private LinearLayout ll_share;
		private LinearLayout ll_top;
		private LinearLayout ll_comment;
	}

	/**
	 * Holder for image rows: the text-row fields without tv_body, plus ng_pic for the picture
	 * grid.
	 */
	static class ViewHolderImage {
		private LinearLayout ll_item;
		private CircleImageView iv_head_pic;
		private ImageView iv_sex;
		private ImageView iv_top;
		private TextView tv_nick_name;
		private ColorStateList nick_name_colors;
		private TextView tv_group_name;
		private RatingBar rb_star_level;
		private TextView tv_position;
		private ImgGridLayout ng_pic;
		private TextView tv_vip;
		private TextView tv_time;

		private TextView tv_share_num;
		private TextView tv_top_num;
		private TextView tv_comment_num;

		private LinearLayout ll_share;
		private LinearLayout ll_top;
		private LinearLayout ll_comment;
	}

	/**
	 * Holder for image-with-text rows: the text-row fields plus ng_pic.
	 */
	static class ViewHolderImageText {
		private LinearLayout ll_item;
		private CircleImageView iv_head_pic;
		private ImageView iv_sex;
		private ImageView iv_top;
		private TextView tv_nick_name;
		private ColorStateList nick_name_colors;
		private TextView tv_group_name;
		private RatingBar rb_star_level;
		private TextView tv_position;
		private ExpandableTextView tv_body;
		private ImgGridLayout ng_pic;
		private TextView tv_vip;
		private TextView tv_time;

		private TextView tv_share_num;
		private TextView tv_top_num;
		private TextView tv_comment_num;

		private LinearLayout ll_share;
		private LinearLayout ll_top;
		private LinearLayout ll_comment;
	}

	/**
	 * Holder for video rows: the text-row fields plus the video container, two image views and the
	 * player widget.
	 */
	static class ViewHolderVideo {
		private LinearLayout ll_item;
		private CircleImageView iv_head_pic;
		private ImageView iv_sex;
		private ImageView iv_top;
		private TextView tv_nick_name;
		private ColorStateList nick_name_colors;
		private TextView tv_group_name;
		private RatingBar rb_star_level;
		private TextView tv_position;
		private ExpandableTextView tv_body;
		private RelativeLayout rl_video;
		private ImageView iv_video;
		private ImageView iv_play;
		private VideoSuperPlayer videoSuperPlayer;
		private TextView tv_vip;
		private TextView tv_time;

		private TextView tv_share_num;
		private TextView tv_top_num;
		private TextView tv_comment_num;

		private LinearLayout ll_share;
		private LinearLayout ll_top;
		private LinearLayout ll_comment;
	}

	/**
	 * Sends a top request for one post. On success it flips that post's isTop flag and moves its
	 * topNumber up or down by one, then redraws the list.
	 */
	private void topSubmit(final ActivityModel activityModel, final LinearLayout ll_top) {
		// Disables the button until a response arrives, so repeated taps cannot send several
		// requests for one press. Both callbacks turn it back on.
		ll_top.setClickable(false);
		HttpUtil httpUtil = HttpUtil.getInstance(mContext);
		Map<String, String> paramters = new HashMap<String, String>();
		// commentType 2 marks this as a top request. share() posts to the same endpoint with
		// commentType 4, and the msgId, nickname, phone and marketNo identify the post and the
		// acting user.
		paramters.put("commentType", String.valueOf(2));
		paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
		paramters.put("nickName", MyApp.getNick());
		paramters.put("phoneNo", MyApp.getUserPhone());
		paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo().getMarketNO()));
		// Logs the full parameter map as JSON at error level, including the user's phone number.
		LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
		// The callback is built with a Gson TypeToken for Status, so the response body is parsed
		// into a Status object before onSuccess runs.
		httpUtil.sendRequest(RequestMethod.POST, "http://app.example/webapp/life/lifeComment", paramters,
				new ObjectCallback<Status>(new TypeToken<Status>() {
				}.getType()) {
					// Runs with the parsed Status; getStatus() alone decides whether the item
					// counts as topped or un-topped.
					@Override
					public void onSuccess(Status data) {
						ll_top.setClickable(true);
						// Looks for the item by id in the current list instead of using the
						// captured model, so the counter still lands on the right item if update
						// swapped in a new list while the request was out. Every item scanned must
						// have a non-null id, since intValue is called on it.
						for (int i = 0; i < activityModels.size(); i++) {
							ActivityModel item = activityModels.get(i);
							if (item.getId().intValue() == activityModel.getId().intValue()) {
								// A missing topNumber counts as 0. With status 0 a count of 5
								// becomes 6 and isTop becomes 1; with any other status 5 becomes 4
								// and isTop becomes 0, and a missing count becomes -1.
								int count = item.getTopNumber() != null ? item.getTopNumber() : 0;
								if (data.getStatus() == 0) {
									item.setIsTop(1);
									count++;
								} else {
									item.setIsTop(0);
									count--;
								}
								item.setTopNumber(count);
								// Redraws all rows so the bound counter and icon pick up the new
								// values, and stops at the first matching id.
								notifyDataSetChanged();
								break;
							}
						}
					}

					@Override
					public void onFailure(String errorDesc) {
						ll_top.setClickable(true);
						ToastUtil.showToast(mContext, "请检查您的网络");
					}
				});
	}

	/**
	 * Binds one text post into its holder and attaches the avatar, comment, share, top, click and
	 * long-click listeners. New listeners are attached on every bind, so a reused row always acts
	 * on the model it currently shows.
	 */
	private void handlerText(final ViewHolderText viewHolderText, final ActivityModel activityModel, final int position) {
		String headPic = activityModel.getHeadPic();
		if (!StringUtils.isEmpty(headPic)) {
			// Only the part before the first semicolon is loaded, e.g. "a.jpg;b.jpg" loads
			// "a.jpg". The default avatar is used both while loading and on error.
			ImgLoadUtils.setImage(viewHolderText.iv_head_pic, headPic.split(";")[0], R.drawable.default_useravatar,
					R.drawable.default_useravatar);
		} else {
			viewHolderText.iv_head_pic.setImageResource(R.drawable.default_useravatar);
		}
		// 头像点击监听器
		viewHolderText.iv_head_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the avatar opens the poster's profile screen, keyed by the post's phone
				// number.
				NetUserInfoActivity.actionStart(mContext, activityModel.getPhoneNo());
			}
		});
		// 用户昵称
		if (activityModel.getNickName() != null) {
			// The name falls back in order: nickname, then marketNo as text, then a fixed
			// placeholder. For example, a null nickname with marketNo 1023 shows "1023".
			viewHolderText.tv_nick_name.setText(activityModel.getNickName());
		} else if (activityModel.getMarketNo() != null) {
			viewHolderText.tv_nick_name.setText(String.valueOf(activityModel.getMarketNo()));
		} else {
			viewHolderText.tv_nick_name.setText("匿名用户");
		}
		// 性别
		viewHolderText.tv_nick_name.setTextColor(viewHolderText.nick_name_colors);
		// The default nickname colors were just restored, so only sex 0 or 1 overrides them and
		// shows an icon. Any other value, or null, hides the icon and keeps the layout's color.
		if (activityModel.getSex() != null) {
			viewHolderText.iv_sex.setVisibility(View.VISIBLE);
			int sex = activityModel.getSex();
			switch (sex) {
			case 0:// 男
				viewHolderText.tv_nick_name
						.setTextColor(mContext.getResources().getColor(R.color.nickname_male_color));
				viewHolderText.iv_sex.setImageResource(R.drawable.ic_male);
				break;
			case 1:// 女
				viewHolderText.tv_nick_name
						.setTextColor(mContext.getResources().getColor(R.color.nickname_female_color));
				viewHolderText.iv_sex.setImageResource(R.drawable.ic_female);
				break;
			default:
				viewHolderText.iv_sex.setVisibility(View.GONE);
				break;
			}
		} else {
			viewHolderText.iv_sex.setVisibility(View.GONE);
		}
		// 组别
		viewHolderText.tv_group_name.setText(ParseGroupId.parserGroupName(activityModel.getGroupsNo()));
		// The group number is mapped three times through ParseGroupId, to label text, text color
		// and background drawable, so all three always change together on a reused row.
		viewHolderText.tv_group_name.setTextColor(ParseGroupId.parserTextColor(activityModel.getGroupsNo()));
		viewHolderText.tv_group_name.setBackgroundResource(ParseGroupId.parserBgResource(activityModel.getGroupsNo()));
		// setTextSize with a bare float is in scaled pixels, so the label follows the user's font
		// scale.
		viewHolderText.tv_group_name.setTextSize(10);
		// 星级
		if (activityModel.getStarLevel() != null) {
			// The rating bar is set to GONE whether a level exists or not. The value is still
			// written, a missing level being written as 0, so the hidden bar always holds this
			// row's level.
			viewHolderText.rb_star_level.setVisibility(View.GONE);
			int starLevel = activityModel.getStarLevel();
			viewHolderText.rb_star_level.setRating(starLevel);
		} else {
			viewHolderText.rb_star_level.setVisibility(View.GONE);
			viewHolderText.rb_star_level.setRating(0);
		}
		// 近期岗位
		if (!StringUtils.isEmpty(activityModel.getPosition())) {
			// The position label shows only for a non-empty value; otherwise it is removed from
			// the layout so it takes no space.
			viewHolderText.tv_position.setVisibility(View.VISIBLE);
			viewHolderText.tv_position.setText(activityModel.getPosition());
		} else {
			viewHolderText.tv_position.setVisibility(View.GONE);
		}
		// 认证
		if (activityModel.getIsVip() != null) {
			// Badge rule: null or 0 hides the badge with the grey shape, and any other value shows
			// it with the blue shape, e.g. isVip 2 counts as verified just like 1.
			int isVip = activityModel.getIsVip();
			if (isVip == 0) {// 未认证
				viewHolderText.tv_vip.setVisibility(View.GONE);
				viewHolderText.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
			} else {
				viewHolderText.tv_vip.setVisibility(View.VISIBLE);
				viewHolderText.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_blue);
			}
		} else {
			viewHolderText.tv_vip.setVisibility(View.GONE);
			viewHolderText.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
		}
		viewHolderText.tv_vip.setTextSize(10);
		// 时间
		if (activityModel.getCreateTime() != null) {
			viewHolderText.tv_time.setVisibility(View.VISIBLE);
			// Visible only when createTime exists, formatted by MyTime.gePublishTime; a null time
			// hides the label instead of showing an empty one.
			viewHolderText.tv_time.setText(MyTime.gePublishTime(activityModel.getCreateTime()));
		} else {
			viewHolderText.tv_time.setVisibility(View.GONE);
		}
		// 内容主体
		if (!StringUtils.isEmpty(activityModel.getMainBody())) {
			viewHolderText.tv_body.setVisibility(View.VISIBLE);
			// Gives the widget the shared state array and this row's position together with the
			// body text, so it can look up and record this position's collapsed state.
			viewHolderText.tv_body.setConvertText(mConvertTextCollapsedStatus, position, activityModel.getMainBody());
		} else {
			viewHolderText.tv_body.setVisibility(View.GONE);
		}
		// 分享数量
		if (activityModel.getShareNumber() != null) {
			// A null shareNumber is shown as 0, so a reused row never keeps the previous post's
			// count.
			viewHolderText.tv_share_num.setText(String.valueOf(activityModel.getShareNumber()));
		} else {
			viewHolderText.tv_share_num.setText(String.valueOf(0));
		}
		// 顶数量
		if (activityModel.getTopNumber() != null) {
			viewHolderText.tv_top_num.setText(String.valueOf(activityModel.getTopNumber()));
		} else {
			viewHolderText.tv_top_num.setText(String.valueOf(0));
		}
		// 评论数量
		if (activityModel.getCommentNumber() != null || activityModel.getAnswerNumber() != null) {
			// Shows commentNumber plus answerNumber, e.g. 3 and 2 show 5. A null one counts as 0.
			viewHolderText.tv_comment_num.setText(String.valueOf((activityModel.getCommentNumber() != null ? activityModel.getCommentNumber() : 0)
					+ (activityModel.getAnswerNumber() != null ? activityModel.getAnswerNumber() : 0)));
		} else {
			viewHolderText.tv_comment_num.setText(String.valueOf(0));
		}
		// 是否赞
		if (activityModel.getIsTop() != null) {
			// Topped state: isTop 0 or null shows the plain icon with the first count color, and
			// any other value shows the checked icon with the second color.
			int isTop = activityModel.getIsTop();
			if (isTop == 0) {
				viewHolderText.iv_top.setImageResource(R.drawable.ic_top);
				viewHolderText.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
			} else {
				viewHolderText.tv_top_num.setTextColor(Color.parseColor("#008BE8"));
				viewHolderText.iv_top.setImageResource(R.drawable.ic_top_checked);
			}
		} else {
			viewHolderText.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
			viewHolderText.iv_top.setImageResource(R.drawable.ic_top);
		}
		// 评论按钮监听器
		viewHolderText.ll_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the detail screen for this post with the fixed extra argument 1; the model
				// object is passed as it is.
				ActiveDetailActivity.actionStart(mContext, activityModel, 1);
			}
		});
		// 分享按钮监听器
		viewHolderText.ll_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the share sheet with a fixed title, a fixed message and a link carrying
				// this post's msgId. The share is recorded on the server only through the listener
				// below.
				ShareUtils.Shared(mContext, "职路贝贝", "我正在使用职路贝贝找工作，你也来试试吧！",
						"http://app.example/webapp/app/share_actvity.html?msgNum="
								+ activityModel.getMsgId(), new ShareUtils.OnShareListener() {

							@Override
							public void onShareClick(int which, String string) {
								// Records the share whenever the sheet reports a pick; the chosen
								// index and string are ignored.
								share(activityModel);
							}
						});
			}
		});
		// 顶按钮按钮监听器
		viewHolderText.ll_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes this holder's top button so topSubmit can disable it during the request.
				topSubmit(activityModel, viewHolderText.ll_top);
			}
		});
		viewHolderText.ll_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the row body goes to the outside listener, if one is set, with the bound
				// model.
				if (onActiveItemClickListener != null) {
					onActiveItemClickListener.onActiveItemClick(activityModel);
				}
			}
		});
		viewHolderText.ll_item.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press even when no listener is set, so the
				// plain click listener does not also fire when the finger lifts.
				if (onActiveItemLongClickListener != null) {
					onActiveItemLongClickListener.onActiveItemLongClick(activityModel);
				}
				return true;
			}
		});
	}

	/**
	 * Binds an image post. It follows the same steps as the text row, without body text and with
	 * the picture grid filled from resourceUrl.
	 */
	private void handlerImage(final View convertView, final ViewHolderImage viewHolderImage,
			final ActivityModel activityModel, final int position) {
		// The grid is reset against the row before anything else is bound, every time the row is
		// reused for a new post.
		viewHolderImage.ng_pic.reset(convertView);
		String headPic = activityModel.getHeadPic();
		if (!StringUtils.isEmpty(headPic)) {
			ImgLoadUtils.setImage(viewHolderImage.iv_head_pic, headPic.split(";")[0], R.drawable.default_useravatar,
					R.drawable.default_useravatar);
		} else {
			viewHolderImage.iv_head_pic.setImageResource(R.drawable.default_useravatar);
		}
		// 头像点击监听
		viewHolderImage.iv_head_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NetUserInfoActivity.actionStart(mContext, activityModel.getPhoneNo());
			}
		});
		// 用户昵称
		if (activityModel.getNickName() != null) {
			viewHolderImage.tv_nick_name.setText(activityModel.getNickName());
		} else if (activityModel.getMarketNo() != null) {
			viewHolderImage.tv_nick_name.setText(String.valueOf(activityModel.getMarketNo()));
		} else {
			viewHolderImage.tv_nick_name.setText("匿名用户");
		}
		// 性别
		viewHolderImage.tv_nick_name.setTextColor(viewHolderImage.nick_name_colors);
		if (activityModel.getSex() != null) {
			viewHolderImage.iv_sex.setVisibility(View.VISIBLE);
			int sex = activityModel.getSex();
			switch (sex) {
			case 0:// 男
				viewHolderImage.tv_nick_name.setTextColor(mContext.getResources().getColor(R.color.nickname_male_color));
				viewHolderImage.iv_sex.setImageResource(R.drawable.ic_male);
				break;
			case 1:// 女
				viewHolderImage.tv_nick_name
						.setTextColor(mContext.getResources().getColor(R.color.nickname_female_color));
				viewHolderImage.iv_sex.setImageResource(R.drawable.ic_female);
				break;
			default:
				viewHolderImage.iv_sex.setVisibility(View.GONE);
				break;
			}
		} else {
			viewHolderImage.iv_sex.setVisibility(View.GONE);
		}
		// 组别
		viewHolderImage.tv_group_name.setText(ParseGroupId.parserGroupName(activityModel.getGroupsNo()));
		viewHolderImage.tv_group_name.setTextColor(ParseGroupId.parserTextColor(activityModel.getGroupsNo()));
		viewHolderImage.tv_group_name.setBackgroundResource(ParseGroupId.parserBgResource(activityModel.getGroupsNo()));
		viewHolderImage.tv_group_name.setTextSize(10);
		// 星级
		if (activityModel.getStarLevel() != null) {
			viewHolderImage.rb_star_level.setVisibility(View.GONE);
			int starLevel = activityModel.getStarLevel();
			viewHolderImage.rb_star_level.setRating(starLevel);
		} else {
			viewHolderImage.rb_star_level.setVisibility(View.GONE);
			viewHolderImage.rb_star_level.setRating(0);
		}
		// 岗位
		if (!StringUtils.isEmpty(activityModel.getPosition())) {
			viewHolderImage.tv_position.setVisibility(View.VISIBLE);
			viewHolderImage.tv_position.setText(activityModel.getPosition());
		} else {
			viewHolderImage.tv_position.setVisibility(View.GONE);
		}
		// 认证
		if (activityModel.getIsVip() != null) {
			int isVip = activityModel.getIsVip();
			if (isVip == 0) {// 未认证
				viewHolderImage.tv_vip.setVisibility(View.GONE);
				viewHolderImage.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
			} else {
				viewHolderImage.tv_vip.setVisibility(View.VISIBLE);
				viewHolderImage.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_blue);
			}
		} else {
			viewHolderImage.tv_vip.setVisibility(View.GONE);
			viewHolderImage.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
		}
		viewHolderImage.tv_vip.setTextSize(10);
		// 时间
		if (activityModel.getCreateTime() != null) {
			viewHolderImage.tv_time.setVisibility(View.VISIBLE);
			viewHolderImage.tv_time.setText(MyTime.gePublishTime(activityModel.getCreateTime()));
		} else {
			viewHolderImage.tv_time.setVisibility(View.GONE);
		}
		// 配图
		if (!StringUtils.isEmpty(activityModel.getResourceUrl())) {
			// The grid is shown only when resourceUrl is non-empty; otherwise it is set to GONE
			// and keeps no space.
			viewHolderImage.ng_pic.setVisibility(View.VISIBLE);
			// Splits the semicolon list into single URLs, e.g. "p1;p2;p3" gives three images.
			// String.split drops trailing empty parts, so "p1;p2;" gives two.
			String[] pics = activityModel.getResourceUrl().split(";");
			ArrayList<String> images = new ArrayList<String>();
			for (String picUrl : pics) {
				images.add(picUrl);
			}
			// Hands the grid the URL list and the row view, with the fixed value 20 as the third
			// argument.
			viewHolderImage.ng_pic.setValue(images, convertView, 20);
		} else {
			viewHolderImage.ng_pic.setVisibility(View.GONE);
		}
		// 分享数量
		if (activityModel.getShareNumber() != null) {
			viewHolderImage.tv_share_num.setText(String.valueOf(activityModel.getShareNumber()));
		} else {
			viewHolderImage.tv_share_num.setText(String.valueOf(0));
		}
		// 顶数量
		if (activityModel.getTopNumber() != null) {
			viewHolderImage.tv_top_num.setText(String.valueOf(activityModel.getTopNumber()));
		} else {
			viewHolderImage.tv_top_num.setText(String.valueOf(0));
		}
		// 评论数量
		if (activityModel.getCommentNumber() != null || activityModel.getAnswerNumber() != null) {
			viewHolderImage.tv_comment_num.setText(String.valueOf((activityModel.getCommentNumber() != null ? activityModel.getCommentNumber() : 0)
					+ (activityModel.getAnswerNumber() != null ? activityModel.getAnswerNumber() : 0)));
		} else {
			viewHolderImage.tv_comment_num.setText(String.valueOf(0));
		}
		// 是否赞
		if (activityModel.getIsTop() != null) {
			int isTop = activityModel.getIsTop();
			if (isTop == 0) {
				viewHolderImage.iv_top.setImageResource(R.drawable.ic_top);
				viewHolderImage.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
			} else {
				viewHolderImage.tv_top_num.setTextColor(Color.parseColor("#008BE8"));
				viewHolderImage.iv_top.setImageResource(R.drawable.ic_top_checked);
			}
		} else {
			viewHolderImage.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
			viewHolderImage.iv_top.setImageResource(R.drawable.ic_top);
		}
		// 评论按钮监听器
		viewHolderImage.ll_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActiveDetailActivity.actionStart(mContext, activityModel, 1);
			}
		});
		// 分享按钮监听器
		viewHolderImage.ll_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtils.Shared(mContext, "职路贝贝", "我正在使用职路贝贝找工作，你也来试试吧！",
						"http://app.example/webapp/app/share_actvity.html?msgNum="
								+ activityModel.getMsgId(), new ShareUtils.OnShareListener() {

							@Override
							public void onShareClick(int which, String string) {
								share(activityModel);
							}
						});
			}
		});
		// 顶按钮按钮监听器
		viewHolderImage.ll_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				topSubmit(activityModel, viewHolderImage.ll_top);
			}
		});
		viewHolderImage.ll_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onActiveItemClickListener != null) {
					onActiveItemClickListener.onActiveItemClick(activityModel);
				}
			}
		});
		viewHolderImage.ll_item.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (onActiveItemLongClickListener != null) {
					onActiveItemLongClickListener.onActiveItemLongClick(activityModel);
				}
				return true;
			}
		});
	}

	/**
	 * 内容页-图片浏览
	 */
	protected void imageBrower(final int position, final String urls) {
		// Opens ImagePagerActivity with the raw URL string under image_urls and the start index
		// under image_index; it returns at once and needs no adapter state other than mContext.
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}

	/**
	 * Binds an image-with-text post: the shared fields, then the expandable body as in
	 * handlerText, then the picture grid as in handlerImage.
	 */
	private void handlerImageText(final View convertView, final ViewHolderImageText viewHolderImageText,
			final ActivityModel activityModel, final int position) {
		// Reset first for the same reason as in handlerImage: the grid on a reused row must not
		// carry over the previous post's pictures.
		viewHolderImageText.ng_pic.reset(convertView);
		String headPic = activityModel.getHeadPic();
		if (!StringUtils.isEmpty(headPic)) {
			ImgLoadUtils.setImage(viewHolderImageText.iv_head_pic, headPic.split(";")[0],
					R.drawable.default_useravatar, R.drawable.default_useravatar);
		} else {
			viewHolderImageText.iv_head_pic.setImageResource(R.drawable.default_useravatar);
		}
		// 头像点击监听
		viewHolderImageText.iv_head_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NetUserInfoActivity.actionStart(mContext, activityModel.getPhoneNo());
			}
		});
		// 用户昵称
		if (activityModel.getNickName() != null) {
			viewHolderImageText.tv_nick_name.setText(activityModel.getNickName());
		} else if (activityModel.getMarketNo() != null) {
			viewHolderImageText.tv_nick_name.setText(String.valueOf(activityModel.getMarketNo()));
		} else {
			viewHolderImageText.tv_nick_name.setText("匿名用户");
		}
		// 性别
		viewHolderImageText.tv_nick_name.setTextColor(viewHolderImageText.nick_name_colors);
		if (activityModel.getSex() != null) {
			viewHolderImageText.iv_sex.setVisibility(View.VISIBLE);
			int sex = activityModel.getSex();
			switch (sex) {
			case 0:// 男
				viewHolderImageText.tv_nick_name.setTextColor(mContext.getResources().getColor(
						R.color.nickname_male_color));
				viewHolderImageText.iv_sex.setImageResource(R.drawable.ic_male);
				break;
			case 1:// 女
				viewHolderImageText.tv_nick_name.setTextColor(mContext.getResources().getColor(
						R.color.nickname_female_color));
				viewHolderImageText.iv_sex.setImageResource(R.drawable.ic_female);
				break;
			default:
				viewHolderImageText.iv_sex.setVisibility(View.GONE);
				break;
			}
		} else {
			viewHolderImageText.iv_sex.setVisibility(View.GONE);
		}
		// 组别
		viewHolderImageText.tv_group_name.setText(ParseGroupId.parserGroupName(activityModel.getGroupsNo()));
		viewHolderImageText.tv_group_name.setTextColor(ParseGroupId.parserTextColor(activityModel.getGroupsNo()));
		viewHolderImageText.tv_group_name.setBackgroundResource(ParseGroupId.parserBgResource(activityModel
				.getGroupsNo()));
		viewHolderImageText.tv_group_name.setTextSize(10);
		// 星级
		if (activityModel.getStarLevel() != null) {
			viewHolderImageText.rb_star_level.setVisibility(View.GONE);
			int starLevel = activityModel.getStarLevel();
			viewHolderImageText.rb_star_level.setRating(starLevel);
		} else {
			viewHolderImageText.rb_star_level.setVisibility(View.GONE);
			viewHolderImageText.rb_star_level.setRating(0);
		}
		// 岗位
		if (!StringUtils.isEmpty(activityModel.getPosition())) {
			viewHolderImageText.tv_position.setVisibility(View.VISIBLE);
			viewHolderImageText.tv_position.setText(activityModel.getPosition());
		} else {
			viewHolderImageText.tv_position.setVisibility(View.GONE);
		}
		// 认证
		if (activityModel.getIsVip() != null) {
			int isVip = activityModel.getIsVip();
			if (isVip == 0) {// 未认证
				viewHolderImageText.tv_vip.setVisibility(View.GONE);
				viewHolderImageText.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
			} else {
				viewHolderImageText.tv_vip.setVisibility(View.VISIBLE);
				viewHolderImageText.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_blue);
			}
		} else {
			viewHolderImageText.tv_vip.setVisibility(View.GONE);
			viewHolderImageText.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
		}
		viewHolderImageText.tv_vip.setTextSize(10);
		// 时间
		if (activityModel.getCreateTime() != null) {
			viewHolderImageText.tv_time.setVisibility(View.VISIBLE);
			viewHolderImageText.tv_time.setText(MyTime.gePublishTime(activityModel.getCreateTime()));
		} else {
			viewHolderImageText.tv_time.setVisibility(View.GONE);
		}
		// 内容
		if (!StringUtils.isEmpty(activityModel.getMainBody())) {
			viewHolderImageText.tv_body.setVisibility(View.VISIBLE);
			// Body state is keyed by the same position-based array as the text and video rows, so
			// it follows the row position across layouts.
			viewHolderImageText.tv_body.setConvertText(mConvertTextCollapsedStatus, position,
					activityModel.getMainBody());
		} else {
			viewHolderImageText.tv_body.setVisibility(View.GONE);
		}
		// 配图
		if (!StringUtils.isEmpty(activityModel.getResourceUrl())) {
			viewHolderImageText.ng_pic.setVisibility(View.VISIBLE);
			// Same split as in handlerImage: one image per semicolon-separated URL, with trailing
			// empty parts dropped.
			String[] pics = activityModel.getResourceUrl().split(";");
			ArrayList<String> images = new ArrayList<String>();
			for (String picUrl : pics) {
				images.add(picUrl);
			}
			viewHolderImageText.ng_pic.setValue(images, convertView, 20);
		} else {
			viewHolderImageText.ng_pic.setVisibility(View.GONE);
		}
		// 分享数量
		if (activityModel.getShareNumber() != null) {
			viewHolderImageText.tv_share_num.setText(String.valueOf(activityModel.getShareNumber()));
		} else {
			viewHolderImageText.tv_share_num.setText(String.valueOf(0));
		}
		// 顶数量
		if (activityModel.getTopNumber() != null) {
			viewHolderImageText.tv_top_num.setText(String.valueOf(activityModel.getTopNumber()));
		} else {
			viewHolderImageText.tv_top_num.setText(String.valueOf(0));
		}
		// 评论数量
		if (activityModel.getCommentNumber() != null || activityModel.getAnswerNumber() != null) {
			viewHolderImageText.tv_comment_num.setText(String.valueOf((activityModel.getCommentNumber() != null ? activityModel.getCommentNumber() : 0)
					+ (activityModel.getAnswerNumber() != null ? activityModel.getAnswerNumber() : 0)));
		} else {
			viewHolderImageText.tv_comment_num.setText(String.valueOf(0));
		}
		// 是否赞
		if (activityModel.getIsTop() != null) {
			int isTop = activityModel.getIsTop();
			if (isTop == 0) {
				viewHolderImageText.iv_top.setImageResource(R.drawable.ic_top);
				viewHolderImageText.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
			} else {
				viewHolderImageText.tv_top_num.setTextColor(Color.parseColor("#008BE8"));
				viewHolderImageText.iv_top.setImageResource(R.drawable.ic_top_checked);
			}
		} else {
			viewHolderImageText.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
			viewHolderImageText.iv_top.setImageResource(R.drawable.ic_top);
		}
		// 评论按钮监听器
		viewHolderImageText.ll_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActiveDetailActivity.actionStart(mContext, activityModel, 1);
			}
		});
		// 分享按钮监听器
		viewHolderImageText.ll_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtils.Shared(mContext, "职路贝贝", "我正在使用职路贝贝找工作，你也来试试吧！",
						"http://app.example/webapp/app/share_actvity.html?msgNum="
								+ activityModel.getMsgId(), new ShareUtils.OnShareListener() {

							@Override
							public void onShareClick(int which, String string) {
								share(activityModel);
							}
						});
			}
		});
		// 顶按钮按钮监听器
		viewHolderImageText.ll_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				topSubmit(activityModel, viewHolderImageText.ll_top);
			}
		});
		viewHolderImageText.ll_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onActiveItemClickListener != null) {
					onActiveItemClickListener.onActiveItemClick(activityModel);
				}
			}
		});
		viewHolderImageText.ll_item.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (onActiveItemLongClickListener != null) {
					onActiveItemLongClickListener.onActiveItemLongClick(activityModel);
				}
				return true;
			}
		});
	}

	/**
	 * Binds a video post: the shared fields and the expandable body. No field of the video player
	 * views is set during binding.
	 */
	private void handlerVideo(final View convertView, final ViewHolderVideo viewHolderVideo,
			final ActivityModel activityModel, final int position) {
		String headPic = activityModel.getHeadPic();
		if (!StringUtils.isEmpty(headPic)) {
			ImgLoadUtils.setImage(viewHolderVideo.iv_head_pic, headPic.split(";")[0], R.drawable.default_useravatar,
					R.drawable.default_useravatar);
		} else {
			viewHolderVideo.iv_head_pic.setImageResource(R.drawable.default_useravatar);
		}
		// 头像点击监听
		viewHolderVideo.iv_head_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NetUserInfoActivity.actionStart(mContext, activityModel.getPhoneNo());
			}
		});
		// 用户昵称
		if (activityModel.getNickName() != null) {
			viewHolderVideo.tv_nick_name.setText(activityModel.getNickName());
		} else if (activityModel.getMarketNo() != null) {
			viewHolderVideo.tv_nick_name.setText(String.valueOf(activityModel.getMarketNo()));
		} else {
			viewHolderVideo.tv_nick_name.setText("匿名用户");
		}
		// 性别
		viewHolderVideo.tv_nick_name.setTextColor(viewHolderVideo.nick_name_colors);
		if (activityModel.getSex() != null) {
			viewHolderVideo.iv_sex.setVisibility(View.VISIBLE);
			int sex = activityModel.getSex();
			switch (sex) {
			case 0:// 男
				viewHolderVideo.tv_nick_name
						.setTextColor(mContext.getResources().getColor(R.color.nickname_male_color));
				viewHolderVideo.iv_sex.setImageResource(R.drawable.ic_male);
				break;
			case 1:// 女
				viewHolderVideo.tv_nick_name.setTextColor(mContext.getResources().getColor(
						R.color.nickname_female_color));
				viewHolderVideo.iv_sex.setImageResource(R.drawable.ic_female);
				break;
			default:
				viewHolderVideo.iv_sex.setVisibility(View.GONE);
				break;
			}
		} else {
			viewHolderVideo.iv_sex.setVisibility(View.GONE);
		}
		// 组别
		viewHolderVideo.tv_group_name.setText(ParseGroupId.parserGroupName(activityModel.getGroupsNo()));
		viewHolderVideo.tv_group_name.setTextColor(ParseGroupId.parserTextColor(activityModel.getGroupsNo()));
		viewHolderVideo.tv_group_name.setBackgroundResource(ParseGroupId.parserBgResource(activityModel.getGroupsNo()));
		viewHolderVideo.tv_group_name.setTextSize(10);
		// 星级
		if (activityModel.getStarLevel() != null) {
			viewHolderVideo.rb_star_level.setVisibility(View.GONE);
			int starLevel = activityModel.getStarLevel();
			viewHolderVideo.rb_star_level.setRating(starLevel);
		} else {
			viewHolderVideo.rb_star_level.setVisibility(View.GONE);
			viewHolderVideo.rb_star_level.setRating(0);
		}
		// 岗位
		if (!StringUtils.isEmpty(activityModel.getPosition())) {
			viewHolderVideo.tv_position.setVisibility(View.VISIBLE);
			viewHolderVideo.tv_position.setText(activityModel.getPosition());
		} else {
			viewHolderVideo.tv_position.setVisibility(View.GONE);
		}
		// 认证
		if (activityModel.getIsVip() != null) {
			int isVip = activityModel.getIsVip();
			if (isVip == 0) {// 未认证
				viewHolderVideo.tv_vip.setVisibility(View.GONE);
				viewHolderVideo.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
			} else {
				viewHolderVideo.tv_vip.setVisibility(View.VISIBLE);
				viewHolderVideo.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_blue);
			}
		} else {
			viewHolderVideo.tv_vip.setVisibility(View.GONE);
			viewHolderVideo.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
		}
		viewHolderVideo.tv_vip.setTextSize(10);
		// 时间
		if (activityModel.getCreateTime() != null) {
			viewHolderVideo.tv_time.setVisibility(View.VISIBLE);
			viewHolderVideo.tv_time.setText(MyTime.gePublishTime(activityModel.getCreateTime()));
		} else {
			viewHolderVideo.tv_time.setVisibility(View.GONE);
		}
		// 内容
		if (!StringUtils.isEmpty(activityModel.getMainBody())) {
			viewHolderVideo.tv_body.setVisibility(View.VISIBLE);
			// Uses the same shared state array and position as the other rows that have a body.
			viewHolderVideo.tv_body.setConvertText(mConvertTextCollapsedStatus, position, activityModel.getMainBody());
		} else {
			viewHolderVideo.tv_body.setVisibility(View.GONE);
		}
		// 分享数量
		if (activityModel.getShareNumber() != null) {
			viewHolderVideo.tv_share_num.setText(String.valueOf(activityModel.getShareNumber()));
		} else {
			viewHolderVideo.tv_share_num.setText(String.valueOf(0));
		}
		// 顶数量
		if (activityModel.getTopNumber() != null) {
			viewHolderVideo.tv_top_num.setText(String.valueOf(activityModel.getTopNumber()));
		} else {
			viewHolderVideo.tv_top_num.setText(String.valueOf(0));
		}
		// 评论数量
		if (activityModel.getCommentNumber() != null || activityModel.getAnswerNumber() != null) {
			// Same sum as the other rows: a null value counts as 0, and the else branch is reached
			// only when both counts are null.
			viewHolderVideo.tv_comment_num.setText(String.valueOf((activityModel.getCommentNumber() != null ? activityModel.getCommentNumber() : 0)
					+ (activityModel.getAnswerNumber() != null ? activityModel.getAnswerNumber() : 0)));
		} else {
			viewHolderVideo.tv_comment_num.setText(String.valueOf(0));
		}
		// 是否赞
		if (activityModel.getIsTop() != null) {
			int isTop = activityModel.getIsTop();
			if (isTop == 0) {
				viewHolderVideo.iv_top.setImageResource(R.drawable.ic_top);
				viewHolderVideo.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
			} else {
				viewHolderVideo.tv_top_num.setTextColor(Color.parseColor("#008BE8"));
				viewHolderVideo.iv_top.setImageResource(R.drawable.ic_top_checked);
			}
		} else {
			viewHolderVideo.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
			viewHolderVideo.iv_top.setImageResource(R.drawable.ic_top);
		}
		// 评论按钮监听器
		viewHolderVideo.ll_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActiveDetailActivity.actionStart(mContext, activityModel, 1);
			}
		});
		// 分享按钮监听器
		viewHolderVideo.ll_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtils.Shared(mContext, "职路贝贝", "我正在使用职路贝贝找工作，你也来试试吧！",
						"http://app.example/webapp/app/share_actvity.html?msgNum="
								+ activityModel.getMsgId(), new ShareUtils.OnShareListener() {

							@Override
							public void onShareClick(int which, String string) {
								share(activityModel);
							}
						});
			}
		});
		// 顶按钮按钮监听器
		viewHolderVideo.ll_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				topSubmit(activityModel, viewHolderVideo.ll_top);
			}
		});
		viewHolderVideo.ll_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onActiveItemClickListener != null) {
					onActiveItemClickListener.onActiveItemClick(activityModel);
				}
			}
		});
		viewHolderVideo.ll_item.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (onActiveItemLongClickListener != null) {
					onActiveItemLongClickListener.onActiveItemLongClick(activityModel);
				}
				return true;
			}
		});
	}

	/**
	 * Records one share of the post on the server. The dialog covers the screen until a response
	 * arrives, and on success the matching item's shareNumber goes up by one.
	 */
	private void share(final ActivityModel activityModel) {
		// Shown before the request is sent and closed only in the callbacks; back presses and
		// outside taps cannot close it.
		progressDialog.show();
		Map<String, String> paramters = new HashMap<String, String>();
		paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
		// Phone and nickname come from the stored account info here, while topSubmit reads them
		// through MyApp.getUserPhone and MyApp.getNick.
		paramters.put("phoneNo", MyApp.getAccountInfo().getPhoneNO());
		paramters.put("nickName", MyApp.getAccountInfo().getNickName());
		// commentType 4 marks the request as a share on the endpoint that topSubmit also uses with
		// type 2.
		paramters.put("commentType", String.valueOf(4));
		paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo().getMarketNO()));
		Log.e(TAG, new GsonBuilder().create().toJson(paramters));
		HttpUtil httpUtil = HttpUtil.getInstance(mContext);
		httpUtil.sendRequest(RequestMethod.POST, "http://app.example/webapp/life/lifeComment", paramters,
				new ObjectCallback<Status>(new TypeToken<Status>() {
				}.getType()) {
					@Override
					public void onSuccess(Status data) {
						// Closes the dialog before the list scan, so it goes away even when no
						// item with a matching id is found.
						progressDialog.dismiss();
						// Matches by id against the current list, as topSubmit does. A shareNumber
						// of 7 becomes 8, and a null one becomes 1.
						for (ActivityModel item : activityModels) {
							if (item.getId().intValue() == activityModel.getId().intValue()) {
								int count = item.getShareNumber() != null ? item.getShareNumber() : 0;
								count++;
								item.setShareNumber(count);
								notifyDataSetChanged();
								break;
							}
						}
					}

					@Override
					public void onFailure(String errorDesc) {
						// On failure the dialog is closed, the count is left unchanged, and no
						// message is shown, unlike the toast in topSubmit.
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * Callback for a plain tap on a row body, given the model bound to that row at the moment of
	 * the tap.
	 */
	public interface OnActiveItemClickListener {
		void onActiveItemClick(final ActivityModel activityModel);
	}

	/**
	 * The field is read inside each click, so setting or replacing the listener takes effect for
	 * rows already on screen without a redraw.
	 */
	public void setOnActiveItemClickListener(OnActiveItemClickListener onActiveItemClickListener) {
		this.onActiveItemClickListener = onActiveItemClickListener;
	}

	/**
	 * Callback for a long press on a row body; the adapter consumes the event whether or not a
	 * listener is set.
	 */
	public interface OnActiveItemLongClickListener {
		void onActiveItemLongClick(final ActivityModel activityModel);
	}

	/**
	 * Read at press time like the click listener, so passing null later turns long presses into
	 * no-ops that are still consumed.
	 */
	public void setOnActiveItemLongClickListener(OnActiveItemLongClickListener onActiveItemLongClickListener) {
		this.onActiveItemLongClickListener = onActiveItemLongClickListener;
	}
}
