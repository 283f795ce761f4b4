/*
 * Builds and drives the app's bottom navigation bar. A process-wide singleton keeps one instance
 * of each tab fragment. init fills the bar's menu either from the app config's nav list or from a
 * fixed five-tab default, and each menu item's order equals the index of its fragment in
 * fragments. Selecting an item, by touch or through selectPage, recolours the bar through
 * getTabColor and calls switchFragment. switchFragment adds a fragment to the container the first
 * time it is shown and later only hides the current fragment and shows the target. switchFragment
 * and isRecommendOrDramaSelected rely on the activity and bar that init stores.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.mainnav;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager;
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig;
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.SystemBarHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elvolio.xianying.R;
import com.elvolio.xianying.bean.AppConfigBean;
import com.elvolio.xianying.bean.Nav;
import com.elvolio.xianying.main.MyTabFragment;
import com.elvolio.xianying.main.RecommendFlowFragment;
import com.elvolio.xianying.main.SmallVideoFragment;
import com.elvolio.xianying.main.TabShortPlayFragment;
import com.elvolio.xianying.main.TabTaskFragment;
import com.elvolio.xianying.main.adapter.csj.TabShortPlayCsjFragment;

import java.util.ArrayList;
import java.util.List;

public class MainNavManager {

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * manager.
     */
    public static volatile MainNavManager instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a manager.
     */
    public static MainNavManager getInstance() {
        if (instance == null) {
            synchronized (MainNavManager.class) {
                if (instance == null) {
                    instance = new MainNavManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each tab fragment is created once with the singleton and reused by every init, so a tab
     * keeps its state. Only one of csjTabFragment and shortPlayFragment goes into fragments,
     * chosen by isCsjEnabled.
     */
    public final TabShortPlayCsjFragment csjTabFragment = new TabShortPlayCsjFragment();
    public final TabShortPlayFragment shortPlayFragment = new TabShortPlayFragment();
    public final RecommendFlowFragment recommendFragment = new RecommendFlowFragment();
    public final SmallVideoFragment videoFragment = new SmallVideoFragment();
    public final TabTaskFragment taskFragment = new TabTaskFragment();
    public final MyTabFragment myFragment = new MyTabFragment();
    /**
     * The fragment now shown in the container; null means none has been added yet, which makes
     * switchFragment add the target instead of hiding one.
     */
    public Fragment currentFragment;
    /**
     * Indexed like the menu item order, so an item's getOrder picks its fragment.
     */
    public List<Fragment> fragments;
    /**
     * Filled only on the config path, holding just the recognised entries in menu order;
     * selectPage searches it by page name.
     */
    public List<Nav> navList;
    public BottomNavigationView bottomNavigation;
    public int[][] colorStates;
    public AppCompatActivity activity;
    public RelativeLayout container;

    /**
     * Returning true lets the bar mark the tapped item selected. The order, not the id, indexes
     * fragments: a config listing recommend then drama gives the drama item order 1, and
     * fragments[1] is its fragment.
     */
    private boolean onNavItemSelected(BottomNavigationView bottomNavigationView, MenuItem item) {
        bottomNavigationView.setBackgroundColor(getTabColor(item.getItemId()));
        switchFragment(fragments.get(item.getOrder()), true);
        return true;
    }

    /**
     * Selects the first navList entry whose page equals the given name. A name that is not found,
     * or a null or empty navList, changes nothing. When navList has entries, page is dereferenced,
     * so it must not be null.
     */
    public void selectPage(String page) {
        int index = -1;
        if (navList != null && !navList.isEmpty()) {
            for (int i = 0; i < navList.size(); i++) {
                if (page.equals(navList.get(i).getPage())) {
                    index = i;
                    break;
                }
            }
        }
        if (index == -1) {
            return;
        }
        // setChecked does not fire the selection listener, so the bar colour and the fragment are
        // switched explicitly.
        bottomNavigation.getMenu().getItem(index).setChecked(true);
        bottomNavigation.setBackgroundColor(getTabColor(bottomNavigation.getMenu().getItem(index).getItemId()));
        // The same index fits both the menu and fragments because unknown entries were removed
        // from navList in init.
        switchFragment(fragments.get(index), true);
    }

    /**
     * Short play, task and my tabs get a white bar; every other id, including recommend and video,
     * gets black.
     */
    public final int getTabColor(int id) {
        int color = Color.parseColor("#000000");
        switch (id) {
            case R.id.tabShortPlay:
            case R.id.tabTask:
            case R.id.tabMy:
                color = Color.parseColor("#ffffff");
                break;
        }
        return color;
    }

    /**
     * 获取当前页面对应的 TextView，没有则返回 null
     */
    public TextView getCurrentTabView() {
        // Returns null for the my tab, for any other fragment type, and when a getter throws.
        if (currentFragment == null) {
            return null;
        }
        try {
            if (currentFragment instanceof TabShortPlayCsjFragment) {
                return ((TabShortPlayCsjFragment) currentFragment).getTitleView();
            } else if (currentFragment instanceof TabShortPlayFragment) {
                return ((TabShortPlayFragment) currentFragment).getTaskTitleView();
            } else if (currentFragment instanceof RecommendFlowFragment) {
                return ((RecommendFlowFragment) currentFragment).getTaskTitleView();
            } else if (currentFragment instanceof SmallVideoFragment) {
                return ((SmallVideoFragment) currentFragment).getTaskTitleView();
            } else if (currentFragment instanceof TabTaskFragment) {
                return ((TabTaskFragment) currentFragment).getAmountView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the menu and rebuilds it and the fragment list from scratch, then shows the first
     * tab; call it for each new activity before switching tabs.
     */
    @SuppressLint("ResourceAsColor")
    public void init(AppCompatActivity activity, BottomNavigationView bottomNavigation, RelativeLayout container) {
        this.activity = activity;
        // A new screen shows none of the pages yet, so the first one is added to it below.
        currentFragment = null;
        this.bottomNavigation = bottomNavigation;
        this.container = container;
        // Selected state first, then the empty state that matches anything; ColorStateList takes
        // the first match, so the order matters.
        colorStates = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{},
        };
        fragments = new ArrayList<>();
        Menu menu = bottomNavigation.getMenu();
        menu.clear();
        // A null tint list shows the icons in their own colours rather than tinted.
        bottomNavigation.setItemIconTintList(null);
        AppConfigBean appConfigBean = AdConfig.INSTANCE.getAppConfig();
        // A missing config or an empty nav list falls back to the five default tabs.
        if (appConfigBean == null || appConfigBean.getNav_list().isEmpty()) {
            // 使用默认
            fragments = new ArrayList<Fragment>() {
                {
                    if (TabShortPlayCsjFragment.Companion.isCsjEnabled()) {
                        add(csjTabFragment);
                    } else {
                        add(shortPlayFragment);
                    }
                    add(recommendFragment);
                    add(videoFragment);
                    add(taskFragment);
                    add(myFragment);
                }
            };
            menu.add(0, R.id.tabShortPlay, 0, AppInitManager.getInstance().getApplication().getString(R.string.main_short_play)).setIcon(R.mipmap.icon_tab_short_play);
            menu.add(0, R.id.tabRecommend, 1, AppInitManager.getInstance().getApplication().getString(R.string.main_short_recommend)).setIcon(R.mipmap.icon_tab_recommend);
            menu.add(0, R.id.tabVideo, 2, AppInitManager.getInstance().getApplication().getString(R.string.main_video)).setIcon(R.mipmap.icon_tab_video);
            menu.add(0, R.id.tabTask, 3, AppInitManager.getInstance().getApplication().getString(R.string.main_task)).setIcon(R.mipmap.icon_tab_task);
            menu.add(0, R.id.tabMy, 4, AppInitManager.getInstance().getApplication().getString(R.string.main_my)).setIcon(R.mipmap.icon_tab_my);

        } else {
            // 使用配置
            navList = new ArrayList<>(appConfigBean.getNav_list());
            for (int i = 0; i < navList.size(); i++) {
                Nav nav = navList.get(i);
                if ("drama".equals(nav.getPage())) {
                    // The order is the position in navList. Unknown pages add neither a fragment
                    // nor a menu item and leave navList, so the position is the fragment's too.
                    menu.add(0, R.id.tabShortPlay, i, nav.getName()).setIcon(R.mipmap.icon_tab_short_play);
                    if (TabShortPlayCsjFragment.Companion.isCsjEnabled()) {
                        fragments.add(csjTabFragment);
                    } else {
                        fragments.add(shortPlayFragment);
                    }
                } else if ("recommend".equals(nav.getPage())) {
                    fragments.add(recommendFragment);
                    menu.add(0, R.id.tabRecommend, i, nav.getName()).setIcon(R.mipmap.icon_tab_recommend);
                } else if ("video".equals(nav.getPage())) {
                    fragments.add(videoFragment);
                    menu.add(0, R.id.tabVideo, i, nav.getName()).setIcon(R.mipmap.icon_tab_video);
                } else if ("task".equals(nav.getPage())) {
                    fragments.add(taskFragment);
                    menu.add(0, R.id.tabTask, i, nav.getName()).setIcon(R.mipmap.icon_tab_task);
                } else if ("my".equals(nav.getPage())) {
                    fragments.add(myFragment);
                    menu.add(0, R.id.tabMy, i, nav.getName()).setIcon(R.mipmap.icon_tab_my);
                } else {
                    // The decrement keeps the loop on the entry that slides into the freed slot.
                    // Example: with [drama, x, my], x at index 1 is removed, then my moves to
                    // index 1, gets order 1 and matches fragments[1].
                    navList.remove(i--);
                }
            }
        }

        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.setOnItemSelectedListener(item -> onNavItemSelected(bottomNavigation, item));
        bottomNavigation.setItemTextColor(new ColorStateList(colorStates, new int[]{Color.parseColor("#FF6F00"), Color.parseColor("#BBBABA")}));
        // Needs at least one menu item: a config whose pages are all unrecognised leaves the menu
        // and fragments empty, and getItem(0) then throws.
        bottomNavigation.setBackgroundColor(getTabColor(menu.getItem(0).getItemId()));

        // 首先展示第一个栏目
        switchFragment(fragments.get(0), true);
    }

    /**
     * Reads the bar's checked id, which both a tap and selectPage's setChecked update.
     */
    public boolean isRecommendOrDramaSelected() {
        return bottomNavigation.getSelectedItemId() == R.id.tabRecommend || bottomNavigation.getSelectedItemId() == R.id.tabShortPlay;
    }

    /**
     * Returns early for the fragment already shown, leaving the status bar untouched. Every caller
     * in this class passes true for lightStatusBar.
     */
    public final void switchFragment(Fragment targetFragment, boolean lightStatusBar) {
        if (currentFragment == targetFragment) {
            return;
        }
        SystemBarHelper.setStatusBarLight(activity, lightStatusBar);
        try {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            if (currentFragment == null) {
                // With nothing shown yet there is nothing to hide. commitAllowingStateLoss lets
                // the switch go ahead even after the activity has saved its state, although the
                // change may then be lost on restore.
                transaction.add(R.id.container_content, targetFragment).commitAllowingStateLoss();
            } else if (!targetFragment.isAdded()) {
                // On the first visit the target is added on top of the hidden current fragment;
                // later visits only toggle visibility, which keeps each fragment's view alive.
                transaction.hide(currentFragment).add(R.id.container_content, targetFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
            }
            // Set only after the commit call returns without throwing, so a failed switch leaves
            // the old fragment recorded as current.
            currentFragment = targetFragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
