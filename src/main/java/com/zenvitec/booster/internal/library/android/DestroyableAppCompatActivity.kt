package com.zenvitec.booster.internal.library.android

import androidx.appcompat.app.AppCompatActivity

/**
 * An activity that others may end: [ActivityFinishBroadcastReceiver] finishes it.
 */
abstract class DestroyableAppCompatActivity : AppCompatActivity()
