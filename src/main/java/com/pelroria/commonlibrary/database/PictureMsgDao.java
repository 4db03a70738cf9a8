/*
 * Looks up PictureMsg rows whose relevId falls in a set of ids given by the caller.
 */
package com.pelroria.commonlibrary.database;

import com.pelroria.commonlibrary.entity.PictureMsg;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.List;

/**
 * description: 与图片相关的类
 */
public class PictureMsgDao {

    public static List<PictureMsg> queryPicture(String relevId) {
        // relevId is pasted as is between the parentheses, so it must already be a SQL value list,
        // for example quoted ids separated by commas.
        String sql = "SELECT * FROM PictureMsg WHERE relevId in ("+relevId+")";
        return DataBaseUtil.queryList(sql,PictureMsg.class);
    }
}
