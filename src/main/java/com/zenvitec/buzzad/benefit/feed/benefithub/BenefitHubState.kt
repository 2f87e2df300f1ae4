package com.zenvitec.buzzad.benefit.feed.benefithub

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.feed.benefithub.popmodal.OptInPopUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager

/**
 * Every state of the benefit hub screen, ✅ for normal steps and ⛔️ for errors. Because the class
 * is sealed, a `when` over it can be exhaustive, so adding a subclass forces every such `when` to
 * handle it. Argument-free states are singleton objects, and data classes compare by value, so
 * re-emitting an equal state is indistinguishable from the previous one. Some states nest another
 * state: `Created` and `Idle` carry a nullable `beforeState`, `CampaignError` a non-null one, and
 * the daily reward detail and interstitial states carry a `returnState`. Chains can therefore grow
 * as deep as they are built. The declaration order looks like an initialization sequence, but
 * nothing in this type enforces it.
 */
sealed class BenefitHubState {

    // ✅ 초기화 전
    data class Created(val beforeState: BenefitHubState?) : BenefitHubState()

    // ✅ 프로필 설정 완료
    object ProfileIsSet : BenefitHubState()

    // ✅ families policy 제한 해제 완료
    object UnrestrictedByFamiliesPolicy : BenefitHubState()

    // ✅ Config 데이터 정보가 로드된 상태
    data class ConfigsLoaded(val feedRemoteConfig: FeedRemoteConfig) : BenefitHubState()

    // ✅ 개인정보 보호정책 동의 완료
    object PrivacyPolicyGranted : BenefitHubState()

    // ✅ 첫번째 목록 데이터 로딩 상태
    object InitialListLoading : BenefitHubState()

    // ✅ 첫번째 목록 데이터 가져오기가 성공한 상태
    data class InitialListLoaded(val itemList: List<FeedListItem>) : BenefitHubState()

    // ✅ Ad Id 변경 체크가 필요한 상태
    object CheckAdIdChanged : BenefitHubState()

    // ✅ Ad Id 변경 체크 이후 변경 다이얼로그를 노출해야 하는 상태
    object ShowAdIdChangedDialog : BenefitHubState()

    // ✅ Base reward 조회가 필요한 상태
    object CheckBaseReward : BenefitHubState()

    // ✅ 기본보상 팝업을 노출해야 하는 상태
    data class ShowBaseRewardPopup(val baseReward: String) : BenefitHubState()

    // ✅ dailyReward 조회가 필요한 상태
    object CheckDailyReward : BenefitHubState()

    // ✅ dailyReward 를 노출해야 하는 상태
    data class ShowDailyRewardCheckIn(val dailyReward: DailyReward) : BenefitHubState()

    // ✅ dailyReward 를 획득하고, 획득한 내용을 상세 페이지로 표시해야 하는 상태
    data class ShowDailyRewardDetailPage(val dailyReward: DailyReward, val returnState: BenefitHubState) : BenefitHubState()

    // ✅ dailyReward 전면광고를 선보여야 하는 상태
    data class ShowDailyRewardInterstitial(val returnState: BenefitHubState) : BenefitHubState()

    // ✅ 초기화 완료
    data class Idle(val beforeState: BenefitHubState?) : BenefitHubState()

    // ✅ 서비스 내에서 목록 데이터를 추가로 로드 해오는 상태 (페이지네이션)
    object ListLoading : BenefitHubState()

    // ✅ 서비스 내에서 추가 데이터 로딩이 완료된 상태 (페이지네이션)
    data class ListLoaded(val itemList: List<FeedListItem>, val scrollTo: BenefitHubFragment.ScrollTo) : BenefitHubState()

    // ✅ 프로필 설정이 필요한 상태
    object ShowProfileBottomSheet : BenefitHubState()

    // ✅ 팝 모달이 나와야 하는 상태
    data class ShowPopActivationModalDialog(val optInPopUseCase: OptInPopUseCase) : BenefitHubState()

    // ⛔️ 프로필 미설정 에러 상태
    object ProfileNotSetError : BenefitHubState()

    // ⛔️ 자녀보호 정책 제한 에러 상태
    object RestrictedByFamiliesPolicyError : BenefitHubState()

    // ⛔️ 개인정보 보호정책 미동의 상태
    data class PrivacyPolicyNotGrantedError(
        val privacyPolicyManager: PrivacyPolicyManager
    ) : BenefitHubState()

    // ⛔️ 개인정보 보호정책 철회 상태
    data class PrivacyPolicyRevokedError(
        val privacyPolicyManager: PrivacyPolicyManager
    ) : BenefitHubState()

    // ⛔️ 네트워크 자체의 에러
    data class NetworkError(
        val adError: AdError
    ) : BenefitHubState()

    // ⛔️ 캠페인 관련 에러
    data class CampaignError(
        val adError: AdError,
        val beforeState: BenefitHubState
    ) : BenefitHubState()

    // ⛔️ 서버 에러
    data class ServerError(val adError: AdError) : BenefitHubState()

    // ✅ 종료되어야 하는 상태
    object Finish : BenefitHubState()

    // 별도 핸들링되지 않은 이상한 상태
    data class UnknownError(val debugMessage: String) : BenefitHubState()
}
