/*
 * Shows one dynamic post in full: a header above the list holds the author, time, source, city,
 * body and counters, and the list below holds the post's comments. initView registers with the
 * EventBus, reads the TbDynamicUser from the intent, picks a layout mode from the message type and
 * inflates the matching text, image or video views into container; initData depends on those
 * fields and fills the header through the handler methods. onBeforeServerData sends non-comment
 * interactions to topRelayLayout and leaves comments in the list. Bus events then refresh the
 * counters, add or remove rows in the strip or the list, and open the comment dialog.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MultiImgAdapter;
import com.elmebex.zhilubaby.entity.TbDynamicMessage;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.ui.view.CircleImageView;
import com.elmebex.zhilubaby.ui.view.CommentDialog;
import com.elmebex.zhilubaby.ui.view.ExpandableTextView;
import com.elmebex.zhilubaby.ui.view.LabelUser;
import com.elmebex.zhilubaby.ui.view.MultiImageLayout;
import com.elmebex.zhilubaby.ui.view.TopRelayLayout;
import com.elmebex.zhilubaby.util.DataUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.player.ZLVideoPlayerStandard;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 动态详情
 */
public class DynamicDetailsExtend extends AbstractListModelExtend implements OnTopBarListener {

    @GetView(R.id.headPic)
    CircleImageView headPic;
    @GetView(R.id.labeluser)
    LabelUser labelUser;
    @GetView(R.id.createTime)
    TextView createTime;
    @GetView(R.id.msgSource)
    TextView msgSource;
    @GetView(R.id.currentCity)
    TextView currentCity;
    @GetView(R.id.relayNum)
    TextView relayNum;
    @GetView(R.id.topNum)
    RadioButton topNum;
    @GetView(R.id.commentNum)
    TextView commentNum;
    @GetView(R.id.container)
    LinearLayout container;

    /**
     * Layout modes picked from the message type in initView; viewType starts as text and is only
     * ever set to one of these four.
     */
    private static final int MSG_TYPE_TEXT = 0;
    private static final int MSG_TYPE_IMAGE = 1;
    private static final int MSG_TYPE_IMAGE_TEXT = 2;
    private static final int MSG_TYPE_VIDEO = 3;

    private int viewType = MSG_TYPE_TEXT;

    private ExpandableTextView expandableTextView;
    private MultiImageLayout multiImageLayout;
    private ZLVideoPlayerStandard videoPlayer;

    private TbDynamicMessage dynamicMessage;
    private TbUserInfo tbUserInfo;
    private TbDynamicUser tbDynamicUser;
    private List<TbInteraction> interactions = new ArrayList<>();
    @GetView(R.id.topRelayLayout)
    TopRelayLayout topRelayLayout;
    private CommentDialog commentDialog;
    @GetView(R.id.comment)
    LinearLayout comment;

    @Override
    protected void initView() {
        super.initView();

        EventBus.getInstance().register(this);
        // Attaching the header before Inject runs puts headPic, container and the other header
        // views into the list before the annotated fields are bound.
        View mHeadView = BaseUtils.inflate(mContext, R.layout.header_adapter_dynamic_details);
        mListModelBaseView.getListView().addHeaderView(mHeadView);

        Inject.init(this)
                .initView()
                .initClick();

        // The intent must carry a TbDynamicUser with both a message and user info; initData and
        // every handler rely on these fields being set.
        tbDynamicUser = (TbDynamicUser) mIntent.getSerializableExtra("tbDynamicUser");
        dynamicMessage = tbDynamicUser.getDynamicMessage();
        tbUserInfo = tbDynamicUser.getUserInfo();
        // Type 104701 shows text only, 104702 images only, 104703 text then images, and any other
        // type is treated as video with text then the player; views are added to container in that
        // order, so the first one added comes first.
        if (dynamicMessage.getMsgType().equals("104701")) {
            viewType = MSG_TYPE_TEXT;
            container.addView(BaseUtils.inflate(mContext, R.layout.include_expandable_textview));
            expandableTextView = (ExpandableTextView) findViewById(R.id.expand_text_view);
        } else if (dynamicMessage.getMsgType().equals("104702")) {
            viewType = MSG_TYPE_IMAGE;
            container.addView(BaseUtils.inflate(mContext, R.layout.include_multi_image));
            multiImageLayout = (MultiImageLayout) findViewById(R.id.multi_image);
        } else if (dynamicMessage.getMsgType().equals("104703")) {
            viewType = MSG_TYPE_IMAGE_TEXT;
            container.addView(BaseUtils.inflate(mContext, R.layout.include_expandable_textview));
            container.addView(BaseUtils.inflate(mContext, R.layout.include_multi_image));
            expandableTextView = (ExpandableTextView) findViewById(R.id.expand_text_view);
            multiImageLayout = (MultiImageLayout) findViewById(R.id.multi_image);
        } else {
            viewType = MSG_TYPE_VIDEO;
            container.addView(BaseUtils.inflate(mContext, R.layout.include_expandable_textview));
            container.addView(BaseUtils.inflate(mContext, R.layout.include_video));
            expandableTextView = (ExpandableTextView) findViewById(R.id.expand_text_view);
            videoPlayer = (ZLVideoPlayerStandard) findViewById(R.id.videoPlayer);
        }

    }

