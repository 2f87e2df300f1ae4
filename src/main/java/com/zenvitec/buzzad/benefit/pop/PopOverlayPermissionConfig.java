/*
 * Holds the settings intent, string resource ids, request code and callbacks for an
 * overlay-permission dialog. Builder starts with default resource ids and picks the message text
 * by SDK level. build copies the Builder's current values into a config that has getters but no
 * setters.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Intent;
import android.os.Build;

public class PopOverlayPermissionConfig {

    private int popName;
    private Intent settingsIntent;
    private int title;
    private int messageAllowPermission;
    private int message;
    private int positiveButtonText;
    private int negativeButtonText;
    private int requestCode;
    /**
     * May be null; the Builder leaves both listeners unset by default, so callers must check
     * before invoking them.
     */
    private OnContinueListener onContinueListener;
    private OnCancelListener onCancelListener;

    public interface OnContinueListener {
        void onContinue();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Every setter returns the same Builder for chaining and accepts any value without checks.
     */
    public static class Builder {
        private int popName;
        private Intent settingsIntent;
        /**
         * The title and allow-permission defaults come from this module's R, while the button
         * texts below come from the base module's R.
         */
        private int title = R.string.bz_pop_overlay_permission_dialog_title;
        private int messageAllowPermission = R.string.bz_pop_overlay_permission_dialog_message_allow_permission;
        private int message;
        private int positiveButtonText = com.zenvitec.buzzad.benefit.base.R.string.bz_pop_overlay_permission_dialog_positive_button;
        private int negativeButtonText = com.zenvitec.buzzad.benefit.base.R.string.bz_pop_overlay_permission_dialog_negative_button;
        /**
         * Stays 0 unless requestCode is called.
         */
        private int requestCode = 0;
        private OnContinueListener onContinueListener = null;
        private OnCancelListener onCancelListener = null;

        /**
         * The message is fixed here by SDK level: Android 11 (API 30) and above get the
         * above11version text, and older versions get the plain one. A later call to message
         * replaces it.
         */
        public Builder(int popName) {
            this.popName = popName;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this.message = R.string.bz_pop_overlay_permission_dialog_message_above11version;
            } else {
                this.message = R.string.bz_pop_overlay_permission_dialog_message;
            }
        }

        /**
         * No default, so getSettingsIntent returns null unless this is called.
         */
        public Builder settingsIntent(Intent settingsIntent) {
            this.settingsIntent = settingsIntent;
            return this;
        }

        public Builder title(int title) {
            this.title = title;
            return this;
        }

        public Builder messageAllowPermission(int messageAllowPermission) {
            this.messageAllowPermission = messageAllowPermission;
            return this;
        }

        public Builder message(int message) {
            this.message = message;
            return this;
        }

        public Builder positiveButtonText(int positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder negativeButtonText(int negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setOnContinueListener(OnContinueListener onContinueListener) {
            this.onContinueListener = onContinueListener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        /**
         * Copies the current values, so the Builder can be changed and reused afterwards without
         * affecting configs it has already built.
         */
        public PopOverlayPermissionConfig build() {
            return new PopOverlayPermissionConfig(
                    popName,
                    settingsIntent,
                    title,
                    messageAllowPermission,
                    message,
                    positiveButtonText,
                    negativeButtonText,
                    requestCode,
                    onContinueListener,
                    onCancelListener
            );
        }
    }

    /**
     * Public, so callers can skip the Builder and its defaults; no argument is checked.
     */
    public PopOverlayPermissionConfig(
            int popName,
            Intent settingsIntent,
            int title,
            int messageAllowPermission,
            int message,
            int positiveButtonText,
            int negativeButtonText,
            int requestCode,
            OnContinueListener onContinueListener,
            OnCancelListener onCancelListener
    ) {
        this.popName = popName;
        this.settingsIntent = settingsIntent;
        this.title = title;
        this.messageAllowPermission = messageAllowPermission;
        this.message = message;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.requestCode = requestCode;
        this.onContinueListener = onContinueListener;
        this.onCancelListener = onCancelListener;
    }

    public int getPopName() {
        return popName;
    }

    /**
     * Returns the stored Intent object itself, so changes made to it by the caller show up in this
     * config.
     */
    public Intent getSettingsIntent() {
        return settingsIntent;
    }

    public int getTitle() {
        return title;
    }

    public int getMessageAllowPermission() {
        return messageAllowPermission;
    }

    public int getMessage() {
        return message;
    }

    public int getPositiveButtonText() {
        return positiveButtonText;
    }

    public int getNegativeButtonText() {
        return negativeButtonText;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Returns null when no listener was set.
     */
    public OnContinueListener getOnContinueListener() {
        return onContinueListener;
    }

    public OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }
}
