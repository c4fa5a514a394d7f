/*
 * Hosts four tab pages in one container. Each page is created the first time its tab is chosen and
 * is afterwards only hidden and shown, so it keeps its state while another tab is in front. The
 * tab to show comes from an intent extra on launch or on a new intent, or from a tab click.
 * switchTab marks the selected tab view and runs one fragment transaction. Pages are tagged
 * home_tab_1 to home_tab_4, so after recreation onCreate finds the fragments the system restored
 * instead of adding second copies.
 */
package cn.com.calbedor.travel.module.home;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.module.circle.CircleHomeFragment;
import cn.com.calbedor.travel.module.product.CityDetailFragment;
import cn.com.calbedor.travel.module.usercenter.MineFragment;
import cn.com.calbedor.travel.utils.constant.KeyConstants;

/**
 * 首页：底部四个标签（首页、圈子、目的地、我的）
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Array position plus one is the tab index used by switchTab, onClick and getTabTag, so this
     * order fixes which tab each index means.
     */
    private static final int[] TAB_IDS = {R.id.txt_tab_home, R.id.txt_tab_circle, R.id.txt_tab_destination, R.id.txt_tab_mine};

    /**
     * Slot i holds the page for tab i + 1 and stays null until that page is created or restored.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];

    /**
     * Last index passed to switchTab; onNewIntent falls back to it, so a new intent without the
     * extra keeps the current tab.
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // After recreation the fragment manager already holds the added pages; refilling the array
        // by tag lets switchTab hide them instead of adding duplicates. Tabs never opened come
        // back null and are created on demand.
        if (savedInstanceState != null) {
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getFragmentManager().findFragmentByTag(getTabTag(i + 1));
            }
        }
        // On restore the tab shown is taken from the launch intent again, not from the saved
        // currentIndex.
        switchTab(getIntent().getIntExtra(KeyConstants.KEY_HOMEPAGE_INDEX, KeyConstants.KEY_HOMEPAGE_ONE));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        switchTab(intent.getIntExtra(KeyConstants.KEY_HOMEPAGE_INDEX, currentIndex));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Clicking the view at position 2 calls switchTab(3).
            if (TAB_IDS[i] == v.getId()) {
                switchTab(i + 1);
            }
        }
    }

    /**
     * 切换到圈子标签
     */
    public void swithToCircle() {
        switchTab(KeyConstants.KEY_HOMEPAGE_TWO);
    }

    /**
     * 切换标签，index 从 1 开始
     */
    private void switchTab(int index) {
        // index must be 1 to TAB_IDS.length; any other value makes fragments[index - 1] throw.
        currentIndex = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index - 1);
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Hiding every existing page first leaves only the target visible after commit.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // add runs once per page; later switches only show the kept instance.
        if (fragments[index - 1] == null) {
            fragments[index - 1] = createFragment(index);
            transaction.add(R.id.flt_content, fragments[index - 1], getTabTag(index));
        }
        transaction.show(fragments[index - 1]).commit();
    }

    private static String getTabTag(int index) {
        return "home_tab_" + index;
    }

    /**
     * 各标签的页面
     */
    private Fragment createFragment(int index) {
        // An index that matches none of the first three constants falls to the default case and
        // gets a MineFragment.
        switch (index) {
            case KeyConstants.KEY_HOMEPAGE_ONE:
                return new HomeRecommendFragment();
            case KeyConstants.KEY_HOMEPAGE_TWO:
                return new CircleHomeFragment();
            case KeyConstants.KEY_HOMEPAGE_THREE:
                //目的地：当前城市
                Fragment cityFragment = new CityDetailFragment();
                Bundle cityBundle = new Bundle();
                cityBundle.putString("key_city_name", TravelApplication.getInstance().getCurrentCity());
                cityBundle.putInt("key_start_type", 1);
                cityFragment.setArguments(cityBundle);
                return cityFragment;
            default:
                // KEY_HOMEPAGE_FOUR：我的
                return new MineFragment();
        }
    }
}
