/*
 * Writes and reads LogMsg rows through DataBaseUtil. A write builds the record inside a Runnable
 * handed to ThreadUtil.runInThread, so the caller does not wait on the insert itself. A read runs
 * a plain SELECT on the calling thread.
 */
package com.pelroria.commonlibrary.database;

import com.pelroria.commonlibrary.entity.LogMsg;
import com.pelroria.commonlibrary.utils.ThreadUtil;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.List;
import java.util.UUID;

/**
 * 日志数据库操作类
 */
public class LogMsgDao {
    /**
     * The lock covers only building and handing off the Runnable. The id and createTime are taken
     * when the Runnable runs, and pid and tid are always stored as 0.
     */
    public synchronized static void saveLogMsg(final String logTag, final String logMsg, final int logType) {
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                LogMsg msg = new LogMsg(UUID.randomUUID().toString(), logMsg, logTag, System.currentTimeMillis(), logType, 0, 0);
                DataBaseUtil.save(msg, "LogMsg");
            }
        });
    }

    public static List<LogMsg> queryLogMsg() {
        String sql = "SELECT * FROM LogMsg;";
        // Returns every row, with no filter and no ordering.
        return DataBaseUtil.queryList(sql, LogMsg.class);
    }
}
