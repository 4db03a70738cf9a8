/*
 * Static helpers for an Android app: a click debouncer, toasts, looking up resources by name,
 * reading asset and raw files, measuring ListView heights, launching activities and system
 * intents, filling "${name}" placeholders in strings and fastjson objects, drawing QR codes,
 * mapping input-type names to EditorInfo flags, and regex checks. The methods share three pieces
 * of static state: the application instance, one reused Toast, and the time of the last accepted
 * click. Many helpers work through showToast, getString and getIdByName, so anything that changes
 * those three changes their callers too.
 */
package com.pelroria.commonlibrary.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelroria.commonlibrary.CommonApplcation;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.activity.ImageBrowserActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * desc ：工具类
 */

@SuppressLint("NewApi")
public class BaseUtils {

    /**
     * Log tag used by readRawFile for its read and error messages.
     */
    public static final String TAG = "BaseUtils";

    /**
     * 上次点击时间
     */
    private static long mLastClickTime;

    /**
     * 判断是否为连续点击
     *
     * @return
     */
    public static boolean isFastClick() {
        // A click counts as fast when it comes less than 500 ms after the last accepted click; for
        // example, clicks at 1000 ms and then 1300 ms give 300, so the second returns true and
        // shows the toast. The 0 < elapsedTime guard sends a clock that went backwards, or the
        // very first call, to the accept branch.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;

        if (0 < elapsedTime && elapsedTime < 500) {
            showToast("不能连续点击...");
            LogUtils.e("不能连续点击...");
            flag = true;
        } else {
            // Only accepted clicks move the reference time, so tapping fast without stopping stays
            // blocked until 500 ms pass after the last accepted click.
            mLastClickTime = currentClickTime;
            flag = false;
        }
        return flag;
    }

    /**
     * @param value　　参数值
     * @return value true:不为空　　false:为空
     */
    public static boolean isNotEmpty(String value) {
        // Trims by default, so "  " counts as empty here but not in isNotEmpty("  ", false).
        return isNotEmpty(value, true);
    }

