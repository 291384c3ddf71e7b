package bits.ext

/** The byte's bits as an Int, masked with [other] (e.g. `b and 0xFF` for its unsigned value). */
infix fun Byte.and(other: Int): Int = toInt() and other
