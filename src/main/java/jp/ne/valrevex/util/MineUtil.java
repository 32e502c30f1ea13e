/*
 * Checks and cleans user-entered text against the fixed set of forbidden characters in
 * INVALID_LETTERS, which both the check and the cleaner scan.
 */
package jp.ne.valrevex.util;

public final class MineUtil {

    /**
     * Any character listed here makes isValidInputString fail and is dropped or replaced by
     * getValidString, so editing the list changes every check and cleaner in the class.
     */
    public static final char[] INVALID_LETTERS =
        new char[] { ',', '.', '+', '*', '"', '\'', '`', '\\',  '<', '\t'};

    /**
     * 無効な文字が含まれているか調べる
     * @param string 元の文字列
     * @return 無効文字がある場合にはtrue
     */
    public static boolean includesInvalidLetter(String string){
        // Returns at the first forbidden character found; a null string throws.
        for(int i = INVALID_LETTERS.length - 1; i >= 0 ; i--){
            if(string.indexOf(INVALID_LETTERS[i]) != -1)
                return true;
        }
        return false;
    }

    /**
     * 有効な入力文字列かを調べる
     * 無効な文字が含まれておらず、空白以外の文字があれば有効とする
     * @param name 元の文字列
     * @return 有効の場合のみtrue
     */
    public static boolean isValidInputString(String name) {
        //無効文字がないかをチェックし、あったらfalseを返す
        if(includesInvalidLetter(name))
            return false;

        //何も有効文字がないなら無効で判定
        boolean isValid = false;

        // Only space and tab count as blank, so an empty string or "  " is invalid while " a " is
        // valid.
        for(int i = 0; i < name.length(); i++){
            if(name.charAt(i) != ' ' &&
               name.charAt(i) != '\t'){
                isValid = true;
                break;
            }
        }
        return isValid;
    }

    /**
     * 無効文字のない文字列にして返す。
     * @param string 元の文字列
     * @return 無効文字を取り除いた文字列
     */
    public static String getValidString(String string) {
        // The NUL replacement means forbidden characters are removed outright: "a,b" becomes "ab".
        return getValidString(string, '\0');
    }


    /**
     * 無効文字のない文字列にして返す。無効文字はどの文字にするかを
     * 指定もできる
     * @param string 元の文字列
     * @param replaceLetter 置き換える文字(無効文字を消すなら \0 を指定する)
     * @return 無効文字を取り除いた文字列
     */
    public static String getValidString(String string, char replaceLetter) {
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < string.length(); i++){
            char c = string.charAt(i);
            int j = 0;
            for(j = 0; j < INVALID_LETTERS.length; j++){
                if(c == INVALID_LETTERS[j])
                    break;
            }

            // j reaches the array length only when no forbidden character matched.
            if(j == INVALID_LETTERS.length)
                buf.append(c);
            else{
                // NUL acts as the drop marker, so a NUL cannot itself serve as a replacement; with
                // '_', the input "a.b" gives "a_b".
                if(replaceLetter != '\0')
                    buf.append(replaceLetter);
            }
        }
        return buf.toString();
    }

    private MineUtil(){}
}
