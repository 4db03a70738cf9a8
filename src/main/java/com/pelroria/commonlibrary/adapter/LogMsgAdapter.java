/*
 * Shows stored log entries with tag, message and formatted creation time, colouring the message by
 * log type. A long press asks whether to delete the entry. On confirmation the database row is
 * removed by its ObjectGUID and then the item is removed from the adapter, keeping the list and
 * the stored table in step.
 */
package com.pelroria.commonlibrary.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.adapter.base.CommonAdapter;
import com.pelroria.commonlibrary.entity.LogMsg;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.Date;
import java.util.List;

public class LogMsgAdapter extends CommonAdapter<LogMsg> {
	public LogMsgAdapter() {
		super();
	}

	public LogMsgAdapter(Context context, List<LogMsg> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void conver(final BaseViewHolder holder, final int position, int viewType, final LogMsg logMsg) {
		holder.setText(R.id.logTag, logMsg.getLogTag()).setText(R.id.logMsg, logMsg.getLogMsg())
				.setText(R.id.createTime,
						DateUtil.format(new Date(logMsg.getCreateTime()),
								"yyyy-MM-dd HH:mm:ss"));
		int logType = logMsg.getLogType();
		TextView logMsgView = (TextView) holder.getView(R.id.logMsg);
		// Types 0 to 3 each pick a colour. Any other type keeps the starting colour, which type 0
		// also uses.
		int textColor = 0xff6fd565;
		if(logType == 0){
			textColor = 0xff6fd565;
		}else if(logType == 1){
			textColor = 0xff0057bc;
		}else if(logType == 2){
			textColor = 0xffff4444;
		}else if(logType == 3){
			textColor = 0xffff7f00;
		}
		logMsgView.setTextColor(textColor);
		holder.getView(R.id.id_log_layout).setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				DialogUtils.showMsgDialog(mContext, "提示", "是否删除当前日志", "立即删除", new DialogClickEvent() {
					
					@Override
					public void onClick(MyDialog.Builder builder, Dialog dialog, String okOrNo) {
						// The row is deleted from the table before the item leaves the list. The
						// position used is the one captured when the row was bound.
						DataBaseUtil.delete("LogMsg", " ObjectGUID = ? ", logMsg.getObjectGUID());
						remove(position);
						dialog.dismiss();
					}
				});
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}
}
