/*
 * Loads the introduction for an object and passes it to the view. Construction follows the same
 * steps as the detail presenter: the view receives this presenter through setPresenter, and a
 * client is built from the context. refreshIntroduction posts objId, objType and detailType as a
 * form to the province-profile URL. On a reply, the body is parsed into IntroductionEntity and
 * handed to showIntroduction, as null when parsing throws.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Context;
import android.util.Log;

import cn.com.calbedor.travel.model.bean.IntroductionEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;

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

public class IntroductionPresent implements IntroductionContract.Presenter{

    private IntroductionContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;

    /**
     * The view gets this presenter before mOkHttpClient exists, so refreshIntroduction must not be
     * called from within setPresenter.
     */
    public IntroductionPresent(IntroductionContract.View view,Context context){
        mView=view;
        mContext=context;
        mView.setPresenter(this);
        mOkHttpClient= MyOkHttp.newInstance(context);
    }
    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void refreshIntroduction(String objId,int objType,int detailType) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        //在表单中添加参数
        formBodyBuilder.add("objId",objId);
        // Both int parameters are sent as their decimal text.
        formBodyBuilder.add("objType", String.valueOf(objType));
        formBodyBuilder.add("detailType", String.valueOf(detailType));
        //创建表单请求体
        RequestBody formBody = formBodyBuilder.build();
        //创建Request
        final Request request = new Request.Builder().url(UrlConstants.URL_PROVINCE_PROFILE).post(formBody).build();

        Call call=mOkHttpClient.newCall(request);
        // Callbacks run on an OkHttp worker thread rather than the main thread, so
        // showIntroduction is called off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged. showIntroduction is called only from
                // onResponse, so on failure the view hears nothing.
                Log.d("fail","request failed",e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                String result= response.body().string();
                IntroductionEntity mIntroductionEntity=null;
                // If Gson throws, the exception is dropped and mIntroductionEntity stays null,
                // which showIntroduction then receives.
                try{
                    mIntroductionEntity = gson.fromJson(result, new TypeToken<IntroductionEntity>(){}.getType());
                }catch (Exception e){
                }
                mView.showIntroduction(mIntroductionEntity);
            }
        });
    }
}
