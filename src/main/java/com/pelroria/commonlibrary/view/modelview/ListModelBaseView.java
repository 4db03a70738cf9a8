/*
 * Builds a pull-to-refresh list, grid or expandable list from a model resource. The raw file is
 * Base64-decoded and parsed by fastjson into an EntityListModel that names the view type, header
 * and bottom layouts, the adapter, request and extension classes, and the request parameters.
 * initData runs as a fixed chain: intent to file and parameters, then views, merged parameters and
 * extension, then the reflectively created adapter and request object, and finally the first load.
 * Pull-down, load-more and the reload icon all go through exec, where an optional extension may
 * veto before the shared mParam is sent to the request object.
 */
package com.pelroria.commonlibrary.view.modelview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.adapter.base.CommonAdapter;
import com.pelroria.commonlibrary.adapter.base.CommonExpandAdapter;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.entity.listmodel.EntityListModel;
import com.pelroria.commonlibrary.entity.model.ClickEventMsg;
import com.pelroria.commonlibrary.interfaceEvent.IAdapter;
import com.pelroria.commonlibrary.interfaceEvent.IListModelExtend;
import com.pelroria.commonlibrary.interfaceEvent.IRequest;
import com.pelroria.commonlibrary.interfaceEvent.OnItemClickListener;
import com.pelroria.commonlibrary.interfaceEvent.OnRefreshListener;
import com.pelroria.commonlibrary.utils.Base64Util;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.commonlibrary.view.pull_refresh.PullToRefreshExpandListView;
import com.pelroria.commonlibrary.view.pull_refresh.PullToRefreshGridView;
import com.pelroria.commonlibrary.view.pull_refresh.PullToRefreshListView;
import com.pelroria.commonlibrary.view.pull_refresh.base.PullToRefreshLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ListModelBaseView extends RelativeLayout implements
        OnRefreshListener,View.OnClickListener ,android.widget.AdapterView.OnItemClickListener{
    
    /**
     * 模型名称
     */
    public static final String MODELTITLENAME = "MODELTITLENAME";
    /**
     * 外面传入的参数
     */
    public static final String REQPARAM = "REQPARAM";
    /**
     * 文件
     */
    public static final String FILENAMEMODE = "FILENAMEMODE";
    /**用于获取需要的参数*/
    private Intent mIntent;
    /**列表模型的实体*/
    private EntityListModel mEntityListModel;
    /**下拉刷新和加载更多的layout*/
    private PullToRefreshLayout mPullToRefLayout;
    /**适配器*/
    private IAdapter mAdapter;
    /**当我们点击刷新的icon*/
    private ImageView mReloadView;
    /**列表的数据源*/
    private List mDatas;
    /**
     * Request parameters sent on every exec and changed by putParam and removeParam; assigned only
     * once initData(int, JSONObject) gets past loading the model.
     */
    private JSONObject mParam;
    /**列表模型扩展*/
    private IListModelExtend mListModelExtend;
    /**模型文件的资源id*/
    private int mFileName = -1;
    private IRequest mIRequest;
    private LinearLayout mListModelLayout;
    /**三种list可以选择*/
    private PullToRefreshExpandListView mExpandListView;
    private PullToRefreshGridView mGridView;
    private PullToRefreshListView mListView;
    /**
     * Decides which one of the three list fields above is created; the other two stay null.
     */
    private PullToRefreshLayout.ViewType mViewType;
    private OnItemClickListener _ItemClickEvent;
    private ClickEventMsg _ClickEvent;
    /**
     * When the XML file attribute is given, its id is wrapped in an Intent so layout-declared
     * views take the same initData(Intent) path as code. Without it, -1 is read and the view stays
     * empty until initData is called.
     */
    public ListModelBaseView(Context context, AttributeSet attrs, int defStyle) {
        
        super(context, attrs, defStyle);
        setLayoutParams(LayoutParamsUtils.getRelativeLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ListModelBaseView);
        int file = ta.getResourceId(R.styleable.ListModelBaseView_file, -1);
        ta.recycle();
        if(file != -1){
            Intent intent = new Intent();
            intent.putExtra(FILENAMEMODE, file);
            initData(intent);
        }

    }
    
    public ListModelBaseView(Context context) {
        this(context, null);
    }
    
    public ListModelBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /*第一步，构建View*/
    private void initView(Context context) {
        
        // Children are added in order: first the vertical container holding the list, then the
        // reload icon, which is added last and so sits centered on top while visible. The icon
        // starts hidden, its id is looked up again when the request object is built, and clicks on
        // it reach onClick.
        mListModelLayout = new LinearLayout(context);
        mListModelLayout.setLayoutParams(LayoutParamsUtils.getLinearLayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mListModelLayout.setId(R.id.id_listmodellayout);
        //线性Layout要设置成纵向的Layout
        mListModelLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mListModelLayout);
        
        initPullToRefLayout(context);
        
        mReloadView = new ImageView(context);
        RelativeLayout.LayoutParams reloadParams = LayoutParamsUtils.getRelativeLayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        reloadParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mReloadView.setLayoutParams(reloadParams);
        mReloadView.setId(R.id.id_reload);
        mReloadView.setClickable(true);
        mReloadView.setImageResource(R.drawable.icon_reload);
        mReloadView.setVisibility(View.GONE);
        addView(mReloadView);
        mReloadView.setOnClickListener(this);
    }
    
    /**
     * Needs mEntityListModel already parsed. Grid and plain list report item clicks to this view,
     * but the expandable list gets no such listener, so onItemClick never runs for it. Any
     * exception is printed and swallowed, leaving the layout partly built.
     */
    private void initPullToRefLayout(Context context) {
        try {
            mViewType = mEntityListModel.getViewType();
            if (PullToRefreshLayout.ViewType.GridView == mViewType) {
                mGridView = new PullToRefreshGridView(context);
                mPullToRefLayout = new PullToRefreshLayout(context, null, 0, mGridView);
                
                mGridView.setOnItemClickListener(this);
            } else if (PullToRefreshLayout.ViewType.EXPANLISTVIEW == mViewType) {
                mExpandListView = new PullToRefreshExpandListView(context);
                mPullToRefLayout = new PullToRefreshLayout(context, null, 0, mExpandListView);
            } else {
                mListView = new PullToRefreshListView(context);
                mPullToRefLayout = new PullToRefreshLayout(context, null, 0, mListView);
                
                mListView.setOnItemClickListener(this);
            }
            mPullToRefLayout.setId(R.id.id_pulltorefreshlayout);
            // Height 0 with weight 1 gives the list all space left between header views inserted
            // at index 0 and the bottom layout appended after it.
            mPullToRefLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            mListModelLayout.addView(mPullToRefLayout);
            
            // A layout id of 0 means the model has no header; the bottom layout below follows the
            // same rule.
            int _HeaderLayout = mEntityListModel.getHeaderLayout();
            if (_HeaderLayout != 0) {
                addHeaderView(_HeaderLayout);
            }
            
            int _BottomLayout = mEntityListModel.getBottomLayout();
            if (_BottomLayout != 0) {
                mListModelLayout.addView(BaseUtils.inflate(context, _BottomLayout));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 初始化数据
     * 
     * @param intent
     */
    public void initData(Intent intent){
    
        try {
            
            mIntent = intent;
            /*获取传进来的数据*/
            mFileName = mIntent.getIntExtra(FILENAMEMODE, -1);
            JSONObject param ;
            if (BaseUtils.isNotEmpty(mIntent.getStringExtra(REQPARAM))) {
                param = JSON.parseObject(mIntent.getStringExtra(REQPARAM));
            } else {
                param = new JSONObject();
            }
            
            initData(mFileName, param);
        } catch (Exception e) {
            
        }
    }
    
    public void initData(int filename) {
        initData(filename, new JSONObject());
    }
    
    /**
     * @param filename
     * @param param
     */
    public void initData(int filename, JSONObject param) {
        
        try {
            mFileName = filename;
            //如果没有模型文件，则提示
            if (mFileName == -1) {
                BaseUtils.showToast("请给我一个模型!");
                return;
            }
            
            //获取数据
            String msg = new String(Base64Util.decode(BaseUtils.readRawFile(mFileName)));
            mEntityListModel = JSON.parseObject(msg, EntityListModel.class);
            
            //初始化view
            initView(getContext());
            
            if (mEntityListModel.getParam() != null) {
                JSONObject extraParam = mEntityListModel.initParam(mIntent);
                Set<String> set = extraParam.keySet();
                // Model parameters overwrite caller keys of the same name, so caller page=3 with
                // model page=1 ends as page=1.
                for (String key : set) {
                    param.put(key, extraParam.get(key));
                }
                if (extraParam.containsKey("where")) {
                    BaseUtils.replace$(param.getString("where"), mIntent);
                }
            }
            mParam = param;
            
            /*初始化扩展*/
            loadExtend();
            
            initData(mParam);
        } catch (Exception e) {
        }
    }
    
    /*加载列表的扩展信息*/
    private void loadExtend() {
        
        try {
            String extend = mEntityListModel.getExtend();
            if (BaseUtils.isNotEmpty(extend)) {
                this.mListModelExtend = ((IListModelExtend) Class.forName(extend)
                                                                 .newInstance());
            }
        } catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    
    /**
     * 初始化view的数据
     *
     */
    public ListModelBaseView initData(JSONObject param) {

        try {
            // Must exist before initAdapter, because the adapter's init receives this same list
            // and so does the request object, so rows the request adds appear in the adapter.
            mDatas = new ArrayList();
            initAdapter();

            boolean isExec = true;
            if (mListModelExtend != null) {
                // An extension returning false suppresses the automatic first load below.
                isExec = mListModelExtend.init(getContext(), this);
            }

            if(PullToRefreshLayout.ViewType.GridView == mViewType){
                mGridView.setAdapter((ListAdapter)mAdapter);
            }else if(PullToRefreshLayout.ViewType.EXPANLISTVIEW == mViewType){
                mExpandListView.setAdapter((BaseExpandableListAdapter)mAdapter);
            }else{
                mListView.setAdapter((ListAdapter)mAdapter);
            }


            // 服务数据请求的封装类
            Class reqCls = mEntityListModel.getRequestCls();
            // The request class needs a public constructor with exactly these five parameter
            // types, in this order.
            Constructor reqCons = reqCls.getConstructor(PullToRefreshLayout.class, List.class, IAdapter.class, Class.class, View.class);
            mIRequest = ((IRequest) reqCons.newInstance(mPullToRefLayout, mDatas, mAdapter, mEntityListModel.getDataCls(), this.findViewById(R.id.id_reload)));
            mIRequest.setEntityListModel(mEntityListModel);
            mEntityListModel.getHfType(mPullToRefLayout);
            
            // Runs after mIRequest exists because it writes the first page number into it.
            setFirstPage();
            
            mIRequest.setOnListModelExtend(this.mListModelExtend);
            mPullToRefLayout.setOnRefreshListener(this);
            
            /*需要进行手动的参数执行*/
            if (isExec && mEntityListModel.isExec()) {
                exec(true);
            }

        } catch (Exception e) {
            return this;
        }finally {
            _ClickEvent = mEntityListModel.getClickEvent();
        }
        return this;
    }
    
    /**
     * 初始化数据源以及适配器mDatas
     *
     * @throws Exception
     */
    private void initAdapter() throws Exception {
        // The adapter class is created with its no-argument constructor, then its public init
        // method is looked up by exact boxed parameter types. Those are (Context, List, String,
        // Integer, Integer) for the expandable list, (Context, List) when the model gives no
        // layout id, and otherwise (Context, List, Integer). In the two list cases init must
        // return a CommonAdapter.
        Method adpMethod;
        // 获取Adapter
        Class<?> cls = mEntityListModel.getAdapterName();
        if (PullToRefreshLayout.ViewType.EXPANLISTVIEW == mEntityListModel.getViewType()) {
            adpMethod = cls.getMethod("init", new Class[] { Context.class, List.class, String.class, Integer.class, Integer.class });
            mAdapter = ((IAdapter) adpMethod.invoke(cls.newInstance(), new Object[] { getContext(), mDatas, mEntityListModel.getChildName(),
                    mEntityListModel.getLayoutId(), mEntityListModel.getChildLayoutId() }));

            if (mAdapter instanceof CommonExpandAdapter) {
                ((CommonExpandAdapter)mAdapter).setListView(mExpandListView);
            }
        } else if (mEntityListModel.getLayoutId() == null) {
            adpMethod = cls.getMethod("init", new Class[] { Context.class, List.class });
            mAdapter = ((CommonAdapter) adpMethod.invoke(cls.newInstance(), new Object[] { getContext(), mDatas }));
        } else {
            adpMethod = cls.getMethod("init", new Class[] { Context.class, List.class, Integer.class });
            mAdapter = ((CommonAdapter) adpMethod.invoke(cls.newInstance(), new Object[] { getContext(), mDatas, mEntityListModel.getLayoutId() }));
        }
    }
    
    /**
     * Reads the model's param entry named by pageName as an int: pageName page with page set to 1
     * gives setFirstPage(1). A missing entry or non-numeric value throws and is ignored, leaving
     * the request's own first page.
     */
    private void setFirstPage() {
        
        try {
            if (mEntityListModel != null
                    && BaseUtils.isNotEmpty(mEntityListModel.getPageName())) {
                int firstPage = Integer.parseInt(mEntityListModel.getParam()
                                                                 .get(mEntityListModel.getPageName())
                                                                 .toString());
                mIRequest.setFirstPage(firstPage);
            }
        } catch (Exception e) {
        }
        
    }
    
    @Override
    public void onDownPullRefresh() {
        
        // Without an extension a pull-down always reloads the first page; an extension returning
        // false handles or cancels it itself.
        if (mListModelExtend == null || mListModelExtend.onDownPullRefresh()) {
            exec(true);
        }
        
    }
    
    @Override
    public void onLoadingMore() {
        if (mListModelExtend == null || mListModelExtend.onLoadingMore()) {
            exec(false);
        }
    }
    
    /**
     * 执行
     *
     * @param isFirst
     */
    public void exec(boolean isFirst) {
        // true calls execFirst and false calls execNext, both with the shared mParam and the
        // model's URL, message key, page name and request type.
        if (mListModelExtend == null || mListModelExtend.exec(isFirst, this.mParam)) {
            if (isFirst) {
                // For a SQLITETYPE request whose header is hidden (HideAll or HideHeader), the
                // first-join flag is set on the request before the first load.
                if ((mEntityListModel.getHfType() == PullToRefreshLayout.HeaderFooter.HideAll || mEntityListModel.getHfType() == PullToRefreshLayout.HeaderFooter.HideHeader) &&
                        "SQLITETYPE".equals(mEntityListModel.getReqType())) {
                    setFirstJoin(true);
                }
                mIRequest.execFirst(mEntityListModel.getServeUrl(), mEntityListModel.getMsgKey(), mEntityListModel.getPageName(), mParam, mEntityListModel.getReqType());
            } else {
                mIRequest.execNext(mEntityListModel.getServeUrl(), mEntityListModel.getMsgKey(), mEntityListModel.getPageName(), mParam, mEntityListModel.getReqType());
            }
        }
    }
    
    public void putParam(String key, Object value) {
        
        try {
            // Errors, such as mParam not yet assigned, are printed and ignored; a change takes
            // effect on the next exec.
            this.mParam.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    public Object getParam(String key) {
        return this.mParam.get(key);
    }
    
    public void removeParam(String key) {
        try {
            this.mParam.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void clear() {
        mAdapter.removeAll();
    }
    
    public void addAll(List data) {
        mAdapter.add(data);
    }
    
    public LinearLayout getListModelLayout() {
        return mListModelLayout;
    }
    
    public PullToRefreshListView getListView() {
        return mListView;
    }
    
    public EntityListModel getEntityListModel() {
        return mEntityListModel;
    }
    
    public PullToRefreshLayout getPullToRefLayout() {
        return mPullToRefLayout;
    }
    
    public List getDatas() {
        return mDatas;
    }
    
    public IAdapter getAdapter() {
        return mAdapter;
    }
    
    @Override
    public void onClick(View v) {
        // Only the reload icon registers this listener, so a reload always starts again from the
        // first page.
        exec(true);
    }
    
    public void setIsClear(boolean isClear) {
        // Needs mIRequest, which exists only after initData(JSONObject) has built it.
        this.mIRequest.setIsClear(isClear);
    }
    
    public ListModelBaseView addHeaderView(int layoutId) {
        View view = BaseUtils.inflate(getContext(), layoutId);
        // Index 0 puts each new header above those added before, so the last one added is topmost.
        // These are children of the container, not list header views, so onItemClick's header
        // count ignores them.
        mListModelLayout.addView(view, 0);
        return this;
    }
    
    public ListModelBaseView addHeaderView(View v) {
        mListModelLayout.addView(v, 0);
        return this;
    }
    
    /**
     * Activity生命周期的执行扩展
     *
     * @param lifecycle
     */
    public boolean onLifecycle(Lifecycle lifecycle) {
        // Without an extension every lifecycle event reports true.
        return mListModelExtend != null ? mListModelExtend.onLifecycle(lifecycle) : true;
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Only successful results reach the extension.
        if (resultCode == Activity.RESULT_OK && mListModelExtend != null
                && mListModelExtend.forResult(requestCode, resultCode, data)) {
        }
    }
    
    public int getFileName() {
        return mFileName;
    }

    public void setFirstJoin(boolean _IsFirstJoin) {
        mIRequest.setFirstJoin(_IsFirstJoin);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this._ItemClickEvent = listener;
    }

    public IListModelExtend getListModelExtend() {
        return mListModelExtend;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 表格模式下没有mListView，也就没有头部
        int headerCount = mListView != null ? mListView.getHeaderViewsCount() : 0;
        // position counts the list's header views, so with one header position 3 becomes mDatas
        // index 2 and position 0 is ignored.
        if(position < headerCount){
            return;
        }
        Object data = mDatas.get(position - headerCount);
        if(_ClickEvent != null){
            JSONObject params = null;
            // Items that are not JSONObjects are turned into one by serializing and reparsing with
            // fastjson; the click event then builds the target activity's parameters from that
            // object and mIntent.
            if(data  instanceof  JSONObject){
                params = _ClickEvent.initParams(mIntent, (JSONObject)data);
            }else{
                params = _ClickEvent.initParams(mIntent, JSON.parseObject(JSON.toJSONString(data)));
            }
            ActivityUtils utils = ActivityUtils.init(getContext(), _ClickEvent.getActCls()).putIntent(params);
            // With a request code the activity is started for a result, which the host can pass on
            // to onActivityResult.
            if(_ClickEvent.getRequestCode() != null){
                utils.start(_ClickEvent.getRequestCode());
            }else
            {
                utils.start();
            }
        }
        if(_ItemClickEvent != null){
            // The external listener gets the raw position, headers included, together with the
            // item already looked up.
            _ItemClickEvent.onItemClick(parent, view, position, id, data);
        }

    }


}
