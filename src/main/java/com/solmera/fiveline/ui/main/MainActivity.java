/*
 * Runs the app's five-tab main screen: a pager of five fragments switched by bottom tab views, a
 * floating red-envelope Lottie animation, startup dialogs and background services. After the
 * layout is bound, initToolbar builds the fragments and, 150 ms later, requests upgrade info,
 * starts the message service, sets up the red envelope and registers for EventBus events, while
 * each onStart posts the guide data request after 100 ms. Presenter callbacks chain the dialogs:
 * dismissLoading waits for the upgrade dialog before the newbie guide, and the newbie guide then
 * requests the national activity, whose result may wait for the newbie dialog to close. The static
 * currentTab is shared state read by tab selection, back handling, event ids and red-envelope
 * visibility; apart from the reset to 0 in initToolbar, only selectTab changes it.
 */
package com.solmera.fiveline.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fentarex.library.FApplication;
import com.solmera.fiveline.config.AppConfig;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.ImageLoader;
import com.solmera.fiveline.znet.rx.Convert;
import com.fentarex.library.util.NotificationUtils;
import com.fentarex.library.util.PreferencesUtils;
import com.fentarex.library.widgets.ToastUtils2;
import com.fentarex.library.widgets.CustomViewPager;
import com.fentarex.library.widgets.dialog.CommonDialog;
import com.fentarex.library.widgets.dialog.HostSwitchDialog;
import com.fentarex.library.widgets.statusbar.StatusBarUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.base.adapter.BaseFragmentAdapter;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.base.component.BaseFragment;
import com.solmera.fiveline.config.AppSettings;
import com.solmera.fiveline.config.GuideConsultPrefs;
import com.solmera.fiveline.config.GuidePrefs;
import com.solmera.fiveline.config.H5UrlPrefs;
import com.solmera.fiveline.global.GlobalState;
import com.solmera.fiveline.model.UpgradeData;
import com.solmera.fiveline.model.activities.NationalActivityBean;
import com.solmera.fiveline.model.advert.AdvertBean;
import com.solmera.fiveline.model.advert.StartAdBean;
import com.solmera.fiveline.model.guide.TextGuideBean;
import com.solmera.fiveline.model.init.AndroidConfigData;
import com.solmera.fiveline.servers.ImageDownloadService;
import com.solmera.fiveline.servers.UpgradeService;
import com.solmera.fiveline.servers.message.HasMessageService;
import com.solmera.fiveline.ui.finderfunciton.FinderApplyActivity;
import com.solmera.fiveline.ui.main.found.FoundFragment;
import com.solmera.fiveline.ui.main.home.HomeFragment;
import com.solmera.fiveline.ui.main.home.recommend.RecommendFragment;
import com.solmera.fiveline.ui.main.mine.MineFragment;
import com.solmera.fiveline.ui.main.presenter.GuidePresenter;
import com.solmera.fiveline.ui.main.presenter.NationalActivityPresenter;
import com.solmera.fiveline.ui.main.presenter.StartAdPresenter;
import com.solmera.fiveline.ui.main.presenter.UpgradePresenter;
import com.solmera.fiveline.ui.main.video.VideoControlProvider;
import com.solmera.fiveline.ui.main.video.fragment.VideoListFragment;
import com.solmera.fiveline.ui.main.view.AdvertView;
import com.solmera.fiveline.ui.main.view.RetryView;
import com.solmera.fiveline.ui.main.view.UpgradeView;
import com.solmera.fiveline.ui.main.wallet.WalletFragment;
import com.solmera.fiveline.ui.national.NationalActivityCallback;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.web.CommonWebActivity;
import com.solmera.fiveline.util.GuideManager;
import com.solmera.fiveline.util.GuidePopupFactory;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.dialog.DialogQueue;
import com.solmera.fiveline.widgets.dialog.CustomConfirmDialogFragment;
import com.solmera.fiveline.widgets.dialog.UpgradeDialog;
import com.solmera.fiveline.widgets.dialog.national_activity.NationalStartDialogFragment;
import com.solmera.fiveline.widgets.dialog.national_activity.NationalStepDialogFragment;
import com.solmera.fiveline.widgets.dialog.newbieguide.ShareSuccessDialogFragment;
import com.solmera.fiveline.widgets.dialog.newbieguide.StartDialogFragment;
import com.solmera.fiveline.widgets.popup.PopupWindowUtils;
import com.solmera.fiveline.widgets.tab.MainBottomTab;
import com.solmera.fiveline.widgets.wheel.util.ConvertUtils;
import com.solmera.fiveline.znet.ApiBaseUrl;
import com.solmera.videoplayer.VodPlayerManager;
import com.solmera.videoplayer.ui.VideoPlayerControlView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the national-activity, advert, upgrade and retry view callbacks, which the presenters
 * built with this activity call back into.
 */
