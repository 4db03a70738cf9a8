/*
 * Binds a list of activity posts into ListView rows, each with a month/day date header followed by
 * plain text, an image grid, images with text, or a video, chosen by the model's message type.
 * getView reuses or inflates a row, gets its cached ViewHolder, fills the date and hands off to
 * one handler method. It then matches the row's embedded player against the adapter-wide playing
 * position. Tapping a video's play button records that position and player in shared fields and
 * calls notifyDataSetChanged, so the rebind leaves only that row's player showing. The playback
 * callback clears those fields when the video is closed or finishes.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.video.widget.MediaHelp;
import com.android.video.widget.VideoSuperPlayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.bean.VideoBean;
import com.elmebex.zhilubaby.ui.activity.FullVideoActivity;
import com.elmebex.zhilubaby.ui.activity.ImagePagerActivity;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.ExpandableTextView;
import com.elmebex.zhilubaby.widget.ImgGridLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") public class ActiveAdapterSelf extends BaseAdapter
{
	private static final String TAG = ActiveAdapterSelf.class.getSimpleName();
	/**
	 * Expand/collapse state of body text, keyed by list position and passed to every
	 * setConvertText call, so a recycled row shows each post in the state the user left it.
	 */
	private SparseBooleanArray mConvertTextCollapsedStatus = new SparseBooleanArray();
	private LayoutInflater inflater;
	private List<ActivityModel> activityModels;
	private Context mContext;
	private boolean isPlaying;
	/**
	 * Position of the row whose player should be visible, with -1 meaning none. The play click
	 * sets it, and getView and closeVideo reset it.
	 */
	private int indexPostion = -1;
	/**
	 * Player view of the row that started playback, compared by reference in getView to detect
	 * that the playing row's view was recycled for another position.
	 */
	private VideoSuperPlayer playingPlayer;
	private ListView listView;
	private ProgressDialog progressDialog;

	/**
	 * A null list is replaced by an empty one, so getCount returns 0 instead of failing. The
	 * progress dialog is built once here.
	 */
	public ActiveAdapterSelf(Context mContext, ListView listView, List<ActivityModel> aciActivityModels) {
		this.mContext = mContext;
		this.listView = listView;
		this.activityModels = aciActivityModels == null ? new ArrayList<ActivityModel>() :aciActivityModels;
		inflater = LayoutInflater.from(mContext);
		initProgressDialog();
	}
	
	private void initProgressDialog() {
		this.progressDialog = new ProgressDialog(mContext);
		this.progressDialog.setMessage("请稍候...");
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setCanceledOnTouchOutside(false);
		// Returning true for the back key consumes it, so back cannot dismiss the dialog, and
		// touches outside are disabled too. Other keys return false and keep their default
		// handling.
		this.progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK){
					return true;
				} else {
					return false; //默认返回 false
				}
			}
		});
	}	

	/**
	 * Swaps in the given list reference, with null becoming empty, then triggers a full rebind.
	 */
	public void update(List<ActivityModel> activityModels) {
		this.activityModels = activityModels == null ? new ArrayList<ActivityModel>() :activityModels;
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

	@SuppressLint("NewApi") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent. The holder is attached on first use through getHolder.
			convertView = inflater.inflate(R.layout.item_adaper_active_self, null);
		}
		final ViewHolder viewHolder = ViewHolder.getHolder(convertView);
		final ActivityModel activityModel = activityModels.get(position);
		viewHolder.tv_motch.setTag(activityModel);
		final int msgType = activityModel.getMsgType();
		if (activityModel.getCreateTime()!=null) {
			// The formatted time is split on a literal dot; the backslashes escape the regex
			// wildcard. A result such as "3.15" splits into "3", shown with the month suffix, and
			// "15", shown as the day.
			String[] split = MyTime.getGrowthdiaryTime(activityModel.getCreateTime()).split("\\.");
			if (split.length != 0) {
				viewHolder.tv_motch.setText(split[0]+"月");
				viewHolder.tv_day.setText(split[1]);
			}
		} else {
			// A missing creation time falls back to the current time, so the date header is never
			// left with a recycled row's values.
			String[] split = MyTime.getGrowthdiaryTime(System.currentTimeMillis()).split("\\.");
			if (split.length != 0) {
				viewHolder.tv_motch.setText(split[0]+"月");
				viewHolder.tv_day.setText(split[1]);
			}
		}
		// Type 2 shows images only, 3 shows images with text, 4 shows video, and any other value
		// is treated as plain text.
		if (msgType==2) {
			handlerImage(convertView, viewHolder, activityModel, position);
		} else if (msgType==3){
			handlerImageText(convertView, viewHolder, activityModel, position);
		} else if (msgType==4) {
			handlerVideo(viewHolder, activityModel, position);
		} else {
			handlerText(viewHolder, activityModel, position);
		}
		// Runs after the content handler so it has the final say on the player. If the playing
		// view has been recycled for a different position, the playing state is dropped and the
		// player is closed, so scrolling the playing post away stops playback.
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
		return convertView;
	}

	/**
	 * Hides the image grid and video container. The body shows only when the text is non-empty.
	 */
	private void handlerText(ViewHolder viewHolder,ActivityModel activityModel, int position) {
		viewHolder.ng_pic.setVisibility(View.GONE);
		viewHolder.tv_body.setVisibility(View.VISIBLE);
		viewHolder.rl_video.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(activityModel.getMainBody())) {
			viewHolder.tv_body.setVisibility(View.VISIBLE);
			viewHolder.tv_body.setConvertText(mConvertTextCollapsedStatus, position, activityModel.getMainBody());
		} else {
			viewHolder.tv_body.setVisibility(View.GONE);
		}
	}

	/**
	 * resourceUrl holds semicolon-separated image URLs. For example "a.jpg;b.jpg" becomes a
	 * two-item list for the grid. Empty input hides the grid.
	 */
	private void handlerImage(View convertView, ViewHolder viewHolder,ActivityModel activityModel, int position) {
		viewHolder.ng_pic.setVisibility(View.VISIBLE);
		viewHolder.tv_body.setVisibility(View.GONE);
		viewHolder.rl_video.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(activityModel.getResourceUrl())) {
			viewHolder.ng_pic.setVisibility(View.VISIBLE);
			String[] pics = activityModel.getResourceUrl().split(";");
			ArrayList<String> images = new ArrayList<String>();
			for (String pic : pics) {
				images.add(pic);
			}
			// The float argument is 40.0f here and 30.0f for image-text rows.
			viewHolder.ng_pic.setValue(images, convertView, 40.0f);
		} else {
			viewHolder.ng_pic.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same as the text and image handlers combined: the body and the grid are each hidden
	 * independently when their source string is empty.
	 */
	private void handlerImageText(View convertView, ViewHolder viewHolder,
			ActivityModel activityModel, int position) {
		viewHolder.ng_pic.setVisibility(View.VISIBLE);
		viewHolder.tv_body.setVisibility(View.VISIBLE);
		viewHolder.rl_video.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(activityModel.getMainBody())) {
			viewHolder.tv_body.setVisibility(View.VISIBLE);
			viewHolder.tv_body.setConvertText(mConvertTextCollapsedStatus, position, activityModel.getMainBody());
		} else {
			viewHolder.tv_body.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(activityModel.getResourceUrl())) {
			viewHolder.ng_pic.setVisibility(View.VISIBLE);
			String[] pics = activityModel.getResourceUrl().split(";");
			ArrayList<String> images = new ArrayList<String>();
			for (String pic : pics) {
				images.add(pic);
			}
			viewHolder.ng_pic.setValue(images, convertView, 30.0f);
		} else {
			viewHolder.ng_pic.setVisibility(View.GONE);
		}
	}

	/**
	 * resourceUrl is read as "cover;video". Entry 0 is loaded into the cover image and entry 1 is
	 * the playable source. With only one entry the cover still shows, but tapping play shows a
	 * toast instead of playing.
	 */
	private void handlerVideo(final ViewHolder viewHolder,final ActivityModel activityModel, final int position) {
		viewHolder.ng_pic.setVisibility(View.GONE);
		viewHolder.rl_video.setVisibility(View.VISIBLE);
		viewHolder.tv_body.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(activityModel.getMainBody())) {
			viewHolder.tv_body.setVisibility(View.VISIBLE);
			viewHolder.tv_body.setConvertText(mConvertTextCollapsedStatus, position, activityModel.getMainBody());
		} else {
			viewHolder.tv_body.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(activityModel.getResourceUrl())){
			final String[] res = activityModel.getResourceUrl().split(";");
			viewHolder.iv_play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (res.length>1) {
						indexPostion = position;
						playingPlayer = viewHolder.videoSuperPlayer;
						isPlaying = true;
						// The shared MediaHelp instance is released before loading, so any video
						// already playing in another row stops first.
						MediaHelp.release();
						viewHolder.videoSuperPlayer.setVisibility(View.VISIBLE);
						// The start position of 0 plays from the beginning.
						viewHolder.videoSuperPlayer.loadAndPlay(MediaHelp.getInstance(), res[1], 0, false);// 0为从头播放
						viewHolder.videoSuperPlayer.setVideoPlayCallback(new MyVideoPlayCallback(viewHolder.iv_play, viewHolder.videoSuperPlayer, new VideoBean(res[1])));
						// A rebind applies the new indexPostion, hiding and closing the players of
						// every other visible row.
						notifyDataSetChanged();
					} else {
						UIHelper.toast(mContext, "此视频已被删除");
					}
				}
			});
			//配图
			ImageLoader.getInstance().displayImage(activityModel.getResourceUrl().split(";")[0], viewHolder.iv_video);
			// The video container, cover and play button are shown only when a resource string
			// exists, and are otherwise hidden.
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
	 * 图片查看
	 * @param pos
	 * @param urls
	 */
	protected void imageBrower(int pos, String urls) {
		// Opens the pager with the URL string and the starting index as extras.
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", pos);
		mContext.startActivity(intent);
	}
	
	/**
	 * Holds the row's child views. getHolder stores the holder in the view's tag, so findViewById
	 * runs once per inflated view, not once per bind.
	 */
	static class ViewHolder {
		private ImageView iv_play; // 播放按钮
		private ExpandableTextView tv_body;
		private RelativeLayout rl_video;
		private VideoSuperPlayer videoSuperPlayer;
		private ImageView iv_video;
		private ImgGridLayout ng_pic;
		private TextView tv_motch;
		private TextView tv_day;
		public ViewHolder(View convertView) {
			this.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
			this.tv_body = (ExpandableTextView) convertView.findViewById(R.id.tv_body);
			this.videoSuperPlayer = (VideoSuperPlayer) convertView.findViewById(R.id.v_player);
			this.rl_video = (RelativeLayout) convertView.findViewById(R.id.rl_video);
			this.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
			this.ng_pic = (ImgGridLayout) convertView.findViewById(R.id.ng_pic);
			this.tv_motch = (TextView) convertView.findViewById(R.id.tv_motch);
			this.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
		}

		public static ViewHolder getHolder(View convertView) {
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			if (viewHolder == null) {
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			return viewHolder;
		}
	}
	
	/**
	 * Connects one row's player to the adapter. Closing and finishing both go through closeVideo,
	 * and page switching opens full screen.
	 */
	class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
		ImageView mPlayBtnView ;
		VideoSuperPlayer mSuperVideoPlayer;
		VideoBean info;
		public MyVideoPlayCallback(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, VideoBean info) {
			this.mPlayBtnView = mPlayBtnView;
			this.info = info;
			this.mSuperVideoPlayer = mSuperVideoPlayer;
		}

		@Override
		public void onCloseVideo() {
			closeVideo();
		}

		@Override
		public void onSwitchPageType() {
			// Acts only when the host, which must be an Activity for these casts, requests
			// portrait. It starts FullVideoActivity for result with request code 1, passing the
			// video and the current playback position so full screen can continue from there.
			if (((Activity)mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				Intent intent = new Intent(new Intent(mContext, FullVideoActivity.class));
				intent.putExtra("video", info);
				intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
				((Activity)mContext).startActivityForResult(intent,1);
			}
		}
		
		@Override
		public void onPlayFinish() {
			closeVideo();
		}
		
		/**
		 * Resets the shared playing fields so the next getView hides every player. It also
		 * releases MediaHelp and shows the play button again over the cover.
		 */
		private void closeVideo(){
			isPlaying = false;
			indexPostion = -1;
			mSuperVideoPlayer.close();
			MediaHelp.release();
			mPlayBtnView.setVisibility(View.VISIBLE);
			mSuperVideoPlayer.setVisibility(View.GONE);
		}
	}
}
