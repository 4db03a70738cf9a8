package com.pelroria.commonlibrary.interfaceEvent;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.entity.model.LocaDataMsg;
import com.pelroria.commonlibrary.entity.model.ServerDataMsg;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

/**
 * Extension points for a model page. For the before-hooks, a true return means the default
 * handling does not continue, as their docs state. onAfterCommand takes failureNum as a String,
 * while successNum is an int.
 */
public interface IModelExtend {
    /**
     * 可以初始化布局
     *
     * @param context
     * @param mModelBaseView
     */
    public void init(Context context, ModelBaseView mModelBaseView);

    /**
     * 以下方法用于关联的Activity，如果是修改了Activity的生命周期，能够知道了
     *
     * @param mModelActivity
     */
    public void initActivity(ModelActivity mModelActivity);

    /* 处理生命周期 */
    public boolean onLifecycle(Lifecycle lifecycle);

    /* 点击事件 */
    public boolean onClick(View view);

    /* 左边按钮的点击事件 */
    public boolean onLeftClick(View view);

    /* 右边按钮的点击事件 */
    public boolean onRightClick(View view);

    /**
     * Unlike onRightClick, this takes no View and returns nothing, so it cannot cancel default
     * handling.
     */
    public void onRightBtnClick();

    /**
     * 处理Json解析之前的操作
     * @param paramJson
     * @return true 不继续向下执行
     */
    public boolean initBeforeTranData(JSONObject paramJson);

    /**
     * 处理Json解析之后的操作
     * @param paramJson
     */
    public void initAfterTranData(JSONObject paramJson);

    /**
     * 读取本地数据前进行初始化
     * @param DataMsg
     * @return  true 不在获取本地数据
     */
    public boolean initBeforeLoca(LocaDataMsg DataMsg);

    /**
     * 读取本地数据后的初始化
     * @param paramJson
     */
    public void initAfterLoca(JSONObject paramJson, Object outParam);

    /**
     * 在连接服务器之前的操作
     *
     * @param dataMsg
     * @return true, 不继续, false, 继续
     */
    public boolean initBeforeServer(ServerDataMsg dataMsg);

    /**
     * 连接完服务器后对获取到的数据进行二次初始化
     *
     * @param serverDataType
     * @param mServerModelService
     * @param mResultJson
     * @return  true 不能修改 false 可以修改
     */
    public boolean initAfterServer(String serverDataType, Object mServerModelService, boolean mResultJson);

    /**
     * 公用命令模式
     * @param commandType   命令类型
     * @param commandMsg    命令模式
     * @param param         表单提交的数据
     * @param mDialog       提交是Dialog
     */
    public boolean onBeforeCommand(CommandType commandType, CommandMsg commandMsg, JSONObject param, LoadDialog mDialog) throws Exception;

    /**
     * 命令执行后的回调方法
     * @param commandType   命名类型
     * @param mCommandMsg   命令
     * @param isCacheComand
     * @param successNum
     * @param failureNum
     */
    public boolean onAfterCommand(CommandType commandType, CommandMsg mCommandMsg, boolean isCacheComand, int successNum, String failureNum);

    /**
     * 启动回调
     */
    public boolean forResult(int requestCode, int resultCode, Intent data);
}
