/*
 * Sends plain-text HTTP POST bodies to a game server and layers a small session protocol on top of
 * them. setServerInfo stores a default host, port and path, and the short overloads of login,
 * connect, logout and getUserName pass these on. Each of those methods builds a key=value&... body
 * and sends it through connectUrl, which returns only the last line of the response. login stores
 * the user id, session id and name that connect and logout later send back, so login must succeed
 * first. Static helpers build and parse parameter strings, and the state codes map to localized
 * messages and titles.
 */
package jp.ne.valrevex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * サーバーとの通信などを扱うユーティリティークラス<br>
 */
public class ConnectUtil
{
  /**
   * Bundle name passed to I18N by both getStateMessage and getStateTitle.
   */
  private static final String RESOURCE_STATE_MESSAGE = "jp.ne.valrevex.util.resource.message.state_message";
  
  //既定セパレータ:大きい順に「+」、「\t」、「,」
  public static final String SMALL_SEPARATOR = ","; // $NON-NLS-1$
  /**
   * login and getUserName split server responses on this tab; field 1 always carries the return
   * code.
   */
  public static final String PART_SEPARATOR  = "\t";// $NON-NLS-1$
  public static final String LARGE_SEPARATOR = "+"; // $NON-NLS-1$
  public static final String EMPTY_DATA      = "-"; // $NON-NLS-1$
  public static final String EMPTY_NAME      = " "; // $NON-NLS-1$
  
  //エラー値
  public static final int ERROR_UNDER_RECORD= 0;// ランキング外(記録更新無し)
  /**
   * Error codes are zero or negative and do not overlap the state, result and sentinel groups
   * below, so one switch in getStateMessage and in getStateTitle can cover them all.
   */
  public static final int ERROR_RANK_OUT    =-1;// ランキング外(記録更新あり)
  public static final int ERROR_CONNECT_DB  =-2;// db接続に失敗
  public static final int ERROR_CONNECTION  =-3;// アクセス自体に失敗
  public static final int ERROR_CERT_FAILED =-4;// 暗号化に失敗。又はデータ不一致
  public static final int ERROR_DUP_NAME    =-5;// 名前が被っている
  public static final int ERROR_DECRYPTION  =-6;// 復号化失敗
  public static final int ERROR_DATA_FORMAT =-7;// データ形式不正
  public static final int ERROR_NO_DATA     =-8;// データがない
  public static final int ERROR_INVALID_SESSION=-9;// セッションIDが無効

  // 対戦状態
  public static final int STATE_MY_TIME_UP            = -50;
  public static final int STATE_OPPONENT_TIME_UP      = -51;
  public static final int STATE_MY_ESCAPE             = -52;
  public static final int STATE_OPPONENT_ESCAPE       = -53;
  public static final int STATE_MY_TAP_OUT            = -54;
  public static final int STATE_OPPONENT_TAP_OUT      = -55;
  // データの勝敗結果
  public static final int RESULT_YOU_WIN              = -80;
  public static final int RESULT_YOU_LOSE             = -81;
  public static final int RESULT_YOU_DEFAULT_WIN      = -82;
  public static final int RESULT_YOU_DEFAULT_LOSE     = -83;
  
  public static final int ERROR_INVALID               = -98;
  /**
   * Success is -99 rather than zero, because zero is already ERROR_UNDER_RECORD; login compares
   * server codes against this value.
   */
  public static final int NO_ERROR                    = -99;

  //コマンドキーワード
  public static final String KEY_COMMAND    ="command";
  /**
   * These keys are the parameter names written into request bodies, such as uid=... and
   * session_id=....
   */
  public static final String KEY_USER_ID    ="uid";
  public static final String KEY_PASSWORD   ="pwd";
  public static final String KEY_SESSION_ID ="session_id";
  public static final String KEY_NAME       ="name";

  public static final int RES_NO=0;
  public static final int RES_YES=1;

  //コマンド
  public static final int COMMAND_LOGIN   =1;
  /**
   * Commands are appended as decimal numbers, so a logout body starts with "command=2".
   */
  public static final int COMMAND_LOGOUT  =2;
  public static final int COMMAND_GET_NAME=3;

  /**
   * port_, server_ and connectUrl_ stay 0 or null until setServerInfo runs; only the short
   * overloads read them.
   */
  private int    port_;
  /**
   * Set at the start of login, before the server answers, so it holds the attempted id even when
   * the login fails.
   */
  private String userId_;
  /**
   * Set only by a successful login and cleared by logout; while it is null, logout sends nothing.
   */
  private String sessionId_;
  private String name_;
  private String server_;
  private String connectUrl_;
  
