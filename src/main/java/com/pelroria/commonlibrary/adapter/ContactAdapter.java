/*
 * Binds contact rows (name, photo, phone number) into an alphabetic list and implements
 * SectionIndexer so each row can tell whether it starts a new letter group. conver fills a row and
 * shows its letter header only when the row is the first position of its section. It also makes a
 * tap on the row open a call-or-SMS chooser. Section lookups read mDatas directly, so the list
 * must stay sorted by sort letter.
 */
package com.pelroria.commonlibrary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.adapter.base.CommonAdapter;
import com.pelroria.commonlibrary.entity.ContactsMsg;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 类描述：联系人适配器
 */
@SuppressLint("DefaultLocale")
public class ContactAdapter extends CommonAdapter<ContactsMsg> implements SectionIndexer {
    public ContactAdapter(Context context, List<ContactsMsg> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Replaces the backing list reference and redraws. The new list should be sorted by sort
     * letter, because the header logic relies on rows of one letter being next to each other.
     */
    public void updateListView(List<ContactsMsg> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public void conver(BaseViewHolder holder, final int position, int viewType, final ContactsMsg contactMsg) {
        holder.setValue(R.id.contactName, contactMsg.getContactName());
        holder.setValue(R.id.contactPhoto, contactMsg.getContactPhoto());
        holder.setValue(R.id.phoneNumber, contactMsg.getPhoneNumber());
        holder.setClick(R.id.id_contact_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFriend(contactMsg);
            }
        });
        // When the contact has no photo, the row falls back to the default avatar resource.
        if (!BaseUtils.isNotEmpty(contactMsg.getContactPhoto())) {
            ImageView view = (ImageView) holder.getView(R.id.contactPhoto);
            view.setImageResource(R.drawable.icon_useravatar);
        }

        TextView tvAlpha = (TextView) holder.getView(R.id.alpha);
        // Worked example: sort letters A, A, B give sections 65, 65, 66. Rows 0 and 2 are the
        // first positions of their sections, so only those two rows show the letter header.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            tvAlpha.setVisibility(View.VISIBLE);
            tvAlpha.setText(contactMsg.getSortLetters());
        } else {
            tvAlpha.setVisibility(View.GONE);

        }
    }

    /**
     * Shows a two-item chooser titled for sharing. A tap on the SMS label sends the share text
     * plus a download address to the contact's number, and a tap on any other item dials that
     * number.
     */
    private void shareFriend(final ContactsMsg contactMsg) {
        String[] dataStr = new String[]{"打电话", "发短信"};
        Integer[] dataDraw = new Integer[]{R.drawable.icon_phone, R.drawable.icon_sms};
        final String phoneNumber = contactMsg.getPhoneNumber();
        ListViewUtils.newInstance(Arrays.asList(dataStr), Arrays.asList(dataDraw), "分享给朋友", mContext)
                .setOnListViewClick(new ListViewEvent() {

                    @Override
                    public void onItemLongClickEvent(int position, String obj) {

                    }

                    @Override
                    public void onItemClickEvent(int positon, String obj, ListView lv) {
                        // The choice is told apart by its label text, so renaming an entry in
                        // dataStr must be mirrored here.
                        if (obj.equals("发短信")) {
                            String shareStr = getString(R.string.share_val);
                            BaseUtils.sendSmsWithBody(mContext, phoneNumber, shareStr
                                    + "下载地址:http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app");
                        } else {
                            BaseUtils.callPhone(mContext, phoneNumber);
                        }

                    }
                }).show();

    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the character code of the first sort letter, for example "B" gives 66. An
        // empty sort string throws here.
        return mDatas.get(position).getSortLetters().charAt(0);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public int getPositionForSection(int section) {
        // Scans linearly for the first row whose upper-cased first letter equals the section, and
        // returns -1 when no row has it.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDatas.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

}
