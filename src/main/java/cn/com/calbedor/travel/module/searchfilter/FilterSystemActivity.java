/*
 * Hosts the filter screen, where a city tab and a theme tab swap two fragments in one container.
 * The launching intent's extras become both fragments' arguments. The key_filter_index extra picks
 * the first tab: 2 opens theme, any other value opens city. Only the value 3 shows the tab bar.
 * Tapping an unselected tab moves the selected state of its text and icon and calls
 * switchFragment. switchFragment hides the fragment in currentFragment, adds or shows the target,
 * and records it as current. Close and back finish with a slide-down animation, and feedback opens
 * its own screen.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

public class FilterSystemActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.txt_feedback)
    TextView txt_feedback;
    @BindView(R.id.llt_filter_type)
    LinearLayout llt_filter_type;
    @BindView(R.id.txt_filter_by_city)
    TextView txt_filter_by_city;
    @BindView(R.id.img_filter_city)
    ImageView img_filter_city;
    @BindView(R.id.txt_filter_by_theme)
    TextView txt_filter_by_theme;
    @BindView(R.id.img_filter_theme)
    ImageView img_filter_theme;
    @BindView(R.id.flt_content)
    FrameLayout flt_content;

    /**
     * Placeholder so the first switchFragment call has a non-null fragment to hide before either
     * tab fragment has been added.
     */
    private Fragment currentFragment = new Fragment();
    private FilterByCityFragment cityFragment;
    private FilterByThemeFragment themeFragment;

    /**
     * 1 means city, 2 means theme, and 3 means city with the tab bar visible. The field starts at
     * 1 when the intent has no extras.
     */
    private int fragmentIndex = 1;

    /**
     * Read from the same key the fragments read from their own arguments; the default is 3.
     */
    private int filterType = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_system);
        ButterKnife.bind(this);
        initViews();
    }


    private void initViews() {
        txt_title.setText(getString(R.string.text_filter));
        img_close.setOnClickListener(this);
        txt_feedback.setOnClickListener(this);
        txt_filter_by_city.setOnClickListener(this);
        txt_filter_by_city.setSelected(true);
        img_filter_city.setSelected(true);
        txt_filter_by_theme.setOnClickListener(this);
        txt_filter_by_theme.setSelected(false);
        img_filter_theme.setSelected(false);
        // May be null when the launching intent carries no extras. The fragments then get null
        // arguments, and the index stays 1.
        Bundle bundle = this.getIntent().getExtras();
        // Fragments restored after recreation are reused. New ones both get the same extras, so
        // "key_filter_type" and every other key reach their next screens.
        cityFragment = (FilterByCityFragment) getFragmentManager().findFragmentByTag(FilterByCityFragment.class.getName());
        if (cityFragment == null) {
            cityFragment = new FilterByCityFragment();
            cityFragment.setArguments(bundle);
        }
        themeFragment = (FilterByThemeFragment) getFragmentManager().findFragmentByTag(FilterByThemeFragment.class.getName());
        if (themeFragment == null) {
            themeFragment = new FilterByThemeFragment();
            themeFragment.setArguments(bundle);
        }
        // After recreation, whichever restored fragment is visible becomes currentFragment, so the
        // next switch hides that fragment instead of the placeholder.
        if (cityFragment.isAdded() && !cityFragment.isHidden()) currentFragment = cityFragment;
        else if (themeFragment.isAdded() && !themeFragment.isHidden()) currentFragment = themeFragment;

        if (bundle != null) {
            // Extras without this key also fall back to 1, the city tab.
            fragmentIndex = bundle.getInt("key_filter_index", 1);
            filterType = bundle.getInt("key_filter_type", 3);

        }

        // Example: index 2 shows the theme fragment; index 1, index 3 or any other value shows the
        // city fragment.
        if (fragmentIndex == 2) {
            switchFragment(themeFragment);
        } else {
            switchFragment(cityFragment);

        }

        // Only index 3 shows the city/theme tab bar; every other value hides it with GONE, so it
        // takes no space.
        if (fragmentIndex == 3) {
            llt_filter_type.setVisibility(View.VISIBLE);
        } else {
            llt_filter_type.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.txt_filter_by_city:
                // Re-tapping the tab already selected does nothing, so no transaction hides and
                // shows the same fragment.
                if (!txt_filter_by_city.isSelected()) {
                    txt_filter_by_city.setSelected(true);
                    img_filter_city.setSelected(true);
                    txt_filter_by_theme.setSelected(false);
                    img_filter_theme.setSelected(false);
                    switchFragment(cityFragment);
                }
                break;
            case R.id.txt_filter_by_theme:
                if (!txt_filter_by_theme.isSelected()) {
                    txt_filter_by_theme.setSelected(true);
                    img_filter_theme.setSelected(true);
                    txt_filter_by_city.setSelected(false);
                    img_filter_city.setSelected(false);
                    switchFragment(themeFragment);
                }
                break;
            case R.id.img_close:
                onBackPressed();
                break;
            case R.id.txt_feedback:
                mIntent = new Intent(this, FeedBackActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling so that the custom exit animation below
        // replaces the default one.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);

    }

    //切换fragment
    private void switchFragment(Fragment from) {
        // The tag is the class name, the same tag initViews looks up to reuse fragments after
        // recreation.
        if (!from.isAdded()) {
            getFragmentManager().beginTransaction().add(R.id.flt_content, from, from.getClass().getName()).hide(currentFragment).show(from).commit();
        } else {
            getFragmentManager().beginTransaction().hide(currentFragment).show(from).commit();
        }
        // Must follow the commit so that the next switch hides this fragment.
        this.currentFragment = from;
    }
}
