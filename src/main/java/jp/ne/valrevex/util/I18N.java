/*
 * Looks up messages by key in a classpath properties file whose path is the base name with dots as
 * slashes plus the language and country suffixes current at construction, e.g. "msg.ui" under
 * Japanese and Japan gives "msg/ui_ja_JP.properties"; later setLanguage or setCountry calls leave
 * existing instances unchanged, and getMessages rereads the file on every call.
 */
package jp.ne.valrevex.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.PropertyResourceBundle;

/**
 * 国際化メッセージクラス<br>
 * 国際化対応のため、外部ファイルにあるテキストを取得するためのクラス。<br>
 * コンストラクタで指定されたベース名に対して、<br>
 * ★★_language名_country.properties<br>
 * をクラスパスから読み込む（language、countryは設定されている場合のみ付加）。<br>
 * 読み込めない場合は例外を出力し、メッセージはnullのままになる。
 */
public final class I18N {

  /**
   * 言語設定<br>
   */
  private static String language__ = "";

  /**
   * 国設定<br>
   */
  private static String country__ = "";

  /**
   * 国際化対象のファイル名。
   */
  private String fileName_;

  /**
   * 言語設定<br>
   * 以後に生成するインスタンスのファイル名に'_'付きで言語名が付加される。
   * @param language 言語を取得するLocale。
   */
  public static void setLanguage(final Locale language) {
    // Adds '_' plus the language code, e.g. "_ja".
    language__ = "_" + language.getLanguage();
  }

  /**
   * 国設定。
   * 以後に生成するインスタンスのファイル名に'_'付きで国名が付加される。
   * @param country 国を取得するLocale。
   */
  public static void setCountry(final Locale country) {
    // A locale with no country still adds a lone '_'.
    country__ = "_" + country.getCountry();
  }

  /**
   * コンストラクタ<br>
   * @param fileName ベース名。'.'区切りはパス区切りとして扱う。
   */
  public I18N(String fileName) {

    // パッケージ区切りの'.'をパス区切りに変換する。
    fileName = fileName.replaceAll("\\.", "/");

    // ファイル名は上記で指定されたものとLocale変換された言語指定の結合。
    fileName_ = fileName + language__ + country__ + ".properties";
  }

  /**
   * 指定されたファイル名（コンストラクタ設定時）、キー指定（引数）のメッセージを取得。
   * @param key 引数
   * @return キーに対応する文字列。キーが無ければ空文字。
   */
  public final String getMessage(final String key) {
    // The result is null if the file could not be read and empty if the key is missing.
    String[] messages = getMessages(new String[]{key});
    return messages[0];
  }

  /**
   * @param keyStrs テキストファイルから読み込むメッセージのキーの配列。
   * @return keyStrsで指定された各キーに対する文字列の配列。
   */
  public final String[] getMessages(final String[] keyStrs) {

    // Entries stay null unless the file loads, so any read failure leaves every element null after
    // the printed error.
    String[] ret = new String[keyStrs.length];

    InputStream in = null;

    try {
      in = (getClass().getClassLoader()).getResourceAsStream(fileName_);
      PropertyResourceBundle prb = new PropertyResourceBundle(in);

      for (int i = 0; i < keyStrs.length; i++) {
        try {
          ret[i] = prb.getString(keyStrs[i]);
        } catch (Exception e) { // キーが無い場合
          // A missing key yields an empty string without stopping the remaining keys.
          ret[i] = "";
        }
      }
    } catch (java.io.IOException ioe) {   // ファイル読み込みでのエラー
      System.out.println("IOException:" + fileName_);
      ioe.printStackTrace();
    } catch (Exception e) {
      // 普通のエラー
      System.out.println("Exception: " + fileName_);
      e.printStackTrace();
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException ee) {
          // 無視
        }
      }
    }

    return ret;
  }
}
