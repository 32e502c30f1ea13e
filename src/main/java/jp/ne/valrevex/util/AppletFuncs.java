package jp.ne.valrevex.util;

import java.applet.Applet;

/**
 * Applet関連の関数をまとめた、staticのみのユーティリティークラス<br>
 */
public final class AppletFuncs
{
  /**
   * Appletからboolean型のパラメータを取得する関数<br>
   * getParamDouble()のboolean型バージョン<br>
   *
   * @param applet       parameterを取得したいApplet<br>
   * @param string       parameterの名前<br>
   * @param defaultValue デフォルト値<br>
   */
  public static final boolean getParamBool(final Applet applet,final String string,final boolean defaultValue)
  {
    boolean ret=defaultValue;
    final String s=applet.getParameter(string);
    if( s==null ) return ret;
    try
    {
      ret=Boolean.valueOf(s).booleanValue();
    }catch( Exception e )
    {
      e.printStackTrace();
    }
    return ret;
  }
  
  /**
   * Appletからint型のパラメータを取得する関数<br>
   * getParamDouble()のint型バージョン<br>
   *
   * @param applet       parameterを取得したいApplet<br>
   * @param string       parameterの名前<br>
   * @param defaultValue デフォルト値<br>
   */
  public static final int getParamInt(final Applet applet,final String string,final int defaultValue)
  {
    int ret=defaultValue;
    final String s=applet.getParameter(string);
    if( s==null ) return ret;
    try
    {
      ret=Integer.parseInt(s);
    }catch( Exception e )
    {
      e.printStackTrace();
    }
    return ret;
  }
    
  /**
   * Appletからdouble型のパラメータを取得する関数<br>
   *
   * @param applet       parameterを取得したいApplet<br>
   * @param string       parameterの名前<br>
   * @param defaultValue デフォルト値<br>
   */
  public static final double getParamDouble(final Applet applet, final String string,final double defaultValue)
  {
    double ret=defaultValue;
    final String s=applet.getParameter(string);
    if( s==null ) return ret;
    try
    {
      ret=Double.valueOf(s).doubleValue();
    }catch( Exception e )
    {
      e.printStackTrace();
    }
    return ret;
  }
    
  /**
   * AppletからString型のパラメータを取得する関数<br>
   *
   * @param applet       parameterを取得したいApplet<br>
   * @param string       parameterの名前<br>
   * @param defaultValue デフォルト値<br>
   */
  public static final String getParamString(final Applet applet, final String string,final String defaultValue)
  {
    final String ret=applet.getParameter(string);
    if( ret==null ) return defaultValue;
    return ret;
  }
  
  private AppletFuncs()
  {
  }

}
