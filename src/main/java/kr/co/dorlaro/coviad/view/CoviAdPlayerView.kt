/*
 * Plays a single VAST video ad inside a RelativeLayout: it draws its own overlay controls (play,
 * pause, replay, volume, remaining time, CTA, logo) on an ExoPlayer PlayerView, and shows an end
 * screen once playback ends. The host sets a VastAd, play type and listener before the view is
 * attached. onAttachedToWindow then builds the player, the views and, when a verification vendor
 * is present, an OMID ad session; onDetachedFromWindow releases them, and the next attach rebuilds
 * them from the saved flags. A 200 ms timer checks on-screen visibility, which gates playback
 * through enablePlay, and advances a buffering step counter that the player listener drives.
 * Tracking URLs go out as OkHttp GETs from PlayerMessages scheduled at each event's offset, and an
 * entry is sent only while its sendCount is 0.
 */
package kr.co.dorlaro.coviad.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.video.VideoListener
import com.iab.omid.library.covi.adsession.AdEvents
import com.iab.omid.library.covi.adsession.AdSession
import com.iab.omid.library.covi.adsession.CreativeType
import com.iab.omid.library.covi.adsession.media.InteractionType
import com.iab.omid.library.covi.adsession.media.MediaEvents
import com.iab.omid.library.covi.adsession.media.Position
import com.iab.omid.library.covi.adsession.media.VastProperties
import java.io.IOException
import java.net.MalformedURLException
import java.util.Timer
import java.util.TimerTask
import kr.co.dorlaro.coviad.R
import kr.co.dorlaro.coviad.iab.AdSessionUtil
import kr.co.dorlaro.coviad.vast.model.VastAd
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The view is also a DefaultLifecycleObserver, so a host that adds it to a Lifecycle gets onPause
 * and onResume routed into the same handlers that the public onPause and onResume methods call.
 */
@Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
class CoviAdPlayerView : RelativeLayout, DefaultLifecycleObserver {

    /**
     * Host callbacks. onBufferingStart and onBufferingEnd have empty default bodies, so
     * implementers may leave them out. onPause fires on every internal pause, including pauses
     * caused by leaving the viewport or by buffering.
     */
    interface AdListener {
        fun onError()
        fun onLanding()
        fun onVideoStarted()
        fun onVideoEnded()
        fun onPause()
        fun onResume()
        fun onReplay()
        fun onReadyToPlay()
        fun onBufferingStart() {}
        fun onBufferingEnd() {}
    }

    /**
     * Last play state; playVideo checks for PAUSE or ERROR to decide whether a call is a resume
     * that fires onResume.
     */
    enum class VideoPlayState {
        NONE, STARTED, PAUSE, RESUME, ENDED, ERROR
    }

    companion object {
        private const val TAG = "CoviAdPlayerView"
    }

    /**
     * Set through setAdListener; every call site uses ?., so without a listener the callbacks are
     * simply dropped.
     */
    private var adListener: AdListener? = null

    /**
     * Viewability and buffering poll timer, created by startTimer and cancelled by stopTimer on
     * detach and at video end.
     */
    private var timer: Timer? = null
    /**
     * True between attach and detach; the lifecycle pause and resume handlers do nothing while it
     * is false.
     */
    private var isActive = false
    /**
     * Debug log switches, each false by default.
     */
    private var showOutputLog = false
    private var showOmsdkLog = false
    private var showVideoLog = false
    private var showBufferingLog = false
    private var showNetworkLog = false
    private var adSession: AdSession? = null
    private var adEvents: AdEvents? = null
    private var mediaEvents: MediaEvents? = null
    /**
     * Guards adEvents.loaded so it is sent at most once per view instance; neither replay nor
     * reattach resets it.
     */
    private var adEventsLoaded = false
    /**
     * Must be set through setVastAd before the view is attached, or measured with useOnMeasure on,
     * because those paths read it without a check.
     */
    internal lateinit var vastAd: VastAd
    /**
     * Turned on at attach when the verification vendor is non-empty and turned off by replay, so
     * replays send no OMID events.
     */
    private var activeOmsdk = false
    private lateinit var videoPlayerListener: Player.EventListener
    private lateinit var videoEventListener: VideoListener
    /**
     * Pixel sizes for common dp values, filled at attach from the display density. The control
     * builders read them, so createPlayerView must run after they are set. Example: at density
     * 3.0, dp30 is 90 px.
     */
    private var dp2 = 0
    private var dp3 = 0
    private var dp4 = 0
    private var dp5 = 0
    private var dp6 = 0
    private var dp8 = 0
    private var dp12 = 0
    private var dp24 = 0
    private var dp25 = 0
    private var dp30 = 0
    private var dp32 = 0
    private var dp34 = 0
    private var dp38 = 0
    private var dp42 = 0
    private var dp45 = 0
    private var dp72 = 0
    private var dp80 = 0
    private var dp96 = 0
    private var dp120 = 0
    /**
     * Display size in pixels, taken once in init; checkViewability compares the view's top edge
     * with screenSize.y.
     */
    private val screenSize = Point()

    private lateinit var videoDurationView: ViewGroup
    private lateinit var videoTimeTextView: TextView
    /**
     * Ad length in whole seconds, taken from the creative and used for the remaining-time
     * countdown.
     */
    private var videoDuration = 0
    /**
     * Recreated by initVideoPlayer on each attach after onDetachedFromWindow released the previous
     * instance.
     */
    internal lateinit var exoPlayer: SimpleExoPlayer
    private var isInitVideoPlayer = false
    private var isAddVideoEvents = false
    /**
     * Starts muted; initVideoPlayer also zeroes the volume and attach calls changeMute, so every
     * attach begins silent.
     */
    private var isMute = true
    /**
     * Set once the impression URLs are enqueued; the first-frame listener and the start message
     * both check it, so impressions go out once until replay clears it.
     */
    private var isSentImpressionLog = false

    private val httpClient = OkHttpClient()
    /**
     * Play type: "atp" plays automatically when the view is viewable and the player is ready; any
     * other value, such as "ctp", shows the play button and waits for a tap.
     */
    private var playtype = "atp"

    internal lateinit var playerView: PlayerView
    /**
     * Inflated root that OMID registers as the ad view; it is only assigned when OMID was active
     * while the view was being created.
     */
    private var rootAdView: View? = null

    private lateinit var playButton: ViewGroup
    private lateinit var pauseButton: ViewGroup
    private var coviButton: ImageButton? = null
    private lateinit var volumeOnOffButton: ImageButton
    /**
     * Playback gate. checkViewability sets it when the view is fully visible, and it is forced
     * true when viewability checking is off or on lifecycle resume. The play and pause button
     * handlers require it.
     */
    private var enablePlay = false
    private var enableCtaButton = false
    private var useCheckViewability = true

