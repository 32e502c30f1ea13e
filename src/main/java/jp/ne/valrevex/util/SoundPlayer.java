/*
 * Plays short effect sounds and background music for an applet, each looked up by name. Names and
 * file paths are registered in parallel arrays, either directly or from a list file of name and
 * file pairs, and each AudioClip slot stays null until its clip is loaded, either explicitly or on
 * first play. Effects are throttled per name, and one BGM index is tracked as the current track.
 * BGM can instead be played by pointing a named browser frame at an HTML page through the applet
 * context. The playSound_ and playBgm_ switches gate playback, and turning BGM back on replays the
 * remembered track.
 */
package jp.ne.valrevex.util;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;
import java.util.ArrayList;

/**
 * サウンド担当クラス
 *
 */
public final class SoundPlayer {
    /**
     * Default list file read by addSounds(String); it is appended directly to the directory
     * string.
     */
    public static final String DEFAULT_SOUND_LIST_FILENAME = "sound.txt";
    /**
     * Default list file read by addBgms(String), appended the same way.
     */
    public static final String DEFAULT_BGM_LIST_FILENAME = "bgm.txt";

    /**
     * Page name shown in the BGM frame by stopBgm in frame mode, giving bgmFrameBase_ + "non" +
     * ".html".
     */
    private static final String NO_BGM_NAME = "non";
    /**
     * Minimum gap in milliseconds between two plays of the same effect; playSound drops a repeat
     * inside this window.
     */
    private static final int NO_PLAY_MSEC = 200;

    /**
     * サウンド
     */
    private AudioClip[] sound_;
    /**
     * BGM
     */
    private AudioClip[] bgm_;
    /**
     * 現在のBGM
     */
    private int nowBgm_;
    /**
     * 効果音を鳴らすか否か
     */
    private boolean playSound_;
    /**
     * BGMを鳴らすか否か
     */
    private boolean playBgm_;
    /**
     * Used only to reach the applet context when BGM is played in a browser frame.
     */
    private Applet applet_;
    /**
     * Loop flag of the last track picked by playBgm, so replayBgm can restart it the same way.
     */
    private boolean nowBgmLooping_;
    /**
     * When true, BGM is played by showing a page in a frame instead of through AudioClip, and
     * playBgm does not load clips.
     */
    private boolean isBgmOnFrame_ = false;
    /**
     * URL prefix for BGM pages; setBgmFrame appends the BGM name and ".html".
     */
    private String bgmFrameBase_;
    private String bgmFrameName_;
    /**
     * soundFileNames_, soundNames_, sound_ and soundTime_ are parallel: index i of each describes
     * the same effect, and lookups use the first equal name in soundNames_.
     */
    private String[] soundFileNames_;
    private String[] soundNames_;
    /**
     * bgmFileNames_, bgmNames_ and bgm_ are parallel in the same way, and nowBgm_ indexes into
     * them.
     */
    private String[] bgmFileNames_;
    private String[] bgmNames_;
    /**
     * Last play time in milliseconds per effect; it is 0 until the first play, so the first play
     * passes the throttle.
     */
    private long[] soundTime_;

    /**
     * コンストラクター
     * @param applet サウンドを鳴らす親アプレット
     */
    public SoundPlayer(Applet applet) {
        // -1 means no current BGM; the methods that index with nowBgm_ check that it is >= 0
        // first.
        nowBgm_ = -1;
        applet_ = applet;
        playSound_ = true;
        playBgm_ = true;

        // Empty arrays rather than null ones, so name lookups find nothing before any list is
        // registered.
        sound_ = new AudioClip[0];
        bgm_ = new AudioClip[0];

        soundFileNames_ = new String[0];
        soundNames_ = new String[0];

        bgmFileNames_ = new String[0];
        bgmNames_ = new String[0];

        soundTime_ = new long[0];
    }

    /**
     * BGMをフレーム上再生するか否かを設定します。
     */
    public final void setPlayBgmOnFrame(boolean onFrame) {
        isBgmOnFrame_ = onFrame;
    }

