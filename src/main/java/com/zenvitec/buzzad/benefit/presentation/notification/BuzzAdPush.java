/*
 * Runs the opt-in and opt-out flow for periodic reward push notifications through one lazily
 * created instance whose fields are filled by injection from the component registered under
 * "BuzzAdBenefit". Registration is a chain of calls. registerWithDialog asks for privacy consent
 * when ads cannot be allocated, and startRegistration may show a first confirm dialog.
 * registerAfterFetch loads hour options when the repository needs them, and the step-2 dialog
 * stores the chosen hours before register asks for notification permission. A grant leads to
 * onRegistered, which marks push enabled, enqueues the unique periodic job and starts the push
 * service; unregister reverses these steps and disposes pending permission subscriptions. The
 * repository, theme and disposables are state shared by all these calls, and the families-policy
 * check stops fetching, registering and worker setup for restricted users.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.os.IBinder;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.notification.R;
import com.zenvitec.buzzad.benefit.permission.notification.PostNotificationPermissionHelper;
import com.zenvitec.buzzad.benefit.permission.presentation.PermissionAlertDialog;
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.presentation.notification.bi.PushEventTracker;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.notification.service.PushServiceUseCase;
import com.zenvitec.buzzad.benefit.presentation.notification.usecase.ShowRewardNotificationUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.dagger.base.qualifier.AppId;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.permission.GrantStatus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BuzzAdPush {
    private static final String logTag = "BuzzAdPush";
    /**
     * Created by the first getInstance() call, so every caller shares one repository, theme and
     * disposable set.
     */
    private static BuzzAdPush instance;

    /**
     * Appended to the work name so each app id gets its own unique periodic job.
     */
    @Inject
    @AppId
    String appId;
    @Inject
    PrivacyPolicyManager privacyPolicyManager;
    @Inject
    LaunchActivityLifecycleObserver launchActivityLifecycleObserver;
    /**
     * Must be non-null after injection; the constructor reads its service class to build
     * pushServiceUseCase.
     */
    @Inject
    PushConfig pushConfig;
    /**
     * Checked first by fetchPushHoursOptionIfNeeded, register and registerWorkerIfNeeded, and each
     * of them stops early when it returns true.
     */
    @Inject
    IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase;


    /**
     * Built once by getRepository; the context passed on the first call creates the preference
     * store, and contexts passed later are ignored.
     */
    private PushRepository repository = null;
    /**
     * Read each time a dialog is built, so setTheme affects only dialogs shown after it.
     */
    private BuzzAdPushTheme theme = BuzzAdPushTheme.getDefault();

    private final PushServiceUseCase pushServiceUseCase;

    /**
     * Holds the permission and app-settings subscriptions from register; unregister clears it,
     * which disposes any still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts false and is changed only by the callbacks of serviceConnection below.
     */
    @Nullable
    public Boolean isServiceBound = false;
    /**
     * Any bind that passes this connection keeps isServiceBound in step with the connect and
     * disconnect callbacks.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
        }
    };

    /**
     * onSuccess fires when the step-2 or unregister confirm button is pressed. onCanceled fires on
     * a negative button, on refused consent, or when the activity is already finishing.
     */
    public interface OnRegisterListener {
        void onSuccess();

        void onCanceled();
    }

    /**
     * Injection must run before the null check because pushConfig is only set by inject(this). The
     * lifecycle observer is registered on the Application, so it sees every activity from then on.
     */
    BuzzAdPush() {
        getPushComponent().inject(this);
        if (pushConfig == null) {
            throw new IllegalStateException("PushConfig must be set before using BuzzAdPush");
        }
        pushServiceUseCase = new PushServiceUseCase(pushConfig.getPushServiceClass());

        ((Application) getPushComponent().context().getApplicationContext()).registerActivityLifecycleCallbacks(
                launchActivityLifecycleObserver
        );
    }

    /**
     * enqueueNotificationWork and both cancel paths use this name, so enqueueing and cancelling
     * always target the same unique job.
     */
    private String getWorkName() {
        return "com.zenvitec.buzzad.benefit.presentation.notification.work" + appId;
    }

    private void trackSettingStarted() {
        PushEventTracker pushEventTracker = new PushEventTracker();
        pushEventTracker.trackEvent(PushEventTracker.EventType.APP, PushEventTracker.EventName.SETTING_STARTED);
    }

    /**
     * Lazily creates the shared instance; the first call runs injection and throws
     * IllegalStateException if no PushConfig was supplied.
     */
    public static BuzzAdPush getInstance() {
        if (instance == null) {
            instance = new BuzzAdPush();
        }

        return instance;
    }

    /**
     * Static and independent of the shared instance, so it does not trigger injection or the
     * PushConfig check.
     */
    public static void showRewardNotification(
            @NonNull Context context,
            @NonNull RewardNotificationConfig notificationConfig,
            int notificationId) {
        new ShowRewardNotificationUseCase().execute(
                context,
                notificationConfig,
                notificationId
        );
    }

    /**
     * Looks up the provider registered under "BuzzAdBenefit" and casts it, so that provider must
     * be registered before the constructor runs.
     */
    PushComponent getPushComponent() {
        return ((PushComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit"))
                .getPushComponent();
    }

    public void cancelNotificationWork(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(getWorkName());
    }

    /**
     * Fifteen minutes is the smallest interval WorkManager allows for periodic work. With REPLACE,
     * each call cancels any existing job of this name and starts a new one, so the period restarts
     * on every call.
     */
    void enqueueNotificationWork(Context context) {
        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest.Builder(
                        NotificationWorker.class,
                        15L, TimeUnit.MINUTES)
                        .build();
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(getWorkName(), ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    }

    /**
     * 푸시를 켤 수 있는 시간 옵션을 가져온다.
     * 가족 정책으로 제한된 사용자라면 가져오지 않고 실패를 알린다.
     */
    public void fetchPushHoursOptionIfNeeded(
        @NonNull Activity context,
        final PushRepository.OnFetchResultListener listener
    ) {
        // Fails through the listener at once, so registerAfterFetch still moves on to the step-2
        // dialog with whatever options the repository already holds.
        if (isRestrictedByFamiliesPolicyUseCase.invoke()) {
            BuzzLog.e(logTag, "[GOOGLE_AGE_POLICY] BuzzAdPush is unavailable because families policy mode is enabled and the user is a child.");
            listener.onFetchFail();
            return;
        }
        getRepository(context).fetchPushHoursOption(
            context,
            listener
        );
    }

    /**
     * The step-2 dialog builds one checkbox per entry of this list, in list order.
     */
    public List<Integer> getPushHoursOption(@NonNull Activity context) {
        return getRepository(context).getPushHoursOption();
    }

    /**
     * Not a pure query: when push is enabled it also re-enqueues the periodic work and may start
     * the service before answering.
     */
    public boolean isRegistered(Context context) {
        registerWorkerIfNeeded(context);
        return getRepository(context).isPushEnabled();
    }

    /**
     * Permission handling is asynchronous. The result reaches onPostNotificationPermissionResult
     * later, while the step-2 caller already reports onSuccess as soon as this method returns. A
     * restricted user returns here without any listener being told.
     */
    public void register(@NonNull Activity context) {
        if (isRestrictedByFamiliesPolicyUseCase.invoke()) {
            BuzzLog.e(logTag, "[GOOGLE_AGE_POLICY] BuzzAdPush is unavailable because families policy mode is enabled and the user is a child.");
            return;
        }
        PostNotificationPermissionHelper postNotificationPermissionHelper = BuzzAdBenefitBase.getInstance().getPostNotificationPermissionHelper();
        Disposable disposable =
                postNotificationPermissionHelper.requestPostNotificationPermissionIfNeeded(true)
                        .subscribe(
                                status -> onPostNotificationPermissionResult(context, status, postNotificationPermissionHelper),
                                error -> BuzzLog.e(logTag, "postNotificationPermissionHelper onError : " + error.getMessage())
                        );
        // Kept so that unregister can dispose the subscription if the permission result has not
        // arrived yet.
        disposables.add(disposable);
    }

    /**
     * Defaults handlePermission to true, so the step-1 confirm dialog is shown before hour
     * selection.
     */
    public void registerWithDialog(@NonNull Activity context, OnRegisterListener onRegisterListener) {
        registerWithDialog(context, true, onRegisterListener);
    }

    /**
     * Does nothing unless push was enabled earlier. It re-arms the periodic job and service, for
     * example after the app process restarts.
     */
    public void registerWorkerIfNeeded(Context context) {
        if (isRestrictedByFamiliesPolicyUseCase.invoke()) {
            BuzzLog.e(logTag, "[GOOGLE_AGE_POLICY] BuzzAdPush is unavailable because families policy mode is enabled and the user is a child.");
            return;
        }
        PushRepository repository = getRepository(context);
        if (repository.isPushEnabled()) {
            enqueueNotificationWork(context);
            startPushServiceIfNeeded(context);
        }
    }

    public void setPushHours(@NonNull Activity context, @NonNull List<Integer> hours) {
        getRepository(context).setPushHours(hours);
    }

    public void setTheme(BuzzAdPushTheme theme) {
        this.theme = theme;
    }

    /**
     * Order: cancel the periodic job, stop the service, persist the disabled flag, then toast.
     * Clearing the disposables last drops any pending permission result, so a late GRANTED cannot
     * switch push back on.
     */
    public void unregister(@NonNull Activity context) {
        WorkManager.getInstance(context).cancelUniqueWork(getWorkName());
        stopPushService(context);

        PushRepository repository = getRepository(context);
        repository.setPushEnabled(false);
        showUnregisterCompleteToast(context);
        disposables.clear();
    }

    public void unregisterWithDialog(@NonNull Activity context, OnRegisterListener onRegisterListener) {
        showUnregisterDialog(context, onRegisterListener);
    }

    /**
     * Calendar.MONTH starts at zero, hence the +1. On March 5 it returns 2, so the string gets 3
     * and 5.
     */
    void showRegisterCompleteToast(@NonNull Activity context) {
        Calendar now = Calendar.getInstance();
        Toast.makeText(
            context,
            context.getString(
                R.string.benefit_notiplus_register_complete,
                now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH)
            ),
            Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * Stops the running service and also cancels its update work, which startPushServiceIfNeeded
     * would otherwise keep scheduling.
     */
    void stopPushService(Context context) {
        pushServiceUseCase.stopService(context);
        pushServiceUseCase.cancelServiceUpdateWork(context);
    }


    /**
     * When ads cannot be allocated yet, registration waits on the consent UI. Agreement continues
     * to startRegistration, and refusal reports onCanceled.
     */
    public void registerWithDialog(
            @NonNull Activity context,
            @NonNull Boolean handlePermission,
            OnRegisterListener onRegisterListener) {
        if (!privacyPolicyManager.canAllocateAd()) {
            privacyPolicyManager.showConsentUI(context, isUserAgreed -> {
                if (isUserAgreed) {
                    startRegistration(context, handlePermission, onRegisterListener);
                } else {
                    onRegisterListener.onCanceled();
                }
            });
        } else {
            startRegistration(context, handlePermission, onRegisterListener);
        }
    }

    private void showUnregisterCompleteToast(@NonNull Activity context) {
        Calendar now = Calendar.getInstance();
        Toast.makeText(
            context,
            context.getString(
                R.string.benefit_notiplus_unregister_complete,
                now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH)
            ),
            Toast.LENGTH_SHORT
        ).show();
    }

    private void trackEnabled() {
        PushEventTracker pushEventTracker = new PushEventTracker();
        pushEventTracker.trackEvent(PushEventTracker.EventType.APP, PushEventTracker.EventName.ENABLED);
    }

    /**
     * Lazily builds the repository with the app id from BuzzAdBenefitBase core, not the injected
     * appId, plus a PushHourParser for the same context.
     */
    PushRepository getRepository(@NonNull Context context) {
        if (repository == null) {
            this.repository = new PushRepository(
                    new PreferenceStore(context, BuzzAdBenefitBase.getInstance().getCore().getAppId()),
                    new PushHourParser(context)
            );
        }
        return repository;
    }

    /**
     * The service starts only when the use case reports it is needed, but the update work is
     * enqueued on every call.
     */
    void startPushServiceIfNeeded(Context context) {
        if (pushServiceUseCase.isServiceStartNeeded(context)) {
            pushServiceUseCase.startService(context);
        }
        pushServiceUseCase.enqueueServiceUpdateWork(context);
    }

    /**
     * A grant registers at once. Any other status shows an alert whose positive button opens app
     * settings and registers only if permission is granted on return. The negative button and
     * cancel do nothing, so the hours saved in step 2 stay stored while push stays off.
     */
    private void onPostNotificationPermissionResult(
            @NonNull Activity context,
            GrantStatus status,
            PostNotificationPermissionHelper postNotificationPermissionHelper) {
        if (status == GrantStatus.GRANTED) {
            onRegistered(context);
        } else {
            createPermissionAlertDialog(context).show(
                    context,
                    new PermissionAlertDialog.DialogEventListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            Disposable disposable =
                                    postNotificationPermissionHelper.startAppSettings()
                                            .subscribe(status -> {
                                                        if (status == GrantStatus.GRANTED) {
                                                            onRegistered(context);
                                                        }
                                                    },
                                                    error -> BuzzLog.e(logTag, "postNotificationPermissionHelper onError : " + error.getMessage())
                                            );
                            disposables.add(disposable);
                        }

                        @Override
                        public void onNegativeButtonClick() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
        }
    }

    /**
     * Step 1 of registration. A finishing activity gets onCanceled instead of a dialog, since a
     * dialog cannot be shown on a window that is going away.
     */
    void showRegisterDialog(@NonNull Activity context, @NonNull OnRegisterListener onRegisterListener, @NonNull PushRepository repository) {
        if (context.isFinishing()) {
            onRegisterListener.onCanceled();
            return;
        }

        View contentView = context.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog, null);
        // A custom register logo replaces the header image and hides the notification preview. The
        // default logo keeps the preview and shows the theme's reward icon in it.
        if (theme.getRegisterLogoImage() != BuzzAdPushTheme.DEFAULT_LOGO) {
            ((ImageView) contentView.findViewById(R.id.imageViewLogo))
                    .setImageResource(theme.getRegisterLogoImage());
            contentView.findViewById(R.id.notificationLayout).setVisibility(View.GONE);

        } else {
            ((ImageView) contentView.findViewById(R.id.rewardIcon))
                    .setImageResource(theme.getRewardIcon());
        }
        TextView textViewTitle = contentView.findViewById(R.id.textViewTitle);
        TextView textViewMessage = contentView.findViewById(R.id.textViewMessage);
        textViewTitle.setText(R.string.benefit_notiplus_settings_dialog_register_step_1_title);
        textViewMessage.setText(R.string.benefit_notiplus_settings_dialog_register_step_1_message);
        Dialog dialog = createDialog(context, contentView);
        TextView positiveButton = contentView.findViewById(R.id.positiveButton);
        TextView negativeButton = contentView.findViewById(R.id.negativeButton);
        // Confirming continues to hour selection and may fetch hour options first; the step-1
        // dialog closes right after the click.
        positiveButton.setOnClickListener(v -> {
            registerAfterFetch(context, onRegisterListener, repository);
            dialog.dismiss();
        });
        negativeButton.setOnClickListener(v -> {
            onRegisterListener.onCanceled();
            dialog.dismiss();
        });
        // Text colors switch to the disabled color whenever a button is disabled; see
        // createButtonColorStateList.
        positiveButton.setTextColor(createButtonColorStateList(context, theme.getColorConfirm()));
        negativeButton.setTextColor(createButtonColorStateList(context, theme.getColorCancel()));
        dialog.show();
    }

    /**
     * Records the enable event, persists the enabled flag, then arms the periodic job and push
     * service before confirming with a toast.
     */
    private void onRegistered(@NonNull Activity context) {
        trackEnabled();
        PushRepository repository = getRepository(context);
        repository.setPushEnabled(true);
        enqueueNotificationWork(context);
        startPushServiceIfNeeded(context);
        showRegisterCompleteToast(context);
    }

    /**
     * The message is formatted with the default benefit name, and the dialog takes the theme's
     * primary color.
     */
    PermissionAlertDialog createPermissionAlertDialog(@NonNull Context context) {
        String benefitName = context.getString(R.string.benefit_notiplus_default_name);
        String title = context.getString(R.string.benefit_notiplus_post_notification_permission_dialog_title);

        String message = context.getString(R.string.benefit_notiplus_post_notification_dialog_message, benefitName);
        String positiveMessage = context.getString(R.string.benefit_notiplus_post_notification_dialog_message_allow_permission);
        return new PermissionAlertDialog(
                title,
                message,
                positiveMessage,
                theme.colorPrimary(context)
        );
    }

    /**
     * With handlePermission true the step-1 dialog comes first; otherwise flow goes straight to
     * the fetch and step 2. The setting-started event is tracked in both cases, right after the
     * first screen is triggered and before any user answer.
     */
    void startRegistration(
            @NonNull Activity context,
            @NonNull Boolean handlePermission,
            OnRegisterListener onRegisterListener) {
        if (handlePermission) {
            showRegisterDialog(context, onRegisterListener, getRepository(context));
        } else {
            registerAfterFetch(context, onRegisterListener, getRepository(context));
        }
        trackSettingStarted();
    }

    /**
     * Not cancelable, so the back key and outside touches cannot close it; the only way out is a
     * button, and every button reports to the listener.
     */
    private Dialog createDialog(@NonNull Activity context, View contentView) {
        Dialog dialog = new Dialog(context, R.style.BenefitNotiplus_Theme_Zenvitec_PushAlertDialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Both fetch outcomes lead to step 2, so a failed fetch still shows the dialog using the
     * options the repository already has, which may be none.
     */
    void registerAfterFetch(@NonNull Activity context, @NonNull OnRegisterListener onRegisterListener,
                            @NonNull PushRepository pushRepository) {
        if (context.isFinishing()) {
            onRegisterListener.onCanceled();
            return;
        }
        if (pushRepository.needToFetch()) {
            fetchPushHoursOptionIfNeeded(context,
                    new PushRepository.OnFetchResultListener() {
                        @Override
                        public void onFetchSuccess() {
                            showRegisterStep2Dialog(context, onRegisterListener);
                        }

                        @Override
                        public void onFetchFail() {
                            showRegisterStep2Dialog(context, onRegisterListener);
                        }
                    });
        } else {
            showRegisterStep2Dialog(context, onRegisterListener);
        }
    }

    /**
     * Uses the same layout as step 1 with its own logo, title, message and button labels.
     * Confirming unregisters before reporting onSuccess.
     */
    private void showUnregisterDialog(@NonNull Activity context, OnRegisterListener onRegisterListener) {
        View contentView = context.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog, null);
        if (theme.getUnregisterLogoImage() != BuzzAdPushTheme.DEFAULT_LOGO) {
            ((ImageView) contentView.findViewById(R.id.imageViewLogo))
                    .setImageResource(theme.getUnregisterLogoImage());
            contentView.findViewById(R.id.notificationLayout).setVisibility(View.GONE);

        } else {
            ((ImageView) contentView.findViewById(R.id.rewardIcon))
                    .setImageResource(theme.getRewardIcon());
        }
        TextView textViewTitle = contentView.findViewById(R.id.textViewTitle);
        TextView textViewMessage = contentView.findViewById(R.id.textViewMessage);
        textViewTitle.setText(R.string.benefit_notiplus_settings_dialog_unregister_title);
        textViewMessage.setText(R.string.benefit_notiplus_settings_dialog_unregister_message);
        Dialog dialog = createDialog(context, contentView);
        TextView positiveButton = contentView.findViewById(R.id.positiveButton);
        TextView negativeButton = contentView.findViewById(R.id.negativeButton);
        positiveButton.setText(R.string.benefit_notiplus_settings_dialog_unregister_confrim);
        negativeButton.setText(R.string.benefit_notiplus_settings_dialog_unregister_cancel);
        positiveButton.setOnClickListener(v -> {
            unregister(context);
            onRegisterListener.onSuccess();
            dialog.dismiss();
        });
        negativeButton.setOnClickListener(v -> {
            onRegisterListener.onCanceled();
            dialog.dismiss();
        });
        positiveButton.setTextColor(createButtonColorStateList(context, theme.getColorConfirm()));
        negativeButton.setTextColor(createButtonColorStateList(context, theme.getColorCancel()));
        dialog.show();
    }

    /**
     * Step 2 of registration: one tinted checkbox per hour option, a select-all box, and a confirm
     * button that saves the checked hours and starts permission handling.
     */
    void showRegisterStep2Dialog(@NonNull Activity context, @NonNull OnRegisterListener onRegisterListener) {
        if (context.isFinishing()) {
            onRegisterListener.onCanceled();
            return;
        }

        View contentView = context.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2, null);
        ViewGroup checkboxLayout = contentView.findViewById(R.id.layoutNotiPlusCheckbox);
        AppCompatCheckBox allCheckBox = checkboxLayout.findViewById(R.id.checkboxNotiPlusAll);
        ColorStateList colorStateList = createCheckBoxColorStateList(
            context,
            theme.getColorConfirm()
        );
        CompoundButtonCompat.setButtonTintList(allCheckBox, colorStateList);
        final List<CheckBox> checkBoxes = new ArrayList<>();
        PushHourParser parser = new PushHourParser(context);
        final List<Integer> pushHours = new ArrayList<>();
        List<Integer> serverResponseHours = getPushHoursOption(context);
        // pushHours and checkBoxes are filled in the same order, so index i of one matches index i
        // of the other. With options [9, 12, 18], checking the first and third boxes yields [9,
        // 18].
        for (int i = 0; i < serverResponseHours.size(); i++) {
            pushHours.add(serverResponseHours.get(i));
            // Inflated without a parent and then added to checkboxLayout, so each row follows that
            // layout's own params.
            AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) context.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2_checkbox, null);
            CompoundButtonCompat.setButtonTintList(appCompatCheckBox, colorStateList);
            appCompatCheckBox.setText(parser.convertHourToString(serverResponseHours.get(i)));
            checkboxLayout.addView(appCompatCheckBox);
            checkBoxes.add(appCompatCheckBox);
        }
        Dialog dialog = createDialog(context, contentView);
        TextView positiveButton = contentView.findViewById(R.id.positiveButton);
        TextView negativeButton = contentView.findViewById(R.id.negativeButton);
        // The chosen hours are saved before register(), so they are stored even if permission is
        // later denied. onSuccess fires once register() has run.
        positiveButton.setOnClickListener(v -> {
            List<Integer> clickedHours = new ArrayList<>();
            for (int i = 0; i < pushHours.size(); i++) {
                if (checkBoxes.get(i).isChecked()) {
                    clickedHours.add(pushHours.get(i));
                }
            }
            setPushHours(context, clickedHours);
            register(context);
            onRegisterListener.onSuccess();
            dialog.dismiss();
        });
        negativeButton.setOnClickListener(v -> {
            onRegisterListener.onCanceled();
            dialog.dismiss();
        });
        positiveButton.setTextColor(createButtonColorStateList(context, theme.getColorConfirm()));
        negativeButton.setTextColor(createButtonColorStateList(context, theme.getColorCancel()));
        dialog.show();

        // Select-all sets every hour box to its own new state, then the confirm button is enabled
        // or disabled from the result.
        allCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllChecked(allCheckBox.isChecked(), checkBoxes);
                updateConfirmButton(checkBoxes, positiveButton);
            }
        });
        // Clicking one box recomputes select-all, which is checked only when all boxes are
        // checked, and enables confirm when at least one is checked.
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateAllCheckBox(allCheckBox, checkBoxes);
                    updateConfirmButton(checkBoxes, positiveButton);
                }
            });
        }
    }

    /**
     * color is a color resource id; null falls back to the theme's primary color. Unchecked boxes
     * get the disabled color and every other state gets the primary color.
     */
    private ColorStateList createCheckBoxColorStateList(Context context, @Nullable Integer color) {
        int primaryColor = color != null ? ContextCompat.getColor(context, color) : theme.colorPrimary(context);
        // ColorStateList picks the first spec that matches, so the wildcard must stay last or it
        // would catch the unchecked state too.
        int[][] states = new int[][]{
            new int[]{
                    -android.R.attr.state_checked
            },
            StateSet.WILD_CARD
        };
        int[] colors = new int[]{
            ContextCompat.getColor(context, com.zenvitec.buzz_resource.R.color.bz_text_disabled),
            primaryColor
        };
        return new ColorStateList(states, colors);
    }

    private void setAllChecked(Boolean clickedState, List<CheckBox> checkBoxes) {
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setChecked(clickedState);
        }
    }

    /**
     * With an empty list the loop never runs, so select-all ends up checked.
     */
    private void updateAllCheckBox(CheckBox allCheckBox, List<CheckBox> checkBoxes) {
        boolean allState = true;
        for (CheckBox checkBox : checkBoxes) {
            if (!checkBox.isChecked()) {
                allState = false;
                break;
            }
        }
        allCheckBox.setChecked(allState);
    }

    /**
     * With an empty list confirm becomes disabled, because no box is checked.
     */
    private void updateConfirmButton(List<CheckBox> checkBoxes, TextView positiveButton) {
        boolean clickable = false;
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                clickable = true;
                break;
            }
        }
        positiveButton.setEnabled(clickable);
    }

    /**
     * Same layout as the check box list but keyed on enabled state: disabled buttons use the
     * disabled color, everything else the theme color.
     */
    private ColorStateList createButtonColorStateList(Context context, @Nullable Integer color) {
        int primaryColor = color != null ? ContextCompat.getColor(context, color) : theme.colorPrimary(context);
        // The wildcard entry must come after the not-enabled spec, since the first match wins.
        int[][] states = new int[][]{
            new int[]{
                    -android.R.attr.state_enabled
            },
            StateSet.WILD_CARD
        };
        int[] colors = new int[]{
            ContextCompat.getColor(context, com.zenvitec.buzz_resource.R.color.bz_text_disabled),
            primaryColor
        };
        return new ColorStateList(states, colors);
    }
}
