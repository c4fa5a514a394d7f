/*
 * Presenter for a comment screen. It posts form requests to the comment list and like endpoints
 * through one OkHttp client and reports each result to the view it was built with. The constructor
 * registers the presenter on that view, so one instance serves one view. Refresh and load-more
 * send the same paging query and differ only in which view method receives the parsed page. Likes
 * choose the id field by object type. Every view callback runs on OkHttp's background thread, so
 * the view must move UI work to the main thread itself.
 */
package cn.com.calbedor.travel.module.recommend;

import android.content.Context;
import android.util.Log;

import cn.com.calbedor.travel.model.bean.CommentEntity;
import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.LogUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommendPresent implements CommentContract.Presenter
{

    private CommentContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    /**
     * Device id taken from UUIDUtils once in the constructor and sent with every like.
     */
    private String uuid;

    public CommendPresent(CommentContract.View view, Context context)
    {
        mView = view;
        mContext = context;
        // Runs before the HTTP client is created, so the view must not issue requests from inside
        // setPresenter.
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(mContext);
        uuid = UUIDUtils.getPhoneID(mContext);
    }

    @Override
    public void refreshComments(int objType, int uId, String objId, int pageIndex, int pageSize)
    {
        // pageIndex and pageSize are sent as given; working out the next page is left to the
        // caller.
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("objType", String.valueOf(objType))
                .add("objId", objId)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_COMMENT_LIST)//接口地址
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // A network failure is logged and reported to the view as a failure.
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, final IOException e)
            {
                Log.d("fail", "request failed", e);
                mView.getCommentsDataFailure();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException
            {
                // Stays null when parsing fails, which routes the result to the failure callback
                // below.
                CommentEntity mcommendEntity = null;
                Gson gson = new Gson();
                // If the body cannot be read, an IOException leaves onResponse; only Gson parse
                // errors are caught below.
                String result = response.body().string();
                Log.e("devtag", "getVerfyCode-------------" + result);
                try
                {
                    // The TypeToken yields the plain CommentEntity type, so parsing matches
                    // passing the class directly.
                    mcommendEntity = gson.fromJson(result, new TypeToken<CommentEntity>()
                    {
                    }.getType());
                }
                catch (Exception e)
                {
                    Log.d("exception", e.getMessage());
                }

                // The HTTP status is not checked on its own. An error response's body is parsed
                // like any other and counts as a failure unless it contains a result.
                if (mcommendEntity != null && mcommendEntity.getResult() != null)
                {
                    mView.showRefreshComments(mcommendEntity);
                }
                else
                {
                    mView.getCommentsDataFailure();
                }
            }
        });
    }

    @Override
    public void LoadMoreComments(int objType, int uId, String objId, int pageIndex, int pageSize)
    {
        // Builds the same request as refreshComments but without uId.
        RequestBody formBody = new FormBody.Builder()
                .add("objType", String.valueOf(objType))
                .add("objId", objId)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_COMMENT_LIST)//接口地址
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, final IOException e)
            {
                Log.d("fail", "request failed", e);
                mView.getCommentsDataFailure();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException
            {
                CommentEntity mcommendEntity = null;
                Gson gson = new Gson();
                String result = response.body().string();
                Log.e("devtag", "getVerfyCode-------------" + result);
                try
                {
                    mcommendEntity = gson.fromJson(result, new TypeToken<CommentEntity>()
                    {
                    }.getType());

                }
                catch (Exception e)
                {
                    Log.d("exception", e.getMessage());
                }

                if (mcommendEntity != null && mcommendEntity.getResult() != null)
                {
                    // Passes the page to the load-more callback so the view can append it instead
                    // of replacing the list.
                    mView.showLoadMoreComments(mcommendEntity);
                }
                else
                {
                    mView.getCommentsDataFailure();
                }
            }
        });
    }

    @Override
    public void likeComments(final int obiType, int uId, String token, final String id)
    {
        RequestBody formBody = null;
        // objType picks the id field name: 0 sends tId, 1 sends sId and 2 sends cId. For example,
        // likeComments(2, 7, tok, "15") posts objType=2, cId=15, uId=7, the device uuid and the
        // token.
        if(obiType == 0)
        {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(obiType))
                    .add("tId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }
        else if(obiType == 1)
        {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(obiType))
                    .add("sId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }
        else if(obiType == 2)
        {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(obiType))
                    .add("cId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }
        Request request = new Request.Builder()
                .url(UrlConstants.URL_LIKE)//接口地址
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            // A network failure on a like reaches no view callback.
            @Override
            public void onFailure(Call call, final IOException e)
            {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException
            {
                if (response != null)
                {
                    String result = response.body().string();
                    LogUtils.e("liketag", "-------------likeTNoteOrSNote------------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    // Only return code 0 calls showLikeSucc, echoing the type and id so the view
                    // can find the liked item. Any other outcome is silent.
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0)
                    {
                        mView.showLikeSucc(obiType, id);
                    }
                }
            }
        });
    }

    /**
     * start and end do nothing; the presenter keeps no state tied to the view's lifecycle.
     */
    @Override
    public void start()
    {

    }

    @Override
    public void end()
    {

    }
}
