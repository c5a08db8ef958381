/*
 * Drives the phone-side settings screen for a watch face. It loads stored preferences into
 * switches, spinners, color buttons and goal fields, and sends each user change onward through
 * Sender under a string key. onViewCreated sets things up in a fixed order: wrap the spinners,
 * attach adapters and listeners, select the stored values, attach the switch and goal listeners,
 * then apply premium gating. Between onStart and onStop, EventBus events send changed keys back
 * into setDataFromPreferenceToView, the same per-key dispatcher used for the first load and for
 * reset. Each spinner position maps to an entry of a fixed array, so the adapter, the selection
 * lookup and onItemSelected must all use the same array order.
 */
package watch.richface.androidwear.visor.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.florent37.materialviewpager.MaterialViewPagerAnimator;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.activity.GoogleFitActivity;
import watch.richface.androidwear.visor.activity.HelpActivity;
import watch.richface.androidwear.visor.activity.MainActivity;
import watch.richface.androidwear.visor.adapter.CityAdapter;
import watch.richface.androidwear.visor.adapter.OnLocationSelected;
import watch.richface.androidwear.visor.adapter.RichFaceAdapter;
import watch.richface.androidwear.visor.adapter.SpinnerEnumAdapter;
import watch.richface.androidwear.visor.adapter.SpinnerStringAdapter;
import watch.richface.androidwear.visor.component.ColorPickerComponent;
import watch.richface.androidwear.visor.component.ColorPickerDialog;
import watch.richface.androidwear.visor.event.OnPremiumSetEvent;
import watch.richface.androidwear.visor.event.OnSettingsChangeEvent;
import watch.richface.androidwear.visor.event.OnWeatherChangeEvent;
import watch.richface.androidwear.visor.service.BatteryStatusService;
import watch.richface.androidwear.visor.util.PhoneConstants;
import watch.richface.androidwear.visor.util.SpinnerHelper;
import watch.richface.shared.crypto.service.CryptoUpdateService;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.json.Watch;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.BezelShortcutConstants;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.CryptoConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.BezelShortcutType;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.CryptoCurrency;
import watch.richface.shared.settings.enums.CryptoUpdateTime;
import watch.richface.shared.settings.enums.Currency;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.shared.settings.enums.HeartRateUpdateTime;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WatchDateFormat;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.service.UpdateWeatherService;

/**
 * Serves as the single listener for every switch, every spinner and the color picker dialog. Each
 * callback switches on the view id or component to decide which preference key is affected.
 */
public class MainFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener, ColorPickerDialog.OnSelectColorPickerListener {

    private static final String TAG = "MainFragment";
    /**
     * When true, onViewCreated unlocks the premium controls even if the stored BUY_PREMIUM flag is
     * false.
     */
    private static final boolean DEBUG_IN_APP = false;

    /**
     * Delay in milliseconds between the first keystroke of a burst in the location query and the
     * autocomplete request. Keystrokes typed during the wait only refresh mQuery.
     */
    private static final int QUERY_DELAY_MILLIS = 500;

    /**
     * Formats the last weather update time in the device's default locale and time zone. It is
     * used only by setLastWeatherUpdateTime, which runs from lifecycle methods and main-thread
     * EventBus handlers.
     */
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @BindView(R.id.textViewLocation)
    TextView locationTextView;

    /**
     * Set only when the host is a MainActivity. buyPremium and onClickMore call it without a
     * check, so those buttons need that host.
     */
    private MainActivity mainActivity;

    @BindView(R.id.beepSoundOption)
    Switch beepSound;
    @BindView(R.id.bezelShortcutBottomLeftSpinner)
    Spinner bezelShortcutBottomLeftSpinner;
    @BindView(R.id.bezelShortcutBottomRightSpinner)
    Spinner bezelShortcutBottomRightSpinner;
    @BindView(R.id.bezelShortcutTopLeftSpinner)
    Spinner bezelShortcutTopLeftSpinner;
    @BindView(R.id.bezelShortcutTopRightSpinner)
    Spinner bezelShortcutTopRightSpinner;
    @BindView(R.id.backgroundAmbientColorSpinner)
    Spinner backgroundAmbientColorSpinner;
    CircleButton backgroundColorAmbientBtn;
    CircleButton backgroundColorInteractiveBtn;
    @BindView(R.id.backgroundInteractiveColorSpinner)
    Spinner backgroundInteractiveColorSpinner;
    @BindView(R.id.backgroundTypeSpinner)
    Spinner backgroundTypeSpinner;
    @BindView(R.id.btnGoogleFitSync)
    Button btnGoogleFitSync;
    @BindView(R.id.btnPremium1)
    Button btnPremium1;
    @BindView(R.id.btnPremium2)
    Button btnPremium2;
    @BindView(R.id.btnPremium3)
    Button btnPremium3;
    @BindView(R.id.btnPremium4)
    Button btnPremium4;
    @BindView(R.id.btnRemoteInstall)
    Button btnRemoteInstall;
    /**
     * The field name differs from the view it is bound to: this is the usePresetColors switch, and
     * its value is stored and sent under COLOR_ON_TAP.
     */
    @BindView(R.id.usePresetColors)
    Switch colorOnTap;
    @BindView(R.id.complicationBottomSpinner)
    Spinner complicationBottomSpinner;
    @BindView(R.id.complicationLeftSpinner)
    Spinner complicationLeftSpinner;
    @BindView(R.id.complicationRightSpinner)
    Spinner complicationRightSpinner;
    @BindView(R.id.complicationTopSpinner)
    Spinner complicationTopSpinner;
    @BindView(R.id.dateFormatsSpinner)
    Spinner dateFormatSpinner;
    /**
     * Bound to the use24HourFormat switch; its value travels under the key 24_DIGITAL_CLOCK.
     */
    @BindView(R.id.use24HourFormat)
    Switch digital24FormatClock;
    @BindView(R.id.enableNotification)
    Switch enableNotification;
    @BindView(R.id.fullAmbient)
    Switch fullAmbient;

    @BindView(R.id.googleFitUpdateTimeSpinner)
    Spinner googleFitUpdateTimeSpinner;
    @BindView(R.id.googleFitDistanceUnitSpinner)
    Spinner googleFitDistanceUnitSpinner;
    @BindView(R.id.goalSteps)
    EditText goalSteps;
    @BindView(R.id.goalWalking)
    EditText goalWalking;
    @BindView(R.id.goalRunning)
    EditText goalRunning;
    @BindView(R.id.goalBiking)
    EditText goalBiking;
    @BindView(R.id.goalDistance)
    EditText goalDistance;
    @BindView(R.id.goalCalories)
    EditText goalCalories;

    @BindView(R.id.autoHeartRateOption)
    Switch autoHeartRateOption;
    @BindView(R.id.heartRateUpdateTimeSpinner)
    Spinner heartRateUpdateTimeSpinner;

    /**
     * Shows the short code of the current distance unit next to the distance goal. It is refreshed
     * both when the DISTANCE_UNIT preference is loaded and when the unit spinner changes.
     */
    @BindView(R.id.goalDistanceValueLbl)
    TextView googleFitDistanceLblTextView;
    @BindView(R.id.textViewGoogleFit)
    TextView googleFitTextView;

