/*
 * Connects MainFragment's inflated layout to its fields and click handlers with Butter Knife, and
 * later undoes that wiring. The constructor looks up each id in the source view, casts it to the
 * field's widget type and stores it on the fragment. For twelve clickable views it also installs a
 * debouncing listener that calls a no-argument method on the fragment. Each clickable view is kept
 * in a private field here because unbind needs it to detach the listener. unbind may run only once
 * after the constructor: it nulls every bound field on the fragment, then clears and forgets each
 * listener view.
 */
package watch.richface.androidwear.visor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.visor.R;

/**
 * Holds the fragment and the clickable views from construction until unbind; the constructor binds
 * a single source view tree.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value here is how unbind detects a second
   * call.
   */
  private MainFragment target;

  /**
   * Kept only so unbind can remove the listener set on btnPremium1; each ClickView field below
   * follows the same pattern for its own view.
   */
  private View premium1ClickView;

  private View premium2ClickView;

  private View premium3ClickView;

  private View premium4ClickView;

  private View googleFitSyncClickView;

  private View remoteInstallClickView;

  private View locationClickView;

  private View googleFitTextClickView;

  /**
   * This and the three click views after it have no matching fragment field, so this class is the
   * only place that holds them.
   */
  private View resetDefaultsClickView;

  private View weatherUpdateClickView;

  private View moreWatchesClickView;

  private View installHelpClickView;

  /**
   * Binds in layout order. The source must contain every id used below with a compatible type.
   * Otherwise the first failing lookup throws and construction stops, leaving the fields bound so
   * far set on the fragment and no listener on later views. The quoted description strings are
   * used only in that exception message.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a fragment field and a listener, so the looked-up view
    // can be cast for the field and then given its listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call, which is enough for views
    // that need no listener.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.textColorBtn = Utils.findRequiredViewAsType(source, R.id.textColor, "field 'textColorBtn'", CircleButton.class);
    target.textColorAmbientBtn = Utils.findRequiredViewAsType(source, R.id.textColorAmbient, "field 'textColorAmbientBtn'", CircleButton.class);
    target.hourVibrate = Utils.findRequiredViewAsType(source, R.id.vibrateOption, "field 'hourVibrate'", Switch.class);
    // Lookup and cast are split here because the uncast view is also stored and given a listener;
    // castView throws if the view with this id is not a Button.
    view = Utils.findRequiredView(source, R.id.btnPremium1, "field 'btnPremium1' and method 'buyPremium'");
    target.btnPremium1 = Utils.castView(view, R.id.btnPremium1, "field 'btnPremium1'", Button.class);
    premium1ClickView = view;
    // The debouncing listener ignores a click that arrives before the main thread has moved past
    // the previous one, so a quick double tap does not call buyPremium twice. The anonymous class
    // captures the constructor's target parameter, not this.target, which matters in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    // All four premium buttons call the same buyPremium with no argument, so the call itself
    // carries nothing that tells the fragment which button was pressed.
    view = Utils.findRequiredView(source, R.id.btnPremium2, "field 'btnPremium2' and method 'buyPremium'");
    target.btnPremium2 = Utils.castView(view, R.id.btnPremium2, "field 'btnPremium2'", Button.class);
    premium2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPremium3, "field 'btnPremium3' and method 'buyPremium'");
    target.btnPremium3 = Utils.castView(view, R.id.btnPremium3, "field 'btnPremium3'", Button.class);
    premium3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPremium4, "field 'btnPremium4' and method 'buyPremium'");
    target.btnPremium4 = Utils.castView(view, R.id.btnPremium4, "field 'btnPremium4'", Button.class);
    premium4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    // The sync and remote-install buttons follow the same field-plus-listener pattern, calling
    // googleFitSyncData and sendRemoteInstallRequest respectively.
    view = Utils.findRequiredView(source, R.id.btnGoogleFitSync, "field 'btnGoogleFitSync' and method 'googleFitSyncData'");
    target.btnGoogleFitSync = Utils.castView(view, R.id.btnGoogleFitSync, "field 'btnGoogleFitSync'", Button.class);
    googleFitSyncClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleFitSyncData();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRemoteInstall, "field 'btnRemoteInstall' and method 'sendRemoteInstallRequest'");
    target.btnRemoteInstall = Utils.castView(view, R.id.btnRemoteInstall, "field 'btnRemoteInstall'", Button.class);
    remoteInstallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRemoteInstallRequest();
      }
    });
    // The spinners, switches, labels and edit texts from here to goalCalories get only a fragment
    // field; this class installs no listener on any of them.
    target.complicationTopSpinner = Utils.findRequiredViewAsType(source, R.id.complicationTopSpinner, "field 'complicationTopSpinner'", Spinner.class);
    target.complicationRightSpinner = Utils.findRequiredViewAsType(source, R.id.complicationRightSpinner, "field 'complicationRightSpinner'", Spinner.class);
    target.complicationBottomSpinner = Utils.findRequiredViewAsType(source, R.id.complicationBottomSpinner, "field 'complicationBottomSpinner'", Spinner.class);
    target.complicationLeftSpinner = Utils.findRequiredViewAsType(source, R.id.complicationLeftSpinner, "field 'complicationLeftSpinner'", Spinner.class);
    target.bezelShortcutTopRightSpinner = Utils.findRequiredViewAsType(source, R.id.bezelShortcutTopRightSpinner, "field 'bezelShortcutTopRightSpinner'", Spinner.class);
    target.bezelShortcutBottomRightSpinner = Utils.findRequiredViewAsType(source, R.id.bezelShortcutBottomRightSpinner, "field 'bezelShortcutBottomRightSpinner'", Spinner.class);
    target.bezelShortcutTopLeftSpinner = Utils.findRequiredViewAsType(source, R.id.bezelShortcutTopLeftSpinner, "field 'bezelShortcutTopLeftSpinner'", Spinner.class);
    target.bezelShortcutBottomLeftSpinner = Utils.findRequiredViewAsType(source, R.id.bezelShortcutBottomLeftSpinner, "field 'bezelShortcutBottomLeftSpinner'", Spinner.class);
    target.backgroundInteractiveColorSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundInteractiveColorSpinner, "field 'backgroundInteractiveColorSpinner'", Spinner.class);
    target.backgroundAmbientColorSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundAmbientColorSpinner, "field 'backgroundAmbientColorSpinner'", Spinner.class);
    target.backgroundTypeSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundTypeSpinner, "field 'backgroundTypeSpinner'", Spinner.class);
    target.weatherUnitSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUnitSpinner, "field 'weatherUnitSpinner'", Spinner.class);
    target.weatherUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUpdateTimeSpinner, "field 'weatherUpdateTimeSpinner'", Spinner.class);
    target.weatherProviderSpinner = Utils.findRequiredViewAsType(source, R.id.weatherProviderSpinner, "field 'weatherProviderSpinner'", Spinner.class);
    // Field and id names differ here and on the next line (screenTimesSpinner from
    // R.id.screenTimeSpinner, dateFormatSpinner from R.id.dateFormatsSpinner), so trace a view
    // into the layout by its id.
    target.screenTimesSpinner = Utils.findRequiredViewAsType(source, R.id.screenTimeSpinner, "field 'screenTimesSpinner'", Spinner.class);
    target.dateFormatSpinner = Utils.findRequiredViewAsType(source, R.id.dateFormatsSpinner, "field 'dateFormatSpinner'", Spinner.class);
    target.heartRateUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.heartRateUpdateTimeSpinner, "field 'heartRateUpdateTimeSpinner'", Spinner.class);
    target.googleFitUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitUpdateTimeSpinner, "field 'googleFitUpdateTimeSpinner'", Spinner.class);
    target.googleFitDistanceUnitSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitDistanceUnitSpinner, "field 'googleFitDistanceUnitSpinner'", Spinner.class);
    target.cryptoPositionOneSpinner = Utils.findRequiredViewAsType(source, R.id.cryptoPositionOneSpinner, "field 'cryptoPositionOneSpinner'", Spinner.class);
    target.cryptoPositionTwoSpinner = Utils.findRequiredViewAsType(source, R.id.cryptoPositionTwoSpinner, "field 'cryptoPositionTwoSpinner'", Spinner.class);
    target.cryptoCurrencySpinner = Utils.findRequiredViewAsType(source, R.id.cryptoCurrencySpinner, "field 'cryptoCurrencySpinner'", Spinner.class);
    target.cryptoUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.cryptoUpdateTimeSpinner, "field 'cryptoUpdateTimeSpinner'", Spinner.class);
    target.timeZoneSpinner = Utils.findRequiredViewAsType(source, R.id.timeZoneSpinner, "field 'timeZoneSpinner'", Spinner.class);
    // Several switch fields also carry names unlike their ids, for example digital24FormatClock
    // bound to R.id.use24HourFormat, colorOnTap to R.id.usePresetColors and translucentCard to
    // R.id.displayTransparentPeek; renaming a field means changing only the left side here, not
    // the id.
    target.useGMT = Utils.findRequiredViewAsType(source, R.id.useGmtOption, "field 'useGMT'", Switch.class);
    target.digital24FormatClock = Utils.findRequiredViewAsType(source, R.id.use24HourFormat, "field 'digital24FormatClock'", Switch.class);
    target.colorOnTap = Utils.findRequiredViewAsType(source, R.id.usePresetColors, "field 'colorOnTap'", Switch.class);
    target.fullAmbient = Utils.findRequiredViewAsType(source, R.id.fullAmbient, "field 'fullAmbient'", Switch.class);
    target.useAnimation = Utils.findRequiredViewAsType(source, R.id.useAnimation, "field 'useAnimation'", Switch.class);
    target.useTapIndicator = Utils.findRequiredViewAsType(source, R.id.useTapIndicator, "field 'useTapIndicator'", Switch.class);
    target.translucentCard = Utils.findRequiredViewAsType(source, R.id.displayTransparentPeek, "field 'translucentCard'", Switch.class);
    target.smallPeekCard = Utils.findRequiredViewAsType(source, R.id.smallPeekCard, "field 'smallPeekCard'", Switch.class);
    target.mLeadingZero = Utils.findRequiredViewAsType(source, R.id.leadingZero, "field 'mLeadingZero'", Switch.class);
    target.enableNotification = Utils.findRequiredViewAsType(source, R.id.enableNotification, "field 'enableNotification'", Switch.class);
    target.smoothSeconds = Utils.findRequiredViewAsType(source, R.id.smoothSeconds, "field 'smoothSeconds'", Switch.class);
    target.showHands = Utils.findRequiredViewAsType(source, R.id.showHands, "field 'showHands'", Switch.class);
    target.beepSound = Utils.findRequiredViewAsType(source, R.id.beepSoundOption, "field 'beepSound'", Switch.class);
    target.autoHeartRateOption = Utils.findRequiredViewAsType(source, R.id.autoHeartRateOption, "field 'autoHeartRateOption'", Switch.class);
    target.lastUpdateWeatherTime = Utils.findRequiredViewAsType(source, R.id.lastUpdateWeatherTime, "field 'lastUpdateWeatherTime'", TextView.class);
    // The location label is both a field and a click target that opens the location dialog, so its
    // description names the field and the method for the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.textViewLocation, "field 'locationTextView' and method 'showFindLocationDialog'");
    target.locationTextView = Utils.castView(view, R.id.textViewLocation, "field 'locationTextView'", TextView.class);
    locationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFindLocationDialog();
      }
    });
    // Same dual role for the Google Fit label: it is kept as a TextView field and a tap calls
    // showGoogleFit.
    view = Utils.findRequiredView(source, R.id.textViewGoogleFit, "field 'googleFitTextView' and method 'showGoogleFit'");
    target.googleFitTextView = Utils.castView(view, R.id.textViewGoogleFit, "field 'googleFitTextView'", TextView.class);
    googleFitTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGoogleFit();
      }
    });
    target.googleFitDistanceLblTextView = Utils.findRequiredViewAsType(source, R.id.goalDistanceValueLbl, "field 'googleFitDistanceLblTextView'", TextView.class);
    // The marketing list is bound as a plain RecyclerView field; any adapter or layout manager for
    // it is not set in this class.
    target.recyclerViewMarketing = Utils.findRequiredViewAsType(source, R.id.recyclerView_marketing, "field 'recyclerViewMarketing'", RecyclerView.class);
    target.goalSteps = Utils.findRequiredViewAsType(source, R.id.goalSteps, "field 'goalSteps'", EditText.class);
    target.goalWalking = Utils.findRequiredViewAsType(source, R.id.goalWalking, "field 'goalWalking'", EditText.class);
    target.goalRunning = Utils.findRequiredViewAsType(source, R.id.goalRunning, "field 'goalRunning'", EditText.class);
    target.goalBiking = Utils.findRequiredViewAsType(source, R.id.goalBiking, "field 'goalBiking'", EditText.class);
    target.goalDistance = Utils.findRequiredViewAsType(source, R.id.goalDistance, "field 'goalDistance'", EditText.class);
    target.goalCalories = Utils.findRequiredViewAsType(source, R.id.goalCalories, "field 'goalCalories'", EditText.class);
    // btnReset is bound only for its click: findRequiredView is used without castView, so any View
    // type with this id is accepted, and the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.btnReset, "method 'showResetDataDialog'");
    resetDefaultsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showResetDataDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdateWeather, "method 'updateWeatherNow'");
    weatherUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateWeatherNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMore, "method 'onClickMore'");
    moreWatchesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    // Like the reset, weather and more views, the help view is reachable only through
    // installHelpClickView, and a tap calls showHelp.
    view = Utils.findRequiredView(source, R.id.help_btn, "method 'showHelp'");
    installHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelp();
      }
    });
  }

  /**
   * May be called only once per binding; a second call throws IllegalStateException because
   * this.target is already null.
   */
  @Override
  public void unbind() {
    // this.target is copied to a local and nulled before any field is cleared, so a repeated call
    // fails at the check even if this call throws partway through.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment
    // instance lives on; after this, fragment code must not use these fields until a new binding
    // sets them again.
    target.nestedScrollView = null;
    target.textColorBtn = null;
    target.textColorAmbientBtn = null;
    target.hourVibrate = null;
    target.btnPremium1 = null;
    target.btnPremium2 = null;
    target.btnPremium3 = null;
    target.btnPremium4 = null;
    target.btnGoogleFitSync = null;
    target.btnRemoteInstall = null;
    target.complicationTopSpinner = null;
    target.complicationRightSpinner = null;
    target.complicationBottomSpinner = null;
    target.complicationLeftSpinner = null;
    target.bezelShortcutTopRightSpinner = null;
    target.bezelShortcutBottomRightSpinner = null;
    target.bezelShortcutTopLeftSpinner = null;
    target.bezelShortcutBottomLeftSpinner = null;
    target.backgroundInteractiveColorSpinner = null;
    target.backgroundAmbientColorSpinner = null;
    target.backgroundTypeSpinner = null;
    target.weatherUnitSpinner = null;
    target.weatherUpdateTimeSpinner = null;
    target.weatherProviderSpinner = null;
    target.screenTimesSpinner = null;
    target.dateFormatSpinner = null;
    target.heartRateUpdateTimeSpinner = null;
    target.googleFitUpdateTimeSpinner = null;
    target.googleFitDistanceUnitSpinner = null;
    target.cryptoPositionOneSpinner = null;
    target.cryptoPositionTwoSpinner = null;
    target.cryptoCurrencySpinner = null;
    target.cryptoUpdateTimeSpinner = null;
    target.timeZoneSpinner = null;
    target.useGMT = null;
    target.digital24FormatClock = null;
    target.colorOnTap = null;
    target.fullAmbient = null;
    target.useAnimation = null;
    target.useTapIndicator = null;
    target.translucentCard = null;
    target.smallPeekCard = null;
    target.mLeadingZero = null;
    target.enableNotification = null;
    target.smoothSeconds = null;
    target.showHands = null;
    target.beepSound = null;
    target.autoHeartRateOption = null;
    target.lastUpdateWeatherTime = null;
    target.locationTextView = null;
    target.googleFitTextView = null;
    target.googleFitDistanceLblTextView = null;
    target.recyclerViewMarketing = null;
    target.goalSteps = null;
    target.goalWalking = null;
    target.goalRunning = null;
    target.goalBiking = null;
    target.goalDistance = null;
    target.goalCalories = null;

    // Listeners are removed too because each one holds the fragment through the captured
    // constructor parameter, which nulling this.target does not release; the view fields are then
    // nulled so this object no longer holds the views either.
    premium1ClickView.setOnClickListener(null);
    premium1ClickView = null;
    premium2ClickView.setOnClickListener(null);
    premium2ClickView = null;
    premium3ClickView.setOnClickListener(null);
    premium3ClickView = null;
    premium4ClickView.setOnClickListener(null);
    premium4ClickView = null;
    googleFitSyncClickView.setOnClickListener(null);
    googleFitSyncClickView = null;
    remoteInstallClickView.setOnClickListener(null);
    remoteInstallClickView = null;
    locationClickView.setOnClickListener(null);
    locationClickView = null;
    googleFitTextClickView.setOnClickListener(null);
    googleFitTextClickView = null;
    resetDefaultsClickView.setOnClickListener(null);
    resetDefaultsClickView = null;
    weatherUpdateClickView.setOnClickListener(null);
    weatherUpdateClickView = null;
    moreWatchesClickView.setOnClickListener(null);
    moreWatchesClickView = null;
    installHelpClickView.setOnClickListener(null);
    installHelpClickView = null;
  }
}
