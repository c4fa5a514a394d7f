/*
 * Lets the user type a keyword, fetches destination suggestions through the presenter and returns
 * the tapped suggestion to the calling activity. initViews builds the presenter, and the
 * presenter's constructor hands itself back through setPresenter. The search button then shows a
 * loading dialog and calls queryDestination. The presenter answers with showResult or
 * showEmptyResult, then calls stopLoading, which dismisses the dialog through mHandler. A tapped
 * row stores its key, point and city in fields, and onBackPressed packs those fields and
 * select_state into the result Intent.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.view.EmojiFilter;
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.List;

public class SearchDestinationActivity extends BaseActivity implements View.OnClickListener, SearchDestinationContract.View
{
    private static final int SHOW_TEXT_TOAST = 1;
    private static final int SHOW_IMAGE_TOAST = 2;
    /**
     * Message code that mHandler turns into dismissing the loading dialog.
     */
    private static final int STOP_LOADING = 4;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.img_clear)
    ImageView img_clear;
    @BindView(R.id.btn_search)
    TextView btn_search;
    @BindView(R.id.lst_destination)
    ListView lst_destination;
    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;
    @BindView(R.id.txt_empty)
    TextView txt_empty;
    private SearchDestinationContract.Presenter mPresenter;
    private MyLoadingDialog myLoadingDialog;

    /**
     * Filled only when a suggestion row is tapped; until then it, mlatlng and desCity are null and
     * go back to the caller as null extras.
     */
    private String desPOI;//目的地
    private LatLng mlatlng;

    private String desCity;

    private SearchDestinationAdapter mAdapter;

    /**
     * Result code passed to setResult: 0 (RESULT_CANCELED) until a row tap sets it to -1
     * (RESULT_OK).
     */
    private int select_state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_destination);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews()
    {
        // The presenter constructor calls setPresenter(this), which is how mPresenter gets set;
        // the search button reads mPresenter, so this must run before the button can be clicked.
        new SearchDestinationPresent(getApplicationContext(), this);
        mAdapter = new SearchDestinationAdapter();

        edt_search.setHint(R.string.text_search_destination_hint);
        // Filters run in order: emoji is stripped first, then input is capped at 32 characters.
        edt_search.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(32)});
        edt_search.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Any non-empty text enables search, including text made only of spaces; trimming
                // happens only when the query is sent.
                if (editable.length() > 0)
                {
                    btn_search.setEnabled(true);
                    img_clear.setVisibility(View.VISIBLE);
                } else
                {
                    btn_search.setEnabled(false);
                    img_clear.setVisibility(View.GONE);
                }
            }
        });
        img_clear.setOnClickListener(this);
        txt_titlebar_title.setText(R.string.text_select_destination);
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    @Override
    public void setPresenter(SearchDestinationContract.Presenter presenter)
    {
        // A null presenter is ignored, so the earlier one stays in place.
        if (presenter != null)
        {
            mPresenter = presenter;
        }
    }

    /**
     * 显示加载框
     *
     * @param info 提示文字
     */
    private void showLoading(String info)
    {
        // Each call builds a new dialog and overwrites the field; STOP_LOADING dismisses whichever
        // dialog the field holds at that moment.
        myLoadingDialog = new MyLoadingDialog(this);
        myLoadingDialog.show(info);
    }

    @Override
    public void showResult(List<SuggestionResult.SuggestionInfo> infos)
    {
        mAdapter.setData(infos);
        // The adapter is attached here, not in initViews, so the first result is what puts it on
        // the list.
        lst_destination.setAdapter(mAdapter);
        lst_destination.setVisibility(View.VISIBLE);
        rlt_empty_page.setVisibility(View.GONE);
        // Clears text left by a previous empty result.
        txt_empty.setText("");
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void showEmptyResult()
    {
        lst_destination.setVisibility(View.GONE);
        rlt_empty_page.setVisibility(View.VISIBLE);
        txt_empty.setText(R.string.text_empety_destination);
    }

    @Override
    public void stopLoading()
    {
        // Routed through mHandler, which was created on the main thread along with the activity,
        // so the dismissal runs there whatever thread calls this.
        mHandler.sendEmptyMessage(STOP_LOADING);

    }

    @Override
    public void showQueryErroe()
    {

    }

    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Only STOP_LOADING is handled; other codes have no effect.
            switch (msg.what)
            {
                case STOP_LOADING:
                    // The dialog is null when no search has started yet, and the isShowing check
                    // skips a dialog that is already closed.
                    if (myLoadingDialog != null && myLoadingDialog.isShowing())
                    {
                        myLoadingDialog.dismiss();
                    }
            }
        }
    };

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.txt_titlebar_right_btn:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.btn_search:
                // The dialog is shown before the query starts, so the presenter's later
                // stopLoading finds it in the field.
                showLoading(getString(R.string.text_searching_destination));
                // Input is trimmed first: "  West Lake " is sent as "West Lake".
                mPresenter.queryDestination(edt_search.getText().toString().trim());
                // Hides the soft keyboard tied to the search field's window once the query is
                // sent.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //退键盘
                inputMethodManager.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
                break;
            case R.id.img_clear:
                // Setting empty text fires afterTextChanged, which disables the search button and
                // hides this clear icon.
                edt_search.setText("");
                break;
            case R.id.img_titlebar_back_btn:
                // The back arrow goes through onBackPressed, so the result is set the same way as
                // with the system back key.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mHandler != null)
        {
            // Drops pending STOP_LOADING messages so none runs after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed()
    {
        // A result is sent on every exit: with no tap the code is 0 and all three extras are null;
        // after a tap it is -1 with the suggestion's key, LatLng and city.
        Intent data = new Intent();
        data.putExtra("destination", desPOI);
        data.putExtra("destination_city", desCity);
        data.putExtra("destination_latlng", mlatlng);
        setResult(select_state, data);
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    /**
     * Caches the name TextView of one inflated row so recycled rows skip findViewById.
     */
    public static class ViewHolder
    {
        TextView txt_name;

    }

    public class SearchDestinationAdapter extends BaseAdapter
    {
        private List<SuggestionResult.SuggestionInfo> suggestionInfos;

        /**
         * Keeps the given list by reference; the caller calls notifyDataSetChanged afterwards to
         * redraw.
         */
        private void setData(List<SuggestionResult.SuggestionInfo> list)
        {
            suggestionInfos = list;
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero rows.
            return suggestionInfos == null ? 0 : suggestionInfos.size();
        }

        @Override
        public Object getItem(int i)
        {
            return suggestionInfos.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup)
        {
            ViewHolder mViewHolder;
            // A recycled row brings its holder in its tag; a new row is inflated from the
            // departure item layout and tagged with a fresh holder.
            if (view != null)
            {
                mViewHolder = (ViewHolder) view.getTag();
            } else
            {
                mViewHolder = new ViewHolder();
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_departure, viewGroup, false);
                mViewHolder.txt_name = (TextView) view.findViewById(R.id.txt_name);
                view.setTag(mViewHolder);
            }
            if (suggestionInfos != null && suggestionInfos.size() > 0)
            {
                SuggestionResult.SuggestionInfo suggestionInfo = suggestionInfos.get(i);
                if (suggestionInfo != null)
                {
                    // Each row shows the suggestion's key text.
                    mViewHolder.txt_name.setText(suggestionInfo.key);
                }
            }
            //选择目的地
            lst_destination.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
                {
                    // Here i is the tapped position and shadows getView's parameter; each getView
                    // call sets a fresh listener on the list, replacing the last one, and all of
                    // them read the same suggestionInfos.
                    SuggestionResult.SuggestionInfo suggestionInfo = suggestionInfos.get(i);
                    desPOI = suggestionInfo.key;
                    mlatlng = suggestionInfo.pt;
                    desCity = suggestionInfo.city;
                    // -1 is Activity.RESULT_OK; onBackPressed then sends the three stored fields
                    // back and closes the screen.
                    select_state = -1;
                    onBackPressed();
                }
            });
            return view;
        }
    }
}
