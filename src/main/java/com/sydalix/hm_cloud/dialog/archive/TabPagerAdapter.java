/*
 * Supplies the two archive dialog pages to a ViewPager and keeps the latest archive lists for
 * them. getItem builds a page from the stored lists only when the FragmentManager holds none for
 * that position. So updateData both stores the lists for pages made later and pushes them straight
 * into the page now shown. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page
 * reaches resumed; the other stays started.
 */
package com.sydalix.hm_cloud.dialog.archive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sydalix.hm_cloud.model.ArchiveAutoInfo;
import com.sydalix.hm_cloud.model.ArchiveBuyInfo;
import com.sydalix.hm_cloud.model.ArchiveRecommendInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Weak, so the adapter does not keep the pager alive; once the pager is gone, updateData only
     * stores the lists.
     */
    public WeakReference<ViewPager> pagerRef;
    public List<ArchiveRecommendInfo> resultList;
    public List<ArchiveAutoInfo> autoList;
    public List<ArchiveBuyInfo> buyList;

    public BaseArchiveFragment.DialogCloseListener closeListener;

    public TabPagerAdapter(
            @NonNull FragmentManager fm,
            @NonNull ViewPager pager,
            BaseArchiveFragment.DialogCloseListener dialogCloseListener
    ) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pagerRef = new WeakReference<>(pager);
        this.closeListener = dialogCloseListener;
    }

    /** 更新数据，并同步到当前显示的页面 */
    public void updateData(@Nullable List<ArchiveRecommendInfo> resultList,
                           @Nullable List<ArchiveAutoInfo> autoList,
                           @Nullable List<ArchiveBuyInfo> buyList) {
        this.resultList = resultList;
        this.autoList = autoList;
        this.buyList = buyList;

        ViewPager pager = pagerRef.get();
        if (pager != null) {
            // Returns the page the FragmentManager already holds for this position, or creates it
            // if there is none; finishUpdate commits it at once, so the pager's populate finds it.
            startUpdate(pager);
            Fragment currentFragment = (Fragment) instantiateItem(pager, pager.getCurrentItem());
            finishUpdate(pager);
            if (currentFragment instanceof BaseArchiveFragment) {
                ((BaseArchiveFragment) currentFragment).setCloseListener(this.closeListener);
            }
            // Only the current page is refreshed here; a page created later picks up the stored
            // lists through getItem.
            if (currentFragment instanceof RecommendFragment) {
                ((RecommendFragment) currentFragment).updateArchiveList(resultList);
            } else if (currentFragment instanceof StorageFragment) {
                ((StorageFragment) currentFragment).bindArchiveData(autoList, buyList);
            }
        }
        // The default getItemPosition keeps existing pages, so this call does not rebuild them,
        // which is why the current page is updated directly above.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        BaseArchiveFragment baseArchiveFragment = null;
        // Position 0 is the recommended list; every other position, here only 1, is the storage
        // page built from the auto and buy lists, and each page gets the adapter's listener before
        // it is returned.
        if (position == 0) {
            baseArchiveFragment = RecommendFragment.Companion.newInstance(resultList);
        } else {
            baseArchiveFragment = StorageFragment.Companion.newInstance(autoList, buyList);
        }
        baseArchiveFragment.setCloseListener(closeListener);
        return baseArchiveFragment;
    }
}
