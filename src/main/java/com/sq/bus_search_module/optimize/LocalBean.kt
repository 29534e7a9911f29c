/*
 * Data holder whose fields each default to a new random value for every instance. All fields are
 * strings except BatteryNum and appSize.
 */
package com.sq.bus_search_module.optimize

import kotlin.random.Random

/**
 * Upper bounds are exclusive, so kAntiRubbing falls in 35 to 38 and kTrafficProtectionResult in
 * 100 to 299.
 */
data class LocalBean(
    val kAntiRubbing: String = Random.nextInt(35, 39).toString(),
    val kNetTest: String = Random.nextInt(2, 8).toString(),
    val kCheckSecurity: String = Random.nextInt(3, 8).toString(),
    val kTrafficProtection: String = Random.nextInt(3, 8).toString(),
    val kTrafficProtectionResult: String = Random.nextInt(100, 300).toString(),
    val kSpeedResult: String = Random.nextInt(10, 20).toString(),
    val kVideoConsume: String = Random.nextInt(5, 15).toString(),
    val kAppUserNet: String = Random.nextInt(20, 35).toString(),
    val BatteryNum: Int = Random.nextInt(2, 8),
    val appSize: Long = Random.nextLong(20971520, 62914560), // 20 MB to 60 MB

)
