package jp.ne.valrevex.util;

import java.util.Random;

/**
 * 乱数発生を扱うクラス
 */
public final class RandomTool {

    private final Random random_;

    /**
     * 乱数発生クラスを構築する
     */
    public RandomTool(){
        random_ = new Random();
    }

    /**
     * 乱数発生クラスを構築する
     * @param seed 種
     */
    public RandomTool(long seed){
        random_ = new Random(seed);
    }

    /**
     * 乱数を発生する
     * @param n 最大値
     * @return 乱数(-n+1 〜 n-1)
     */
    public int nextSignInt(int n){
        // There are 2n-1 possible values, so n must be at least 1 or nextInt throws. For n = 3,
        // nextInt(5) gives 0..4, which shifts to -2..2.
        return random_.nextInt(2 * n - 1) -  n + 1;
    }

    /**
     * 乱数を発生する
     * @param n 上限(この値は含まない)
     * @return 乱数(0 〜 n-1)
     */
    public int nextInt(int n){
        return random_.nextInt(n);
    }

    /**
     * 乱数を発生する
     * @param min 開始位置
     * @param n 上限(この値は含まない)
     * @return 乱数( min 〜 n - 1)、範囲が不正な場合は0
     */
    public int nextInt(int min, int n){
        // An empty or negative range returns 0, which a caller cannot tell apart from a real
        // result. Because n must be positive, ranges ending at or below 0 are rejected. For min 2
        // and n 5 the result is 2..4.
        if((n <= 0) || (n - min <= 0))
            return 0;
        return min + random_.nextInt(n - min);
    }
}
