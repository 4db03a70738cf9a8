/*
 * Lists the device's video files in a grid and hands the chosen file's path to other screens
 * through the event bus. initView builds the top bar and a loading dialog. initData wires an
 * adapter to a shared list and starts a background thread that queries the media store. The thread
 * adds each row whose file exists to that list and signals the main-thread handler, which redraws
 * the grid. Tapping a cell posts that entry's path under "video_selector" and closes the activity.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.VideoAdapter;
import com.elmebex.zhilubaby.entity.VideoEntry;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoSelectorActivity extends BaseActivity {
	@GetView(R.id.topbarview)
	MyTopBarView mTopBarView;
	@GetView(R.id.gridView)
	GridView gridView;
	private LoadDialog showLoadingDialog;
	private Handler handler;
	private List<VideoEntry> videoEntries;
	private VideoAdapter videoAdapter;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_video_selector);
		Inject.init(this).initView().initClick();
		mTopBarView.setOnTopbarListener(this);
		showLoadingDialog = DialogUtils.showLoadingDialog(mContext, "请稍等");
		mTopBarView.setTitle("选择视频");
	}

	@Override
	protected void initData() {
		// Created in initData on the main thread, so handleMessage runs on the UI thread. Each
		// message redraws the adapter from the whole list and dismisses the loading dialog. A final
		// message is sent when the scan ends, so the dialog closes even if no row was accepted.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				videoAdapter.update(videoEntries);
				showLoadingDialog.dismiss();
			}
		};

		videoEntries = new ArrayList<VideoEntry>();
		videoAdapter = new VideoAdapter(mContext, videoEntries);
		gridView.setAdapter(videoAdapter);
		// 设置选择器背景为透明色
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		new Thread() {
			@Override
			public void run() {
				// The column order fixes the indexes read below: 0 is the id, 1 the display name
				// and 2 the file path.
				String[] columns = new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA };
				// No selection or sort order is passed, so every external video row comes back in
				// the provider's default order.
				Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
				while (cursor.moveToNext()) {
					File file = new File(cursor.getString(2));
					// Rows whose path no longer points to an existing file are skipped, so the
					// grid only holds files present at scan time.
					if (file.exists()) {
						VideoEntry videoEntry = new VideoEntry();
						// The id column is read as a string and parsed to int.
						videoEntry.setId(Integer.parseInt(cursor.getString(0)));
						videoEntry.setName(cursor.getString(1));
						videoEntry.setPath(cursor.getString(2));
						videoEntries.add(videoEntry);
						try {
							// Waits half a second after each accepted row before signalling, so
							// the grid fills in steps; with 4 existing files the scan takes at
							// least 2 seconds.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessage(0);
					}
				}
				cursor.close();
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
	}

	@Override
	protected void setListener() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same list the adapter draws from, so the posted path
				// belongs to the tapped cell.
				EventBus.getInstance().post("video_selector", videoEntries.get(position).getPath());
				finish();
			}
		});
	}

	/**
	 * Starts this screen with an explicit intent; the choice comes back through the event bus, not
	 * as an activity result.
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, VideoSelectorActivity.class);
		context.startActivity(intent);
	}
}
