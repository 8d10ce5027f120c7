/*
 * Builds request parameter maps for the home page, community page, community user, game favorite,
 * nickname, icon upload, comment, circle and friend endpoints, and hands them to the inherited
 * post, postWithFiles or apiService calls. Most methods put an "api" name plus their arguments as
 * strings into a TreeMap and send it. In the JsonCallback they parse the returned JSON text with
 * Gson into that endpoint's model type and pass it to the caller's ResultCallback. loadCommentById
 * works differently: it turns its map into one string with buildParams, subscribes to an Rx call
 * on apiService, and registers the subscription with addDisposable. The class declares no fields
 * of its own, so calls share no state here.
 */
package com.quavizo.app.audit.sub.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.audit.data.api.ApiRequest;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.sub.modle.SubCommunityDataVo;
import com.quavizo.app.audit.sub.modle.SubCommunityUserVo;
import com.quavizo.app.audit.sub.modle.SubHomeData;
import com.quavizo.app.audit2.data.circle.AuditCircleVo;
import com.quavizo.app.audit2.data.community.AuditUserCommentInfoVo;
import com.quavizo.app.audit2.data.friend.AuditFriendListVo;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.network.observer.ApiObserver;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class SubRepository extends ApiRequest {

    public void loadHomePage(int page, int pagecount, final ResultCallback callback) {
        // A TreeMap keeps its keys in ascending string order, so the parameters iterate in the
        // same order whatever order they are put in; every method here builds its map this way.
        Map<String, String> params = new TreeMap<>();
        //访问地址
        params.put("api", "sub_home_page_data");
        // page and pagecount are sent as decimal strings, e.g. page 2 with pagecount 20 gives "2"
        // and "20"; no range check is made here.
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));

        // The callback is handed to post as well as being used in onSuccess below.
        post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                // A TypeToken for a plain class resolves to that class. Gson fills a new
                // SubHomeData from the JSON text, and malformed text makes fromJson throw before
                // the callback is reached.
                Type type = new TypeToken<SubHomeData>() {
                }.getType();
                SubHomeData vo = new Gson().fromJson(data, type);
                // A null callback is allowed: the request is still made and the parsed result is
                // dropped. Every handler below uses the same guard.
                if (callback != null) {
                    callback.onSuccess(vo);
                }
            }
        });
    }

    public void loadCommunityPage(int page,int pagecount,String sort,final ResultCallback callback){
        Map<String, String> params = new TreeMap<>();
        //访问地址
        params.put("api", "sub_community_page_data");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        // String.valueOf on a null sort gives the text "null", so the sort key is always present.
        params.put("sort", String.valueOf(sort));

        post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                Type type = new TypeToken<SubCommunityDataVo>() {
                }.getType();
                SubCommunityDataVo vo = new Gson().fromJson(data, type);
                if (callback != null) {
                    callback.onSuccess(vo);
                }
            }
        });
    }

    public void loadCommunityUser(int uid,final ResultCallback callback){
        Map<String, String> params = new TreeMap<>();
        //访问地址
        params.put("api", "community_user_center");
        // The int id is sent under the key user_id.
        params.put("user_id", String.valueOf(uid));

        post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                Type type = new TypeToken<SubCommunityUserVo>() {
                }.getType();
                SubCommunityUserVo vo = new Gson().fromJson(data, type);
                if (callback != null) {
                    callback.onSuccess(vo);
                }
            }
        });
    }

    public void setGameFavorite(int gameid,int isFavorite, final ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        // Only 1 and -1 pick an endpoint: 1 sends game_favorite and -1 sends game_favorite_cancel.
        // Any other value leaves the api key unset, and the request is still posted with gameid
        // alone.
        if (isFavorite==1) {
            //收藏
            params.put("api", "game_favorite");
        }else if(isFavorite==-1){
            //取消收藏
            params.put("api", "game_favorite_cancel");
        }
        params.put("gameid", String.valueOf(gameid));

        post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                // Both the favorite and the cancel answers are read as a plain BaseVo.
                Type type = new TypeToken<BaseVo>() {
                }.getType();
                BaseVo vo = new Gson().fromJson(data, type);
                if (callback != null) {
                    callback.onSuccess(vo);
                }
            }
        });
    }

    public void applyNickname(String nickname,final ResultCallback callback){
        Map<String, String> params = new TreeMap<>();
        params.put("api", "user_nick_apply");
        // The nickname is put as given, with no trimming or checks.
        params.put("nickname", nickname);
        post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                Type type = new TypeToken<BaseVo>() {
                }.getType();
                BaseVo vo = new Gson().fromJson(data, type);
                if (callback != null) {
                    callback.onSuccess(vo);
                }
            }
        });
    }

    public void uploadUserIcon(File fileAvatar, final ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "user_icon_apply");

        // The file goes in a separate map keyed by its form field name, and postWithFiles sends
        // it next to the plain parameters.
        Map<String, File> fileParams = new TreeMap<>();
        fileParams.put("upload_user_icon", fileAvatar);
        postWithFiles(params, fileParams, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                Type type = new TypeToken<BaseVo>() {
                }.getType();
                BaseVo vo = new Gson().fromJson(data, type);
                if (callback != null) {
                    callback.onSuccess(vo);
                }
            }
        });
    }

    public void loadUserComments(int user_id,int page,int pagecount,final ResultCallback callback){
        Map<String, String> params = new TreeMap<>();
        //访问地址
        params.put("api", "comment_user_list");
        params.put("user_id", String.valueOf(user_id));
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));

        post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                Type type = new TypeToken<AuditUserCommentInfoVo>() {
                }.getType();
                AuditUserCommentInfoVo vo = new Gson().fromJson(data, type);
                if (callback != null) {
                    callback.onSuccess(vo);
                }
            }
        });
    }

    public void loadCommentById(int cid, final ResultCallback callback) {
        // Only the comment id is sent here; the result is mapped to BaseVo
        Map sortParams = new TreeMap<>();
        sortParams.put("cid", String.valueOf(cid));
        // buildParams turns the sorted map into the single string passed to getCommentInfo; the
        // same map is also handed to the ApiObserver constructor.
        String sign = buildParams(sortParams);

        // The disposable returned by subscribeWith is passed to the inherited addDisposable.
        addDisposable(apiService.getCommentInfo(sign)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(sortParams) {
                    @Override
                    public void onSuccess(BaseResponseVo baseVo) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<BaseVo>() {
                        }.getType();
                        // The response object is written back to JSON and read again as BaseVo.
                        // This copies the fields whose names the two types share and drops the
                        // rest.
                        BaseVo vo = gson.fromJson(gson.toJson(baseVo), type);
                        if (callback != null) {
                            callback.onSuccess(vo);
                        }
                    }

                    // The empty override means this observer adds no failure handling of its own;
                    // the callback reaches the observer only through withCallback.
                    @Override
                    public void onFailure(String msg) {

                    }
                }.withCallback(callback)));

    }

    /**
     * 气泡模块数据
     */
    public void loadCircleData(final ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        //访问地址
        params.put("api", "module_circle_data");
        post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                Type type = new TypeToken<AuditCircleVo>() {
                }.getType();
                AuditCircleVo vo = new Gson().fromJson(data, type);
                if (callback != null) {
                    callback.onSuccess(vo);
                }
            }
        });
    }

    public void loadGameComments(int gid, int uid, int page, int pagecount, final ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        //访问地址
        params.put("api", "comment_game_list");
        // A zero gid or uid leaves its key out. E.g. gid 5 and uid 0 send api, client_type,
        // gameid, page and pagecount, in that key order.
        if (gid != 0) {
            params.put("gameid", String.valueOf(gid));
        }
        if (uid != 0) {
            params.put("user_id", String.valueOf(uid));
        }
        // client_type is fixed at "1" on every call.
        params.put("client_type","1");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                Type type = new TypeToken<AuditCommentListVo>() {
                }.getType();
                AuditCommentListVo vo = new Gson().fromJson(data, type);
                if (callback != null) {
                    callback.onSuccess(vo);
                }
            }
        });
    }


    /**
     * 好友接口
     */
    public void loadFriendRecommend(int page,int pagecount, final ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        //访问地址
        params.put("api", "market_friend_recommend_list");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                // The friend recommendations and the user's own friend list both parse into
                // AuditFriendListVo.
                Type type = new TypeToken<AuditFriendListVo>() {
                }.getType();
                AuditFriendListVo vo = new Gson().fromJson(data, type);
                if (callback != null) {
                    callback.onSuccess(vo);
                }
            }
        });
    }

    public void loadMyFriends(int page,int pagecount,final ResultCallback callback){
        Map<String, String> params = new TreeMap<>();
        //访问地址
        params.put("api", "market_my_friends");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                Type type = new TypeToken<AuditFriendListVo>() {
                }.getType();
                AuditFriendListVo vo = new Gson().fromJson(data, type);
                if (callback != null) {
                    callback.onSuccess(vo);
                }
            }
        });
    }

    /**
     * 加好友请求
     */
    public void addFriend(int uid,int isAdd, final ResultCallback callback){
        Map<String, String> params = new TreeMap<>();
        //访问地址
        params.put("api", "market_friend_add");
        params.put("friend_uid", String.valueOf(uid));
        // isAdd is sent unchanged as the type value, so the endpoint decides what each number
        // means.
        params.put("type", String.valueOf(isAdd));

        post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                Type type = new TypeToken<BaseVo>() {
                }.getType();
                BaseVo vo = new Gson().fromJson(data, type);
                if (callback != null) {
                    callback.onSuccess(vo);
                }
            }
        });
    }
}
