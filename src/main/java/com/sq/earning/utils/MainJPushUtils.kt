/*
 * Stub push helper: needPush always reports false, and startJPush ignores its type argument and
 * returns the stored registrationID.
 */
package com.sq.earning.utils

@Suppress("UNUSED")
object MainJPushUtils {

    private var registrationID = ""

    fun needPush(): Boolean {
        return false
    }


    fun startJPush(type: Int = -1): String {
        return registrationID
    }

    const val SET_AUTH = 1

    const val INIT_JPUSH = 2
    const val GET_REGISTRATION_ID = 3

}
