/*
 * Holds two int values set by the constructor; no member changes them afterwards.
 */
package app.assets.crypt;

public class IntPair
{
    private int first;
    private int second;

    public IntPair(int f, int s)
    {
        first = f;
        second = s;
    }

    public int getFirst()
    {
        return first;
    }

    public int getSecond()
    {
        return second;
    }
}