    @Override
    protected void initData() {
        super.initData();

        if (BaseUtils.isNotEmpty(tbUserInfo.getHeadPic())) {
            // Only the first ';'-separated head picture is loaded. For example, "a.png;b.png"
            // loads "a.png".
            ImgLoadUtils.setImageHead(headPic, tbUserInfo.getHeadPic().split(";")[0], R.drawable.icon_useravatar, R.drawable.icon_useravatar);
        } else {
            headPic.setImageResource(R.drawable.icon_useravatar);
        }
        labelUser.setName(tbUserInfo.getUserName());

        labelUser.setSex(tbUserInfo.getSex());
        labelUser.setExtendVisible(true);
        labelUser.setExtend(tbUserInfo.getLastOrgName());
        createTime.setText(Utils.getStandardDate(tbDynamicUser.getCreateTime()));
        msgSource.setText(tbDynamicUser.getMsgTypeName());
        currentCity.setText(tbUserInfo.getCurrentCity());


        // viewType was fixed in initView, so initView must have run first; the default branch is
        // never reached.
        switch (viewType) {
            case MSG_TYPE_TEXT:
                handlerText();
                break;

            case MSG_TYPE_IMAGE:
                handlerImage();
                break;

            case MSG_TYPE_IMAGE_TEXT:
                handlerImageText();
                break;

            case MSG_TYPE_VIDEO:
                handlerVideo();
                break;

            default:
                break;
        }

        // Appending an empty string turns the count into text; passing the int to setText directly
        // would be read as a string resource id.
        relayNum.setText(dynamicMessage.getRelayNum() + "");
        topNum.setText(dynamicMessage.getTopNum() + "");
        commentNum.setText(dynamicMessage.getCommentNum() + "");
        if (DataUtils.isTop(dynamicMessage.getInteractions())) {
            topNum.setChecked(true);
        } else {
            topNum.setChecked(false);
        }
        // The tag holds the top state as it was before a click. A RadioButton click can only check
        // it, so by the time onClick runs isChecked is already true and the tag is the only record
        // of the old state.
        topNum.setTag(topNum.isChecked());
        topNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tag true, a click leaves the button unchecked and the tag false; the
                // next click checks it again. Only the button changes here, not the count text.
                topNum.setChecked(!Boolean.TRUE.equals(topNum.getTag()));
                topNum.setTag(topNum.isChecked());
            }
        });

        // Tapping a nickname in the strip only shows that nickname as a toast.
        topRelayLayout.setOnTextTagClickListener(new TopRelayLayout.OnTextTagClickListener() {

            @Override
            public void onNickNameClick(TbInteraction tbInteraction) {
                BaseUtils.showToast(tbInteraction.getInteractNickName());
            }

        });
    }

    /**
     * Reruns the counter and top-state steps of initData for an "update" event, keeping the tag in
     * step so the click listener set there flips from the refreshed state.
     */
    private void update() {
        relayNum.setText(dynamicMessage.getRelayNum() + "");
        topNum.setText(dynamicMessage.getTopNum() + "");
        commentNum.setText(dynamicMessage.getCommentNum() + "");
        if (DataUtils.isTop(dynamicMessage.getInteractions())) {
            topNum.setChecked(true);
        } else {
            topNum.setChecked(false);
        }
        topNum.setTag(topNum.isChecked());
    }

    private void handlerText() {
        expandableTextView.setText(dynamicMessage.getMainBody());
    }

    private void handlerImage() {
        multiImageLayout.setAdapter(new MultiImgAdapter());
        // Example: "a.jpg;b.jpg" gives two images; split drops trailing empty pieces, so "a.jpg;"
        // gives one.
        String[] picPaths = dynamicMessage.getResourceUrl().split(";");
        multiImageLayout.setImagesData(Arrays.asList(picPaths));

    }

    private void handlerImageText() {
        handlerText();
        handlerImage();
    }

    private void handlerVideo() {
        handlerText();
        // The resource URL is handed straight to the player as the video source.
        videoPlayer.setUp(dynamicMessage.getResourceUrl(), "");
        if (dynamicMessage.getVideoPic() != null) {
            String videoPath = dynamicMessage.getVideoPic();
            if (!videoPath.startsWith("http")) {
                videoPath = "file:///" + videoPath;
            }
            ImgLoadUtils.setImage(videoPlayer.ivThumb, videoPath, R.drawable.ic_big_holder, R.drawable.ic_big_holder);
        }
    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {

    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    @Override
    protected boolean onDestroy() {
        // Matches the register call in initView.
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }

    @Override
    public boolean onBeforeServerData(List datas) {
        // Same split as the comment list: rows of types 102803 and 102807 stay in the page, all
        // others move into interactions, which then feeds topRelayLayout before the base class
        // sees the trimmed page.
        Iterator<TbInteraction> iterator = datas.iterator();
        while (iterator.hasNext()) {
            TbInteraction tbInteraction = iterator.next();
            if (tbInteraction.getCommentType().equals("102803") || tbInteraction.getCommentType().equals("102807")) { //评论和精彩评论

            } else {
                interactions.add(tbInteraction);
                iterator.remove();
            }
        }
        topRelayLayout.setInteracations(interactions);
        return super.onBeforeServerData(datas);
    }

    public void onEvent(String key, TbDynamicUser tbDynamicUser) {
        if (key.equals("update")) {
            update();
        }
    }

    public void onEvent(int type, int what, TbInteraction tbInteraction) {
        // Type 2 updates the interaction strip and type 3 the comment list; what 4 adds the row,
        // any other what removes the first row with the same id, and any other type is ignored.
        switch (type) {
            case 2: {//局部刷新
                if (what == 4) {
                    interactions.add(tbInteraction);
                } else {
                    for (Iterator iterator = interactions.iterator(); iterator.hasNext(); ) {
                        TbInteraction next = (TbInteraction) iterator.next();
                        // Ids are compared through intValue so equal numbers match even when held
                        // in different boxed objects.
                        if (next.getId().intValue() == tbInteraction.getId().intValue()) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                topRelayLayout.update(interactions);
            }
            break;
            case 3: {
                // Posted for every type-3 event, before the list changes, whether a row is added
                // or removed.
                EventBus.getInstance().post("clear_text");

                if (what == 4) {
                    mAdapter.add(tbInteraction);
                    mAdapter.notifyDataSetChanged();
                } else {
                    List<TbInteraction> datas = mAdapter.getDatas();
                    for (Iterator iterator = datas.iterator(); iterator.hasNext(); ) {
                        TbInteraction next = (TbInteraction) iterator.next();
                        if (next.getId().intValue() == tbInteraction.getId().intValue()) {
                            iterator.remove();
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    @OnClick(R.id.send)
    public void send_click() {
        // The send button opens a dialog of type 102803 with no interaction attached, while a
        // tapped interaction opens one of type 102807 carrying that interaction; either way any
        // open dialog is dismissed first.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        commentDialog = commentDialog.newInstance("102803", null);
        commentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
    }

    public void onEvent(String commentType, String commentInfo) {
        if (commentType.equals("102803")) { //评论

        }
    }

    /**
     * 评论
     */
    public void onEvent(TbInteraction tbInteraction) {
        // The tapped interaction is kept on the comment view's tag as well as passed to the
        // dialog.
        comment.setTag(tbInteraction);
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        commentDialog = commentDialog.newInstance("102807", tbInteraction);
        commentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
    }

    @Override
    protected boolean onPause() {
        // only video messages have a player
        if (videoPlayer != null) {
            videoPlayer.pauseVideo();
        }
        return super.onPause();
    }
}