  // サーバーとの通信に用いる文字コード
  private String receiveDataEncoding = null;
  private String sendDataEncoding    = null;

/**
 * サーバーからの受信に用いる文字コードを設定する<br>
 * 
 * @param encode 文字コードタイプ
 */
  public void setReceiveEncoding( final String encode )
  { receiveDataEncoding = encode; }
/**
 * サーバーとの送信に用いる文字コードを設定する<br>
 * 
 * @param encode 文字コードタイプ
 */
  public void setSendEncoding( final String encode )
  { sendDataEncoding = encode; }
  
  /**
   * Only stores the defaults; no connection is opened here.
   */
  public void setServerInfo(final String server, final int port, final String connectUrl)
  {
    server_=server;
    port_  =port;
    connectUrl_=connectUrl;
  }
  public String getUserId()
  {
    return userId_;
  }
  public String getMyName()
  {
    return name_;
  }
  /**
   * name_ is also overwritten by login, cleared by logout and refreshed by getUserName for the
   * user's own id.
   */
  public void setMyName( final String name )
  {
    name_=name;
  }
  public String getSessionId()
  {
    return sessionId_;
  }
  public String connectUrl( final String server, final int port, final String connectUrl, final String data )
  {
    String ret=null;
    
    PrintWriter out=null;
    BufferedReader in=null;
    try
    {
      // サーバに接続
      URL url=new URL("http://"+server+":"+port+"/"+connectUrl); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$ //$NON-NLS-6$
      URLConnection aConnect=url.openConnection();
      // doOutput has to be true before getOutputStream is called, and for an HTTP connection this
      // also makes the request a POST.
      aConnect.setDoOutput(true);
      aConnect.setDoInput(true);
      // Caches are turned off so each call reaches the server.
      aConnect.setUseCaches(false);
      aConnect.setRequestProperty("Content-type","text/plain"); //$NON-NLS-1$ //$NON-NLS-2$
      // Without a send encoding the PrintWriter uses the platform default charset.
      if( sendDataEncoding == null )
        out=new PrintWriter(aConnect.getOutputStream());
      else
        out=new PrintWriter(
                  new OutputStreamWriter(
                         aConnect.getOutputStream(),
                         sendDataEncoding ));
      // The body is written and the output stream closed before getInputStream is called, so the
      // request is complete before the response is read.
      out.print(data);
      out.flush();
      out.close();
      // Clearing the reference stops the finally block from closing the stream a second time.
      out=null;
      
      // サーバからの応答を受け取る(最後の行を結果とする)
      if( receiveDataEncoding == null )
        in=new BufferedReader(new InputStreamReader(aConnect.getInputStream()));
      else
        in=new BufferedReader(
                 new InputStreamReader(
                        aConnect.getInputStream(),
                        receiveDataEncoding));

        // A read failure is handled here, so the method returns null through its normal path
        // rather than through the outer catch.
        try
        {
          // Each line overwrites ret, so a two-line response "header" then "x\t-99" yields
          // "x\t-99"; an empty response leaves ret null.
          while(true )
          {
            final String s=in.readLine();
            if( s==null )
            {
              break;
            }
            ret=s;
          }
          in.close();
          // Clearing in stops the finally block from closing it again.
          in=null;
        }catch( Exception e )
        {
          System.err.println( "Error in ConnectInfo.connectURL():read" );
          e.printStackTrace();
          ret=null;
        }
    }catch( Exception e )
    {
      System.err.println( "Error in ConnectInfo.connectURL()" );
      if( ret!=null ) System.out.println("ret="+ret); //$NON-NLS-1$
      e.printStackTrace();
      // Any failure while connecting or writing ends in null, which callers treat as a connection
      // error.
      return null;
    }finally
    {
      // Closes whichever stream is still open after an exception; close errors on the reader are
      // ignored.
      if( in!=null ) try{ in.close(); }catch(IOException e){}
      if( out!=null ) out.close();
    }
    return ret;
  }
  /**
   * Uses the stored defaults from setServerInfo.
   */
  public int login(final String userId, final String password)
  {
    return login(server_,port_,connectUrl_,userId,password);
  }
  public int login(final String server, final int port, final String loginUrl, final String userId, final String password)
  {
    userId_=userId;
    final StringBuffer buf=new StringBuffer();
    // The body is "command=1&uid=<id>&pwd=<password>", with values appended without URL encoding.
    buf.append(ConnectUtil.KEY_COMMAND); //$NON-NLS-1$
    buf.append("=");                     //$NON-NLS-1$
    buf.append(ConnectUtil.COMMAND_LOGIN);
    buf.append("&");                     //$NON-NLS-1$
    buf.append(ConnectUtil.KEY_USER_ID);
    buf.append("=");                     //$NON-NLS-1$
    buf.append(userId);
    buf.append("&");                     //$NON-NLS-1$
    buf.append(ConnectUtil.KEY_PASSWORD);
    buf.append("=");                     //$NON-NLS-1$
    buf.append(password);
    
    
    final String ret=connectUrl(server,port,loginUrl,buf.toString());
    // A null response from connectUrl is reported as ERROR_CONNECTION.
    if( ret == null ) return ERROR_CONNECTION;
    // The expected response is tab-separated, such as "x\t-99\ts1\tn1", which gives session "s1"
    // and name "n1"; token 0 is not read.
    final String[] tokens=ret.split(ConnectUtil.PART_SEPARATOR);
    // A non-numeric code or a missing token throws to the caller instead of becoming an error
    // code.
    final int retCode=Integer.parseInt(tokens[1]);
    // Any code other than NO_ERROR is returned as is, and the session id and name are left
    // unchanged.
    if( retCode != NO_ERROR )
    {
      return retCode;
    }
    
    sessionId_=tokens[2];
    name_=tokens[3];
    return NO_ERROR;
  }
  /**
   * Uses the stored defaults from setServerInfo.
   */
  public String connect(final String data)
  {
    return connect(server_,port_,connectUrl_,data);
  }
  /**
   * Prefixes uid and session_id from the last login to the caller's data, which must already be in
   * key=value form, and returns the raw last line or null.
   */
  public String connect(final String server, final int port, final String connectUrl, final String data)
  {
    final StringBuffer buf=new StringBuffer();
    buf.append( ConnectUtil.KEY_USER_ID ); buf.append("="); buf.append(userId_);//$NON-NLS-1$ //$NON-NLS-2$
    buf.append("&"); //$NON-NLS-1$
    buf.append( ConnectUtil.KEY_SESSION_ID ); buf.append("="); buf.append(sessionId_);//$NON-NLS-1$ //$NON-NLS-2$
    buf.append("&"); //$NON-NLS-1$
    buf.append(data);
    final String ret=connectUrl(server,port,connectUrl,buf.toString());
    return ret;
  }
  /**
   * Uses the stored defaults from setServerInfo.
   */
  public void logout()
  {
    logout(server_,port_,connectUrl_);
  }
  public void logout(final String server, final int port, final String logoutUrl)
  {
    // Without a session there is nothing to end, so no request is sent.
    if( sessionId_==null ) return;
    final StringBuffer buf=new StringBuffer();
    buf.append(ConnectUtil.KEY_COMMAND);
    buf.append("=");                    
    buf.append(ConnectUtil.COMMAND_LOGOUT);
    buf.append("&");                    
    buf.append(ConnectUtil.KEY_USER_ID);
    buf.append("=");                    
    buf.append(userId_);
    buf.append("&");                    
    buf.append(ConnectUtil.KEY_SESSION_ID);
    buf.append("=");                    
    buf.append(sessionId_);
    
    // The response is ignored: the local session and name are cleared whatever the server answers,
    // even on a connection failure.
    connectUrl(server,port,logoutUrl,buf.toString());
    sessionId_=null;
    name_=null;
  }
  /**
   * Uses the stored defaults from setServerInfo.
   */
  public String getUserName(final String userId)
  {
    return getUserName(server_,port_,connectUrl_, userId);
  }
  /**
   * Sends command 3 for any user id and returns the name field, or an empty string when the
   * connection fails or the code is not NO_ERROR.
   */
  public String getUserName(final String server, final int port, final String loginUrl, final String userId)
  {
    //名前取得
    final StringBuffer buf=new StringBuffer();
    buf.append(ConnectUtil.KEY_COMMAND);//$NON-NLS-1$
    buf.append("=");                    //$NON-NLS-1$
    buf.append(ConnectUtil.COMMAND_GET_NAME);
    buf.append("&");                    //$NON-NLS-1$
    buf.append(ConnectUtil.KEY_USER_ID);
    buf.append("=");                    //$NON-NLS-1$
    buf.append(userId);
    
    final String ret=connectUrl(server,port,loginUrl,buf.toString());
    if( ret == null ) return "";
    // Unlike login, the name here is token 2, as in "x\t-99\tn1".
    final String[] tokens=ret.split(ConnectUtil.PART_SEPARATOR);
    final int retCode=Integer.parseInt(tokens[1]);
    if( retCode != NO_ERROR ) return "";
    
    //本人だったら自身のnameも登録
    if( userId.equals(userId_) )
    {
      name_=tokens[2];
    }
    return tokens[2];
  }
/**
   * パラメータのMapを受けとり、各値を &でつなげた形で返す<br>
   * 
   * urlencodeはされない<br>
   * <br>
   * @param map パラメータを格納したmap<br>
   * @return &でつなげた文字列<br>
   */
  public static String getParameterString(final Map map)
  {
    //保持データを設定
    final StringBuffer buf=new StringBuffer();
    // Pairs follow the map's iteration order, and toString is used for keys and values, so a null
    // value is written as "null".
    for (Iterator itr = map.entrySet().iterator(); itr.hasNext();)
    {
      Map.Entry entry = (Map.Entry) itr.next();
      Object key=entry.getKey();
      Object value=entry.getValue();
      // The separator goes only between pairs: {a=1,b=2} gives "a=1&b=2", and an empty map gives
      // "".
      if( buf.length()!=0 ) buf.append("&");
      buf.append(key);
      buf.append("=");
      buf.append(value);
    }
    return buf.toString();
  }
  /**
   * パラメータのMapを受けとり、各値を &でつなげ、urlencodeされた形で返す<br>
   * 
   * <br>
   * @param map パラメータを格納したmap<br>
   * @param charset マルチバイトの場合、文字コードを指定(通常はutf-8)<br>
   * @return &でつなげられ、urlencodeされた文字列<br>
   */
  public static String getUrlEncodedParameterString(final Map map,final String charset)
  {
    //保持データを設定
    final StringBuffer buf=new StringBuffer();
    for (Iterator itr = map.entrySet().iterator(); itr.hasNext();)
    {
      Map.Entry entry = (Map.Entry) itr.next();
      Object key=entry.getKey();
      // Values are cast to String, so a map holding another value type throws ClassCastException
      // here.
      String value=(String)entry.getValue();
      if( buf.length()!=0 ) buf.append("&");
      try
      {
        // Only values are encoded, so keys are written as given; with "utf-8", "a b" becomes
        // "a+b", and if encoding fails the raw value is used.
        value=URLEncoder.encode(value,charset);
      }
      catch (Exception e)
      {
      }
      buf.append(key);
      buf.append("=");
      buf.append(value);
    }
    return buf.toString();
  }
  /**
   * パラメータのstringを受けとり、下記形式に従ってパースしてMapを得る<br>
   * key1=value1&key2=value2,...,&keyn=value...<br>
   * <br>
   * @param string <br>
   * @return keyをkey,valueたる文字列をvalueとしたMap<br>
   */
  public static Map<String,String> getParameterMap( final String string )
  {
    // An empty input splits into one empty token, which has no '=', so the map comes back empty.
    final String tokens[]=string.split("&");
    final HashMap<String,String> map=new HashMap<String,String>();
    
    for( int i=0;i<tokens.length;i++ )
    {
      // Splitting with a limit of 2 keeps later '=' signs in the value, so "x=a=b" maps x to
      // "a=b".
      final String keyValue[]=tokens[i].split("=",2);
      // Tokens without '=' are dropped, and a repeated key keeps its last value.
      if( keyValue.length==2 ) map.put(keyValue[0],keyValue[1]);
    }
    return map;
  }
  /**
   * パラメータのstringを受けとり、下記形式に従ってパースしてMapを得る<br>
   * このとき、各値は上記形式に従いurlencodeされているものとしてデコードし<br>
   * key1=value1&key2=value2,...,&keyn=value...<br>
   * <br>
   * @param string <br>
   * @param charset パラメータ値が文字列の場合、文字コードを指定(utf-8ならutf-8)<br>
   *                文字列でなければnull<br>
   * @return keyをkey,valueたる文字列をvalueとしたMap<br>
   */
  public static Map<String,String> getUrlDecodedParameterMap( final String string, final String charset )
  {
    // Splits the same way as getParameterMap, then decodes each value.
    final String tokens[]=string.split("&");
    final HashMap<String,String> map=new HashMap<String,String>();
    
    for( int i=0;i<tokens.length;i++ )
    {
      final String keyValue[]=tokens[i].split("=",2);
      if( keyValue.length==2 )
      {
        try
        {
          // "a+b" decodes to "a b", and a value that fails to decode is stored undecoded; keys are
          // never decoded.
          keyValue[1]=URLDecoder.decode(keyValue[1],charset);
        }
        catch (Exception e)
        {
        }
        map.put(keyValue[0],keyValue[1]);
      }
    }
    return map;
  }
  /**
   * statusコードを参照し、そのメッセージを返す
   * 
   * @param state statusコード
   * @return メッセージ。未知のコードなら空文字列
   */
  public static String getStateMessage(final int state)
  {
    // A new I18N is built on each call, and the message key is the constant's own name.
    I18N i18n=new I18N(RESOURCE_STATE_MESSAGE);
    switch( state)
    {
      case ERROR_UNDER_RECORD /*=  0*/:
        return i18n.getMessage( "ERROR_UNDER_RECORD" ); //$NON-NLS-1$
      case ERROR_RANK_OUT     /*= -1*/:
        return i18n.getMessage( "ERROR_RANK_OUT" );     //$NON-NLS-1$
      case ERROR_CONNECT_DB   /*= -2*/:
        return i18n.getMessage( "ERROR_CONNECT_DB" );   //$NON-NLS-1$
      case ERROR_CONNECTION   /*= -3*/:
        return i18n.getMessage( "ERROR_CONNECTION" );   //$NON-NLS-1$
      case ERROR_CERT_FAILED  /*= -4*/:
        return i18n.getMessage( "ERROR_CERT_FAILED" );  //$NON-NLS-1$
      case ERROR_DUP_NAME     /*= -5*/:
        return i18n.getMessage( "ERROR_DUP_NAME");      //$NON-NLS-1$
      case ERROR_DECRYPTION   /*= -6*/:
        return i18n.getMessage( "ERROR_DECRYPTION" );   //$NON-NLS-1$
      case ERROR_DATA_FORMAT  /*= -7*/:
        return i18n.getMessage( "ERROR_DATA_FORMAT" );  //$NON-NLS-1$
      case ERROR_NO_DATA      /*= -8*/:
        return i18n.getMessage( "ERROR_NO_DATA" );      //$NON-NLS-1$
      case ERROR_INVALID_SESSION /*= -9*/:
        return i18n.getMessage( "ERROR_INVALID_SESSION" );//$NON-NLS-1$

      case STATE_MY_TIME_UP        /* = -50*/:
        return i18n.getMessage("STATE_MY_TIME_UP");       //$NON-NLS-1$
      case STATE_OPPONENT_TIME_UP  /* = -51*/:
        return i18n.getMessage("STATE_OPPONENT_TIME_UP"); //$NON-NLS-1$
      case STATE_MY_ESCAPE         /* = -52*/:
        return i18n.getMessage("STATE_MY_ESCAPE");        //$NON-NLS-1$
      case STATE_OPPONENT_ESCAPE   /* = -53*/:
        return i18n.getMessage("STATE_OPPONENT_ESCAPE");  //$NON-NLS-1$
      case STATE_MY_TAP_OUT        /* = -54*/:
        return i18n.getMessage("STATE_MY_TAP_OUT");       //$NON-NLS-1$
      case STATE_OPPONENT_TAP_OUT  /* = -55*/:
        return i18n.getMessage("STATE_OPPONENT_TAP_OUT"); //$NON-NLS-1$
      
      case RESULT_YOU_WIN          /* = -80*/:
        return i18n.getMessage("RESULT_YOU_WIN");         //$NON-NLS-1$
      case RESULT_YOU_LOSE         /* = -81*/:
        return i18n.getMessage("RESULT_YOU_LOSE");        //$NON-NLS-1$
      case RESULT_YOU_DEFAULT_WIN  /* = -82*/:
        return i18n.getMessage("RESULT_YOU_DEFAULT_WIN"); //$NON-NLS-1$
      case RESULT_YOU_DEFAULT_LOSE /* = -83*/:
        return i18n.getMessage("RESULT_YOU_DEFAULT_LOSE");//$NON-NLS-1$
      case ERROR_INVALID           /* = -98*/:
        return i18n.getMessage("ERROR_INVALID");          //$NON-NLS-1$
      case NO_ERROR               /* = -99*/:
        return i18n.getMessage("NO_ERROR");               //$NON-NLS-1$

      // An unknown code returns an empty string without a lookup.
      default: return "";
    }
  }
  /**
   * statusコードを参照し、そのタイトルを返す
   * 
   * @param state statusコード
   * @return タイトル。未知のコードなら空文字列
   */
  public static String getStateTitle(final int state)
  {
    // Covers the same codes as getStateMessage with a TITLE_ prefix, so a new code needs a case in
    // both switches.
    I18N i18n=new I18N(RESOURCE_STATE_MESSAGE);
    switch( state)
    {
      case ERROR_UNDER_RECORD /*=   0*/:
        return i18n.getMessage("TITLE_ERROR_UNDER_RECORD"); //$NON-NLS-1$
      case ERROR_RANK_OUT     /*=  -1*/:
        return i18n.getMessage("TITLE_ERROR_RANK_OUT");     //$NON-NLS-1$
      case ERROR_CONNECT_DB   /*=  -2*/:
        return i18n.getMessage("TITLE_ERROR_CONNECT_DB");   //$NON-NLS-1$
      case ERROR_CONNECTION   /*=  -3*/:
        return i18n.getMessage("TITLE_ERROR_CONNECTION");   //$NON-NLS-1$
      case ERROR_CERT_FAILED  /*=  -4*/:
        return i18n.getMessage("TITLE_ERROR_CERT_FAILED"); //$NON-NLS-1$
      case ERROR_DUP_NAME     /*=  -5*/:
        return i18n.getMessage("TITLE_ERROR_DUP_NAME");    //$NON-NLS-1$
      case ERROR_DECRYPTION   /*=  -6*/:
        return i18n.getMessage("TITLE_ERROR_DECRYPTION");  //$NON-NLS-1$
      case ERROR_DATA_FORMAT  /*=  -7*/:
        return i18n.getMessage("TITLE_ERROR_DATA_FORMAT"); //$NON-NLS-1$
      case ERROR_NO_DATA      /*=  -8*/:
        return i18n.getMessage("TITLE_ERROR_NO_DATA");     //$NON-NLS-1$
      case ERROR_INVALID_SESSION /* =-9*/:
        return i18n.getMessage("TITLE_ERROR_INVALID_SESSION"); //$NON-NLS-1$

      case STATE_MY_TIME_UP        /* = -50*/:
        return i18n.getMessage("TITLE_STATE_MY_TIME_UP");       //$NON-NLS-1$
      case STATE_OPPONENT_TIME_UP  /* = -51*/:
        return i18n.getMessage("TITLE_STATE_OPPONENT_TIME_UP"); //$NON-NLS-1$
      case STATE_MY_ESCAPE         /* = -52*/:
        return i18n.getMessage("TITLE_STATE_MY_ESCAPE");        //$NON-NLS-1$
      case STATE_OPPONENT_ESCAPE   /* = -53*/:
        return i18n.getMessage("TITLE_STATE_OPPONENT_ESCAPE");  //$NON-NLS-1$
      case STATE_MY_TAP_OUT        /* = -54*/:
        return i18n.getMessage("TITLE_STATE_MY_TAP_OUT");       //$NON-NLS-1$
      case STATE_OPPONENT_TAP_OUT  /* = -55*/:
        return i18n.getMessage("TITLE_STATE_OPPONENT_TAP_OUT"); //$NON-NLS-1$
      
      case RESULT_YOU_WIN          /* = -80*/:
        return i18n.getMessage("TITLE_RESULT_YOU_WIN");         //$NON-NLS-1$
      case RESULT_YOU_LOSE         /* = -81*/:
        return i18n.getMessage("TITLE_RESULT_YOU_LOSE");        //$NON-NLS-1$
      case RESULT_YOU_DEFAULT_WIN  /* = -82*/:
        return i18n.getMessage("TITLE_RESULT_YOU_DEFAULT_WIN"); //$NON-NLS-1$
      case RESULT_YOU_DEFAULT_LOSE /* = -83*/:
        return i18n.getMessage("TITLE_RESULT_YOU_DEFAULT_LOSE");//$NON-NLS-1$

      case ERROR_INVALID           /* = -98*/:
        return i18n.getMessage("TITLE_ERROR_INVALID");          //$NON-NLS-1$
      case NO_ERROR               /* = -99*/:
        return i18n.getMessage("TITLE_NO_ERROR");               //$NON-NLS-1$

      // An unknown code returns an empty string, as in getStateMessage.
      default: return "";
    }
  }
}
