/*
 * Binds a list of feed posts to a ListView, one recycled row per post, and handles that row's
 * taps. getView fills a cached ViewHolder, then hands the body to one of four handlers chosen by
 * msgType: images, images with text, video, or text only. Like and share taps send a POST to the
 * comment endpoint and change the matching post in activityModels. A like refreshes only its
 * visible row through updateTopCountPartly, while a share redraws the whole list. At most one row
 * plays video at a time; indexPostion, playingPlayer and isPlaying hold that row's state, and
 * MyVideoPlayCallback clears them when playback ends.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.video.widget.MediaHelp;
import com.android.video.widget.VideoSuperPlayer;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.bean.VideoBean;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.ui.activity.ActiveDetailActivity;
import com.elmebex.zhilubaby.ui.activity.FullVideoActivity;
import com.elmebex.zhilubaby.ui.activity.ImagePagerActivity;
import com.elmebex.zhilubaby.ui.activity.NetUserInfoActivity;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.ShareUtils;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.CircleImageView;
import com.elmebex.zhilubaby.widget.ExpandableTextView;
import com.elmebex.zhilubaby.widget.ImgGridLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ActiveAdapterCircle extends BaseAdapter {

	private static final String TAG = ActiveAdapterCircle.class.getSimpleName();

	private Context mContext;

	private LayoutInflater inflater;

	private List<ActivityModel> activityModels;

	/**
	 * Expanded or collapsed state of each row's ExpandableTextView, keyed by list position. It is
	 * passed to every setConvertText call so the state survives view recycling.
	 */
	private SparseBooleanArray mConvertTextCollapsedStatus = new SparseBooleanArray();

	private Animation animation;

	/**
	 * Shared blocking dialog shown during share and follow requests and closed in both success and
	 * failure callbacks.
	 */
	private ProgressDialog progressDialog;

	private OnActiveItemClickListener onActiveItemClickListener;

	private OnActiveItemLongClickListener onActiveItemLongClickListener;

	/**
	 * The ListView that owns the rows; updateTopCountPartly reads its visible range to reach one
	 * row's views directly.
	 */
	private ListView listView;

	/**
	 * Position of the row whose player is playing, or -1 when none is. It is set by the play
	 * button and cleared by closeVideo or when getView rebinds that player's view to another
	 * position.
	 */
	private int indexPostion = -1;
	/**
	 * Player view that was last started, so getView can tell when a recycled view still holds the
	 * active player.
	 */
	private VideoSuperPlayer playingPlayer;


	private boolean isPlaying;

	/**
	 * A null list becomes an empty list, so getCount and getView never see null.
	 */
	public ActiveAdapterCircle(Context context, ListView listView1,
							   List<ActivityModel> aciActivityModels) {
		mContext = context;
		this.listView = listView1;
		this.activityModels = (aciActivityModels == null ? new ArrayList<ActivityModel>()
				: aciActivityModels);
		this.inflater = LayoutInflater.from(context);
		this.animation = AnimationUtils.loadAnimation(context, R.anim.top);
		initProgressDialog();
	}


	/**
	 * Builds the dialog once per adapter. Touches outside the dialog are ignored and the back key
	 * is consumed, so the dialog stays until the request callback dismisses it.
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听按键
					return true;
				}
				return false;
			}
		};
		progressDialog.setOnKeyListener(onKeyListener);
	}

	/**
	 * Swaps in a new list (null becomes empty) and redraws every visible row. Positions in
	 * mConvertTextCollapsedStatus are kept, so expand state now follows positions in the new list.
	 */
	public void update(List<ActivityModel> activityModels) {
		this.activityModels = (activityModels == null ? new ArrayList<ActivityModel>()
				: activityModels);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activityModels.size();
	}

	@Override
	public Object getItem(int position) {
		return activityModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rebinds every view of the row on each call, including listeners, because a recycled view
	 * still holds the previous post's text, colours, visibility and click handlers.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_adaper_active, null);
		}
		// getHolder reuses the holder stored in the view's tag, so findViewById runs only the
		// first time a view is inflated.
		viewHolder = ViewHolder.getHolder(convertView);
		convertView.setTag(viewHolder);
		final ActivityModel activityModel = activityModels.get(position);
		int msgType = activityModel.getMsgType();

		// The avatar's tag holds the post bound to this row.
		viewHolder.iv_head_pic.setTag(activityModel);

		String headPic = activityModel.getHeadPic();
		if (!StringUtils.isEmpty(headPic)) {
			// The head picture field may hold several URLs separated by ";"; only the first is
			// loaded, with the default avatar as placeholder and error image.
			ImgLoadUtils.setImage(viewHolder.iv_head_pic,
					headPic.split(";")[0], R.drawable.default_useravatar,
					R.drawable.default_useravatar);
		} else {
			viewHolder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
		}
		viewHolder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NetUserInfoActivity.actionStart(mContext,
						activityModel.getPhoneNo());
			}
		});
		// Display name falls back from nickname to market number to a fixed anonymous label.
		if (activityModel.getNickName() != null) {
			viewHolder.tv_nick_name.setText(activityModel.getNickName());
		} else if (activityModel.getMarketNo() != null) {
			viewHolder.tv_nick_name.setText(String.valueOf(activityModel
					.getMarketNo()));
		} else {
			viewHolder.tv_nick_name.setText("匿名用户");
		}
		// Restores the layout's default nickname colour captured in the holder. Without it, a
		// recycled row that showed a coloured name would keep that colour for a post with no sex
		// value.
		viewHolder.tv_nick_name.setTextColor(viewHolder.nick_name_colors);
		if (activityModel.getSex() != null) {
			viewHolder.iv_sex.setVisibility(View.VISIBLE);
			int sex = activityModel.getSex();
			// Sex 0 gives a blue name and male icon, 1 a pink name and female icon; any other
			// value hides the icon and keeps the default colour.
			switch (sex) {
				case 0:
					viewHolder.tv_nick_name.setTextColor(Color
							.parseColor("#008BE8"));
					viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
					break;
				case 1:
					viewHolder.tv_nick_name.setTextColor(Color
							.parseColor("#FF3398"));
					viewHolder.iv_sex.setImageResource(R.drawable.ic_female);
					break;
				default:
					viewHolder.iv_sex.setVisibility(View.GONE);
					break;
			}
		} else {
			viewHolder.iv_sex.setVisibility(View.GONE);
		}

		viewHolder.tv_group_name.setText(ParseGroupId.parserGroupName(activityModel
				.getGroupsNo()));
		viewHolder.tv_group_name.setTextColor(ParseGroupId
				.parserTextColor(activityModel.getGroupsNo()));
		viewHolder.tv_group_name.setBackgroundResource(ParseGroupId
				.parserBgResource(activityModel.getGroupsNo()));

		// The rating bar is hidden in both branches; the rating is still set so the bar holds this
		// post's value.
		if (activityModel.getStarLevel() != null) {
			viewHolder.rb_star_level.setVisibility(View.GONE);
			int starLevel = activityModel.getStarLevel();
			viewHolder.rb_star_level.setRating(starLevel);
		} else {
			viewHolder.rb_star_level.setVisibility(View.GONE);
			viewHolder.rb_star_level.setRating(0);
		}
		if (!StringUtils.isEmpty(activityModel.getPosition())) {
			viewHolder.tv_position.setVisibility(View.VISIBLE);
			viewHolder.tv_position.setText(activityModel.getPosition());
		} else {
			viewHolder.tv_position.setVisibility(View.GONE);
		}
		// isVip 0 or null hides the tag with a grey background; any other value shows it with a
		// blue background.
		if (activityModel.getIsVip() != null) {
			int isVip = activityModel.getIsVip();
			if (isVip == 0) {
				viewHolder.tv_vip.setVisibility(View.GONE);
				viewHolder.tv_vip
						.setBackgroundResource(R.drawable.shape_rectangle_grey);
			} else {
				viewHolder.tv_vip.setVisibility(View.VISIBLE);
				viewHolder.tv_vip
						.setBackgroundResource(R.drawable.shape_rectangle_blue);
			}
		} else {
			viewHolder.tv_vip.setVisibility(View.GONE);
			viewHolder.tv_vip
					.setBackgroundResource(R.drawable.shape_rectangle_grey);
		}
		if (activityModel.getCreateTime() != null) {
			viewHolder.tv_time.setVisibility(View.VISIBLE);
			viewHolder.tv_time.setText(MyTime.gePublishTime(activityModel
					.getCreateTime()));
		} else {
			viewHolder.tv_time.setVisibility(View.GONE);
		}

		// msgType 2 shows images, 3 images plus text, 4 video, and anything else, including
		// unknown types, text only.
		if (msgType == 2) {
			handlerImage(convertView, viewHolder, activityModel, position);
		} else if (msgType == 3) {
			handlerImageText(convertView, viewHolder, activityModel, position);
		} else if (msgType == 4) {
			handlerVideo(viewHolder, activityModel, position);
		} else {
			handlerText(viewHolder, activityModel, position);
		}


		// Only the row at indexPostion keeps its player visible. For other rows the player is
		// hidden and closed. If that player is the one that was playing, the view has been
		// recycled to another post, so the playing state is cleared.
		if (indexPostion == position) {
			viewHolder.videoSuperPlayer.setVisibility(View.VISIBLE);
		} else {
			if (viewHolder.videoSuperPlayer == playingPlayer) {
				indexPostion = -1;
				isPlaying = false;
			}
			viewHolder.videoSuperPlayer.setVisibility(View.GONE);
			viewHolder.videoSuperPlayer.close();

		}
		if (activityModel.getShareNumber() != null) {
			viewHolder.tv_share_num.setText(String.valueOf(activityModel
					.getShareNumber()));
		} else {
			viewHolder.tv_share_num.setText(String.valueOf(0));
		}
		if (activityModel.getTopNumber() != null) {
			viewHolder.tv_top_num.setText(String.valueOf(activityModel
					.getTopNumber()));
		} else {
			viewHolder.tv_top_num.setText(String.valueOf(0));
		}
		// Comments and answers are added together, each null counting as 0; for example comment 3
		// and answer null show "3", and both null show "0".
		if (activityModel.getCommentNumber() != null
				|| activityModel.getAnswerNumber() != null) {
			viewHolder.tv_comment_num.setText(String.valueOf((activityModel.getCommentNumber() != null ? activityModel.getCommentNumber() : 0)
					+ (activityModel.getAnswerNumber() != null ? activityModel.getAnswerNumber() : 0)));
		} else {
			viewHolder.tv_comment_num.setText(String.valueOf(0));
		}
		// isTop 0 or null shows the plain icon and grey count; any other value shows the checked
		// icon and blue count, matching updateTopCountPartly.
		if (activityModel.getIsTop() != null) {
			int isTop = activityModel.getIsTop();
			if (isTop == 0) {
				viewHolder.iv_top.setImageResource(R.drawable.ic_top);
				viewHolder.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
			} else {
				viewHolder.tv_top_num.setTextColor(Color.parseColor("#008BE8"));
				viewHolder.iv_top.setImageResource(R.drawable.ic_top_checked);
			}
		} else {
			viewHolder.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
			viewHolder.iv_top.setImageResource(R.drawable.ic_top);

		}


		// Opens the detail screen for this post, passing 1 as its third argument.
		viewHolder.ll_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActiveDetailActivity.actionStart(mContext, activityModel, 1);
			}
		});
		// Opens the share sheet with fixed text. share() posts the share to the server only after
		// the user picks an action in the sheet.
		viewHolder.ll_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtils.Shared(mContext, "职路贝贝", "我正在使用职路贝贝找工作，你也来试试吧！",
						"http://a.app.qq.com/o/simple.jsp?pkgname=com.elmebex.zhilubaby", new ShareUtils.OnShareListener() {
							@Override
							public void onShareClick(int position, String shareAction) {
								share(activityModel);
							}
						});
			}
		});
		viewHolder.ll_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				topSubmit(activityModel, viewHolder);
			}
		});

		// Row clicks and long clicks go to the listeners set from outside, if any. Returning true
		// from the long click consumes it.
		viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != onActiveItemClickListener) {
					onActiveItemClickListener.onActiveItemClick(activityModel);
				}
			}
		});

		viewHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (null != onActiveItemLongClickListener) {
					onActiveItemLongClickListener
							.onActiveItemLongClick(activityModel);
				}
				return true;
			}
		});
		return convertView;
	}

	/**
	 * Sends a like or unlike (commentType 2) for the post. The like button is disabled until the
	 * response arrives, so repeated taps cannot send overlapping requests.
	 */
	private void topSubmit(final ActivityModel activityModel,
						   final ViewHolder viewHolder) {
		viewHolder.ll_top.setClickable(false);
		HttpUtil httpUtil = HttpUtil.getInstance(mContext);
		Map<String, String> paramters = new HashMap<String, String>();
		paramters.put("commentType", String.valueOf(2));
		paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
		paramters.put("nickName", MyApp.getNick());
		paramters.put("phoneNo", MyApp.getUserPhone());
		paramters.put("marketNo",
				String.valueOf(MyApp.getAccountInfo().getMarketNO()));
		LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
		httpUtil.sendRequest(
				RequestMethod.POST,
				"http://app-server.example/com.elmebex.uba.webapp/life/lifeComment",
				paramters, new ObjectCallback<Status>(
						new TypeToken<Status>() {
						}.getType()) {

					@Override
					public void onSuccess(Status data) {
						viewHolder.ll_top.setClickable(true);
						// Finds the post by id instead of using the captured object, because
						// update() may have replaced the list while the request was pending.
						for (int i = 0; i < activityModels.size(); i++) {
							ActivityModel item = activityModels.get(i);
							if (item.getId().intValue() != activityModel.getId()
									.intValue()) {
								continue;
							}
							int count = 0;
							if (item.getTopNumber() != null) {
								count = item.getTopNumber();
							}
							// Status 0 marks the post liked and adds one; any other status marks
							// it unliked and subtracts one. For example, a null count with status
							// 1 gives -1.
							if (data.getStatus() == 0) {
								item.setIsTop(1);
								count++;
							} else {
								item.setIsTop(0);
								count--;
							}
							item.setTopNumber(count);

							// Passes i + 1 as the ListView position, so data index 2 is looked up
							// as list row 3; the update is skipped when that row is off screen.
							updateTopCountPartly(item.getTopNumber(), i + 1, item.getIsTop());
							break;
						}
					}

					@Override
					public void onFailure(String errorDesc) {
						viewHolder.ll_top.setClickable(true);
						ToastUtil.showToast(mContext, errorDesc);
					}

				});
	}

	/**
	 * Hides the image grid and video area so a recycled row shows only the text, or nothing when
	 * the body is empty.
	 */
	private void handlerText(ViewHolder viewHolder,
							 final ActivityModel activityModel, final int position) {
		viewHolder.ng_pic.setVisibility(View.GONE);
		viewHolder.tv_body.setVisibility(View.VISIBLE);
		viewHolder.rl_video.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(activityModel.getMainBody())) {
			viewHolder.tv_body.setVisibility(View.VISIBLE);
			viewHolder.tv_body.setConvertText(mConvertTextCollapsedStatus,
					position, activityModel.getMainBody());

		} else {
			viewHolder.tv_body.setVisibility(View.GONE);
		}
	}

	/**
	 * The resource URL holds ";"-separated picture URLs, and all of them go to the grid. An empty
	 * URL field hides the grid, leaving the row with no body.
	 */
	private void handlerImage(View rootView, ViewHolder viewHolder,
							  final ActivityModel activityModel, final int position) {
		viewHolder.ng_pic.setVisibility(View.VISIBLE);
		viewHolder.tv_body.setVisibility(View.GONE);
		viewHolder.rl_video.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(activityModel.getResourceUrl())) {
			viewHolder.ng_pic.setVisibility(View.VISIBLE);
			String[] pics = activityModel.getResourceUrl().split(";");
			ArrayList<String> images = new ArrayList<String>();
			for (String picUrl : pics) {
				images.add(picUrl);
			}
			viewHolder.ng_pic.setValue(images, rootView, 20);
			return;
		} else {
			viewHolder.ng_pic.setVisibility(View.GONE);
		}

	}

	/**
	 * Same as handlerImage, plus an optional text body above the grid; each part is hidden on its
	 * own when its field is empty.
	 */
	private void handlerImageText(View rootView, ViewHolder viewHolder,
								  final ActivityModel activityModel, final int position) {
		viewHolder.ng_pic.setVisibility(View.VISIBLE);
		viewHolder.tv_body.setVisibility(View.VISIBLE);
		viewHolder.rl_video.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(activityModel.getMainBody())) {
			viewHolder.tv_body.setVisibility(View.VISIBLE);
			viewHolder.tv_body.setConvertText(mConvertTextCollapsedStatus,
					position, activityModel.getMainBody());
		} else {
			viewHolder.tv_body.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(activityModel.getResourceUrl())) {
			viewHolder.ng_pic.setVisibility(View.VISIBLE);
			String[] pics = activityModel.getResourceUrl().split(";");
			ArrayList<String> images = new ArrayList<String>();
			for (String picUrl : pics) {
				images.add(picUrl);
			}
			viewHolder.ng_pic.setValue(images, rootView, 20);
			return;
		} else {
			viewHolder.ng_pic.setVisibility(View.GONE);
		}

	}

	/**
	 * The resource field is "cover;video": for example "a.jpg;b.mp4" shows a.jpg as the still
	 * frame and plays b.mp4. With only one part, tapping play shows a toast instead of playing.
	 */
	private void handlerVideo(final ViewHolder viewHolder,
							  final ActivityModel activityModel, final int position) {
		viewHolder.ng_pic.setVisibility(View.GONE);
		viewHolder.rl_video.setVisibility(View.VISIBLE);
		viewHolder.tv_body.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(activityModel.getMainBody())) {
			viewHolder.tv_body.setVisibility(View.VISIBLE);
			viewHolder.tv_body.setConvertText(mConvertTextCollapsedStatus,
					position, activityModel.getMainBody());
		} else {
			viewHolder.tv_body.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(activityModel.getResourceUrl())) {
			final String[] res = activityModel.getResourceUrl().split(";");
			viewHolder.iv_play.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Records this row as the playing one and releases any previous media before
					// loading the new clip. The full redraw then lets getView hide and close
					// players on every other row.
					if (res.length > 1) {
						indexPostion = position;
						playingPlayer = viewHolder.videoSuperPlayer;
						isPlaying = true;
						MediaHelp.release();
						viewHolder.videoSuperPlayer.setVisibility(View.VISIBLE);
						viewHolder.videoSuperPlayer.loadAndPlay(
								MediaHelp.getInstance(), res[1], 0, false);
						viewHolder.videoSuperPlayer.setVideoPlayCallback(new MyVideoPlayCallback(viewHolder.iv_play, viewHolder.videoSuperPlayer,new VideoBean(res[1])));
						ActiveAdapterCircle.this.notifyDataSetChanged();
					} else {
						UIHelper.toast(mContext, "此视频已被删除");
					}
				}
			});

			// The cover image is loaded from the first part even when no video part exists, so the
			// play button still appears.
			ImageLoader.getInstance().displayImage(
					activityModel.getResourceUrl().split(";")[0],
					viewHolder.iv_video);
			viewHolder.rl_video.setVisibility(View.VISIBLE);
			viewHolder.iv_video.setVisibility(View.VISIBLE);
			viewHolder.iv_play.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_video.setVisibility(View.GONE);
			viewHolder.iv_play.setVisibility(View.GONE);
			viewHolder.rl_video.setVisibility(View.GONE);
		}
	}

	/**
	 * Updates the like icon, colour and count of a single visible row without redrawing the list.
	 * Its child index is position minus the first visible position; for example, first visible 4
	 * and position 6 give child 2. Rows off screen are skipped and show the new value the next
	 * time getView binds them.
	 */
	public void updateTopCountPartly(Integer newCount, int position, Integer isTop) {
		int firstVisblePos = listView.getFirstVisiblePosition();
		int lastVisblePos = listView.getLastVisiblePosition();
		if (position < firstVisblePos || position > lastVisblePos) {
			return;// 如果要更新的position不在可见的position的范围内，跳过不更新
		}
		View view = listView.getChildAt(position - firstVisblePos);
		// The tag check skips child views that were not built by this adapter and so hold no
		// ViewHolder.
		if (view.getTag() instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (isTop == 0) {
				holder.iv_top.setImageResource(R.drawable.ic_top);
				holder.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
			} else {
				holder.iv_top.setImageResource(R.drawable.ic_top_checked);
				holder.tv_top_num.setTextColor(Color.parseColor("#008BE8"));
			}
			holder.tv_top_num.setText(newCount + "");
		}
	}

	/**
	 * Caches the row's child views once per inflated view, plus the nickname's default colour list
	 * taken from the layout when the holder is created.
	 */
	static class ViewHolder {
		private LinearLayout ll_item;
		private CircleImageView iv_head_pic;
		private ImageView iv_sex;
		private ImageView iv_top,iv_play;
		private TextView tv_nick_name;
		private ColorStateList nick_name_colors;
		private TextView tv_group_name;
		private VideoSuperPlayer videoSuperPlayer;
		private RatingBar rb_star_level;
		private TextView tv_position;
		private ExpandableTextView tv_body;
		private RelativeLayout rl_video;
		private ImageView iv_video;
		private ImgGridLayout ng_pic;
		private TextView tv_vip;
		private TextView tv_time;
		private TextView tv_share_num;
		private TextView tv_top_num;
		private TextView tv_comment_num;
		private LinearLayout ll_share;
		private LinearLayout ll_top;
		private LinearLayout ll_comment;


		public ViewHolder(View convertView) {
			ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			iv_head_pic = (CircleImageView) convertView
					.findViewById(R.id.iv_head_pic);
			iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
			iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
			tv_nick_name = (TextView) convertView
					.findViewById(R.id.tv_nick_name);
			nick_name_colors = tv_nick_name.getTextColors();
			tv_group_name = (TextView) convertView
					.findViewById(R.id.tv_group_name);
			videoSuperPlayer = (VideoSuperPlayer) convertView.findViewById(R.id.v_player);
			rb_star_level = (RatingBar) convertView
					.findViewById(R.id.rb_star_level);
			tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			tv_body = (ExpandableTextView) convertView
					.findViewById(R.id.tv_body);
			rl_video = (RelativeLayout) convertView
					.findViewById(R.id.rl_video);
			iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
			ng_pic = (ImgGridLayout) convertView.findViewById(R.id.ng_pic);
			tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
			tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_share_num = (TextView) convertView
					.findViewById(R.id.tv_share_num);
			tv_top_num = (TextView) convertView.findViewById(R.id.tv_top_num);
			tv_comment_num = (TextView) convertView
					.findViewById(R.id.tv_comment_num);
			ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
			ll_top = (LinearLayout) convertView.findViewById(R.id.ll_top);
			ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
		}

		/**
		 * Returns the holder stored in the view's tag, or creates and stores one on the first call
		 * for that view.
		 */
		public static ViewHolder getHolder(View convertView) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}

	}

	/**
	 * Opens the image pager with the given URL string and the index of the image to show first.
	 */
	protected void imageBrower(int position, String icons) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", icons);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}

	/**
	 * Posts a share (commentType 4) for the post while the blocking dialog is shown. On success it
	 * adds one to the matching post's share count, a null count becoming 1, and redraws the list.
	 * A failure only closes the dialog.
	 */
	private void share(final ActivityModel activityModel) {
		progressDialog.show();
		HttpUtil httpUtil;
		Map<String, String> paramters = new HashMap<>();
		paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
		paramters.put("phoneNo", MyApp.getAccountInfo().getPhoneNO());
		paramters.put("nickName", MyApp.getAccountInfo().getNickName());
		paramters.put("commentType", String.valueOf(4));
		paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo().getMarketNO()));
		Log.e(TAG, new GsonBuilder().create().toJson(paramters));
		httpUtil = HttpUtil.getInstance(mContext);
		httpUtil.sendRequest(
				RequestMethod.POST,
				"http://app-server.example/com.elmebex.uba.webapp/life/lifeComment",
				paramters, new ObjectCallback<Status>(
						new TypeToken<Status>() {
						}.getType()) {

					@Override
					public void onSuccess(Status data) {
						progressDialog.dismiss();
						for (ActivityModel item : activityModels) {
							if (item.getId().intValue() != activityModel.getId()
									.intValue()) {
								continue;
							}
							int count = 0;
							if (item.getShareNumber() != null) {
								count = item.getShareNumber();
							}
							count++;
							item.setShareNumber(count);
							notifyDataSetChanged();
							break;
						}
					}

					@Override
					public void onFailure(String errorDesc) {
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * Posts a follow toggle (commentType 5). Status 0 marks the post followed and adds one to its
	 * follow count; any other status removes the follow and subtracts one. The list is then
	 * redrawn, and a failure shows a toast.
	 */
	private void focus(final ActivityModel activityModel) {
		progressDialog.show();
		HttpUtil httpUtil;
		Map<String, String> paramters = new HashMap<>();
		paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
		paramters.put("phoneNo", MyApp.getUserPhone());
		paramters.put("commentType", String.valueOf(5));
		paramters.put("nickName", MyApp.current_nick);
		LogUtil.ee(TAG, new GsonBuilder().create().toJson(paramters));
		httpUtil = HttpUtil.getInstance(mContext);
		httpUtil.sendRequest(
				RequestMethod.POST,
				"http://app-server.example/com.elmebex.uba.webapp/life/lifeComment",
				paramters, new ObjectCallback<Status>(
						new TypeToken<Status>() {
						}.getType()) {

					@Override
					public void onSuccess(Status data) {
						progressDialog.dismiss();
						for (ActivityModel item : activityModels) {
							if (item.getId().intValue() != activityModel.getId()
									.intValue()) {
								continue;
							}
							int count = 0;
							if (item.getCloselyNumber() != null) {
								count = item.getCloselyNumber();
							}
							if (data.getStatus() == 0) {
								item.setIsClosely(1);
								count++;
							} else {
								item.setIsClosely(0);
								count--;
							}
							item.setCloselyNumber(count);
							notifyDataSetChanged();
							break;
						}
					}

					@Override
					public void onFailure(String errorDesc) {
						progressDialog.dismiss();
						ToastUtil.showToast(mContext, "关注失败！");
					}
				});
	}

	public void setOnActiveItemClickListener(
			OnActiveItemClickListener onActiveItemClickListener) {
		this.onActiveItemClickListener = onActiveItemClickListener;
	}

	public void setOnActiveItemLongClickListener(
			OnActiveItemLongClickListener onActiveItemLongClickListener) {
		this.onActiveItemLongClickListener = onActiveItemLongClickListener;
	}

	public interface OnActiveItemClickListener {
		public void onActiveItemClick(ActivityModel activityModel);

	}

	public interface OnActiveItemLongClickListener {
		public void onActiveItemLongClick(ActivityModel activityModel);

	}


	/**
	 * Handles one player's callbacks; it holds that row's play button, player and video so closing
	 * can restore the row.
	 */
	class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {

		ImageView mPlayBtnView;

		VideoBean info;

		VideoSuperPlayer mSuperVideoPlayer;

		public MyVideoPlayCallback(ImageView playBtnView, VideoSuperPlayer superVideoPlayer, VideoBean info) {
			mPlayBtnView = playBtnView;
			this.info = info;
			this.mSuperVideoPlayer = superVideoPlayer;
		}

		/**
		 * 播放器的关闭按钮会回调这里
		 */
		@Override
		public void onCloseVideo() {
			closeVideo();
		}

		/**
		 * 播放器播放全屏与非全屏的切换按钮
		 */
		@Override
		public void onSwitchPageType() {
			// Switches to full screen only while the host activity asks for portrait, opening the
			// full-screen activity with the video and current playback position under request code
			// 1. mContext must be an Activity for these casts.
			if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { // 切换横屏
				Intent intent = new Intent(new Intent(mContext, FullVideoActivity.class));
				intent.putExtra("video", info);
				intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
				((Activity) mContext).startActivityForResult(intent, 1);

			}
		}

		@Override
		public void onPlayFinish() {
			closeVideo();

		}

		/**
		 * Resets the adapter-wide playing state, closes the player, releases shared media and
		 * shows the play button again; it runs when the user closes the video and when playback
		 * finishes.
		 */
		private void closeVideo() {
			isPlaying = false;
			indexPostion = -1;
			mSuperVideoPlayer.close();
			MediaHelp.release();
			mPlayBtnView.setVisibility(View.VISIBLE);
			mSuperVideoPlayer.setVisibility(View.GONE);
		}
	}
}
