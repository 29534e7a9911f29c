package com.sq.common_module.common.ad

/**
 * A user the system check marks as risky gets no ad requests.
 */
object AdRequestLimitUtils {
    /**
     * Kept in memory only, so each new process starts as not risky until setInnerRisk runs.
     */
    private var innerRisk = false

    fun setInnerRisk(risk: Boolean) { innerRisk = risk }
    fun isInnerRisk() = innerRisk
}
