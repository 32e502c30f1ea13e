/*
 * Reads a text file as an array of lines, first from the class loader's resources and otherwise
 * from the local file system, returning null on failure. A single static flag, shared by all
 * callers, decides whether such failures are printed.
 */
package jp.ne.valrevex.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class ResourceUtil {

    /**
     * Defaults to false, so failures are silent until setShowException(true) is called.
     */
    private static boolean showException__;

    /**
     * 例外発生時のスタックトレースを表示するかを設定する
     * @param f 表示する場合にはtrue
     */
    public static void setShowException(boolean f){
        showException__ = f;
    }

    /**
     * 指定したリソースのファイルから一行ずつの文字列を読み取り、その文字列配列にして返す。
     * エラーが発生した場合にはnullを返す
     * @param filename ファイル名
     * @return 文字列配列(一行がそれぞれ1要素)
     */
    public static String[] loadFile(String filename) {

        //リソースのファイルを取得する
        InputStream in = ResourceUtil.class.getClassLoader().getResourceAsStream(filename);

        BufferedReader reader = null;

        try {
            //リソースのファイルが取得できない場合にはローカルのファイルから読み込む
            if(in == null){
                // A missing file raises FileNotFoundException, which is an IOException, so this
                // path ends with null.
                try {
                    reader = new BufferedReader(new FileReader(filename));
                } catch (IOException ioe) {
                    if(showException__)
                        ioe.printStackTrace();
                    return null;
                }
            }
            //リソースのファイルが取得できた場合にはそこから読み込む
            else{
                // Both readers decode with the platform default charset.
                reader = new BufferedReader(new InputStreamReader(in));
            }

            //読み込んだ行のすべては可変長にできるようArrayListにいれておく
            ArrayList<String> list = new ArrayList<String>();
            while(true){
                // readLine strips line terminators, and an empty file yields an empty array, not
                // null.
                String line = reader.readLine();
                if(line == null)
                    break;
                list.add(line);
            }
            return list.toArray(new String[list.size()]);
        } catch (IOException ioe) {
            if(showException__)
                ioe.printStackTrace();
            return null;
        }
        finally {
            // Closing the reader also closes the underlying resource stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private ResourceUtil(){}
}
