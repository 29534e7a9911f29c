package com.sq.common_module.common.utils.kt

/** MMKV keys of the init data's ad limits and switches, and the device ids. */
object UserInfoManager {
    const val LOW_LIMIT = "low_limit"
    const val LOW_INTERVAL = "low_interval"
    const val IS_OFFICIAL_LIMIT = "is_official_limit"
    const val BACK_TO_FRONT = "back_to_front"
    const val IS_LESSAD_LIMIT = "is_lessad_limit"
    const val KP_LIMIT = "kp_limit"
    const val REWARD_LIMIT = "reward_limit"
    const val CQP_LIMIT = "cqp_limit"
    const val XXL_LIMIT = "xxl_limit"
    const val CQP_IMG_LIMIT = "cqp_img_limit"
    const val CQP_VIDEO_LIMIT = "cqp_video_limit"
    const val IS_SECONDARY_SCREEN = "is_secondary_screen"
    const val TRANSPLANSWITCH = "trans_plan_switch"
    const val LOW_ECPM_USER = "low_ecpm_user"

    @JvmField
    var ANDROID_ID = ""

    @JvmField
    var DEVICEID = ""

    /** Stored flag: non-zero marks a low-eCPM user. */
    val lowEcpmUser: Int
        @JvmName("lowEcpmUser") get() = getMMKVInt(LOW_ECPM_USER)

    fun getLowEcpmUser(): Int = lowEcpmUser
}