    /**
     * BGMをフレーム上再生するか否かを取得します。
     *
     * @return BGMをフレーム上再生の場合 true
     */
    public final boolean getPlayBgmOnFrame() {
        return isBgmOnFrame_;
    }

    /**
     * BGMをフレーム上再生する場合の情報を設定します。
     *
     * @param frameBase フレームベース
     * @param frameName フレーム名
     */
    public final void setBgmFrameInfo(String frameBase, String frameName) {
        bgmFrameBase_ = frameBase;
        bgmFrameName_ = frameName;
    }

    /**
     * サウンドファイルをロードします。
     *
     * @param soundFileDir サウンドが入ったフォルダ名
     * @param soundFileNames サウンドのファイル名の配列
     * @param loadImmediately サウンドを即時ロードする場合 true
     * @see #loadSounds(String[], boolean)
     * @see #setSoundNames(String[], String[])
     */
    public final void loadSounds(String soundFileDir, String[] soundFileNames,
        boolean loadImmediately) {
        // Paths are plain concatenation, so soundFileDir needs its own trailing separator: "se/" +
        // "hit.wav" gives "se/hit.wav".
        String[] newSoundFileNames = new String[soundFileNames.length];
        for (int i = 0; i < newSoundFileNames.length; i++) {
            newSoundFileNames[i] = soundFileDir + soundFileNames[i];
        }
        // Replaces only the clip array; names, paths and play times set through setSoundNames are
        // left as they are.
        sound_ = loadAudioFile(newSoundFileNames, loadImmediately);
    }

    /**
     * サウンドファイルをロードします。
     *
     * @param soundFileNames サウンドのファイル名の配列
     * @param loadImmediately サウンドを即時ロードする場合 true
     * @see #loadSounds(String, String[], boolean)
     * @see #setSoundNames(String, String[], String[])
     */
    public final void loadSounds(String[] soundFileNames,
        boolean loadImmediately) {
        sound_ = loadAudioFile(soundFileNames, loadImmediately);
    }

    /**
     * BGMファイルをロードします。
     *
     * @param bgmFileDir BGMが入ったフォルダ名
     * @param bgmFileNames BGMのファイル名の配列
     * @param loadImmediately BGMを即時ロードする場合 true
     * @see #loadBgms(String[], boolean)
     * @see #setBgmNames(String[], String[])
     */
    public final void loadBgms(String bgmFileDir, String[] bgmFileNames,
        boolean loadImmediately) {
        // Same concatenation as loadSounds: the directory string is prefixed unchanged.
        String[] newBgmFileNames = new String[bgmFileNames.length];
        for (int i = 0; i < newBgmFileNames.length; i++) {
            newBgmFileNames[i] = bgmFileDir + bgmFileNames[i];
        }
        // Replaces only the clip array; bgmNames_, bgmFileNames_ and nowBgm_ are untouched.
        bgm_ = loadAudioFile(newBgmFileNames, loadImmediately);
    }

    /**
     * BGMファイルをロードします。
     *
     * @param bgmFileNames BGMのファイル名の配列
     * @param loadImmediately BGMを即時ロードする場合 true
     * @see #loadBgms(String, String[], boolean)
     * @see #setBgmNames(String, String[], String[])
     */
    public final void loadBgms(String[] bgmFileNames,
        boolean loadImmediately) {
        bgm_ = loadAudioFile(bgmFileNames, loadImmediately);
    }

    /**
     * 音声ファイルを読み込みます。
     *
     * @param audioFileNames 音声ファイルの配列
     * @param loadImmediately  音声を即時ロードする場合 true
     * @return 音声ファイルを読み込んだAudioClipの配列
     */
    private AudioClip[] loadAudioFile(String[] audioFileNames,
        boolean loadImmediately) {

        // One slot per file, in input order; a file that fails to load leaves null in its slot and
        // the loop goes on.
        AudioClip[] audioClips = new AudioClip[audioFileNames.length];
        for (int i = 0; i < audioFileNames.length; i++) {
            audioClips[i] = loadAudioFile(audioFileNames[i], loadImmediately);
        }
        return audioClips;
    }

