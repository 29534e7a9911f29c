/*
 * Tells which group of app codes the stored code belongs to, reading that code through
 * getMMKVString under the key "appCode". Each top-level array lists one group's codes, and the
 * AppCodeUtils method of the same name passes its array to findAppCodeByList. Matching is plain
 * string equality, so a stored "65004" matches busNewTwoModule while "650041" matches no group.
 */
package com.sq.common_module.common.utils.kt

val busNewOneModule = arrayOf("65000", "65006")
/**
 * Zero-padded and prefixed forms are separate strings, so each spelling must be listed to match.
 */
val busNewTwoModule = arrayOf("65004", "065004", "965004")
val busNewThreeModule = arrayOf("65005", "65001")
val busNewFourModule = arrayOf("65002")
val busNewFiveModule = arrayOf("65003")
val busNewSixModule = arrayOf("65008")
val busNewSevenModule = arrayOf("65010", "650101")
val busNewEightModule = arrayOf("65009")
val busNewNineModule = arrayOf("65011")
val busNewTenModule = arrayOf("65012")
val busNewElevenModule = arrayOf("65013")
val busNewTwelveModule = arrayOf("65014")
val busNewThirteenModule = arrayOf("65015")
val busNewFourteenModule = arrayOf("65016")
val busNewFifteenModule = arrayOf("65017")

object AppCodeUtils {

    fun getAppCode() = getMMKVString("appCode")

    fun busNewOneModule(): Boolean = findAppCodeByList(busNewOneModule)

    fun busNewTwoModule(): Boolean = findAppCodeByList(busNewTwoModule)

    fun busNewThreeModule(): Boolean = findAppCodeByList(busNewThreeModule)

    fun busNewFourModule(): Boolean = findAppCodeByList(busNewFourModule)

    fun busNewFiveModule(): Boolean = findAppCodeByList(busNewFiveModule)

    fun busNewSixModule(): Boolean = findAppCodeByList(busNewSixModule)

    fun busNewSevenModule(): Boolean = findAppCodeByList(busNewSevenModule)

    fun busNewEightModule(): Boolean = findAppCodeByList(busNewEightModule)

    fun busNewNineModule(): Boolean = findAppCodeByList(busNewNineModule)

    fun busNewTenModule(): Boolean = findAppCodeByList(busNewTenModule)

    fun busNewElevenModule(): Boolean = findAppCodeByList(busNewElevenModule)

    fun busNewTwelveModule(): Boolean = findAppCodeByList(busNewTwelveModule)

    fun busNewThirteenModule(): Boolean = findAppCodeByList(busNewThirteenModule)

    fun busNewFourteenModule(): Boolean = findAppCodeByList(busNewFourteenModule)

    fun busNewFifteenModule(): Boolean = findAppCodeByList(busNewFifteenModule)

    // Always returns false; it reads no stored code.
    fun isWiFiCode(): Boolean {
        return false
    }

    /**
     * Whether the stored app code is one of the given codes.
     */
    private fun findAppCodeByList(codes: Array<String>): Boolean {
        // getAppCode is read again for each entry; the loop returns true on the first equal entry
        // and false when none match.
        codes.forEach {
            if (it == getAppCode()) return true
        }
        return false
    }
}
