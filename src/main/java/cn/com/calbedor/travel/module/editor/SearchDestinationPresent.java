/*
 * Runs a destination suggestion search for each keyword and reports the outcome to the view.
 * queryDestination arms the searchDone flag, schedules a 15-second timeout and builds a new search
 * helper. It then registers the result listener and starts the search in the default city.
 * Whichever of the listener and the timeout acts also calls stopLoading, so the view's loading
 * dialog closes.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Context;
import android.os.Handler;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.utils.lib.bdmap.BDMapSearchUtils;

import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.List;

public class SearchDestinationPresent implements SearchDestinationContract.Presenter
{
    private BDMapSearchUtils mBDMapSearchUtils;
    private SearchDestinationContract.View mView;
    private Context mContext;
    /**
     * Timeout in milliseconds: 15000 ms is 15 seconds.
     */
    private int delayTime = 15000;
    /**
     * Set true at each query and stays true until a suggestion callback arrives. The delayed
     * timeout acts only while it is true.
     */
    private boolean searchDone = true;
    public SearchDestinationPresent(Context context, SearchDestinationContract.View view)
    {
        mView = view;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void start()
    {

    }

    @Override
    public void queryDestination(String keyWord)
    {
        searchDone = true;
        //网络延迟显示空页面
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The flag is shared by all queries, so a timeout acts whenever no callback has
                // arrived since the latest query began.
                if (searchDone)
                {
                    mView.showEmptyResult();
                    mView.stopLoading();
                }
            }
        }, delayTime);
        mBDMapSearchUtils = new BDMapSearchUtils();
        mBDMapSearchUtils.registerSuggestionListener(new BDMapSearchUtils.LocationSearchListener()
        {

            @Override
            public void onLocationSearchDone(List<SuggestionResult.SuggestionInfo> infoList)
            {
                searchDone = false;
                // A null list and an empty list both lead to the empty page.
                if (infoList != null && infoList.size() != 0)
                {
                    mView.showResult(infoList);

                } else
                {
                    mView.showEmptyResult();

                }
                mView.stopLoading();
            }
        });
        // The second argument is the default city text from resources.
        mBDMapSearchUtils.start(keyWord, mContext.getString(R.string.text_default_city));

    }

    @Override
    public void end()
    {

    }
}
