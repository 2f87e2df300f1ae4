package com.zenvitec.buzzad.benefit.presentation.reward

/**
 * The outcome of a reward request.
 */
enum class RewardResult {
    SUCCESS,
    ALREADY_PARTICIPATED,
    /**
     * Covers every failure other than a repeated participation.
     */
    UNKNOWN_ERROR,
}
