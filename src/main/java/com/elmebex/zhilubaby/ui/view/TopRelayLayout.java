/*
 * A compound row that shows interaction counts on three buttons and, in two text lines, clickable
 * user names for the top and relay groups. Each of the three set*Interacations methods sorts a
 * list of TbInteraction into top, relay and comment buckets by comment-type string. It then fills
 * the views and returns the comment count. setInteracations hides the text lines and comment
 * button when the list is null or empty, and writes the comment count to the comment button. The
 * resume and company variants hide the comment button, treat null as empty, and write the count
 * into the title instead. Button taps go to OnExtendClickListener, and taps on names go to
 * OnTextTagClickListener. Either one is ignored while its listener is unset.
 */
package com.elmebex.zhilubaby.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.util.UIUtils;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TopRelayLayout extends LinearLayout {

	private LinearLayout extendLayout;
	private TextView commentTitle, topText, relayText;
	private Button relayNum, commentNum;
	private RadioButton topNum;
	private Context mContext;
	private OnExtendClickListener onExtendClickListener;
	private OnTextTagClickListener onTextTagClickListener;

	/**
	 * Receives the exact TbInteraction behind a name tapped in the top or relay text.
	 */
	public interface OnTextTagClickListener {
		void onNickNameClick(TbInteraction tbInteraction);
	}

	public TopRelayLayout(Context context) {
		this(context, null);
	}

	public TopRelayLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The other two constructors pass through here, so init runs once whichever constructor the
	 * layout inflater uses.
	 */
	public TopRelayLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The layout is inflated with this view as its parent, so the child ids found below exist only
	 * after this call; every setter depends on them.
	 */
	private void init(Context mContext) {
		this.mContext = mContext;
		LayoutInflater.from(mContext).inflate(R.layout.view_top_relay, this);
		extendLayout = (LinearLayout) findViewById(R.id.extendLayout);
		commentTitle = (TextView) findViewById(R.id.commentTitle);
		topText = (TextView) findViewById(R.id.topText);
		relayText = (TextView) findViewById(R.id.relayText);
		relayNum = (Button) findViewById(R.id.relayNum);
		topNum = (RadioButton) findViewById(R.id.topNum);
		commentNum = (Button) findViewById(R.id.commentNum);

		topNum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only when a listener is set does this handler change the checked state. Without
				// one, the RadioButton's own click handling alone decides it.
				if (onExtendClickListener != null) {
					topNum.setChecked(!topNum.isChecked());
					onExtendClickListener.onTopClick(v);
				}
			}
		});
		relayNum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onExtendClickListener != null) {
					onExtendClickListener.onRelayClick(v);
				}
			}
		});
		commentNum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onExtendClickListener != null) {
					onExtendClickListener.onCommentNumExtendClick(v);
				}
			}
		});
	}

	
	/**
	 * Returns the number of comment-bucket items, or 0 for a null or empty list. In that case the
	 * text lines and comment button are hidden, and the buttons' existing texts are left as they
	 * are.
	 */
	public Integer setInteracations(List<TbInteraction> tbInteractions) {
		if (tbInteractions == null || tbInteractions.isEmpty()) {
			setTopReplyLayout(View.GONE);
			return 0;
		}

		List<TbInteraction> relayInteractions = new ArrayList<TbInteraction>();
		List<TbInteraction> topInteractions = new ArrayList<TbInteraction>();
		List<TbInteraction> commentInteractions = new ArrayList<TbInteraction>();

		// Each item lands in at most one bucket, and types outside the five listed are skipped.
		// Example: types 102802, 102805 and 102807 give one top, one relay and one comment item.
		for (TbInteraction _interaction : tbInteractions) {
			if (_interaction.getCommentType().equals("102802")) {
				topInteractions.add(_interaction);
			} else if (_interaction.getCommentType().equals("102801") || _interaction.getCommentType().equals("102805") ) {
				relayInteractions.add(_interaction);
			} else if (_interaction.getCommentType().equals("102803") || _interaction.getCommentType().equals("102807") ) {
				commentInteractions.add(_interaction);
			}
		}
		
		if (!topInteractions.isEmpty()) {
			boolean isTop = false;
			for (TbInteraction _tbInteraction : topInteractions) {
				// The top button is checked when any top item's interacting user id equals the
				// current user's id, for example ids [7, 12] with the current user 12.
				if (_tbInteraction.getInteractUserId().intValue() == TbUserInfo.getUserId()) {
					isTop = true;
					break;
				}
			}
			setIsTop(isTop);
			setTopNum(topInteractions.size());
			topText.setVisibility(View.VISIBLE);
			handlerClickSpannable(topText, topInteractions, "102802");
		} else {
			setIsTop(false);
			topText.setVisibility(View.GONE);
		}

		// 转发信息
		if (!relayInteractions.isEmpty()) {
			setRelayNum(relayInteractions.size());
			relayText.setVisibility(View.VISIBLE);
			// Any type other than "102802" makes handlerClickSpannable use the relay icon and
			// suffix.
			handlerClickSpannable(relayText, relayInteractions,
					"102807");
		} else {
			relayText.setVisibility(View.GONE);
		}

		// 评论信息
		if (!commentInteractions.isEmpty()) {
			setCommentNumText(commentInteractions.size());
		}
		return commentInteractions.size();
	}

	/**
	 * Unlike setInteracations, this keeps the text lines visible and hides the comment button. The
	 * comment count goes into the title as 评论(n).
	 */
	public Integer setResumeInteracations(List<TbInteraction> tbInteractions) {
		setCommentVisibility(View.GONE);
		int count = 0;
		if (tbInteractions == null) {
			tbInteractions = new ArrayList<TbInteraction>();
		}
		List<TbInteraction> relayInteractions = new ArrayList<TbInteraction>();
		List<TbInteraction> topInteractions = new ArrayList<TbInteraction>();
		List<TbInteraction> commentInteractions = new ArrayList<TbInteraction>();

		for (TbInteraction _interaction : tbInteractions) {
			if (_interaction.getCommentType().equals("102802")) {
				topInteractions.add(_interaction);
			} else if (_interaction.getCommentType().equals("102801") || _interaction.getCommentType().equals("102805") ) {
				relayInteractions.add(_interaction);
			} else if (_interaction.getCommentType().equals("102803") || _interaction.getCommentType().equals("102807") ) {
				commentInteractions.add(_interaction);
			}
		}

		if (!topInteractions.isEmpty()) {
			boolean isTop = false;
			for (TbInteraction _tbInteraction : topInteractions) {
				if (_tbInteraction.getInteractUserId().intValue() == TbUserInfo.getUserId()) {
					isTop = true;
					break;
				}
			}
			setIsTop(isTop);
			setTopNum(topInteractions.size());
			topText.setVisibility(View.VISIBLE);
			handlerClickSpannable(topText, topInteractions, "102802");
		} else {
			setIsTop(false);
			// In this variant the top count is reset to 0 when there are no top items, so an old
			// count does not linger.
			setTopNum(topInteractions.size());

			topText.setVisibility(View.GONE);
		}

		// 转发信息
		if (!relayInteractions.isEmpty()) {
			setRelayNum(relayInteractions.size());
			relayText.setVisibility(View.VISIBLE);
			handlerClickSpannable(relayText, relayInteractions,
					"102807");
		} else {
			relayText.setVisibility(View.GONE);
		}

		// With no comments, the title keeps whatever text it had, and the method returns 0.
		if (!commentInteractions.isEmpty()) {
			commentTitle
			.setText("评论(" + commentInteractions.size() + ")");
			count = commentInteractions.size();
		}
		return count;
	}
	
	/**
	 * Follows the same path as setResumeInteracations step by step: the same buckets, the same
	 * view changes and the same return value.
	 */
	public Integer setCompanyInteracations(List<TbInteraction> tbInteractions) {
		setCommentVisibility(View.GONE);
		int count = 0;
		if (tbInteractions == null) {
			tbInteractions = new ArrayList<TbInteraction>();
		}
		List<TbInteraction> relayInteractions = new ArrayList<TbInteraction>();
		List<TbInteraction> topInteractions = new ArrayList<TbInteraction>();
		List<TbInteraction> commentInteractions = new ArrayList<TbInteraction>();

		for (TbInteraction _interaction : tbInteractions) {
			if (_interaction.getCommentType().equals("102802")) {
				topInteractions.add(_interaction);
			} else if (_interaction.getCommentType().equals("102801") || _interaction.getCommentType().equals("102805") ) {
				relayInteractions.add(_interaction);
			} else if (_interaction.getCommentType().equals("102803") || _interaction.getCommentType().equals("102807") ) {
				commentInteractions.add(_interaction);
			}
		}

		if (!topInteractions.isEmpty()) {
			boolean isTop = false;
			for (TbInteraction _tbInteraction : topInteractions) {
				if (_tbInteraction.getInteractUserId().intValue() == TbUserInfo.getUserId()) {
					isTop = true;
					break;
				}
			}
			setIsTop(isTop);
			setTopNum(topInteractions.size());
			topText.setVisibility(View.VISIBLE);
			handlerClickSpannable(topText, topInteractions, "102802");
		} else {
			setIsTop(false);
			setTopNum(topInteractions.size());

			topText.setVisibility(View.GONE);
		}

		// 转发信息
		if (!relayInteractions.isEmpty()) {
			setRelayNum(relayInteractions.size());
			relayText.setVisibility(View.VISIBLE);
			handlerClickSpannable(relayText, relayInteractions,
					"102807");
		} else {
			relayText.setVisibility(View.GONE);
		}

		if (!commentInteractions.isEmpty()) {
			commentTitle
			.setText("评论(" + commentInteractions.size() + ")");
			count = commentInteractions.size();
		}
		return count;
	}

	/**
	 * 
	 * @param spannableText
	 *            需要进行设置的TextView
	 * @param tbInteractions
	 *            数据源
	 * @param commentType
	 *            类型
	 */
	private void handlerClickSpannable(TextView spannableText,
			List<TbInteraction> tbInteractions, String commentType) {
		Drawable drawable;
		// Only "102802" picks the top icon and the 觉得很赞 suffix; every other type gets the relay
		// icon and 转发.
		if (commentType.equals("102802")) {
			drawable = UIUtils.getDrawable(mContext, R.drawable.ic_top_small);
		} else {
			drawable = UIUtils.getDrawable(mContext, R.drawable.ic_relay_small);
		}
		// Bounds must be set before the drawable goes into an ImageSpan, or it would draw at zero
		// size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
		SpannableString spanStr = new SpannableString(" ");
		// A single space carries the icon span, so the icon takes the first character position
		// ahead of the names.
		spanStr.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				spanStr);
		spannableText.setText(spannableStringBuilder);

		// Names are joined with 、 and the last one has no separator. Example: users A, B and C
		// give [icon]A、B、C, followed by the suffix.
		for (int i = 0; i < tbInteractions.size(); i++) {

			// Declared final so that each name's click handler captures its own interaction, not
			// the loop variable.
			final TbInteraction _tbInteraction = tbInteractions.get(i);

			StringBuilder nameBuilder = new StringBuilder(_tbInteraction
					.getInterTbUserInfo().getUserName() + "、");
			String name;
			if (i == tbInteractions.size() - 1) {
				// The last name has its trailing 、 removed, so the suffix follows it directly.
				name = nameBuilder.toString().substring(0,
						nameBuilder.toString().length() - 1);
			} else {
				name = nameBuilder.toString();
			}

			SpannableString spannableString = new SpannableString(name);
			// The span covers the whole name, without the separator, so a tap anywhere on the name
			// reports this interaction.
			spannableString.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					if (onTextTagClickListener != null) {
						onTextTagClickListener.onNickNameClick(_tbInteraction);
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					// The link colour replaces the TextView's text colour, and the underline is
					// removed while the span stays clickable.
					ds.setColor(Color.parseColor("#5479A6"));
					ds.setUnderlineText(false);
				}
			}, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.append(spannableString);
		}
		spannableText.setText(spannableStringBuilder);
		if (commentType.equals("102802")) {
			// The suffix is appended after the spans are set, so it is plain text and cannot be
			// tapped.
			spannableText.append("觉得很赞");
		} else {
			spannableText.append("转发");
		}
		// Without LinkMovementMethod, the TextView would not send taps to the ClickableSpans.
		spannableText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Runs the setInteracations path and discards the comment count it returns.
	 */
	public void update(List<TbInteraction> tbInteractions) {
		setInteracations(tbInteractions);
	}

	public void setOnTextTagClickListener(
			OnTextTagClickListener onTextTagClickListener) {
		this.onTextTagClickListener = onTextTagClickListener;
	}

	public void setExtendLayout(int visibility) {
		extendLayout.setVisibility(visibility);
	}

	public void setTopNum(int num) {
		topNum.setText(String.valueOf(num));
	}

	public void setIsTop(boolean isTop) {
		topNum.setChecked(isTop);
	}

	public void setRelayNum(int num) {
		relayNum.setText(String.valueOf(num));
	}

	public void setCommentNumText(int num) {
		commentNum.setText(String.valueOf(num));
	}

	public void setOnExtendClickListener(
			OnExtendClickListener onExtendClickListener) {
		this.onExtendClickListener = onExtendClickListener;
	}

	public interface OnExtendClickListener {
		void onTopClick(View view);

		void onRelayClick(View view);

		void onCommentNumExtendClick(View view);
	}

	/**
	 * Shows or hides both name lines and the comment button together; the top and relay buttons
	 * are unchanged.
	 */
	public void setTopReplyLayout(int visibility) {
		relayText.setVisibility(visibility);
		topText.setVisibility(visibility);
		commentNum.setVisibility(visibility);
	}

	public void setRelayVisibility(int visibility) {
		relayNum.setVisibility(visibility);
	}

	public void setTopVisibility(int visibility) {
		topNum.setVisibility(visibility);
	}

	public void setCommentVisibility(int visibility) {
		commentNum.setVisibility(visibility);
	}

	/**
	 * Sets the title directly in the same 评论(n) format that the resume and company variants use.
	 */
	public void setCommentSize(int size) {
		commentTitle.setText("评论(" + size + ")");

	}

}
