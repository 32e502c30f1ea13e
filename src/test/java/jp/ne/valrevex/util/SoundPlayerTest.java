/*
 * Tests SoundPlayer's two registries, effects and BGM, each held as parallel name, file and clip
 * arrays read through reflection. Clips are swapped for proxies that log "name.method" to calls,
 * so each test asserts the exact order of play, loop and stop calls. Pages shown in frame mode
 * land in shown through the applet given to the player.
 */
package jp.ne.valrevex.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.applet.AudioClip;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * snd/ holds hit.wav and the lists sound.txt (hit, miss) and bgm.txt (title, battle). There is
 * no sound device, so the tests read what the player registered and hand it clips that record
 * what they are told to do.
 */
class SoundPlayerTest {
  private final List<String> shown = new ArrayList<>();
  private final List<String> calls = new ArrayList<>();
  /**
   * JUnit builds a new instance for each test, so every test starts with an empty player and empty
   * lists.
   */
  private final SoundPlayer player = new SoundPlayer(TestSupport.applet(Map.of(), null, shown));

  @SuppressWarnings("unchecked")
  private <T> T get(String name) throws Exception {
    // Reads a private field by name; because the cast is unchecked, the caller's type argument
    // must match the field.
    Field field = SoundPlayer.class.getDeclaredField(name);
    field.setAccessible(true);
    return (T) field.get(player);
  }

