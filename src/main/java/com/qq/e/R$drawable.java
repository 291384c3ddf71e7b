/*
 * Declares two consecutive drawable resource id constants, named for express pause and play.
 */
package com.qq.e;

public final class R$drawable {

    public static final int gdt_ic_express_pause = 0x7f08012c;
    public static final int gdt_ic_express_play = 0x7f08012d;
}
