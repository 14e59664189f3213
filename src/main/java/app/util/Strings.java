/*
 * Static helpers that join values into Strings or StringBuilders, plus small integer and float
 * formulas; none keeps state. Methods taking a StringBuilder append to the caller's builder, and
 * those returning String return its entire contents, including anything it held before.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public abstract class Strings {
    /**
     * Appends in argument order; a null String is appended as "null".
     */
    public static void appendAll(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static int scaleAndOffset(int value, int divisor, int factor, int offset) {
        // Integer division truncates first: value 7, divisor 2, factor 3, offset 1 gives 7/2=3,
        // then 3*3+1=10. A zero divisor throws ArithmeticException.
        return (value / divisor) * factor + offset;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static float scaleFloatOffset(float value, float base, float factor, float offset) {
        // Value 5, base 2, factor 1.5, offset 1 gives (5-2)*1.5+1 = 5.5.
        return (value - base) * factor + offset;
    }

    public static int multiplyDivideAdd(int a, int b, int c, int d) {
        // Evaluated as (a*b)/c + d, so multiplying precedes the truncating division: 3, 5, 2, 1
        // gives 15/2=7, then 8. The product a*b can overflow int before the division.
        return a * b / c + d;
    }

    public static Object getFromEnd(ArrayList arrayList, int fromEnd) {
        // A fromEnd of 1 means the last element: size 4 with fromEnd 1 reads index 3. A fromEnd of
        // 0, or one above the size, throws IndexOutOfBoundsException.
        return arrayList.get(arrayList.size() - fromEnd);
    }

    public static Object getFromEndList(List list, int fromEnd) {
        // Same indexing as getFromEnd, but for any List.
        return list.get(list.size() - fromEnd);
    }

    public static String appendHex(int value, StringBuilder sb) {
        // Hex digits are lowercase and negatives use two's complement, so -1 appends ffffffff.
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    public static String concatInt(String a, int b) {
        // Inputs "id" and 42 give "id42"; a null first argument throws NullPointerException from
        // the StringBuilder constructor.
        return new StringBuilder(a).append(b).toString();
    }

    public static String concatIntString(String a, int b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String concatIntStringInt(String a, int b, String c, int d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String concatClass(String a, Class c) {
        // Uses the Class's toString, which adds a "class " or "interface " prefix, unlike
        // appendClassName.
        return new StringBuilder(a).append(c).toString();
    }

    public static String appendToString(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String appendTwo(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String appendFour(String a, String b, String c, String d, String e) {
        // Joins all five arguments a through e in order.
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static String appendIntAndString(StringBuilder sb, int a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendLongAndString(StringBuilder sb, long a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendStringAndChar(StringBuilder sb, String a, char b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendBoolAndChar(StringBuilder sb, boolean a, char b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendBoolAndString(StringBuilder sb, boolean a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String text) {
        // Starting from an empty builder makes a null text become "null" rather than throwing, as
        // new StringBuilder(null) would.
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderIntString(String a, int b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder newBuilderIntStringIntString(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder newBuilderLongString(String a, long b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder newBuilderTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder newBuilderFour(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static void appendClassName(Class cls, StringBuilder sb, String suffix) {
        sb.append(cls.getName());
        sb.append(suffix);
    }
}
