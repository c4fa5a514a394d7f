/*
 * Shows every day and stop of one travel note's route. onCreate binds the views, builds the
 * stop-click listener and then starts initData, which posts the note id to the route endpoint with
 * OkHttp. The response arrives on a background thread, where it is parsed into days and flattened
 * into an ordered list of stop ids. Every view change is posted back with runOnUiThread. The
 * adapter receives the days together with the listener, and a stop click opens the stamp detail
 * screen with both the clicked id and the full id list.
 */
package cn.com.calbedor.travel.module.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.adapter.AllWayAdapter;
import cn.com.calbedor.travel.commonview.view.impl.AllWayItemImpl;
import cn.com.calbedor.travel.model.bean.AllWayEntity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AllWayActivity
        extends BaseActivity
{
    @BindView(R.id.txt_titlebar_title)
    TextView allWayTitleTxt;
    @BindView(R.id.lst_all_way)
    ListView waysLst;
    @BindView(R.id.llt_loading_root)
    View loadingLlt;

    /**
     * Travel note id read from the launching intent. It stays 0 when the extra is absent and is
     * sent to the server as it is.
     */
    private int tId = 0;
    private Gson gson;
    /**
     * Starts as an empty list so the adapter still has data when the server reports a non-zero
     * return code. On return code 0 it is replaced by the server's days list.
     */
    private List<AllWayEntity.ResultBean.DaysBean> infos; // 线路
    /**
     * Every stop id of the route, ordered by day and then by stop within a day; for example, day 1
     * with s1, s2 and day 2 with s3 gives [s1, s2, s3]. It is filled on the network thread before
     * the adapter is set, and read when a stop is tapped.
     */
    private ArrayList<String> sIdList; // sId list
    /**
     * Handed to every adapter this screen creates; its click method receives the tapped stop's
     * sid.
     */
    private AllWayItemImpl listener; // 找寻邮戳

    @OnClick(R.id.btn_feedback)
    void feedBack()
    {
        // 意见反馈
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
        // Applied right after startActivity so the transition takes effect for the screen just
        // started.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    @OnClick(R.id.llt_title_back_root)
    void goBack()
    {
        // Goes through onBackPressed so the title-bar back button gets the same exit animation as
        // the system back key.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_way);
        ButterKnife.bind(this);
        allWayTitleTxt.setText(getResources().getString(R.string.text_all_way));

        // Must exist before initData, because the response callback uses it to parse.
        gson = new Gson();
        sIdList = new ArrayList<>();

        // Built before initData, since the adapter created in the response callback captures it.
        listener = new AllWayItemImpl()
        {
            @Override
            public void onTextLoctionClick(String location, String sid)
            {
                // 去足迹详情
                Intent intent = new Intent(AllWayActivity.this, StampDetailActivity.class);
                // The full id list lets the detail screen reach the route's other stops, not only
                // the tapped one.
                intent.putStringArrayListExtra("sId_list", sIdList);
                intent.putExtra("sId", sid);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
            }
        };

        infos = new ArrayList<>();

        // Runs last so every field the callback touches (gson, sIdList, listener, infos) is
        // already set.
        initData();
    }

    private void initData()
    {
        // The default of 0 applies when the launcher put no tId extra.
        tId = getIntent().getIntExtra("tId", 0); // 游记ID

        // 显示loading
        loadingLlt.setVisibility(View.VISIBLE);

        // 封装请求
        OkHttpClient okHttpClient = MyOkHttp.newInstance(this);
        RequestBody requestBody = new FormBody.Builder()
                .add("tId", String.valueOf(tId))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_TNOTE_ROUTE)
                .post(requestBody)
                .build();
        Call newCall = okHttpClient.newCall(request);
        newCall.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // OkHttp calls back off the main thread, so the view change is posted to the UI
                // thread.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        loadingLlt.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException
            {
                // A non-2xx response closes its body and hides the loading view.
                if(response.isSuccessful())
                {
                    // 取出结果
                    final String result = response.body().string();
                    Log.e("LG", "全部路先：" + result);

                    try
                    {
                        AllWayEntity allWayEntity = gson.fromJson(result, AllWayEntity.class);
                        // Only return code 0 loads the route. Any other code leaves infos as the
                        // empty list, and the adapter below is still set with it.
                        if(allWayEntity.getReturnCode() == 0)
                        {
                            // 请求成功
                            infos = allWayEntity.getResult().getDays();

                            // 取出sId list
                            if(infos != null
                                    && infos.size() > 0)
                            {
                                for(AllWayEntity.ResultBean.DaysBean daysBean : infos)
                                {
                                    List<AllWayEntity.ResultBean.DaysBean.LocationsBean> locationBeans = daysBean.getLocations();
                                    if (locationBeans != null
                                            && locationBeans.size() > 0)
                                    {
                                        for(AllWayEntity.ResultBean.DaysBean.LocationsBean locationsBean : locationBeans)
                                        {
                                            // Appends without clearing; the list is created fresh
                                            // in onCreate, which calls initData once.
                                            sIdList.add(locationsBean.getSId());
                                        }
                                    }
                                }
                            }
                        }

                        // 显示
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                loadingLlt.setVisibility(View.GONE);
                                // Reached for return code 0 and for non-zero codes alike; only an
                                // exception skips it.
                                waysLst.setAdapter(new AllWayAdapter(AllWayActivity.this, infos, listener));
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        // 解析失败
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Any exception while parsing or collecting ids only hides the
                                // loading view, and the list is left without an adapter. One
                                // example is the null entity Gson returns for an empty body.
                                loadingLlt.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                else
                {
                    response.body().close();
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            loadingLlt.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        finish();
        // Called right after finish so the slide-out-to-the-right exit animation applies.
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }
}
