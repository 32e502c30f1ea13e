/*
 * Left-pads a number or a string with a given character up to a minimum width; longer values are
 * returned whole and are never cut.
 */
package jp.ne.valrevex.util;

public final class StringFuncs {
    /**
     * 文字列埋め
     *
     * @param num 数値
     * @param max 希望の長さ
     * @param padChar 満たすための文字
     */
    public static final String getFilledString( long num, int max, char padChar ) {
        int i;
        //数字を10で割った商を保存.
        int keta = 0;
        long tmp = num;
        // Counts decimal digits, stopping at max: for num 42 and max 5, tmp goes to 4 and then to
        // 0, keta becomes 2, and three pad characters give "00042" when padChar is '0'. A num of 0
        // counts as one digit.
        for( i = 0; i < max; i++ ) {
	    tmp /= 10;
	    keta++;
	    if( tmp == 0 ) break;
        }
        StringBuffer sb = new StringBuffer();
        for( i = max; i > keta; i-- ) {
            sb.append( padChar );
        }
        sb.append( num );

        return sb.toString();
    }

    public static final String getFilledString( String str, int max, char padChar ) {
        int keta = str.length();

        StringBuffer sb = new StringBuffer();
        for( int i = max; i > keta; i-- ) {
            sb.append( padChar );
        }
        sb.append( str );

        return sb.toString();
    }

    private StringFuncs() {
    }

}