  /** Puts recording clips, named as given, into the player's clip array. */
  private void record(String array, String... names) throws Exception {
    AudioClip[] clips = get(array);
    for (int i = 0; i < names.length; i++) {
      String name = names[i];
      // Each call on the proxy is logged, and returning null fits AudioClip's void methods.
      clips[i] = (AudioClip) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AudioClip.class},
          (proxy, method, args) -> {
            calls.add(name + "." + method.getName());
            return null;
          });
    }
  }

  @Test
  void effectsAreRegisteredByArraysFolderOrListFile() throws Exception {
    // With only a folder, the names hit and miss come from the list sound.txt, together with their
    // files.
    player.addSounds("snd/");
    String[] again = {"miss", "new"};
    player.addSoundNames(new String[] {"snd/a.wav", "snd/new.wav"}, again);
    // A name that is already registered is nulled in the caller's array and its file is skipped,
    // so snd/a.wav is never added.
    assertArrayEquals(new String[] {null, "new"}, again);
    player.addSounds("snd/", "bgm.txt");
    assertArrayEquals(new String[] {"hit", "miss", "new", "title", "battle"}, get("soundNames_"));
    assertArrayEquals(new String[] {"snd/hit.wav", "snd/miss.wav", "snd/new.wav", "snd/hit.wav", "snd/battle.wav"},
        get("soundFileNames_"));
    assertEquals(5, this.<AudioClip[]>get("sound_").length);

    // setSoundNames replaces the whole registry, prefixing the folder and leaving one empty clip
    // slot per name.
    player.setSoundNames("fx/", new String[] {"a.wav"}, new String[] {"a"});
    assertArrayEquals(new String[] {"fx/a.wav"}, get("soundFileNames_"));
    assertArrayEquals(new AudioClip[1], get("sound_"));
  }

  @Test
  void effectsLoadAllAtOnceByNameOrWhenFirstPlayed() throws Exception {
    player.setSoundNames(new String[] {"snd/hit.wav", "snd/miss.wav"}, new String[] {"hit", "miss"});
    player.loadSound("miss");
    // loadSound fills only the named slot, and playSound loads a clip on first use.
    AudioClip[] clips = get("sound_");
    assertNull(clips[0]);
    assertNotNull(clips[1]);
    player.playSound("hit");
    assertNotNull(clips[0]);
    player.loadSounds("snd/", new String[] {"hit.wav", "miss.wav"}, true);
    // loadSounds replaces the clip array rather than filling the old one.
    assertNotSame(clips, get("sound_"));
    assertNotNull(this.<AudioClip[]>get("sound_")[0]);
    player.loadSounds(new String[] {"snd/hit.wav"}, false);
    assertEquals(1, this.<AudioClip[]>get("sound_").length);
  }

  @Test
  void effectsPlayOnceOrLoopSkipRepeatsWithin200MillisecondsAndStop() throws Exception {
    player.setSoundNames(new String[] {"snd/hit.wav", "snd/miss.wav"}, new String[] {"hit", "miss"});
    record("sound_", "hit", "miss");
    // The second hit comes within 200 ms and is skipped, and "none" isn't registered and makes no
    // call. After the 250 ms sleep hit plays again, and stopSound() stops every clip.
    player.playSound("hit");
    player.playSound("hit");
    player.playSound("miss", true);
    player.playSound("none");
    Thread.sleep(250);
    player.playSound("hit");
    player.stopSound("miss");
    player.stopSound();
    assertEquals(List.of("hit.play", "miss.loop", "hit.play", "miss.stop", "hit.stop", "miss.stop"), calls);

    calls.clear();
    // Switching effects off stops every clip, and a play while off makes no call; the sleep keeps
    // the 200 ms repeat window from hiding that.
    player.setPlaySound(false);
    Thread.sleep(250);
    player.playSound("hit");
    player.setPlaySound(true);
    player.playSound("hit");
    assertEquals(List.of("hit.stop", "miss.stop", "hit.play"), calls);
  }

  @Test
  void musicIsRegisteredLoadedPlayedStoppedAndReplayed() throws Exception {
    player.addBgms("snd/");
    String[] again = {"battle", "boss"};
    player.addBgmNames(new String[] {"snd/x.wav", "snd/boss.wav"}, again);
    // Duplicate BGM names are nulled as for effects, and the second addBgms appends hit and miss
    // from sound.txt after boss.
    assertArrayEquals(new String[] {null, "boss"}, again);
    player.addBgms("snd/", "sound.txt");
    assertArrayEquals(new String[] {"title", "battle", "boss", "hit", "miss"}, get("bgmNames_"));
    assertArrayEquals(new String[] {"snd/hit.wav", "snd/battle.wav", "snd/boss.wav", "snd/hit.wav", "snd/miss.wav"},
        get("bgmFileNames_"));

    player.setBgmNames("snd/", new String[] {"hit.wav", "battle.wav"}, new String[] {"title", "battle"});
    player.loadBgm("battle");
    assertNotNull(this.<AudioClip[]>get("bgm_")[1]);
    player.playBgm("title", true);
    assertNotNull(this.<AudioClip[]>get("bgm_")[0]);

    record("bgm_", "title", "battle");
    // In the expected calls, playing battle first stops title, and replayBgm plays battle again.
    // Switching music off stops battle. Choosing title while off and switching back on give
    // battle.stop then title.loop, and stopAllSounds stops title. After resetBgm, neither stopBgm
    // nor replayBgm makes a call.
    player.playBgm("battle", false);
    player.replayBgm();
    player.setPlayBgm(false);
    player.playBgm("title", true);
    player.setPlayBgm(true);
    player.stopAllSounds();
    player.resetBgm();
    player.stopBgm();
    player.replayBgm();
    assertEquals(List.of("title.stop", "battle.play", "battle.play", "battle.stop", "battle.stop", "title.loop",
        "title.stop"), calls);

    player.loadBgms("snd/", new String[] {"hit.wav"}, true);
    assertEquals(1, this.<AudioClip[]>get("bgm_").length);
    player.setBgmNames(new String[] {"snd/hit.wav"}, new String[] {"title"});
    player.loadBgms(new String[] {"snd/hit.wav"}, false);
    assertNotNull(this.<AudioClip[]>get("bgm_")[0]);
    assertEquals(List.of(), shown);
  }

  @Test
  void musicStopsAndReplaysAfterItsListIsReplacedOrFrameModeIsLeft() throws Exception {
    player.setBgmNames(new String[] {"snd/hit.wav", "snd/hit.wav"}, new String[] {"title", "battle"});
    record("bgm_", "title", "battle");
    player.playBgm("battle", true);
    // Replacing the BGM list stops the one playing, and with nothing current, neither stopBgm nor
    // switching music on makes a call.
    player.setBgmNames(new String[] {"snd/hit.wav"}, new String[] {"title"});
    player.stopBgm();
    player.setPlayBgm(true);
    assertEquals(List.of("battle.loop", "battle.stop"), calls);

    // A BGM chosen in frame mode is loaded as a clip when it is replayed after frame mode.
    player.setPlayBgmOnFrame(true);
    // In frame mode a BGM is a page: the base URL plus the name and .html, shown in the named
    // target.
    player.setBgmFrameInfo("http://localhost/bgm/", "music");
    player.playBgm("title", true);
    player.setPlayBgmOnFrame(false);
    player.stopBgm();
    player.setPlayBgm(true);
    assertNotNull(this.<AudioClip[]>get("bgm_")[0]);
    assertEquals(List.of("http://localhost/bgm/title.html music"), shown);
  }

  @Test
  void musicOnAFrameShowsItsPageThroughTheAppletContext() {
    player.setPlayBgmOnFrame(true);
    player.setBgmFrameInfo("http://localhost/bgm/", "music");
    player.addBgms("snd/");
    player.playBgm("title", true);
    player.playBgm("none", true);
    player.stopBgm();
    player.setPlayBgm(false);
    player.playBgm("battle", false);
    player.setPlayBgm(true);
    player.replayBgm();
    player.resetBgm();
    player.stopAllSounds();
    player.replayBgm();
    // Each page entry is the URL, a space and the target, as the applet given to the player
    // records them; an unregistered name shows the "non" page rather than its own.
    String page = "http://localhost/bgm/%s.html music";
    assertEquals(List.of(String.format(page, "title"), String.format(page, "non"), String.format(page, "non"),
        String.format(page, "battle"), String.format(page, "battle")), shown);
  }
}
