/*
 * Serves feature flags and ad placement ids for one unit as RxJava Singles read from a unit-scoped
 * RemoteConfig. Every getter builds a new chain on each access: updateRemoteConfig wraps
 * RemoteConfig.update(), re-parses the "buzzad_feed_ui_config" JSON into configMap on success, and
 * then the key is read once the Single is subscribed. Most getters catch an update failure and
 * read the cached value with the same default. The popBottomBannerPlacementId,
 * feedBottomBannerPlacementId and four banner-enabled getters pass the error to the subscriber
 * instead.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.RemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import javax.inject.Inject

/**
 * The injected unitId picks which RemoteConfig instance every read and update goes through.
 */
class FeedRemoteConfigService @Inject constructor(
    private val context: Context,
    @UnitId private val unitId: String,
    remoteConfigUseCase: FeedRemoteConfigUseCase
) {

    private val gson = Gson()
    /**
     * Parsed entries are added with putAll and the map is never cleared. A key dropped from a
     * later JSON keeps its earlier value, and a repeated key takes the newer one; for example,
     * parsing {"a":1} and then {"b":2} leaves both a and b.
     */
    private val configMap = HashMap<String, JsonElement>()

    /**
     * load() is called once, while the service is constructed, not on each access of this
     * property.
     */
    val feedRemoteConfig: Single<FeedRemoteConfig> = remoteConfigUseCase.load()

    /**
     * Looked up through the singleton on every access rather than cached, so each read uses
     * whatever instance the base currently returns for unitId.
     */
    private val remoteConfig: RemoteConfig
        get() = BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId)

    /**
     * A missing key yields the default empty string, which is blank and skips parsing entirely.
     * Malformed JSON is logged and swallowed, so configMap keeps whatever it held before and
     * callers never see the parse error.
     */
    private fun initConfigMap() {
        val configData: String = remoteConfig.getString("buzzad_feed_ui_config", "")
        if (configData.isNotBlank()) {
            try {
                val typeToken: Type = object : TypeToken<HashMap<String, JsonElement>>() {}.type
                configMap.putAll(gson.fromJson<Map<String, JsonElement>>(configData, typeToken))
            } catch (e: Exception) {
                BuzzLog.e("FeedRemoteConfigService", "Failed to parse remote config data", e)
            }
        }
    }

    /**
     * update() runs on an IO thread, while the success and error callbacks run on the main thread.
     * The downstream key read chained with andThen therefore also starts on the main thread.
     */
    private fun subscribeConfigUpdate(emitter: CompletableEmitter) {
        remoteConfig
            .update()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // The map is refreshed before onComplete so that anything chained after the
                // Completable sees the updated parse.
                initConfigMap()
                emitter.onComplete()
            }, { e ->
                emitter.tryOnError(e)
            })
    }

    // Fetches the latest remote config and refreshes the parsed UI config map.
    private fun updateRemoteConfig() = Completable.create { emitter ->
        subscribeConfigUpdate(emitter)
    }

    /**
     * Each subscription triggers a fresh update. If the update fails, the fallback still reads the
     * locally held value, defaulting to false, so this Single only succeeds.
     */
    val isFeedRouletteEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getBoolean(FEED_ROULETTE_ENABLED, false))
            })
            .onErrorResumeNext { _ ->
                Single.create { emitter ->
                    emitter.onSuccess(remoteConfig.getBoolean(FEED_ROULETTE_ENABLED, false))
                }
            }

    /**
     * Uses the same pattern as isFeedRouletteEnabled: it refreshes, then reads, and falls back to
     * the cached read with default false on error.
     */
    val isOptInPopEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getBoolean(FEED_OPT_IN_POP_ENABLED, false))
            })
            .onErrorResumeNext { _ ->
                Single.create { emitter ->
                    emitter.onSuccess(remoteConfig.getBoolean(FEED_OPT_IN_POP_ENABLED, false))
                }
            }

    /**
     * Both the normal path and the fallback use FEED_DAILY_REWARD_ENABLED_LOCAL_DEFAULT, so
     * changing that constant changes both.
     */
    val isDailyRewardEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(
                    remoteConfig.getBoolean(
                        FEED_DAILY_REWARD_ENABLED, FEED_DAILY_REWARD_ENABLED_LOCAL_DEFAULT))
            })
            .onErrorResumeNext { _ ->
                Single.create { emitter ->
                    emitter.onSuccess(
                        remoteConfig.getBoolean(
                            FEED_DAILY_REWARD_ENABLED, FEED_DAILY_REWARD_ENABLED_LOCAL_DEFAULT))
                }
            }

    /**
     * Yields an empty string when the key is absent, both after a successful update and in the
     * fallback. Callers must treat "" as no id.
     */
    val dailyRewardInterstitialUnitId: Single<String>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getString("daily_reward_interstitial_unit_id", ""))
            })
            .onErrorResumeNext { _ ->
                Single.create { emitter ->
                    emitter.onSuccess(remoteConfig.getString("daily_reward_interstitial_unit_id", ""))
                }
            }

    /**
     * Uses the same refresh-then-read pattern, with an empty-string default and a cached-read
     * fallback.
     */
    val dailyRewardDetailBannerPlacementId: Single<String>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getString("daily_reward_detail_banner_placement_id", ""))
            })
            .onErrorResumeNext { _ ->
                Single.create { emitter ->
                    emitter.onSuccess(remoteConfig.getString("daily_reward_detail_banner_placement_id", ""))
                }
            }

    /**
     * Uses the same refresh-then-read pattern, with an empty-string default and a cached-read
     * fallback.
     */
    val dailyRewardInterstitialBannerPlacementId: Single<String>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getString("daily_reward_interstitial_banner_placement_id", ""))
            })
            .onErrorResumeNext { _ ->
                Single.create { emitter ->
                    emitter.onSuccess(remoteConfig.getString("daily_reward_interstitial_banner_placement_id", ""))
                }
            }

    /**
     * Has no onErrorResumeNext, so a failed update reaches the subscriber as an error rather than
     * a default value.
     */
    val popBottomBannerPlacementId: Single<String>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getString("buzzad_pop_banner_placement_id", ""))
            })

    /**
     * An update failure propagates as an error here as well; "" is returned only when the update
     * succeeds and the key is missing.
     */
    val feedBottomBannerPlacementId: Single<String>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getString("buzzad_feed_bottom_banner_placement_id", ""))
            })

    /**
     * An update failure propagates as an error; false is returned only after a successful update
     * with no value for the key.
     */
    val isPopBottomBannerEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getBoolean("buzzad_pop_bottom_banner_enabled", false))
            })

    /**
     * Errors propagate the same way as in isPopBottomBannerEnabled.
     */
    val isFeedBottomBannerEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getBoolean("buzzad_feed_bottom_banner_enabled", false))
            })

    /**
     * Errors propagate the same way as in isPopBottomBannerEnabled.
     */
    val isPopBridgeBannerEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getBoolean("buzzad_pop_bridge_banner_enabled", false))
            })

    /**
     * Errors propagate the same way as in isPopBottomBannerEnabled.
     */
    val isFeedBridgeBannerEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getBoolean("buzzad_feed_bridge_banner_enabled", false))
            })

    /**
     * Falls back to a cached read with "" when the update fails, unlike the bottom-banner
     * placement getters.
     */
    val feedDynamicBannerPlacementId: Single<String>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getString("buzzad_feed_dynamic_banner_placement_id", ""))
            })
            .onErrorResumeNext { _ ->
                Single.create { emitter ->
                    emitter.onSuccess(remoteConfig.getString("buzzad_feed_dynamic_banner_placement_id", ""))
                }
            }

    /**
     * Uses the refresh-then-read pattern; on update failure it reads the cached value with default
     * false.
     */
    val buzzBenefitHeaderEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getBoolean("buzzbenefit_header_enabled", false))
            })
            .onErrorResumeNext { _ ->
                Single.create { emitter ->
                    emitter.onSuccess(remoteConfig.getBoolean("buzzbenefit_header_enabled", false))
                }
            }

    /**
     * Uses the refresh-then-read pattern with a cached fallback that defaults to false.
     */
    val buzzBenefitPopActivationModalEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getBoolean("buzzbenefit_pop_activation_modal_enabled", false))
            })
            .onErrorResumeNext { _ ->
                Single.create { emitter ->
                    emitter.onSuccess(remoteConfig.getBoolean("buzzbenefit_pop_activation_modal_enabled", false))
                }
            }

    /**
     * Uses the refresh-then-read pattern with a cached fallback that defaults to false.
     */
    val buzzBenefitRewardSystemEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getBoolean("buzzbenefit_reward_system_enabled", false))
            })
            .onErrorResumeNext { _ ->
                Single.create { emitter ->
                    emitter.onSuccess(remoteConfig.getBoolean("buzzbenefit_reward_system_enabled", false))
                }
            }

    /**
     * Uses the refresh-then-read pattern with a cached fallback that defaults to false.
     */
    val buzzBenefitUserProfileBannerEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create { emitter ->
                emitter.onSuccess(remoteConfig.getBoolean("buzzbenefit_user_profile_banner_enabled", false))
            })
            .onErrorResumeNext { _ ->
                Single.create { emitter ->
                    emitter.onSuccess(remoteConfig.getBoolean("buzzbenefit_user_profile_banner_enabled", false))
                }
            }

    /**
     * Only these keys are shared constants; the other getters pass their key strings inline.
     */
    companion object {
        const val FEED_ROULETTE_ENABLED = "buzzad_feed_roulette_enabled"
        const val FEED_OPT_IN_POP_ENABLED = "buzzad_feed_opt_in_pop_enabled"
        const val FEED_DAILY_REWARD_ENABLED = "buzzad_feed_daily_reward_enabled"
        const val FEED_DAILY_REWARD_ENABLED_LOCAL_DEFAULT = false
    }
}
