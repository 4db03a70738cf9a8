/*
 * Loads paged list data for a pull-to-refresh view from one of three sources: HTTP through
 * HttpUtils, SQLite through DataBaseUtil, or a JSON file under raw resources. execFirst resets
 * paging and shows the header, and execNext advances the page value in the JSON params; both then
 * call exec, which picks the source from reqType and network state. HTTP results return through
 * onSuccess and onError. SQLite and raw loads run on a background thread and post a message whose
 * what code (SQLITE, NODATA or RAW) onHandleMessage dispatches. Pages that load are also saved to
 * the model's cache table, which is read back when offline or on first entry.
 */
package com.pelroria.commonlibrary.request;

import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.entity.listmodel.EntityListModel;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.IAdapter;
import com.pelroria.commonlibrary.interfaceEvent.IListModelExtend;
import com.pelroria.commonlibrary.interfaceEvent.IRequest;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.utils.HandlerUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.NetUtils;
import com.pelroria.commonlibrary.utils.ThreadUtil;
import com.pelroria.commonlibrary.view.pull_refresh.base.PullToRefreshLayout;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 封装网络数据或SQLite等数据源请求
 */
public class RequestUtil
		implements IRequest, OnHttpListener, HandlerUtils.OnHandlerListener {
	protected static final String TAG = "RequestUtil";
	/**
	 * 每页加载条数，默认10条
	 */
	protected int mPageNum = 10;
	/**
	 * 从第几页开始，默认为第0页
	 */
	protected int mFirstPage = 0;
	/**
	 * 是否加载完成
	 */
	protected boolean mIsEnd = false;
	/**
	 * 是否隐藏加载更多
	 */
	protected boolean mIsHideFooter = true;
	/**
	 * 加载成功
	 */
	protected int SUCCEED = 0;
	/**
	 * 加载失败
	 */
	protected int FAIL = 1;
	protected HttpUtils mHttpUtils;
	protected PullToRefreshLayout mPullToRefLayout;
	protected List mDatas;
	protected IAdapter mAdapter;
	protected EntityListModel mEntityListModel;
	protected IListModelExtend onListModelExtend;
	protected Class mDataCls;
	/**
	 * True means the next result replaces the adapter contents; it is consumed when an HTTP
	 * request is queued and restored from mFirstPages when that response arrives.
	 */
	protected boolean mIsClear;
	/**
	 * 已发出、还没应答的请求，按发出的顺序：是否第一页，只有第一页的应答替换列表
	 */
	protected LinkedList<Boolean> mFirstPages = new LinkedList<Boolean>();
	/**
	 * Background loaders fill this handler with putWhat/put and then send, which brings the result
	 * back to onHandleMessage.
	 */
	protected HandlerUtils mHandlerUtil;
	/**
	 * Stays true until the first SQLite query posts. While true, exec also loads the cache table
	 * before HTTP, and execFirst shows the header only when the model allows it.
	 */
	protected boolean _IsFirstJoin = true;
	/**
	 * Handler message codes, separate from SUCCEED/FAIL, which are result codes passed to the
	 * refresh layout.
	 */
	protected int SQLITE = 1;//SQLite
	protected int NODATA = 2;//没有数据
	protected int RAW = 3;// 本地json文件
	protected View mReloadView;//重新加载

	public RequestUtil() {

	}

	public RequestUtil(PullToRefreshLayout pullToRefLayout, List datas,
			IAdapter baseAdapter, Class cls,View reloadView) {
		this.mPullToRefLayout = pullToRefLayout;
		this.mDatas = datas;
		this.mAdapter = baseAdapter;
		this.mDataCls = cls;
		this.mReloadView = reloadView;
		// Registers this object as listener on the shared HttpUtils and HandlerUtils instances;
		// setEntityListModel must be called before exec or execFirst, since both read
		// mEntityListModel.
		mHttpUtils = HttpUtils.getInstance(mDataCls).setOnHttpListener(this);
		mHandlerUtil = HandlerUtils.getInstance().setOnHandlerListener(this);
	}

	public static RequestUtil newInstance(PullToRefreshLayout pullToRefLayout,List datas ,IAdapter baseAdapter, Class cls,View reloadView) {
		return new RequestUtil(pullToRefLayout, datas, baseAdapter, cls,reloadView);
	}

	@Override
	public void execFirst(String whereUrl, String msgFlag, String pageName,
			JSONObject jp, String reqType) {
		try {
			// Also clears mIsEnd, so a refresh loads again even after the last page was reached.
			setIsClear(true);
			if (BaseUtils.isNotEmpty(pageName)) {
				// SQLite paging restarts at page 0 because execSqlite turns the page into a LIMIT
				// offset, e.g. page 0 with 10 per page gives "limit 0,10".
				if ("SQLITETYPE".equals(reqType)) {
					mFirstPage = 0;
				}
				jp.put(pageName, mFirstPage);
			}
			if (mPullToRefLayout != null) {
				if (_IsFirstJoin) {
					PullToRefreshLayout.HeaderFooter hfType = mEntityListModel.getHfType();
					if (!"SQLITETYPE".equals(reqType)
							&& hfType != PullToRefreshLayout.HeaderFooter.HideHeader
							&& hfType != PullToRefreshLayout.HeaderFooter.HideAll) {
						mPullToRefLayout.showHeader();
					}
				} else {
					mPullToRefLayout.showHeader();
				}
			}
			if(mReloadView != null){
				mReloadView.setVisibility(View.GONE);
			}
			exec(whereUrl, msgFlag, pageName, jp, reqType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void execNext(String whereUrl, String msgFlag, String pageName,
			JSONObject jp, String reqType) {
		try {
			if (BaseUtils.isNotEmpty(pageName)) {
				// The -1 sentinel leaves the params unchanged when the page cannot be read;
				// otherwise page 2 becomes 3.
				int pageNum = -1;
				try {
					pageNum = jp.getIntValue(pageName) + 1;
				} catch (Exception e) {
					// 页码无法读取时不更新页码
				}
				if (pageNum != -1) {
					jp.put(pageName, pageNum);
				}
			}
			exec(whereUrl, msgFlag, pageName, jp, reqType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void exec(String whereUrl, String msgFlag, String pageName,
			JSONObject jp, String reqType) {
		try {
			// After an empty page, calls only post NODATA after 500 ms, which finishes the header
			// and footer with "no more data".
			if (mIsEnd) {
				mHandlerUtil.putWhat(NODATA).send(500);
			} else if (!NetUtils.isNetworkAvailable()
					&& !"SQLITETYPE".equals(reqType)
					&& !"RAW".equals(reqType)) {
				// Offline with a remote source: an empty list is filled from the cache table if
				// one is set, and the refresh still ends with FAIL and the reload view.
				if (!BaseUtils.isListNotEmpty(mDatas)) {//是否进行列表加载缓存
					if(BaseUtils.isNotEmpty(mEntityListModel.getCacheTable())){
						isLoadCache = true;
						execSqlite(mEntityListModel.getCacheTable(), "page", mEntityListModel.getCacheParam());
					}
				}
				hideHeaderFooter(FAIL, "网络可能开小差了,请检查网络连接设置!");
				showReloadView();
			} else {
				if(mReloadView != null){
					mReloadView.setVisibility(View.GONE);
				}
				// An empty reqType or "HTTPTYPE" goes to HTTP; any other unrecognised value loads
				// nothing.
				if (BaseUtils.isNotEmpty(reqType)
						&& !"HTTPTYPE".equals(reqType)) {
					if ("SQLITETYPE".equals(reqType)) {
						execSqlite(whereUrl, pageName, jp);
					} else if ("RAW".equals(reqType)) {
						execRaw(whereUrl, pageName, jp);
					}
				} else {
					// On first entry, cached rows are shown while the network request is in
					// flight.
					if(_IsFirstJoin){
						if(BaseUtils.isNotEmpty(mEntityListModel.getCacheTable())){
							isLoadCache = true;
							execSqlite(mEntityListModel.getCacheTable(), "page", mEntityListModel.getCacheParam());
						}
					}
					if (mEntityListModel != null &&BaseUtils.isNotEmpty( mEntityListModel.getRootUrl())) {
						whereUrl = mEntityListModel.getRootUrl() + whereUrl;
					}else{
						whereUrl = "http://203.0.113.10/webapp/" + whereUrl;
					}
					// Records whether this request is a first page before mIsClear is reset. Each
					// callback polls the head of the queue, so the pairing holds when responses
					// return in send order.
					mFirstPages.add(mIsClear);
					mIsClear = false;
					mHttpUtils.setReplaceParam(mEntityListModel.getReplaceParam())
							.exec(whereUrl, msgFlag,
									mEntityListModel.getMethodType(), jp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载Raw文件夹下的json文件
	 */
	private void execRaw(final String whereUrl, final String pageName,
			final JSONObject jp) {
		ThreadUtil.runInThread(new Runnable() {
			@Override
			public void run() {
				int raw = BaseUtils.getIdByName(whereUrl, "raw");
				// A resource id of 0 posts nothing, so the header is not finished.
				if (raw != 0) {
					String json = BaseUtils.readRawFile(raw);
					mHandlerUtil.putWhat(RAW).put(json).send();
				}
			}
		});

	}

	protected void execSqlite(final String whereUrl, final String pageName,
			final JSONObject jp) {
		ThreadUtil.runInThread(new Runnable() {
			public void run() {
				List datas = null;
				try {
					// A "sql" key replaces the default SELECT, and the "where" fragment follows
					// "WHERE 1 == 1", e.g. " AND id > 5". With limiting on, page 2 at 10 per page
					// adds " limit 20,10".
					String where = null;
					if(jp.containsKey("where")){
						where = jp.getString("where");
					}
					StringBuffer sql = new StringBuffer();
					if(jp.containsKey("sql")){
						sql.append(jp.getString("sql"));
					}else{
						sql.append("SELECT * FROM " + whereUrl);
					}
					if(BaseUtils.isNotEmpty(where, true)){
						sql.append(" WHERE 1 == 1 " + where );
					}
					if (mEntityListModel != null && mEntityListModel.isLimit()) {
						sql.append(" limit " + jp.getIntValue(pageName)
								* mPageNum + "," + mPageNum);
					}
					// Subclass hook that can edit the SQL buffer before the query runs.
					onSqlite(sql,jp,pageName);
					datas = DataBaseUtil.queryList(sql.toString(), mDataCls);
					if (BaseUtils.isListNotEmpty(datas)) {
						// Only fills the message; it is sent after this block. On an exception the
						// error text is posted under SQLITE, and onHandleMessage routes it to
						// onError because it is not a List.
						mHandlerUtil.putWhat(SQLITE).put(datas);
					}else{
						mHandlerUtil.putWhat(NODATA);
					}
				} catch (Exception e) {
					mHandlerUtil.putWhat(SQLITE).put(e.getMessage());
				}
				// The first query posts at once and ends first-entry mode; later ones are delayed
				// 500 ms.
				if (!_IsFirstJoin) {
					mHandlerUtil.send(500);
				} else {
					mHandlerUtil.send();
					_IsFirstJoin = false;
				}
			}
		});
	}
	
	protected void onSqlite(StringBuffer sql, JSONObject jp ,String pageName){
		
	}

	@Override
	public void setIsClear(boolean isClear) {
		mIsClear = isClear;
		this.mIsEnd = false;
	}

	@Override
	public void setFirstPage(int firstPage) {
		this.mFirstPage = firstPage;
	}

	public void showReloadView() {
		if (mReloadView != null) {
			mReloadView.setVisibility(View.VISIBLE);
		}
	}

	public void hideHeaderFooter(int resultCode, String msg) {
		if (mPullToRefLayout != null) {
			// The load-more footer is finished only when mIsHideFooter is set; the refresh header
			// is always finished.
			if (mIsHideFooter) {
				mPullToRefLayout.loadmoreFinish(resultCode, msg);
			}
			mPullToRefLayout.refreshFinish(resultCode, msg);
		}
	}

	@Override
	public void onSuccess(String flag, String jsonStr, Object datas) {
		// An empty queue polls null, which counts as not a first page.
		mIsClear = Boolean.TRUE.equals(mFirstPages.poll());
		if (datas instanceof ArrayList) {
			onSuccess((List) datas);
		} else {
			LogUtils.e(getClass(), "数据转换失败");
			hideHeaderFooter(FAIL, "数据转换失败");
		}
	}

	@Override
	public void onError(String funName, int code, String msg) {
		mIsClear = Boolean.TRUE.equals(mFirstPages.poll());
		onError(msg);
	}


	private boolean isLoadCache = false;
	/**
	 * If onBeforeServerData returns false, the data is dropped, but finally still finishes the
	 * header and footer with SUCCEED.
	 */
	protected synchronized void onSuccess(final List datas) {
		try {
			LogUtils.e(TAG, "进入了:" + DateUtil.format("yyyy-MM-dd HH:mm:ss:SSS"));
			boolean isFirst = false;
			if (onListModelExtend != null
					&& !onListModelExtend.onBeforeServerData(datas)) {
				return;
			}
			if (BaseUtils.isListNotEmpty(datas)) {
				if (mIsClear) {
					isFirst = true;
					mAdapter.removeAll();
					setIsClear(false);
				}
				mAdapter.add(datas);
				final boolean clearCache = isFirst;
				// The cache table is written off the calling thread; for a first page its old rows
				// are deleted first, so it mirrors the latest first page plus the pages that
				// follow.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(BaseUtils.isNotEmpty(mEntityListModel.getCacheTable())){
							if (clearCache) {
								DataBaseUtil.deleteAll(mEntityListModel.getCacheTable());
							}
							DataBaseUtil.save(datas, mEntityListModel.getCacheTable());
						}
					}
				}).start();
			} else {
				if (mIsClear) {
					isFirst = true;
					mAdapter.removeAll();
					setIsClear(false);
				}
				// An empty page marks the end, so further exec calls post NODATA until setIsClear
				// resets it.
				mIsEnd = true;
				// 重新加载图标盖在列表中间，只在列表为空时显示
				if (mAdapter.getCount() <= 0) {
					showReloadView();
				}
			}

			if (onListModelExtend != null) {
				onListModelExtend.onAfterServer(isFirst, datas);
			}

			// Recomputes the ListView height; the layout's main view must be a ListView.
			if (mEntityListModel.isClearHig()) {
				BaseUtils.setListViewAutoHig((ListView) mPullToRefLayout
						.getMainView());
			}
		} catch (Exception e) {
			LogUtils.e("onSuccess" + e.getMessage());
		} finally {

			hideHeaderFooter(SUCCEED, null);
		}
		LogUtils.e(TAG, "结束了:" + DateUtil.format("yyyy-MM-dd HH:mm:ss:SSS"));
	}

	protected void onError(String errorMsg) {
		BaseUtils.showToast(errorMsg);
		hideHeaderFooter(FAIL, errorMsg);
		showReloadView();
	}

	@Override
	public void setOnListModelExtend(IListModelExtend onListModelExtend) {
		this.onListModelExtend = onListModelExtend;
	}

	@Override
	public void setEntityListModel(EntityListModel entity) {
		this.mEntityListModel = entity;
		// A null page size keeps the default of 10.
		if (mEntityListModel != null && mEntityListModel.getPageNum() != null) {
			mPageNum = mEntityListModel.getPageNum();
		}
	}

	@Override
	public void onHandleMessage(Message msg) {
		try {
			int what = msg.what;
			if (SQLITE == what) {
				Object data = msg.obj;
				if (data instanceof List) {
					// Cached rows only fill an empty adapter and skip onSuccess, so they never set
					// mIsEnd, clear the list or rewrite the cache.
					if(isLoadCache){
						if(mAdapter.getCount() <= 0){
							mAdapter.add((List)data);
						}
					}else{
						onSuccess((List)data);
					}
				} else {
					onError(String.valueOf(data));
				}
			} else if (NODATA == what) {
				hideHeaderFooter(FAIL, "没有更多数据了...");
			} else if (RAW == what) {
				// Parses the raw file as a JSON array of mDataCls; parse failures reach onError
				// through the catch.
				List list = JSON.parseArray(msg.obj.toString(), mDataCls);
				onSuccess(list);
			}
		} catch (Exception e) {
			onError(e.getMessage());
		}
	}

	@Override
	public void setFirstJoin(boolean isFirstJoin) {
		_IsFirstJoin = isFirstJoin;
	}

}
