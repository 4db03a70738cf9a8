/*
 * Injects into a target object by reflection, driven by annotations on its members. init captures
 * the target, its class, and that class's declared fields and methods. Each init method then scans
 * those members: initView fills @GetView fields with views found by id, initString fills
 * @GetString fields, initTagView fills @GetTag fields by tag, initClick and initTagClick attach
 * listeners that call annotated methods, and invokeMethod calls a named method on a located view.
 * Every one returns this so calls can be chained, and a failure on one member is logged and the
 * scan moves on.
 */
package com.pelroria.commonlibrary.annotation.view;

import android.app.Activity;
import android.view.View;

import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.fragment.CommonFragment;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 注释注入
 */
public class Inject {
    private static final String TAG = "Inject";
    private Object _Obj;
    private Class<? extends Object> _Cls;
    private Field[] _Fields;
    private Method[] _Methods;

    public static Inject init(Object _obj) {
        return new Inject(_obj);
    }

    private Inject(Object _obj) {
        this._Obj = _obj;
        this._Cls = _obj.getClass();
        // getDeclared* returns only members declared on the concrete class, so annotated members
        // inherited from a superclass are not processed.
        this._Fields = _Cls.getDeclaredFields();
        this._Methods = _Cls.getDeclaredMethods();
    }

    public Inject initView() {
        for (Field field : _Fields) {
            boolean isGetView = field.isAnnotationPresent(GetView.class);
            boolean isGetStr = field.isAnnotationPresent(GetString.class);
            if (isGetView || isGetStr) {
                // getView acts only when isGetView is true, so a field carrying only @GetString is
                // left to initString.
                getView(_Obj, field, isGetView);
            }
        }
        return this;
    }

    /**
     * The given view is only where views are searched for; getView still assigns into the target
     * object's fields.
     */
    public Inject initView(View view) {
        for (Field field : _Fields) {
            boolean isGetView = field.isAnnotationPresent(GetView.class);
            boolean isGetStr = field.isAnnotationPresent(GetString.class);
            if (isGetView || isGetStr) {
                getView(view, field, isGetView);
            }
        }
        return this;
    }

    public Inject initString() {
        for (Field field : _Fields) {
            boolean isGetStr = field.isAnnotationPresent(GetString.class);
            if (isGetStr) {
                getString(_Obj, field, isGetStr);
            }
        }
        return this;
    }

    /**
     * 标签注入
     *
     * @param _View
     * @return
     */
    public Inject initTagView(View _View) {
        for (Field field : _Fields) {
            boolean isGetTag = field.isAnnotationPresent(GetTag.class);
            if (isGetTag) {
                GetTag _getTag = field.getAnnotation(GetTag.class);
                String getTag = _getTag.value();
                try {
                    field.setAccessible(true);
                    // The field is assigned even when no view has the tag, so it can become null;
                    // a null _View throws and is logged.
                    field.set(_Obj, _View.findViewWithTag(getTag));
                    LogUtils.e(TAG, new StringBuilder(field.getName()).append("-->GetTag注入成功;").toString());
                } catch (Exception e) {
                    LogUtils.e(TAG, new StringBuilder(field.getName()).append("-->GetTag注入失败:").append(e.getMessage()).toString());
                }
            }
        }
        return this;
    }

    /**
     * 点击监听
     *
     * @return
     */
    public Inject initClick() {
        for (Method method : _Methods) {
            boolean isOnClick = method.isAnnotationPresent(OnClick.class);
            if (isOnClick) {
                // The view is found by the id in @OnClick through getViewById on the target
                // object; if no view is found, no listener is set.
                onClick(_Obj, method, isOnClick);
            }
        }
        return this;
    }

