/*
 * Carries an integer code together with an argument array, and both can be read and replaced
 * through getters and setters. Among them, the public constants use each value from 0 through 33
 * exactly once, but the class never checks code against them.
 */
package app.sdk.codes;

public class CodeHolder {
    public  static  final  int  CODE_0=0;
    /**
     * The varargs array is stored by reference, and getArgs returns that same array, so a change
     * made through it is seen by every holder. Calling the constructor with no extra arguments
     * gives an empty array; passing a single null array gives null.
     */
    private Object[] args;

    private int code;
    public  static final  int  app=1;
    public  static final  int  extras=3;
    public  static final  int  index=4;
    public  static final  int  AdRecord=5;
    public  static final  int  name=6;
    public  static final  int  AppSettings=7;
    public  static final  int  count=8;

    public  static final  int  rootView=9;
    public  static final  int  subtitle=10;
    public  static final  int  description=11;
    public  static final  int  coverView=12;

    public  static final  int  VARIANT_ONE=13;
    public  static final  int  VARIANT_TWO=14;
    public  static final  int  ItemLinkBinding=16;
    public  static final  int  VARIANT_THREE=15;
    public  static final  int  TEXT_KEY_1=17;

    public  static final  int  ItemStepBinding=18;
    public  static final  int  ConfigStore=19;
    public  static final  int  LoadingBinding=20;
    public  static final  int  TEXT_KEY_5=21;
    public  static final  int  FragmentWelcomeBinding=22;
    public  static final  int  DisplaySize=23;
    public  static final  int  CODE_24=24;
    public  static final  int  TEXT_KEY_9=25;
    public  static final  int  Companion=26;
    public  static final  int  CODE_27=27;
    public  static final  int  CODE_28=28;
    public  static final  int  CODE_29=29;
    public  static final  int  CODE_30=30;
    public  static final  int  CODE_31=31;
    public  static final  int  CODE_32=32;
    public  static final  int  CODE_33=33;
    public  static final  int  clickListener=2;

    public CodeHolder(int code, Object... args) {
        this.code= code;
        this.args = args;
    }

    /**
     * Neither setter validates its input, so any int and a null array are accepted.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getCode() {
        return code;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }
}
