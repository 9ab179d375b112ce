package com.huawei.solar.presenter;

import com.huawei.solar.model.BaseModel;
import com.huawei.solar.utils.LocalData;

/**
 * @param <T> view
 * @param <M> model
 */
public class BasePresenter<T, M extends BaseModel> {
    protected T view;

    // M 类型是Model
    protected M model;

    /**
     * 解绑view
     */
    public void onViewDetached() {

        if (view != null) {// 置空 view
            view = null;
        }
        //对于release版本 取消请求
        if (model != null && "release".equals(LocalData.getInstance().getUserMode())) {
            // 取消之前的任务
            model.cancelAllTask();
            model = null;
        }
    }

    /**
     * 绑定view
     *
     * @param view v
     */
    public void onViewAttached(T view) {
        this.view = view;
    }

    /**
     * 初始化model
     *
     * @param model m
     */
    public void setModel(M model) {
        this.model = model;
    }

    /**
     * 获取model
     *
     * @return m
     */
    public M getModel() {
        return model;
    }

    /**
     * 设置view
     *
     * @param view v
     */
    public void setView(T view) {
        this.view = view;
    }

    /**
     * 获取View
     *
     * @return v
     */
    public T getView() {
        return view;
    }

}
