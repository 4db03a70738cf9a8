/*
 * Application subclass of DBApplcation that stores itself in a static field during onCreate and
 * then sets up shared services. These are a notification media player, a notification manager, the
 * image loader, an emoji map and a sound pool. Other code reads lazily loaded resources through
 * the instance: two emoji maps from raw emoj, model JSON merged from raw model and sub_model, and
 * message-warning settings from SharePreUtil. It also keeps a registry of activities that callers
 * add and remove by hand. getInstance and getInstance_2 return null in code that runs before
 * onCreate.
 */
package com.pelroria.commonlibrary;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pelroria.commonlibrary.entity.MsgWarnEntity;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.ormlibrary.DBApplcation;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommonApplcation extends DBApplcation {
    /**
     * Assigned in onCreate, so it stays null until the application has been created.
     */
    public static CommonApplcation mInstance;

    /**
     * Unlike emoJSON, this map is passed through BaseUtils.changeKeyVal after parsing.
     */
    private Map<String, String> emoMap = null;

    private List<Method> mBundleMethods = null;

    private List<Method> mIntentMethods = null;

    private JSONObject mTableMsgs = null;

    public String nowData = null;

    private LinkedHashMap<String, String> emoJSON = null;

    /**
     * A plain ArrayList with no locking. putActivity allows duplicates, and removeActivity removes
     * only the first occurrence.
     */
    private List<Activity> _Activitys;

    /**
     * Cache for getModelData; null until the first call.
     */
    private JSONObject _ModelData;

    MediaPlayer mMediaPlayer;
    NotificationManager mNotificationManager;

    private SoundPool _SoundPool;

    public CommonApplcation() {
        _Activitys = new ArrayList<Activity>();
        _ModelData = null;
    }

    /**
     * Returns the same object as getInstance_2.
     */
    public static CommonApplcation getInstance() {
        return getInstance_2();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before init, so anything init triggers can already reach the instance.
        mInstance = this;
        init();
    }

    protected void init() {
        // Created eagerly here; getMediaPlayer recreates it if it is null.
        mMediaPlayer = MediaPlayer.create(this, R.raw.notify);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        initImageLoader(getApplicationContext());
        // Called only to fill the emoji cache early; the returned map is discarded.
        getEmoMap();
        // At most 2 simultaneous streams on the music stream. play() later uses sound ID 1, the ID
        // the first load into a fresh pool receives.
        _SoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        _SoundPool.load(this, R.raw.notify, 1);
    }

    /**
     * The loader uses 5 worker threads at priority NORM_PRIORITY - 2 (3) and a weak memory cache
     * that keeps one size per image. Disk cache files get MD5 names in an unlimited cache
     * directory named by R.string.CacheFile. LIFO order serves the newest requests first.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                BaseUtils.getString(R.string.CacheFile));
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static CommonApplcation getInstance_2() {
        return mInstance;
    }

    public NotificationManager getNotificationManager() {
        if (null == mNotificationManager) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    /**
     * Synchronized, unlike getNotificationManager, so concurrent callers cannot each create a
     * player.
     */
    public synchronized MediaPlayer getMediaPlayer() {
        if (null == mMediaPlayer) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.notify);
        }
        return mMediaPlayer;
    }

    /**
     * Exceptions are printed and swallowed. If reading or parsing fails, emoMap stays null, this
     * returns null, and the next call tries again.
     */
    public Map<String, String> getEmoMap() {
        try {
            if (emoMap == null) {
                String emoJson = BaseUtils.readRawFile(R.raw.emoj);
                emoMap = JSON.parseObject(emoJson, LinkedHashMap.class);
                BaseUtils.changeKeyVal(emoMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emoMap;
    }

    /**
     * Parses the same raw file separately and keeps its key order without the key swap.
     */
    public LinkedHashMap<String, String> getEmoJSON() {
        try {
            if (emoJSON == null) {
                String emoJson = BaseUtils.readRawFile(R.raw.emoj);
                emoJSON = JSON.parseObject(emoJson, LinkedHashMap.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emoJSON;
    }

    /**
     * Ignores the nowData field and returns the current date formatted with the pattern
     * yyyy-MM-dd.
     */
    public String getNowData() {
        return DateUtil.getCurrentTime("yyyy-MM-dd");
    }

    /**
     * When nothing is stored, returns a new entity with all four flags true without saving it.
     * Parse errors in a stored value are not caught here.
     */
    public MsgWarnEntity getMsgWarn() {
        String _MsgWarn = (String) SharePreUtil.getInstance().get(
                "MSGWARN", "");
        if (BaseUtils.isNotEmpty(_MsgWarn)) {
            return JSON.parseObject(_MsgWarn, MsgWarnEntity.class);
        }
        return new MsgWarnEntity(true, true, true, true);
    }

    public JSONObject getModelData() {
        if (_ModelData == null) {
            // sub_model entries are put after model's, so on a duplicate key the sub_model value
            // wins.
            _ModelData = JSON.parseObject(BaseUtils.readRawFile(R.raw.model));
            JSONObject _SubModel = JSON.parseObject(BaseUtils
                    .readRawFile(R.raw.sub_model));
            if (_SubModel != null) {
                _ModelData.putAll(_SubModel);
            }
        }
        return _ModelData;
    }

    public void play() {
        // Rebuilds and reloads the pool if it is missing, so play works even when init's pool is
        // gone.
        if (null == _SoundPool) {
            _SoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            _SoundPool.load(this, R.raw.notify, 1);
        }
        MsgWarnEntity msgWarn = getMsgWarn();
        // Sounds only when both the night and sound flags are set. The arguments are full left and
        // right volume, priority 0, no loop and normal rate.
        if (msgWarn.isNight() && msgWarn.isSound()) {
            _SoundPool.play(1, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Returns the live list, so changes made through it affect the registry.
     */
    public List<Activity> getActivitys() {
        return _Activitys;
    }

    public void putActivity(Activity _Act) {
        _Activitys.add(_Act);
    }

    public void removeActivity(Activity _Act) {
        _Activitys.remove(_Act);
    }

    public void clearActivity() {
        _Activitys.clear();
    }

}
