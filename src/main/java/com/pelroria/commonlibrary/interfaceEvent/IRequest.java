package com.pelroria.commonlibrary.interfaceEvent;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.entity.listmodel.EntityListModel;

/**
 * Runs list queries against a named db and function. Per their docs, execFirst runs the first
 * load, execNext the second and third, and exec the ones after the first. isLoadCache is a String
 * here but a boolean in IListModelExtend.exec.
 */
public interface IRequest {
    public void setOnListModelExtend(IListModelExtend mListModelExtend);

    public void setEntityListModel(EntityListModel mEntityListModel);

    public void setIsClear(boolean isClear);

    public void setFirstPage(int mFirstPage);

    public void setFirstJoin(boolean firstJoin);

    /**
     * 执行第一次
     *
     * @param dbName
     * @param funName
     * @param busiType
     * @param paramJson
     * @param isLoadCache
     */
    public void execFirst(String dbName, String funName, String busiType, JSONObject paramJson, String isLoadCache);

    /**
     * 执行第二三次
     *
     * @param dbName
     * @param funName
     * @param busiType
     * @param paramJson
     * @param isLoadCache
     */
    public void execNext(String dbName, String funName, String busiType, JSONObject paramJson, String isLoadCache);

    /**
     * 执行第一次以后的操作
     *
     * @param dbName
     * @param funName
     * @param busiType
     * @param paramJson
     * @param isLoadCache
     */
    public void exec(String dbName, String funName, String busiType, JSONObject paramJson, String isLoadCache);
}
