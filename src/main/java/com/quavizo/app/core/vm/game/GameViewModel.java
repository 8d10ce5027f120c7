/*
 * Passes game queries, submissions and tracking calls to GameRepository through the inherited
 * repository field. Each method checks that repository is not null and then passes its arguments
 * in the same order; nothing is validated, transformed or cached here. Most methods report through
 * a ResultCallback, but setFilter, logEvent and trackEvent take none, so from this class they are
 * fire-and-forget. When repository is null every call is dropped and no callback ever fires.
 */
package com.quavizo.app.core.vm.game;

import android.app.Application;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.game.GameRepository;
import com.mvvm.base.BaseViewModel;

import java.util.Map;

/**
 * 游戏数据 ViewModel
 */
public class GameViewModel extends BaseViewModel<GameRepository> {

    public GameViewModel(Application application) {
        super(application);
    }

    /**
     * 根据 ID 查询游戏
     */
    public void queryById(int id, ResultCallback result) {
        // A null repository drops the query, and result then never hears back.
        if (repository != null) repository.queryById(id, result);
    }

    /**
     * 根据 ID 和平台类型查询游戏
     */
    public void queryByIds(int id, int platform, ResultCallback result) {
        // Takes one id plus a platform value, forwarded in that order.
        if (repository != null) repository.queryByIds(id, platform, result);
    }

    /**
     * 加载游戏详情
     */
    public void loadDetail(int id, ResultCallback result) {
        if (repository != null) repository.loadDetail(id, result);
    }

    /**
     * 加载游戏列表（分页）
     */
    public void loadPage(int page, int size, ResultCallback result) {
        // page and size are not bounds-checked, so zero or negative values reach the repository as
        // given.
        if (repository != null) repository.loadPage(page, size, result);
    }

    /**
     * 加载评论
     */
    public void loadComments(int id, ResultCallback result) {
        if (repository != null) repository.loadComments(id, result);
    }

    /**
     * 加载范围内游戏
     */
    public void loadRange(int begin, int end, ResultCallback result) {
        // begin and end are forwarded as given, with no check that begin is not greater than end.
        if (repository != null) repository.loadRange(begin, end, result);
    }

    /**
     * 加载截图
     */
    public void loadScreenshots(int id, ResultCallback result) {
        if (repository != null) repository.loadScreenshots(id, result);
    }

    /**
     * 加载相关游戏
     */
    public void loadRelated(int id, ResultCallback result) {
        if (repository != null) repository.loadRelated(id, result);
    }

    /**
     * 加载标签
     */
    public void loadTags(int id, ResultCallback result) {
        if (repository != null) repository.loadTags(id, result);
    }

    /**
     * 加载推荐游戏
     */
    public void loadFeatured(ResultCallback result) {
        // Takes no id, only the callback, as loadHome, loadConfig and loadAll also do.
        if (repository != null) repository.loadFeatured(result);
    }

    /**
     * 加载游戏状态
     */
    public void loadStatus(int id, ResultCallback result) {
        if (repository != null) repository.loadStatus(id, result);
    }

    /**
     * 加载首页游戏
     */
    public void loadHome(ResultCallback result) {
        if (repository != null) repository.loadHome(result);
    }

    /**
     * 加载游戏摘要
     */
    public void loadSummary(int id, ResultCallback result) {
        if (repository != null) repository.loadSummary(id, result);
    }

    /**
     * 加载配置信息
     */
    public void loadConfig(ResultCallback result) {
        if (repository != null) repository.loadConfig(result);
    }

    /**
     * 加载下载列表
     */
    public void loadDownloads(int id, ResultCallback result) {
        if (repository != null) repository.loadDownloads(id, result);
    }

    /**
     * 加载分类游戏
     */
    public void loadCategory(int id, ResultCallback result) {
        if (repository != null) repository.loadCategory(id, result);
    }

    /**
     * 加载排行榜
     */
    public void loadRanking(int type, ResultCallback result) {
        if (repository != null) repository.loadRanking(type, result);
    }

    /**
     * 加载新闻
     */
    public void loadNews(int id, ResultCallback result) {
        if (repository != null) repository.loadNews(id, result);
    }

    /**
     * 加载攻略
     */
    public void loadGuide(int id, ResultCallback result) {
        if (repository != null) repository.loadGuide(id, result);
    }

    /**
     * 加载全部数据
     */
    public void loadAll(ResultCallback result) {
        if (repository != null) repository.loadAll(result);
    }

    /**
     * 按类型过滤
     */
    public void setFilter(int type) {
        // Has no callback and returns at once; whatever state the filter changes lives in the
        // repository, not in this class.
        if (repository != null) repository.setFilter(type);
    }

    /**
     * 提交游戏
     */
    public void submitGame(int id, String name, String desc, String pkg, int type, int version, ResultCallback result) {
        // All seven values are forwarded by position. name, desc and pkg are all Strings, so
        // swapping them at a call site still compiles and sends the wrong fields.
        if (repository != null) repository.submitGame(id, name, desc, pkg, type, version, result);
    }

    /**
     * 提交评分
     */
    public void submitRating(int id, String score, String content, ResultCallback result) {
        // score is a String and is passed on unparsed, so non-numeric input is not rejected here.
        if (repository != null) repository.submitRating(id, score, content, result);
    }

    /**
     * 搜索游戏
     */
    public void search(int id, String keyword, ResultCallback result) {
        // keyword is forwarded as is, whether null, empty or padded with spaces.
        if (repository != null) repository.search(id, keyword, result);
    }

    /**
     * 记录日志
     */
    public void logEvent(String event) {
        // No callback. A null repository drops the event without any trace.
        if (repository != null) repository.logEvent(event);
    }

    /**
     * 统计上报
     */
    public void trackEvent(String name, Map<String, String> props) {
        // The same props map reference is handed on, not copied by this method.
        if (repository != null) repository.trackEvent(name, props);
    }

    /**
     * 提交游戏表单
     */
    public void submitForm(Map<String, String> data, ResultCallback result) {
        // data goes through unchecked; an empty or null map is forwarded as is.
        if (repository != null) repository.submitForm(data, result);
    }
}
