/*
 * Keeps the running application in a static field and holds one shared MyPointMsg that is read
 * back through getPointMsg.
 */
package com.pelroria.maplibrary.ui;

import com.pelroria.commonlibrary.CommonApplcation;
import com.pelroria.maplibrary.entity.MyPointMsg;

public class MapApplication extends CommonApplcation {
    public static MapApplication mInstance;
    private MyPointMsg mPointMsg;
    public static CommonApplcation getInstance_2() {
        return MapApplication.getInstance();
    }

    @Override
    protected void init() {
        // Assigned before super.init(), so getInstance already returns this instance while the
        // parent's init runs. Before init it returns null.
        mInstance = this;
        super.init();

    }

    public static MapApplication getInstance() {
        return mInstance;
    }

    public MyPointMsg getPointMsg(){
        return mPointMsg;
    }

    public void setPointMsg(MyPointMsg pointMsg){
        this.mPointMsg = pointMsg;
    }
}
