/*
 * Lists theme types and opens the theme selection screen for the tapped one. During view creation
 * the fragment keeps its arguments, creates a presenter that must register itself through
 * setPresenter, prepares a divider footer, and requests every theme type. Results arrive through
 * showThemeType. There the list goes to the adapter, and the footer is appended after the data
 * rows. A tap sends the chosen theme plus every argument extra to SelectThemeActivity.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseFragment;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.db.ThemeType;

import java.util.List;

public class FilterByThemeFragment extends BaseFragment implements FilterByThemeContract.View {
    @BindView(R.id.lst_theme)
    ListView lst_theme;

    private FilterByThemeContract.Presenter mPresenter;
    private FilterByThemeAdapter mAdapter;

    /**
     * Divider view shown below the last theme row.
     */
    private View footView;
    private Bundle mBundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_by_theme, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // Null when the fragment was created without arguments; the value is copied as is onto
        // each tap's intent.
        mBundle = getArguments();

        mAdapter = new FilterByThemeAdapter();
        // Not stored; mPresenter is set only by setPresenter, and the query two lines below needs
        // it.
        new FilterByThemePresent(TravelApplication.getInstance(), this);
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // a container here.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.view_splite_match_parent_line, null);
        mPresenter.queryAllThemeType();
    }

    @Override
    public void setPresenter(FilterByThemeContract.Presenter presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showQueryErroe() {

    }

    @Override
    public void showThemeType(List<ThemeType> themeTypes) {
        mAdapter.setData(themeTypes);
        lst_theme.setAdapter(mAdapter);
        // Passing false for isSelectable keeps the footer from acting as a clickable item. Because
        // it sits after the data rows, click positions 0 to size-1 still map straight onto
        // themeTypes.
        lst_theme.addFooterView(footView, null, false);
        mAdapter.notifyDataSetChanged();
    }

    public class FilterByThemeAdapter extends BaseAdapter {

        private List<ThemeType> themeTypes;

        private void setData(List<ThemeType> themeTypeList) {
            themeTypes = themeTypeList;
        }

        @Override
        public int getCount() {
            // A null list, before the first result, gives zero rows.
            return themeTypes == null ? 0 : themeTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return themeTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView != null) {
                // Recycled rows reuse the ViewHolder stored in their tag; only new rows are
                // inflated and looked up.
                mViewHolder = (ViewHolder) convertView.getTag();
            } else {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_departure, parent, false);
                mViewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(mViewHolder);
            }

            if (themeTypes != null && themeTypes.size() > 0) {
                ThemeType mTheme = themeTypes.get(position);
                if (mTheme != null) {
                    mViewHolder.txt_name.setText(mTheme.getThemeTypeName());
                }
            }
            // Looks up the theme by the clicked position. With no header rows, position n is
            // themeTypes.get(n).
            lst_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent mIntent = new Intent(getActivity(), SelectThemeActivity.class);
                    mIntent.putExtra("theme", themeTypes.get(position));
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                    getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                }
            });
            return convertView;
        }

    }


    public static class ViewHolder {

        TextView txt_name;


    }
}
