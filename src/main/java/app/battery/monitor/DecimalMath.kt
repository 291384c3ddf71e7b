package app.battery.monitor

import com.lorrinor.nativecodec.NativeStringDecoder
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Decimal math calculation utilities
 */
object DecimalMath {
    
    /**
     * Multiply two double values with precision
     * @param val1 First value
     * @param val2 Second value
     * @return Product of the two values, or 0.0 on failure
     */
    fun multiply(val1: Double?, val2: Double?): Double {
        try {
            val bd1 = BigDecimal(val1!!.toString())
            val bd2 = BigDecimal(val2!!.toString())
            return bd1.multiply(bd2).toDouble()
        } catch (e: Exception) {
        }
        return 0.0
    }
    
    /**
     * Divide two doubles with specified scale
     * @param val1 Dividend
     * @param val2 Divisor
     * @param scale Decimal scale, 2 by default
     * @return Quotient with specified scale, or -1.0 on invalid input or failure
     */
    @JvmOverloads
    fun divide3(val1: Double?, val2: Double?, scale: Int = 2): Double {
        if (scale < 0 || val1 == null || val2 == null || val1.isNaN() || val2.isNaN() || val1.isInfinite() || val2.isInfinite()) {
            return -1.0
        }
        
        return try {
            val bd1 = BigDecimal(val1.toString())
            val bd2 = BigDecimal(val2.toString())
            bd1.divide(bd2, scale, RoundingMode.HALF_UP).toDouble()
        } catch (e: Exception) {
            -1.0
        }
    }
    
    /**
     * Divide a value by a fixed constant, rounding half up to the given scale
     * @param val1 Value to divide
     * @param scale Decimal scale
     * @return Rounded quotient, or -1.0 on invalid input or failure
     */
    fun round(val1: Double, scale: Int): Double {
        if (scale < 0 || val1.isNaN() || val1.isInfinite()) {
            return -1.0
        }
        
        return try {
            val bd1 = BigDecimal(val1.toString())
            val bd2 = BigDecimal(NativeStringDecoder.decodeString(byteArrayOf(-79), 36))
            bd1.divide(bd2, scale, RoundingMode.HALF_UP).toDouble()
        } catch (e: Exception) {
            -1.0
        }
    }
}