    public Inject initTagClick(View _View) {
        for (final Method method : _Methods) {
            boolean isGetTag = method.isAnnotationPresent(OnTagClick.class);
            if (isGetTag) {
                OnTagClick _OnTagClick = method.getAnnotation(OnTagClick.class);
                String tag = _OnTagClick.value();
                try {
                    final View view = _View.findViewWithTag(tag);
                    // Methods whose tag matches no view under _View are skipped without a log
                    // line.
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The annotated method is called with no arguments, so one
                                    // that declares parameters fails on every click and only logs
                                    // its name.
                                    method.invoke(_Obj);
                                } catch (Exception e) {
                                    LogUtils.e("onClick注入失败:" + method.getName());
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, new StringBuilder(method.getName()).append("-->GetTag注入失败:").append(e.getMessage()).toString());
                }
            }
        }
        return this;
    }

    /**
     * 调用方法
     *
     * @param _View
     * @return
     */
    public Inject invokeMethod(View _View) {
        /**
         * 解析变量
         */
        for (Field field : _Fields) {
            try {
                boolean isInvokeMethod = field.isAnnotationPresent(InvokeMethod.class);
                if (isInvokeMethod) {
                    InvokeMethod _InvokeMethod = field.getAnnotation(InvokeMethod.class);
                    field.setAccessible(true);
                    // The field must hold an Object[] of arguments; any other type throws
                    // ClassCastException and is logged, while a null value makes injectMethod
                    // build default arguments.
                    Object[] data = (Object[]) field.get(_Obj);
                    injectMethod(_InvokeMethod, _View, data);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, new StringBuilder(field.getName()).append("-->invokeMethod注入失败:").append(e.getMessage()).toString());
            }
        }
        /**
         * 方法
         */
        for (Method method : _Methods) {
            try {
                boolean isInvokeMethod = method.isAnnotationPresent(InvokeMethod.class);
                if (isInvokeMethod) {
                    InvokeMethod _InvokeMethod = method.getAnnotation(InvokeMethod.class);
                    // The annotated method itself is never called; only its annotation is read,
                    // and the arguments are built from parameters().
                    injectMethod(_InvokeMethod, _View, null);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, new StringBuilder(method.getName()).append("-->invokeMethod注入失败:").append(e.getMessage()).toString());
            }
        }
        return this;
    }

    /**
     * BaseUtils.isNotEmpty(tag) decides whether the view comes from findViewWithTag or from the id in
     * value().
     */
    private void injectMethod(InvokeMethod _InvokeMethod, View _View, Object[] _Param) throws Exception {
        View view;
        String tag = _InvokeMethod.tag();
        if (BaseUtils.isNotEmpty(tag)) {
            view = _View.findViewWithTag(tag);
        } else {
            view = getViewById(_Obj, _InvokeMethod.value());
        }
        if (view != null) {
            Class<? extends View> _ViewCls = view.getClass();
            Class[] parameters = _InvokeMethod.parameters();
            Method _ViewMethod = null;
            try {
                // The exact signature is tried first. If it is missing, the fallback takes a
                // public method with a matching name, keeping the last match, since the loop does
                // not stop at the first.
                _ViewMethod = _ViewCls.getMethod(_InvokeMethod.method(), parameters);
            } catch (Exception e) {
                Method[] methods = _ViewCls.getMethods();
                for (Method viewMethod : methods) {
                    if (_InvokeMethod.method().equals(viewMethod.getName())) {
                        _ViewMethod = viewMethod;
                    }
                }
            }
            if (_ViewMethod != null) {
                Object[] obj = null;
                if (_Param == null) {
                    // Each parameter type is created through its no-argument constructor. For
                    // example, parameters {String.class} gives a single "" argument, while a
                    // primitive or a type without such a constructor throws, and the caller logs
                    // it.
                    if (parameters != null && parameters.length > 0) {
                        obj = new Object[parameters.length];
                        for (int i = 0; i < parameters.length; i++) {
                            obj[i] = parameters[i].newInstance();
                        }
                    }
                } else {
                    obj = _Param;
                }
                // A null obj is treated as an empty argument list, which fits a method with no
                // parameters.
                _ViewMethod.invoke(view, obj);
            } else {
                LogUtils.e(TAG, "invokeMethod注入失败:得不到方法");
            }
        } else {
            LogUtils.e(TAG, "invokeMethod注入失败:得不到View");
        }
    }

    /**
     * 注入OnClick
     *
     * @param _obj
     * @param method
     * @param isOnClick
     */
    private void onClick(final Object _obj, final Method method, boolean isOnClick) {
        if (isOnClick) {
            OnClick _OnClick = method.getAnnotation(OnClick.class);
            int id = _OnClick.value();
            View view = getViewById(_obj, id);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The annotated method is called on the target with no arguments, and
                            // any exception is logged with the method name only.
                            method.invoke(_obj);
                        } catch (Exception e) {
                            LogUtils.e("onClick注入失败:" + method.getName());
                        }
                    }
                });
            }
        }
    }

    /**
     * 注入String
     *
     * @param _obj
     * @param field
     * @param isGetStr
     */
    private void getString(Object _obj, Field field, boolean isGetStr) {
        if (isGetStr) {
            GetString _getStr = field.getAnnotation(GetString.class);
            int id = _getStr.value();
            try {
                field.setAccessible(true);
                String value = BaseUtils.getString(id);
                field.set(_obj, value);
                LogUtils.e(TAG, new StringBuilder(field.getName()).append("-->GetString注入成功;value:").append(value).toString());
            } catch (Exception e) {
                LogUtils.e(TAG, new StringBuilder(field.getName()).append("-->GetString注入失败:").append(e.getMessage()).toString());
            }
        }
    }

    /**
     * 注入View
     *
     * @param _obj
     * @param field
     * @param isGetView
     */
    private void getView(Object _obj, Field field, boolean isGetView) {
        if (isGetView) {
            GetView _getView = field.getAnnotation(GetView.class);
            int id = _getView.value();
            try {
                View _View = null;
                // The checks go in order: Activity, View, CommonFragment, AbstractListModelExtend,
                // AbstractModelExtend. Any other object must have a public findViewById(int), or
                // the lookup throws and is logged.
                if (_obj instanceof Activity) {
                    _View = ((Activity) _obj).findViewById(id);
                } else if (_obj instanceof View) {
                    _View = ((View) _obj).findViewById(id);
                } else if (_obj instanceof CommonFragment) {
                    _View = ((CommonFragment) _obj).findViewById(id);
                } else if (_obj instanceof AbstractListModelExtend) {
                    _View = ((AbstractListModelExtend) _obj).findViewById(id);
                } else if (_obj instanceof AbstractModelExtend) {
                    _View = ((AbstractModelExtend) _obj).findViewById(id);
                } else {
                    Method method = _obj.getClass().getMethod("findViewById", int.class);
                    _View = (View) method.invoke(_obj, id);
                }
                if (_View != null) {
                    field.setAccessible(true);
                    // The view is assigned into _Obj, not _obj, so initView(View) searches the
                    // given view but fills the target's field.
                    field.set(_Obj, _View);
                    LogUtils.e(TAG, new StringBuilder(field.getName()).append("-->GetView注入成功;").toString());
                } else {
                    LogUtils.e(TAG, new StringBuilder(field.getName()).append("-->GetView注入失败 值为null;").toString());
                }
            } catch (Exception e) {
                LogUtils.e(TAG, new StringBuilder(field.getName()).append("-->GetView注入失败:").append(e.getMessage()).toString());
            }
        }
    }

    /**
     * Uses the same lookup chain as getView, but a failure only prints its stack trace and returns
     * null, so callers cannot tell a failure from a missing view.
     */
    private View getViewById(Object _obj, int id) {
        View view = null;
        try {
            if (_obj instanceof Activity) {
                view = ((Activity) _obj).findViewById(id);
            } else if (_obj instanceof View) {
                view = ((View) _obj).findViewById(id);
            } else if (_obj instanceof CommonFragment) {
                view = ((CommonFragment) _obj).findViewById(id);
            } else if (_obj instanceof AbstractListModelExtend) {
                view = ((AbstractListModelExtend) _obj).findViewById(id);
            } else if (_obj instanceof AbstractModelExtend) {
                view = ((AbstractModelExtend) _obj).findViewById(id);
            } else {
                Method method = _obj.getClass().getMethod("findViewById", int.class);
                view = (View) method.invoke(_obj, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
