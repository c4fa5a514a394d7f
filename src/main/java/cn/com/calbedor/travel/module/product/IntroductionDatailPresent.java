/*
 * Fetches one product's introduction detail and hands it to the view. The constructor registers
 * the presenter with the view through setPresenter and builds its HTTP client from the context.
 * getIntroductionDatail posts productId and objtype as a form to the product-profile URL and
 * enqueues the call. The reply body is parsed with Gson into IntroductionDatailEntity and passed
 * to showIntroductionDatail. A failed request or an unparseable body both arrive there as null, so
 * the view has to treat null as nothing to show.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Context;
import android.util.Log;

import cn.com.calbedor.travel.model.bean.IntroductionDatailEntity;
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

public class IntroductionDatailPresent implements IntroductionDatailContract.Presenter{
    private IntroductionDatailContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    /**
     * setPresenter runs before mOkHttpClient is assigned, so the view must not start a request
     * from inside its setPresenter.
     */
    public IntroductionDatailPresent(IntroductionDatailContract.View view,Context context){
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
    public void getIntroductionDatail(String productId, int objtype) {

        //创建一个FormBody.Builder用来创建表单请求体
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        //在表单中添加参数
        formBodyBuilder.add("productId",productId);
        // objtype travels in the form as decimal text; for example, 3 is sent as "3".
        formBodyBuilder.add("objtype", String.valueOf(objtype));
        //创建表单请求体
        RequestBody formBody = formBodyBuilder.build();
        //创建Request
        final Request request = new Request.Builder().url(UrlConstants.URL_PRODUCT_PROFILE).post(formBody).build();

        Call call=mOkHttpClient.newCall(request);
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, so
        // showIntroductionDatail is reached off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("IntroductionDatail", "request failed", e);
                mView.showIntroductionDatail(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Gson gson = new Gson();
                // Every HTTP status lands here, so the body of an error reply goes through the
                // same parse. string() reads the whole body, which can be consumed only once.
                String result= response.body().string();
                IntroductionDatailEntity mIntroductionDatail = null;
                try{
                    // A body that fails to parse is logged and reaches the view as null, as does
                    // a network failure in onFailure.
                    mIntroductionDatail = gson.fromJson(result, new TypeToken<IntroductionDatailEntity>(){}.getType());
                }catch (Exception e){
                    Log.e("IntroductionDatail", "parse failed", e);
                }
                mView.showIntroductionDatail(mIntroductionDatail);
            }
        });
    }
}
