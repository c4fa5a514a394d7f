/*
 * Lists the themes of the theme type passed in the launching intent and opens StampListActivity
 * for the theme that is tapped. initViews creates SelectThemePresent, whose constructor calls
 * setPresenter, and then asks it to query by the type's name. The presenter answers within that
 * call through showTheme, which attaches the inner adapter to the list. Tapping a row forwards the
 * launching extras, plus the chosen Theme under "themeId", to the next screen. The title-bar
 * buttons open feedback or close with a slide-out animation.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.model.db.Theme;
import cn.com.calbedor.travel.model.db.ThemeType;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

import java.util.List;

/**
 * function:选择主题
 */
public class SelectThemeActivity extends BaseActivity implements View.OnClickListener, SelectThemeContract.View {

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;//意见反馈按钮
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;//返回键
    @BindView(R.id.lst_theme)
    ListView lst_theme;

    private SelectThemeAdapter mAdapter;

    private SelectThemeContract.Presenter mPresenter;

    /**
     * Starts as the launching extras, or null if there were none. A tap adds the chosen theme to
     * it and passes it on.
     */
    private Bundle mBundle;//传递给StampListActivity

    /**
     * Divider row appended below the themes.
     */
    private View footView;

    /**
     * 当前选择的主题
     */
    private String selectedTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_theme);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The presenter is not stored here. Its constructor calls setPresenter, and that is how
        // mPresenter is set before the query below.
        new SelectThemePresent(this, this);
        mBundle = getIntent().getExtras();
        footView = LayoutInflater.from(this).inflate(R.layout.view_splite_match_parent_line, null);

        txt_titlebar_title.setText(R.string.text_select_theme);

        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);

        // Must exist before queryTheme runs, because the presenter calls showTheme, and so
        // mAdapter.setData, within that same call.
        mAdapter = new SelectThemeAdapter();
        /**传入的主题类型，按其名字查询主题**/
        ThemeType themeType = getIntent().getParcelableExtra("theme");
        // Without a theme extra no query runs, and the list never gets an adapter.
        if (themeType != null) {
            mPresenter.queryTheme(themeType.getThemeTypeName());
        }
    }

    @Override
    public void setPresenter(SelectThemeContract.Presenter presenter) {
        // A null presenter is ignored and the current one is kept.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    /**
     * 显示主题
     *
     * @param list
     */
    @Override
    public void showTheme(List<Theme> list) {
        mAdapter.setData(list);
        lst_theme.setAdapter(mAdapter);
        // Passing false for isSelectable means a click on the footer does not reach the item
        // listener installed in getView.
        lst_theme.addFooterView(footView, null, false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showQueryError() {
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn://意见反馈
                intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn://返回键
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public class SelectThemeAdapter extends BaseAdapter {

        private List<Theme> themes;

        private void setData(List<Theme> list) {
            themes = list;
        }

        @Override
        public int getCount() {
            return themes == null ? 0 : themes.size();
        }

        @Override
        public Object getItem(int position) {
            return themes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;
            // Recycled rows reuse the ViewHolder stored as their tag. New rows inflate
            // item_search_departure and store a fresh holder.
            if (convertView != null) mViewHolder = (ViewHolder) convertView.getTag();
            else {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_departure, parent, false);
                mViewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(mViewHolder);
            }

            if (themes != null && themes.size() > 0) {
                final Theme theme = themes.get(position);
                if (themes != null) {
                    mViewHolder.txt_name.setText(theme.getThemeName());
                }
            }

            // The listener is set on the whole ListView each time a row is drawn, replacing the
            // previous one. It reads the adapter's current themes at the clicked position.
            lst_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(SelectThemeActivity.this, StampListActivity.class);
                    // Reusing mBundle keeps the launching extras. A second tap overwrites the same
                    // themeId key instead of adding another.
                    if (mBundle == null) mBundle = new Bundle();
                    mBundle.putParcelable("themeId", themes.get(position));
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                }
            });


            return convertView;
        }
    }

    /**
     * Holds the name view of one row and is stored as that row's tag.
     */
    public static class ViewHolder {
        TextView txt_name;//主题名字
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition has to follow finish() for the slide-out animation to apply to
        // this exit.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }
}
