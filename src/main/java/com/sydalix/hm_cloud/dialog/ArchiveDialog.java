/*
 * Shows a full-screen, right-aligned dialog of game save archives, split into two pager tabs:
 * recommended saves and the user's own saves. The static show and hide methods find, reuse or add
 * a single tagged instance through the activity's FragmentManager, and show stores the game id
 * that later requests read. Building the view starts a chain of two requests: auto and bought
 * saves first, then recommendations, which are filtered against the bought product ids. Each step
 * updates the tab counts and pushes all three lists into the TabPagerAdapter. The game id, the
 * activity and the "my saves" count are static, so every instance shares them.
 */
package com.sydalix.hm_cloud.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.media.atkit.utils.LogUtils;
import com.sydalix.hm_cloud.R;
import com.sydalix.hm_cloud.callback.DialogArchiveListener;
import com.sydalix.hm_cloud.databinding.ViewGameArchiveBinding;
import com.sydalix.hm_cloud.dialog.archive.BaseArchiveFragment;
import com.sydalix.hm_cloud.dialog.archive.TabPagerAdapter;
import com.sydalix.hm_cloud.http.bean.BaseObserver;
import com.sydalix.hm_cloud.http.bean.HttpResponse;
import com.sydalix.hm_cloud.http.repository.ArchiveRepository;
import com.sydalix.hm_cloud.model.ArchiveAutoAndBuyInfo;
import com.sydalix.hm_cloud.model.ArchiveAutoInfo;
import com.sydalix.hm_cloud.model.ArchiveBuyInfo;
import com.sydalix.hm_cloud.model.ArchiveRecommendInfo;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the child fragments' close callback, and the adapter is built with this dialog as its
 * listener.
 */
public class ArchiveDialog extends DialogFragment implements BaseArchiveFragment.DialogCloseListener {
    private TabPagerAdapter adapter;
    private ViewGameArchiveBinding dataBinding;
    private DialogArchiveListener archiveListener;
    /**
     * Static and overwritten by each show call, so any live instance that builds a request
     * afterwards uses the latest game id.
     */
    private static String gameId;
    private static Context activityContext;

    /**
     * These start empty and are replaced by reference when a response arrives, so the static
     * getters return whatever list the response held.
     */
    private List<ArchiveAutoInfo> archiveAutoList = new ArrayList<>();
    private List<ArchiveBuyInfo> archiveBuyList = new ArrayList<>();
    private List<ArchiveRecommendInfo> archiveRecommendList = new ArrayList<>();

