/*
 * Maps an Android API level to the platform version name released with it, returning an empty
 * string for any level outside 1 to 33.
 */
package com.garlelor.apkanaly.utils

object SdkUtil {
    /**
     * 用SDK返回系统的版本
     */
    fun getSdkName(sdk: Int): String {
        // Starts empty, so zero, negative or unmatched levels return an empty string.
        var system = ""
        when (sdk) {
            1 -> system = "1.0"
            2 -> system = "1.1"
            3 -> system = "1.5"
            4 -> system = "1.6"
            5 -> system = "2.0"
            6 -> system = "2.0.1"
            7 -> system = "2.1"
            8 -> system = "2.2"
            9 -> system = "2.3"
            10 -> system = "2.3.3"
            11 -> system = "3.0"
            12 -> system = "3.1"
            13 -> system = "3.2"
            14 -> system = "4.0"
            15 -> system = "4.0.3"
            16 -> system = "4.1"
            17 -> system = "4.2"
            18 -> system = "4.3"
            19 -> system = "4.4"
            20 -> system = "4.4W"
            21 -> system = "5.0"
            22 -> system = "5.1"
            23 -> system = "6.0"
            24 -> system = "7.0"
            25 -> system = "7.1"
            26 -> system = "8.0"
            27 -> system = "8.1"
            28 -> system = "9.0"
            29 -> system = "10"
            30 -> system = "11"
            // Two levels share one name, so a name cannot be mapped back to a single level.
            31, 32 -> system = "12"
            33 -> system = "13"
            else -> {
            }
        }
        return system
    }
}