    private var isVideoPlaying = false
    /**
     * Counts first starts: playVideo fires onVideoStarted only while it is 0, and pauseAdPlayer
     * ignores calls until it is non-zero. Replay and reattach do not reset it, so a replay reports
     * no new start.
     */
    private var isVideoPlayCount = 0
    private var playerVolume = 0f
    /**
     * When enableMeasureViewHeight turns this on, onMeasure sizes the height from the media aspect
     * ratio.
     */
    private var useOnMeasure = false
    private lateinit var ctaButton: View

    /**
     * Set at playback end and cleared by replay; the lifecycle pause and resume handlers skip
     * playback work once it is true.
     */
    private var isVideoEnded = false
    /**
     * Cleared by replay so the next playVideo counts as a fresh start rather than a resume.
     */
    private var isVideoStarted = false

    private lateinit var endScreenView: View

    /**
     * Pending scheduled tracking message for each event key. The five fixed keys always exist, and
     * initExoPlayerMessageMap adds the creative's other keys. A null value means nothing is
     * scheduled or the request has already finished.
     */
    private val exoPlayerMessageMap: MutableMap<String, PlayerMessage?> = mutableMapOf(
        "start" to null,
        "qtr1" to null,
        "qtr2" to null,
        "qtr3" to null,
        "qtr4" to null
    )
    /**
     * Latest playback state reported by the player listener; isReadyToPlay reads it.
     */
    private var videoPlaybackState = Player.STATE_IDLE
    private var prevVideoPlayState: VideoPlayState = VideoPlayState.NONE
    /**
     * Debounce flag for replay, cleared 3 s after a replay by a one-shot Timer.
     */
    private var clickedReplayButton = false
    /**
     * Buffering sequence: 0 idle, 1 player entered BUFFERING, 2 playback stopped and buffer start
     * reported, 3 READY again and buffer finish reported. At step 3 the timer resumes playback and
     * returns it to 0. OMID pause and resume are skipped while it is non-zero.
     */
    private var bufferingStep = 0

    /**
     * Set together with isVideoEnded at playback end but cleared only through setAdCompleted;
     * attach shows the end screen instead of playing when either flag is true.
     */
    private var adCompleted = false
    /**
     * Counts READY transitions since attach or the last error; onReadyToPlay and the OMID loaded
     * check run only on the first.
     */
    private var callReadyToPlay = 0

    /**
     * Each constructor calls init, which builds the player listeners but no views; the views need
     * vastAd and are built at attach.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
        getAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
        getAttrs(attrs, defStyle)
    }

    private fun getAttrs(attrs: AttributeSet) {
    }

    private fun getAttrs(attrs: AttributeSet, defStyle: Int) {
    }

    /**
     * Derives the height from the media file's aspect ratio. Example: a measured width of 1080
     * with a 1280x720 media file gives 1080 / 1280 * 720 = 607.5, stored as 607. Only
     * layoutParams.height changes, so the new height takes effect on a later layout pass, not in
     * this measurement.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (useOnMeasure) {
            val width = vastAd.creative.mediaFile.width
            val height = vastAd.creative.mediaFile.height
            val size = MeasureSpec.getSize(widthMeasureSpec)
            val newHeight = (size.toFloat() / width) * height
            val lp = layoutParams
            lp.height = newHeight.toInt()
        }
    }

    /**
     * Builds everything from vastAd in a fixed order: dp sizes before views, the player before the
     * PlayerView that binds it, views before changeMute touches the volume button, and activeOmsdk
     * before createStyledPlayerView so that rootAdView is captured for OMID.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (vastAd.verification.vendor.isNotEmpty()) {
            activeOmsdk = true
        }
        if (showOutputLog) Log.d(TAG, "onAttachedToWindow() called")
        isActive = true
        dp2 = intDpToPx(2)
        dp3 = intDpToPx(3)
        dp4 = intDpToPx(4)
        dp5 = intDpToPx(5)
        dp6 = intDpToPx(6)
        dp8 = intDpToPx(8)
        dp12 = intDpToPx(12)
        dp24 = intDpToPx(24)
        dp25 = intDpToPx(25)
        dp30 = intDpToPx(30)
        dp32 = intDpToPx(32)
        dp34 = intDpToPx(34)
        dp38 = intDpToPx(38)
        dp42 = intDpToPx(42)
        dp45 = intDpToPx(45)
        dp72 = intDpToPx(72)
        dp80 = intDpToPx(80)
        dp96 = intDpToPx(96)
        dp120 = intDpToPx(120)

        // Resets the ready gate so the first READY after this attach fires onReadyToPlay again.
        callReadyToPlay = 0
        initVideoPlayer()
        addVideoEvents()

        enableCtaButton = false
        if (vastAd.creative.videoClicks.clickThrough.isNotBlank()) {
            enableCtaButton = true
        }

        createPlayerView()
        changeMute()
        if (!isVideoEnded && !adCompleted) {        // 동영상이 종료되지 않은 경우만 진행(리스너 등을 등록)
            if (activeOmsdk) {
                Log.i(TAG, "OMSDK Active")
                initOmsdk()
            }
            startTimer()
            // Tracking messages are rescheduled on every attach; entries already sent keep a
            // sendCount above 0 and are not sent again.
            initExoPlayerMessageMap()
            registerSendTrackingEvents()
            // enablePlay carries over from earlier timer ticks or a lifecycle resume; when it is
            // false, checkViewability starts playback later.
            if (playtype == "atp" && enablePlay) {
                playVideo()
            }
        } else {
            // 엔드카드가 있는 경우 플레이어 리스너 해제
            if (vastAd.nativeItem.endCard.isNotBlank()) {
                exoPlayer.removeListener(videoPlayerListener)
                exoPlayer.removeVideoListener(videoEventListener)
            }
            // With the video finished, the player is paused and the end screen is shown instead of
            // playback restarting.
            playButton.visibility = View.GONE
            pauseExoplayer()
            showEndScreen()
        }
    }

    /**
     * The timer and listeners stop and pending messages are cancelled before exoPlayer.release()
     * runs.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isActive = false
        stopTimer()
        removeVideoEvents()
        cancelSendTrackingEvents()
        // The player and its views are released here and rebuilt on the next attach, because
        // isInitVideoPlayer is cleared.
        exoPlayer.release()
        isInitVideoPlayer = false
        removeAllViews()
        if (showOutputLog) Log.d(TAG, "onDetachedFromWindow() called")
        // The OMID session is finished and dropped on each detach; the next attach checks the
        // vendor again and may start a new session.
        if (activeOmsdk) releaseOmsdk()
    }

    /**
     * Lifecycle hooks forward to the same handlers as the public onPause and onResume.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (showOutputLog) Log.d(TAG, "onPause() called with: owner = [$owner]")
        onPauseAdPlayerView()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (showOutputLog) Log.d(TAG, "onResume() called with: owner = [$owner]")
        onResumeAdPlayerView()
    }

    /**
     * Only the "ctp" play type reacts. Any orientation change pauses it, and a switch to portrait
     * also swaps the pause overlay for the play button. A null configuration counts as
     * non-portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val isPortrait = newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        if (isPortrait) {
            if (playtype == "ctp") {
                pauseExoplayer()
                pauseButton.visibility = View.GONE
                playButton.visibility = View.VISIBLE
            }
        } else {
            if (playtype == "ctp") {
                pauseExoplayer()
            }
        }
    }

    /**
     * Converts dp to pixels by truncation. Example: 25 dp at density 2.625 is 65.625, giving 65.
     */
    private fun intDpToPx(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
    }

