/*
 * Saves, loads and removes Java-serialized objects as private files in the app's internal files
 * directory. setData, getData and deleData each rename three form caches (enterprise archives,
 * create job, edit job) by prefixing MyApp.getUserPhone() and an underscore, so each user phone
 * gets its own copy. Every other name is used as passed. Read and write errors are swallowed and
 * reported through the return value: false from setData, null from getData.
 */
package com.elmebex.zhilubaby.util;

import android.content.Context;

import com.elmebex.zhilubaby.constant.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 缓存工具类
 */
public class CacheUtils {

    private static final String TAG = CacheUtils.class.getSimpleName();

    /**
     * 注册完成后填写网络信息的记录
     */
    public final static String REGISTER_FILL_NEWWORK_INFO = "after_register_fill_network_info.data";

    /**
     * 寻找人才
     */
    public final static String LOOK_FOR_TALENT = "lookForTalent_";

    /**
     * 寻找职位
     */
    public final static String LOOK_FOR_POSITION = "lookForPosition_";
    
    /**
     * 创建企业档案
     */
    public final static String CREATE_ENTERPRISE_ARCHIVES = "create_enterprise_archives.data";
    
    /**
     * 创建职位
     */
    public final static String CREATE_JOB = "create_job.data";

    
    /**
     * 编辑职位
     */
    public final static String EDIT_JOB = "edit_job.data";

    
    /**
     * 用户信息
     */
    public final static String FILE_USER_RECORD_NAME = "userRecord.data";

    /**
     * 保存数据对象到缓存当中
     * @param obj	需要保存的对象，该对象要求实现Serializable接口
     * @param fileName	存储的文件名称
     */
    public static boolean setData(Context context, Serializable obj, String fileName) {

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        // If getUserPhone returns "123", "create_job.data" becomes "123_create_job.data". getData
        // and deleData apply the same rule, so all three resolve the same file.
        if (fileName.equals(CREATE_ENTERPRISE_ARCHIVES)) {
            fileName = MyApp.getUserPhone() + "_" + fileName;
        }else if (fileName.equals(CREATE_JOB)) {
			fileName = MyApp.getUserPhone() + "_" + fileName;
		}else if (fileName.equals(EDIT_JOB)) {
			fileName = MyApp.getUserPhone() + "_" + fileName;
		}
        try {
            // MODE_PRIVATE replaces any file already stored under this name.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();
            // The finally block still runs after this return. Any exception from opening or
            // writing falls through to return false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a stream left null by a failed open, or one that
            // fails to close, does not stop the other from being closed.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 读取缓存数据
     */
    public static Serializable getData(Context context, String fileName) {

        Serializable obj = null;
        if (fileName.equals(CREATE_ENTERPRISE_ARCHIVES)) {
            fileName = MyApp.getUserPhone()+"_"+fileName;
        }else if (fileName.equals(CREATE_JOB)) {
			fileName = MyApp.getUserPhone()+"_"+fileName;
		}else if (fileName.equals(EDIT_JOB)) {
			fileName = MyApp.getUserPhone()+"_"+fileName;
		}
        // A missing file returns null without opening any stream. This check runs after the prefix
        // is applied because isExistData looks up the name exactly as given.
        if (!isExistData(context, fileName)) {
            return null;
        }

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            obj = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {

        } catch (Exception e) {
            e.printStackTrace();
            // 类版本不兼容时删除旧缓存
            if (e instanceof InvalidClassException) {
                File data = context.getFileStreamPath(fileName);
                data.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return obj;
    }

    /**
     * 移除缓存 
     */
    public static boolean deleData(Context context, String fileName) {
        // The three form caches get the same user-phone prefix as in setData. A missing file
        // counts as already removed and returns true.
        if (fileName.equals(CREATE_ENTERPRISE_ARCHIVES) || fileName.equals(CREATE_JOB) || fileName.equals(EDIT_JOB)) {
            fileName = MyApp.getUserPhone() + "_" + fileName;
        }
        if (!isExistData(context, fileName)) {
            return true;
        }
        File data = context.getFileStreamPath(fileName);
        // Returns false if the file exists but could not be removed.
        return data.delete();
    }

    /**
     * 判断是否存在缓存
     */
    private static boolean isExistData(Context context, String fileName) {
        // getFileStreamPath resolves the name inside the app's private files directory, the same
        // place openFileOutput writes to.
        boolean exist = false;
        File data = context.getFileStreamPath(fileName);
        if (data.exists()) {
            exist = true;
        }
        return exist;
    }
}