    /**
     * @param value　参数值
     * @param isTrim 是否去除首尾空格
     * @return
     */
    public static boolean isNotEmpty(String value, boolean isTrim) {
        // Null is checked before trim so that a null value returns false instead of throwing.
        if (value == null) {
            return false;
        }
        if (isTrim) {
            value = value.trim();
        }
        if (value == null || value.equals("") || value.length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 判断value和condition比较的值
     *
     * @param value     需要判断的值
     * @param condition 判断条件
     * @return
     */
    public static boolean isEmpty(String value, String condition) {
        // This is a plain equality test between the two strings, and value must not be null or the
        // call throws.
        return value.equals(condition);
    }

    /**
     * 是否List为Empty
     *
     * @param collection
     * @return true 不是null true 不是isEmpty
     */
    public static boolean isListNotEmpty(Collection collection) {
        // A null collection and an empty one are treated the same way.
        if (collection != null && !collection.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * This is read once, when the class is first loaded, so CommonApplcation.getInstance_2() must
     * already return the instance by then; every toast, resource and asset helper here depends on
     * it.
     */
    public static CommonApplcation mApplcation = CommonApplcation.getInstance_2();

    /**
     * One Toast is kept for the whole class, so a second call while it is showing replaces the
     * text rather than queueing another toast.
     */
    private static Toast toast = null;

    /**
     * 展示Toast中的内容
     *
     * @param msg 需要显示的内容
     */
    public static void showToast(int msg) {
        // msg is a string resource id, not the text to show.
        showToast(mApplcation.getString(msg));
    }

    /**
     * 展示Toast中的内容
     *
     * @param msg 需要显示的内容
     */
    public static void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(mApplcation, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 生成指定长度的随机数
     *
     * @param size
     * @return
     */
    public static String getRandomBySize(int size) {
        // Random ints are turned into their digit strings and joined until the result is long
        // enough, then cut to size. For example, with size 6, 1234 then 98765 give "123498765",
        // which becomes "123498". Size 0 returns "".
        Random r = new Random();
        int num = r.nextInt();
        if (num < 0) {
            // This turns a negative draw into a positive one so that no minus sign enters the
            // digit string.
            num = -num;
        }
        String emailCode = String.valueOf(num);
        while (emailCode.length() < size) {
            num = r.nextInt();
            if (num < 0) {
                num = -num;
            }
            emailCode = new StringBuilder(emailCode.substring(0,
                    emailCode.length())).append(num).toString();
        }
        if (emailCode.length() > size) {
            emailCode = emailCode.substring(0, size);
        }

        return emailCode;
    }

    /**
     * The result runs from 0 up to num, not including num; Random.nextInt throws if num is not
     * positive.
     */
    public static int getRan(int num) {
        Random rand = new Random();
        return rand.nextInt(num);
    }

    public static View inflate(Context context, int res) {
        // With a null root, the layout's root LayoutParams are not applied, and the inflated view
        // is returned unattached.
        return LayoutInflater.from(context).inflate(res, null);
    }

    public static View inflate(Context context, int res, ViewGroup view) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a non-null view, inflate attaches the layout to it and returns that parent, not the
        // inflated child.
        return layoutInflater.inflate(res, view);
    }

    /**
     * 功能：读取assets中的json文件
     */
    public static String getFromAssets(String fileName) {
        // Reads the named file from the application's assets. Lines are joined without newline
        // separators, so multi-line JSON becomes one line; any failure is printed and null is
        // returned.
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(mApplcation
                    .getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed in finally so that the stream is released on both the success
            // path and the failure path.
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Reads a raw resource into one String using the platform default charset, sizing the buffer
     * from available(). On IOException the error is logged and "" is returned.
     */
    public static String readRawFile(int fileId) {
        String fileText = "";
        InputStream is = null;
        try {
            Resources res = mApplcation.getResources();
            is = res.openRawResource(fileId);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            fileText = new String(buffer);
            LogUtils.d(TAG, "read:" + fileText);
        } catch (IOException e) {
            LogUtils.e(TAG, "write file" + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "close file:" + e.getMessage());
                }
            }
        }

        return fileText;
    }

    /**
     * 将map的key和val替换
     *
     * @param map
     */
    public static void changeKeyVal(Map map) {
        // Every value is added back as a key that points to its old key, and nothing is removed.
        // For example, {a=1} becomes {a=1, 1=a}. If two keys share a value, the key iterated last
        // wins, and map must not be null.
        Map tempMap = new HashMap();
        Iterator it = BaseUtils.getIter(map);
        while (it.hasNext()) {
            Object key = it.next();
            tempMap.put(map.get(key), key);
        }
        // The reversed pairs are gathered in tempMap first and merged afterwards, so the map is
        // not changed while its keySet is being iterated.
        map.putAll(tempMap);
    }

    /**
     * Returns null for a null map, so callers such as changeKeyVal need a non-null map.
     */
    public static Iterator getIter(Map map) {
        if (map == null) {
            return null;
        }
        Set set = map.keySet();
        return set.iterator();
    }

    /**
     * 功能：根据资源名，返回资源id
     */
    public static int getIdByName(String className, String name) {
        // The first argument is passed as the resource name and the second as the resource type,
        // so getString calls it as (name, "string"). getIdentifier returns 0 when nothing matches,
        // and that 0 is also the result on an exception.
        int id = 0;
        try {
            id = mApplcation.getResources().getIdentifier(className, name,
                    mApplcation.getPackageName());
        } catch (Exception e) {

        }
        return id;
    }

    /**
     * 通过字符str从R.string里面获取文字
     *
     * @param str
     * @return 找不到时返回str本身
     */
    public static String getString(String str) {
        // An unknown name resolves to id 0, which makes getString throw; the catch then returns
        // the input, so a missing key just comes back unchanged.
        try {
            String name = str;
            if (name == null) {
                name = "";
            }
            return mApplcation.getString(getIdByName(name, "string"));
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * 通过id拿到文字
     *
     * @param id
     * @return
     */
    public static String getString(int id) {
        // id must be a valid string resource id or the call throws.
        return mApplcation.getString(id);
    }

    /**
     * 功能：根据资源name，返回资源drawable
     */
    public static int getDrawId(String iconName) {
        // Returns -1 for a null or blank name, but 0 when the name is not found, so callers need
        // to treat both as "no drawable".
        int id;
        try {
            if (!isNotEmpty(iconName)) {
                id = -1;
            } else {
                id = BaseUtils.getIdByName(iconName, "drawable");
            }
        } catch (Exception e) {
            id = -1;
            LogUtils.e("根据图片Id没有拿到图片!");
        }
        return id;
    }

    /**
     * 动态设置listview的高度
     *
     * @param listView
     */
    public static void setListViewAutoHig(ListView listView) {
        // Every adapter position is inflated and measured with spec 0, which is UNSPECIFIED, so
        // each row reports its natural height. The sum plus the dividers becomes the ListView's
        // fixed height, which lets it show every row inside a scrolling parent.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            // The header-count loop and the following loop together cover adapter positions 0 to
            // getCount() - 1, each measured once.
            int count = listView.getHeaderViewsCount();
            for (int i = 0; i < count; i++) {
                View childView = listAdapter.getView(i, null, listView);
                childView.measure(0, 0);
                totalHeight += childView.getMeasuredHeight();
            }
            for (int i = count; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows. For example, 4 rows of 50 px with a 2 px divider
            // give 200 + 2 * 3 = 206.
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * 获取数据的集合
     *
     * @param dataStr
     * @param dataDraw
     * @return
     */
    public static List<Map<String, Object>> getData(List<String> dataStr,
                                                    List<Integer> dataDraw) {
        // Builds one map per entry with keys "pic" and "text", in the shape a SimpleAdapter reads.
        // dataDraw needs at least as many elements as dataStr, or get(i) throws.
        List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < dataStr.size(); i++) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("pic", dataDraw.get(i));
            data.put("text", dataStr.get(i));
            datas.add(data);
        }

        return datas;
    }

    /**
     * 计算listview的高度
     *
     * @param listView
     * @return
     */
    public static int getTotalHeightofListView(ListView listView) {
        // Sums the rows' unconstrained heights without dividers or headers, and returns 0 when
        // there is no adapter.
        ListAdapter mAdapter = listView.getAdapter();

        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        return totalHeight;
    }

    /**
     * list转数组
     *
     * @param mDatas
     * @return
     */
    public static String[] listToStrArry(List<String> mDatas) {
        // Returns null for both a null list and an empty one, not an empty array.
        String[] str = null;
        if (isListNotEmpty(mDatas)) {
            str = new String[mDatas.size()];
            for (int i = 0; i < mDatas.size(); i++) {
                str[i] = mDatas.get(i);
            }
        }
        return str;
    }

    /**
     * 启动大图浏览
     *
     * @param context
     * @param url
     */
    public static void startImageBrowser(Context context, String url) {
        // Wraps the single url in a list and opens the browser at position 0.
        List<String> list = new ArrayList<>();
        list.add(url);
        startImageBrowser(context, list, 0);
    }

    /**
     * 启动大图浏览
     *
     * @param context
     * @param urls
     * @param index
     */
    public static void startImageBrowser(Context context, List<String> urls,
                                         int index) {
        // ImageBrowserActivity receives the url list under "photos" and the starting index under
        // "position"; urls is copied into an ArrayList because the extra has to be an ArrayList.
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putStringArrayListExtra("photos", new ArrayList<String>(urls));
        intent.putExtra("position", index);
        context.startActivity(intent);
    }

    /**
     * 调用系统系统剪切图
     *
     * @param uri
     */
    public static void startPhotoZoom(Activity activity, Uri uri) {
        // Asks the system crop activity for a square 120 x 120 crop of uri. With return-data set,
        // the cropped bitmap comes back in the result Intent, and the result arrives with request
        // code 6.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 6);
    }

    /**
     * 密码进行MD5加密
     *
     * @param passWord
     * @return
     */
    public static String md5AddPass(String passWord) {
        // Hashes passWord through MD5.getMD5Code and returns whatever that method produces.
        MD5 md5 = new MD5();
        return md5.getMD5Code(passWord);
    }

    /**
     * 发送短信
     *
     * @param context
     * @param phone
     * @param body
     */
    public static void sendSmsWithBody(Context context, String phone,
                                       String body) {
        // ACTION_SENDTO with an smsto: uri opens a messaging app with the number and the sms_body
        // text filled in; nothing is sent until the user confirms.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + phone));
        sendIntent.putExtra("sms_body", body);
        context.startActivity(sendIntent);
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param phone
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_CALL dials at once, without a confirmation screen, and needs the CALL_PHONE
        // permission; without it the start fails.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * 启动界面
     *
     * @param cls
     * @param serializableKey
     * @param serializableValue
     */
    public static void startActivity(Class cls, String serializableKey,
                                     Serializable serializableValue, Context context) {
        // The value is put in a Bundle under serializableKey, and the started activity reads it
        // back with getSerializable using the same key.
        Intent intent = new Intent(context, cls);
        Bundle bundle = new Bundle();
        bundle.putSerializable(serializableKey, serializableValue);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动界面
     *
     * @param cls
     */
    public static void startActivity(Class cls, Context context) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：软件包名
     * @return
     */
    public static boolean checkApkExist(String packageName) {
        // A null or empty name is treated as not installed without querying the PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            PackageManager packageManager = mApplcation.getPackageManager();
            // Only the NameNotFoundException matters here: it means the package is not known to
            // the device, so false is returned.
            packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 启动一个app
     */
    public static void startActvityByPackName(Activity act, String packageName,
                                              String className) {
        // The explicit component plus the MAIN/LAUNCHER pair starts that app's launcher activity.
        // If no such activity is found, the exception is caught and a toast asks the user to
        // download the app.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName(packageName, className);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(cn);
            // Activity.RESULT_CANCELED is 0, so it serves here as request code 0.
            act.startActivityForResult(intent, Activity.RESULT_CANCELED);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("没有下载,请下载...");
        }
    }

    /**
     * 首字母大写
     *
     * @param name
     * @return
     */
    public static String captureName(String name) {
        // Upper-cases only the first character, so "name" becomes "Name". name must be non-null
        // and at least one character long, or substring throws.
        return new StringBuilder(String.valueOf(name.substring(0, 1)
                .toUpperCase())).append(name.substring(1)).toString();
    }

    /**
     * 从文件名得到文件扩展名,只做了简单的处理
     *
     * @param filename
     * @return 若没有后缀名,返回原文件名
     */
    public static String getExtensionName(String filename) {
        // Takes the text after the last dot: "a.tar.gz" gives "gz". A name with no dot, or one
        // ending in a dot such as "a.", is returned as is, and null stays null.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                filename = filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * 从文件名得到文件名(不包括后缀名)
     *
     * @param filename
     * @return 若没有后缀名,返回原文件名
     */
    public static String getFileNameNoEx(String filename) {
        // Cuts at the last dot, so "a.tar.gz" gives "a.tar", "a." gives "a" and ".bashrc" gives
        // "". The dot < length check is always true once dot > -1.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                filename = filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * 替换intent 中的值
     *
     * @param url
     */
    public static String replace$(String url, Intent intent) {
        // Each match of the el_reg pattern has its first group used as a key. The intent value for
        // that key replaces every "${key}" in url, and a missing value leaves the placeholder in
        // place and logs an error.
        if (BaseUtils.isNotEmpty(url)) {
            String res = BaseUtils.getString(R.string.el_reg);
            Pattern patten = Pattern.compile(res);
            Matcher matcher = patten.matcher(url);
            // The matcher scans the url as it was on entry, so the replacements made inside this
            // loop do not shift the matches that are still to come.
            while (matcher.find()) {
                String group = matcher.group(1);
                Object data = IntentUtils.get(intent, group);
                if (data != null) {
                    url = url.replace("${" + group + "}", String.valueOf(data));
                } else {
                    LogUtils.e("替换${}", "intent没有传入" + group + "参数,请传入!");
                }
            }
        }
        return url;
    }

    /**
     * 将json中的$ 用intent里面的内容赋值
     *
     * @param params
     * @return
     */
    public static JSONObject replace$(JSONObject params, Intent intent) {
        // Fills placeholders in place, key by key, and returns the same params object. String
        // values are matched with el_reg, and nested JSONObjects are handled by recursion; arrays
        // and other value types are left unchanged.
        if (intent != null && params != null) {
            Set<String> set = params.keySet();
            Iterator<String> iter = set.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Object val = params.get(key);
                if (val instanceof String) {
                    String res = BaseUtils.getString(R.string.el_reg);
                    Pattern patten = Pattern.compile(res);
                    Matcher matcher = patten.matcher(val.toString());
                    while (matcher.find()) {
                        String group = matcher.group(1);
                        Object data = IntentUtils.get(intent, group);
                        if (data != null) {
                            // A value that is exactly one placeholder takes the raw object and so
                            // keeps its type, while embedded placeholders are turned into text.
                            // With uid = 7, "${uid}" becomes the number 7, but "a/${uid}" becomes
                            // "a/7".
                            if (("${" + group + "}").equals(val)) {
                                val = data;
                            } else {
                                val = ((String) val).replace("${" + group + "}", String.valueOf(data));
                            }
                        } else {
                            LogUtils.e("替换${}", "intent没有传入" + group + "参数,请传入!");
                        }
                    }
                    params.put(key, val);
                } else if (val instanceof JSONObject) {
                    // The recursion changes the nested object itself and returns it, so the put
                    // only stores the same reference again.
                    JSONObject data = replace$((JSONObject) val, intent);
                    if (data != null) {
                        params.put(key, data);
                    }
                }
            }
        }
        return params;
    }


    /**
     * 将json中的$ 用dataJson里面的内容赋值
     *
     * @param params
     * @return
     */
    public static JSONObject replace$(JSONObject params, JSONObject dataJson) {
        // Works like the Intent overload, except that values are taken from dataJson.get(group). A
        // whole-placeholder string again takes the raw value with its type, and nested objects are
        // handled by recursion.
        if (dataJson != null && params != null) {
            Set<String> set = params.keySet();
            Iterator<String> iter = set.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Object val = params.get(key);
                if (val instanceof String) {
                    String res = BaseUtils.getString(R.string.el_reg);
                    Pattern patten = Pattern.compile(res);
                    Matcher matcher = patten.matcher(val.toString());
                    while (matcher.find()) {
                        String group = matcher.group(1);
                        Object data = dataJson.get(group);
                        if (data != null) {
                            if (("${" + group + "}").equals(val)) {
                                val = data;
                            } else {
                                val = ((String) val).replace("${" + group + "}", String.valueOf(data));
                            }
                        } else {
                            LogUtils.e("替换${}", "intent没有传入" + group + "参数,请传入!");
                        }
                    }
                    params.put(key, val);
                } else if (val instanceof JSONObject) {
                    JSONObject data = replace$((JSONObject) val, dataJson);
                    if (data != null) {
                        params.put(key, data);
                    }
                }
            }
        }
        return params;
    }

    /**
     * 打开相机获取图片
     *
     * @param activity
     */
    public static void selectImageFromCamera(Activity activity) {

        // The photo is written to a new file named after the current milliseconds, under external
        // storage plus the PICTURE_PATH string. Because EXTRA_OUTPUT is set, the camera saves the
        // image to that file rather than returning it, and the result arrives with request code
        // RESULT_FIRST_USER, which is 1.
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        String picPath = Environment.getExternalStorageDirectory() + BaseUtils.getString(R.string.PICTURE_PATH);
		/* 创建存放图片的路径 */
        File dir = new File(picPath);
        // The folder is created if it is missing so that the camera has a place to write the file.
        if (!dir.exists()) {
            dir.mkdirs();
        }
		/* 将拍照所得的相片保存到SD卡 */
        File file = new File(dir, String.valueOf(System.currentTimeMillis())
                + ".jpg");

        // The path is saved under "crem_imag_file" so that the result handler can find the file,
        // since the camera's result Intent does not carry it.
        SharePreUtil.getInstance().put("crem_imag_file", file.getAbsolutePath());

		/* 拍照后保存的URI */
        Uri mUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        activity.startActivityForResult(openCameraIntent,
                Activity.RESULT_FIRST_USER);

    }

    /**
     * @param time 睡眠时间
     */
    public static void sleep(int time) {
        // If the thread is interrupted, the exception is only printed, and the method returns
        // early.
        try {
            Thread.sleep(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据Input类型修改input展示样式
     *
     * @param inputType
     * @return
     */
    public static int changeInputType(String inputType) {
        // Maps the XML android:inputType names to EditorInfo bits. Null, blank, "text" and any
        // name not listed all give TYPE_CLASS_TEXT, so an unknown name quietly becomes plain text.
        int type = EditorInfo.TYPE_CLASS_TEXT;
        if (isNotEmpty(inputType) && !inputType.equals("text")) {
            if (inputType.equals("none")) {
                type = EditorInfo.TYPE_NULL;
            } else if (inputType.equals("textCapCharacters")) {
                type = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS;
            } else if (inputType.equals("textCapWords")) {
                type = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_CAP_WORDS;
            } else if (inputType.equals("textCapSentences")) {
                type = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES;
            } else if (inputType.equals("textAutoCorrect")) {
                type = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_AUTO_CORRECT;
            } else if (inputType.equals("textAutoComplete")) {
                type = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE;
            } else if (inputType.equals("textMultiLine")) {
                type = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
            } else if (inputType.equals("textImeMultiLine")) {
                type = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_IME_MULTI_LINE;
            } else if (inputType.equals("textNoSuggestions")) {
                type = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            } else if (inputType.equals("textUri")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_URI;
            } else if (inputType.equals("textEmailAddress")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            } else if (inputType.equals("textEmailSubject")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_SUBJECT;
            } else if (inputType.equals("textShortMessage")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_SHORT_MESSAGE;
            } else if (inputType.equals("textLongMessage")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_LONG_MESSAGE;
            } else if (inputType.equals("textPersonName")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_PERSON_NAME;
            } else if (inputType.equals("textPostalAddress")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_POSTAL_ADDRESS;
            } else if (inputType.equals("textPassword")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
            } else if (inputType.equals("textVisiblePassword")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            } else if (inputType.equals("textWebEditText")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT;
            } else if (inputType.equals("textFilter")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_FILTER;
            } else if (inputType.equals("textPhonetic")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_PHONETIC;
            } else if (inputType.equals("textWebEmailAddress")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS;
            } else if (inputType.equals("textWebPassword")) {
                type = EditorInfo.TYPE_CLASS_TEXT
                        | EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD;
            } else if (inputType.equals("number")) {
                type = EditorInfo.TYPE_CLASS_NUMBER;
            } else if (inputType.equals("numberSigned")) {
                type = EditorInfo.TYPE_CLASS_NUMBER
                        | EditorInfo.TYPE_NUMBER_FLAG_SIGNED;
            } else if (inputType.equals("numberDecimal")) {
                type = EditorInfo.TYPE_CLASS_NUMBER
                        | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL;
            } else if (inputType.equals("numberPassword")) {
                type = EditorInfo.TYPE_CLASS_NUMBER
                        | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD;
            } else if (inputType.equals("phone")) {
                type = EditorInfo.TYPE_CLASS_PHONE;
            } else if (inputType.equals("datetime")) {
                type = EditorInfo.TYPE_CLASS_DATETIME;
            } else if (inputType.equals("date")) {
                type = EditorInfo.TYPE_CLASS_DATETIME
                        | EditorInfo.TYPE_DATETIME_VARIATION_DATE;
            } else if (inputType.equals("time")) {
                type = EditorInfo.TYPE_CLASS_DATETIME
                        | EditorInfo.TYPE_DATETIME_VARIATION_TIME;
            }
        }
        return type;
    }

    /**
     * 判断是否是NaN
     *
     * @param val
     */
    public static boolean isNaN(float val) {
        // Boxes the float only so that Float.isNaN can be called on it.
        Float f = new Float(val);
        return f.isNaN();
    }

    /**
     * 生成二维码
     *
     * @param url
     * @param iv
     * @param QR_WIDTH
     * @param QR_HEIGHT
     */
    public static void createQRImage(String url, ImageView iv, int QR_WIDTH,
                                     int QR_HEIGHT) {
        // Empty or null content returns without touching iv. A WriterException from the encoder is
        // printed, and iv is again left as it was.
        try {

            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Setting UTF-8 as the character set lets non-ASCII content be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // The pixels are stored row by row, so (x, y) is at index y * QR_WIDTH + x; with a
            // width of 200, the point (3, 2) is at 403. Set modules become opaque black and all
            // other pixels become opaque white.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            // A stride of QR_WIDTH matches the row-major layout of the pixels array.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            iv.setImageBitmap(bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * button 设置图片在文字的上面
     *
     * @param drawId
     * @param btn
     */
    @SuppressWarnings("deprecation")
    public static void setTopDraw(int drawId, Button btn) {
        // drawId must be a valid drawable resource id, or getDrawable throws.
        Drawable topDrawable = CommonApplcation.getInstance_2().getResources()
                .getDrawable(drawId);
        // 这一步必须要做,否则不会显示.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                topDrawable.getMinimumHeight());
        // The drawable goes only in the top slot, and passing null for the other three removes any
        // drawables already there.
        btn.setCompoundDrawables(null, topDrawable, null, null);

    }

    /**
     * 正则校验,不匹配时提示hintErr
     *
     * @param val
     * @param regExp
     * @return
     */
    public static boolean isReg(String val, String regExp, String hintErr) {
        // find() passes if any part of val matches, so "abc123" passes "\\d+" unless the pattern
        // is anchored with ^ and $. When the check fails, hintErr is shown as a toast.
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(val);
        boolean ok = m.find();
        if (!ok) {
            BaseUtils.showToast(hintErr);
        }
        return ok;
    }

    /**
     * Same check as above but without a toast; val and regExp must not be null.
     */
    public static boolean isReg(String val, String regExp) {
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(val);
        return m.find();
    }


    /**
     * 判断名字
     *
     * @param val
     * @param tips
     * @return
     */
    public static boolean isNameReg(String val, String tips) {
        // A name passes outright if it is 1 to 10 Chinese characters only or 1 to 20 ASCII letters
        // and digits only. A mix of the two passes if its weighted length, in which every
        // character outside \x00-\xff counts twice, is at most 20. Every rejection shows tips.
        boolean isName = false;
        if (!isReg(val, "^[\u4e00-\u9fa5]{1,10}$|^[a-zA-Z0-9]{1,20}$")) {
            if (isReg(val, "^[\u4e00-\u9fa5a-zA-Z0-9]+$")) {
                int len = val.length();
                // 双字节字符按两个长度计算
                String res = "[^\\x00-\\xff]";
                Pattern patten = Pattern.compile(res);
                Matcher matcher = patten.matcher(val.toString());
                while (matcher.find()) {
                    // Each wide character adds one more to len. "张三abc" gives 5 + 2 = 7 and
                    // passes, while 11 Chinese characters give 11 + 11 = 22 and fail.
                    len++;
                }
                if (len > 20) {
                    showToast(tips);
                } else {
                    isName = true;
                }
            } else {
                showToast(tips);
            }
        } else {
            isName = true;
        }
        return isName;
    }

    /**
     * 拷贝到粘贴板
     *
     * @param content
     */
    public static void copy(String content) {
        // Uses the text-only ClipboardManager.setText, which replaces whatever the clipboard held
        // before.
        ClipboardManager cm = (ClipboardManager) mApplcation
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(content);
        showToast("复制成功!");
    }

    /**
     * 提取第一个网址
     *
     * @param mainbody
     * @return
     */
    public static String isInternetURLRegex(String mainbody) {
        String regex = "(http://|https://){1}[\\w\\.\\-/:]+";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mainbody);
        StringBuffer buffer = new StringBuffer();
        String urlString = null;
        if (matcher.find()) {
            buffer.append(matcher.group());
            Log.e("网址是", buffer.toString());
            urlString = buffer.toString();
        }
        return urlString;

    }

    /**
     * 提取第一个电话号码
     *
     * @param mainBody
     * @return
     */
    public static String isPhoneNumber(String mainBody) {

        // The alternatives are tried in order: 3-8 with a hyphen, 4-7 with a hyphen, then 11
        // digits. Only the first match is returned, or null if none is found, and \d{11} can match
        // inside a longer run of digits, so "123456789012" gives its first 11 digits.
        String strPattern = "\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}";
        Pattern p = Pattern.compile(strPattern); // 编译这个正则表达式
        Matcher matcher = p.matcher(mainBody);// 匹配正则表达式

        String trim = null;
        if (matcher.find()) {
            trim = matcher.group(0);
            Log.e("电话号码是", trim);
        }
        return trim;
    }
}