    @BindView(R.id.vibrateOption)
    Switch hourVibrate;
    @BindView(R.id.lastUpdateWeatherTime)
    TextView lastUpdateWeatherTime;
    /**
     * Bound to the leadingZero switch; its value is stored and sent under LEADING_ZERO.
     */
    @BindView(R.id.leadingZero)
    Switch mLeadingZero;
    @BindView(R.id.recyclerView_marketing)
    RecyclerView recyclerViewMarketing;
    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.screenTimeSpinner)
    Spinner screenTimesSpinner;
    @BindView(R.id.showHands)
    Switch showHands;
    @BindView(R.id.smallPeekCard)
    Switch smallPeekCard;
    @BindView(R.id.smoothSeconds)
    Switch smoothSeconds;
    @BindView(R.id.textColorAmbient)
    CircleButton textColorAmbientBtn;
    @BindView(R.id.textColor)
    CircleButton textColorBtn;
    @BindView(R.id.timeZoneSpinner)
    Spinner timeZoneSpinner;
    /**
     * Bound to the displayTransparentPeek switch; its value travels under TRANSLUCENT_CARD.
     */
    @BindView(R.id.displayTransparentPeek)
    Switch translucentCard;
    @BindView(R.id.useAnimation)
    Switch useAnimation;
    @BindView(R.id.useGmtOption)
    Switch useGMT;
    @BindView(R.id.useTapIndicator)
    Switch useTapIndicator;
    @BindView(R.id.weatherProviderSpinner)
    Spinner weatherProviderSpinner;
    @BindView(R.id.weatherUnitSpinner)
    Spinner weatherUnitSpinner;
    @BindView(R.id.weatherUpdateTimeSpinner)
    Spinner weatherUpdateTimeSpinner;
    @BindView(R.id.cryptoPositionOneSpinner)
    Spinner cryptoPositionOneSpinner;
    @BindView(R.id.cryptoPositionTwoSpinner)
    Spinner cryptoPositionTwoSpinner;
    @BindView(R.id.cryptoCurrencySpinner)
    Spinner cryptoCurrencySpinner;
    @BindView(R.id.cryptoUpdateTimeSpinner)
    Spinner cryptoUpdateTimeSpinner;

    // SPINNERS
    private SpinnerHelper weatherProviderSpinnerHelper;
    /**
     * Each helper wraps one of the bound spinners above and is created in onViewCreated. Adapter
     * setup, stored-value selection, listener wiring and enabling go through the helper, which
     * exposes the wrapped Spinner for switching on its id.
     */
    private SpinnerHelper weatherUnitSpinnerHelper;
    private SpinnerHelper weatherUpdateTimeSpinnerHelper;

    private SpinnerHelper bezelShortcutTopRightSpinnerHelper;
    private SpinnerHelper bezelShortcutBottomRightSpinnerHelper;
    private SpinnerHelper bezelShortcutTopLeftSpinnerHelper;
    private SpinnerHelper bezelShortcutBottomLeftSpinnerHelper;

    private SpinnerHelper fitUpdateTimeSpinnerHelper;
    private SpinnerHelper fitDistanceUnitSpinnerHelper;

    private SpinnerHelper complicationTopSpinnerHelper;
    private SpinnerHelper complicationRightSpinnerHelper;
    private SpinnerHelper complicationBottomSpinnerHelper;
    private SpinnerHelper complicationLeftSpinnerHelper;

    private SpinnerHelper screenTimesSpinnerHelper;
    private SpinnerHelper dateFormatSpinnerHelper;
    private SpinnerHelper heartRateUpdateTimeHelper;
    private SpinnerHelper backgroundTypeSpinnerHelper;
    private SpinnerHelper backgroundInteractiveColorSpinnerHelper;
    private SpinnerHelper backgroundAmbientColorSpinnerHelper;
    private SpinnerHelper cryptoPosition1SpinnerHelper;
    private SpinnerHelper cryptoPosition2SpinnerHelper;
    private SpinnerHelper cryptoCurrencySpinnerHelper;
    private SpinnerHelper cryptoUpdateTimeSpinnerHelper;

    /**
     * Replaced every time the location dialog opens. The query handler writes results into
     * whichever adapter was created last.
     */
    private CityAdapter cityAdapter;

    /**
     * Latest text of the location query field. The delayed handler reads it when the message
     * fires, so the request uses the text present at that moment, not at the first keystroke.
     */
    private String mQuery;
    private SpinnerHelper timeZoneSpinnerHelper;
    /**
     * Starts with an empty list in onViewCreated and is filled when the watch face list request
     * succeeds.
     */
    private RichFaceAdapter richFaceAdapter;

    /**
     * Keeps the host only when it is the MainActivity, which the premium and "more" buttons need.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    /**
     * Starts the periodic battery status work once per fragment creation, before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BatteryStatusService.startPeriodic(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Setup runs in this order because each step needs the one before it: helpers must wrap the
     * bound spinners before adapters can be attached, adapters before stored positions can be
     * selected, and stored values must be shown before the switch and text listeners are attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Turns off logging in the pager animator library; the flag is static, so it applies to
        // every pager in the process.
        MaterialViewPagerAnimator.ENABLE_LOG = false;

        // Registers the scroll view so the material pager header can react as this page scrolls.
        MaterialViewPagerHelper.registerScrollView(getActivity(), nestedScrollView);

        recyclerViewMarketing.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is assigned to the field inline because the asynchronous callback started on
        // the next line adds the fetched faces to it, so it must exist before that request is
        // made.
        recyclerViewMarketing.setAdapter(richFaceAdapter = new RichFaceAdapter(new ArrayList<>(), true));

        // Asynchronous request; the list fills in when the response arrives and stays empty on
        // failure.
        getAndStoreWatchfacesForMarketing();

        WebView webView = view.findViewById(R.id.push_web_view);

        // JavaScript is enabled so the banner page can run its scripts; the bare WebChromeClient
        // gives the page the default browser-chrome handling.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.loadUrl("https://www.watchfaces.example/pushbanner.php");

        CardView cardView = view.findViewById(R.id.push_card_view);
        // The banner card starts hidden. Tapping the close icon records SHOW_NEW_WATCHFACE as
        // false and hides the card again.
        cardView.setVisibility(View.GONE);
        ImageView imageView = view.findViewById(R.id.image_close_push_card_view);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferencesUtil.savePrefs(getContext(), "SHOW_NEW_WATCHFACE", false);
                cardView.setVisibility(View.GONE);
            }
        });

        // The helpers must exist before bindAndSetSpinnerData and setDataToViews run, because both
        // reach the spinners only through these fields.
        weatherProviderSpinnerHelper = new SpinnerHelper(weatherProviderSpinner);
        weatherUnitSpinnerHelper = new SpinnerHelper(weatherUnitSpinner);
        weatherUpdateTimeSpinnerHelper = new SpinnerHelper(weatherUpdateTimeSpinner);
        screenTimesSpinnerHelper = new SpinnerHelper(screenTimesSpinner);
        fitUpdateTimeSpinnerHelper = new SpinnerHelper(googleFitUpdateTimeSpinner);
        fitDistanceUnitSpinnerHelper = new SpinnerHelper(googleFitDistanceUnitSpinner);

        heartRateUpdateTimeHelper = new SpinnerHelper(heartRateUpdateTimeSpinner);

        dateFormatSpinnerHelper = new SpinnerHelper(dateFormatSpinner);
        timeZoneSpinnerHelper = new SpinnerHelper(timeZoneSpinner);
        backgroundInteractiveColorSpinnerHelper = new SpinnerHelper(backgroundInteractiveColorSpinner);
        backgroundAmbientColorSpinnerHelper = new SpinnerHelper(backgroundAmbientColorSpinner);
        backgroundTypeSpinnerHelper = new SpinnerHelper(backgroundTypeSpinner);

        complicationTopSpinnerHelper = new SpinnerHelper(complicationTopSpinner);
        complicationRightSpinnerHelper = new SpinnerHelper(complicationRightSpinner);
        complicationBottomSpinnerHelper = new SpinnerHelper(complicationBottomSpinner);
        complicationLeftSpinnerHelper = new SpinnerHelper(complicationLeftSpinner);

        bezelShortcutTopRightSpinnerHelper = new SpinnerHelper(bezelShortcutTopRightSpinner);
        bezelShortcutBottomRightSpinnerHelper = new SpinnerHelper(bezelShortcutBottomRightSpinner);
        bezelShortcutTopLeftSpinnerHelper = new SpinnerHelper(bezelShortcutTopLeftSpinner);
        bezelShortcutBottomLeftSpinnerHelper = new SpinnerHelper(bezelShortcutBottomLeftSpinner);

        cryptoPosition1SpinnerHelper = new SpinnerHelper(cryptoPositionOneSpinner);
        cryptoPosition2SpinnerHelper = new SpinnerHelper(cryptoPositionTwoSpinner);
        cryptoCurrencySpinnerHelper = new SpinnerHelper(cryptoCurrencySpinner);
        cryptoUpdateTimeSpinnerHelper = new SpinnerHelper(cryptoUpdateTimeSpinner);


        // Adapters and spinner listeners are set first so that stored positions can be selected.
        // The switches and goal fields get their listeners only after setDataToViews, so the
        // setChecked and setText calls of this first load do not send values. On later reloads,
        // through reset or settings events, those listeners are attached, so a setChecked that
        // changes state calls onCheckedChanged and sends the value.
        bindAndSetSpinnerData();
        setDataToViews();
        bindCheckboxListeners();
        bindTextWatcher();
        // Gating runs after setDataToViews, so the enabled state it sets, including that of the
        // time zone spinner, overrides the one USE_GMT set during loading.
        if (DEBUG_IN_APP || PreferencesUtil.getPrefs(getActivity(), "BUY_PREMIUM", false)) {
            unlockPremiumComponents();
        } else {
            lockUnlockViews(false);
        }

        // Starts the crypto update service every time the view is created.
        CryptoUpdateService.startService();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters so the bus stops delivering to this fragment once it is no longer visible.
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads these three values from preferences on every resume, so changes written while the
     * fragment was paused, such as a new city or a Fit login, appear when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        setLastWeatherUpdateTime();
        updateLocationData();
        updateGoogleFitTextView();
    }

    /**
     * One watcher is shared by the six goal fields. afterTextChanged finds the source by comparing
     * the Editable instance with each field's getEditableText(), then sends the number under that
     * field's goal key.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text and text with any non-digit character are ignored, so clearing a field or
            // typing "12a" sends nothing. For example, "120" in the steps field sends the integer
            // 120 under KEY_GOALS_STEPS.
            if (!TextUtils.isEmpty(editable.toString())) {
                if (TextUtils.isDigitsOnly(editable.toString())) {
                    // Compares references, not contents: two fields holding the same digits are
                    // still told apart.
                    if (editable == goalSteps.getEditableText()) {
                        Sender.sendData(getContext(), "KEY_GOALS_STEPS", Integer.valueOf(editable.toString()));
                    } else if (editable == goalWalking.getEditableText()) {
                        Sender.sendData(getContext(), "KEY_GOALS_WALKING", Integer.valueOf(editable.toString()));
                    } else if (editable == goalRunning.getEditableText()) {
                        Sender.sendData(getContext(), "KEY_GOALS_RUNNING", Integer.valueOf(editable.toString()));
                    } else if (editable == goalBiking.getEditableText()) {
                        Sender.sendData(getContext(), "KEY_GOALS_BIKING", Integer.valueOf(editable.toString()));
                    } else if (editable == goalDistance.getEditableText()) {
                        Sender.sendData(getContext(), "KEY_GOALS_DISTANCE", Integer.valueOf(editable.toString()));
                    } else if (editable == goalCalories.getEditableText()) {
                        Sender.sendData(getContext(), "KEY_GOALS_CALORIES", Integer.valueOf(editable.toString()));
                    }
                }
            }
        }
    };

    /**
     * Attaches the shared goal watcher. It is called after setDataToViews, so the first setText of
     * each goal does not send it back.
     */
    private void bindTextWatcher() {
        goalSteps.addTextChangedListener(textWatcher);
        goalWalking.addTextChangedListener(textWatcher);
        goalRunning.addTextChangedListener(textWatcher);
        goalBiking.addTextChangedListener(textWatcher);
        goalDistance.addTextChangedListener(textWatcher);
        goalCalories.addTextChangedListener(textWatcher);
    }

    /**
     * Every switch reports to onCheckedChanged, which maps the view id to the preference key. A
     * switch added here also needs a case there and in setDataFromPreferenceToView.
     */
    private void bindCheckboxListeners() {
        useGMT.setOnCheckedChangeListener(this);
        digital24FormatClock.setOnCheckedChangeListener(this);
        fullAmbient.setOnCheckedChangeListener(this);

        colorOnTap.setOnCheckedChangeListener(this);
        mLeadingZero.setOnCheckedChangeListener(this);
        smoothSeconds.setOnCheckedChangeListener(this);
        showHands.setOnCheckedChangeListener(this);
        useTapIndicator.setOnCheckedChangeListener(this);
        smallPeekCard.setOnCheckedChangeListener(this);
        translucentCard.setOnCheckedChangeListener(this);

        enableNotification.setOnCheckedChangeListener(this);
        hourVibrate.setOnCheckedChangeListener(this);
        beepSound.setOnCheckedChangeListener(this);
        useAnimation.setOnCheckedChangeListener(this);

        autoHeartRateOption.setOnCheckedChangeListener(this);
    }

    /**
     * Takes the listener as a parameter; onViewCreated passes this fragment, so every spinner is
     * handled by onItemSelected.
     */
    private void setSpinnerListeners(AdapterView.OnItemSelectedListener listener) {
        weatherProviderSpinnerHelper.setOnItemSelectedListener(listener);
        weatherUnitSpinnerHelper.setOnItemSelectedListener(listener);
        weatherUpdateTimeSpinnerHelper.setOnItemSelectedListener(listener);

        screenTimesSpinnerHelper.setOnItemSelectedListener(listener);
        fitUpdateTimeSpinnerHelper.setOnItemSelectedListener(listener);
        fitDistanceUnitSpinnerHelper.setOnItemSelectedListener(listener);

        dateFormatSpinnerHelper.setOnItemSelectedListener(listener);
        timeZoneSpinnerHelper.setOnItemSelectedListener(listener);
        heartRateUpdateTimeHelper.setOnItemSelectedListener(listener);

        backgroundInteractiveColorSpinnerHelper.setOnItemSelectedListener(listener);
        backgroundAmbientColorSpinnerHelper.setOnItemSelectedListener(listener);
        backgroundTypeSpinnerHelper.setOnItemSelectedListener(listener);

        complicationTopSpinnerHelper.setOnItemSelectedListener(listener);
        complicationRightSpinnerHelper.setOnItemSelectedListener(listener);
        complicationBottomSpinnerHelper.setOnItemSelectedListener(listener);
        complicationLeftSpinnerHelper.setOnItemSelectedListener(listener);

        bezelShortcutTopRightSpinnerHelper.setOnItemSelectedListener(listener);
        bezelShortcutBottomRightSpinnerHelper.setOnItemSelectedListener(listener);
        bezelShortcutTopLeftSpinnerHelper.setOnItemSelectedListener(listener);
        bezelShortcutBottomLeftSpinnerHelper.setOnItemSelectedListener(listener);

        cryptoPosition1SpinnerHelper.setOnItemSelectedListener(listener);
        cryptoPosition2SpinnerHelper.setOnItemSelectedListener(listener);
        cryptoCurrencySpinnerHelper.setOnItemSelectedListener(listener);
        cryptoUpdateTimeSpinnerHelper.setOnItemSelectedListener(listener);
    }

    /**
     * Each spinner gets the adapter that matches its id; listeners are attached only after all the
     * adapters are in place.
     */
    private void bindAndSetSpinnerData() {
        setArrayAdapterToSpinner(weatherProviderSpinnerHelper);
        setArrayAdapterToSpinner(weatherUnitSpinnerHelper);
        setArrayAdapterToSpinner(weatherUpdateTimeSpinnerHelper);

        setArrayAdapterToSpinner(screenTimesSpinnerHelper);
        setArrayAdapterToSpinner(fitUpdateTimeSpinnerHelper);
        setArrayAdapterToSpinner(fitDistanceUnitSpinnerHelper);

        setArrayAdapterToSpinner(dateFormatSpinnerHelper);
        setArrayAdapterToSpinner(heartRateUpdateTimeHelper);

        setArrayAdapterToSpinner(timeZoneSpinnerHelper);

        setArrayAdapterToSpinner(backgroundInteractiveColorSpinnerHelper);
        setArrayAdapterToSpinner(backgroundAmbientColorSpinnerHelper);
        setArrayAdapterToSpinner(backgroundTypeSpinnerHelper);

        setArrayAdapterToSpinner(complicationTopSpinnerHelper);
        setArrayAdapterToSpinner(complicationRightSpinnerHelper);
        setArrayAdapterToSpinner(complicationBottomSpinnerHelper);
        setArrayAdapterToSpinner(complicationLeftSpinnerHelper);

        setArrayAdapterToSpinner(bezelShortcutTopRightSpinnerHelper);
        setArrayAdapterToSpinner(bezelShortcutBottomRightSpinnerHelper);
        setArrayAdapterToSpinner(bezelShortcutTopLeftSpinnerHelper);
        setArrayAdapterToSpinner(bezelShortcutBottomLeftSpinnerHelper);

        setArrayAdapterToSpinner(cryptoPosition1SpinnerHelper);
        setArrayAdapterToSpinner(cryptoPosition2SpinnerHelper);

        setArrayAdapterToSpinner(cryptoCurrencySpinnerHelper);
        setArrayAdapterToSpinner(cryptoUpdateTimeSpinnerHelper);

        // Listeners are attached before setDataToViews selects the stored positions.
        setSpinnerListeners(this);
    }

    /**
     * Walks the default-value key set of each constants class and sends every key to
     * setDataFromPreferenceToView. Keys without a case there are ignored, and a key found in
     * several maps is simply applied again. Each key updates only its own views, so the iteration
     * order of the key sets does not change the final state.
     */
    private void setDataToViews() {
        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : GoogleFitConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : BezelShortcutConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : CryptoConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
    }

    /**
     * Reads the stored value for the wrapped spinner and selects the matching position. Enum
     * spinners use the constant's ordinal, which lines up with adapters built from values().
     * Complication spinners use the index within their six-entry list, bezel spinners use a name
     * lookup, and the time zone spinner searches the id list.
     */
    private void setSpinnerDefaultValue(SpinnerHelper spinnerHelper) {
        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.complicationLeftSpinner:
                // Left, right and bottom look up their position in the shared left/right/bottom
                // list, so the position matches the adapter built from that same list.
                spinnerHelper.setSelection(getOrdinalByComplicationType(ComplicationConstants.getInstance().getComplicationType(
                        getContext(), ComplicationConstants.KEY_LEFT_COMPLICATION), getLeftRightBottomComplicationTypes()), false);
                break;
            case R.id.complicationRightSpinner:
                spinnerHelper.setSelection(getOrdinalByComplicationType(ComplicationConstants.getInstance().getComplicationType(
                        getContext(), ComplicationConstants.KEY_RIGHT_COMPLICATION), getLeftRightBottomComplicationTypes()), false);
                break;
            case R.id.complicationBottomSpinner:
                spinnerHelper.setSelection(getOrdinalByComplicationType(ComplicationConstants.getInstance().getComplicationType(
                        getContext(), ComplicationConstants.KEY_BOTTOM_COMPLICATION), getLeftRightBottomComplicationTypes()), false);
                break;
            case R.id.complicationTopSpinner:
                spinnerHelper.setSelection(getOrdinalByComplicationType(ComplicationConstants.getInstance().getComplicationType(
                        getContext(), ComplicationConstants.KEY_TOP_COMPLICATION), getTopComplicationTypes()), false);
                break;
            case R.id.bezelShortcutBottomLeftSpinner:
                // Position comes from a name lookup on BezelShortcutType, matching the adapter
                // built from BezelShortcutType.values().
                spinnerHelper.setSelection(BezelShortcutType.getIndexByName(BezelShortcutConstants.getInstance().getBezelShortcutType(
                        getContext(), "bottom_left_shortcut")), false);
                break;
            case R.id.bezelShortcutBottomRightSpinner:
                spinnerHelper.setSelection(BezelShortcutType.getIndexByName(BezelShortcutConstants.getInstance().getBezelShortcutType(
                        getContext(), "bottom_right_shortcut")), false);
                break;
            case R.id.bezelShortcutTopLeftSpinner:
                spinnerHelper.setSelection(BezelShortcutType.getIndexByName(BezelShortcutConstants.getInstance().getBezelShortcutType(
                        getContext(), "top_left_shortcut")), false);
                break;
            case R.id.bezelShortcutTopRightSpinner:
                spinnerHelper.setSelection(BezelShortcutType.getIndexByName(BezelShortcutConstants.getInstance().getBezelShortcutType(
                        getContext(), "top_right_shortcut")), false);
                break;
            case R.id.backgroundInteractiveColorSpinner:
                // The ordinal of the returned constant is used directly as the position in the
                // preset color adapter.
                spinnerHelper.setSelection(ColorConstants.getInstance().getColorBgHueSatByKey(
                        getContext(), "PRESET_INTERACTIVE_COLOR").ordinal(), false);
                break;
            case R.id.backgroundAmbientColorSpinner:
                spinnerHelper.setSelection(ColorConstants.getInstance().getColorBgHueSatByKey(
                        getContext(), "PRESET_AMBIENT_COLOR").ordinal(), false);
                break;
            case R.id.backgroundTypeSpinner:
                spinnerHelper.setSelection(WatchConstants.getInstance().getHoverType(
                        getContext(), "BG_HOVER_NUMBER").ordinal(), false);
                break;
            case R.id.timeZoneSpinner:
                // Linear scan for the stored id in the system id list. The position starts at 0,
                // so an id that is not found selects the first entry. For example, if the stored
                // id is at index 37 of the list, position 37 is selected.
                String timeZoneId = WatchConstants.getInstance().getTimeZoneId(getContext());
                int position = 0;

                for (int i = 0; i < TimeZone.getAvailableIDs().length; i++) {
                    if (TimeZone.getAvailableIDs()[i].equals(timeZoneId)) {
                        position = i;
                        break;
                    }
                }

                spinnerHelper.setSelection(position, false);
                break;
            case R.id.weatherProviderSpinner:
                spinnerHelper.setSelection(WeatherConstants.getInstance().getProvider(getContext()).ordinal(), false);
                break;
            case R.id.weatherUnitSpinner:
                spinnerHelper.setSelection(WeatherConstants.getInstance().getUnit(getContext()).ordinal(), false);
                break;
            case R.id.weatherUpdateTimeSpinner:
                spinnerHelper.setSelection(WeatherConstants.getInstance().getUpdateTime(getContext()).ordinal(), false);
                break;
            case R.id.screenTimeSpinner:
                spinnerHelper.setSelection(WatchConstants.getInstance().getScreenTime(getContext()).ordinal(), false);
                break;
            case R.id.googleFitUpdateTimeSpinner:
                spinnerHelper.setSelection(GoogleFitConstants.getGoogleUpdateTime(getContext()).ordinal(), false);
                break;
            case R.id.googleFitDistanceUnitSpinner:
                spinnerHelper.setSelection(GoogleFitConstants.getDistanceUnit(getContext()).ordinal(), false);
                break;
            case R.id.dateFormatsSpinner:
                spinnerHelper.setSelection(WatchConstants.getInstance().getDateFormat(getContext()).ordinal(), false);
                break;
            case R.id.heartRateUpdateTimeSpinner:
                spinnerHelper.setSelection(WatchConstants.getHeartRateUpdateTime(getContext()).ordinal(), false);
                break;
            case R.id.cryptoPositionOneSpinner:
                spinnerHelper.setSelection(CryptoConstants.getCryptoOne(getContext()).ordinal(), false);
                break;
            case R.id.cryptoPositionTwoSpinner:
                spinnerHelper.setSelection(CryptoConstants.getCryptoTwo(getContext()).ordinal(), false);
                break;
            case R.id.cryptoCurrencySpinner:
                spinnerHelper.setSelection(CryptoConstants.getCurrency(getContext()).ordinal(), false);
                break;
            case R.id.cryptoUpdateTimeSpinner:
                spinnerHelper.setSelection(CryptoConstants.getUpdateTime(getContext()).ordinal(), false);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the item array for a spinner by its id. onItemSelected indexes the same array with
     * the chosen position, so the two methods must stay in step.
     */
    private void setArrayAdapterToSpinner(SpinnerHelper spinnerHelper) {
        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.complicationLeftSpinner:
            case R.id.complicationRightSpinner:
            case R.id.complicationBottomSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(getLeftRightBottomComplicationTypes()));
                break;
            case R.id.complicationTopSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(getTopComplicationTypes()));
                break;
            case R.id.bezelShortcutBottomLeftSpinner:
            case R.id.bezelShortcutBottomRightSpinner:
            case R.id.bezelShortcutTopLeftSpinner:
            case R.id.bezelShortcutTopRightSpinner:
                // The four bezel corners share one list, so the same position means the same
                // shortcut in each corner.
                spinnerHelper.setAdapter(getSpinnerAdapter(BezelShortcutType.values()));
                break;
            case R.id.backgroundInteractiveColorSpinner:
            case R.id.backgroundAmbientColorSpinner:
                // Both the interactive and ambient background spinners list every PresetColor, so
                // a position equals the constant's ordinal.
                spinnerHelper.setAdapter(getSpinnerAdapter(PresetColor.values()));
                break;
            case R.id.backgroundTypeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(BgHoverTypes.values()));
                break;
            case R.id.timeZoneSpinner:
                // The entries come in the order of TimeZone.getAvailableIDs(). onItemSelected and
                // setSpinnerDefaultValue index that same array.
                spinnerHelper.setAdapter(getSpinnerStringAdapter(TimeZone.getAvailableIDs()));
                break;
            case R.id.weatherProviderSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WeatherProviders.values()));
                break;
            case R.id.weatherUnitSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WeatherUnit.values()));
                break;
            case R.id.weatherUpdateTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WeatherUpdateTime.values()));
                break;
            case R.id.screenTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(ScreenTime.values()));
                break;
            case R.id.googleFitUpdateTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(GoogleFitUpdateTime.values()));
                break;
            case R.id.googleFitDistanceUnitSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(DistanceUnit.values()));
                break;
            case R.id.dateFormatsSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WatchDateFormat.values()));
                break;
            case R.id.heartRateUpdateTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(HeartRateUpdateTime.values()));
                break;
            case R.id.cryptoPositionOneSpinner:
            case R.id.cryptoPositionTwoSpinner:
                // Both crypto position spinners list every CryptoCurrency, so the same coin can be
                // chosen in both slots.
                spinnerHelper.setAdapter(getSpinnerAdapter(CryptoCurrency.values()));
                break;
            case R.id.cryptoCurrencySpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(Currency.values()));
                break;
            case R.id.cryptoUpdateTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(CryptoUpdateTime.values()));
                break;
            default:
                break;
        }
    }

    /**
     * Returns a new six-entry array on each call, with NONE last (positions 0 to 5). The adapter,
     * setSpinnerDefaultValue and onItemSelected all use it, so reordering it changes what every
     * stored position means.
     */
    private ComplicationType[] getLeftRightBottomComplicationTypes() {
        return new ComplicationType[]{
                ComplicationType.BUILT_IN_STEPS,
                ComplicationType.HEART_RATE,
                ComplicationType.WATER_COUNTER,
                ComplicationType.COFFEE_COUNTER,
                ComplicationType.CRYPTO,
                ComplicationType.NONE
        };
    }

    /**
     * Holds the same six entries as the left/right/bottom list but is used only by the top
     * spinner's adapter, selection and item handler, so editing it affects only that spinner.
     */
    private ComplicationType[] getTopComplicationTypes() {
        return new ComplicationType[]{
                ComplicationType.BUILT_IN_STEPS,
                ComplicationType.HEART_RATE,
                ComplicationType.WATER_COUNTER,
                ComplicationType.COFFEE_COUNTER,
                ComplicationType.CRYPTO,
                ComplicationType.NONE
        };
    }

    /**
     * Finds the position of a type within the given list by comparing names. For example, CRYPTO
     * in the six-entry list returns 4. If the type is not in the list, it returns the constant's
     * ordinal in the full ComplicationType order instead.
     */
    private int getOrdinalByComplicationType(ComplicationType currentComplicationType, ComplicationType[] complicationTypes) {
        for (int i = 0; i < complicationTypes.length; i++) {
            final ComplicationType complicationType = complicationTypes[i];
            if (currentComplicationType.name().equals(complicationType.name())) {
                return i;
            }
        }

        return currentComplicationType.ordinal();
    }

    /**
     * requireContext throws if the fragment is detached; these adapters are built only during
     * onViewCreated, when a context is present.
     */
    private ArrayAdapter getSpinnerAdapter(Enum[] array) {
        return new SpinnerEnumAdapter(requireContext(), R.layout.spinner_item, array);
    }

    /**
     * The string adapter serves the time zone spinner, whose items are raw ids rather than enum
     * constants.
     */
    private ArrayAdapter<String> getSpinnerStringAdapter(String[] array) {
        return new SpinnerStringAdapter(requireContext(), R.layout.spinner_item, array);
    }

    /**
     * Provides data from subscribed listeners
     *
     * @param key A key which we send from watch to phone and listen on changes
     */
    private void setDataFromPreferenceToView(String key) {
        // Keys match by string equality; any key without a case, for example one from an event
        // this screen does not show, falls through to the empty default.
        switch (key) {
            case ComplicationConstants.KEY_LEFT_COMPLICATION:
                setSpinnerDefaultValue(complicationLeftSpinnerHelper);
                break;
            case ComplicationConstants.KEY_RIGHT_COMPLICATION:
                setSpinnerDefaultValue(complicationRightSpinnerHelper);
                break;
            case ComplicationConstants.KEY_BOTTOM_COMPLICATION:
                setSpinnerDefaultValue(complicationBottomSpinnerHelper);
                break;
            case ComplicationConstants.KEY_TOP_COMPLICATION:
                setSpinnerDefaultValue(complicationTopSpinnerHelper);
                break;
            case "bottom_left_shortcut":
                setSpinnerDefaultValue(bezelShortcutBottomLeftSpinnerHelper);
                break;
            case "bottom_right_shortcut":
                setSpinnerDefaultValue(bezelShortcutBottomRightSpinnerHelper);
                break;
            case "top_left_shortcut":
                setSpinnerDefaultValue(bezelShortcutTopLeftSpinnerHelper);
                break;
            case "top_right_shortcut":
                setSpinnerDefaultValue(bezelShortcutTopRightSpinnerHelper);
                break;
            case "TEXT_AMBIENT_COLOR":
                // The default from ColorConstants is an Object and is cast to int before it is
                // used as the fallback for a missing stored color.
                final int colorAmbient = PreferencesUtil.getPrefs(
                        getContext(), key, (int) ColorConstants.getInstance().getDefaultValue(key));
                textColorAmbientBtn.setColor(colorAmbient);
                break;
            case "TEXT_INTERACTIVE_COLOR":
                final int colorInteractive = PreferencesUtil.getPrefs(
                        getContext(), key, (int) ColorConstants.getInstance().getDefaultValue(key));
                textColorBtn.setColor(colorInteractive);
                break;
            case "PRESET_INTERACTIVE_COLOR":
                setSpinnerDefaultValue(backgroundInteractiveColorSpinnerHelper);
                break;
            case "PRESET_AMBIENT_COLOR":
                setSpinnerDefaultValue(backgroundAmbientColorSpinnerHelper);
                break;
            case "BG_HOVER_NUMBER":
                setSpinnerDefaultValue(backgroundTypeSpinnerHelper);
                break;
            case "COLOR_ON_TAP":
                // Each switch case reads the stored boolean, falling back to the constants'
                // default, and sets the switch. Once the listeners are attached, a state change
                // from here also sends the value.
                final boolean colorOnTapBool = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                colorOnTap.setChecked(colorOnTapBool);
                break;
            case "BEEP_SOUND":
                final boolean beepSoundBool = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                beepSound.setChecked(beepSoundBool);
                break;
            case "HEART_RATE_AUTO":
                final boolean heartRateAuto = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                autoHeartRateOption.setChecked(heartRateAuto);
                break;
            case "ENABLE_NOTIFICATION":
                // This default comes from PhoneConstants rather than WatchConstants.
                final boolean enableNotificationBool = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) PhoneConstants.getInstance().getDefaultValue(key));
                enableNotification.setChecked(enableNotificationBool);
                break;
            case "FULL_AMBIENT":
                final boolean fullAmbientBool = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                fullAmbient.setChecked(fullAmbientBool);
                break;
            case "VIBRATE_HOUR":
                final boolean vibrateHourBool = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                hourVibrate.setChecked(vibrateHourBool);
                break;
            case "LEADING_ZERO":
                final boolean leadingZeroBool = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                mLeadingZero.setChecked(leadingZeroBool);
                break;
            case "SECONDS_SMOOTH":
                final boolean secondsSmoothBool = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                smoothSeconds.setChecked(secondsSmoothBool);
                break;
            case "USE_ANIMATION":
                final boolean useAnimationBool = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                useAnimation.setChecked(useAnimationBool);
                break;
            case "SMALL_CARDS":
                final boolean smallCardsBool = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                smallPeekCard.setChecked(smallCardsBool);
                break;
            case "TRANSLUCENT_CARD":
                final boolean translucentCardBool = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                translucentCard.setChecked(translucentCardBool);
                break;
            case "KEY_SHOW_HANDS":
                final boolean showHandsBool = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                showHands.setChecked(showHandsBool);
                break;
            case "24_DIGITAL_CLOCK":
                final boolean use24DigitalClockBool = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                digital24FormatClock.setChecked(use24DigitalClockBool);
                break;
            case "USE_GMT":
                final boolean useGMTBool = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                useGMT.setChecked(useGMTBool);

                // The time zone spinner is usable only while GMT is on. lockUnlockViews also sets
                // its enabled state, and on first load it runs later and wins.
                timeZoneSpinner.setEnabled(useGMT.isChecked());
                break;
            case "SHOW_TAP_INDICATOR":
                final boolean showTapIndicator = PreferencesUtil.getPrefs(
                        getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                useTapIndicator.setChecked(showTapIndicator);
                break;
            case "key_timezone_id":
                setSpinnerDefaultValue(timeZoneSpinnerHelper);
                break;
            case "SCREEN_TIME":
                setSpinnerDefaultValue(screenTimesSpinnerHelper);
                break;
            case "WEATHER_PROVIDER":
                setSpinnerDefaultValue(weatherProviderSpinnerHelper);
                break;
            case "WEATHER_UNIT":
                setSpinnerDefaultValue(weatherUnitSpinnerHelper);
                break;
            case "WEATHER_UPDATE_TIME":
                setSpinnerDefaultValue(weatherUpdateTimeSpinnerHelper);
                break;
            case "GOOGLE_UPDATE_TIME":
                setSpinnerDefaultValue(fitUpdateTimeSpinnerHelper);
                break;
            case "HEART_RATE_UPDATE_TIME":
                setSpinnerDefaultValue(heartRateUpdateTimeHelper);
                break;
            case "DATE_FORMAT":
                setSpinnerDefaultValue(dateFormatSpinnerHelper);
                break;
            case "CRYPTO_POSITION_1":
                setSpinnerDefaultValue(cryptoPosition1SpinnerHelper);
                break;
            case "CRYPTO_POSITION_2":
                setSpinnerDefaultValue(cryptoPosition2SpinnerHelper);
                break;
            case "KEY_GOALS_STEPS":
                // Sets the goal text, then moves the cursor to the end of it. Once the watcher is
                // attached, this setText also sends the goal back through the watcher.
                goalSteps.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                goalSteps.setSelection(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)).length());
                break;
            case "KEY_GOALS_WALKING":
                goalWalking.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                goalWalking.setSelection(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)).length());
                break;
            case "KEY_GOALS_RUNNING":
                goalRunning.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                goalRunning.setSelection(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)).length());
                break;
            case "KEY_GOALS_BIKING":
                goalBiking.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                goalBiking.setSelection(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)).length());
                break;
            case "KEY_GOALS_DISTANCE":
                goalDistance.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                goalDistance.setSelection(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)).length());
                break;
            case "KEY_GOALS_CALORIES":
                goalCalories.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                goalCalories.setSelection(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)).length());
                break;
            case "DISTANCE_UNIT":
                // Updates both the unit label and the spinner, so the label stays right even when
                // the change arrives as an event.
                final DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(getContext());
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                setSpinnerDefaultValue(fitDistanceUnitSpinnerHelper);
                break;

            case "CRYPTO_CURRENCY":
                setSpinnerDefaultValue(cryptoCurrencySpinnerHelper);
                break;
            case "CRYPTO_UPDATE_TIME":
                setSpinnerDefaultValue(cryptoUpdateTimeSpinnerHelper);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the chosen position back to an entry of the array that setArrayAdapterToSpinner gave
     * this spinner, and sends its name under the preference key. For example, position 1 on the
     * weather unit spinner sends WeatherUnit.values()[1].name() under WEATHER_UNIT.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Built once per call and shared by the right, bottom and left cases.
        final ComplicationType[] leftRightBottomComplicationTypes = getLeftRightBottomComplicationTypes();

        switch (adapterView.getId()) {
            case R.id.timeZoneSpinner:
                // Indexes the same system id list that fills the adapter.
                final String timeZoneId = TimeZone.getAvailableIDs()[position];
                Sender.sendData(getContext(), "key_timezone_id", timeZoneId);
                break;
            case R.id.weatherProviderSpinner:
                WeatherProviders providers = WeatherProviders.values()[position];
                Sender.sendData(getContext(), "WEATHER_PROVIDER", providers.name());
                break;
            case R.id.weatherUnitSpinner:
                WeatherUnit weatherUnit = WeatherUnit.values()[position];
                Sender.sendData(getContext(), "WEATHER_UNIT", weatherUnit.name());
                break;
            case R.id.weatherUpdateTimeSpinner:
                WeatherUpdateTime weatherUpdateTime = WeatherUpdateTime.values()[position];
                Sender.sendData(getContext(), "WEATHER_UPDATE_TIME", weatherUpdateTime.name());
                break;
            case R.id.screenTimeSpinner:
                ScreenTime screenTimes = ScreenTime.values()[position];
                Sender.sendData(getContext(), "SCREEN_TIME", screenTimes.name());
                break;
            case R.id.googleFitUpdateTimeSpinner:
                GoogleFitUpdateTime googleFitUpdateTime = GoogleFitUpdateTime.values()[position];
                Sender.sendData(getContext(), "GOOGLE_UPDATE_TIME", googleFitUpdateTime.name());
                break;
            case R.id.googleFitDistanceUnitSpinner:
                DistanceUnit distanceUnit = DistanceUnit.values()[position];
                // The label changes at once, before the value is sent.
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                Sender.sendData(getContext(), "DISTANCE_UNIT", distanceUnit.name());
                break;
            case R.id.backgroundInteractiveColorSpinner:
                PresetColor interactiveColorType = PresetColor.values()[position];
                // The preset colors are sent as an int ordinal, not a name. This matches
                // setSpinnerDefaultValue, which reads them back through ordinal().
                Sender.sendData(getContext(), "PRESET_INTERACTIVE_COLOR", interactiveColorType.ordinal());
                break;
            case R.id.backgroundAmbientColorSpinner:
                PresetColor ambientColorType = PresetColor.values()[position];
                Sender.sendData(getContext(), "PRESET_AMBIENT_COLOR", ambientColorType.ordinal());
                break;
            case R.id.backgroundTypeSpinner:
                BgHoverTypes bgHoverTypes = BgHoverTypes.values()[position];
                Sender.sendData(getContext(), "BG_HOVER_NUMBER", bgHoverTypes.name());
                break;
            case R.id.complicationTopSpinner:
                // The top spinner indexes its own list, not the shared left/right/bottom one.
                final ComplicationType topComplicationType = getTopComplicationTypes()[position];
                Sender.sendData(getContext(), ComplicationConstants.KEY_TOP_COMPLICATION, topComplicationType.name());
                break;
            case R.id.complicationRightSpinner:
                final ComplicationType rightComplicationType = leftRightBottomComplicationTypes[position];
                Sender.sendData(getContext(), ComplicationConstants.KEY_RIGHT_COMPLICATION, rightComplicationType.name());
                break;
            case R.id.complicationBottomSpinner:
                final ComplicationType bottomComplicationType = leftRightBottomComplicationTypes[position];
                Sender.sendData(getContext(), ComplicationConstants.KEY_BOTTOM_COMPLICATION, bottomComplicationType.name());
                break;
            case R.id.complicationLeftSpinner:
                final ComplicationType leftComplicationType = leftRightBottomComplicationTypes[position];
                Sender.sendData(getContext(), ComplicationConstants.KEY_LEFT_COMPLICATION, leftComplicationType.name());
                break;
            case R.id.bezelShortcutTopRightSpinner:
                final BezelShortcutType bezelShortcutTypeTR = BezelShortcutType.values()[position];
                Sender.sendData(getContext(), "top_right_shortcut", bezelShortcutTypeTR.name());
                break;
            case R.id.bezelShortcutBottomRightSpinner:
                final BezelShortcutType bezelShortcutTypeBR = BezelShortcutType.values()[position];
                Sender.sendData(getContext(), "bottom_right_shortcut", bezelShortcutTypeBR.name());
                break;
            case R.id.bezelShortcutTopLeftSpinner:
                final BezelShortcutType bezelShortcutTypeTL = BezelShortcutType.values()[position];
                Sender.sendData(getContext(), "top_left_shortcut", bezelShortcutTypeTL.name());
                break;
            case R.id.bezelShortcutBottomLeftSpinner:
                final BezelShortcutType bezelShortcutTypeBL = BezelShortcutType.values()[position];
                Sender.sendData(getContext(), "bottom_left_shortcut", bezelShortcutTypeBL.name());
                break;
            case R.id.heartRateUpdateTimeSpinner:
                HeartRateUpdateTime heartRateUpdateTime = HeartRateUpdateTime.values()[position];
                Sender.sendData(getContext(), "HEART_RATE_UPDATE_TIME", heartRateUpdateTime.name());
                break;
            case R.id.dateFormatsSpinner:
                WatchDateFormat watchDateFormat = WatchDateFormat.values()[position];
                Sender.sendData(getContext(), "DATE_FORMAT", watchDateFormat.name());
                break;
            case R.id.cryptoPositionOneSpinner:
                final CryptoCurrency cryptoCurrencyPos1 = CryptoCurrency.values()[position];
                Sender.sendData(getContext(), "CRYPTO_POSITION_1", cryptoCurrencyPos1.name());
                // After each change of coin or currency the crypto update service is restarted so
                // the new selection is fetched. A change of update time does not restart it.
                CryptoUpdateService.startService();
                break;
            case R.id.cryptoPositionTwoSpinner:
                final CryptoCurrency cryptoCurrencyPos2 = CryptoCurrency.values()[position];
                Sender.sendData(getContext(), "CRYPTO_POSITION_2", cryptoCurrencyPos2.name());
                CryptoUpdateService.startService();
                break;
            case R.id.cryptoCurrencySpinner:
                final Currency currency = Currency.values()[position];
                Sender.sendData(getContext(), "CRYPTO_CURRENCY", currency.name());
                CryptoUpdateService.startService();
                break;
            case R.id.cryptoUpdateTimeSpinner:
                CryptoUpdateTime cryptoUpdateTime = CryptoUpdateTime.values()[position];
                Sender.sendData(getContext(), "CRYPTO_UPDATE_TIME", cryptoUpdateTime.name());
                break;
            default:
                break;
        }
    }

    /**
     * Maps the switch's view id to its preference key and sends the new checked state. This path
     * uses sendDataToPhone, while spinners, goals and colors use sendData.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        String key = "";
        switch (compoundButton.getId()) {
            case R.id.autoHeartRateOption:
                key = "HEART_RATE_AUTO";
                break;
            case R.id.beepSoundOption:
                key = "BEEP_SOUND";
                break;
            case R.id.vibrateOption:
                key = "VIBRATE_HOUR";
                break;
            case R.id.enableNotification:
                key = "ENABLE_NOTIFICATION";
                break;
            case R.id.fullAmbient:
                key = "FULL_AMBIENT";
                break;
            case R.id.leadingZero:
                key = "LEADING_ZERO";
                break;
            case R.id.smoothSeconds:
                key = "SECONDS_SMOOTH";
                break;
            case R.id.useAnimation:
                key = "USE_ANIMATION";
                break;
            case R.id.smallPeekCard:
                key = "SMALL_CARDS";
                break;
            case R.id.displayTransparentPeek:
                key = "TRANSLUCENT_CARD";
                break;
            case R.id.showHands:
                key = "KEY_SHOW_HANDS";
                break;
            case R.id.use24HourFormat:
                key = "24_DIGITAL_CLOCK";
                break;
            case R.id.useGmtOption:
                key = "USE_GMT";
                break;
            case R.id.useTapIndicator:
                key = "SHOW_TAP_INDICATOR";
                break;
            case R.id.usePresetColors:
                key = "COLOR_ON_TAP";
                break;
            default:
                break;
        }

        Sender.sendDataToPhone(getContext(), key, checked);
    }

    /**
     * No selection carries no new value, so nothing is sent and the last sent value stands.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Stores the color chosen in the Color Picker dialog and sends it to the watch
     *
     * @param color     A selected color
     * @param component A clicked component
     */
    @Override
    public void onSelectColorPicker(int color, ColorPickerComponent component) {
        String key = "";
        // Each case saves the color locally, updates the matching button, and sets the key that is
        // then used to send the color on.
        switch (component) {
            case TEXT_INTERACTIVE:
                key = "TEXT_INTERACTIVE_COLOR";
                PreferencesUtil.savePrefs(getActivity(), "TEXT_INTERACTIVE_COLOR", color);
                textColorBtn.setColor(color);
                break;
            case TEXT_AMBIENT:
                key = "TEXT_AMBIENT_COLOR";
                PreferencesUtil.savePrefs(getActivity(), "TEXT_AMBIENT_COLOR", color);
                textColorAmbientBtn.setColor(color);
                break;
            case WATCH_INTERACTIVE:
                key = "BG_INTERACTIVE_COLOR";
                PreferencesUtil.savePrefs(getActivity(), "BG_INTERACTIVE_COLOR", color);
                backgroundColorInteractiveBtn.setColor(color);
                break;
            case WATCH_AMBIENT:
                key = "BG_AMBIENT_COLOR";
                PreferencesUtil.savePrefs(getActivity(), "BG_AMBIENT_COLOR", color);
                backgroundColorAmbientBtn.setColor(color);
                break;
            default:
                break;
        }

        Sender.sendData(getContext(), key, color);
    }

    /**
     * Request to open store page on the wearable where the user can install a remote app
     */
    @OnClick(R.id.btnRemoteInstall)
    public void sendRemoteInstallRequest() {
        // Asks the wearable to open its store page, then shows a toast telling the user to check
        // the watch.
        Sender.sendRequestToOpenWearStore(getActivity());
        Toast.makeText(
                getContext(),
                "Sent a request to install app on the Wear Store. Please, check a wearable",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows dialog regarding reset to default options question
     */
    @OnClick(R.id.btnReset)
    public void showResetDataDialog() {
        // Only the positive button resets; the negative button just dismisses the dialog.
        new MaterialDialog.Builder(requireContext())
                .title(getResources().getString(R.string.reset_to_default_options_label))
                .content(R.string.reset_to_default_options)
                .positiveText(R.string.ok)
                .negativeText(R.string.no)
                .onPositive((dialog, which) -> resetDataToViews())
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Manually starts a Google Fit sync
     */
    @OnClick(R.id.btnGoogleFitSync)
    public void googleFitSyncData() {
        // Starts one Google Fit sync from the phone, separate from any scheduled updates.
        GoogleFitUpdateService.startServiceFromPhone();
    }

    @OnClick(R.id.btnUpdateWeather)
    public void updateWeatherNow() {
        Log.d(TAG, "updateWeatherNow: ");

        // Requests a single weather update straight away.
        UpdateWeatherService.startOneTime(true);
    }

    @OnClick(R.id.textViewGoogleFit)
    public void showGoogleFit() {
        startActivity(new Intent(getContext(), GoogleFitActivity.class));
    }

    @OnClick({R.id.btnPremium1, R.id.btnPremium2, R.id.btnPremium3, R.id.btnPremium4})
    public void buyPremium() {
        // Purchase is handled by the host activity; the unlock itself happens when
        // OnPremiumSetEvent arrives and onPremiumPurchased runs.
        mainActivity.startPurchase();
    }

    @OnClick(R.id.btnMore)
    public void onClickMore() {
        // Switches the host activity to its marketing tab.
        mainActivity.showMarketingTab();
    }

    @OnClick(R.id.help_btn)
    public void showHelp() {
        startActivity(new Intent(getContext(), HelpActivity.class));
    }

    /**
     * Reset saved data on phone and put default data to views
     * After that default data will be sent to watch
     */
    public void resetDataToViews() {
        // Order matters: the stored values are restored first so that setDataToViews shows the
        // defaults, and only then is everything sent to the watch. Because the listeners are
        // attached by now, any view whose state changes may also send its own value during the
        // reload.
        ConstantsDataUtil.restoreDataOnPhone(getContext());
        setDataToViews();
        ConstantsDataUtil.sendAllPreferencesDataToWatch(getContext());
    }

    /**
     * Make this app a Premium one
     */
    private void unlockPremiumComponents() {
        // Unlocks the controls and then tells the watch that premium is on. This runs on every
        // view creation while the premium flag is set, and again on OnPremiumSetEvent.
        lockUnlockViews(true);

        Sender.sendData(getActivity(), "BUY_PREMIUM", true);
    }

    /**
     * Show or hide premium elements
     * Also, button purchase of a content will be hidden if the app has been purchased before
     *
     * @param isPremium An indicator
     */
    private void lockUnlockViews(boolean isPremium) {
        // INVISIBLE rather than GONE, so the purchase buttons keep their layout space once premium
        // is active.
        btnPremium1.setVisibility(isPremium ? View.INVISIBLE : View.VISIBLE);
        btnPremium2.setVisibility(isPremium ? View.INVISIBLE : View.VISIBLE);
        btnPremium3.setVisibility(isPremium ? View.INVISIBLE : View.VISIBLE);
        btnPremium4.setVisibility(isPremium ? View.INVISIBLE : View.VISIBLE);

        // Every listed control is enabled only with premium. Free users see the stored values but
        // cannot change them.
        fullAmbient.setEnabled(isPremium);
        colorOnTap.setEnabled(isPremium);
        useTapIndicator.setEnabled(isPremium);

        showHands.setEnabled(isPremium);

        enableNotification.setEnabled(isPremium);
        hourVibrate.setEnabled(isPremium);
        beepSound.setEnabled(isPremium);
        autoHeartRateOption.setEnabled(isPremium);

        useGMT.setEnabled(isPremium);
        timeZoneSpinner.setEnabled(isPremium);

        complicationTopSpinner.setEnabled(isPremium);
        complicationRightSpinner.setEnabled(isPremium);
        complicationBottomSpinner.setEnabled(isPremium);
        complicationLeftSpinner.setEnabled(isPremium);

        cryptoPosition1SpinnerHelper.setEnabled(isPremium);
        cryptoPosition2SpinnerHelper.setEnabled(isPremium);
        cryptoCurrencySpinner.setEnabled(isPremium);
        cryptoUpdateTimeSpinner.setEnabled(isPremium);

        bezelShortcutTopRightSpinnerHelper.setEnabled(isPremium);
        bezelShortcutBottomRightSpinnerHelper.setEnabled(isPremium);
        bezelShortcutTopLeftSpinnerHelper.setEnabled(isPremium);
        bezelShortcutBottomLeftSpinnerHelper.setEnabled(isPremium);

        weatherUpdateTimeSpinner.setEnabled(isPremium);
        weatherProviderSpinner.setEnabled(isPremium);
        locationTextView.setEnabled(isPremium);

        btnGoogleFitSync.setEnabled(isPremium);
        googleFitUpdateTimeSpinner.setEnabled(isPremium);
        googleFitDistanceUnitSpinner.setEnabled(isPremium);
        googleFitTextView.setEnabled(isPremium);

        dateFormatSpinner.setEnabled(isPremium);
        heartRateUpdateTimeSpinner.setEnabled(isPremium);

        goalSteps.setEnabled(isPremium);
        goalWalking.setEnabled(isPremium);
        goalRunning.setEnabled(isPremium);
        goalBiking.setEnabled(isPremium);
        goalDistance.setEnabled(isPremium);
        goalCalories.setEnabled(isPremium);
    }

    /**
     * Shows the automatic label, or the stored city name with "No selected city" as the fallback
     * when none has been saved.
     */
    private void updateLocationData() {
        WeatherLocation weatherLocation = WeatherConstants.getLocationType(getContext());
        Log.d(TAG, "updateLocationData() called with location: " + weatherLocation);

        if (WeatherLocation.AUTOMATIC.equals(weatherLocation)) {
            locationTextView.setText(R.string.automatic);
        } else {
            String selectedCity = PreferencesUtil.getPrefs(getActivity(), "SELECTED_CITY", "No selected city");
            locationTextView.setText(selectedCity);
        }
    }

    /**
     * Refreshes the location label on the main thread when a location-selected event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSelected(OnLocationSelected onLocationSelected) {
        updateLocationData();
    }

    /**
     * The value -1 means no update has been recorded, and the label then keeps whatever it already
     * shows. Any other value is formatted as yyyy-MM-dd HH:mm:ss in local time.
     */
    private void setLastWeatherUpdateTime() {
        long timeInMillis = PreferencesUtil.getPrefs(getActivity(), "LAST_WEATHER_UPDATE_TIME", -1L);

        if (timeInMillis > -1L) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMillis);
            String dateString = dateTimeFormat.format(calendar.getTime());
            lastUpdateWeatherTime.setText(dateString);
        }
    }

    /**
     * Reads the phone-side Fit login flag, which is false by default, and picks the connected or
     * not-connected text.
     */
    private void updateGoogleFitTextView() {
        boolean isFitLoggedIn = PreferencesUtil.getPrefs(
                getContext(),
                "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE",
                false);

        googleFitTextView.setText(getString(isFitLoggedIn ? R.string.fit_connected : R.string.fit_not_connected));
    }

    /**
     * Opens a color picker for the tapped text-color button, seeded with the currently stored
     * color. The chosen color returns through onSelectColorPicker because this fragment is passed
     * as the listener.
     */
    public void onColorChange(View v) {
        switch (v.getId()) {
            case R.id.textColor:
                int colorTextInteractive = ColorConstants.getInstance().getColorByKey(
                        getContext(), "TEXT_INTERACTIVE_COLOR");
                ColorPickerDialog colorPickerDialogTI = new ColorPickerDialog(getActivity(),
                        colorTextInteractive,
                        R.string.background_color_picker,
                        ColorPickerComponent.TEXT_INTERACTIVE,
                        this);
                colorPickerDialogTI.show();
                break;
            case R.id.textColorAmbient:
                int colorTextAmbient = ColorConstants.getInstance().getColorByKey(
                        getContext(), "TEXT_AMBIENT_COLOR");
                ColorPickerDialog colorPickerDialogTA = new ColorPickerDialog(getActivity(),
                        colorTextAmbient,
                        R.string.background_color_picker,
                        ColorPickerComponent.TEXT_AMBIENT,
                        this);
                colorPickerDialogTA.show();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.textViewLocation)
    public void showFindLocationDialog() {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(requireContext())
                .title(getContext().getString(R.string.find_location))
                .customView(R.layout.dialog_weather_location_chooser, false);

        MaterialDialog dialog = dialogBuilder.show();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Forces the soft keyboard open so the user can type a query straight away.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        final View customView = dialog.getCustomView();

        final EditText locationQuery = customView.findViewById(R.id.location_query);
        final RadioGroup radioGroup = customView.findViewById(R.id.locationTypeRadioGroup);
        final RadioButton radioButtonAutomatic = customView.findViewById(R.id.automaticRadioBtn);
        final RadioButton radioButtonSelectLocation = customView.findViewById(R.id.selectedLocationRadioBtn);
        ListView locationList = customView.findViewById(android.R.id.list);

        // The stored location type decides which radio button starts checked and whether the query
        // field and result list are shown.
        final String currentLocationType = PreferencesUtil.getPrefs(
                getActivity(),
                "WEATHER_LOCATION",
                (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_LOCATION"));

        if (WeatherLocation.AUTOMATIC.toString().equals(currentLocationType)) {
            radioGroup.check(R.id.automaticRadioBtn);
            locationQuery.setVisibility(View.INVISIBLE);
            locationList.setVisibility(View.INVISIBLE);
        } else {
            radioGroup.check(R.id.selectedLocationRadioBtn);
            locationQuery.setVisibility(View.VISIBLE);
            locationList.setVisibility(View.VISIBLE);
        }

        // Picking automatic saves the type, hides the keyboard, refreshes the screen label and
        // closes the dialog.
        radioButtonAutomatic.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                PreferencesUtil.savePrefs(getContext(), "WEATHER_LOCATION", WeatherLocation.AUTOMATIC.toString());
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                updateLocationData();

                dialog.dismiss();
            }
        });

        // Picking manual selection only reveals the query field and result list; nothing is saved
        // here.
        radioButtonSelectLocation.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                locationQuery.setVisibility(View.VISIBLE);
                locationQuery.setFocusable(true);
                locationList.setVisibility(View.VISIBLE);
            }
        });

        // A fresh adapter, tied to this dialog, replaces the field so the query handler fills the
        // list of the open dialog.
        cityAdapter = new CityAdapter(getActivity(), dialog, new ArrayList<>());
        locationList.setAdapter(cityAdapter);

        locationQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Throttles requests: the first keystroke schedules one message after 500 ms, and
                // later keystrokes only update mQuery while that message is pending. For example,
                // typing "Par" within 500 ms sends a single request for "Par"; a letter typed
                // after it fires schedules the next request.
                mQuery = s.toString();
                if (mLocationQueryHandler.hasMessages(0)) {
                    return;
                }

                mLocationQueryHandler.sendMessageDelayed(mLocationQueryHandler.obtainMessage(0), QUERY_DELAY_MILLIS);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // Runs the location autocomplete query once the typing delay has passed
    private Handler mLocationQueryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs the autocomplete with the latest query and posts the result list to the UI
            // thread, where the adapter, which drives a view, is updated.
            LocationUtil.findLocationsAutocomplete(mQuery, placeResult -> getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cityAdapter.setPlaceList(placeResult.results);
                }
            }));
        }
    };

    /**
     * A callback which notify a view about changes related to required data
     *
     * @param event An event with the changed keys
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsChanged(OnSettingsChangeEvent event) {
        // Refreshes the view for each changed key. For LAST_WEATHER_UPDATE_TIME it stores the
        // current clock time as the update time, then shows it.
        for (String key : event.getKeys()) {

            setDataFromPreferenceToView(key);

            if ("LAST_WEATHER_UPDATE_TIME".equals(key)) {
                PreferencesUtil.savePrefs(getContext(), "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());
                setLastWeatherUpdateTime();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPremiumPurchased(OnPremiumSetEvent event) {
        // Unlocks the controls once the purchase event arrives, without needing the view to be
        // recreated.
        unlockPremiumComponents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherChanged(OnWeatherChangeEvent event) {
        // Re-reads the stored weather time so the label follows each weather change.
        setLastWeatherUpdateTime();
    }

    private void getAndStoreWatchfacesForMarketing() {
        // Retrofit delivers these callbacks on the Android main thread, so the adapter can be
        // updated directly. A failed or unsuccessful response leaves the list as it is.
        RetrofitHttpUtil.getService().getWatchfaces().enqueue(new Callback<List<Watch>>() {
            @Override
            public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                if (response.isSuccessful()) {
                    richFaceAdapter.addAll(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Watch>> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the dialog only when the phone is not logged in to Google Fit. Confirming opens
     * GoogleFitActivity.
     */
    public void showGoogleFitInfo() {
        boolean isFitLoggedIn = PreferencesUtil.getPrefs(
                getActivity(),
                "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE",
                false);
        if (!isFitLoggedIn) {
            new AlertDialog.Builder(requireActivity())
                    .setTitle("Google Fit")
                    .setMessage(getString(R.string.info_google_fit_dialog))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            requireActivity().startActivity(
                                    new Intent(getActivity(), GoogleFitActivity.class));
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .setIcon(R.drawable.ic_google_fit)
                    .show();
        }
    }
}