public class MainActivity extends BaseActivity
    implements NationalActivityCallback, AdvertView, UpgradeView, RetryView {
  /** 首页tab总数 */
  private final int tabCount = 5;
  /**
   * ViewPager &thinsp; 主容器
   */
  @BindView(R.id.vpMainContainer)
  CustomViewPager vpMainContainer;
  @BindView(R.id.flMainHome)
  MainBottomTab flMainHome;
  @BindView(R.id.flMainVideo)
  MainBottomTab flMainVideo;
  @BindView(R.id.flMainFound)
  MainBottomTab flMainFound;
  @BindView(R.id.flMainWallet)
  MainBottomTab flMainWallet;
  @BindView(R.id.flMainMine)
  public MainBottomTab flMainMine;
  @BindView(R.id.ll_red_envelope_number)
  LinearLayout llRedEnvelopeNumber;
  @BindView(R.id.tv_red_envelope_number)
  TextView tvRedEnvelopeNumber;
  @BindView(R.id.iv_red_pocket)
  LottieAnimationView ivRedPocket;
  /**
   * 主界面当前停留的tab
   */
  public static int currentTab;
  /**
   * 上次按返回键的时间
   */
  private long lastBackPressTime;

  /**
   * Created during activity construction on the UI thread, so posted tasks run on the main looper;
   * onDestroy removes every pending callback so none of the delayed startup steps runs after
   * teardown.
   */
  private Handler mainHandler = new Handler();

  /**
   * Kept so onDestroy can stop the same service that startMessageService started.
   */
  Intent messageServiceIntent;
  //升级
  private UpgradeDialog upgradeDialog;

  /** 各个Tab的Fragment */
  private List<BaseFragment> fragments = new ArrayList<>(tabCount);

  /**
   * Its isAdded state tells showNationalActivity and isStartDialogShowing whether the newbie
   * dialog is still attached.
   */
  private StartDialogFragment newbieStartDialog;

  /**
   * Created once and reused on later calls; dialogQueue tracks it so the wallet guide can wait for
   * it.
   */
  private NationalStartDialogFragment startDialog;

  /**
   * Built only on the first in-progress call, so it keeps the state, title and text passed that
   * first time; later calls update only its fragment manager and callback.
   */
  private NationalStepDialogFragment stepDialog;
  /**
   * Becomes true only after the delayed setup in setupRedPocket has played its first animation;
   * until then onPageSelected leaves the red envelope's visibility alone.
   */
  private boolean redPocketReady = false;
  /**
   * When redEnvelopeCount equals this value, the opened and sweep-light animations are chosen
   * instead of the flip with the number reveal.
   */
  private final int openedState = 3;
  /**
   * Holds the state last passed to showNationalActivity; it is also the text of the number badge,
   * and logout resets it to 0.
   */
  private int redEnvelopeCount = 0;

  /**
   * Set from the factory and cleared by the popup's own dismiss callback, so a null value means no
   * wallet guide is showing.
   */
  private PopupWindowUtils guidePopup = null;

  /**
   * Kept only so onDestroy can dismiss it if it is still open.
   */
  private CommonDialog notifyPermissionDialog;

  /**
   * Records which national dialogs are showing, so showWalletGuideAfterDialogs can defer the
   * wallet popup until they close.
   */
  private DialogQueue dialogQueue = new DialogQueue();

  /* 暂停时红包动画正在播放，恢复时继续播放 */
  boolean redPocketPausedPlaying = false;
  final float animationThreshold = 0.08f; // 红包动画进度超过该值时显示红包数
  /**
   * Ensures the badge fade-in runs once per flip playback; redPocketEndListener clears it so the
   * next flip can reveal the number again.
   */
  boolean redPocketRevealed = false;

  /**
   * Only in debug builds, a long press on the home tab opens the host switch dialog built from the
   * two base URLs; returning false reports the long click as not consumed.
   */
  private void setupHomeDebugLongClick() {
    if (AppConfig.DEBUG) {
      flMainHome.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          new HostSwitchDialog(MainActivity.this, ApiBaseUrl.BASE_NEW_URL, ApiBaseUrl.BASE_URL)
              .show();
          return false;
        }
      });
    }
  }

  /**
   * Started once from setupAfterLaunch; the intent is stored so onDestroy can stop the service.
   */
  private void startMessageService() {
    messageServiceIntent =
        new Intent(this, HasMessageService.class);
    startService(messageServiceIntent);
  }

  /**
   * The factory returns the popup or null, and its dismiss callback dismisses and clears the
   * field. Showing is posted to the wallet tab view so it runs after that view has been laid out.
   * Once shown, the "guide_wallet_review" preference is set to false and a show event is reported.
   */
  private void showWalletGuide() {
    guidePopup = GuidePopupFactory.INSTANCE.showWalletReviewPopup(this, new Function0<Unit>() {
      @Override public Unit invoke() {
        if (guidePopup != null && guidePopup.isShowing()) {
          guidePopup.dismiss();
          guidePopup = null;
        }
        return null;
      }
    });
    if (guidePopup != null) {
      flMainWallet.post(new Runnable() {
        @Override public void run() {
          guidePopup.showAtAnchorView(flMainWallet, 1, 0, -SizeUtils.dp2px(83f), SizeUtils.dp2px(16), 5L);
          GuidePrefs.INSTANCE.setBoolean("guide_wallet_review", false);
          EventReporter.reportShowPos(MainActivity.this, "xs#12");
        }
      });
    }
  }

  /**
   * Returns a player control only when the current fragment provides one; callers must handle null
   * on tabs without video.
   */
  private VideoPlayerControlView getVideoPlayerControl() {
    if(getCurrentFragment() != null && getCurrentFragment() instanceof VideoControlProvider)
      return ((VideoControlProvider) getCurrentFragment()).getPlayerControlView();
    return null;
  }

  /**
   * On tab 0 this returns the video fragment nested in HomeFragment, and on tab 1 the video list
   * fragment; every other tab yields null. It relies on initFragments having filled the list,
   * because get(0) and get(1) index into it directly.
   */
  private ISupportFragment getCurrentFragment() {
    if (currentTab == 0 && fragments.get(0) !=null) {
      return ((HomeFragment) fragments.get(0)).getVideoFragment();
    } else if (currentTab == 1 && fragments.get(1)!= null) {
     return fragments.get(1);
    }
    return null;
  }

  /**
   * Created lazily and reused; every call re-requests the main data, and onStart calls it each
   * time the activity starts.
   */
  private GuidePresenter startupHelper;
  private void startStartupHelper() {
    if (startupHelper == null) startupHelper = new GuidePresenter(this);
    startupHelper.requestMainData();
  }

  /**
   * This presenter type comes from a different package than redPacketHelper's. showLoading and
   * hideLoading both use it to request the national activity: showLoading passes true and only
   * when logged in, while hideLoading passes false whatever the login state.
   */
  private com.solmera.fiveline.ui.activity.presenter.NationalActivityPresenter loadingHelper;
  private void showLoading() {
    if (loadingHelper == null) loadingHelper = new com.solmera.fiveline.ui.activity.presenter.NationalActivityPresenter(this);
    if (isLoggedIn()) {
      loadingHelper.requestNationalActivity(true);
    }
  }
  private void hideLoading() {
    if (loadingHelper == null) loadingHelper = new com.solmera.fiveline.ui.activity.presenter.NationalActivityPresenter(this);
    loadingHelper.requestNationalActivity(false);
  }

  /**
   * Picks the click event id from the current tab (0, 1 and 3 have ids; tabs 2 and 4 report an
   * empty id), then opens the URL stored under "activity_nationcal", which defaults to empty.
   */
  private void openNationalActivity() {
    String eventId = "";
    if (currentTab == 0) {
      eventId = "A_14";
    } else if (currentTab == 1) {
      eventId = "C_14";
    } else if (currentTab == 3) {
      eventId = "D_14";
    }
    EventReporter.reportClickWithItem(this, eventId, CommonWebActivity.class, "", "", "");
    CommonWebActivity.start(this, H5UrlPrefs.INSTANCE.getString("activity_nationcal", ""), "", true);
  }

  /**
   * A counter in preferences limits the prompt to one showing: any stored value above 0 returns at
   * once. The counter is raised only when notifications are disabled. Example: the first Mine tap
   * with notifications off reads 0, stores 1 and shows the dialog, and every later tap returns
   * early. If notifications are enabled, the counter stays 0 and the check repeats on the next
   * tap.
   */
  private void requestNotifyPermission() {
    String key = "isShowNotifyPermission";
    int isShowNotifyPermission = PreferencesUtils.getInt(key, 0);
    if (isShowNotifyPermission > 0) return;
    if (!NotificationUtils.isNotificationEnabled(this)) {
      isShowNotifyPermission++;
      PreferencesUtils.putInt(key, isShowNotifyPermission);
      notifyPermissionDialog = new CommonDialog.Builder(this)
          .setTitle(R.string.choice_push)
          .setMessage(R.string.push_notify_hint)
          .setConfirmText(R.string.open_push)
          .setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Opens the system app-details settings page for this package, where the user can
              // turn notifications on.
              Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
              Uri uri = Uri.fromParts("package", FApplication.getContext().getPackageName(), null);
              intent.setData(uri);
              startActivity(intent);
            }
          }).show();
    }
  }

  /**
   * Plays the reverse animation on the tab being left; selectTab calls it before updating
   * currentTab, so the switch still sees the old tab.
   */
  private void resetTabState() {
    switch (currentTab) {
      case 0:
        flMainHome.changeState(R.drawable.main_home_reverse_anim, false);
        break;
      case 1:
        flMainVideo.changeState(R.drawable.main_video_reverse_anim, false);
        break;
      case 2:
        flMainFound.changeState(R.drawable.main_found_reverse_anim, false);
        break;
      case 3:
        flMainWallet.changeState(R.drawable.main_wallet_reverse_anim, false);
        break;
      case 4:
        flMainMine.changeState(R.drawable.main_mine_reverse_anim, false);
        break;
      default:
        break;
    }
  }


  /**
   * Shows the newbie start dialog only when all three switches (default true) are on, the user is
   * logged out and guide step 1 exists; otherwise it goes straight to the national activity
   * request. With the dialog, that request is made only after the image has loaded and the dialog
   * is shown.
   */
  private void showNewbieGuide() {
    final TextGuideBean.StepBean stepBean = GuideManager.INSTANCE.getStepBean(1);
    //【新手引导】开关 + 【超级新人】开关 + 【开机弹窗】开关（都默认开启）
    if (GuideConsultPrefs.INSTANCE.getBoolean("Guide_Old_User_Enable", true)
        && GuideConsultPrefs.INSTANCE.getBoolean("Guide_New_Super_Enable_Config", true)
        && GuideConsultPrefs.INSTANCE.getBoolean("Guide_New_Start_Enable", true)
        && !isLoggedIn() && stepBean != null) {
      new ImageLoader(this).loadImage(stepBean.getLink_img(), R.color.color_F4F4F4, new SimpleTarget<Drawable>() {
        @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
          Bitmap source = ConvertUtils.toBitmap(resource);
          if (source == null) return;
          // Fits the image to the screen width minus 72 px and scales the height by the same
          // ratio. Example: a 1080 px screen gives 1008; a 504x600 image gives a ratio of 2 and a
          // height of 1200.
          float outWidth = ScreenUtils.getScreenWidth() - 72;
          float i = outWidth / source.getWidth();
          float height = source.getHeight() * i;
          newbieStartDialog = new StartDialogFragment.Builder()
              .setFragmentManager(getFragmentManager())
              .setWidth(Math.round(outWidth)).setHeight(Math.round(height))
              .setBitmap(source)
              .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The login button opens the auth screen with "is_login" set to true.
                  Bundle bundle = new Bundle();
                  bundle.putBoolean("is_login", true);
                  UserAuthActivity.startWithExtras(MainActivity.this, bundle);
                }
              })
              .setOnClickListener1(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  // The second button asks the RecommendFragment inside the home fragment to show
                  // its welcome popup, only when the home slot holds a HomeFragment.
                  if (ObjectUtils.isNotEmpty(fragments) && fragments.get(0) != null) {
                    SupportFragment fragment = fragments.get(0);
                    if (fragment instanceof HomeFragment) {
                      fragment.findChildFragment(RecommendFragment.class).showWelcomePopup();
                    }
                  }
                }
              })
              .create();
          newbieStartDialog.showDialog();
          showLoading();
        }
      });
    } else {
      showLoading();
    }
  }

  /**
   * Requires both preference flags; showShareSuccessDialog sets "can_show_invite_family", and
   * "show_invite_family" is set elsewhere. The prefs are cleared before the dialog is built, so
   * one set of flags yields one dialog even though onResume calls this on every resume.
   */
  private void showInviteFamilyDialog() {
    if (PreferencesUtils.getBoolean("can_show_invite_family", false) && PreferencesUtils.getBoolean("show_invite_family", false)) {
      String inviteMessage = PreferencesUtils.getString("invite_family_message", "");
      MainActivity.clearInviteFamilyPrefs();
      new CustomConfirmDialogFragment.Builder()
          .setButtonText(getString(R.string.invite_full_user_info))
          .setTitle(getString(R.string.invite_relevance_family))
          .setText(inviteMessage)
          .setFragmentManager(getFragmentManager())
          .setOnClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
              return null;
            }
          })
          .create().showDialog();
    }
  }

  /**
   * Chooses the animation from the login state and count. Logged out gives the static LED once.
   * Logged in with a count other than openedState gives the flip, plus the listeners that reveal
   * the number badge and then remove themselves at the end. Logged in with a count equal to
   * openedState gives the sweep light, repeating without end (repeat count -1).
   */
  private void updateRedPocketAnimation() {
    if (ivRedPocket != null) {
      if (isLoggedIn()) {
        if (redEnvelopeCount != openedState) {
          ivRedPocket.setAnimation("animation/redEnvelope/flip/animation.json");
          ivRedPocket.setImageAssetsFolder("animation/redEnvelope/flip/images/");
          ivRedPocket.setRepeatCount(0);
          ivRedPocket.addAnimatorUpdateListener(redPocketUpdateListener);
          ivRedPocket.addAnimatorListener(redPocketEndListener);
        } else {
          ivRedPocket.setAnimation("animation/redEnvelope/sweepLight/animation.json");
          ivRedPocket.setImageAssetsFolder("animation/redEnvelope/sweepLight/images/");
          ivRedPocket.setRepeatCount(-1);
        }
      } else {
        ivRedPocket.setAnimation("animation/redEnvelope/staticLed/animation.json");
        ivRedPocket.setImageAssetsFolder("animation/redEnvelope/staticLed/images/");
        ivRedPocket.setRepeatCount(0);
      }
      ivRedPocket.playAnimation();
    }
  }

  /**
   * Writes the current count into the badge text; called from the update listener just before the
   * badge fades in.
   */
  private void refreshRedEnvelopeNumber() {
    if(tvRedEnvelopeNumber != null) tvRedEnvelopeNumber.setText(String.valueOf(redEnvelopeCount));
  }

  /**
   * During a flip, once the animated fraction first passes animationThreshold, this fills in the
   * count and shows the badge only on tabs 0 and 1. It fades the badge from alpha 0 to 1 over 1000
   * ms, and 1700 ms after the fade ends sets alpha back to 0. The badge stays in the layout,
   * invisible, until the next reveal.
   */
  ValueAnimator.AnimatorUpdateListener redPocketUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override public void onAnimationUpdate(ValueAnimator animation) {
      if (!redPocketRevealed && (float) animation.getAnimatedFraction() > animationThreshold) {
        refreshRedEnvelopeNumber();
        redPocketRevealed = true;
        llRedEnvelopeNumber.setVisibility(isRedPocketTab(currentTab) ? View.VISIBLE: View.GONE);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(llRedEnvelopeNumber, "alpha", 0.0f, 1.0f);
        alphaAnimator.setDuration(1000L);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if(llRedEnvelopeNumber == null) return;
            llRedEnvelopeNumber.postDelayed(new Runnable() {
              @Override public void run() {
                if (llRedEnvelopeNumber != null) llRedEnvelopeNumber.setAlpha(0);
              }
            }, 1700);
          }
        });
        alphaAnimator.start();
      }
    }
  };
  /**
   * Detaches both flip listeners when the flip ends, so later animations on the same view (such as
   * sweep light) don't fire the reveal, and resets redPocketRevealed for the next flip.
   */
  AnimatorListenerAdapter redPocketEndListener = new AnimatorListenerAdapter() {
    @Override public void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      if(ivRedPocket != null) {
        ivRedPocket.removeAnimatorListener(redPocketEndListener);
        ivRedPocket.removeUpdateListener(redPocketUpdateListener);
      }
      redPocketRevealed = false;
    }
  };

  /**
   * Stores the state as the count first, so the animation and badge use it. With firstLaunch, the
   * national dialog is shown now, or deferred to the newbie dialog's dismissal if that dialog is
   * still attached. Without it, the first such call after creation only clears isFirstLaunch and
   * leaves setupRedPocket's animation running; later calls refresh the animation.
   */
  @Override
  public void showNationalActivity(int state, String href, String title, boolean firstLaunch, NationalActivityBean.TextBean textBean) {
    redEnvelopeCount = state;
    if (firstLaunch) {
      if (newbieStartDialog != null && newbieStartDialog.isAdded()) {
        newbieStartDialog.setOnDialogDismissListener(
            new StartDialogFragment.OnDialogDismissListener() {
              @Override public void onDismiss() {
                showNationalDialog(state, href, title, textBean);
              }
            });
      } else {
        showNationalDialog(state, href, title, textBean);
      }
    } else {
      if (!isFirstLaunch) {
        updateRedPocketAnimation();
      } else {
        isFirstLaunch = false;
      }
    }
  }

  /**
   * A state equal to the start code shows the start dialog and records its show time in
   * AppSettings. Any other state shows the step dialog, but only when text is present. Both
   * dialogs open href in the web activity from their callback.
   */
  private void showNationalDialog(int state, String href, String title, NationalActivityBean.TextBean textBean) {
    if(state == NationalActivityCallback.state.getStartCode()) { // 开启活动
      if(startDialog == null) {
        startDialog = new NationalStartDialogFragment();
      }
      startDialog.setFragmentManagers(getFragmentManager());
      startDialog.setOnCallback(new Function0<Unit>() {
        @Override public Unit invoke() {
          CommonWebActivity.start(MainActivity.this, href, "", true);
          return null;
        }
      });
      startDialog.showDialog();
      dialogQueue.showDialog(startDialog);
      // 记录活动弹窗显示时间
      AppSettings.INSTANCE.setLong("activity_national_show_time", System.currentTimeMillis());
    } else { // 活动中
      if( textBean == null) return;
      if(stepDialog == null) {
        stepDialog = new NationalStepDialogFragment(state, title, textBean);
      }
      stepDialog.setFragmentManagers(getFragmentManager());
      stepDialog.setOnCallback(new Function0<Unit>() {
        @Override public Unit invoke() {
          CommonWebActivity.start(MainActivity.this, href, "", true);
          return null;
        }
      });
      stepDialog.showDialog();
      dialogQueue.showDialog(stepDialog);
    }
  }

  /**
   * Sets "can_show_invite_family" first and without condition. The share dialog needs both guide
   * switches, an "is_share" extra and guide step 8. Closing it chains into showInviteFamilyDialog,
   * which still needs "show_invite_family" to be set.
   */
  private void showShareSuccessDialog(Intent intent) {
    PreferencesUtils.putBoolean("can_show_invite_family", true);
    //分享成功后的弹窗
    TextGuideBean.StepBean data = GuideManager.INSTANCE.getStepBean(8);
    if (GuideConsultPrefs.INSTANCE.getBoolean("Guide_Old_User_Enable", true)
        && GuideConsultPrefs.INSTANCE.getBoolean("Guide_New_Super_Enable_Config", true)
        && intent != null
        && intent.getBooleanExtra("is_share", false)
        && data != null) {
      new ShareSuccessDialogFragment.Builder()
          .setFragmentManager(getFragmentManager())
          .setTitle(data.getAmount())
          .setContent(data.getText_list().getLine1())
          .setButton(data.getText_list().getButton1())
          .setOnDismissListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              showInviteFamilyDialog();
            }
          })
          .create()
          .showDialog();
    }
  }

  /**
   * Skips null data and versions equal to the stored "updateVersion". Otherwise it builds a new
   * dialog whose button starts UpgradeService with the APK URL, so the download runs outside this
   * activity.
   */
  @Override
  public void showUpgrade(final UpgradeData data) {
    if (data == null) {
      return;
    }
    String version =
        SPUtils.getInstance().getString("updateVersion", "");
    if (data.getClient_version() != null && data.getClient_version().equals(version)) {
      return;
    }
    upgradeDialog = new UpgradeDialog(this);
    upgradeDialog.setUpgradeContent(data.getClient_version(), data.getUngrade_point(), data.is_force(),
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            showResToast(R.string.download_onbackgrand);
            Intent intent = new Intent(MainActivity.this, UpgradeService.class);
            intent.putExtra("UpgradeUrl", data.getApk_url());
            startService(intent);
            // Only the exact string "1" counts as forced: "1" keeps the dialog open and moves the
            // task to the back, while "0", empty or null dismisses the dialog.
            boolean forcedUpdate = !TextUtils.isEmpty(data.is_force()) && "1".equals(data.is_force());
            if (!forcedUpdate) {
              upgradeDialog.dismiss();
            } else {
              moveTaskToBack(true);
            }
          }
        });
    upgradeDialog.show();
  }

  @Override
  @Deprecated
  public void showAdvert(AdvertBean advertContent) {
  }

  /**
   * Hands the start-ad bean to ImageDownloadService as the "startAd" extra; this activity does not
   * display it.
   */
  @Override
  public void showStartAd(StartAdBean content) {
    Intent intent = new Intent(this, ImageDownloadService.class);
    intent.putExtra("startAd", content);
    startService(intent);
  }

  /**
   * Tabs 0 (home) and 1 (video) are the only ones that show the red envelope and its badge.
   */
  private boolean isRedPocketTab(int tabIndex) {
    return tabIndex == 0 || tabIndex == 1;
  }

  /**
   * Repaints every tab icon, using the 08 drawable for the selected index and 01 for the others,
   * without moving the pager or changing the static currentTab, which the parameter shadows here.
   * Null checks allow calls before the views are bound.
   */
  private void setTabIconStates(int currentTab) {
    for (int index = 0; index < 5; index++) {
      boolean selected = (currentTab == index);
      int drawable;
      switch (index) {
        case 0:
          drawable = (selected) ? R.drawable.main_home_08 : R.drawable.main_home_01;
          if (flMainHome != null) {
            flMainHome.setTabView(selected, drawable);
          }
          break;
        case 1:
          drawable = (selected) ? R.drawable.main_video_08 : R.drawable.main_video_01;
          if (flMainVideo != null)
            flMainVideo.setTabView(selected, drawable);
          break;
        case 2:
          drawable = (selected) ? R.drawable.main_found_08 : R.drawable.main_found_01;
          if (flMainFound != null)
            flMainFound.setTabView(selected, drawable);
          break;
        case 3:
          drawable = (selected) ? R.drawable.main_wallet_08 : R.drawable.main_wallet_01;
          if (flMainWallet != null)
            flMainWallet.setTabView(selected, drawable);
          break;
        case 4:
          drawable = (selected) ? R.drawable.main_mine_08 : R.drawable.main_mine_01;
          if (flMainMine != null)
            flMainMine.setTabView(selected, drawable);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Static so other screens can clear the invite-family state; it removes the same three keys that
   * showInviteFamilyDialog reads.
   */
  public static void clearInviteFamilyPrefs() {
    PreferencesUtils.remove("can_show_invite_family");
    PreferencesUtils.remove("show_invite_family");
    PreferencesUtils.remove("invite_family_message");
  }

  /**
   * The order in which fragments are added fixes the tab indices (0 home, 1 video, 2 found, 3
   * wallet, 4 mine) that selectTab, getCurrentFragment and the casts of fragments.get(0) depend
   * on.
   */
  private void initFragments() {
    StatusBarUtil.setStatusBarMode(getWindow(), true);
    GlobalState.init();
    int index = 0;
    /** Fragment列表初始化 */
    fragments.add(index++, HomeFragment.newInstance());
    fragments.add(index++, VideoListFragment.Factory.newInstance());
    fragments.add(index++, FoundFragment.Companion.newInstance());
    fragments.add(index++, WalletFragment.newInstance());
    fragments.add(index, MineFragment.newInstance());
    /* 设置viewPagetr to fragment adapter */
    vpMainContainer.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));
    // An offscreen limit equal to the tab count keeps all five pages attached, so findFragment
    // lookups for any tab can find their fragment.
    vpMainContainer.setOffscreenPageLimit(tabCount);
    vpMainContainer.setNoScroll(false);
  vpMainContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // Before setupRedPocket marks the envelope ready, page changes do not touch it; afterwards
      // the envelope and badge show only on tabs 0 and 1.
      if (ivRedPocket != null && redPocketReady) {
        boolean showRedEnvelope = isRedPocketTab(position);
        ivRedPocket.setVisibility(showRedEnvelope ? View.VISIBLE : View.GONE);
        llRedEnvelopeNumber.setVisibility(showRedEnvelope ? View.VISIBLE : View.GONE);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  });
  }

  /**
   * Makes the first non-firstLaunch showNationalActivity call skip updateRedPocketAnimation.
   */
  private boolean isFirstLaunch = true;

  /**
   * Applies the transparent status bar before returning the layout id, so it is in place when the
   * layout is inflated.
   */
  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    applyTransparentStatusBar();
    return R.layout.activity_main;
  }

  /**
   * If the start or step dialog is tracked as showing, the wallet guide is attached to its
   * dismissal, checking the start dialog first; otherwise it is shown at once.
   */
  public void showWalletGuideAfterDialogs() {
    if (dialogQueue.isShowing(startDialog)) {
      startDialog.setOnDismissListener(new Function0<Unit>() {
        @Override public Unit invoke() {
          showWalletGuide();
          return null;
        }
      });
    } else if (dialogQueue.isShowing(stepDialog)) {
      stepDialog.setOnDismissListener(new Function0<Unit>() {
        @Override public Unit invoke() {
          showWalletGuide();
          return null;
        }
      });
    }else {
      showWalletGuide();
    }
  }

  /**
   * Resets the static currentTab to 0 because a static field outlives earlier instances of this
   * activity; the heavier startup work is posted 150 ms later on mainHandler.
   */
  @Override
  public void initToolbar() {
    currentTab = 0;
    RecommendFragment.topListRefresh = true;
    initFragments();
    mainHandler.postDelayed(new Runnable() {
      @Override public void run() {
        setupAfterLaunch();
      }
    }, 150);
  }

  /**
   * EventBus registration comes last, so events posted before this delayed step are not delivered
   * to onMessageEvent.
   */
  private void setupAfterLaunch() {
    new UpgradePresenter(this).requestUpgradeInfo();
    new StartAdPresenter(this).logoutAndShowOffline();

    setupHomeDebugLongClick();

    startMessageService();

    setupRedPocket();
    EventBus.getDefault().register(this);
  }

  /**
   * Starts hidden and appears only when the "androidConfig" JSON in preferences has invite_logo
   * equal to "1". Missing config or a parse exception leaves redPocketReady false. Otherwise, 3000
   * ms later, it shows on tabs 0 and 1 and picks the opening sequence by login state and count.
   */
  private void setupRedPocket() {
    hideLoading();
    ivRedPocket.setVisibility(View.GONE);
    try {
      AndroidConfigData configData = Convert.fromJson(PreferencesUtils.getString("androidConfig", ""), AndroidConfigData.class);
      if (configData != null && ObjectUtils.equals(configData.getInvite_logo(), "1")) {
        ivRedPocket.postDelayed(new Runnable() {
          @Override public void run() {
            if(!isDestroyed() && ivRedPocket != null) {
              if (isRedPocketTab(currentTab)) {
                ivRedPocket.setVisibility(View.VISIBLE);
              }
              // At the opened count, the open animation plays once, and 1000 ms after it ends the
              // view switches to the looping sweep light.
              if (isLoggedIn() && redEnvelopeCount == openedState) {
                ivRedPocket.setAnimation("animation/redEnvelope/openRedEnvelope/animation.json");
                ivRedPocket.setImageAssetsFolder("animation/redEnvelope/openRedEnvelope/images/");
                ivRedPocket.setRepeatCount(0);
                ivRedPocket.addAnimatorListener(new AnimatorListenerAdapter() {
                  @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if(ivRedPocket == null) return;
                    ivRedPocket.postDelayed(new Runnable() {
                      @Override public void run() {
                        if(ivRedPocket != null ) {
                          // Clears the one-shot end listener before switching, so the looping
                          // animation's later end events don't restart this sequence.
                          ivRedPocket.removeAllAnimatorListeners();
                          ivRedPocket.setImageResource(R.drawable.red_envelope_static_open);
                          ivRedPocket.setAnimation("animation/redEnvelope/sweepLight/animation.json");
                          ivRedPocket.setImageAssetsFolder("animation/redEnvelope/sweepLight/images/");
                          ivRedPocket.setRepeatCount(-1);
                          ivRedPocket.playAnimation();
                        }
                      }
                    }, 1000);
                  }
                });
              } else {
                // Otherwise the LED animation plays once, and for logged-in users, 1000 ms after
                // it ends the view switches to the flip with the number reveal listeners.
                ivRedPocket.setAnimation("animation/redEnvelope/ledRedEnvelope/animation.json");
                ivRedPocket.setImageAssetsFolder("animation/redEnvelope/ledRedEnvelope/images/");
                ivRedPocket.setRepeatCount(0);
                if (isLoggedIn()) {
                  ivRedPocket.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                      super.onAnimationEnd(animation);
                      if(ivRedPocket == null) return;
                      ivRedPocket.postDelayed(new Runnable() {
                        @Override public void run() {
                          if(ivRedPocket != null) {
                            ivRedPocket.removeAllAnimatorListeners();
                            ivRedPocket.setImageResource(R.drawable.red_envelope_static_led);
                            ivRedPocket.setAnimation("animation/redEnvelope/flip/animation.json");
                            ivRedPocket.setImageAssetsFolder("animation/redEnvelope/flip/images/");
                            ivRedPocket.setRepeatCount(0);
                            ivRedPocket.addAnimatorUpdateListener(redPocketUpdateListener);
                            ivRedPocket.addAnimatorListener(redPocketEndListener);
                            ivRedPocket.playAnimation();
                          }
                        }
                      }, 1000);
                    }
                  });
                }
              }
              // Plays whichever animation the branch above configured, then marks the envelope
              // ready so page changes start toggling it.
              ivRedPocket.playAnimation();
              redPocketReady = true;
            }
          }
        }, 3000);
      } else {
        redPocketReady = false;
      }
    } catch (Exception e) {
      redPocketReady = false;
      e.printStackTrace();
    }
  }

  /**
   * 选择tab页
   *
   * @param currentTabIndex 当前第几个Tab
   *
   */
  public void selectTab(final int currentTabIndex) {
    /** 标志：根据是否是同一个Tab的点击触发来做判断 */
    boolean isClickSameTab = (currentTabIndex == currentTab);
    // A tap on the tab already selected skips the reverse animation and the page change, and acts
    // as a refresh instead.
    if (!isClickSameTab) {
      resetTabState();
    }
    // The player is reset on every tap, even on the same tab.
    VodPlayerManager.getInstance().reset();
    switch (currentTabIndex) {
      case 0:
        if (!isClickSameTab) {
          flMainHome.changeState(R.drawable.main_home_anim, true);
          vpMainContainer.setCurrentItem(currentTabIndex);
        } else {
          // Repeated home taps refresh the home fragment's current sub-tab; repeated video taps
          // scroll the list to the top and refresh. Repeated taps on tabs 2 to 4 do nothing beyond
          // the player reset.
          HomeFragment fragment = findFragment(HomeFragment.class);
          if (ObjectUtils.isNotEmpty(fragment)) {
            fragment.refreshCurrentTab();
          }
        }
        break;
      case 1:
        if (!isClickSameTab) {
          flMainVideo.changeState(R.drawable.main_video_anim, true);
          vpMainContainer.setCurrentItem(currentTabIndex);
        } else {
          VideoListFragment videoListFragment = findFragment(VideoListFragment.class);
          if(videoListFragment != null) {
            videoListFragment.scrollToTopAndRefresh();
          }
        }
        break;
      case 2:
        if (!isClickSameTab) {
          flMainFound.changeState(R.drawable.main_found_anim, true);
          vpMainContainer.setCurrentItem(currentTabIndex);
        }
        break;

      case 3:
        if (!isClickSameTab) {
          flMainWallet.changeState(R.drawable.main_wallet_anim, true);
          vpMainContainer.setCurrentItem(currentTabIndex);
        }
        break;

      case 4:
        if (!isClickSameTab) {
          flMainMine.changeState(R.drawable.main_mine_anim, true);
          vpMainContainer.setCurrentItem(currentTabIndex);
        }
        break;
    }
    // Updated only after the switch, because resetTabState and the same-tab test need the previous
    // value.
    currentTab = currentTabIndex;
  }

  /**
   * Shows or hides only the Found tab; onResume drives it from the user's discoverer status.
   */
  public void setTabVisible(boolean visible) {
    if (flMainFound != null) flMainFound.setVisibility( (visible) ? View.VISIBLE: View.GONE);
  }

  public boolean isFoundTabVisible() {
    return flMainFound != null && flMainFound.getVisibility() == View.VISIBLE;
  }

  /**
   * 监听返回时候，自定义返回代码
   */
  @Override public void onBackPressedSupport() {
    // While WalletFragment reports reaping, back is swallowed. Off the home tab, back returns to
    // home; on the home tab, a second press is needed within 2000 ms to exit.
    if (WalletFragment.Companion.isReaping()) {
      return;
    }

    /**当前 currentTab 不为首页，则回到首页 */
    if (currentTab != 0) {
      selectTab(0);
    } else {
      /** 比较两次返回时间差，确定是否需要退出 */
      long currentTime = System.currentTimeMillis();
      // Example: a first press at t shows the toast and stores t; a press at t+1500 exits, while a
      // press at t+2500 shows the toast again and restarts the window.
      if (currentTime - lastBackPressTime > 2000) {
        Toast.makeText(this, R.string.again_accord_exit, Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
        return;
      }
      /** 执行关闭,退出之前需要将视频资源释放 */
      moveTaskToBack(true);
      // Releases the current tab's player control when there is one, and otherwise releases the
      // shared player manager.
      if(getVideoPlayerControl() != null) {
        getVideoPlayerControl().release();
      }else {
        VodPlayerManager.getInstance().release();
      }
      super.onBackPressedSupport();
    }
  }

  /**
   * Presenter callback that starts the newbie guide, but waits for the upgrade dialog to be
   * dismissed when it is on screen, so the two never overlap.
   */
  @Override
  public void dismissLoading() {
    if (upgradeDialog != null && upgradeDialog.isShowing()) {
      upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialog) {
          showNewbieGuide();
        }
      });
    } else {
      showNewbieGuide();
    }
  }

  /**
   * True while the newbie start dialog is attached to its fragment manager.
   */
  public boolean isStartDialogShowing() {
    return newbieStartDialog != null && newbieStartDialog.isAdded();
  }

  @Override
  public void loadDataFail(String failStr) {

  }

  /**
   * Returns the first article id from the RecommendFragment inside the home fragment, or an empty
   * string when the list or that child is missing.
   */
  public String getRecommendTag(){
    String tag = "";
    if(fragments != null && fragments.size() > 0 && fragments.get(0) != null){
      RecommendFragment recommendFragment = fragments.get(0).findChildFragment(RecommendFragment.class);
      if(recommendFragment != null){
        tag  = recommendFragment.findFirstArticleId();
      }
    }
    return tag;
  }

  /**
   * The retry callback reopens the national activity web page.
   */
  @Override
  public void reload() {
    openNationalActivity();
  }

  /**
   * Results other than RESULT_OK are ignored. For request 1007, a discoverer gets MainActivity
   * launched again from the top activity with CLEAR_TOP and index 2. A non-discoverer with
   * discoverer data and an empty next apply date goes to the apply screen, and everyone else gets
   * the eliminated toast.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK) {
      return;
    }
    //发现功能的判断
    if (requestCode == 1007) {
      if (UserManager.isDiscoverer()) {
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(ActivityUtils.getTopActivity(), intent);
      } else if (!UserManager.isDiscoverer() && UserManager.getUser().getDiscoverer() != null && TextUtils.isEmpty(UserManager.getUser().getDiscoverer().getNext_apply_date())){
        //申请发现者
        FinderApplyActivity.Companion.start(MainActivity.this);
      } else {
        ToastUtils2.show(getString(R.string.finder_eliminated_toast));
      }
    } else if (requestCode == 1008) {
      // For request 1008, the wallet tab is selected and its data refreshed, if the fragment is
      // attached.
      selectTab(3);
      WalletFragment fragment = findFragment(WalletFragment.class);
      if (ObjectUtils.isNotEmpty(fragment) && fragment.isAdded()) {
        fragment.refreshData();
      }
    }
  }

  /**
   * Dismisses the dialogs that outlive their callers, drops pending handler tasks, stops the
   * message service and unregisters from EventBus.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (upgradeDialog != null) {
      upgradeDialog.dismiss();
      upgradeDialog = null;
    }
    if (newbieStartDialog != null) {
      newbieStartDialog.dismiss();
      newbieStartDialog = null;
    }
    if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
    if (messageServiceIntent != null) stopService(messageServiceIntent);
    if (notifyPermissionDialog != null) {
      notifyPermissionDialog.dismiss();
      notifyPermissionDialog = null;
    }
    EventBus.getDefault().unregister(this);
  }

  /**
   * Volume keys adjust the current video control's mute state: up unmutes, down mutes
   * automatically by volume, mute mutes. The key is always passed on to super so default handling
   * still runs.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
        if(getVideoPlayerControl() != null) {
          getVideoPlayerControl().unmute();
        }
        break;
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        if(getVideoPlayerControl() != null) {
          getVideoPlayerControl().autoMuteByVolume();
        }
        break;
      case KeyEvent.KEYCODE_VOLUME_MUTE:
        if(getVideoPlayerControl() != null) {
          getVideoPlayerControl().mute();
        }
        break;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 接收事件,以及处理事件
   *
   * @param intent 意图
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(Intent intent) {
    // Runs on the main thread for any Intent posted on EventBus and dispatches on its action;
    // Intents without an action are ignored.
    int type;
    if (intent.getAction() == null) {
      return;
    }

    switch (intent.getAction()) {

      /**
       * 后台刷新首页及视频数据
       */
      case "forBackgroundRefreshData":
        // Asks the home and video fragments to defer a data reload to their next lazy init.
        if (findFragment(HomeFragment.class) != null) {
          findFragment(HomeFragment.class).setLazyInitPending(true);
        }
        if (findFragment(VideoListFragment.class) != null) {
          findFragment(VideoListFragment.class).setLazyInitPending(true);
        }
        break;

      // Login marks the global state and forwards the refresh flag (default true) to the home
      // fragment, then falls through to the activity state request.
      case "ACTION_EVENT_BUS_USER_LOGIN":
        GlobalState.userLoggedIn = true;
        GlobalState.needRefresh = intent.getBooleanExtra("isRefreshData", true);
        if (findFragment(HomeFragment.class) != null) {
          findFragment(HomeFragment.class).setNeedRefresh(GlobalState.needRefresh);
        }
        // 登录后继续执行下面的活动状态请求
      case "ACTION_EVENT_BUS_H5_EXIT":
        hideLoading();
        break;

      // Logout forces a refresh and resets the count to 0, so updateRedPocketAnimation, now seeing
      // no login, switches to the static LED.
      case "ACTION_EVENT_BUS_USER_LOGOUT":
        GlobalState.needRefresh = true;
        if (findFragment(HomeFragment.class) != null) {
          findFragment(HomeFragment.class).setNeedRefresh(GlobalState.needRefresh);
        }
        redEnvelopeCount = 0;
        updateRedPocketAnimation();
        break;

      // Only repaints the tab icons for the given index (default is the current tab); the pager
      // and currentTab stay unchanged.
      case "selectHomeTabIndex":
        type = intent.getIntExtra("index", currentTab);
        setTabIconStates(type);
        break;
      // With an index of 0 or more, this selects that tab, lazy-loads Found for index 2 and resets
      // the home sub-tab with -1 for index 0. The share dialog is attempted whatever the index.
      case "action_event_is_share":
        type = intent.getIntExtra("index", -1);
        if (type >= 0) {
          selectTab(type);
          if (type == 2) {
            FoundFragment fragment = findFragment(FoundFragment.class);
            if (ObjectUtils.isNotEmpty(fragment) && fragment.isAdded()) {
              fragment.lazyLoad();
            }
          } else if (type == 0) {
            HomeFragment homeFragment = (HomeFragment) fragments.get(type);
            if(ObjectUtils.isNotEmpty(homeFragment) && homeFragment.isAdded()){
              homeFragment.selectTab(-1);
            }
          }
        }
        showShareSuccessDialog(intent);
        break;

      default:
        break;
    }
  }

  /**
   * Handles an intent delivered to this instance: an "index" of 0 or more selects that tab. For
   * home, "secondLevelIndex" picks the sub-tab; for Found, it lazy-loads the fragment.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      int type = intent.getIntExtra("index", -1);
      int secondLevelType = intent.getIntExtra("secondLevelIndex", -1);
      if (type >= 0) {
        selectTab(type);
        if (type == 2) {
          FoundFragment fragment = findFragment(FoundFragment.class);
          if (ObjectUtils.isNotEmpty(fragment) && fragment.isAdded()) {
            fragment.lazyLoad();
          }
        } else if (type == 0) {
          HomeFragment homeFragment = (HomeFragment) fragments.get(type);
          if(ObjectUtils.isNotEmpty(homeFragment) && homeFragment.isAdded()){
            homeFragment.selectTab(secondLevelType);
          }
        }
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The flag makes onResume call resumeAnimation() only when this pause called pauseAnimation().
    if(ivRedPocket != null && ivRedPocket.isAnimating()){
      redPocketPausedPlaying = true;
      ivRedPocket.pauseAnimation();
    }
  }

  /**
   * Re-evaluates the Found tab's visibility and the invite-family dialog on every resume; the red
   * envelope resumes only if onPause paused it.
   */
  @Override
  protected void onResume() {
    super.onResume();
    setTabVisible(UserManager.isDiscoverer());
    showInviteFamilyDialog();
    if(ivRedPocket != null && redPocketPausedPlaying){
      redPocketPausedPlaying = false;
      ivRedPocket.resumeAnimation();
    }
  }

  /**
   * Every start, including a return from another screen, posts a fresh guide data request 100 ms
   * later.
   */
  @Override
  protected void onStart() {
    super.onStart();
    mainHandler.postDelayed(new Runnable() {
      @Override public void run() {
        startStartupHelper();
      }
    }, 100);
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * Tab taps select the tab and report a click with the tab's fragment class. Found requires login
   * and otherwise opens the auth screen, though the click is still reported. A red-envelope tap
   * within 3000 ms of the previous one is ignored; otherwise it fetches the activity when no URL
   * is stored, or opens the stored URL, and returns without reporting.
   */
  @OnClick({R.id.flMainHome, R.id.flMainVideo, R.id.flMainFound, R.id.flMainWallet, R.id.flMainMine, R.id.iv_red_pocket})
  public void onViewClicked(View view) {
    String eid = "";
    Class item = null;
    switch (view.getId()) {
      case R.id.flMainHome:
        selectTab(0);
        eid = "app_0";
        item = HomeFragment.class;
        break;
      case R.id.flMainVideo:
        selectTab(1);
        eid = "app_1";
        item = VideoListFragment.class;
        break;
      case R.id.flMainFound:
        if (isLoggedIn()) {
          selectTab(2);
        } else {
          navigateTo(UserAuthActivity.class);
        }
        eid = "app_2";
        item = FoundFragment.class;
        break;
      case R.id.flMainWallet:
        selectTab(3);
        eid = "app_3";
        item = WalletFragment.class;
        break;
      case R.id.flMainMine:
        selectTab(4);
        requestNotifyPermission();
        eid = "app_4";
        item = MineFragment.class;
        break;
      case R.id.iv_red_pocket:
          if(ClickThrottle.isRapidTapWithin(3000, R.id.iv_red_pocket)) return;
          if (StringUtils.isEmpty(H5UrlPrefs.INSTANCE.getString("activity_nationcal", ""))) {
            if(redPacketHelper == null) {
              redPacketHelper = new NationalActivityPresenter(this);
            }
            redPacketHelper.requestNationalActivity();
          } else {
            openNationalActivity();
          }
        return;
      default:
        return;
    }
    EventReporter.reportClickWithItem(this, eid, item, "", "", "");
  }

  /**
   * Created on the first red-envelope tap that finds no stored activity URL, then reused.
   */
  private NationalActivityPresenter redPacketHelper;
}