    private fun floatDpToPx(dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }

    /**
     * Runs from every constructor, before vastAd exists. It only records the screen size, sets
     * default layout params and builds the two listeners that addVideoEvents later attaches to
     * each new player.
     */
    private fun init(context: Context) {
        if (showOutputLog) Log.d(TAG, "init() called with: context = [$context]")
        val metrics = context.resources.displayMetrics
        screenSize.x = metrics.widthPixels
        screenSize.y = metrics.heightPixels
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        isVideoPlayCount = 0
        isVideoEnded = false
        isSentImpressionLog = false

        videoPlayerListener = object : Player.EventListener {

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // Resetting callReadyToPlay lets the next READY fire onReadyToPlay again, and the
                // ERROR state lets a later playVideo report a resume.
                prevVideoPlayState = VideoPlayState.ERROR
                adListener?.onError()
                callReadyToPlay = 0
                if (showVideoLog) Log.d(TAG, "onPlayerError() called with: error = [$error]")
            }

            // Every state change refreshes the countdown, which also restarts its 200 ms repost
            // loop while the player is neither idle nor ended.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                if (showVideoLog) Log.d(TAG, "onPlaybackStateChanged() called with: playbackState = [$playbackState]")
                updateVideoTime()
                videoPlaybackState = playbackState
                when (playbackState) {
                    Player.STATE_BUFFERING -> onPlayerStateBuffering()
                    Player.STATE_READY -> onPlayerStateReady()
                    Player.STATE_ENDED -> onPlayerStateEnded()
                }
            }

