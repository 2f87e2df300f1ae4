package com.zenvitec.buzzad.benefit.pop.eventbus

/** The Pop service ran its start command; false when it could not start and stopped. */
class PopControlServiceOnStartCommandEvent @JvmOverloads constructor(val isStarted: Boolean = true)

/** The overlay permission screen closed; whether the permission is granted. */
class PopPermissionCompleteEvent(val isGrant: Boolean)

/** Asks the Pop service to post its notification again. */
class PopControlServiceShowNotification

/** Asks the Pop feed screen to close. */
class PopContentActivityFinish

/** Tells the Pop feed screen to show its close button (the floating icon is hidden). */
class PopContentActivityCloseButton

/** Asks the Pop service to put its floating icon in the given state. */
class PopControlServicePopIconState(val state: PopIconState)

enum class PopIconState {
    /** Hidden while the Pop feed is open. */
    HIDE,

    /** Shown as the plain icon. */
    COLLAPSE,

    /** The Pop feed was closed by the screen going off: the icon shows again. */
    CLOSE
}

/** Asks the running Pop service to show this preview message beside its icon. */
class PopControlServiceShowPreview(val message: String)
