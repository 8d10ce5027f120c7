/*
 * Passes home and global data loads, plus one form submission, to MainRepository through the
 * inherited repository field. Each method checks for a null repository and then forwards its
 * arguments and ResultCallback unchanged, so results and errors come only from the repository.
 */
package com.quavizo.app.core.vm.main;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.home.MainRepository;

import java.util.Map;

/**
 * 首页/全局数据 ViewModel
 */
public class MainViewModel extends BaseViewModel<MainRepository> {

    public MainViewModel(Application application) {
        super(application);
    }

    /**
     * 加载数据列表
     */
    public void loadList(int id, int type, ResultCallback result) {
        // id and type are both ints, so swapping them at a call site compiles but sends the wrong
        // values.
        if (repository != null) repository.loadList(id, type, result);
    }

    /**
     * 加载分页数据
     */
    public void loadListPage(int id, int type, int page, ResultCallback result) {
        // page is added after id and type and is forwarded without a bounds check.
        if (repository != null) repository.loadListPage(id, type, page, result);
    }

    /**
     * 加载主数据
     */
    public void loadMain(ResultCallback result) {
        if (repository != null) repository.loadMain(result);
    }

    /**
     * 加载数据项详情
     */
    public void loadItem(int id, ResultCallback result) {
        if (repository != null) repository.loadItem(id, result);
    }

    /**
     * 加载指定数据
     */
    public void loadByKey(String key, ResultCallback result) {
        // key is forwarded unchecked, including null or empty strings.
        if (repository != null) repository.loadByKey(key, result);
    }

    /**
     * 加载设置信息
     */
    public void loadSettings(ResultCallback result) {
        if (repository != null) repository.loadSettings(result);
    }

    /**
     * 提交信息
     */
    public void submitData(Map<String, String> data, ResultCallback result) {
        // data is handed on as the same reference, with no copy and no validation here.
        if (repository != null) repository.submitData(data, result);
    }
}
