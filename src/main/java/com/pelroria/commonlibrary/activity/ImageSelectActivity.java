/*
 * Lets the user pick photos from the device's pictures and returns their paths. initData resets
 * the shared static selection, reads the limit from the intent, puts the done button in the title
 * bar, scans MediaStore into folders and shows the fullest one. Tapping the folder label opens a
 * list of all folders to switch between them. The statics outlive the screen, which is why each
 * start clears them. The done button returns a copy of mSelPhotos.
 */
package com.pelroria.commonlibrary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.adapter.ImageSelectAdapter;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo picker: the device's pictures (MediaStore) by folder, the folder with the most first.
 * At most mMAXPHOTONUM ("maxphotonumkey") can be chosen; "完成" returns them as "photolist".
 */
public class ImageSelectActivity extends CommonActivity {
	/** how many are chosen, the most allowed, and the chosen paths (shared with the adapter) */
	public static int mSelSize = 0;
	public static int mMAXPHOTONUM = 9;
	public static List<String> mSelPhotos = new ArrayList<String>();

	private GridView mGridView;
	private TextView mChooseDir;
	private TextView mTotalCount;
	private Button mDoneBtn;
	/**
	 * Maps a folder path to the file names inside it. The LinkedHashMap keeps first-seen order,
	 * which follows the scan by date modified (oldest first), so that order decides ties and the
	 * order of the folder dialog.
	 */
	private final Map<String, List<String>> mFolders = new LinkedHashMap<String, List<String>>();

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_img_select);
	}

	@Override
	protected void initView() {
		mGridView = (GridView) findViewById(R.id.id_gridView);
		mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
		mTotalCount = (TextView) findViewById(R.id.id_total_count);
	}

	@Override
	protected void initData() {
		// Falls back to 9 when the caller passed no limit.
		mMAXPHOTONUM = mIntent.getIntExtra("maxphotonumkey", 9);
		// The static selection would otherwise still hold picks from an earlier visit.
		mSelSize = 0;
		mSelPhotos.clear();
		ImageSelectAdapter.mSelectedImage.clear();
		mDoneBtn = initTitle(MyTopBarView.TopBarStyle.showLeft, MyTopBarView.LayoutStyle.right, R.layout.model_button, "选择图片");
		mDoneBtn.setText("完成 0");
		scanImages();
		String biggest = null;
		for (String dir : mFolders.keySet()) {
			// The strict > keeps the earlier folder when two folders are the same size.
			if (biggest == null || mFolders.get(dir).size() > mFolders.get(biggest).size()) {
				biggest = dir;
			}
		}
		if (biggest != null) {
			showFolder(biggest);
		}
	}

	private void scanImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED);
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			// Column 0 is the DATA path; only the file name is stored, since the folder path is
			// the map key.
			File file = new File(cursor.getString(0));
			String dir = file.getParent();
			if (!mFolders.containsKey(dir)) {
				mFolders.put(dir, new ArrayList<String>());
			}
			mFolders.get(dir).add(file.getName());
		}
		cursor.close();
	}

	private void showFolder(String dir) {
		List<String> names = mFolders.get(dir);
		// The adapter gets the folder path along with the names so it can build full paths.
		mGridView.setAdapter(new ImageSelectAdapter(mContext, names, R.layout.grid_item, dir, mDoneBtn));
		mChooseDir.setText(new File(dir).getName());
		// Shows the number of images with the "张" suffix.
		mTotalCount.setText(names.size() + "张");
	}

	@Override
	protected void setListener() {
		mDoneBtn.setOnClickListener(this);
		mChooseDir.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == mDoneBtn) {
			Intent data = new Intent();
			// Copies the list, so later clearing of the static list does not change the returned
			// result.
			data.putStringArrayListExtra("photolist", new ArrayList<String>(mSelPhotos));
			setResult(RESULT_OK, data);
			finish();
		} else if (view == mChooseDir && !mFolders.isEmpty()) {
			// The dialog's `which` index maps back through this same array, so labels and folders
			// stay aligned.
			final String[] dirs = mFolders.keySet().toArray(new String[0]);
			String[] labels = new String[dirs.length];
			for (int i = 0; i < dirs.length; i++) {
				labels[i] = new File(dirs[i]).getName() + " (" + mFolders.get(dirs[i]).size() + ")";
			}
			new AlertDialog.Builder(mContext).setItems(labels, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showFolder(dirs[which]);
				}
			}).show();
		}
	}
}
