/*
 * Encodes a string one character at a time by adding the character's index in the number alphabet
 * to the matching key character's index, modulo the alphabet length. Decoding subtracts the same
 * index. crypt puts two characters in front of the result: a parity character taken from an
 * alternating sum of the output, then the first base character. decrypt removes those two,
 * reverses the shift and checks the parity. isCorrect uses the second character to choose which
 * expected plain string the decoded text must equal.
 */
package jp.ne.valrevex.util;

/*
 * 使い方<br>
 *   base,numberの中は単文字のみ<br>
 *   cdataのうち0番目はnumberから抽出したparity文字、1番目はbaseの先頭文字<br>
 *   base例:A,O,K,F,E,Y,N,P<br>
 *   number例:R,Y,F,G,H,L,C,B,D<br>
 */
public abstract class CTool
{
/**
 * 暗号化関数<br>
 * baseを1つ暗号化し、暗号化済のデータを返す<br>
 *
 * @param key    keyは暗号を解く際に同じものを使用する<br>
 * @param base   暗号化する元のデータ<br>
 * @param number 暗号化した記号の素になる記号<br>
 */
  public static final String crypt(final String key,final String base,final String number)
  {
    final int k_len=key.length();
    final int n_len=number.length();
    final int bs_len=base.length();
    final StringBuffer crypted=new StringBuffer();
    int parity=0;
    int bn,kn,i,j;
    for(i=0;i<bs_len;i++)
    {
      //base、keyのnumberにおける添字を取得
      final char b=base.charAt(i);
      final char k=key.charAt(i%k_len);//baseがkeyより長い場合はkeyをループさせる
      kn=bn=0;
      for(j=0;j<n_len;j++)
      {
        // A character that is not in number keeps index 0, and a repeated character takes its last
        // position.
        if(number.charAt(j)==k) kn=j;
        if(number.charAt(j)==b) bn=j;
      }
      //添字の和からnumberの文字を抽出する
      //添字がnumberの文字数を超えうるので、余りを使う
      char n=number.charAt((bn+kn)%n_len);
      crypted.append(n);
      parity+=((i%2==0)?n:-n);
    }
    //parity調整。
    if(parity<0) parity*=-1;
    //先頭にparity文字とbaseの先頭文字を挿入
    crypted.insert(0,base.charAt(0));
    // The parity is folded into the alphabet by taking it modulo n_len, and it is inserted after
    // the base character, so it ends up at index 0.
    crypted.insert(0,number.charAt(parity%n_len));
    return crypted.toString();
  }
/**
 * 復号化関数<br>
 * 暗号化済のデータを復号化する<br>
 *
 * @param cdata    暗号済のデータ<br>
 * @param key      暗号化するときに使用したキー<br>
 * @param base     対象パターン<br>
 * @param number   暗号化した記号の素になる記号<br>
 */
  public static final String decrypt(final String cdata,final String key,final String base[],final String number)throws Exception
  {
    final int k_len=key.length();
    final int n_len=number.length();
    final int enc_len=cdata.length();
    
    final StringBuffer buf=new StringBuffer();
    
    int p,kn,sn,i,j;
    //index:0 にnumberの抽出文字、index:1にbase文字があり、
    //これはcryptにより自動的に生成されるので、それを取り除く。
    //Keyの暗号化方法と同じ方法で、逆に変換していく
    p=0;
    for(i=2;i<enc_len;i++)
    {
      char s=cdata.charAt(i);
      // The payload starts at index 2, so i-2 realigns with crypt's key position; decoding 'G'
      // with key 'Y' in "RYFG" gives (3-1+4)%4=2, which is 'F'.
      final char k=key.charAt((i-2)%k_len);
      kn=sn=0;
      for(j=0;j<n_len;j++)
      {
        if(number.charAt(j)==k) kn=j;
        if(number.charAt(j)==s) sn=j;
      }
      //numberから元の文字を割り出す
      char n=number.charAt((sn-kn+n_len)%n_len);
      buf.append(n);
      // Because i starts at 2, the sign of each term matches crypt, where the payload index starts
      // at 0 and even positions add.
      p+=((i%2==0)?(int)cdata.charAt(i):-((int)cdata.charAt(i)));
    }
    //parity調整
    if(p<0) p*=-1;
    //先頭の文字とnumberによる抽出文字が合致すればOK
    if(number.charAt(p%n_len)==cdata.charAt(0))
    {
      return buf.toString();
    }else{
      throw new Exception("invalid cdata");
    }
  }
/**
 * 暗号済のデータが正しいかを判断する<br>
 *
 * @param cdata    暗号済のデータ<br>
 * @param base     基になる文字列<br>
 * @param key      暗号を解くキー<br>
 * @param number   暗号化した記号の基になる文字列<br>
 */
  public static final boolean isCorrect(final String cdata,final String key,final String base[],final String number)throws Exception
  {
    int n=0;
    for(int i=0;i<base.length;i++)
    {
      // The last base entry whose first character matches is used, and if none matches the code
      // compares against base[0].
      if(base[i].charAt(0)==cdata.charAt(1)) n=i;
    }
    String decrypted_cdata=CTool.decrypt(cdata,key,base,number);
    return decrypted_cdata.equals(base[n])?true:false;
  }
}
