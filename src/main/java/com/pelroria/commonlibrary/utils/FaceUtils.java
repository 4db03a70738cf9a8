/*
 * Drives an emoticon picker. It builds paged grids of emoticon icons in a ViewPager with a row of
 * page dots. A tapped emoticon's text code goes into an EditText as an image span, and deletion
 * from the cursor treats a whole bracketed code as one unit. The constructor does the setup in
 * order: it loads the code-to-image map from the application, builds staticFacesList and mTempMap
 * from the ordered emoticon JSON, then creates one grid and one dot per page. toSpannablePng turns
 * stored text back into image spans for display.
 */
package com.pelroria.commonlibrary.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.CommonApplcation;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.adapter.FaceGVAdapter;
import com.pelroria.commonlibrary.adapter.FaceVPAdapter;
import com.pelroria.commonlibrary.interfaceEvent.FacePageChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceUtils {

	/**
	 * A page holds columns*rows - 1 = 23 emoticons; the last cell is the delete icon.
	 */
	private int columns = 6;
	private int rows = 4;
	private List<View> views = new ArrayList<View>();
	/** 表情图片id与表情文本的对应 */
	private Map<String, String> mTempMap = new HashMap<String, String>();
	private Context mContext;
	/** 表情id集合 */
	private List<String> staticFacesList;
	/**
	 * Text code to drawable name, used to recognise a whole bracketed code before the cursor when
	 * deleting.
	 */
	private Map<String, String> mEmoMap;
	private LinearLayout mDotsLayout;
	private ViewPager mViewPager;
	private EditText mEditText;
	private CommonApplcation mApplcation = CommonApplcation.getInstance_2();

	public FaceUtils(Context context, LinearLayout dotsLayout, ViewPager viewPager, EditText editText) {
		mEmoMap = mApplcation.getEmoMap();
		this.mContext = context;
		this.mDotsLayout = dotsLayout;
		this.mViewPager = viewPager;
		this.mEditText = editText;
		this.mViewPager.setOnPageChangeListener(new FacePageChange(mDotsLayout));

		// Must run before initFacePage, since the page count and each page's slice come from
		// staticFacesList.
		staticFacesList = initStaticFaces();
		initFacePage();

	}

	

	/**
	 * 初始化表情列表 staticFacesList
	 */
	public List<String> initStaticFaces() {
		List<String> staticFacesList = null;
		try {
			staticFacesList = new ArrayList<String>();
			LinkedHashMap<String, String> _EmoJSON = mApplcation.getEmoJSON();
			
			Set<String> set = _EmoJSON.keySet();
			for (String key : set) {
				// Each JSON key is a text code and its value a drawable name; LinkedHashMap keeps
				// insertion order, so grid order follows the JSON.
				int id = BaseUtils.getDrawId(_EmoJSON.get(key));
				String drawId = String.valueOf(id);
				mTempMap.put(String.valueOf(id), key);
				staticFacesList.add(drawId);
			}
			return staticFacesList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return staticFacesList;
	}
	
	private void initFacePage() {
		// 获取页卡数
		for (int i = 0; i < getPagerCount(); i++) {
			views.add(viewPagerItem(i));

			// Each dot is laid out at 16 by 16 pixels, and dotsItem gives each dot its page index
			// as id.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
			mDotsLayout.addView(dotsItem(i), params);
		}
		FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
		mViewPager.setAdapter(mVpAdapter);
		mDotsLayout.getChildAt(0).setSelected(true);
	}
	
	/**
	 * 
	 * 创建分页上的小圆点
	 * 
	 * @param position
	 * @return
	 */
	private ImageView dotsItem(int position) {
		View layout = BaseUtils.inflate(mContext, R.layout.dot_imageview);
		ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
		iv.setId(position);
		return iv;
	}
	private int getPagerCount() {
		int count = staticFacesList.size();
		// Ceiling division by 23: e.g. 50 emoticons leave 50 % 23 = 4, so 50 / 23 + 1 = 3 pages,
		// while 46 give exactly 2.
		return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1) : count / (columns * rows - 1) + 1;
	}
	
	private View viewPagerItem(int position) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.face_gridview, null);// 表情布局
		GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
		List<String> subList = new ArrayList<String>();
		// Takes items from position*23 up to the lesser of (position+1)*23 and the list size; with
		// 50 items page 2 gets indices 46 to 49, and after the delete icon it has 5 cells.
		subList.addAll(staticFacesList
				.subList(
						position * (columns * rows - 1),
						(columns*rows - 1) * (position + 1) > staticFacesList.size() ? staticFacesList.size() : (columns * rows - 1) * (position + 1)));
		// 末尾添加删除图标
		subList.add(String.valueOf(BaseUtils.getDrawId("emotion_del_normal")));
		FaceGVAdapter mGvAdapter = new FaceGVAdapter(mContext, subList, R.layout.face_image);
		gridview.setAdapter(mGvAdapter);
		gridview.setNumColumns(columns);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// 取出点击项的表情id
					String png = ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();
					if (!png.contains(String.valueOf(BaseUtils.getDrawId("emotion_del_normal")))
							) {// 如果不是删除图标
						insert(getFace(png));
					} else {
						delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		return gridview;
	}

	/**
	 * 删除图标执行事件
	 */
	private void delete() {
		if (mEditText.getText().length() != 0) {
			int iCursorEnd = Selection.getSelectionEnd(mEditText.getText());
			int iCursorStart = Selection.getSelectionStart(mEditText.getText());
			// Nothing happens with the cursor at the start. A selection is deleted whole; a bare
			// cursor deletes a full emoticon code just before it in one step, or else one
			// character.
			if (iCursorEnd > 0) {
				if (iCursorEnd == iCursorStart) {
					String endEmo = isDeletePng(iCursorEnd);
					if (endEmo != null) {
						// E.g. text "hi[smile]" with the cursor at 9 and "[smile]" a key of
						// mEmoMap deletes from 2 to 9.
						mEditText.getText().delete(iCursorEnd - endEmo.length(), iCursorEnd);
					} else {
						mEditText.getText().delete(iCursorEnd - 1, iCursorEnd);
					}
				} else {
					mEditText.getText().delete(iCursorStart, iCursorEnd);
				}
			}
		}
	}

	/**
	 * 检测光标前是否是一个完整的表情文本，是则返回该文本
	 * 
	 * @param cursor
	 * @return
	 */
	private String isDeletePng(int cursor) {
		String content = mEditText.getText().toString().substring(0, cursor);
		// 判断是否是表情
		if (content.endsWith("]")) {
			String s = null;
			int index = content.lastIndexOf("[");
			if (index != -1) {
				s = content.substring(index);
				String val = mEmoMap.get(s);
				if (val == null) {
					s = null;
				}
			}
			return s;
		}
		return null;
	}
	
	public void insert(CharSequence text) {
		int iCursorStart = Selection.getSelectionStart(mEditText.getText());
		int iCursorEnd = Selection.getSelectionEnd(mEditText.getText());
		// Any selection is replaced first, then the text is inserted at the collapsed cursor.
		if (iCursorStart != iCursorEnd) {
			mEditText.getText().replace(iCursorStart, iCursorEnd, "");
		}
		int iCursor = Selection.getSelectionEnd(mEditText.getText());
		mEditText.getText().insert(iCursor, text);
	}
	
	/**
	 * 按着表情图标时，生成一个带表情图片的文本
	 * 
	 * @param png
	 * @return
	 */
	public SpannableStringBuilder getFace(String png) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		try {
			String tempText = mTempMap.get(png);
			sb.append(tempText);
			// The span covers the whole appended code, so the text keeps the code while it shows
			// as the image; an unknown png leaves tempText null, and the resulting exception is
			// printed and the builder returned as it stands.
			sb.setSpan(new VerticalImageSpan(mContext, Integer.parseInt(png)), sb.length() - tempText.length(),
					sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb;
	}
	
	
	/**
	 * 把文本转换成spannable对象
	 * 
	 * @param content
	 * @return
	 */
	public static SpannableStringBuilder toSpannablePng(Context mContext, String content) {
		Map<String, String> emoMap = CommonApplcation.getInstance_2().getEmoMap();
		SpannableStringBuilder sb = new SpannableStringBuilder(content);
		// Matches a bracketed run with no ']' inside, e.g. "[smile]"; matches missing from emoMap
		// stay plain text, and a failed image lookup is only logged.
		String emoRegex = "\\[[^\\]]+\\]";
		Pattern patten = Pattern.compile(emoRegex);
		Matcher m = patten.matcher(content);
		while (m.find()) {
			String key = m.group();
			String png = emoMap.get(key);
			if (png != null) {
				try {
					VerticalImageSpan icon = new VerticalImageSpan(mContext, BaseUtils.getDrawId(png));
					sb.setSpan(icon, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e1) {
					e1.printStackTrace();
					Log.e("base", "报错了:" + e1.getMessage());
				}
			}
		}
		return sb;
	}

}
