/*
 * Edits a free-text tag list and returns it to the caller through the EventBus. initActivity has
 * to run first, because it injects the views, seeds tagsUser from the "edges" extra, and creates
 * the adapters and listeners that every later handler uses. Pressing tv_add appends the text in
 * etSkill, tapping a tag in skillUser removes it, and save_click posts the whole list under the
 * tag read from the "fromto" extra, then finishes. skillSys is bound to tagsSys, which starts
 * empty and gets no entries in this class.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MyTagAdapter;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.flowview.FlowLayout;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class EditPositionLightsTagExtend extends AbstractModelExtend implements OnTopBarListener {
    private MyTopBarView mTopBarView;
    @GetView(R.id.skillUser)
    TagFlowLayout skillUser;
    @GetView(R.id.skillSys)
    TagFlowLayout skillSys;
    @GetView(R.id.tv_add)
    TextView tv_add;
    @GetView(R.id.model_text)
    TextView model_text;
    @GetView(R.id.etSkill)
    EditText etSkill;
    private List<String> tagsUser;

    private List<String> tagsSys;

    private MyTagAdapter tagAdapterUser;
    private MyTagAdapter tagAdapterSys;
    private String fromto; //来源，保存时也作为事件标识

    @Override
    public void initActivity(ModelActivity activity) {
        super.initActivity(activity);
        mTopBarView = activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        // Field injection must happen before model_text, etSkill and the flow layouts are used
        // below, or they would still be null.
        Inject.init(this).initView().initClick().initTagView(mModelBaseView);
        model_text.setText("保存");
        fromto = mIntent.getStringExtra("fromto");
        tagsUser = mIntent.getStringArrayListExtra("edges");
        // A missing or empty extra is replaced by a new ArrayList, so add and remove always have a
        // list to work on. A non-empty list from the intent is used directly as the backing list.
        if (tagsUser == null || tagsUser.isEmpty()) {
            tagsUser = new ArrayList<>();
        }
        if (fromto != null && fromto.equals("招聘亮点")) {
            etSkill.setHint("请输入招聘亮点");
        }
        tagsSys = new ArrayList<>();

        tagAdapterUser = new MyTagAdapter(tagsUser, mContext);
        tagAdapterSys = new MyTagAdapter(tagsSys, mContext);
        skillUser.setAdapter(tagAdapterUser);
        skillSys.setAdapter(tagAdapterSys);

        skillUser.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes tagsUser because the adapter was built on that list. For
                // example, tapping the second tag of ["A","B","C"] leaves ["A","C"].
                tagsUser.remove(position);
                tagAdapterUser.update(tagsUser);
                return false;
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text shorter than 2 characters is refused. For example, "a" has length 1 and
                // only shows the toast.
                if (etSkill.getText().toString().length()< 2){

                    showToast("每个标签2-8个字符,您输入的少于2个");

                }else {
                    if (BaseUtils.isNotEmpty(etSkill.getText().toString())) {
                        // At most 10 tags are kept, so with 10 present the add is refused. No
                        // duplicate check is made, so the same text can be added twice.
                        if (tagsUser.size() >= 10) {
                            showToast("您最多只能输入10标签!");
                        } else {
                            tagsUser.add(etSkill.getText().toString());
                            tagAdapterUser.update(tagsUser);
                            etSkill.setText(null);
                        }
                    } else {
                        Utils.showToast("请输入您的技能，然后点击添加");
                    }
                }

            }
        });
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

    @OnClick(R.id.tv_save)
    public void save_click() {
        // An empty list is never posted. Subscribers registered for the fromto tag receive the
        // list itself.
        if (!tagsUser.isEmpty()) {
            EventBus.getInstance().post(tagsUser, this.fromto);

            finish();
        } else {
            Utils.showToast("请添加您的技能标签然后保存");
        }
    }
}
