/*
 * Shows a full-screen, right-aligned overlay that lists a game's helper features as toggle
 * switches, with a VIP status line and a purchase button. The static show methods put the game id,
 * name and picture in static fields, then add a new fragment or re-show the existing one by tag.
 * The lifecycle builds the dialog and inflates the binding, then starts requests through
 * ArchiveRepository: one for the feature list, and one for the remaining helper days unless
 * GameManager already holds that value. The allowed features replace GameManager's shared list,
 * which the nested adapter renders. Each switch takes its state from GameManager's dynamic strings
 * and reports changes to the DialogHelperListener, or, outside trial mode, opens a payment dialog
 * for users who are not VIP and have zero days left. Registering with EventBus in onCreate and
 * unregistering in onDestroy lets TimeUpdateEvent refresh the VIP text.
 */
package com.sydalix.hm_cloud.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sydalix.hm_cloud.GameManager;
import com.sydalix.hm_cloud.R;
import com.sydalix.hm_cloud.callback.DialogHelperListener;
import com.sydalix.hm_cloud.databinding.ViewGameHelperBinding;
import com.sydalix.hm_cloud.http.bean.BaseObserver;
import com.sydalix.hm_cloud.http.bean.HttpResponse;
import com.sydalix.hm_cloud.http.repository.ArchiveRepository;
import com.sydalix.hm_cloud.model.GameParam;
import com.sydalix.hm_cloud.model.HelperControllerInfo;
import com.sydalix.hm_cloud.model.HelperControllerItemInfo;
import com.sydalix.hm_cloud.model.HelperUseTimeInfo;
import com.sydalix.hm_cloud.model.TimeUpdateEvent;
import com.sydalix.hm_cloud.utils.GameUtils;
import com.sydalix.hm_cloud.utils.PayUtils;
import com.sydalix.hm_cloud.utils.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.flutter.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class HelperDialog extends DialogFragment {
   @SuppressLint("StaticFieldLeak")
   private static Context activityContext;
   /**
    * Game fields are static, so they hold the values from the latest show call, and every instance
    * reads them, including in onViewCreated and the adapter's payment dialog.
    */
   private static String gameId;
   private static String gameName;
   private static String gamePic;
   private DialogHelperListener helperListener;
   private ViewGameHelperBinding dataBinding;
   private HelperAdapter adapter;
   /**
    * Remaining helper days. It is either read from GameManager's cached value or computed by
    * calculateExpireDays, and the switch listener treats 0 as no access for non-VIP users.
    */
   private long mTime = 0;

   public static void show(FragmentActivity fragmentActivity,
                           String gameId, String gameName, String gamePic,
                           DialogHelperListener listener) {
      // activityContext is assigned only by this overload.
      activityContext = fragmentActivity;
      show(fragmentActivity, gameId, gameName, gamePic, listener, HelperDialog.class.getSimpleName());
   }

   /**
    * The tag lets a caller keep separate instances. hide looks only for the class's simple name,
    * so it finds only dialogs shown through the first overload or with that same tag.
    */
   public static void show(FragmentActivity fragmentActivity,
                           String gameId, String gameName, String gamePic,
                           DialogHelperListener listener, @Nullable String tag) {
      // The static fields are written before the fragment-manager checks, so they hold the new
      // game even when the method returns early because the manager is destroyed.
      HelperDialog.gameId = gameId;
      HelperDialog.gameName = gameName;
      HelperDialog.gamePic = gamePic;
      GameManager.INSTANCE.setOpenGameHelperErrorTip(true);
      FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
      if (fragmentManager.isDestroyed()) {
         Log.d("HelperDialog", "show");
         return;
      }
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // Reusing a fragment found under the tag avoids stacking duplicates; only its listener is
      // swapped, and its view and requests are not rebuilt by this call.
      DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
      if (fragment != null) {
         if (fragment instanceof HelperDialog) {
            ((HelperDialog) fragment).setListener(listener);
         }
         // commitAllowingStateLoss lets the transaction run even after the activity has saved its
         // state, at the cost of the change possibly not surviving a restore.
         transaction.show(fragment).commitAllowingStateLoss();
      } else {
         HelperDialog dialogFragment = new HelperDialog();
         dialogFragment.setListener(listener);
         transaction.add(dialogFragment, tag).commitAllowingStateLoss();
      }
   }


   public static void hide(FragmentActivity fragmentActivity) {
      FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
      if (fragmentManager.isDestroyed()) {
         Log.d("HelperDialog", "hide");
         return;
      }
      DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(HelperDialog.class.getSimpleName());
      if (dialogFragment != null) {
         dialogFragment.dismissAllowingStateLoss();
      }
   }

   public void setListener(DialogHelperListener listener) {
      helperListener = listener;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Paired with the unregister in onDestroy, so the fragment receives TimeUpdateEvent for as
      // long as it exists, whether or not it is visible.
      EventBus.getDefault().register(this);
   }


   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      Log.d("HelperDialog", "onCreateDialog");
      Dialog dialog = new Dialog(requireContext(), R.style.DialogTheme);
      dialog.setCanceledOnTouchOutside(true);
      dialog.setCancelable(true);
      // Returning true for the back key consumes both its down and up events, so back never closes
      // the dialog even though it is cancelable; only touches outside or the click handlers
      // dismiss it.
      dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
      return dialog;
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      Log.d("HelperDialog", "onCreateView");
      Dialog dialog = getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A transparent, match-parent window lets the layout's root act as the tap-to-dismiss
            // backdrop set up in onViewCreated.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         }
      }

      dataBinding = DataBindingUtil.inflate(inflater, R.layout.view_game_helper, container, false);
      // The feature request starts here, before onViewCreated creates the adapter; its callback
      // later uses that adapter.
      getGameHelperControllerList();

      // A cached use time in GameManager skips the network call. In that case setVipView is not
      // called from here and waits for a TimeUpdateEvent.
      if (GameManager.INSTANCE.getHelperUseTime() == null) {
         getGameHelperUseTime();
      } else {
         mTime = GameManager.INSTANCE.getHelperUseTime();
      }

      return dataBinding.getRoot();
   }

   @Override
   public void onDestroy() {
      EventBus.getDefault().unregister(this);
      super.onDestroy();
   }

   @Override
   @SensorsDataInstrumented
   public void onResume() {
      super.onResume();
      Log.d("HelperDialog", "onResume");
      Dialog dialog = getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            // The immersive flags are reapplied on every resume, because the system can clear them
            // when focus changes, for example after the payment dialog.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );

         }
      }
      FragmentTrackHelper.trackFragmentResume(this);
   }

   @SuppressLint("ClickableViewAccessibility")
   @Override
   public void onStart() {
      super.onStart();
      Log.d("HelperDialog", "onStart");
      Dialog dialog = getDialog();
      if (dialog != null) {
         Window dialogWindow = dialog.getWindow();
         if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Gravity END with match-parent width and height fills the screen. The 0.1 dim only
            // lightly shades whatever is behind the dialog.
            layoutParams.gravity = Gravity.END;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.dimAmount = 0.1f;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            dialogWindow.setAttributes(layoutParams);
         }
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onTimeUpdateEvent(TimeUpdateEvent event) {
      // ThreadMode.MAIN delivers the event on the UI thread, which setVipView needs because it
      // writes to binding views.
      setVipView();
   }

   @Override
   @SensorsDataInstrumented
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Log.d("HelperDialog", "onViewCreated");
      // Because the window is full-screen, a tap on the root anywhere outside the child views
      // closes the dialog.
      dataBinding.getRoot().setOnClickListener(v -> {
         Log.d("dismiss1", "getRoot");
         dismiss();
         SensorsDataAutoTrackHelper.trackViewOnClick(v);
      });
      dataBinding.ivClose.setOnClickListener(v -> {
         Log.d("dismiss1", "ivBack");
         dismiss();
         SensorsDataAutoTrackHelper.trackViewOnClick(v);
      });

      dataBinding.button.setOnClickListener(v -> {
         // The dialog is dismissed before GameManager opens the VIP purchase flow, so the two do
         // not overlap.
         dismissAllowingStateLoss();
         GameManager.INSTANCE.openBuyVip(24, "native", "playing_yxzs");
         SensorsDataAutoTrackHelper.trackViewOnClick(v);
      });

      // The same drawable serves as placeholder and error image, so a null or failed gamePic still
      // shows an avatar; the corners are rounded with a 12-pixel radius.
      Glide.with(this).load(gamePic)
              .placeholder(R.drawable.ic_play_party_avatal)
              .error(R.drawable.ic_play_party_avatal)
              .apply(RequestOptions.bitmapTransform(new RoundedCorners(12)))
              .into(dataBinding.ivIcon);

      dataBinding.tvTitle.setText(gameName);

      initAdapter();
      FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
   }

   private void initAdapter() {
      // Creating the adapter only once keeps the same instance across view recreation; its initial
      // data is whatever list GameManager already holds, possibly null, which getCount treats as
      // empty.
      if (adapter == null) {
         adapter = new HelperAdapter(requireActivity(), GameManager.INSTANCE.getList());
         dataBinding.bounceGridView.setAdapter(adapter);
      }
   }

   private void getGameHelperControllerList() {
      ArchiveRepository.INSTANCE
              .fetchHelperController(gameId, new BaseObserver<HttpResponse<HelperControllerInfo>>() {
                 @Override
                 public void onError(@NotNull Throwable e) {
                    super.onError(e);
                    Log.d("HelperDialog", "request modifier_content onError");
                 }

                 @SuppressLint("SetTextI18n")
                 @Override
                 public void onNext(@NotNull HttpResponse<HelperControllerInfo> t) {
                    super.onNext(t);
                    Log.d("HelperDialog", "request modifier_content onSuccess");
                    HelperControllerInfo data = t.getResponseData();
                    Log.d("HelperDialog", data.toString());
                    // An empty response leaves the previous list, adapter data and title
                    // unchanged.
                    if (!data.getList().isEmpty()) {
                       List<HelperControllerItemInfo> collect = data.getList()
                               .stream()
                               .filter(HelperControllerItemInfo::getAllow)
                               .collect(Collectors.toList());
                       if (GameManager.INSTANCE.getList() != null) {
                          // The old list is cleared in place before being replaced. The adapter
                          // may still hold a reference to it, so it shows nothing until updateData
                          // hands it the new list.
                          GameManager.INSTANCE.getList().clear();
                       }
                       GameManager.INSTANCE.setList(collect);
                       adapter.updateData(GameManager.INSTANCE.getList());
                       adapter.notifyDataSetChanged();
                       //刷新支持几项功能
                       setListTitle();
                    }
                 }
              });
   }

   private void getGameHelperUseTime() {
      ArchiveRepository.INSTANCE
              .fetchHelperUseTime(gameId, new BaseObserver<HttpResponse<HelperUseTimeInfo>>() {
                 @SuppressLint("SetTextI18n")
                 @Override
                 public void onError(@NotNull Throwable e) {
                    super.onError(e);
                    Log.d("HelperDialog", "request modifier onError");
                    setVipView();
                 }

                 @SuppressLint("SetTextI18n")
                 @Override
                 public void onNext(@NotNull HttpResponse<HelperUseTimeInfo> t) {
                    super.onNext(t);
                    HelperUseTimeInfo data = t.getResponseData();
                    Log.d("HelperDialog", "request modifier onSuccess");
                    Log.d("HelperDialog", "request modifier data:" + data.toString());
                    Log.d("HelperDialog", "request modifier data.getExpireTime():" + data.getExpireTime());
                    // calculateExpireDays turns the expire time into a day count. A result of 0
                    // makes switch toggles open the payment dialog for non-VIP users.
                    mTime = GameUtils.INSTANCE.calculateExpireDays(data.getExpireTime());
                    Log.d("HelperDialog", "request modifier calculateExpireDays:" + mTime);
                    setVipView();
                 }
              });
   }

   private void setListTitle() {
      //设置几项
      String tip = "支持" + GameManager.INSTANCE.getList().size() + "项功能修改";
      SpannableString spannableString = new SpannableString(tip);
      int length = String.valueOf(GameManager.INSTANCE.getList().size()).length();
      // The prefix contains no digits, so indexOf finds the count itself. For size 12, indexOf is
      // 2 and length is 2, so the color span covers [2, 4).
      int indexOf = tip.indexOf(String.valueOf(GameManager.INSTANCE.getList().size()));
      spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C6EC4B")), indexOf, indexOf + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      dataBinding.tvTip.setText(spannableString);
   }

   private void setVipView() {
      GameParam gameParam = GameManager.INSTANCE.getGameParam();
      // Both button text and content line switch on isVip; the content line shows the VIP expiry
      // formatted as yyyy-MM-dd only for VIP users.
      String buttonText = gameParam.isVip() ? "立即续费VIP" : "立即充值VIP";
      dataBinding.button.setText(buttonText);
      dataBinding.button.setTypeface(null, Typeface.BOLD);
      Log.d("HelperDialog", "vipExpiredTime:" + gameParam);
      String contentText = gameParam.isVip() ? ("会员到期期限 " + TimeUtils.INSTANCE.formatTime(gameParam.getVipExpiredTime(), "yyyy-MM-dd")) : "会员免费使用游戏助手";
      dataBinding.tvContent.setText(contentText);
   }

   /**
    * Caches the two row views in the convertView's tag so recycled rows skip findViewById.
    */
   public static class ViewHolder {
      TextView tvTitle;
      @SuppressLint("UseSwitchCompatOrMaterialCode")
      Switch switchBtn;
   }

   /**
    * Inner (non-static) class because its switch listener reads helperListener and mTime from the
    * enclosing dialog at toggle time.
    */
   public class HelperAdapter extends BaseAdapter {
      private final Context mContext;
      private List<HelperControllerItemInfo> dataList;

      public HelperAdapter(Context context, List<HelperControllerItemInfo> dataList) {
         this.mContext = context;
         this.dataList = dataList;
      }

      @Override
      public int getCount() {
         return dataList != null ? dataList.size() : 0;
      }

      @Override
      public Object getItem(int position) {
         return dataList.get(position);
      }

      @Override
      public long getItemId(int position) {
         // The position doubles as the id, so ids are stable only while the list order does not
         // change.
         return position;
      }


      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder holder;
         if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_helper_view, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.switchBtn = convertView.findViewById(R.id.switchBtn);
            convertView.setTag(holder);
         } else {
            holder = (ViewHolder) convertView.getTag();
         }
         HelperControllerItemInfo info = dataList.get(position);
         holder.tvTitle.setText(info.getName());
         // A switch is on when its item id is in GameManager's dynamic strings, so on-screen state
         // is rebuilt from that shared set on every bind, not kept per row.
         boolean contains = GameManager.INSTANCE.getDynamicStrings().contains(info.getId());

         //先清除原来的
         holder.switchBtn.setOnCheckedChangeListener(null);
         /*取消之前重置开关状态时的监听事件*/
         holder.switchBtn.setChecked(contains);
         /*恢复监听事件*/
         CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

               // The toggle call happens for every switch turned on, before the trial, VIP and
               // days checks below.
               if (isChecked) {
                  GameManager.INSTANCE.gameModifierToggle();
               }

               // Trial mode skips the VIP and days check entirely and always forwards the change
               // to the listener.
               if (GameManager.INSTANCE.getGameParam() != null && GameManager.INSTANCE.getGameParam().isHelperTryGame()) {
                  if (helperListener != null) {
                     helperListener.onHelperCallBack(isChecked, info.getId());
                  }
               } else {
                  //助手到期天数为0  并且不是会员
                  if (!GameManager.INSTANCE.getGameParam().isVip() && mTime == 0) {
                     // mContext is the dialog's own activity, a FragmentActivity. This cast relies
                     // on that.
                     PayUtils.openFlutterPayDialog((FragmentActivity) mContext, "VIP免费使用游戏助手",
                             HelperDialog.getGameName(),
                             HelperDialog.getGamePic(),
                             "tryArchivePay");

                     // The listener is detached while the switch is flipped back so the revert
                     // does not call onCheckedChanged again and loop; then this same listener is
                     // reattached.
                     buttonView.setOnCheckedChangeListener(null);
                     //恢复原来的
                     buttonView.setChecked(!isChecked);
                     buttonView.setOnCheckedChangeListener(this);
                  } else {
                     if (helperListener != null) {
                        helperListener.onHelperCallBack(isChecked, info.getId());
                     }
                  }
               }
               SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
         };
         holder.switchBtn.setOnCheckedChangeListener(onCheckedChangeListener);
         return convertView;
      }


      public void updateData(List<HelperControllerItemInfo> newData) {
         // A null list becomes an empty list, so getView and getItem always have a list to index;
         // the caller still has to call notifyDataSetChanged.
         this.dataList = newData != null ? newData : new ArrayList<>();
      }
   }

   private static String getGamePic() {
      return gamePic;
   }

   private static String getGameName() {
      return gameName;
   }

   @Override
   @SensorsDataInstrumented
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // This and the other Sensors hooks below only forward lifecycle changes to
      // FragmentTrackHelper for analytics and do not affect the dialog.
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
      // setUserVisibleHint is deprecated in AndroidX; it is overridden here only so the analytics
      // helper sees visibility changes.
      FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
   }
}