    /**
     * 音声ファイルを読み込みます。
     *
     * @param audioFile 音声ファイルの名前
     * @param loadImmediately 音声を即時ロードする場合 true
     * @return 音声ファイルを読み込んだAudioClip
     */
    private AudioClip loadAudioFile(String audioFile, boolean loadImmediately) {
        AudioClip ac = null;
        try {

            // The path is resolved through the class loader, so it is relative to the class-path
            // root, not to this class's package.
            ac = Applet.newAudioClip(
                getClass().getClassLoader().getResource(audioFile));
            // Starting the clip and stopping it at once makes it touch its data now instead of at
            // first play.
            if (loadImmediately) {
                ac.play();
                ac.stop();
            }
        } catch (Exception e) {
            // Any failure, a missing resource included, is only reported to stderr; the caller
            // gets null and must check for it.
            System.err.println(getClass());
            System.err.println(getClass().getResource("../" + audioFile));
            System.err.println("Error in " + getClass()
                + ".loadAudioFile(): \"" + audioFile + "\"");
            e.printStackTrace();
        }
        return ac;
    }

    /**
     * BGMを読み込みます。
     *
     * @param name BGMの名前
     */
    public final void loadBgm(String name) {
        // Only the first entry with an equal name is reloaded, without the immediate play and
        // stop; an unknown name does nothing.
        for (int i = 0; i < bgm_.length; i++) {
            if (name.equals(bgmNames_[i])) {
                bgm_[i] = loadAudioFile(bgmFileNames_[i], false);
                break;
            }
        }
    }

    /**
     * サウンドを読み込みます。
     *
     * @param name サウンドの名前
     */
    public final void loadSound(String name) {
        // Same lookup as loadBgm, over the effect arrays.
        for (int i = 0; i < sound_.length; i++) {
            if (name.equals(soundNames_[i])) {
                sound_[i] = loadAudioFile(soundFileNames_[i], false);
                break;
            }
        }
    }

    /**
     * 指定のサウンドを鳴らします。繰り返しサウンドでない場合、 一度だけ鳴らします。
     *
     * @param name サウンドの名前
     */
    public final void playSound(String name) {
        playSound(name, false);
    }

    /**
     * 指定のサウンドを鳴らします。
     *
     * @param name サウンドの名前
     * @param is_loop 無限ループ再生ならtrue
     */
    public final void playSound(String name, boolean is_loop) {
        // サウンドを鳴らさない場合
        if (!playSound_) {
            // Muted effects return before the lookup, so their play times are not updated either.
            return;
        }

        // 名前からサウンドの場所を探す
        for (int i = 0; i < sound_.length; i++) {
            if (name.equals(soundNames_[i])) {
                // Throttle per name: with the last play at 1000 ms and now at 1150 ms, the gap of
                // 150 is under 200 and the call is dropped; Math.abs also drops a call when the
                // clock has moved back by less than 200 ms.
                long nowTime = System.currentTimeMillis();
                if (Math.abs(nowTime - soundTime_[i]) < NO_PLAY_MSEC) {
                    return;
                }
                // The time is stored before loading, so a failed load also blocks a retry for the
                // next 200 ms.
                soundTime_[i] = nowTime;

                // Clips registered by setSoundNames or addSoundNames start as null and are loaded
                // here on first play.
                if (sound_[i] == null) {
                    sound_[i] = loadAudioFile(soundFileNames_[i], false);
                    if (sound_[i] == null) {
                        System.err.println("Error in " + getClass()
                            + ".playSound(): \"" + soundFileNames_[i] + "\" is null.");
                        return;
                    }
                }
                // loop() repeats until stopSound or stopAllSounds is called; play() plays once.
                if (is_loop) {
                    sound_[i].loop();
                } else {
                    sound_[i].play();
                }
                break;
            }
        }
    }

    /**
     * 指定のサウンドを止めます。
     *
     * @param name サウンドの名前
     */
    public final void stopSound(String name) {
        // 名前からサウンドの場所を探す
        if (sound_ == null) {
            return;
        }
        for (int i = 0; i < sound_.length; i++) {
            // Only the first entry with this name is stopped; a clip never loaded is skipped.
            if (name.equals(soundNames_[i])) {
                if (sound_[i] != null) {
                    sound_[i].stop();
                }
                break;
            }
        }
    }