    // 自动存档与购买存档的显示数量总和
    private static int mAutoAndBuyCount;
    /**
     * Tolerates null because the response handlers can assign null lists; when a list came
     * straight from a response, the response's own list object is cleared.
     */
    private void clearListSafely(List<?> list) {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public void onCloseAndIsTry(boolean isClose, boolean isTry) {
        // The listener hears only about closes that carry isTry, and it receives isClose; the
        // dialog is dismissed in every case.
        if (isTry) {
            if (archiveListener != null) {
                archiveListener.onArchiveCallBack(isClose);
            }
        }
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.DialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Returning true for the back key consumes both its down and up events, so back never
        // cancels the dialog; a touch outside still does.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                // Minus one is MATCH_PARENT, so the transparent window fills the screen in both
                // directions.
                window.setLayout(-1, -1);
            }
        }
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.view_game_archive, container, false);
        // Child fragment pages live in this fragment's child manager, and the adapter reports
        // closes back through onCloseAndIsTry.
        adapter = new TabPagerAdapter(getChildFragmentManager(), dataBinding.viewPager, this);
        dataBinding.viewPager.setAdapter(adapter);
        dataBinding.tabLayout.setupWithViewPager(dataBinding.viewPager);

        // 添加 ViewPager 的页面变化监听
        dataBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Belongs to this one listener, so only the first selection of page index 1 re-pushes
            // the current lists; later visits to that page do nothing.
            boolean isFirst = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1 && !isFirst) {
                    isFirst = true;
                    updateFragmentData(archiveAutoList, archiveBuyList, archiveRecommendList);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Posted so the tab strip, child 0 of the TabLayout, already holds one view per tab; each
        // tab gets a fixed 280 px width and 20 px side margins, and zero weight so the width is
        // not stretched. Values are raw pixels, so their visual size changes with screen density.
        dataBinding.tabLayout.post(() -> {
            ViewGroup tabs = (ViewGroup) dataBinding.tabLayout.getChildAt(0);

            for (int i = 0; i < tabs.getChildCount(); i++) {
                View tab = tabs.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                // 设置固定宽度 (px)
                params.width = 280;
                // 设置左右间距 (px)
                params.setMargins(20, 0, 20, 0);
                // 取消权重配置
                params.weight = 0;
                tab.setLayoutParams(params);
            }
        });

        // 设置动态 Tab 标题
        setTabTitles("推荐存档(0)", "我的存档(0)");

        // Starts the request chain, and its callbacks fill the lists and titles.
        updateArchiveAutoAndBuy();

        return dataBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the listener means a child close that arrives after the view is destroyed still
        // dismisses the dialog but notifies no caller.
        super.onDestroyView();
        // 清除引用，释放内存
        archiveListener = null;
        clearListSafely(archiveAutoList);
        clearListSafely(archiveBuyList);
        clearListSafely(archiveRecommendList);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The raw flag value is applied again on every resume, because the system bars can
                // come back while the dialog is paused.
                window.getDecorView().setSystemUiVisibility(4102);
            }
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Applied in onStart, once the dialog window exists, so these attributes override
                // the defaults set when the dialog was created.
                params.gravity = Gravity.END;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.dimAmount = 0.1f;  // 设置背景变暗的程度
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  // 全屏显示
                window.setAttributes(params);
            }
        }
    }

    /**
     * Looks up only the class-name tag, so a dialog shown through the tagged overload with another
     * tag is not found here.
     */
    public static void hide(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // 确保 FragmentManager 的状态不会被销毁
        if (fragmentManager.isDestroyed()) {
            // A destroyed manager cannot run transactions, so the call only logs and returns.
            LogUtils.e("FragmentManager has been destroyed");
            return;
        }
        DialogFragment f = (DialogFragment) fragmentManager.findFragmentByTag(ArchiveDialog.class.getSimpleName());
        if (f != null) {
            f.dismissAllowingStateLoss();
        }
    }

    public static void show(FragmentActivity activity, String game_id, DialogArchiveListener archiveListener) {
        // Only this overload stores the activity. The tagged overload leaves the previous value.
        activityContext = activity;
        show(activity, game_id, archiveListener, ArchiveDialog.class.getSimpleName());
    }

    public static void show(FragmentActivity activity, String game_id, DialogArchiveListener archiveListener, @Nullable String tag) {
        // Stored before the destroyed check, so even a call that returns early changes the game id
        // used by later requests.
        gameId = game_id;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // 确保 FragmentManager 的状态不会被销毁
        if (fragmentManager.isDestroyed()) {
            LogUtils.e("FragmentManager has been destroyed");
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        DialogFragment prev = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        // An existing fragment under this tag is reused: its listener is replaced when it is an
        // ArchiveDialog, and it is shown again instead of being added twice.
        if (prev != null) {
            if (prev instanceof ArchiveDialog) {
                ((ArchiveDialog) prev).setListener(archiveListener);
            }
            ft.show(prev).commitAllowingStateLoss();
        } else {
            ArchiveDialog fragment = new ArchiveDialog();
            fragment.setListener(archiveListener);
            ft.add(fragment, tag);
            // Allowing state loss lets the commit run after the activity has saved its state, at
            // the cost of the transaction being lost if that state is restored.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap on the dim area around the content dismisses the dialog.
        dataBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                com.sydalix.hm_cloud.dialog.ArchiveDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                com.sydalix.hm_cloud.dialog.ArchiveDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // This listener only tracks the click, but it consumes taps inside the content panel so
        // they never reach the root's dismiss listener.
        dataBinding.layoutArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dataBinding.ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Built from the dialog's own activity; the same "archiveInfo" tag is used to show
                // and hide the prompt.
                new ArchivePromptDialog.Builder(requireActivity())
                        .setTitle("存档说明", -1)
                        .setSubTitleaA("1、启动游戏会自动载入“使用中”的存储;", Color.parseColor("#C6CDDA"))
                        .setSubTitleaB("2、每次切换存档会重启游戏。", Color.parseColor("#C6CDDA"))
                        .setCenterButton("知道了", Color.BLACK, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                // Hides the prompt by the same "archiveInfo" tag it was shown
                                // with.
                                ArchivePromptDialog.Companion.hideDialog(requireActivity(), "archiveInfo");
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        })
                        .build()
                        .show("archiveInfo");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public static Context getActivityContext() {
        return activityContext;
    }

    /**
     * 设置回调接口
     */
    public void setListener(DialogArchiveListener archiveListener) {
        this.archiveListener = archiveListener;
    }

    /**
     * 设置 Tab 标题
     */
    public void setTabTitles(String recommendTitle, String myTitle) {
        // The guard keeps getTabAt from returning null before both tabs exist.
        if (dataBinding.tabLayout.getTabCount() >= 2) {
            dataBinding.tabLayout.getTabAt(0).setText(recommendTitle); // 更新第一个 Tab
            dataBinding.tabLayout.getTabAt(1).setText(myTitle);        // 更新第二个 Tab
        }
    }

    /**
     * Data flows one way: this request leads to updateArchiveRecommend. On an error or empty data,
     * a null set is passed, so recommendations go unfiltered and the static count keeps its
     * previous value, possibly from an earlier dialog.
     */
    public void updateArchiveAutoAndBuy(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        ArchiveRepository.INSTANCE.fetchAutoAndBuyInfo(params,new BaseObserver<HttpResponse<ArchiveAutoAndBuyInfo>>() {
            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                //获取推荐列表
                updateArchiveRecommend(null);
            }

            @Override
            public void onNext(@NotNull HttpResponse<ArchiveAutoAndBuyInfo> response) {
                super.onNext(response);
                ArchiveAutoAndBuyInfo archiveAutoAndBuyInfo = response.getResponseData();
                if (archiveAutoAndBuyInfo != null) {
                    archiveAutoList = archiveAutoAndBuyInfo.getFree_game_save_list();
                    archiveBuyList = archiveAutoAndBuyInfo.getBuy_game_save_list();

                    //记录购买的ProductId
                    Set<String> boughtProductIds = new HashSet<>();
                    if (archiveBuyList != null) {
                        for (ArchiveBuyInfo archiveBuyInfo : archiveBuyList) {
                            if (archiveBuyInfo.getProduct_id() != null) {
                                boughtProductIds.add(archiveBuyInfo.getProduct_id());
                            }
                        }
                    }

                    // With more than six bought saves the count is capped at 6 and free saves are
                    // ignored; otherwise it is bought plus up to two free saves. For example, 3
                    // bought and 5 free give 3 + 2 = 5, and 7 bought give 6.
                    int count;
                    if (archiveBuyList != null && archiveBuyList.size() > 6){
                        count = 6;
                    }else {
                        int buyItemCount = archiveBuyList != null ? archiveBuyList.size() : 0;
                        int freeItemCount = archiveAutoList != null ? Math.min(archiveAutoList.size(), 2) : 0;
                        count = buyItemCount + freeItemCount;
                    }
                    mAutoAndBuyCount = count;
                    updateArchiveRecommend(boughtProductIds);
                } else {
                    //获取推荐列表
                    updateArchiveRecommend(null);
                }
            }
        });
    }

    /**
     * A null set means no filtering: a non-empty response list is then used as the same object. An
     * empty or null response leaves a fresh empty list and a recommend count of 0. Every branch
     * sets both titles before pushing the data.
     */
    public void updateArchiveRecommend(Set<String> boughtProductIds){
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        ArchiveRepository.INSTANCE.fetchRecommendList(params, new BaseObserver<HttpResponse<List<ArchiveRecommendInfo>>>() {
            @Override
            public void onError(@NotNull Throwable e) {
                // On error the recommend list keeps its current contents, empty on a first load,
                // and the lists are still pushed so the pages show what was loaded.
                super.onError(e);
                // 设置动态 Tab 标题
                setTabTitles("推荐存档(" + archiveRecommendList.size() + ")", "我的存档(" + getAutoAndBuyCount() + ")");
                // 调用方法更新数据
                updateFragmentData(archiveAutoList, archiveBuyList, archiveRecommendList);
            }

            @Override
            public void onNext(@NotNull HttpResponse<List<ArchiveRecommendInfo>> response) {
                super.onNext(response);
                List<ArchiveRecommendInfo> list =  response.getResponseData();
                // Replaced rather than cleared, so a list handed out earlier by
                // getArchiveRecommendList is not changed by this response.
                archiveRecommendList = new ArrayList<>();
                if (list != null && list.size() != 0){
                    if (boughtProductIds != null){
                        for (ArchiveRecommendInfo archiveRecommendInfo : list) {
                            // Compares a recommendation's save id with bought product ids, so a
                            // recommendation whose save id equals a bought product id is dropped;
                            // 4 results with 1 match give the title count 3.
                            if (!boughtProductIds.contains(archiveRecommendInfo.getGame_save_id())) {
                                archiveRecommendList.add(archiveRecommendInfo);
                            }
                        }
                        setTabTitles("推荐存档(" + archiveRecommendList.size() + ")", "我的存档(" + getAutoAndBuyCount() + ")");
                    }else {
                        archiveRecommendList = list;
                        setTabTitles("推荐存档(" + archiveRecommendList.size() + ")", "我的存档(" + getAutoAndBuyCount() + ")");
                    }
                }else {
                    setTabTitles("推荐存档(" + archiveRecommendList.size() + ")", "我的存档(" + getAutoAndBuyCount() + ")");
                }
                updateFragmentData(archiveAutoList, archiveBuyList, archiveRecommendList);
            }
        });
    }

    /**
     * 动态更新 Fragment 数据
     * 包括更新 Tab 标题和重置 Fragment 数据
     */
    public void updateFragmentData(List<ArchiveAutoInfo> autoList, List<ArchiveBuyInfo> buyList, List<ArchiveRecommendInfo> recommendList) {
        // 保存当前 Tab 的标题（用于调用后恢复）
        String currentRecommendTitle = dataBinding.tabLayout.getTabAt(0).getText().toString();
        String currentMyTitle = dataBinding.tabLayout.getTabAt(1).getText().toString();

        // 重置 Fragment 数据
        adapter.updateData(recommendList, autoList, buyList);

        // 恢复 Tab 的标题
        setTabTitles(currentRecommendTitle, currentMyTitle);
    }

    // 获取自动存档列表
    public static List getArchiveAutoList(ArchiveDialog dialog) {
        return dialog.archiveAutoList;
    }

    // 设置自动存档列表
    public static void setArchiveAutoList(ArchiveDialog dialog, List archiveAutoList) {
        dialog.archiveAutoList = archiveAutoList;
    }

    // 获取购买存档列表
    public static List getArchiveBuyList(ArchiveDialog dialog) {
        return dialog.archiveBuyList;
    }

    // 设置购买存档列表
    public static void setArchiveBuyList(ArchiveDialog dialog, List archiveBuyList) {
        dialog.archiveBuyList = archiveBuyList;
    }

    // 获取推荐存档列表
    public static List getArchiveRecommendList(ArchiveDialog dialog) {
        return dialog.archiveRecommendList;
    }

    // 设置推荐存档列表
    public static void setArchiveRecommendList(ArchiveDialog dialog, List archiveRecommendList) {
        dialog.archiveRecommendList = archiveRecommendList;
    }

    // 获取自动存档和购买存档数的总和
    public static int getAutoAndBuyCount() {
        return mAutoAndBuyCount;
    }

    // 设置自动存档和购买存档数的总和
    public static void setAutoAndBuyCount(int autoAndBuyCount) {
        mAutoAndBuyCount = autoAndBuyCount;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each of these lifecycle hooks calls super first and then forwards the event to the
        // analytics tracking helper.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
