/*
 * Shared coordinates default to 0.0; aveMin is drawn once in [3, 5).
 */
package com.sq.common_module.common.ad

import kotlin.random.Random

object CityInfo {

    var latitude: Double = 0.0
    var longitude: Double = 0.0
    val aveMin = Random.nextDouble(3.0, 5.0)

}