    /**
     * 全てのサウンドを止めます。
     */
    public final void stopSound() {
        if (sound_ == null) {
            return;
        }

        // Stops every loaded effect, looping ones included; BGM is not touched.
        for (int i = 0; i < sound_.length; i++) {
            if (sound_[i] != null) {
                sound_[i].stop();
            }
        }
    }

    /**
     * 指定のBGMを鳴らします。
     *
     * @param name BGMの名前
     * @param is_loop 無限ループ再生ならtrue
     */
    public final void playBgm(String name, boolean is_loop) {
        // すでに流れているものがあれば止めておく
        if (nowBgm_ >= 0 && bgm_[nowBgm_] != null) {
            // The previous track is stopped even when the name matches nothing, and nowBgm_ then
            // still points at that stopped track.
            bgm_[nowBgm_].stop();
        }

        // 名前からサウンドの場所を探す
        for (int i = 0; i < bgm_.length; i++) {
            if (name.equals(bgmNames_[i])) {
                // まだ曲がロードされていない場合は曲をロード。
                if (isBgmOnFrame_ == false) {
                    if (bgm_[i] == null) {
                        bgm_[i] = loadAudioFile(bgmFileNames_[i], false);
                        if (bgm_[i] == null) {
                            System.err.println("Error in MApplet.playBgm: \"" + bgmFileNames_[i] + "\" is null.");
                            // On load failure nowBgm_ is not changed, so it still points at the
                            // track stopped above.
                            return;
                        }
                    }
                }
                nowBgm_ = i;
                // 再生時に必要なので現在のBGM設定用変数に設定しておく。
                nowBgmLooping_ = is_loop;
                // When BGM is off nothing plays now, but the stored index and loop flag let
                // setPlayBgm(true) start this track later through replayBgm.
                if (playBgm_ == true) {
                    if (isBgmOnFrame_ == true) {
                        // フレーム上でBGMを再生する場合はHTMLを呼び出す
                        setBgmFrame(name);
                    } else {
                        if (is_loop) {
                            bgm_[i].loop();
                        } else {
                            bgm_[i].play();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * BGMを鳴らすフレームを設定します。
     *
     * @param name BGMの名前
     */
    private void setBgmFrame(String name) {
        try {
            // Asks the browser to show bgmFrameBase_ + name + ".html" in the frame named
            // bgmFrameName_, so the name "title" shows the base plus "title.html"; any exception,
            // such as a malformed URL, is printed and ignored.
            applet_.getAppletContext().showDocument(
                new URL(bgmFrameBase_ + name + ".html"), bgmFrameName_);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 同じBGMを繰り返し流します
     */
    public final void replayBgm() {
        // 現在のBGMが鳴っている場合のみ繰り返す
        if (nowBgm_ >= 0 && playBgm_) {
            // In frame mode the page for the current name is shown again, and clips are not
            // touched.
            if (isBgmOnFrame_ == true) {
                setBgmFrame(bgmNames_[nowBgm_]);
            } else {
                // A BGM chosen in frame mode has no clip yet: load it as playBgm does.
                if (bgm_[nowBgm_] == null) {
                    bgm_[nowBgm_] = loadAudioFile(bgmFileNames_[nowBgm_], false);
                }
                // Uses the loop flag that playBgm stored for this track.
                if (nowBgmLooping_) {
                    bgm_[nowBgm_].loop();
                } else {
                    bgm_[nowBgm_].play();
                }
            }
        }
    }

    //--------
    // BGM関係
    //--------

    /**
     * BGMを止めます。
     */
    public final void stopBgm() {
        //if nullの場合は処理を行わない。
        if (bgm_ != null) {
            // 現在のBGMが鳴っている場合のみ止める
            if (nowBgm_ >= 0) {
                // In frame mode the frame is pointed at the NO_BGM_NAME page instead. nowBgm_ is
                // kept, so replayBgm or setPlayBgm(true) can resume the same track, while resetBgm
                // forgets it.
                if (isBgmOnFrame_) {
                    setBgmFrame(NO_BGM_NAME);
                } else if (bgm_[nowBgm_] != null) {
                    // A BGM chosen in frame mode has no clip to stop.
                    bgm_[nowBgm_].stop();
                }
            }
        }
    }

    /**
     * BGMの状態をリセットします。
     */
    public final void resetBgm() {
        // Forgets the current track without stopping it, so replayBgm and stopBgm do nothing until
        // playBgm picks a new track.
        nowBgm_ = -1;
    }

    /**
     * 全てのサウンドを止めます。
     *
     */
    public final void stopAllSounds() {
        // Effects first, then the current BGM.
        stopSound();
        stopBgm();
    }

    //---------
    // 設定系
    //---------

    /**
     * 効果音を鳴らすか否かを設定します。
     *
     * @param flg 効果音を鳴らすならtrue
     */
    public final void setPlaySound(boolean flg) {
        playSound_ = flg;
        // Turning effects off also stops any playing or looping effect; turning them back on
        // restarts nothing.
        if (!flg) {
            stopSound();
        }
    }

    /**
     * 効果音を鳴らすか否かを取得します。
     *
     * @return flg 効果音を鳴らすならtrue
     */
    public final boolean getPlaySound() {
        return playSound_;
    }

    /**
     * BGMを鳴らすか否かを設定します。
     *
     * @param flg BGMを鳴らすならtrue
     */
    public final void setPlayBgm(boolean flg) {
        playBgm_ = flg;
        // Turning BGM on resumes the track remembered in nowBgm_ with its stored loop flag;
        // turning it off stops that track but keeps its index.
        if (flg) {
            replayBgm();
        } else {
            stopBgm();
        }
    }

    /**
     * BGMを鳴らすか否かを取得します。
     *
     * @return flg BGMを鳴らすならtrue
     */
    public final boolean getPlayBgm() {
        return playBgm_;
    }

    /**
     * サウンドファイルとサウンド名をセットします。
     *
     * @param soundFileNames サウンドファイル名配列
     * @param soundNames サウンドの名前配列
     */
    public final void setSoundNames(String[] soundFileNames,
        String[] soundNames) {
        // Copies are stored, so later changes to the caller's arrays do not affect lookups.
        // soundNames must be at least as long as soundFileNames, since the clip and time arrays
        // are sized from the file names.
        soundFileNames_ = soundFileNames.clone();
        soundNames_ = soundNames.clone();

        // All clips drop to null and are loaded lazily by playSound or loadSound; play times
        // restart at 0.
        sound_ = new AudioClip[soundFileNames.length];

        // サウンド発音時刻チェック用配列を作成
        soundTime_ = new long[soundFileNames.length];
    }

    /**
     * サウンドファイルとサウンド名を追加します。
     *
     * @param soundFileNames サウンドファイル名配列
     * @param soundNames サウンドの名前配列
     */
    public final void addSoundNames(String[] soundFileNames,
        String[] soundNames) {
        ArrayList<String> fileList = new ArrayList<String>();
        ArrayList<String> nameList = new ArrayList<String>();

        // Names already registered are skipped, and each such entry is set to null in the caller's
        // soundNames array. Only the existing list is checked, not earlier entries of the same
        // batch: existing [a, b] plus new [b, c] gives [a, b, c], and only the file for c is
        // appended.
        for (int i = 0; i < soundNames.length; i++) {
            for (int j = 0; j < soundNames_.length; j++) {
                if (soundNames[i].equals(soundNames_[j])) {
                    soundNames[i] = null;
                    break;
                }
            }
            if (soundNames[i] != null) {
                nameList.add(soundNames[i]);
                fileList.add(soundFileNames[i]);
            }
        }

        soundNames = nameList.toArray(new String[nameList.size()]);
        soundFileNames = fileList.toArray(new String[fileList.size()]);

        String[] newSoundFileNames = new String[soundFileNames_.length + soundFileNames.length];

        String[] newSoundNames = new String[soundNames_.length + soundNames.length];

        // Existing clips and play times keep their indices, so loaded clips survive; new slots
        // start as null and 0 and load on first play.
        AudioClip[] sound = new AudioClip[sound_.length + soundFileNames.length];

        // サウンド発音時刻チェック用配列を作成
        long[] soundTime = new long[soundTime_.length + soundFileNames.length];

        System.arraycopy(soundFileNames_, 0, newSoundFileNames, 0,
            soundFileNames_.length);
        System.arraycopy(soundNames_, 0, newSoundNames, 0, soundNames_.length);
        System.arraycopy(sound_, 0, sound, 0, sound_.length);
        System.arraycopy(soundTime_, 0, soundTime, 0, soundTime_.length);

        System.arraycopy(soundFileNames, 0, newSoundFileNames,
            soundFileNames_.length, soundFileNames.length);
        System.arraycopy(soundNames, 0, newSoundNames, soundNames_.length,
            soundNames.length);

        soundFileNames_ = newSoundFileNames;
        soundNames_ = newSoundNames;
        sound_ = sound;
        soundTime_ = soundTime;
    }

    /**
     * サウンドファイルが入ったフォルダ名とサウンド名をセットします。
     *
     * @param soundFileDir サウンドファイルが入ったフォルダ名
     * @param soundFileNames サウンドファイル名配列
     * @param soundNames サウンドの名前配列
     */
    public final void setSoundNames(String soundFileDir, String[] soundFileNames,
        String[] soundNames) {
        String[] newSoundFileNames = new String[soundFileNames.length];
        for (int i = 0; i < newSoundFileNames.length; i++) {
            newSoundFileNames[i] = soundFileDir + soundFileNames[i];
        }
        // Prefixes each file name, then stores copies through setSoundNames, which resets all
        // clips and play times.
        setSoundNames(newSoundFileNames, soundNames);
    }

    //指定ディレクトリに音源使っている場合
    /**
     * 指定ディレクトリに入ったサウンドファイル用の情報ファイルを読み込み、
     * 音声ファイルを設定します。
     *
     * @param dirname 音声ファイルの入ったディレクトリ名。
     * 読み込まれるファイルは[dirname]sound.txt
     * @see #setSoundNames
     */
    public final void addSounds(String dirname) {
        addSounds(dirname, DEFAULT_SOUND_LIST_FILENAME);
    }

    /**
     * 指定ディレクトリに入ったサウンドファイル用の情報ファイルを読み込み、
     * 音声ファイルを設定します。
     *
     * @param dirname 音声ファイルの入ったディレクトリ名。
     * @param listFilename サウンドの一覧情報が書かれたファイル名。
     */
    public final void addSounds(String dirname, String listFilename) {
        // Each line of the list holds a name and a file name separated by runs of spaces or tabs;
        // with dirname "se/", a line of hit and hit.wav separated by a tab registers hit for
        // "se/hit.wav". Tokens after the second are ignored, a line needs at least two tokens, and
        // an empty list changes nothing.
        String[] soundInfos = ResourceUtil.loadFile(dirname + listFilename);
        if (soundInfos.length == 0) {
            return;
        }
        String[] soundFiles = new String[soundInfos.length];
        String[] soundNames = new String[soundInfos.length];
        for (int i = 0; i < soundInfos.length; i++) {
            String[] tokens = soundInfos[i].split("[ \t]+");
            soundNames[i] = tokens[0];
            soundFiles[i] = dirname + tokens[1];
        }
        // Adds rather than replaces, so a name that is already registered keeps its first file.
        this.addSoundNames(soundFiles, soundNames);
    }

    /**
     * BGMファイルとBGM名をセットします。
     *
     * @param bgmFileNames BGMファイル名配列
     * @param bgmNames BGMの名前配列
     */
    public final void setBgmNames(String[] bgmFileNames, String[] bgmNames) {
        // Stops and forgets the current BGM, whose index points into the old list, then copies
        // the arrays and clears all clips to null.
        stopBgm();
        resetBgm();
        bgmFileNames_ = bgmFileNames.clone();
        bgmNames_ = bgmNames.clone();
        bgm_ = new AudioClip[bgmFileNames.length];
    }

    /**
     * BGMファイルとBGM名を追加します。
     *
     * @param bgmFileNames BGMファイル名配列
     * @param bgmNames BGMの名前配列
     */
    public final void addBgmNames(String[] bgmFileNames, String[] bgmNames) {
        ArrayList<String> fileList = new ArrayList<String>();
        ArrayList<String> nameList = new ArrayList<String>();

        // Same merge as addSoundNames: names already present are skipped and set to null in the
        // caller's array.
        for (int i = 0; i < bgmNames.length; i++) {
            for (int j = 0; j < bgmNames_.length; j++) {
                if (bgmNames[i].equals(bgmNames_[j])) {
                    bgmNames[i] = null;
                    break;
                }
            }
            if (bgmNames[i] != null) {
                nameList.add(bgmNames[i]);
                fileList.add(bgmFileNames[i]);
            }
        }

        bgmNames = nameList.toArray(new String[nameList.size()]);
        bgmFileNames = fileList.toArray(new String[fileList.size()]);

        String[] newBgmFileNames = new String[bgmFileNames_.length + bgmFileNames.length];

        String[] newBgmNames = new String[bgmNames_.length + bgmNames.length];

        AudioClip[] bgm = new AudioClip[bgm_.length + bgmFileNames.length];

        System.arraycopy(bgmFileNames_, 0, newBgmFileNames, 0,
            bgmFileNames_.length);
        System.arraycopy(bgmNames_, 0, newBgmNames, 0, bgmNames_.length);
        // Old entries keep their indices and clips, so nowBgm_ still refers to the same track
        // after the merge.
        System.arraycopy(bgm_, 0, bgm, 0, bgm_.length);

        System.arraycopy(bgmFileNames, 0, newBgmFileNames,
            bgmFileNames_.length, bgmFileNames.length);
        System.arraycopy(bgmNames, 0, newBgmNames, bgmNames_.length,
            bgmNames.length);

        bgmFileNames_ = newBgmFileNames;
        bgmNames_ = newBgmNames;
        bgm_ = bgm;
    }

    /**
     * BGMファイルが入ったフォルダ名とBGM名をセットします。
     *
     * @param bgmFileDir BGMファイルが入ったフォルダ名
     * @param bgmFileNames BGMファイル名配列
     * @param bgmNames BGMの名前配列
     */
    public final void setBgmNames(String bgmFileDir, String[] bgmFileNames,
        String[] bgmNames) {
        String[] newBgmFileNames = new String[bgmFileNames.length];
        for (int i = 0; i < newBgmFileNames.length; i++) {
            newBgmFileNames[i] = bgmFileDir + bgmFileNames[i];
        }
        // Prefixes each file name, then replaces the whole list through setBgmNames, which stops
        // and forgets the current BGM.
        setBgmNames(newBgmFileNames, bgmNames);
    }

    //指定ディレクトリに音源使っている場合
    /**
     * 指定ディレクトリに入ったサウンドファイル用の情報ファイルを読み込み、
     * 音声ファイルを設定します。
     *
     * @param dirname 音声ファイルの入ったディレクトリ名
     * ここで指定できる情報ファイルは bgm.txtのみです。
     */
    public void addBgms(String dirname) {
        addBgms(dirname, DEFAULT_BGM_LIST_FILENAME);
    }

    /**
     * 指定ディレクトリに入ったサウンドファイル用の情報ファイルを読み込み、
     * 音声ファイルを設定します。
     *
     * @param dirname 音声ファイルの入ったディレクトリ名
     * @param listFilename サウンドの一覧情報が書かれたファイル名。
     */
    public void addBgms(String dirname, String listFilename) {
        // Same list format as addSounds: one name and one file name per line, split on spaces or
        // tabs, with the file resolved under dirname.
        String[] bgmInfos = ResourceUtil.loadFile(dirname + listFilename);
        if (bgmInfos.length == 0) {
            return;
        }
        String[] bgmFiles = new String[bgmInfos.length];
        String[] bgmNames = new String[bgmInfos.length];
        for (int i = 0; i < bgmInfos.length; i++) {
            String[] tokens = bgmInfos[i].split("[ \t]+");
            bgmNames[i] = tokens[0];
            bgmFiles[i] = dirname + tokens[1];
        }
        this.addBgmNames(bgmFiles, bgmNames);
    }
}