            // Second step of the buffering sequence: when playback stops while step 1 is set,
            // buffer start is reported and the player is paused. Step 2 then waits for READY in
            // onPlayerStateReady.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                isVideoPlaying = isPlaying
                if (showVideoLog) Log.d(TAG, "onIsPlayingChanged() called with: isPlaying = [$isPlaying]")
                if (!isPlaying && bufferingStep == 1) {
                    if (showBufferingLog) Log.d(TAG, "buffering 시작")
                    adListener?.onBufferingStart()
                    if (activeOmsdk) mediaEvents?.bufferStart()

                    pauseAdPlayer()
                    bufferingStep = 2
                }
            }
        }

        videoEventListener = object : VideoListener {
            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                if (showVideoLog) Log.d(TAG, "onRenderedFirstFrame() called")
                // The impression goes out on the first rendered frame only while playback is
                // enabled; otherwise the start tracking message sends it later.
                if (enablePlay && !isSentImpressionLog) sendImpressionLog()
            }
        }
    }

    /**
     * The end screen is added hidden and below the controller, so the controls draw above it. A
     * non-blank end card selects the end card layout, which has no replay button; otherwise the
     * thumbnail layout with a replay button is used.
     */
    private fun createPlayerView() {
        val endCard = vastAd.nativeItem.endCard
        playerView = createStyledPlayerView("normal", this, context)

        endScreenView = if (endCard.isBlank()) createEndScreenView("normal") else createEndCardScreenView("normal")
        endScreenView.visibility = View.GONE
        playerView.addView(endScreenView)

        playerView.addView(createPlayerControllerView("normal"))
    }

    /**
     * Does nothing until detach clears isInitVideoPlayer. It prepares a progressive HTTP source
     * for the media URL, so the player can start buffering before playback is requested.
     */
    private fun initVideoPlayer() {
        if (isInitVideoPlayer) return
        exoPlayer = SimpleExoPlayer.Builder(context).build()
        val url = vastAd.creative.mediaFile.url
        videoDuration = vastAd.creative.duration
        val uri = Uri.parse(url)
        val mediaSource = buildMediaSource(uri)
        exoPlayer.prepare(mediaSource)

        // 기본 볼륨을 저장하고 음소거 처리한다.
        playerVolume = exoPlayer.volume
        exoPlayer.volume = 0f
        isInitVideoPlayer = true
    }

    /**
     * Progressive, non-adaptive download over HTTP, with the package name as the user agent.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(DefaultHttpDataSourceFactory(context.packageName))
            .createMediaSource(uri)
    }

    /**
     * Sends each impression URL whose sendCount is still 0, bumping the count first so a second
     * call sends nothing. Requests are fire-and-forget: the response is closed and failures are
     * ignored. trackEvents must contain an "imp" list, or !! throws.
     */
    private fun sendImpressionLog() {
        val trackingList = vastAd.creative.trackEvents["imp"]!!

        for (i in trackingList.indices) {
            val trackEvent = trackingList[i]
            val url = trackEvent.url
            val offset = trackEvent.offset
            val sendCount = trackEvent.sendCount
            val positionMS = (offset * 1000).toLong()
            if (sendCount == 0) {
                trackingList[i].sendCount++
                isSentImpressionLog = true
                val request = Request.Builder()
                    .url(url)
                    .build()
                httpClient.newCall(request).enqueue(object: Callback {
                    override fun onResponse(call: Call, response: Response) {
                        response.close()
                        if (showNetworkLog) Log.d(TAG, "로그 전송 event = imp, positionMS = $positionMS")
                    }

                    override fun onFailure(call: Call, e: IOException) {
                    }
                })
            }
        }
    }

    /**
     * Schedules one PlayerMessage for an event and returns it, or returns null when any of the
     * event's URLs is empty, which leaves the map entry null. The delivery position is 10 ms for
     * "start"; otherwise it is the offset of the last listed entry, in ms. Example: offsets 3.75
     * then 7.5 for "qtr2" give 7500. The key must exist in trackEvents, or !! throws.
     */
    private fun registerSendTrackingEvent(event: String): PlayerMessage? {
        var positionMS: Long = 0
        vastAd.creative.trackEvents[event]!!.forEach { trackEvent ->
            val url = trackEvent.url
            val offset = trackEvent.offset
            if (url == "") {
                return null
            } else if (event == "start") {
                positionMS = 10
                return@forEach
            } else {
                positionMS = (offset * 1000).toLong()
            }
        }

        // Runs on the main looper once playback reaches the position, and only once, since the
        // message is deleted after delivery. Each entry with sendCount 0 is marked sent and
        // requested; index 0 is also reported to OMID. The start event also sends the impression
        // if the first-frame path has not.
        return exoPlayer.createMessage { messageType, data ->
            vastAd.creative.trackEvents[event]!!.forEachIndexed { index, trackEvent ->
                val url = trackEvent.url
                val sendCount = trackEvent.sendCount
                if (sendCount == 0) {
                    vastAd.creative.trackEvents[event]?.get(index)?.sendCount = ++trackEvent.sendCount
                    if (event == "start") {
                        if (isSentImpressionLog == false) {
                            sendImpressionLog()
                        }
                    }
                    val duration = exoPlayer.duration

                    // 콜백이 등록된 sendCount count 가 0일 때만 호출하고 sendCount count 증가
                    val request = Request.Builder()
                        .url(url)
                        .build()
                    httpClient.newCall(request).enqueue(object: Callback {
                        override fun onResponse(call: Call, response: Response) {
                            response.close()
                            // Clearing the entry after the request finishes leaves
                            // cancelSendTrackingEvents nothing to cancel for this event.
                            exoPlayerMessageMap[event] = null
                            if (showNetworkLog) Log.d(TAG, "로그 전송 event = $event, positionMS = $positionMS, url = $url")
                        }

                        override fun onFailure(call: Call, e: IOException) {
                            exoPlayerMessageMap[event] = null
                        }
                    })

                    // qtr1, qtr2, qtr3 event 는 동영상 길이만큼 지난 후, trackEvent 의 첫번째 아이템만 호출하기 위해
                    // index 값 체크
                    if (activeOmsdk && index == 0) {
                        sendQuartileOmsdk(event, duration)
                    }
                }
            }
        }
            .setHandler(Handler(Looper.getMainLooper()))
            .setPosition(positionMS)
            .setDeleteAfterDelivery(true)
            .send()
    }

    /**
     * The flag keeps the same listener objects from being added twice to one player;
     * removeVideoEvents clears it so the next player receives them.
     */
    private fun addVideoEvents() {
        if (isAddVideoEvents) return
        exoPlayer.addListener(videoPlayerListener)
        exoPlayer.addVideoListener(videoEventListener)
        isAddVideoEvents = true
    }

    private fun removeVideoEvents() {
        exoPlayer.removeListener(videoPlayerListener)
        exoPlayer.removeVideoListener(videoEventListener)
        isAddVideoEvents = false
    }

    /**
     * Collects every non-"imp" tracking key, so registerSendTrackingEvents schedules one message
     * per key.
     */
    private fun initExoPlayerMessageMap() {
        for ((key, _) in vastAd.creative.trackEvents) {
            if (exoPlayerMessageMap.containsKey(key)) continue
            if (key == "imp") continue
            exoPlayerMessageMap[key] = null
        }

        // key 는 유지하고 value 만 초기화(null)
        exoPlayerMessageMap.forEach {
            exoPlayerMessageMap[it.key] = null
        }
    }

    /**
     * Replacing values while iterating changes no keys, so the map's structure stays stable during
     * the loop.
     */
    private fun registerSendTrackingEvents() {
        exoPlayerMessageMap.forEach {
            exoPlayerMessageMap[it.key] = registerSendTrackingEvent(it.key)
        }
    }

    /**
     * Cancels every message still referenced and clears its entry, so the next attach starts from
     * an empty schedule.
     */
    private fun cancelSendTrackingEvents() {
        exoPlayerMessageMap.forEach {
            if (exoPlayerMessageMap[it.key] != null) {
                exoPlayerMessageMap[it.key]!!.cancel()
                exoPlayerMessageMap[it.key] = null
            }
        }
    }

    /**
     * Inflates the player layout into the container and returns the PlayerView inside it; the
     * built-in controller is turned off because this class draws its own overlays. Only the
     * "normal" type fills the frame, paints it black and binds exoPlayer, so other types return an
     * unbound view.
     */
    internal fun createStyledPlayerView(screenType: String = "common", container: ViewGroup, context: Context): PlayerView {
        val view = inflate(context, R.layout.video_player_view, null)
        val playerView = view.findViewById<PlayerView>(R.id.player_view)
        container.addView(view)
        if (activeOmsdk) rootAdView = view
        playerView.useController = false

        if (screenType == "normal") {
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            playerView.setBackgroundColor(Color.BLACK)
            playerView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            playerView.player = exoPlayer
        }

        return playerView
    }

    /**
     * A 96 dp circle at half opacity with a centered icon; the pause and replay builders repeat
     * this layout and differ only in icon and click handler.
     */
    internal fun createPlayButton(screenType: String = "common"): ViewGroup {
        val rl = RelativeLayout(context)
        val lp = FrameLayout.LayoutParams(dp96, dp96)
        lp.gravity = Gravity.CENTER
        rl.layoutParams = lp

        val bgView = ImageView(context)
        bgView.setImageResource(R.drawable.ic_circle)
        bgView.setColorFilter(Color.parseColor("#ff000000"))
        bgView.alpha = 0.5f
        rl.addView(bgView)

        val ib = android.widget.ImageButton(context)
        ib.setImageResource(R.drawable.ic_play)
        ib.scaleType = ImageView.ScaleType.CENTER_INSIDE
        ib.setBackgroundColor(0)
        val ibLP = FrameLayout.LayoutParams(dp96, dp96)
        ibLP.gravity = Gravity.CENTER
        ib.layoutParams = ibLP
        ib.setOnClickListener { onClickPlayButton() }
        rl.addView(ib)
        return rl
    }

    /**
     * Shown while playback is paused; its handler resumes playback.
     */
    private fun createPauseButton(screenType: String = "common"): ViewGroup {
        val rl = RelativeLayout(context)
        val lp = FrameLayout.LayoutParams(dp96, dp96)
        lp.gravity = Gravity.CENTER
        rl.layoutParams = lp

        val bgView = ImageView(context)
        bgView.setImageResource(R.drawable.ic_circle)
        bgView.setColorFilter(Color.parseColor("#ff000000"))
        bgView.alpha = 0.5f
        rl.addView(bgView)

        val ib = android.widget.ImageButton(context)
        ib.setImageResource(R.drawable.ic_pause)
        ib.scaleType = ImageView.ScaleType.CENTER_INSIDE
        ib.setBackgroundColor(0)
        val ibLP = FrameLayout.LayoutParams(dp96, dp96)
        ibLP.gravity = Gravity.CENTER
        ib.layoutParams = ibLP
        ib.setOnClickListener { onClickPauseButton() }
        rl.addView(ib)
        return rl
    }

    /**
     * Placed only on the thumbnail end screen.
     */
    private fun createReplayButton(screenType: String = "common"): ViewGroup {
        val rl = RelativeLayout(context)
        val lp = FrameLayout.LayoutParams(dp96, dp96)
        lp.gravity = Gravity.CENTER
        rl.layoutParams = lp

        val bgView = ImageView(context)
        bgView.setImageResource(R.drawable.ic_circle)
        bgView.setColorFilter(Color.parseColor("#ff000000"))
        bgView.alpha = 0.5f
        rl.addView(bgView)

        val ib = android.widget.ImageButton(context)
        ib.setImageResource(R.drawable.ic_replay)
        ib.scaleType = ImageView.ScaleType.CENTER_INSIDE
        ib.setBackgroundColor(0)
        val ibLP = FrameLayout.LayoutParams(dp96, dp96)
        ibLP.gravity = Gravity.CENTER
        ib.layoutParams = ibLP
        ib.setOnClickListener { onClickReplayButton() }
        rl.addView(ib)
        return rl
    }

    /**
     * The icon shows what a tap will do: the unmute icon while muted. The button is 30 dp square
     * at the bottom-left, with an 8 dp margin.
     */
    internal fun createVolumeOnOffImageButton(screenType: String = "common"): ImageButton {
        val ib = ImageButton(context)
        if (isMute) {
            ib.setImageResource(R.drawable.unmute_96x96)
        } else {
            ib.setImageResource(R.drawable.mute_96x96)
        }
        ib.scaleType = ImageView.ScaleType.CENTER_INSIDE
        ib.setBackgroundColor(0)
        ib.setPadding(dp6, dp6, dp6, dp6)
        val ibLP = FrameLayout.LayoutParams(dp30, dp30)
        ibLP.setMargins(dp8, dp8, dp8, dp8)
        ibLP.gravity = Gravity.BOTTOM or Gravity.LEFT
        ib.layoutParams = ibLP
        ib.setOnClickListener { onClickVolumeButton() }
        return ib
    }

    /**
     * Shown top-right only when the native item's coviLog is "Y"; a tap opens the privacy page.
     */
    private fun createCoviImageButton(screenType: String = "common"): ImageButton {
        val ib = ImageButton(context)
        ib.setImageResource(R.drawable.ic_covi_logo_black)
        ib.scaleType = ImageView.ScaleType.CENTER_INSIDE
        ib.setBackgroundColor(0)
        ib.setPadding(dp6, dp6, dp6, dp6)
        val ibLP = FrameLayout.LayoutParams(dp30, dp30)
        ibLP.setMargins(dp8, dp2, dp2, dp8)
        ibLP.gravity = Gravity.TOP or Gravity.RIGHT
        ib.layoutParams = ibLP
        ib.setOnClickListener { onClickCoviButton() }
        return ib
    }

    /**
     * The thumbnail loads through Glide in a task posted to the main thread, and only when the
     * host activity is neither finishing nor destroyed, since Glide throws for a destroyed
     * activity.
     */
    internal fun createEndScreenView(screenType: String = "normal"): ViewGroup {
        val container = FrameLayout(context)
        container.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        val imageView = ImageView(context)
        imageView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        try {
            Handler(Looper.getMainLooper()).post {
                val activity = getAppCompatActivity()
                val endCard = vastAd.nativeItem.thumbnail
                if (isActivityAvailable(activity)) {
                    Glide.with(context).load(endCard).into(imageView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        container.addView(imageView)

        val replayButton = createReplayButton(screenType)
        container.addView(replayButton)

        if (enableCtaButton) {
            val ctaButton = createCtaButton(screenType)
            container.addView(ctaButton)
        }
        return container
    }

    /**
     * Same layout as the thumbnail end screen, but it shows the end card image and has no replay
     * button, so a replay must come from the public replay or play methods.
     */
    internal fun createEndCardScreenView(screenType: String = "common"): ViewGroup {
        val container = FrameLayout(context)
        container.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        val imageView = ImageView(context)
        imageView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        try {
            Handler(Looper.getMainLooper()).post {
                val activity = getAppCompatActivity()
                val endCard = vastAd.nativeItem.endCard
                if (isActivityAvailable(activity)) {
                    Glide.with(context).load(endCard).into(imageView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        container.addView(imageView)
        if (enableCtaButton) {
            val ctaButton = createCtaButton()
            container.addView(ctaButton)
        }
        return container
    }

    /**
     * The label falls back to a fixed text when landingTitle is blank. The radius drawable
     * replaces the black color set just before it as the background.
     */
    internal fun createCtaButton(screenType: String = "common"): Button {
        val button = Button(context)
        button.text = vastAd.nativeItem.landingTitle.ifBlank { "더 알아보기" }
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        button.setTextColor(Color.WHITE)
        button.setBackgroundColor(Color.BLACK)
        button.background = ContextCompat.getDrawable(button.context, R.drawable.radius)
        button.setPadding(dp6, dp6, dp6, dp6)
        val buttonLP = FrameLayout.LayoutParams(dp80, dp32)
        buttonLP.setMargins(dp8, dp8, dp8, dp8)
        buttonLP.gravity =Gravity.BOTTOM or Gravity.RIGHT
        button.layoutParams = buttonLP
        button.setOnClickListener { onClickCtaButton() }
        return button
    }

    /**
     * Circular remaining-seconds badge. Only the "normal" type sets its top-left gravity and
     * becomes videoTimeTextView, which updateVideoTime writes on every tick.
     */
    internal fun createVideoDurationView(screenType: String = "common"): RelativeLayout {
        val container = RelativeLayout(context)
        val containerLP = FrameLayout.LayoutParams(dp30, dp30)
        containerLP.setMargins(dp8, dp8, dp8, dp8)
        if (screenType == "normal") containerLP.gravity = Gravity.TOP or Gravity.LEFT
        container.layoutParams = containerLP

        val bgView = ImageView(container.context)
        bgView.setImageResource(R.drawable.ic_circle)
        bgView.setColorFilter(Color.parseColor("#ff000000"))
        bgView.alpha = 0.5f
        container.addView(bgView)

        val textView = TextView(container.context)
        textView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        textView.text = videoDuration.toString()
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.WHITE)
        container.addView(textView)

        if (screenType == "normal") videoTimeTextView = textView
        return container
    }

    /**
     * Only the "normal" type builds controls and initializes the lateinit button and badge fields
     * that the rest of the class uses; any other type returns an empty overlay. The CTA starts
     * hidden, and updateVideoTime reveals it after 3 s of playback.
     */
    internal fun createPlayerControllerView(screenType: String = "common"): FrameLayout {
        val container = FrameLayout(context)
        container.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        if (screenType == "normal") {
            playButton = createPlayButton("common")
            container.addView(playButton)

            pauseButton = createPauseButton("common")
            pauseButton.visibility = View.GONE
            container.addView(pauseButton)

            volumeOnOffButton = createVolumeOnOffImageButton("common")
            container.addView(volumeOnOffButton)

            videoDurationView = createVideoDurationView("normal")
            container.addView(videoDurationView)

            if (vastAd.nativeItem.coviLog == "Y") {
                coviButton = createCoviImageButton("common")
                container.addView(coviButton)
            }
            if (enableCtaButton) {
                ctaButton = createCtaButton()
                container.addView(ctaButton)
                ctaButton.visibility = View.GONE
            }
        }
        return container
    }

    /**
     * Shows the seconds left, rounded up by adding 999 ms before integer division. Example: a 15 s
     * ad at position 14200 ms gives (15999 - 14200) / 1000 = 1; at 15000 ms it gives 0 and the
     * badge hides. It reposts itself every 200 ms on the PlayerView, removing any pending post
     * first so only one loop runs.
     */
    private fun updateVideoTime() {
        val sec = 1000L
        val duration = videoDuration * sec  + (sec - 1)
        val currentPosition = exoPlayer.currentPosition
        val remainingDur = ((duration - currentPosition) / 1000).toInt()
        videoTimeTextView.text = remainingDur.toString()
        if (enableCtaButton && currentPosition >= 3000) {
            if (ctaButton.visibility == View.GONE) ctaButton.visibility = View.VISIBLE
        }
        if (remainingDur < 1) videoDurationView.visibility = View.GONE
        playerView.removeCallbacks(updateVideoTimeAction)
        val playbackState = exoPlayer.playbackState
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            playerView.postDelayed(updateVideoTimeAction, 200)
        }
    }

    /**
     * Held as one Runnable instance so the same object can be removed and posted again.
     */
    private val updateVideoTimeAction = object: Runnable {
        override fun run() {
            updateVideoTime()
        }
    }

    /**
     * Runs on the timer thread every 200 ms. The view counts as viewable only when its top lies
     * within the screen height and its local visible rect covers the whole area. Example: a
     * 1000x500 view with 500000 visible px gives 500000 / 500000 * 100 = 100 and is viewable; with
     * 499000 visible px the integer quotient is 0. Any change posts its UI and player work to the
     * main looper.
     */
    private fun checkViewability() {
        if (!useCheckViewability) {
            enablePlay = true
            return
        }

        val location = getLocationOnScreen(this)
        val rect = Rect()
        getGlobalVisibleRect(rect)
        rect.top = location.y
        rect.left = location.x
        var isViewable = (rect.top + this.height >= 0) && (rect.top <= this.screenSize.y)
        val totalViewArea = this.height * this.width
        // Zero-size views divide by 1 instead of 0.
        val viewArea = if (totalViewArea != 0) totalViewArea else 1

        // measure the visible part of the view
        val clippingRect: Rect = Rect()
        this.getLocalVisibleRect(clippingRect)
        val visibleArea: Int = (clippingRect.width() * clippingRect.height()) / viewArea * 100

        val rectVisiblePercentage = (rect.width() * rect.height()) / viewArea

        isViewable = isViewable && (visibleArea >= 100)

        this.getDrawingRect(Rect())

        // Acts only when viewability changes, so a view that stays visible is not restarted again
        // and again.
        if (isViewable != enablePlay) {
            enablePlay = isViewable
            Handler(Looper.getMainLooper()).post {
                val playbackState = exoPlayer.playbackState
                if (enablePlay) {
                    when (playbackState) {
                        // When the player is not yet READY, enablePlay drops back to false, so the
                        // next tick sees a change again and retries.
                        Player.STATE_IDLE -> enablePlay = false
                        Player.STATE_BUFFERING -> enablePlay = false
                        Player.STATE_READY -> {
                            pauseButton.visibility = View.GONE
                            if (playtype == "atp") {
                                playVideo()
                            } else {
                                playButton.visibility = View.VISIBLE
                            }
                        }
                        Player.STATE_ENDED -> {
                            playButton.visibility = View.GONE
                            pauseButton.visibility = View.GONE
                            enablePlay = false
                        }
                    }
                } else {
                    // Leaving the viewport pauses only if something is playing, and shows the
                    // pause overlay, which resumes playback on tap.
                    if (isVideoPlaying) {
                        prevVideoPlayState = VideoPlayState.PAUSE
                        pauseExoplayer()
                        playButton.visibility = View.GONE
                        pauseButton.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Labels for the buffering debug logs.
     */
    private fun getPlayStateString(videoPlayState: VideoPlayState) = when (videoPlayState) {
        VideoPlayState.STARTED -> "Started"
        VideoPlayState.PAUSE -> "Pause"
        VideoPlayState.RESUME -> "Resume"
        VideoPlayState.ENDED -> "Ended"
        VideoPlayState.ERROR -> "Error"
        else -> ""
    }

    private fun getPlaybackStateString(playbackState: Int) = when (playbackState) {
        Player.STATE_IDLE -> "State_Idle"
        Player.STATE_BUFFERING -> "State_Buffering"
        Player.STATE_READY -> "State_Ready"
        Player.STATE_ENDED -> "State_Ended"
        else -> ""
    }

    private fun getLocationOnScreen(view: View): Point {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

    /**
     * Plays only while enablePlay is set; otherwise the tap is ignored and both overlays stay as
     * they are.
     */
    private fun onClickPlayButton() {
        if (enablePlay) {
            playVideo()
            playButton.visibility = View.GONE
            pauseButton.visibility = View.GONE
        }
    }

    private fun onClickReplayButton() {
        // replay 버튼이 동시에 두번 클릭되어도 한번만 작동하도록
        if (clickedReplayButton) return
        clickedReplayButton = true
        Timer().schedule(object : TimerTask() {
            override fun run() {
                clickedReplayButton = false
            }
        }, 3000)

        // OMID reporting is switched off for the replay, so only the first run reports quartiles
        // and completion.
        activeOmsdk = false
        adListener?.onReplay()

        // Clearing the start and impression flags and every sendCount, then rescheduling the
        // messages, makes the replay send every tracking URL again.
        isVideoStarted = false
        isSentImpressionLog = false
        vastAd.initTrackingEventsSendCount()            // trackEvent sendCount 초기화
        initExoPlayerMessageMap()
        registerSendTrackingEvents()

        exoPlayer.seekTo(0)
        playVideo()
        isVideoEnded = false
        startTimer()
        if (enableCtaButton) ctaButton.visibility = View.GONE
        hideEndScreen()
    }

    /**
     * A tap on the pause overlay resumes by setting playWhenReady directly, bypassing playVideo,
     * so no onResume callback or OMID resume is sent.
     */
    private fun onClickPauseButton() {
        if (enablePlay) {
            exoPlayer.playWhenReady = true
            pauseButton.visibility = View.GONE
        }
    }

    /**
     * Flips isMute and applies it; changeMute and changeUnmute set the flag again, so it stays
     * consistent when they are called directly.
     */
    private fun onClickVolumeButton() {
        isMute = !isMute
        if (isMute) {
            changeMute()
        } else {
            changeUnmute()
        }
    }

    /**
     * Updates the player volume, the button icon and the OMID volume together; the volume is
     * either 0 or 1, with nothing in between.
     */
    private fun changeMute() {
        isMute = true
        exoPlayer.volume = 0f
        volumeOnOffButton.setImageResource(R.drawable.unmute_96x96)
        if (showOutputLog) Log.d(TAG, "changeMute() called")
        if (activeOmsdk) mediaEvents?.volumeChange(0f)
    }

    private fun changeUnmute() {
        isMute = false
        exoPlayer.volume = 1f
        volumeOnOffButton.setImageResource(R.drawable.mute_96x96)
        if (showOutputLog) Log.d(TAG, "changeUnmute() called")
        if (activeOmsdk) mediaEvents?.volumeChange(1.0f)
    }

    /**
     * Opens a fixed privacy page with an ACTION_VIEW intent.
     */
    private fun onClickCoviButton() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://files.example/info/privacy.html"))
        ContextCompat.startActivity(context, intent, null)
    }

    /**
     * Fires every non-blank click-tracking URL as a fire-and-forget GET, reports the click to
     * OMID, then opens the click-through URL. Clicks are sent on every tap; no sendCount limits
     * them.
     */
    private fun onClickCtaButton() {
        if (!enableCtaButton) return
        adListener?.onLanding()
        val clickTrackings = vastAd.creative.videoClicks.clickTracking
        for (clickTracking in clickTrackings) {
            if (clickTracking.isNotBlank()) {
                val request = Request.Builder()
                    .url(clickTracking)
                    .build()
                httpClient.newCall(request).enqueue(object: Callback {
                    override fun onResponse(call: Call, response: Response) {
                        response.close()
                    }

                    override fun onFailure(call: Call, e: IOException) {
                    }
                })
            }
        }
        if (activeOmsdk) mediaEvents?.adUserInteraction(InteractionType.CLICK)
        val clickThrough = vastAd.creative.videoClicks.clickThrough
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough))
        ContextCompat.startActivity(context, intent, null)
    }

    private fun startTimer() {
        stopTimer()
        // The timer is not a daemon and runs its first tick 200 ms after start; a previous timer
        // is cancelled first, so there is never more than one.
        timer = kotlin.concurrent.timer(null, false, 200, 200) {
            // Both checks run on the timer thread and post their UI work to the main looper.
            checkViewability()
            checkBufferingStep()
        }
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Final buffering step: once READY has set step 3 and playback is enabled, the posted task
     * resumes playback ("atp") or shows the play button, then reports buffering end. The step is
     * reset on the timer thread right away, before the posted task runs.
     */
    private fun checkBufferingStep() {
        if (enablePlay == false) return
        if (bufferingStep == 3) {
            Handler(Looper.getMainLooper()).post {
                if (exoPlayer.playbackState == Player.STATE_READY) {
                    pauseButton.visibility = View.GONE
                    if (useCheckViewability) {
                        if (playtype == "atp") {
                            playVideo()
                        } else {
                            playButton.visibility = View.VISIBLE
                        }
                    } else {
                        playButton.visibility = View.VISIBLE
                    }
                }
                adListener?.onBufferingEnd()
            }
            if (showBufferingLog) Log.d(TAG, "buffering 종료")
            bufferingStep = 0
        }
    }

    /**
     * Hides the countdown and volume controls while the end screen covers the player.
     */
    private fun showEndScreen() {
        endScreenView.visibility = View.VISIBLE
        videoDurationView.visibility = View.GONE
        volumeOnOffButton.visibility = View.GONE
    }

    private fun hideEndScreen() {
        endScreenView.visibility = View.GONE
        videoDurationView.visibility = View.VISIBLE
        volumeOnOffButton.visibility = View.VISIBLE
    }

    /**
     * Requests playback and classifies the call. The first call on this view, or after a replay,
     * marks a start, and onVideoStarted fires only on the very first. A later call after PAUSE or
     * ERROR counts as a resume; its OMID resume is skipped while a buffering sequence is running.
     */
    private fun playVideo() {
        exoPlayer.playWhenReady = true
        if (!isVideoStarted) {
            isVideoStarted = true
            if (isVideoPlayCount == 0) {
                isVideoPlayCount++
                adListener?.onVideoStarted()
            }
            prevVideoPlayState = VideoPlayState.STARTED
        } else {
            if (showBufferingLog) Log.d(TAG, "prevVideoPlayState = ${getPlayStateString(prevVideoPlayState)}")
            if (showBufferingLog) Log.d(TAG, "playbackState = ${getPlaybackStateString(exoPlayer.playbackState)}")
            if (prevVideoPlayState == VideoPlayState.PAUSE || prevVideoPlayState == VideoPlayState.ERROR) {
                prevVideoPlayState = VideoPlayState.RESUME
                adListener?.onResume()
                if (bufferingStep == 0) {
                    if (activeOmsdk) resumeOmsdk()
                }
            }
        }
    }

    /**
     * Must be called before the view is attached.
     */
    fun setVastAd(vastAd: VastAd) {
        this.vastAd = vastAd
    }

    fun setPlaytype(playtype: String) {
        this.playtype = playtype
    }

    fun changeVolumeOff() {
        changeMute()
    }

    /**
     * Call before layout; onMeasure then reads the media size from vastAd.
     */
    fun enableMeasureViewHeight() {
        useOnMeasure = true
    }

    /**
     * Marks the state as PAUSE. When the player is buffering or ready, it pauses it and shows the
     * pause overlay; an idle or ended player only loses the overlay.
     */
    private fun pauseAdPlayer() {
        // 동영상이 한번도 출력되지 않았으면 종료
        if (isVideoPlayCount == 0) return

        prevVideoPlayState = VideoPlayState.PAUSE
        pauseButton.visibility = View.GONE

        // exoplayer 가 아직 buffering 이거나 ready 이면 정지
        val playbackState = exoPlayer.playbackState
        if (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) {
            pauseExoplayer()
            pauseButton.visibility = View.VISIBLE
            playButton.visibility = View.GONE
        }
    }

    /**
     * Clears the pause overlay and, when playback is enabled, resumes automatically for "atp" or
     * shows the play button otherwise.
     */
    private fun playAdPlayer() {
        pauseButton.visibility = View.GONE
        if (enablePlay) {
            if (playtype == "atp") {
                playVideo()
            } else {
                playButton.visibility = View.VISIBLE
            }
        }
    }

    fun setAdListener(listener: AdListener) {
        adListener = listener
    }

    /**
     * Unwraps one ContextWrapper layer to find the activity; if neither the context nor its base
     * is an AppCompatActivity, the cast throws ClassCastException.
     */
    private fun getAppCompatActivity(): AppCompatActivity {
        val context = playerView.context as ContextWrapper
        return if (context.baseContext is AppCompatActivity) context.baseContext as AppCompatActivity else context as AppCompatActivity
    }

    /**
     * With viewability checks off, play first forces enablePlay. A finished ad that is not READY
     * restarts through the replay path. A finished ad still READY, or an unfinished ready one,
     * goes through the play button handler, which still needs enablePlay. For an unfinished ad
     * that is not ready, the call does nothing.
     */
    fun play() {
        if (!useCheckViewability) enablePlay = true
        if (isVideoEnded || adCompleted) {
            if (!isReadyToPlay()) onClickReplayButton()
            else onClickPlayButton()
        } else {
            if (isReadyToPlay()) onClickPlayButton()
        }
    }

    /**
     * Acts only after the video has ended or the host has marked the ad completed.
     */
    fun replay() {
        if (isVideoEnded || adCompleted) onClickReplayButton()
    }

    /**
     * stop and pause share pauseAdPlayer; neither seeks nor releases the player.
     */
    fun stop() {
        pauseAdPlayer()
    }

    fun pause() {
        pauseAdPlayer()
    }

    fun mute() {
        changeMute()
    }

    fun unmute() {
        changeUnmute()
    }

    fun toggleMute() {
        onClickVolumeButton()
    }

    /**
     * Muting happens even for a finished ad, while pausing is skipped once it has ended. Nothing
     * happens while the view is detached.
     */
    private fun onPauseAdPlayerView() {
        if (!isActive) return
        changeVolumeOff()
        if (isVideoEnded) return
        pauseAdPlayer()
    }

    /**
     * Forces enablePlay without a viewability check; with checks on, the next timer tick turns it
     * off again and pauses playback if the view is not visible.
     */
    private fun onResumeAdPlayerView() {
        if (!isActive) return
        if (isVideoEnded) return
        enablePlay = true
        playAdPlayer()
    }

    fun onPause() {
        onPauseAdPlayerView()
    }

    fun onResume() {
        onResumeAdPlayerView()
    }

    /**
     * When turned off, checkViewability stops measuring and sets enablePlay on every tick.
     */
    fun enableCheckViewability(enable: Boolean) {
        useCheckViewability = enable
    }

    fun enableFullscreen(enable: Boolean) {
        // 동작 없음
    }

    fun fullscreen() {
        // 동작 없음
    }

    /**
     * Central pause path: it notifies the host, stops playback without resetting the position, and
     * reports an OMID pause unless a buffering sequence is running.
     */
    private fun pauseExoplayer() {
        adListener?.onPause()
        exoPlayer.playWhenReady = false
        if (activeOmsdk) {
            if (showOmsdkLog) Log.d(TAG, "mediaEvents?.pause() called")
            // 버퍼링 구간에서는 호출하지 않는다.
            if (bufferingStep == 0) {
                mediaEvents?.pause()
            }
        }
    }

    fun isPlaying() = isVideoPlaying

    /**
     * Reads the state cached by the player listener rather than querying the player.
     */
    fun isReadyToPlay() = videoPlaybackState == Player.STATE_READY

    /**
     * Lets the host mark the ad finished, so the next attach shows the end screen instead of
     * playing.
     */
    fun setAdCompleted(completed: Boolean) {
        this.adCompleted = completed
    }

    fun clickCtaButton() {
        onClickCtaButton()
    }

    private fun isActivityAvailable(activity: Activity): Boolean {
        return !activity.isFinishing && !activity.isDestroyed
    }


    /**
     * First buffering step; BUFFERING is ignored while an earlier sequence is still in progress.
     */
    private fun onPlayerStateBuffering() {
        if (bufferingStep != 0) return
        if (showBufferingLog) Log.d(TAG, "버퍼링 시작, enablePlay = $enablePlay")
        bufferingStep = 1
    }

    /**
     * For autoplay with viewability checks the play button hides, since the timer will start
     * playback. A READY arriving at step 2 ends the buffering sequence and checks viewability at
     * once instead of waiting for the timer.
     */
    private fun onPlayerStateReady() {
        if (callReadyToPlay == 0) {
            adListener?.onReadyToPlay()
            callReadyToPlay++
            if (activeOmsdk) onStateReadyOmsdk()
        }
        if (playtype == "atp" && useCheckViewability) playButton.visibility = View.GONE
        if (bufferingStep == 2) {
            if (showBufferingLog) Log.d(TAG, "Buffering has ended. enablePlay = $enablePlay")
            if (activeOmsdk) mediaEvents?.bufferFinish()
            bufferingStep = 3
            checkViewability()
        }
    }

    /**
     * Stops the viewability timer, so no automatic play runs on the end screen until a replay
     * restarts it.
     */
    private fun onPlayerStateEnded() {
        isVideoEnded = true
        adCompleted = true
        showEndScreen()
        stopTimer()

        adListener?.onVideoEnded()
        if (activeOmsdk) onStateEndedOmsdk()
    }

    /**
     * Creates the OMID session for the verification data with an empty custom reference, then the
     * media and ad event objects, registers rootAdView and starts the session. A malformed
     * verification URL is rethrown as UnsupportedOperationException, which propagates out of
     * onAttachedToWindow.
     */
    private fun initOmsdk() {
        try {
            adSession = AdSessionUtil.getNativeAdSession(context, "", CreativeType.VIDEO, vastAd.verification)
        } catch (e: MalformedURLException) {
            if (showOmsdkLog) Log.d(TAG, "setupAdSession failed", e)
            throw UnsupportedOperationException(e)
        }
        mediaEvents = MediaEvents.createMediaEvents(adSession)
        adEvents = AdEvents.createAdEvents(adSession)
        adSession?.registerAdView(rootAdView)
        adSession?.start()
    }

    /**
     * Drops the event objects before finishing the session, so later calls through ?. do nothing.
     */
    private fun releaseOmsdk() {
        adEvents = null
        mediaEvents = null
        adSession?.finish()
        adSession = null
    }

    /**
     * Reports the ad as loaded once, as non-skippable, autoplay and standalone.
     */
    private fun onStateReadyOmsdk() {
        if (!adEventsLoaded) {
            val vastProperties: VastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE)
            if (showOmsdkLog) Log.d(TAG, "adEvents.loaded() VastProperties = [$vastProperties]")
            adEvents?.loaded(vastProperties)
            adEventsLoaded = true
        }
    }

    private fun onStateEndedOmsdk() {
        if (showOmsdkLog) Log.d(TAG, "mediaEvents?.complete() called")
        mediaEvents?.complete()
    }

    /**
     * Maps scheduled tracking events to OMID calls; only an event's first entry reaches here.
     * "start" reports the player's duration with volume 0 and also records the impression. Keys
     * without a case, such as "qtr4", report nothing; completion comes from onStateEndedOmsdk.
     */
    private fun sendQuartileOmsdk(event: String, duration: Long) {
        if (showOmsdkLog) {
            Log.d(TAG, "sendQuartileOmsdk() called with: event = [$event]")
            when (event) {
                "qtr1" -> Log.d(TAG, "mediaEvents?.firstQuartile() called")
                "qtr2" -> Log.d(TAG, "mediaEvents?.midpoint() called")
                "qtr3" -> Log.d(TAG, "mediaEvents?.thirdQuartile() called")
                "start" -> Log.d(TAG, "mediaEvents?.start() called with: duration = [${duration.toFloat()}], volume = [0.0f]")
            }
        }

        when (event) {
            "qtr1" -> mediaEvents?.firstQuartile()
            "qtr2" -> mediaEvents?.midpoint()
            "qtr3" -> mediaEvents?.thirdQuartile()
            "start" -> {
                mediaEvents?.start(duration.toFloat(), 0f)
                adEvents?.impressionOccurred()
            }
        }
    }

    /**
     * Called only from playVideo, for a resume outside a buffering sequence.
     */
    private fun resumeOmsdk() {
        if (showOmsdkLog) Log.d(TAG, "resumeOmsdk() called")
        mediaEvents?.resume()
    }
}
