/*
 * Bottom-anchored, full-width dialog for typing a comment or reply, with a toggleable emoji panel.
 * newInstance packs a comment type string and an optional TbInteraction into the fragment
 * arguments. onCreateView inflates the input bar, wires the clicks, opens the keyboard and sets a
 * "回复 <name>" hint when replying. On send, the text is posted on the EventBus under the comment
 * type string as key, so subscribers must listen on that same string. mContext comes from
 * onAttach, which must run before onCreateView and onCreateDialog.
 */
package com.elmebex.zhilubaby.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.KeyBoardUtils;
import com.pelroria.commonlibrary.view.FaceViewPager;

public class CommentDialog extends DialogFragment implements View.OnClickListener {
    private TextView sendButton;
    private ImageButton emojiButton;
    private EditText editText;
    private Context mContext;
    private FaceViewPager emojiContainer;
    /**
     * Event key for the send post. onCreateView replaces it with the argument value, which is null
     * if newInstance was given null.
     */
    private String commentType="102803";

    public static CommentDialog newInstance(String commentType,TbInteraction tbInteraction) {
        CommentDialog commentDialog = new CommentDialog();
        Bundle args = new Bundle();
        args.putString("commentType", commentType);
        args.putSerializable("tbInteraction",tbInteraction);
        commentDialog.setArguments(args);
        return commentDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onCreateDialog and onCreateView build views from this context, and the fragment
        // lifecycle calls onAttach before either of them.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = BaseUtils.inflate(mContext, R.layout.view_input_pop);
        emojiButton = (ImageButton) view.findViewById(R.id.id_chat_emo);
        editText = (EditText) view.findViewById(R.id.id_chat_msg);
        sendButton = (TextView) view.findViewById(R.id.id_chat_send);
        emojiContainer = (FaceViewPager) view.findViewById(R.id.id_chat_face_container);

        // The emoji pager is bound to the EditText so that picked faces go into that field.
        emojiContainer.initFaceData(editText);
        emojiButton.setOnClickListener(this);
        editText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button turns blue on every text change, deletions included.
                sendButton.setBackgroundResource(R.drawable.btn_blue);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard opens as soon as the view is built, so the field is ready for typing when
        // the dialog appears.
        KeyBoardUtils.openKeybord(editText, mContext);

        String commentType=getArguments().getString("commentType");
        TbInteraction tbInteraction= (TbInteraction) getArguments().getSerializable("tbInteraction");
        this.commentType=commentType;
        if(tbInteraction!=null){
            // getCommentType must be non-null. When it equals "102803" the hint names the
            // interaction's user; for any other type it names the reply user.
            if(tbInteraction.getCommentType().equals("102803")){
                editText.setHint(BaseUtils.getString("回复")+tbInteraction.getInterTbUserInfo().getUserName());
            }else {
                editText.setHint(BaseUtils.getString("回复")+tbInteraction.getReplyUserInfo().getUserName());
            }
        }
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No title, gravity BOTTOM and MATCH_PARENT width make the dialog sit as a full-width bar
        // along the bottom edge.
        Dialog dialog = new Dialog(mContext, R.style.CommentDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_chat_emo:
                // The keyboard is closed before the emoji panel toggles, so the panel does not
                // open under the keyboard.
                KeyBoardUtils.closeKeybord(editText, mContext);
                if (emojiContainer.getVisibility() == View.GONE) {
                    emojiContainer.setVisibility(View.VISIBLE);
                } else {
                    emojiContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.id_chat_msg:
                // Tapping the text field hides the emoji panel, leaving room for the keyboard.
                emojiContainer.setVisibility(View.GONE);
                break;
            case R.id.id_chat_send:
                // Blank input only shows a toast and keeps the dialog open; otherwise the text is
                // posted and the dialog closes.
                if(BaseUtils.isNotEmpty(editText.getText().toString())){
                    KeyBoardUtils.closeKeybord(editText, mContext);
                    EventBus.getInstance().post(commentType, editText.getText().toString());
                    this.dismiss();
                }else {
                    BaseUtils.showToast("亲，再多写点吧");
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing the keyboard here covers every way the dialog can go away, not only the send
        // path.
        KeyBoardUtils.closeKeybord(editText, mContext);
    }
}
